package app.ui

import android.graphics.Canvas
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.f_2
import app.events.HeaderFooterRecyclerAdapter
import app.events.ItemViewHolder
import de.garbelio.trackmytime.view.DraggableForeground

/** Swipe handler that moves only the item's foreground view and passes swiped positions to the adapter. */
open class ImageSwipeCallback(
    private var adapter: HeaderFooterRecyclerAdapter,
    dragDirs: Int,
    swipeDirs: Int
) : f_2.h_2(dragDirs, swipeDirs) {

    /**
     * No drag directions are set, and swipe directions are 4.
     */
    constructor(adapter: HeaderFooterRecyclerAdapter) : this(adapter, 0, 4)

    override fun z(recyclerView: RecyclerView,  viewHolder: RecyclerView.G_2, target: RecyclerView.G_2): Boolean {
        // This returns false for every target, so items are never reordered.
        return false
    }

    override fun C(viewHolder: RecyclerView.G_2, direction: Int) {
        val pos = viewHolder.k()
        // Positions outside 0 until itemCount are ignored, so the adapter only receives valid
        // indexes.
        if (pos in 0 until adapter.itemCount) {
            adapter.onItemClick(pos)
        }
    }

    protected fun getAdapter(): HeaderFooterRecyclerAdapter = adapter
    fun setAdapter(adapter: HeaderFooterRecyclerAdapter) { this.adapter = adapter }

    override fun c(recyclerView: RecyclerView, viewHolder: RecyclerView.G_2) {
        // This assumes every holder is an ItemViewHolder whose root is a DraggableForeground. Any
        // other type throws ClassCastException. A null root is skipped.
        val view = (viewHolder as ItemViewHolder).rootView
        val foreground = if (view != null) (view as DraggableForeground).foregroundView else null
        if (foreground != null) f_2.e_2.i().a(foreground)
    }

/**
 * This returns a fixed 401f regardless of the velocity passed in.
 */
override fun m(velocity: Float): Float {
        return 401.0f
    }

    /**
     * This returns a fixed 0.35f for every holder.
     */
    override fun n(viewHolder: RecyclerView.G_2): Float {
        return 0.35f
    }

    /**
     * This returns a fixed 400f regardless of the default passed in.
     */
    override fun o(defaultValue: Float): Float {
        return 400.0f
    }

    override fun v(
        canvas: Canvas, rv: RecyclerView, viewHolder: RecyclerView.G_2,
        dX: Float, dY: Float, actionState: Int, isCurrentlyActive: Boolean
    ) {
        // Only the foreground view is passed on, so the root itself stays in place.
        val view = (viewHolder as ItemViewHolder).rootView
        val foreground = if (view != null) (view as DraggableForeground).foregroundView else null
        if (foreground != null) f_2.e_2.i().d(canvas, rv, foreground, dX, dY, actionState, isCurrentlyActive)
    }

    override fun w(
        canvas: Canvas, rv: RecyclerView, viewHolder: RecyclerView.G_2,
        dX: Float, dY: Float, actionState: Int, isCurrentlyActive: Boolean
    ) {
        val view = (viewHolder as ItemViewHolder).rootView
        val foreground = if (view != null) (view as DraggableForeground).foregroundView else null
        // This applies the same foreground-only handling as the method above.
        if (foreground != null) f_2.e_2.i().c(canvas, rv, foreground, dX, dY, actionState, isCurrentlyActive)
    }
}
