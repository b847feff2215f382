/*
 * Adapts a replaceable list of arbitrary items into views made by the supplied factory, and each
 * view is cast to Bindable and bound with its item. An optional hook runs before that bind and
 * another runs after it. Clicks go to whatever getHeaderAdapter returns and long clicks go to
 * getFooterAdapter. Calling setItems rebinds every row.
 */
package app.adapter

import android.view.View
import android.view.ViewGroup
import app.events.HeaderFooterRecyclerAdapter
import app.events.ItemViewHolder

class CategoryListAdapter(
    private var items: List<Any>,
    private val viewFactory: () -> View
) : HeaderFooterRecyclerAdapter() {

    private var bindAction: ((View, Any?) -> Unit)? = null
    private var afterBind: ((View, Any?) -> Unit)? = null

    override fun getItems(): List<Any> {
        return items
    }

    override fun getItem(i: Int): Any {
        return items[i]
    }

    override fun createItemView(parent: ViewGroup, index: Int): View {
        return viewFactory.invoke()
    }

    override fun onBindItem(index: Int) {
    }

    override fun onBindViewHolder(itemViewHolder: ItemViewHolder, index: Int) {
        val item = getItem(index)
        // This hook runs before the view's own bind, so anything Bindable.bind sets wins over it,
        // while afterBind runs last and can override both.
        bindAction?.invoke(itemViewHolder.rootView, item)
        (itemViewHolder.rootView as Bindable<Any?>).bind(item)
        // The long-click listener below returns true, which consumes the event so no ordinary
        // click fires after it.
        itemViewHolder.rootView.setLongClickable(true)

        // the listeners are looked up again when the click happens
        itemViewHolder.rootView.setOnLongClickListener(
            getFooterAdapter()
                ?.let { View.OnLongClickListener { view -> getFooterAdapter()?.onClick(itemViewHolder.rootView, item); true } })

        // If the adapter is null at bind time, the listener is set to null, which clears one left
        // on a recycled view.
        itemViewHolder.rootView.setOnClickListener(
            getHeaderAdapter()
                ?.let { View.OnClickListener { view -> getHeaderAdapter()?.onClick(itemViewHolder.rootView, item) } })

        afterBind?.invoke(itemViewHolder.rootView, item)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * The list reference is stored as given and not copied.
     */
    fun setItems(items: List<Any>) {
        this.items = items
        notifyDataSetChanged()
    }

    fun setAfterBind(binder: ((view: View, item: Any?) -> Unit)?) {
        this.afterBind = binder
    }

    fun setBindAction(binder: ((view: View, item: Any?) -> Unit)?) {
        this.bindAction = binder
    }
}
