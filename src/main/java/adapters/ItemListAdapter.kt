/*
 * Rows come from viewFactory and are filled in onBindViewHolder by the onBind callback, with the
 * click and long-click listeners attached on each bind and the current item captured. setItems and
 * setOnBind both redraw the whole list. Swipe deletion, deletion reports and reordering go through
 * base-class listeners that are adapted here to typed callbacks.
 */
package adapters

import android.view.View
import android.view.ViewGroup
import app.events.HeaderFooterRecyclerAdapter
import app.events.ItemViewHolder
import app.adapter.Bindable
import swipe.SwipeToDelete

/**
 * RecyclerView adapter of items shown in views from viewFactory. A swipe asks onDeleteRequested,
 * whose confirmation removes the item from the list and calls onDeleted; a drag reports onMoved.
 */
class ItemListAdapter<T : Any, V : View>(private var items: List<T>, private val viewFactory: () -> V) :
    HeaderFooterRecyclerAdapter() {

    private var onBind: ((V, T) -> Unit)? = null
    private var onItemClicked: ((View, T) -> Unit)? = null
    private var onItemLongClicked: ((View, T) -> Unit)? = null

    override fun getItems(): List<T> = items

    override fun getItem(position: Int): T = items[position]

    override fun getItemCount() = items.size

    override fun createItemView(parent: ViewGroup, viewType: Int): View = viewFactory()

    override fun onBindItem(position: Int) {}

    @Suppress("UNCHECKED_CAST")
    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        val item = items[position]
        val view = holder.rootView as V
        onBind?.invoke(view, item)
        // Passing null when no click callback is set clears any listener a recycled view still
        // carries from an earlier bind.
        view.setOnClickListener(onItemClicked?.let { listener -> View.OnClickListener { listener(it, item) } })
        // The listener returns true, so the long press counts as handled and no normal click
        // follows it.
        onItemLongClicked?.let { listener -> view.setOnLongClickListener { listener(it, item); true } }
    }

    fun setItems(items: List<T>) {
        this.items = items
        // The whole list is refreshed with no diffing, so every visible row is rebound.
        notifyDataSetChanged()
    }

    fun setOnBind(onBind: (V, T) -> Unit) {
        this.onBind = onBind
        // Rows already on screen are bound again, so they pick up the new callback at once instead
        // of on their next scroll.
        notifyDataSetChanged()
    }

    fun setOnItemClicked(listener: (View, T) -> Unit) {
        onItemClicked = listener
    }

    fun setOnItemLongClicked(listener: (View, T) -> Unit) {
        onItemLongClicked = listener
    }

    /** Like setOnBind, then binds the item into its row when the row is Bindable. */
    @Suppress("UNCHECKED_CAST")
    fun setOnBindItem(onBind: (V, T) -> Unit) = setOnBind { view, item ->
        onBind(view, item)
        (view as? Bindable<Any?>)?.bind(item)
    }

    fun setOnDeleteRequested(listener: (SwipeToDelete.Confirmation<T>) -> Unit) =
        setOnItemClickListener { listener(SwipeToDelete.Confirmation(it)) }

    @Suppress("UNCHECKED_CAST")
    fun setOnDeleted(listener: (T) -> Unit) {
        // Generics are erased, so the cast to T is unchecked here. An item of another type fails
        // only where the listener uses it as T.
        setSelectionListener { listener(it as T) }
    }

    fun setOnMoved(listener: (Int, Int) -> Unit) = setRangeChangedListener { from, to -> listener(from, to) }
}
