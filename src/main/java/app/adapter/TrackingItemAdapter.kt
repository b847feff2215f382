/*
 * Shows TrackingItem rows by name. A click goes through the headerAdapter slot and a long click
 * through the footerAdapter slot. setOnItemSelected and setOnItemLongClick fill those slots with
 * lambdas. Edit taps go to editListener, and onBindItem here deletes a row instead of binding one.
 */
package app.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import app.events.HeaderFooterRecyclerAdapter
import app.events.ItemViewHolder
import listeners.ItemClickListener
import de.garbelio.trackmytime.model.tracking.TrackingItem
import de.garbelio.trackmytime.view.items.TrackingItemNameView

class TrackingItemAdapter(
    private val context: Context,
    private var items: MutableList<TrackingItem>
) : HeaderFooterRecyclerAdapter() {
    private var editListener: ItemClickListener<TrackingItem>? = null

    /**
     * Removing shifts every later position down by one. A position outside the list makes removeAt
     * throw IndexOutOfBoundsException.
     */
    protected override fun onBindItem(position: Int) {
        items.removeAt(position)
        notifyItemRemoved(position)
    }

    protected override fun getItem(position: Int): TrackingItem = items[position]

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        // Every bind reassigns the handlers, so a recycled view never keeps the previous item's
        // callbacks. Returning true from the long click consumes it, so no click follows.
        val item = getItem(position)
        (holder.rootView as TrackingItemNameView).onEditClicked = editListener
        (holder.rootView as TrackingItemNameView).setOnClickListener { view -> headerAdapter?.onItemClick(view, item) }
        (holder.rootView as TrackingItemNameView).setOnLongClickListener { view -> footerAdapter?.onItemClick(view, item); true }
        (holder.rootView as TrackingItemNameView).bind(item)
    }

    override fun getItemCount(): Int = items.size

    protected override fun createItemView(parent: ViewGroup?, viewType: Int): TrackingItemNameView {
        return TrackingItemNameView(context)
    }

    /**
     * The new listener only reaches rows bound after this call.
     */
    fun setEditListener(l: ItemClickListener<TrackingItem>?) {
        editListener = l
    }

    /**
     * The stored lambda casts its item back to TrackingItem.
     */
    fun setOnItemSelected(listener: (TrackingItem) -> Unit) =
        setHeaderAdapter { _, item -> listener(item as TrackingItem) }

    /**
     * The row view and the item are forwarded to the listener.
     */
    fun setOnItemLongClick(listener: (View, TrackingItem) -> Unit) =
        setFooterAdapter { view, item -> listener(view, item as TrackingItem) }

    /** A swiped row: the listener confirms the removal with ClickEvent.perform(). */
    fun setOnRemoveClick(listener: (ClickEvent) -> Unit) =
        setOnItemClickListener { event -> listener(event) }
}
