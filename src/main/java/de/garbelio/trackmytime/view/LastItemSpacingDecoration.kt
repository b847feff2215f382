/*
 * Adds bottomSpace pixels of offset below the last adapter item of a RecyclerView and clears the
 * offsets of every other item.
 */
package de.garbelio.trackmytime.view

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class LastItemSpacingDecoration(private val bottomSpace: Int) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        super.getItemOffsets(outRect, view, parent, state)

        val itemCount = state.itemCount
        val position = parent.getChildAdapterPosition(view)

        // Uses the count from the layout state, so with 5 items only position 4 gets the space; a
        // view with no adapter position gets -1 and no space.
        if (itemCount > 0 && position == itemCount - 1) {
            outRect.set(
                0,      // left
                0,      // top
                0,      // right
                bottomSpace // ✅ mehr Platz unten nur beim letzten Item
            )
        } else {
            outRect.set(0, 0, 0, 0)
        }
    }
}
