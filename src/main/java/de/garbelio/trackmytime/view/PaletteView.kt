/*
 * Shows palette refs either as a grouped, collapsible list in a RecyclerView or as a flat grid,
 * and a search field filters both adapters at once. Callers pass data through setContainers, which
 * stores a grouped container and a flat container and builds both adapters from them. Whether
 * dataHandler is set decides the mode: with it, rows get option menus, drag-to-reorder, confirmed
 * deletion and edits saved through the handlers; without it, taps are only passed on to
 * onItemClicked and onItemLongClicked. removeRef and onItemMoved change the container lists in
 * place, and refreshButtons brings the list rows, grid contents and button states back in line.
 * Callbacks and dataHandler must be set before setContainers, because setupAdapters reads them
 * once when it wires up the list adapter.
 */
package de.garbelio.trackmytime.view

import app.adapter.PaletteRefAdapter as PaletteGridAdapter
import app.adapter.GroupedPaletteAdapter as PaletteListAdapter
import android.content.Context
import android.content.DialogInterface
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import app.databinding.GridSearchBinding as ViewPaletteBinding
import de.garbelio.trackmytime.R
import de.garbelio.trackmytime.model.common.Comment
import de.garbelio.trackmytime.model.common.Image
import de.garbelio.trackmytime.model.inventory.InventoryItem
import de.garbelio.trackmytime.model.palette.PaletteContainer
import de.garbelio.trackmytime.model.palette.PaletteEntry
import de.garbelio.trackmytime.model.palette.PaletteRef
import de.garbelio.trackmytime.view.items.BaseBindingView as BindingView
import de.garbelio.trackmytime.view.items.PaletteRefItemView
import app.dialogs.AddToDialog
import app.dialogs.ImagePickerSheet as ImageGalleryDialog
import app.dialogs.PaletteEditFragment as RefDetailsDialog
import app.dialogs.PaletteEditFragment as RefEditDialog
import app.util.Action
import handlers.BatchHandler
import handlers.ChangeHandler as DataHandler
import handlers.RefAction
import listeners.ItemClickListener
import app.events.ItemViewHolder as BindingViewHolder
import app.cleanup.ThemeManager
import app.ui.ActivityHelper
import ui.ItemTouchHelperCallback as ItemMoveCallback
import app.ui.PopupMenuBuilder
import util.dispatch
import palette.PaletteGroupItem as PaletteItem
import de.garbelio.trackmytime.view.ToastUtils.showToast

/**
 * The binding base class inflates R.layout.view_palette, and onBind then wires the search field
 * and the three buttons.
 */
class PaletteView(
    context: Context,
    attrs: AttributeSet,
) : BindingView<ViewPaletteBinding>(context, R.layout.view_palette, attrs) {


    /**
     * The list adapter calls this with a group title and color; if it is null when the adapters
     * are built, the adapter gets no add listener at all.
     */
    var onAddToGroupClicked: ((String?, Int) -> Unit)? = null

    /**
     * Receives the only image of a comment that has exactly one image; comments with any other
     * image count open the gallery instead.
     */
    var onShowImageClicked: ItemClickListener<Image>? = null

    /**
     * Called with the group of the tapped row; if it is null when the adapters are built, the
     * adapter gets no stream listener.
     */
    var onStreamClicked: ((Any?) -> Unit)? = null

    /**
     * Turns on editing mode: list option menus, drag reordering and delete confirmations, and grid
     * taps that open the editor or ask to delete.
     */
    var dataHandler: HandlerSet? = null

    /**
     * Receives the shared collapsed list itself after each toggle, so a receiver that keeps it
     * sees later toggles too.
     */
    var onCollapseChanged: ((List<PaletteRef>) -> Unit)? = null

    /**
     * The setter only reacts to true: it shows the list and hides the grid with force set, so this
     * happens even when there are no refs; false changes nothing on screen.
     */
    var showAsList: Boolean = false
        set(value) {
            field = value
            if (value) setViewVisibility(
                View.VISIBLE,
                View.INVISIBLE,
                true
            )
        }

    /**
     * Read by lookupGroupName whenever the list adapter needs a title for a grouped ref; when
     * null, no names are found.
     */
    private var groupNames: Map<PaletteRef, String>? = null
    /**
     * Refs of collapsed group headers; given to the list adapter as preselected refs at setup and
     * changed in place by toggleCollapsedItem.
     */
    var collapsed = arrayListOf<PaletteRef>()
    /**
     * Flat container behind the grid; its emptiness decides whether the three buttons are enabled.
     * By default it is the same object as groupedRefs.
     */
    private var refs: PaletteContainer? = null
    /**
     * Grouped container behind the list adapter; its list must be a MutableList, because
     * setupAdapters casts it.
     */
    private var groupedRefs: PaletteContainer? = null
    private var gridAdapter: PaletteGridAdapter? = null
    private var listAdapter: PaletteListAdapter? = null
    /**
     * Kept so that a later setupAdapters only hands the new adapter to the existing callback
     * instead of attaching a second ItemTouchHelper.
     */
    private var itemTouchCallback: ItemMoveCallback? = null
    /**
     * The last opened editor; setContainers gives it the matching refreshed ref while it is still
     * added.
     */
    private var detailFragment: RefDetailsDialog? = null
    /**
     * Applied as checked refs in the list and selected refs in the grid, and only when the
     * adapters are built.
     */
    var selection: Set<PaletteRef>? = null
    var ownedPaints: List<InventoryItem>? = null
    var wishlistPaints: List<InventoryItem>? = null
    var onItemClicked: ItemClickListener<PaletteRef>? = null
    var onItemLongClicked: ItemClickListener<PaletteRef>? = null
    var onAddToInventory: RefAction? = null

    var onAddToWishlist: RefAction? = null

    var onAddToMyMixes: RefAction? = null

    var onAddToContainer: RefAction? = null

    var onDuplicateClicked: RefAction? = null

    var onAddRefClicked: RefAction? = null

    var onComposeClicked: RefAction? = null

    var onFindSimilarClicked: RefAction? = null

    var onFindSimilarInInventoryClicked: RefAction? = null

    /**
     * When set, a ref saved in the editor goes here instead of to refHandler.update.
     */
    var onAdd: RefAction? = null

    var onListTypeChanged: ((Boolean) -> Unit)? = null

    var onAddGroupClicked: Action? = null

    /**
     * Returns the list when it is visible and the grid otherwise; the grid is nullable in the
     * binding, so it is unwrapped with !!.
     */
    val currentView: View
        get() = if (binding.recyclerView.visibility == View.VISIBLE) binding.recyclerView else binding.gridView!!

    val itemsListView: RecyclerView
        get() = binding.recyclerView

    /**
     * Only header rows toggle. remove returns false when the ref was not collapsed, so it is then
     * added: tapping header A once puts A in collapsed, and tapping again removes it. Listeners
     * are then notified, the adapter rebuilds from that item, and a GroupOverlay header refreshes
     * itself.
     */
    private fun toggleCollapsedItem(
        adapter: PaletteListAdapter,
        header: View,
        viewModel: PaletteItem,
    ) {
        if (viewModel.isHeader) {
            if (!collapsed.remove(viewModel.ref)) {
                collapsed.add(viewModel.ref)
            }

            onCollapseChanged?.invoke(collapsed)
            adapter.rebuildItems(viewModel)
            (header as? GroupOverlay)?.refresh()
        }
    }

    /**
     * onAdd takes priority over saving; otherwise only a non-transient old ref is sent to
     * refHandler. Buttons are refreshed in every case.
     */
    private fun onRefChanged(
        oldRef: PaletteRef,
        newRef: PaletteRef,
    ) {
        if (onAdd != null) {
            onAdd?.perform(newRef)
        } else if (!oldRef.isTransient) {
            dataHandler?.refHandler?.update(oldRef)
        }

        refreshButtons()
    }

    /**
     * Refreshes first, then saves the ref unless it is transient; transient refs only update the
     * screen.
     */
    private fun onRefUpdated(newRef: PaletteRef) {
        refreshButtons()
        if (!newRef.isTransient) {
            dataHandler?.refHandler?.update(newRef)
        }
    }

    private fun onRefAddedToContainer(
        ref: PaletteRef,
        dialog: RefDetailsDialog,
    ) {
        onAddToContainer?.perform(ref)
        dialog.dismiss()
    }

    /**
     * Passes the image from an editor callback on to imageHandler.delete.
     */
    private fun onImageChanged(img: Image) {
        dataHandler?.imageHandler?.delete(img)
    }

    /**
     * Refreshes the screen first, then sends the comment to commentHandler.delete, but only when
     * the owning ref is not transient.
     */
    private fun onCommentChanged(
        ref: PaletteRef,
        comment: Comment,
    ) {
        refreshButtons()
        if (!ref.isTransient) {
            dataHandler?.commentHandler?.delete(comment)
        }
    }

    /**
     * Builds the popup menu in the order the add calls run. Edit and "add to" are always there;
     * every other entry appears only when its callback is set, and "add to my mixes" also needs a
     * mix with at least one component. A null anchor shows nothing.
     */
    private fun showRefMenu(
        anchor: View?,
        ref: PaletteRef,
    ) {
        if (anchor == null) return
        val ml = PopupMenuBuilder(ActivityHelper.get(this))
            .add(resources.getString(R.string.menu_edit_ref), R.drawable.ic_edit) {
                onRefMenuEdit(ref)
            }
        if (onAddToInventory != null) {
            ml.add(resources.getString(R.string.action_add_to_inventory), R.drawable.ic_add) {
                invokeAddToInventory(ref)
            }
        }
        if (onAddToWishlist != null) {
            ml.add(resources.getString(R.string.action_add_to_wishlist), R.drawable.ic_wishlist) {
                invokeAddToWishlist(ref)
            }
        }
        if (onAddToMyMixes != null && (ref.entry?.mix?.components?.isNotEmpty() == true)) {
            ml.add(resources.getString(R.string.action_add_to_my_mixes), R.drawable.ic_library) {
                invokeAddToMyMixes(ref)
            }
        }
        if (onComposeClicked != null) {
            ml.add(resources.getString(R.string.action_compose), R.drawable.ic_magic_wand) {
                invokeCompose(ref)
            }
        }
        if (onDuplicateClicked != null) {
            ml.add(resources.getString(R.string.action_duplicate), R.drawable.ic_copy) {
                invokeDuplicate(ref)
            }
        }
        if (onAddRefClicked != null) {
            ml.add(resources.getString(R.string.btn_add_ref), R.drawable.ic_add_to_group) {
                invokeAddRef(ref)
            }
        }
        // "Add to" comes after the optional entries, and the two find-similar entries are added
        // after it.
        val fullMenu = ml.add(resources.getString(R.string.menu_add_to), R.drawable.ic_log) {
            showAddToSheet(ref)
        }.apply {
            if (onFindSimilarInInventoryClicked != null) {
                add(
                    resources.getString(R.string.menu_find_similar_in_inventory),
                    R.drawable.ic_add
                ) {
                    invokeFindSimilarInInventory(ref)
                }
            }

            if (onFindSimilarClicked != null) {
                add(
                    resources.getString(R.string.menu_find_similar),
                    R.drawable.ic_diff
                ) {
                    invokeFindSimilar(ref)
                }
            }
        }
        fullMenu.show(anchor, ActivityHelper.get(this))
    }

    /**
     * Edits are saved by updating the same ref object given to the dialog, so no lookup by uuid is
     * needed here.
     */
    private fun onRefMenuEdit(ref: PaletteRef) {
        val dialog = RefEditDialog()
        dialog.setOnChanged {
            dataHandler?.refHandler?.update(ref)
            refreshButtons()
        }
        dialog.setOnImageChanged { image -> onImageChanged(image) }
        dialog.setOnCommentDeleted { comment ->
            dataHandler?.commentHandler?.delete(comment)
            refreshButtons()
        }
        dialog.showEditor(ActivityHelper.get(this), ref)
    }

    private fun invokeAddToInventory(ref: PaletteRef) {
        onAddToInventory?.perform(ref)
    }

    private fun invokeAddToWishlist(ref: PaletteRef) {
        onAddToWishlist?.perform(ref)
    }

    private fun invokeAddToMyMixes(ref: PaletteRef) {
        onAddToMyMixes?.perform(ref)
    }

    private fun invokeCompose(ref: PaletteRef) {
        onComposeClicked?.perform(ref)
    }

    private fun invokeDuplicate(ref: PaletteRef) {
        onDuplicateClicked?.perform(ref)
    }

    private fun invokeAddRef(ref: PaletteRef) {
        onAddRefClicked?.perform(ref)
    }

    private fun invokeFindSimilarInInventory(ref: PaletteRef) {
        onFindSimilarInInventoryClicked?.perform(ref)
    }

    private fun invokeFindSimilar(ref: PaletteRef) {
        onFindSimilarClicked?.perform(ref)
    }

    /**
     * The sheet takes a list, so the single ref is wrapped in a one-element list.
     */
    private fun showAddToSheet(ref: PaletteRef) {
        AddToDialog().show(ActivityHelper.get(this), listOf(ref))
    }

    /**
     * Does nothing without dataHandler. Both buttons share one listener, and only the positive
     * button deletes. The ref is looked up by uuid in refs so that the instance actually held in
     * the list is deleted and removed; if no ref matches, nothing happens.
     */
    private fun confirmDelete(ref: PaletteRef) {
        if (dataHandler == null) return
        val listener = DialogInterface.OnClickListener { _, which ->
            if (which == DialogInterface.BUTTON_POSITIVE) {
                val actual = refs?.paletteRefs?.firstOrNull { it.uuid == ref.uuid }
                if (actual != null) {
                    dataHandler?.refHandler?.delete(actual)
                    removeRef(actual)
                }
            }
        }
        AlertDialog.Builder(context, ThemeManager.dialogTheme)
            .setMessage(R.string.delete_ref_confirm)
            .setPositiveButton(R.string.btn_delete, listener)
            .setNegativeButton(R.string.btn_cancel, listener)
            .create()
            .show()
    }

    /**
     * Each query change filters both adapters and returns false, and submit reuses the same
     * handling. Close switches to the list, next switches to the grid, and previous requests a new
     * group.
     */
    override fun onBind() {
        binding.searchView.setOnQueryTextListener(object :
            SearchView.OnQueryTextListener {
            override fun onQueryTextChange(newText: String) =
                false.also {
                    listAdapter?.setFilterText(newText)
                    gridAdapter?.setFilterText(newText)
                }

            override fun onQueryTextSubmit(query: String) = onQueryTextChange(query)
        })

        binding.closeButton.setOnClickListener { showListView(it) }
        binding.nextButton.setOnClickListener { showGridView(it) }
        binding.previousButton.setOnClickListener { onAddGroupButtonClick(it) }
    }

    /**
     * Does nothing while there are no refs, unless force is set. Before the grid is shown it is
     * reloaded with the current refs. The close button follows the grid's visibility and the next
     * button follows the list's, so only the button that switches to the other mode shows.
     * onListTypeChanged gets true when the list is shown.
     */
    private fun setViewVisibility(
        recycleVisibility: Int,
        gridViewVisibility: Int,
        force: Boolean = false,
    ) {
        if (refs?.paletteRefs.isNullOrEmpty() && !force) return
        if (gridViewVisibility == View.VISIBLE) {
            refs?.paletteRefs?.let { gridAdapter?.updateItems(it) }
        }
        onListTypeChanged?.invoke(recycleVisibility == View.VISIBLE)
        binding.recyclerView.visibility = recycleVisibility
        binding.gridView!!.visibility = gridViewVisibility
        binding.closeButton.visibility = gridViewVisibility
        binding.nextButton.visibility = recycleVisibility
    }

    private fun showListView(closeButton: View) {
        setViewVisibility(View.VISIBLE, View.INVISIBLE)
    }

    private fun showGridView(view: View) {
        setViewVisibility(View.INVISIBLE, View.VISIBLE)
    }

    /**
     * Reassigns the groups and sets the button states, then passes the flag to each bound
     * PaletteRefItemView. Positions without a bound holder, such as rows scrolled off screen, are
     * skipped by continue. The grid is reloaded only while it is visible.
     */
    fun setGroupsOnly(groupsOnly: Boolean = false) {
        listAdapter?.assignGroups()
        binding.closeButton.isEnabled =
            refs?.paletteRefs?.isNotEmpty() ?: false
        binding.nextButton.isEnabled =
            refs?.paletteRefs?.isNotEmpty() ?: false
        binding.previousButton.isEnabled =
            refs?.paletteRefs?.isNotEmpty() ?: false
        // The loop bound is the number of grouped refs, not the adapter's visible row count.
        val itemCount = groupedRefs?.paletteRefs?.size ?: 0
        for (i in 0 until itemCount) {
            val holder = binding.recyclerView.findViewHolderForAdapterPosition(i)


            val view = (holder as? BindingViewHolder)?.rootView as? PaletteRefItemView ?: continue
            view.setGroupsOnly(groupsOnly)
        }
        if (binding.gridView!!.visibility == View.VISIBLE) {
            refs?.let {
                gridAdapter?.updateItems(it.paletteRefs)
            }
        }
    }

    /**
     * Groups the handlers that save refs, containers, comments and images; the view only calls
     * them through dataHandler's nullable reference.
     */
    open class HandlerSet(
        val refHandler: DataHandler<PaletteRef>,
        val containerHandler: DataHandler<*>,
        val commentHandler: DataHandler<Comment>,
        val imageHandler: DataHandler<Image>,
    )

    /**
     * Rebuilds the list rows, enables the buttons only when refs has entries, and reloads the grid
     * with refs, or with an empty list when there are none.
     */
    fun refreshButtons() {
        listAdapter?.rebuildItems()
        binding.closeButton.isEnabled =
            refs?.paletteRefs?.isNotEmpty() ?: false
        binding.nextButton.isEnabled =
            refs?.paletteRefs?.isNotEmpty() ?: false
        binding.previousButton.isEnabled =
            refs?.paletteRefs?.isNotEmpty() ?: false
        gridAdapter?.updateItems(refs?.paletteRefs.orEmpty())
    }

    /**
     * Ignored while there are no refs, matching the disabled state of the button.
     */
    private fun onAddGroupButtonClick(s: View) {
        if (refs?.paletteRefs.isNullOrEmpty()) return
        onAddGroupClicked?.perform()
    }

    /**
     * Removes the ref from each container only when its list is a MutableList at runtime, then
     * rebuilds both adapters and resets the buttons as refreshButtons does.
     */
    private fun removeRef(ref: PaletteRef) {
        (refs?.paletteRefs as? MutableList)?.remove(ref)
        (groupedRefs?.paletteRefs as? MutableList)?.remove(ref)
        listAdapter?.rebuildItems()
        gridAdapter?.updateItems(refs?.paletteRefs.orEmpty())
        binding.closeButton.isEnabled =
            refs?.paletteRefs?.isNotEmpty() ?: false
        binding.nextButton.isEnabled =
            refs?.paletteRefs?.isNotEmpty() ?: false
        binding.previousButton.isEnabled =
            refs?.paletteRefs?.isNotEmpty() ?: false
    }

    /**
     * Needs both containers and returns early without either. Collapsed refs are preset before the
     * first rebuildItems so that the first rows already leave out children of collapsed groups.
     */
    private fun setupAdapters() {
        val grouped = groupedRefs ?: return
        val container = refs ?: return
        // The adapter works on the grouped list itself, so reordering and removal in the adapter
        // change groupedRefs too.
        val adapter = PaletteListAdapter(
            context,
            grouped.paletteRefs as MutableList<PaletteRef>
        ) {
            lookupGroupName(it)
        }
        adapter.setPreselectedRefs(collapsed)
        adapter.rebuildItems()
        listAdapter = adapter
        adapter.setCheckedRefs(selection)
        adapter.setOwnedItems(ownedPaints)
        adapter.setWishlistItems(wishlistPaints)
        // Editing mode: menus, deletion, reordering and counters all save through the handlers.
        if (dataHandler != null) {
            adapter.setOnOptionsClicked { view, item ->
                showRefMenuFor(view, item)
            }
            adapter.setOnStreamClicked2(
                if (onStreamClicked == null) null
                else ItemClickListener { view: View, item: PaletteItem -> invokeStreamClicked(view, item) }
            )
            adapter.setOnAddListener3(
                if (onAddToGroupClicked != null) { title: String?, color: Int -> onAddToGroup(title, color) }
                else null
            )
            adapter.setOnCollapseListener3 { view, item ->
                toggleCollapsedItem(adapter, view, item)
            }
            adapter.setOnCommentImageClicked2(ItemClickListener<Any> { view, comment ->
                onCommentClicked(view, adapter, comment as Comment)
            })
            adapter.setOnIncrementClicked { item ->
                onItemChanged(item as PaletteItem)
            }
            adapter.setOnDecrementClicked { comment ->
                onCommentUpdated(comment as Comment)
            }
            adapter.setOnDeleteImage2 { image ->
                onImageUpdated(image as Image)
            }
            adapter.setHeaderAdapter { view, item ->
                handleItemClick(view, adapter, item as PaletteItem)
            }
            adapter.setFooterAdapter { view, item ->
                handleItemLongClick(view, adapter, item as PaletteItem)
            }
            // A delete request for a header is refused with a toast when the group is collapsed
            // and still has children; notifyDataSetChanged redraws the row that was removed from
            // the screen. A delete request for an entry needs confirmation, and cancelling in
            // either way redraws the list in the same manner.
            adapter.setOnItemClickListener { request ->
                val item = request.item as PaletteItem
                if (item.isHeader) {
                    // A collapsed group that still holds entries is not removed
                    if (item.collapsed == true && !item.children.isNullOrEmpty()) {
                        showToast(2131886261, ActivityHelper.get(this@PaletteView), 1)
                        adapter.notifyDataSetChanged()
                    } else {
                        request.perform()
                    }
                } else {
                    AlertDialog.Builder(context, ThemeManager.dialogTheme)
                        .setMessage(R.string.delete_ref_confirm)
                        .setPositiveButton(R.string.btn_delete) { dialog, _ ->
                            request.perform()
                            dialog.dismiss()
                        }
                        .setNegativeButton(R.string.btn_cancel) { dialog, _ ->
                            adapter.notifyDataSetChanged()
                            dialog.dismiss()
                        }
                        .setOnCancelListener { adapter.notifyDataSetChanged() }
                        .create()
                        .show()
                }
            }
            // A selected row is treated as removed and goes to onItemRemoved with the flat
            // container.
            adapter.setSelectionListener { item ->
                onItemRemoved(container, item as PaletteItem)
            }
            // The listener gives the target position first, and onItemMoved keeps that order.
            adapter.setRangeChangedListener { toPosition, fromPosition ->
                onItemMoved(adapter, toPosition, fromPosition)
            }
        } else {
            adapter.setFooterAdapter { view, item ->
                handleItemLongClick(view, adapter, item as PaletteItem)
            }
            adapter.setHeaderAdapter { view, item ->
                notifyItemClicked(view, adapter, item as PaletteItem)
            }
        }
        binding.recyclerView.adapter = adapter
        binding.recyclerView.layoutMode = ViewGroup.LAYOUT_MODE_OPTICAL_BOUNDS
        // Every animation type runs for 100 ms.
        binding.recyclerView.itemAnimator = DefaultItemAnimator().apply {
            addDuration = 100L
            removeDuration = 100L
            moveDuration = 100L
            changeDuration = 100L
        }
        // Drag support exists only in editing mode. The first call creates the callback and
        // attaches it; later calls only swap in the new adapter.
        if (dataHandler != null) {
            itemTouchCallback = itemTouchCallback?.apply {
                setAdapter(adapter)
            } ?: ItemMoveCallback(adapter).also {
                ItemTouchHelper(it)
                    .attachToRecyclerView(binding.recyclerView)
            }
        }


        // The grid shows the flat list; its handlers still receive the list adapter so they can
        // redraw both views.
        gridAdapter =
            PaletteGridAdapter(context, container.paletteRefs).apply {
                setSelectedRefs(selection)
            }
        gridAdapter?.setOnItemClickListener { v, ref ->
            handleRefClick(v, adapter, ref as PaletteRef)
        }
        gridAdapter?.setHeaderAdapter { v, ref ->
            handleRefLongClick(v, adapter, ref as PaletteRef)
        }
        binding.gridView!!.adapter = gridAdapter
    }

    /**
     * With an onItemClicked listener the tap is passed on and both adapters redraw; without one,
     * the ref editor opens.
     */
    private fun handleItemClick(
        view: View,
        adapter: PaletteListAdapter,
        viewModel: PaletteItem,
    ) {
        onItemClicked?.let {
            it.onItemClick(view, viewModel.ref)
            gridAdapter?.notifyDataSetChanged()
            adapter.notifyDataSetChanged()
        } ?: run {
            openRefEditor(viewModel.ref)
        }
    }

    /**
     * Used in read-only mode: the tap is passed on if there is a listener, and it never opens the
     * editor.
     */
    private fun notifyItemClicked(
        view: View,
        adapter: PaletteListAdapter,
        viewModel: PaletteItem,
    ) {
        onItemClicked?.onItemClick(view, viewModel.ref)
        gridAdapter?.notifyDataSetChanged()
        adapter.notifyDataSetChanged()
    }

    /**
     * Wires the editor's callbacks to the handlers above and keeps the editor in detailFragment
     * for setContainers. A product-backed ref with no entry first gets a PaletteEntry built from
     * its display name and colors, so the editor always has an entry to show.
     */
    fun openRefEditor(ref: PaletteRef) {
        val editor = RefDetailsDialog()
        editor.setOnClosed { refreshButtons() }
        editor.setOnSaved { newRef -> onRefChanged(ref, newRef) }
        editor.setOnRefChanged { onRefUpdated(ref) }
        editor.setOnAddToInventory(onAddToInventory)
        editor.setOnAddToWishlist(onAddToWishlist)
        editor.setOnAddToContainer { refAdded ->
            onRefAddedToContainer(refAdded, editor)
        }
        editor.setOnImageChanged { image ->
            onImageChanged(image)
        }
        editor.setOnCommentDeleted { comment ->
            onCommentChanged(ref, comment)
        }
        if (ref.entry == null && ref.product != null) {
            ref.entry = PaletteEntry(ref.displayName, ref.displayColor).apply {
                color2 = ref.displayColor2
            }
        }


        editor.show(ActivityHelper.get(this), ref, true)
        detailFragment = editor
    }

    /**
     * Nothing happens, not even a redraw, when no long-click listener is set.
     */
    private fun handleItemLongClick(
        view: View,
        adapter: PaletteListAdapter,
        viewModel: PaletteItem,
    ) {
        onItemLongClicked?.let {
            it.dispatch(view, viewModel.ref)
            gridAdapter?.notifyDataSetChanged()
            adapter.notifyDataSetChanged()
        }
    }

    /**
     * In editing mode a grid tap opens the editor; otherwise it is passed on to onItemClicked, and
     * both adapters redraw.
     */
    private fun handleRefClick(
        view: View,
        adapter: PaletteListAdapter,
        paletteRef: PaletteRef,
    ) {
        if (dataHandler != null) {
            openRefEditor(paletteRef)
        } else {
            onItemClicked?.let {
                it.onItemClick(view, paletteRef)
            }
            gridAdapter?.notifyDataSetChanged()
            adapter.notifyDataSetChanged()
        }
    }

    /**
     * In editing mode a long press on the grid asks for deletion; otherwise it is dispatched to
     * onItemLongClicked and both adapters redraw.
     */
    private fun handleRefLongClick(
        view: View,
        adapter: PaletteListAdapter,
        paletteRef: PaletteRef,
    ) {
        if (dataHandler != null) {
            confirmDelete(paletteRef)
        } else {
            onItemLongClicked.dispatch(view, paletteRef)
            gridAdapter?.notifyDataSetChanged()
            adapter.notifyDataSetChanged()
        }
    }

    /**
     * An increment on a row is saved by updating that row's ref, then the grid redraws.
     */
    private fun onItemChanged(viewModel: PaletteItem) {
        dataHandler?.refHandler?.update(viewModel.ref)
        gridAdapter?.notifyDataSetChanged()
    }


    /**
     * A decrement event carries a comment, which is sent to commentHandler.delete.
     */
    private fun onCommentUpdated(comment: Comment) {
        dataHandler?.commentHandler?.delete(comment)
        gridAdapter?.notifyDataSetChanged()
    }

    private fun onImageUpdated(img: Image) {
        dataHandler?.imageHandler?.delete(img)
    }

    /**
     * Looks up the container's own instance by uuid. The delete is sent even when nothing matches,
     * using the row's ref instead, but the local lists change only for a match.
     */
    private fun onItemRemoved(
        container: PaletteContainer,
        viewModel: PaletteItem,
    ) {
        val actual = container.paletteRefs.firstOrNull { it.uuid == viewModel.ref.uuid }
        dataHandler?.refHandler?.delete(actual ?: viewModel.ref)
        if (actual == null) return
        removeRef(actual)
    }

    /**
     * A comment with exactly one image goes to onShowImageClicked; any other count opens an
     * editable gallery. Replacing an image is wired only in editing mode: the new image takes the
     * old one's index, and an image no longer in the list is ignored.
     */
    private fun onCommentClicked(
        view: View,
        adapter: PaletteListAdapter,
        comment: Comment,
    ) {
        if (comment.images.size == 1) {
            onShowImageClicked?.onItemClick(view, comment.images.first())
        } else {
            val overlay = ImageGalleryDialog()
            overlay.setOnImageEdited(
                if (dataHandler == null) null
                else { oldImage: Image, newImage: Image ->
                    val idx = comment.images.indexOf(oldImage)
                    // The new image takes the place of the old one in the list.
                    if (idx >= 0) {
                        comment.images[idx] = newImage
                        overlay.refreshAdapter()
                        dataHandler?.commentHandler?.update(comment)
                        adapter.notifyDataSetChanged()
                    }
                }
            )
            overlay.setEditable(true)
            overlay.show(ActivityHelper.get(this), comment.images)
        }
    }

    private fun onAddToGroup(
        title: String?,
        color: Int,
    ) {
        onAddToGroupClicked?.invoke(title, color)
    }

    private fun showRefMenuFor(view: View, viewModel: PaletteItem) {
        showRefMenu(view, viewModel.ref)
    }

    private fun invokeStreamClicked(view: View, viewModel: PaletteItem) {
        onStreamClicked?.invoke(viewModel.group)
    }

    /**
     * Called by the list adapter for each grouped ref; returns null when no name map was given or
     * the ref has no entry.
     */
    private fun lookupGroupName(it: PaletteRef) = groupNames?.get(it)

    /** Scrolls the list to the row of the given ref, when it is shown. */
    fun scrollToRef(ref: PaletteRef) {
        // The index is -1 when there is no adapter or the ref is not among the visible rows, for
        // example inside a collapsed group.
        val index = listAdapter?.getVisibleItems()?.indexOfFirst { it.ref == ref } ?: -1
        if (index >= 0) binding.recyclerView.scrollToPosition(index)
    }


    /**
     * Turns a move between visible rows into moves in the full item list, which also holds hidden
     * children. It copies the visible rows and applies the move to the copy. It then takes the raw
     * index of the moved row and the raw index of the row now at the old position. When the move
     * goes upward past a collapsed header, the target is shifted by that header's child count:
     * three children add 3.
     */
    private fun onItemMoved(
        adapter: PaletteListAdapter,
        toPosition: Int,
        fromPosition: Int,
    ) {


        val allItems = adapter.getAllItems() as MutableList<PaletteItem>
        val items = ArrayList(adapter.getVisibleItems())
        items.add(toPosition, items.removeAt(fromPosition))
        val viewModel = adapter.getVisibleItems()[fromPosition]


        val fromRawPosition = allItems.indexOf(
            items[toPosition]
        )
        val toRawPosition = allItems.indexOf(
            items[fromPosition]
        )
        var rawOffset = 0
        val nestedItemSize =
            if (toPosition < fromPosition && items[fromPosition].collapsed == true) {
                items[fromPosition].children?.size ?: 0
            } else {
                0
            }
        val targetRawPosition = toRawPosition + nestedItemSize
        allItems.add(
            targetRawPosition,
            allItems.removeAt(fromRawPosition)
        )

        // The header's move is saved before its children move, so the handler receives the moves
        // in the same order as allItems.
        dataHandler?.refHandler?.move(fromRawPosition, targetRawPosition)

        // A collapsed group takes its hidden entries along in the underlying list
        if (viewModel.collapsed == true) {
            val nestedList = viewModel.children
            if (!(nestedList.isNullOrEmpty())) {
                (dataHandler?.refHandler as? BatchHandler)?.beginBatch()

                // Moving down, the offset grows 1, 2, 3, so child k goes from fromRaw+k to
                // target+k. Moving up, the offset stays 0, and each child is taken from fromRaw
                // and put at target. Begin and end batch run only when refHandler implements
                // BatchHandler.
                repeat(nestedList.size) {
                    if (toPosition > fromPosition) {
                        rawOffset++
                    }
                    val to = targetRawPosition + rawOffset
                    val from = fromRawPosition + rawOffset
                    allItems.add(
                        to,
                        allItems.removeAt(from)
                    )
                    dataHandler?.refHandler?.move(from, to)

                }

                (dataHandler?.refHandler as? BatchHandler)?.endBatch()

            }

        }
        gridAdapter?.notifyDataSetChanged()
    }

    /**
     * refs defaults to groupedRefs, and each call rebuilds both adapters. If the editor is still
     * added, it gets the ref from the new refs with the same uuid, prepared in the same way as in
     * openRefEditor; with no match the editor keeps its old ref.
     */
    fun setContainers(
        groupedRefs: PaletteContainer,
        refs: PaletteContainer = groupedRefs,
        groups: Map<PaletteRef, String>? = null,
    ) {
        this.groupedRefs = groupedRefs
        this.refs = refs
        groupNames = groups
        setupAdapters()
        binding.closeButton.isEnabled = refs.paletteRefs.isNotEmpty()
        binding.nextButton.isEnabled = refs.paletteRefs.isNotEmpty()
        binding.previousButton.isEnabled = refs.paletteRefs.isNotEmpty()

        detailFragment?.takeIf { it.isAdded }?.run {
            val current = refs.paletteRefs.firstOrNull { it.uuid == detailFragment?.getCurrentRef()?.uuid }
            current?.let { ref ->
                if (ref.entry == null && ref.product != null) {
                    ref.entry = PaletteEntry(ref.displayName, ref.displayColor).apply {
                        color2 = ref.displayColor2
                    }
                }
                detailFragment?.setRef(ref)
            }
        }
    }
}
