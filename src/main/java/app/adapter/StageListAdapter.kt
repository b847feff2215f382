/*
 * Fills a container through ContainerListAdapter. Each child comes from the supplied factory and
 * is bound by an optional hook followed by the child's own Bindable.bind.
 */
package app.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import app.events.ContainerListAdapter

class StageListAdapter(
    context: Context,
    parent: ViewGroup,
    items: List<Any>,
    private val viewFactory: () -> View
) : ContainerListAdapter(context, parent, items, false) {
    private var bindAction: ((View, Any?) -> Unit)? = null

    /**
     * The hook runs first, so values set by bind override the hook's.
     */
    override fun bindChild(view: View, item: Any) {
        bindAction?.invoke(view, item)
        (view as Bindable<Any?>).bind(item)
    }

    override fun createChild(c: Context): View {
        return viewFactory.invoke()
    }

    fun setBindAction(binder: ( (view: View, item: Any?) -> Unit)?) {
        this.bindAction = binder
    }

}
