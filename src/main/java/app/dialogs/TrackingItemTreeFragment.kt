/*
 * Shows tracking items as a collapsible tree in a dialog and passes a tapped item to a selection
 * listener. Callers set the click handler, the selected item and the root items, then call
 * setItems, which expands the selected item's ancestors and shows the dialog. onResume closes the
 * dialog when items or handler are missing, and otherwise builds the list. rebuildVisibleItems
 * filters the source into the visibleItems list the adapter reads, using the expanded and depth
 * maps. Both toggle buttons switch between a roots view and the full list.
 */
package app.dialogs

import listeners.ItemClickListener
import android.util.Log
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import app.adapter.CategoryListAdapter
import app.ui.ContextHelper
import de.garbelio.trackmytime.R
import de.garbelio.trackmytime.model.tracking.TrackingItem
import de.garbelio.trackmytime.view.items.TrackingItemView
import app.listeners.SelectionListener
import app.databinding.RecyclerPanelBindingBase as RecyclerPanelBinding
import kotlin.math.min

class TrackingItemTreeFragment : BaseBindingDialog<RecyclerPanelBinding>(R.layout.dlg_recipes) {
    private var sourceItems: List<TrackingItem>? = null
    /**
     * setupList passes this same list instance to the adapter, and rebuilds refill it in place so
     * the adapter sees each change.
     */
    private var visibleItems: MutableList<TrackingItem>? = null
    private var selectedItem: TrackingItem? = null
    private var clickHandler: SelectionListener<TrackingItem>? = null
    private var rootItems: List<TrackingItem>? = null
    /**
     * Only the presence of a uuid key counts as expanded; the stored value is never read.
     */
    private val expandedUuids = HashMap<String, Boolean>()
    /**
     * Filled with each item's level during a rebuild and read when a row is bound.
     */
    private val depthByUuid = HashMap<String, Int>()
    private var rootsOnly = true
    fun setItems(context: AppCompatActivity, items: List<TrackingItem>) {
        sourceItems = items
        visibleItems = ArrayList(items)
        // The selected item and all its ancestors are marked expanded so it is visible when the
        // list is first built.
        selectedItem?.let { item ->
            var current: TrackingItem? = item
            while (current != null) {
                expandedUuids[current.uuid] = true
                current = current.parent
            }
        }

        show(context.supportFragmentManager, TrackingItemTreeFragment::class.java.name)
    }

    override fun onResume() {
        super.onResume()
        when {
            // Both the items and the click handler must be set before the dialog resumes.
            sourceItems == null || clickHandler == null -> {
                // no usable data or no data handlers set => close dialog
                Log.e(TrackingItemTreeFragment::class.java.name, "No data or data handlers set")
                dismiss()
            }

            else -> setupList()
        }
    }

    private fun setupList() {
        rebuildVisibleItems()
        val itemTabBinding = binding
        itemTabBinding.secondButton.setOnClickListener(::onPrimaryToggleClick)
        itemTabBinding.firstButton.setOnClickListener(::onSecondaryToggleClick)
        // First button shows only in roots mode with root items set; with rootItems null both
        // buttons stay hidden.
        itemTabBinding.firstButton.visibility = rootItems
            .takeIf { rootsOnly }
            ?.let { View.VISIBLE }
            ?: View.GONE
        itemTabBinding.secondButton.visibility = rootItems
            .takeIf { !rootsOnly }
            ?.let { View.VISIBLE }
            ?: View.GONE
        // The caption text shows only when no item is visible.
        itemTabBinding.captionText.visibility = visibleItems
            ?.takeIf { it.isNotEmpty() }
            ?.let { View.GONE }
            ?: View.VISIBLE
        itemTabBinding.listView.adapter = CategoryListAdapter(visibleItems.orEmpty(), ::createItemView)
            .apply { setBindAction { view, item -> bindItemView(view as TrackingItemView, item as TrackingItem) } }
            // The adapter sets each row's click listener after the bind action, from its header adapter.
            .apply { setHeaderAdapter { view, item -> onItemClick(view, item as TrackingItem) } }
        // Scrolls after layout via post; an item not in the visible list gives -1, so no scroll
        // happens.
        selectedItem
            ?.let { visibleItems?.indexOf(it) }
            ?.takeIf { it >= 0 }
            ?.let { scrollTo ->
                itemTabBinding.listView.post {
                    scrollToPosition(scrollTo)
                }
            }
    }

    private fun onPrimaryToggleClick(button: View) {
        toggleRootsOnly()
    }

    private fun onSecondaryToggleClick(button: View) {
        toggleRootsOnly()
    }

    /**
     * Each row view is created against the activity holding this fragment.
     */
    private fun createItemView() = TrackingItemView(ContextHelper.activityOf(this))

    private fun bindItemView(view: TrackingItemView, model: TrackingItem) {
        view.freeze()
        view.depth = depthByUuid[model.uuid] ?: 0
        view.expanded = expandedUuids.containsKey(model.uuid)
        view.onCollapseExpandClick = ItemClickListener(::toggleExpanded)
        view.setOnClickListener(::onItemClick)
        view.showPalette = true
        // Selection is matched by equality, so the selected row is marked.
        view.marked = model == selectedItem
    }

    private fun toggleExpanded(view: View, model: TrackingItem) {
        // remove returns the old value, so a non-null result means the item was expanded and is
        // now collapsed; otherwise it gets marked expanded.
        val expandedWasSet = expandedUuids.remove(model.uuid) != null
        if (!expandedWasSet) expandedUuids[model.uuid] = true
        rebuildVisibleItems()
    }

    private fun onItemClick(view: View, item: TrackingItem) {
        clickHandler?.onItemSelected(item)
    }

    /**
     * Scrolls five rows past the target, capped at the last index; with 10 items and target 8, it
     * goes to min(9, 13) = 9.
     */
    private fun scrollToPosition(integer: Int) {
        (binding.listView).scrollToPosition(min((visibleItems?.size ?: 0) - 1, integer + 5))
    }

    private fun rebuildVisibleItems() {
        val visibleList = ArrayList<TrackingItem>()

        // In roots mode with root items set, the source is each root followed by all its children;
        // otherwise, including when rootItems is null, it is sourceItems.
        val sourceList = rootsOnly
            .takeIf { it }
            ?.let { rootitems ->
                rootItems
                    ?.let { rootItems ->
                        ArrayList<TrackingItem>().also { buffer ->
                            rootItems.forEach { item ->
                                buffer.addAll(
                                    mutableListOf(item).also { list ->
                                        list.addAll(item.getAllChildren())
                                    })
                            }
                        }
                    }
            }
            ?: sourceItems
        sourceList?.forEach { item ->
            depthByUuid[item.uuid] = item.getLevel()
            // Root items are always shown. For another item, its ancestors are checked up to and
            // including the first root: any collapsed one hides it. An item with no parent is
            // shown. With root R expanded and its child C collapsed, C's child G is hidden because
            // C is not expanded.
            if (rootItems?.contains(item) != true) {
                // hidden as soon as an ancestor below the next root item is collapsed
                var parent = item.parent
                while (parent != null) {
                    if (!expandedUuids.containsKey(parent.uuid)) return@forEach
                    if (rootItems?.contains(parent) == true) break
                    parent = parent.parent
                }
            }
            visibleList.add(item)
        }
        // Refilled in place rather than replaced so the adapter's list reference stays valid.
        visibleItems?.clear()
        visibleItems?.addAll(visibleList)
        (binding.listView.adapter)?.notifyDataSetChanged()
    }

    /**
     * Calls setupList, which rebuilds the items, attaches a new adapter and updates the button
     * visibility for the new mode.
     */
    fun toggleRootsOnly() {
        rootsOnly = !rootsOnly
        setupList()
    }

    fun setClickHandler(handler: SelectionListener<TrackingItem>) {
        clickHandler = handler
    }

    /**
     * Must be called before setItems for the item's ancestors to be expanded.
     */
    fun setSelectedItem(item: TrackingItem) {
        selectedItem = item
    }

    fun setRootItems(rootItems: List<TrackingItem>) {
        this.rootItems = rootItems
    }
}
