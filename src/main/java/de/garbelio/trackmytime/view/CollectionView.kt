/*
 * Shows a list of collection items in a RecyclerView and turns each row's callbacks into edits of
 * the item model, followed by onDataChanged and a rebind of that row. setItems hands the list to a
 * CategoryListAdapter, reusing the adapter when one is already present, and registers bindItemView
 * as the bind action, which closes over the adapter and list given at that moment. The expanded
 * state of each item lives in collapsedItems and outlives rebinding. Long-pressing a title opens a
 * menu whose move, duplicate and split actions change the category tree under rootItem, so
 * rootItem must be set before they have any effect.
 */
package de.garbelio.trackmytime.view

import app.adapter.CategoryListAdapter
import android.app.AlertDialog
import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.ItemTouchHelper
import listeners.ItemClickListener
import app.databinding.RecyclerBinding2
import de.garbelio.trackmytime.R
import de.garbelio.trackmytime.model.collection.CollectionCategory
import de.garbelio.trackmytime.model.collection.CollectionItem
import de.garbelio.trackmytime.model.collection.CollectionStageStatus
import de.garbelio.trackmytime.view.items.BaseBindingView
import de.garbelio.trackmytime.view.items.CollectionCategoryItemView
import de.garbelio.trackmytime.view.items.CollectionItemView
import de.garbelio.trackmytime.view.items.RecursiveItem
import app.dialogs.GenericListDialog
import app.dialogs.SliderDialog
import app.listeners.AnyAmountChangeListener as AmountChangeListener
import app.listeners.SelectionListener
import app.cleanup.ThemeManager
import app.ui.ContextHelper
import app.ui.ContextMenuBuilder
import app.ui.ImageSwipeCallback
import util.ViewUtils

/**
 * Hosts the list; the binding's recyclerView holds the adapter and the swipe handling that
 * setItems attaches.
 */
class CollectionView(context: Context, attrs: AttributeSet) : BaseBindingView<RecyclerBinding2>(context, R.layout.view_collection, attrs) {
    /*
     * API
     */
    var rootItem: CollectionCategory? = null
    /**
     * Items whose parentCategory differs from this value show a group marker.
     */
    var rootId: String? = null
    var onDataChanged: app.listeners.AmountChangeListener<Any?>? = null
    var onItemClicked: ItemClickListener<CollectionItem>? = null
    var onOpenParent: ItemClickListener<CollectionItem>? = null
    var onReorderClicked: ItemClickListener<CollectionItem>? = null
    var onImageClicked: ItemClickListener<CollectionItem>? = null
    var onStageClicked: ItemClickListener<CollectionStageStatus>? = null
    var deletionHint: String = context.getString(R.string.deletion_hint)
    var deletionActionHint: String = context.getString(R.string.deletion_action_hint)
    var onDeleteItem: AmountChangeListener? = null
    /**
     * Only the row whose item equals this value is drawn highlighted, and rows pick up a change
     * only on their next bind.
     */
    var selectedItem: CollectionItem? = null
    var showPreviews = false

    /**
     * Kept so that later adapters are handed to the same callback instead of attaching another
     * ItemTouchHelper.
     */
    private var touchHelper: ImageSwipeCallback? = null
    /**
     * An item present as a key is shown expanded, and absent items are collapsed; entries are only
     * ever set to true or removed.
     */
    private val collapsedItems = HashMap<CollectionItem, Boolean>()

    fun setItems(items: MutableList<CollectionItem>) {
        // A list of exactly one item starts with that item expanded.
        if (items.size == 1) collapsedItems[items.first()] = true
        val binding = binding as RecyclerBinding2
        val adapter = (binding.recyclerView.adapter as? CategoryListAdapter)?.also { it.setItems(items) } ?: run {
            CategoryListAdapter(items, ::createItemView).also { newAdapter ->
                binding.recyclerView.adapter = newAdapter
                // reuse the existing swipe callback, attach a new one only once
                touchHelper = touchHelper?.also { it.setAdapter(newAdapter) } ?: ImageSwipeCallback(newAdapter).also {
                    ItemTouchHelper(it).attachToRecyclerView(binding.recyclerView)
                }
            }
        }
        // Set on every call so rows bind against the list passed most recently.
        adapter.setBindAction { view, item -> bindItemView(adapter, items, view as CollectionItemView, item as CollectionItem) }
    }

    private fun createItemView(): CollectionItemView {
        return CollectionItemView(context)
    }

    private fun bindItemView(
        adapter: CategoryListAdapter, items: MutableList<CollectionItem>,
        view: CollectionItemView, item: CollectionItem,
    ) {
        view.collapsed = !collapsedItems.containsKey(item)
        view.showPreview = showPreviews
        view.highlighted = selectedItem == item
        view.onImageClicked = onImageClicked
        view.onTitleLongClicked = ItemClickListener { _, _ ->
            showItemMenu(view, item)
        }
        view.onStageClicked = onStageClicked
        view.onCollapseChanged = ItemClickListener { _, collapse ->
            collapse.apply {
                // remove returns null only when the item was absent, so this toggles the state: an
                // absent item becomes expanded and a present one becomes collapsed.
                if (collapsedItems.remove(item) == null)
                    collapsedItems[item] = true
                view.collapsed = collapsedItems.containsKey(item).not()
                // Posting defers the refresh until after the state change has been applied to the
                // view.
                if (!view.collapsed)
                    view.post { refreshItemView(view) }
            }
        }
        view.showGroupMarker = rootId != item.parentCategory
        view.onAddClicked = ItemClickListener { _, _ ->
            item.increment()
            onDataChanged?.invoke(item)
            view.bindItem(item)
        }
        view.onSubClicked = ItemClickListener { _, _ ->
            item.decrement()
            onDataChanged?.invoke(item)
            view.bindItem(item)
        }
        view.onTitleClicked = onItemClicked
        view.onCountClicked = ItemClickListener { _, _ ->
            val dialog = SliderDialog()
            // The count before the edit is captured so validateAmounts can compare it with the new
            // one; the slider starts at the current count and allows up to 1000.
            val count = item.count
            dialog.listener = SelectionListener { value ->
                val (amount, _) = value as Pair<*, *>
                item.count = amount as Int
                item.validateAmounts(count)
                onDataChanged?.invoke(item)
                view.bindItem(item)
            }

            dialog.showDialog(ContextHelper.get(this), item.count, 1000)
        }
        view.onStageAddClicked = ItemClickListener { _, status ->
            status.increment(item.stageStatus, item.count)
            onDataChanged?.invoke(item)
            view.bindItem(item)
        }
        view.onStageSubClicked = ItemClickListener { _, status ->
            status.decrement(item.stageStatus)
            onDataChanged?.invoke(item)
            view.bindItem(item)
        }
        view.onStageCountClicked = ItemClickListener { _, status ->
            val dialog = SliderDialog()
            dialog.showTabs = true
            dialog.percentValue = status.percentage
            dialog.listener = SelectionListener { value ->
                val (amount, percent) = value as Pair<*, *>
                status.run {
                    count = amount as Int
                    percentage = percent as Float?
                    validateAmounts(item.stageStatus)
                }
                onDataChanged?.invoke(item)
                view.bindItem(item)
            }
            // A stage count is capped at the item's own count.
            dialog.showDialog(ContextHelper.get(this), status.count, item.count)
        }
        // Re-registered on each bind. Confirming runs the pending action, while cancelling rebinds
        // every row so the list shows the unchanged data.
        adapter.setOnItemClickListener {
            AlertDialog.Builder(ContextHelper.get(this), ThemeManager.dialogTheme)
                .setMessage(deletionHint)
                .setCancelable(false)
                .setPositiveButton(deletionActionHint) { dialog, _ ->
                    it.perform()
                    dialog.dismiss()
                }
                .setNegativeButton(R.string.cancel) { dialog, _ ->
                    adapter.notifyDataSetChanged()
                    dialog.dismiss()
                }
                .create().show()
        }
        adapter.setSelectionListener { removed ->
            val it = removed as CollectionItem
            // The index is read before removal because notifyItemRemoved needs the item's old
            // position.
            val index = items.indexOf(it)
            it.trackingItems.clear()
            items.remove(it)
            adapter.notifyItemRemoved(index)
            onDeleteItem?.invoke(it)
        }
    }

    private fun refreshItemView(view: CollectionItemView) {
        ViewUtils.refresh(view)
    }

    override fun onBind() {
        // Raises the recycled view pool for view type 0 to 20 views.
        binding.recyclerView.recycledViewPool.setMaxRecycledViews(0, 20)
    }

    fun getAdapter(): CategoryListAdapter? {
        return binding.recyclerView.adapter as? CategoryListAdapter
    }

    fun refreshAdapter() {
        binding.recyclerView.adapter?.notifyDataSetChanged()
    }

    /** Scrolls the list so that the item is shown. */
    fun setItemVisible(item: CollectionItem) {
        // Returns without scrolling when there is no CategoryListAdapter, and the check below
        // skips items not in the list (index -1).
        val index = getAdapter()?.getItems()?.indexOf(item) ?: return
        if (index >= 0) binding.recyclerView.scrollToPosition(index)
    }


    /**
     * Flattens the first level of the category tree for the move dialog. Only the depth 0 call
     * puts its own node first; deeper calls return just their children, each built with its own
     * subtree. For root R with child A, which has child A1, the result is [R (depth 0), A (depth
     * 1, parent R, children [A1 at depth 2])].
     */
    private fun buildCategoryTree(node: CollectionCategory, depth: Int = 0): MutableList<RecursiveItem> {
        val self = RecursiveItem(node, node.name, null, emptyList<RecursiveItem>(), depth)
        val result = mutableListOf<RecursiveItem>()
        result += node.subCategories.map { child ->
            RecursiveItem(child, child.name, self, buildCategoryTree(child, depth + 1), depth + 1)
        }
        if (depth == 0) result.add(0, self)
        return result
    }

    private fun createCategoryView(): CollectionCategoryItemView {
        return CollectionCategoryItemView(context)
    }

    fun showMoveDialog(item: CollectionItem) {
        val dialog = GenericListDialog<RecursiveItem, CollectionCategoryItemView>()
        dialog.setFactory(::createCategoryView)
        // On confirm the item is removed through rootItem, placed first in the chosen category,
        // and listeners are told with a null argument because the tree itself changed.
        dialog.setOnConfirmed {
            this@CollectionView.rootItem?.remove(item)
            (it!!.item as CollectionCategory).items.add(0, item)
            onDataChanged?.invoke(null)
            dialog.dismiss()
            ToastHelper.show(R.string.tv_items_rearranged, ContextHelper.get(this), 0)
        }
        // With no rootItem this returns before the dialog is shown.
        dialog.showItems(ContextHelper.get(this), buildCategoryTree(rootItem ?: return))
    }

    private fun showItemMenu(view: CollectionItemView, item: CollectionItem) {
        ContextMenuBuilder(context)
            .addItem(
                context.getString(R.string.open_group),
                R.drawable.ic_open_collection
            ) { onOpenParent?.invoke(view, item) }
            .addItem(
                context.getString(R.string.move_item),
                R.drawable.ic_move
            ) { showMoveDialog(item) }
            .addItem(
                context.getString(R.string.tv_duplicate),
                R.drawable.ic_copy
            ) {
                // The copy goes directly after the original in its parent category; if no parent
                // is found nothing is added, but onDataChanged still fires.
                val category = rootItem?.parentOf(item)
                category?.items?.add(category.items.indexOf(item) + 1, item.clone())
                onDataChanged?.invoke(null)
            }
            .addItem(
                context.getString(R.string.tv_split),
                R.drawable.ic_group
            ) { showSplitDialog(item) }
            .apply {
                // The reorder entry is only added when a listener is set at the time the menu is
                // built.
                onReorderClicked?.let {
                    addItem(
                        context.getString(R.string.re_arrange),
                        R.drawable.ic_sort
                    ) { onReorderClicked?.invoke(view, item) }
                }
            }
            .show(view, ContextHelper.get(this))
    }

    private fun showSplitDialog(item: CollectionItem) {
        val dialog = SliderDialog()
        dialog.listener = SelectionListener { value ->
            val (amount, _) = value as Pair<*, *>
            val category = rootItem?.parentOf(item)
            val newItem = item.split(amount as Int)
            category?.items?.add(category.items.indexOf(item) + 1, newItem)
            onDataChanged?.invoke(null)
        }
        // The slider starts at half the count, rounded down by integer division (7 gives 3), and
        // allows up to the full count; the split-off item is inserted right after the original.
        dialog.showDialog(ContextHelper.get(this), item.count / 2, item.count)
    }
}
