package ui

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import app.events.HeaderFooterRecyclerAdapter
import app.ui.ImageSwipeCallback

/**
 * Drag up and down to reorder, swipe left to remove: a drag reports the moved range to the
 * adapter's range listener (from, to), a swipe goes to the adapter's item click.
 */
class ItemTouchHelperCallback(adapter: HeaderFooterRecyclerAdapter) :
    ImageSwipeCallback(adapter, ItemTouchHelper.UP or ItemTouchHelper.DOWN, ItemTouchHelper.LEFT) {

    override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
        getAdapter().dispatchRangeChanged(viewHolder.bindingAdapterPosition, target.bindingAdapterPosition)
        return true
    }

    fun updateAdapter(adapter: HeaderFooterRecyclerAdapter) = setAdapter(adapter)
}
