package adapters

import android.content.Context
import android.view.View
import android.view.ViewGroup
import app.events.ContainerListAdapter
import app.adapter.Bindable

/** Shows items in a plain ViewGroup, a view from viewFactory for each; refresh rebuilds the views. */
class LinearListAdapter<T : Any, V : View>(
    context: Context,
    container: ViewGroup,
    items: List<T>,
    private val viewFactory: () -> V
) : ContainerListAdapter(context, container, items, false) {

    private var onBind: ((V, T) -> Unit)? = null

    override fun createChild(context: Context): View = viewFactory()

    @Suppress("UNCHECKED_CAST")
    override fun bindChild(child: View, item: Any) {
        onBind?.invoke(child as V, item as T)
    }

    fun setOnBind(onBind: (V, T) -> Unit) {
        this.onBind = onBind
    }

    /** Like setOnBind, then binds the item into its row when the row is Bindable. */
    @Suppress("UNCHECKED_CAST")
    fun setOnBindItem(onBind: (V, T) -> Unit) = setOnBind { view, item ->
        onBind(view, item)
        (view as? Bindable<Any?>)?.bind(item)
    }

    fun refresh() = rebuild()
}
