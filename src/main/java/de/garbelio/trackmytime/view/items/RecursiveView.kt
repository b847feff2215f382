/*
 * Shows a tree of RecursiveItem nodes as a flat, expandable list in a RecyclerView. bind stores
 * the top-level items and refreshes shownItems. On the first bind it also creates a
 * CategoryListAdapter over that list. refreshShownItems flattens the tree depth-first and records
 * each node's depth. It keeps top-level nodes, plus nested nodes whose every ancestor uuid is in
 * expandedUuids. Toggling a row or calling expand changes that set and refreshes the list. Clicks
 * are handed to onConfirmed unless canSelect rejects the item.
 */
package de.garbelio.trackmytime.view.items

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.core.view.isVisible
import app.adapter.Bindable
import app.adapter.CategoryListAdapter
import cache.CachedModel
import app.databinding.CategoryPageBinding
import de.garbelio.trackmytime.R
import listeners.AnyItemClickListener as ItemClickListener
import app.listeners.AnySelectionListener as SelectionListener
import style.ViewStyleBinder
import app.ui.ContextHelper

class RecursiveView<T : CachedModel, V : TreeItemView>(context: Context, attrs: AttributeSet?) :
    BaseBindingView<CategoryPageBinding>(context, R.layout.view_recursive, attrs), Selectable, Bindable<List<RecursiveItem>> {

    var onListButtonClicked: (() -> Unit)? = null

    var canSelect: ((RecursiveItem) -> Boolean)? = null

    var factory: (() -> V)? = null

    var onBind: ((TreeItemView) -> Unit)? = null

    var onAddClicked: (() -> Unit)? = null

    var onConfirmed: SelectionListener? = null

    var onLongClick: ItemClickListener? = null

    var title: String? = null
        set(value) {
            field = value
            with(binding as CategoryPageBinding) {
                titleText.text = value
            }
        }

    private var items: List<RecursiveItem>? = null
    var shownItems: MutableList<RecursiveItem>? = null
        private set

    /**
     * Used as a set of expanded uuids: only key presence is checked, and the value is always true.
     */
    private val expandedUuids = HashMap<String, Boolean>()
    /**
     * Depth of each flattened node by uuid. It is filled during refresh and read when a row is
     * bound.
     */
    private val depths = HashMap<String, Int>()

    /**
     * Collapses an expanded uuid by removing it, or expands it when the removal finds nothing. The
     * shown list is then rebuilt.
     */
    private fun toggleExpanded(view: View, model: RecursiveItem) {
        val uuid = model.item.uuid
        if (expandedUuids.remove(uuid) == null) {
            expandedUuids[model.item.uuid!!] = true
        }
        refreshShownItems()
    }

    private fun selectItem(view: View, item: RecursiveItem) {
        // Selection is allowed when canSelect is unset or returns true; only an explicit false
        // blocks it.
        if (canSelect?.invoke(item) != false) {
            onConfirmed?.onSelected(item)
        }
    }

    private fun invokeOnAddClicked(view: View) {
        onAddClicked?.invoke()
    }

    private fun invokeOnListButtonClicked(view: View) {
        onListButtonClicked?.invoke()
    }

    /**
     * A factory view is used when one is set; otherwise a plain tree_item row is built on the
     * context found by ContextHelper.
     */
    private fun createDefaultView(): TreeItemView {
        val view = factory?.invoke()
        if (view != null) {
            return view
        }
        val activity = ContextHelper.get(this)
        return TreeItemView(activity, R.layout.tree_item)
    }

    /**
     * Runs the caller's onBind hook first, then sets depth, expanded state and the listeners.
     * These later steps override anything the hook set on those same fields.
     */
    private fun bindItemView(view: TreeItemView, item: RecursiveItem) {
        onBind?.invoke(view)
        view.depth = depths[item.item.uuid] ?: 0
        view.expanded = expandedUuids.containsKey(item.item.uuid)
        view.onCollapseExpandClick = listeners.ItemClickListener<Any> { v, m -> toggleExpanded(v, m as RecursiveItem) }
        view.setOnClickListener(listeners.ItemClickListener<Any> { v, m -> selectItem(v, m as RecursiveItem) })
        view.setOnLongClickListener(onLongClick)
    }

    /**
     * Example tree A > B > C with only A expanded: A is top-level and kept, B is kept because A is
     * expanded, and C is dropped because B is not.
     */
    private fun refreshShownItems() {
        val flat = flattenItems(items)
        val shown = ArrayList<RecursiveItem>()
        flat@ for (item in flat) {
            // remember every item's depth for binding its view
            depths[item.item.uuid!!] = item.level
            // Top-level membership is tested with contains on the stored list, so only nodes of
            // that list skip the ancestor check.
            if (items?.contains(item) != true) {
                // nested items are only shown while all of their parents are expanded
                var parent = item.parent
                while (parent != null) {
                    if (parent.item.uuid !in expandedUuids) {
                        continue@flat
                    }
                    parent = parent.parent
                }
                shown.add(item)
            } else {
                shown.add(item)
            }
        }
        // The existing list is refilled in place, so it stays the same instance that bind handed
        // to the adapter. On the first bind no adapter exists yet, and the notify call is skipped.
        shownItems?.clear()
        shownItems?.addAll(shown)
        ((binding as CategoryPageBinding).recyclerList.adapter)?.notifyDataSetChanged()
    }


    /**
     * Pre-order flattening: each node is followed by all of its descendants before its next
     * sibling. Children that are not RecursiveItem are dropped.
     */
    private fun flattenItems(items: List<RecursiveItem>?): List<RecursiveItem> {
        if (items == null) {
            return emptyList()
        }
        val result = ArrayList<RecursiveItem>()
        for (item in items) {
            result.add(item)
            result.addAll(flattenItems(item.children?.filterIsInstance<RecursiveItem>()))
        }
        return result
    }

    /**
     * Does nothing when the item has no uuid.
     */
    fun expand(item: RecursiveItem) {
        item.item.uuid?.let {
            expandedUuids[it] = true
            refreshShownItems()
        }
    }

    /**
     * The items list is stored as given. shownItems is only created on the first bind and reused
     * afterwards.
     */
    override fun bind(items: List<RecursiveItem>) {

        this.items = items
        shownItems = shownItems ?: ArrayList()
        refreshShownItems()
        with(binding as CategoryPageBinding) {
            ViewStyleBinder(footerLayout)
            // Each footer button is shown only when the callback it invokes is set.
            backButton.isVisible = onAddClicked != null
            backButton.setOnClickListener {
                invokeOnAddClicked(it)
            }
            addButton.isVisible = onListButtonClicked != null
            addButton.setOnClickListener {
                invokeOnListButtonClicked(it)
            }

            val adapter = recyclerList.adapter
            // The adapter and its bind action are installed only once. Later binds reuse them and
            // rely on the in-place refresh of shownItems.
            if (adapter !is CategoryListAdapter) {

                val newValue = CategoryListAdapter(this@RecursiveView.shownItems ?: emptyList()) {
                    createDefaultView()
                }
                recyclerList.adapter = newValue
                newValue.setBindAction { treeItemView, model ->
                    bindItemView(treeItemView as TreeItemView, model as RecursiveItem)
                }
                // The adapter sets each row's click listener after the bind action, from its header adapter.
                newValue.setHeaderAdapter { v, m -> selectItem(v, m as RecursiveItem) }
            }
        }
    }

    override fun setSelection(selected: Boolean) {

    }

}
