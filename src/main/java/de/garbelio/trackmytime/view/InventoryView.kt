/*
 * Shows inventory items in two recycler views, one at a time, and lets the user search, sort,
 * filter, collapse groups and act on single items, handing most actions to callbacks set by the
 * host. setItems copies the items, rebuilds the map of collapsed group headers, then either
 * creates both adapters and wires their callbacks, or pushes fresh data into the existing ones.
 * The same groupedItems map instance is passed to the InventoryItemAdapter constructor, and
 * collapse toggles change that map before calling updateItems. showAsList picks the visible view,
 * and refreshControls keeps the header buttons in line with item count, mode and collapse state.
 * Sorting is only reported through onSortSelected, while filters and search text are applied
 * straight to both adapters.
 */
package de.garbelio.trackmytime.view

import app.adapter.InventoryItemAdapter
import app.adapter.InventoryItemAdapter.SortMode
import app.adapter.InventoryItemAdapter2
import android.content.Context
import android.content.DialogInterface
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.SearchView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.ItemTouchHelper
import app.databinding.FilterListBinding
import de.garbelio.trackmytime.R
import de.garbelio.trackmytime.model.common.Comment
import de.garbelio.trackmytime.model.common.Image
import de.garbelio.trackmytime.model.inventory.InventoryItem
import de.garbelio.trackmytime.model.palette.PaletteContainer
import de.garbelio.trackmytime.model.palette.PaletteRef
import de.garbelio.trackmytime.model.palette.PaletteRefContainer
import de.garbelio.trackmytime.model.tracking.TrackingItem
import de.garbelio.trackmytime.view.items.BaseBindingView
import de.garbelio.trackmytime.view.items.InventoryItemView
import app.dialogs.CommentsDialog
import app.dialogs.ImagePickerSheet as ImagesDialog
import dialogs.MixesDialog
import app.dialogs.PaletteDialog
import dialogs.ProductDialog
import dialogs.ProjectsDialog
import handlers.ChangeHandler
import app.listeners.Disposable
import app.listeners.AnySelectionListener as SelectionListener
import listeners.ItemClickListener
import app.listeners.AmountChangeListener
import app.listeners.DataChangedListener
import app.events.ItemViewHolder
import app.cleanup.ThemeManager
import app.ui.ContextMenuBuilder
import ui.ItemTouchHelperCallback as ItemDragCallback
import app.ui.ThrottledItemClickListener
import app.ui.asActivity

/**
 * A view inflated from view_inventory with a FilterListBinding. Everything here that touches
 * binding depends on BaseBindingView having inflated that layout.
 */
class InventoryView(
    context: Context,
    attrs: AttributeSet
) : BaseBindingView<FilterListBinding>(context, R.layout.view_inventory, attrs) {

    // ---- Daten ----
    private var items: MutableList<InventoryItem> = mutableListOf()
    /**
     * Read only in rebuildAdapters, so a new value reaches the grid adapter on the next setItems
     * call.
     */
    var favorites: List<InventoryItem>? = null
    var ownedPaints: List<InventoryItem>? = null
    var wishlistPaints: List<InventoryItem>? = null
    /**
     * Applied at once to an existing grid adapter and again on every rebuild. Before the first
     * setItems there is no adapter, so the value is only stored.
     */
    var useGroups = true
        set(value) {
            field = value
            gridAdapter?.setUseGroups(value)
        }

    // ---- Adapter ----
    private var listAdapter: InventoryItemAdapter2? = null
    /**
     * Created on the first rebuildAdapters and reused after that. Every use is null-safe, so those
     * calls do nothing before setItems.
     */
    private var gridAdapter: InventoryItemAdapter? = null
    /**
     * Keys are collapsed group header items (no paletteRef), and each value holds the items hidden
     * under that header. For example, items [H(A), p1(A), H(B), p2(B), p3(A)] with A collapsed
     * give {H(A): [p1, p3]}.
     */
    private val groupedItems = HashMap<InventoryItem, MutableList<InventoryItem>>()

    /**
     * Stored so that rebuildAdapters can apply the current query again to new data.
     */
    private var searchText: String? = null

    /**
     * Created together with an ItemTouchHelper attached to itemList. This happens only when the
     * grid adapter is created while no selection listener is set, so drag reordering is off in
     * selection mode.
     */
    private var itemDragCallback: ItemDragCallback? = null

    // ---- Handlers & Listeners ----
    var persistenceHandler: ChangeHandler<InventoryItem>? = null
    /**
     * commentHandler and imageHandler are used only for deletes, from the comments dialog.
     * persistenceHandler, declared above, must be set before the first setItems, because
     * rebuildAdapters checks it once when it wires the edit, comment, compare, project, mix and
     * change-request actions.
     */
    var commentHandler: ChangeHandler<Comment>? = null
    var imageHandler: ChangeHandler<Image>? = null

    // externe Events
    var onItemClicked: ItemClickListener<InventoryItem>? = null
    var onLongPress: ItemClickListener<InventoryItem>? = null
    var onPreviewLongPress: ItemClickListener<InventoryItem>? = null
    var onEditClicked: ItemClickListener<InventoryItem>? = null
    var onShowImageClicked: ItemClickListener<Image>? = null
    /**
     * Checked for null only when the grid adapter is created. Clicks whose group is null are
     * dropped.
     */
    var onAddToGroupClicked: ((String, Int) -> Unit)? = null
    var onMoveToInventoryClicked: ItemClickListener<InventoryItem>? = null
    /**
     * Besides handling the add-group button, this decides its visibility in list mode: INVISIBLE
     * when null, VISIBLE otherwise.
     */
    var onAddGroupClicked: Disposable? = null
    /**
     * Receives the group names of all collapsed headers. A null group is reported as "".
     */
    var onCollapseChanged: ItemClickListener<List<String>>? = null
    /**
     * If set when the grid adapter is created, the adapter runs with managed selection and no drag
     * helper. Header taps then go to onSelect instead of onItemClicked.
     */
    var onSelectListener: SelectionListener? = null
    /**
     * Runs on every showAsList assignment, even when the value does not change.
     */
    var onListTypeChanged: ((Boolean) -> Unit)? = null
    var onFavoriteClicked: ItemClickListener<InventoryItem>? = null
    var onMarkOrderedClicked: ItemClickListener<InventoryItem>? = null
    var onFindSimilarInInventoryClicked: ItemClickListener<InventoryItem>? = null
    var onFindSimilarClicked: ItemClickListener<InventoryItem>? = null
    /**
     * The grid adapter gets it on every rebuild. The list adapter gets it, cast to a MutableSet,
     * only when that adapter is created.
     */
    var selection: Set<PaletteRef>? = null
    /**
     * The view never reorders items itself. It only reports the chosen SortMode.
     */
    var onSortSelected: ItemClickListener<SortMode>? = null

    // Zuordnungen
    var itemToProject: Map<String, Set<TrackingItem>>? = null
        set(value) { field = value }
    /**
     * Cast to Map<String?, Set<Any>> before it goes to the grid adapter. If this map or
     * itemToProject is set, the sort menu offers the project and mix sort submenu.
     */
    var itemToMix: Map<String, Set<PaletteRef>>? = null
    /**
     * null means no filter, 0 is the owned-only option and 1 is the removed-from-wishlist option.
     * The value decides which entries showFilterMenu offers.
     */
    private var filterMode: Int? = null

    // ---------- UI ----------
    var showAsList: Boolean = true
        set(value) { field = value; updateVisibility(value) }

    /**
     * With showList true, itemList becomes visible; it holds the InventoryItemAdapter. itemGrid,
     * which holds InventoryItemAdapter2, is hidden, and the grid button appears so the user can
     * switch back. The add-group button is shown only in list mode.
     */
    private fun updateVisibility(showList: Boolean) {
        onListTypeChanged?.invoke(showList)
        binding.itemGrid.visibility = if (showList) View.GONE else View.VISIBLE
        binding.itemList.visibility = if (showList) View.VISIBLE else View.GONE
        binding.showGridButton.visibility = if (showList) View.VISIBLE else View.GONE
        binding.showListButton.visibility = if (showList) View.GONE else View.VISIBLE
        binding.addGroupButton.visibility = if (showList) View.VISIBLE else View.GONE
        // Runs last because the collapse and expand buttons depend on showAsList as well as on the
        // collapse state.
        refreshControls()
    }

    // ---------- Öffentliche Input-API ----------
    fun setItems(items: List<InventoryItem>, collapsedGroups: List<String>? = null) {
        // The list is copied, so deleteItem's removals never change the caller's list.
        this.items = items.toMutableList()
        groupedItems.clear()
        // A null collapsedGroups leaves every group expanded.
        regroup(collapsedGroups)
        refreshControls()
        // Runs after refreshControls so that its add-group visibility rule for list mode wins.
        rebuildAdapters()
    }

    /**
     * Refreshes adapters that already exist, after the related maps or item contents change,
     * without passing in a new list. Favorites, owned, wishlist and selection are not sent again
     * here.
     */
    fun refreshAdapters() {
        gridAdapter?.setRelatedMixes(itemToMix as Map<String?, Set<Any>>?)
        gridAdapter?.setRelatedProjects(itemToProject as Map<String?, Set<Any>>?)
        listAdapter?.notifyDataSetChanged()
        gridAdapter?.notifyDataSetChanged()
        binding.countText.text = "[${items.size}]"
        this.binding.showListButton.isEnabled = items.isNotEmpty()
        this.binding.showGridButton.isEnabled = items.isNotEmpty()
        this.binding.addGroupButton.isEnabled = items.isNotEmpty()
        this.binding.collapseButton.isEnabled = items.isNotEmpty()
        this.binding.expandButton.isEnabled = items.isNotEmpty()

    }

    /** Liefert die aktuell angezeigten Einträge */
    fun getShownItems(): List<InventoryItem>? = gridAdapter?.getVisibleItems()

    /** Gruppenzahlen neu zählen und in den sichtbaren Einträgen aktualisieren */
    fun refreshItemViews() {
        // The counts are recomputed first. Then only view holders currently bound in itemList are
        // refreshed; positions with no bound holder give null and are skipped.
        gridAdapter?.recountGroups()
        val size = getShownItems()?.size ?: 0
        for (i in 0..size) {
            val holder = binding.itemList.findViewHolderForAdapterPosition(i) as? ItemViewHolder ?: continue
            (holder.getRootView() as? InventoryItemView)?.let { gridAdapter?.refreshGroupCount(it) }
        }
    }

    override fun onBind() {
        // The shared layout's filter and grid/list buttons of the kit lists (set up by
        // SelectableGridView) have no job here.
        binding.clearButton.visibility = View.GONE
        binding.menuButton.visibility = View.GONE
        binding.addButton.visibility = View.GONE
        binding.backButton.visibility = View.GONE
        // Brings back the header controls that the focus listener hid. Returning false leaves
        // SearchView to do its normal close handling.
        binding.searchView.setOnCloseListener {
            binding.countText.visibility = View.VISIBLE
            binding.sortButton.visibility = View.VISIBLE
            binding.showListButton.visibility = if (showAsList) View.GONE else View.VISIBLE
            binding.showGridButton.visibility =  if (showAsList) View.VISIBLE else View.GONE
            binding.addGroupButton.visibility =  if (showAsList) View.VISIBLE else View.GONE
            refreshControls()
            false
        }
        // Only gaining focus hides the controls. Losing focus changes nothing, so they come back
        // only through the close listener.
        binding.searchView.setOnQueryTextFocusChangeListener { view, b ->
            if (b) {
                binding.countText.visibility = View.GONE
                binding.sortButton.visibility = View.GONE
                binding.showListButton.visibility = View.GONE
                binding.showGridButton.visibility = View.GONE
                binding.addGroupButton.visibility = View.GONE
                binding.collapseButton.visibility = View.GONE
                binding.expandButton.visibility = View.GONE

            }
        }
        binding.searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String): Boolean {
                // Submitting is handled the same way as typing. Returning false leaves the default
                // submit behavior in place.
                onQueryTextChange(query)
                return false
            }

            override fun onQueryTextChange(newText: String): Boolean {
                // Text typed before the first setItems is neither applied nor stored in
                // searchText.
                if (gridAdapter == null)
                    return false
                searchText = newText
                gridAdapter?.setFilterText(newText)
                listAdapter?.setFilterText(newText)
                return false
            }
        })
        // The row cache of 20 keeps recently scrolled-off rows ready to reuse without binding them
        // again.
        binding.itemList.setHasFixedSize(true)
        binding.itemList.setItemViewCacheSize(20)


        // The empty-list guards on these buttons repeat the isEnabled state that refreshControls
        // sets.
        binding.showGridButton.setOnClickListener{
            if (items.isNotEmpty())
                showAsList = false
        }
        binding.showListButton.setOnClickListener{
            if (items.isNotEmpty())
                showAsList = true
        }
        binding.sortButton.setOnClickListener{ showSortOptions() }
        binding.addGroupButton.setOnClickListener{
            if (items.isNotEmpty())
                onAddGroupClicked?.onAdd()
        }
        binding.collapseButton.setOnClickListener{    if (items.isNotEmpty() )
            collapseAllGroups() }
        binding.expandButton.setOnClickListener{   if (items.isNotEmpty() )
            expandAllGroups() }

        binding.filterButton.setOnClickListener {
            showFilterMenu()
        }

    }

    /** Alle Gruppen zuklappen (nur Header sichtbar) – feuert onCollapseChanged(...) mit allen zugeklappten Gruppen */
    private fun collapseAllGroups() {
        // Takes the group of every grouped item, including non-header items. regroup collapses
        // only the headers, so the extra names have no effect.
        val groups = items.filter { it.group != null }.map { it.group ?: "" }
        regroup(groups.distinct())
        // Reports the groups actually collapsed, read back from groupedItems, rather than the
        // requested list.
        onCollapseChanged?.onClick(this, groupedItems.keys.map { it.group ?: "" })
        refreshControls()
        // updateItems makes the grid adapter read the changed groupedItems again.
        gridAdapter?.updateItems(items)
    }

    /** Alle Gruppen aufklappen – feuert onCollapseChanged(...) mit leerer Liste */
    private fun expandAllGroups() {
        // An empty list clears groupedItems, so onCollapseChanged receives an empty list.
        regroup(emptyList())
        onCollapseChanged?.onClick(this, groupedItems.keys.map { it.group ?: "" })
        refreshControls()
        gridAdapter?.updateItems(items)
    }

    private fun rebuildAdapters() {
        // Turns off the item animator for itemList, so data changes show without animation.
        binding.itemList.itemAnimator = null
        binding.countText.text = "[${items.size}]"

        // An existing adapter only gets new data and settings. Every callback below is wired once,
        // when the adapter is first created.
        gridAdapter?.let {
            it.setFavorites(favorites)
            it.setOwnedItems(ownedPaints)
            it.setWishlistItems(wishlistPaints)
            it.setUseGroups(useGroups)
            it.setSelection(selection)
            it.setRelatedProjects(itemToProject as Map<String?, Set<Any>>?)
            it.setRelatedMixes(itemToMix as Map<String?, Set<Any>>?)
            it.updateItems(items)
        } ?: run {
            // Selection mode is fixed when the adapter is created. Setting onSelectListener later
            // does not switch it.
            val managedSelect = onSelectListener != null
            val gAdapter = InventoryItemAdapter(context, items, managedSelect, groupedItems)
            gridAdapter = gAdapter
            gAdapter.setFavorites(favorites)
            gAdapter.setOwnedItems(ownedPaints)
            gAdapter.setWishlistItems(wishlistPaints)
            gAdapter.setUseGroups(useGroups)
            gAdapter.setSelection(selection)
            gAdapter.setRelatedProjects(itemToProject as Map<String?, Set<Any>>?)
            gAdapter.setRelatedMixes(itemToMix as Map<String?, Set<Any>>?)
            // Gruppenköpfe: zugeklappt gesperrt, aufgeklappt ohne Rückfrage entfernen
            gAdapter.setOnItemClickListener { request ->
                val item = request.item as InventoryItem?
                if (item?.paletteRef == null && item != null && groupedItems.containsKey(item)) {
                    // A collapsed header cannot be removed. The toast is shown, all rows are
                    // redrawn and the request is dropped.
                    ToastHelper.show(2131886261, asActivity(), 1)
                    gAdapter.notifyDataSetChanged()
                    return@setOnItemClickListener
                }
                // An expanded header is removed at once, without asking.
                if (item?.paletteRef == null && item != null && !groupedItems.containsKey(item)) {
                    request.perform()
                    return@setOnItemClickListener
                }
                // Items with a paletteRef need confirmation. Both cancel paths redraw the rows and
                // do not perform the request.
                AlertDialog.Builder(context, ThemeManager.dialogTheme)
                    .setTitle(context.getString(2131886315))
                    .setPositiveButton(2131886371) { dialog, _ ->
                        request.perform()
                        dialog.dismiss()
                    }
                    .setNegativeButton(R.string.cancel) { dialog, _ ->
                        gAdapter.notifyDataSetChanged()
                        dialog.dismiss()
                    }
                    .setOnCancelListener { gAdapter.notifyDataSetChanged() }
                    .create().show()
            }
            // Passes isGridItem false, so the item stays in items. Only the list adapter gets the
            // list again before the persistence delete.
            gAdapter.setSelectionListener { item -> deleteItem(item as InventoryItem?, false) }
            // After a drag, the list adapter gets the reordered items and the move is persisted as
            // a from/to pair.
            gAdapter.setRangeChangedListener { from, to ->
                listAdapter?.setItems(items)
                persistenceHandler?.move(from, to)
            }
            // remove returns null when the header was expanded, so the header is then collapsed
            // with every later item of its group. Otherwise removing it is what expands the
            // header.
            gAdapter.setOnExpandOrCollapsedClicked { _, item ->
                if (groupedItems.remove(item) == null) {
                    groupedItems[item] = ArrayList<InventoryItem>().also { l ->
                        var group: InventoryItem? = null
                        for (i in items) {
                            if (i == item)
                                group = i
                            if (group != null && group != i && i.group == item.group)
                                l.add(i)
                        }
                    }
                }
                // distinct guards against several headers sharing one group name.
                onCollapseChanged?.onClick(this, groupedItems.keys.map { it.group ?: "" }.distinct())
                refreshControls()
                gAdapter.updateItems(items)
            }
            // Checked only here at creation. If persistenceHandler is null at that moment, none of
            // these actions are wired, even if it is set later.
            if (persistenceHandler != null) {
                // The image loader callback persists the item it receives.
                gAdapter.setImageLoader { item -> persistenceHandler?.update(item as InventoryItem) }
                gAdapter.setOnEditClicked(ThrottledItemClickListener { item ->
                    onEditClicked?.onClick(this, item as InventoryItem)
                })
                // The add button gets a listener only if onAddToGroupClicked was set at creation;
                // otherwise the adapter receives null.
                gAdapter.setOnAddClicked(
                    if (onAddToGroupClicked != null) { group: String?, position: Int ->
                        if (group != null) onAddToGroupClicked?.invoke(group, position)
                    } else null
                )
                gAdapter.setOnEditCommentsClicked(ThrottledItemClickListener { item ->
                    showItemDetails(item as InventoryItem)
                })
                gAdapter.setOnCompareClicked(ThrottledItemClickListener { item ->
                    item as InventoryItem
                    val dialog = PaletteDialog()
                    val activity = asActivity()
                    // Items without a paletteRef, such as group headers, open nothing.
                    val paletteRef = item.paletteRef ?: return@ThrottledItemClickListener
                    dialog.show(activity, PaletteRefContainer(paletteRef.displayName).apply { paletteRefs.add(paletteRef) })
                })
                // The entry is cast unchecked to a pair of the item and its projects. The dialog
                // shows a copy of the project set and does not allow selection.
                gAdapter.setOnShowProjectsClicked(ThrottledItemClickListener { entry ->
                    entry as Pair<InventoryItem, Set<TrackingItem>>
                    val dialog = ProjectsDialog()
                    dialog.setSelectable(false)
                    val list = ArrayList(entry.second)
                    dialog.show(asActivity(), list)
                })
                gAdapter.setOnShowMixesClicked(ThrottledItemClickListener { entry ->
                    entry as Pair<InventoryItem, Set<PaletteRef>>
                    val dialog = MixesDialog()
                    // Nur-Lese-Container für die zugeordneten Mischungen
                    dialog.show(asActivity(), object : PaletteContainer {
                        // Both add overloads ignore their input and return an empty list, so
                        // additions made in the dialog go nowhere.
                        override fun addPaletteRefs(refs: List<PaletteRef>, flag: Boolean): List<PaletteRef> =
                            emptyList()

                        // Each read builds a new list from the set, so changes to it never reach
                        // entry.second.
                        override val paletteRefs: List<PaletteRef>
                            get() = entry.second.toMutableList()

                        override val uuid: String
                            get() = ""

                        override fun addPaletteRefs(
                            refs: List<PaletteRef>,
                            flag: Boolean,
                            map: Map<String, Image>?
                        ): List<PaletteRef> = emptyList()
                    })
                })
                // Opens only when the item's paletteRef has a product, passing its entry along.
                gAdapter.setOnSubmitChangeRequestClicked(ThrottledItemClickListener { item ->
                    item as InventoryItem
                    val dialog = ProductDialog()
                    val activity = asActivity()
                    val product = item.paletteRef?.product
                    if (product != null)
                        dialog.show(activity, product, item.paletteRef?.entry)
                })
            }
            gAdapter.setOnFavoriteClicked(onFavoriteClicked)
            // Increment goes to onPreviewLongPress and decrement to onMoveToInventoryClicked, as
            // captured at creation.
            gAdapter.setOnIncrementClicked(onPreviewLongPress)
            gAdapter.setOnDecrementClicked(onMoveToInventoryClicked)
            gAdapter.setOnFindSimilarInInventoryClicked(onFindSimilarInInventoryClicked)
            gAdapter.setOnFindSimilarClicked(onFindSimilarClicked)
            gAdapter.setOnMarkOrderedClicked(onMarkOrderedClicked)
            // With exactly one image it is opened directly. Zero or several images open a
            // read-only picker with the full list.
            gAdapter.setOnCommentImageClicked(ItemClickListener<Any> { view, c ->
                val comment = c as Comment
                if (comment.images.size == 1)
                    onShowImageClicked?.onClick(view, comment.images[0])
                else {
                    val dialog = ImagesDialog()
                    dialog.setEditable(false)
                    dialog.show(asActivity(), comment.images)
                }
            })
            // A header tap goes to onSelect in selection mode and to onItemClicked otherwise. Both
            // adapters are then redrawn so the selection state matches.
            gAdapter.setHeaderAdapter(ItemClickListener<Any> { view, item ->
                if (onSelectListener != null)
                    onSelectListener?.onSelect(item)
                else
                    onItemClicked?.onClick(view, item as InventoryItem)
                listAdapter?.notifyDataSetChanged()
                gAdapter.notifyDataSetChanged()
            })
            // The grid is redrawn only when a long-press handler exists. The list adapter is
            // always redrawn.
            gAdapter.setFooterAdapter(ItemClickListener<Any> { view, item ->
                onLongPress?.onClick(view, item as InventoryItem)
                listAdapter?.notifyDataSetChanged()
                if (onLongPress != null)
                    gAdapter.notifyDataSetChanged()
            })
            // The InventoryItemAdapter is set on itemList, the view that list mode shows.
            binding.itemList.adapter = gridAdapter

            // No drag helper is attached in managed selection mode.
            if (!managedSelect) {
                if (itemDragCallback != null)
                {
                    // Reuses the existing callback so a second ItemTouchHelper is not attached to
                    // the same RecyclerView.
                    itemDragCallback?.setAdapter(gAdapter)
                }
                else
                {
                    val callback = ItemDragCallback(gAdapter)
                    itemDragCallback = callback
                    val touchHelper = ItemTouchHelper(callback)
                    touchHelper.attachToRecyclerView(binding.itemList)
                }
            }
        }

        if (listAdapter != null)
        {
            listAdapter?.setItems(items)
        }
        else {
            val listAdapter = InventoryItemAdapter2(context, items)
            // The selection is cast to a MutableSet and handed over only here, at creation.
            listAdapter.setSelectedRefs(selection as MutableSet<PaletteRef?>?)
            this.listAdapter = listAdapter
            listAdapter.setHeaderAdapter(ItemClickListener<Any> { v, item ->
                if (onSelectListener != null)
                    onSelectListener?.onSelect(item)
                else
                    onItemClicked?.onClick(v, item as InventoryItem)
                gridAdapter?.notifyDataSetChanged()
                listAdapter.notifyDataSetChanged()
            })
            // Without a selection listener, a long press offers the restore dialog. With one, it
            // goes to onLongPress and both adapters are redrawn.
            listAdapter.setFooterAdapter(ItemClickListener<Any> { v, item ->
                if (onSelectListener == null)
                    showAddItemDialog(item as InventoryItem)
                else {
                    onLongPress?.onClick(v, item as InventoryItem)
                    gridAdapter?.notifyDataSetChanged()
                    listAdapter.notifyDataSetChanged()
                }
            })
            // InventoryItemAdapter2 is set on itemGrid, the view that grid mode shows.
            binding.itemGrid.adapter = listAdapter
        }



        // Applies the last query again so new data stays filtered the same way.
        val s = searchText
        if (s != null) {
            gridAdapter?.setFilterText(s)
            listAdapter?.setFilterText(s)
        }

        // INVISIBLE keeps the button's space in the layout when no add-group handler exists. In list
        // mode this overrides the visibility that refreshControls set just before.
        if (showAsList)
            binding.addGroupButton.visibility = if (onAddGroupClicked == null) View.INVISIBLE else View.VISIBLE
    }

    /**
     * Only header items (no paletteRef) whose group is in collapsed become keys. Each key's value
     * holds every later item with the same group, in list order; matches are not limited to
     * adjacent items. A null collapsed list or a null group never collapses anything. This is
     * quadratic in the item count.
     */
    private fun regroup(collapsed: List<String>?) {
        groupedItems.clear()
        for (item in items) {
            if (item.paletteRef == null && collapsed != null && collapsed.contains(item.group)) {
                val relatedItems = ArrayList<InventoryItem>().also { l ->
                    var group: InventoryItem? = null
                    for (i in items) {
                        if (i == item)
                            group = i
                        if (group != null && group != i && i.group == item.group)
                            l.add(i)
                    }
                }
                groupedItems[item] = relatedItems
            }
        }
    }

    // ---------- Dialoge / Menüs ----------
    private fun showSortOptions() {
        // Six sort modes are always offered.
        val sortMenu = ContextMenuBuilder(asActivity())
            .addItem(context.getString(R.string.sortByNameAsc), R.drawable.ic_sort_asc) { sortByNameAsc() }
            .addItem(context.getString(R.string.sortByNameDesc), R.drawable.ic_sort_desc) { sortByNameDesc() }
            .addItem(context.getString(R.string.sortByHue), R.drawable.ic_palette) { sortByHue() }
            .addItem(context.getString(R.string.sortByCategoryThenName), R.drawable.ic_sort_asc) { sortByTypeAndName() }
            .addItem(context.getString(R.string.sortByIsmDesc), R.drawable.ic_sort_desc) { sortByCode() }
            .addItem(context.getString(R.string.sortByIsmDesc2), R.drawable.ic_sort_desc) { sortByCode2() }
        // The project and mix submenu is offered only when at least one of the related maps is
        // set.
        if (itemToProject != null || itemToMix != null)
            sortMenu.addItem(context.getString(R.string.openMixSort), R.drawable.ic_steps) { openSortMenu() }
        sortMenu.show(binding.sortButton, asActivity())
    }
    private fun sortByNameAsc() { onSortSelected?.onClick(this, SortMode.NAME_ASC) }
    private fun sortByNameDesc() { onSortSelected?.onClick(this, SortMode.NAME_DESC) }
    private fun sortByHue() { onSortSelected?.onClick(this, SortMode.HUE) }
    private fun sortByTypeAndName() { onSortSelected?.onClick(this, SortMode.TYPE_AND_NAME) }
    private fun sortByCode() { onSortSelected?.onClick(this, SortMode.CODE) }
    private fun sortByCode2() { onSortSelected?.onClick(this, SortMode.CODE2) }

    private fun openSortMenu() {
        // These four modes need the project and mix maps, which is why this menu is reached only
        // through showSortOptions.
        val mixSortMenu = ContextMenuBuilder(asActivity())
            .addItem(context.getString(R.string.sortByMostProjects), R.drawable.ic_sort_desc,) { sortByMostProjects() }
            .addItem(context.getString(R.string.sortByMostFewProjects), R.drawable.ic_sort_asc) { sortByLeastProjects() }
            .addItem(context.getString(R.string.sortByMostMixes), R.drawable.ic_sort_desc) { sortByMostMixes() }
            .addItem(context.getString(R.string.sortByLeastMixes), R.drawable.ic_sort_asc) { sortByLeastMixes() }

        mixSortMenu.show(binding.sortButton, asActivity())
    }

    /**
     * The offered entries depend on filterMode. With null, the menu shows owned-only and wishlist.
     * With 0 it shows show-all and wishlist. With 1 it shows show-all and owned-only. The current
     * choice is never offered again.
     */
    private fun showFilterMenu() {
        val mixSortMenu = ContextMenuBuilder(context)
        if (filterMode != null)
            mixSortMenu.addItem(context.getString(R.string.showAll), R.drawable.ic_filter_cancel) {
                filterMode = null
                // filterMode is already null here, so both adapters receive the cleared filter.
                gridAdapter?.setStockFilter(null)
                listAdapter?.setOwnedFilter(filterMode)
                // The filter icon shows whether a filter is active.
                binding.filterButton.setImageDrawable( ContextCompat.getDrawable(asActivity(), R.drawable.ic_filter_cancel))
            }
        if (filterMode == null || filterMode != 0)
            mixSortMenu.addItem(context.getString(R.string.ownedOnly), R.drawable.ic_filter) {
                filterMode = 0
                gridAdapter?.setStockFilter(filterMode)
                listAdapter?.setOwnedFilter(filterMode)
                binding.filterButton.setImageDrawable( ContextCompat.getDrawable(asActivity(), R.drawable.ic_filter))
            }

        if (filterMode == null || filterMode != 1) {
            mixSortMenu.addItem(context.getString(R.string.removedFromWishlist), R.drawable.ic_filter) {
                filterMode = 1
                gridAdapter?.setStockFilter(filterMode)
                listAdapter?.setOwnedFilter(filterMode)
                binding.filterButton.setImageDrawable( ContextCompat.getDrawable(asActivity(), R.drawable.ic_filter))
            }
        }


        mixSortMenu.show(binding.filterButton, asActivity())
    }

    private fun sortByMostProjects() { onSortSelected?.onClick(this, SortMode.MOST_PROJECTS) }
    private fun sortByLeastProjects() { onSortSelected?.onClick(this, SortMode.LEAST_PROJECTS) }
    private fun sortByMostMixes() { onSortSelected?.onClick(this, SortMode.MOST_MIXES) }
    private fun sortByLeastMixes() { onSortSelected?.onClick(this, SortMode.LEAST_MIXES) }

    private fun showItemDetails(item: InventoryItem) {
        // Items without a paletteRef open no dialog.
        val ref = item.paletteRef ?: return
        CommentsDialog().run {
            // A data change persists the item and redraws the grid. The image and comment
            // callbacks route to image deletion and comment removal.
            dataChangedListener = DataChangedListener { refreshItemViewsAfter(item) }
            editCommentListener = AmountChangeListener { onImageSelected(it as Image) }
            commentClickListener = AmountChangeListener { onCommentRemoved(ref, it as Comment) }
            showPalette(this@InventoryView.asActivity(), ref)
        }
    }

    private fun refreshItemViewsAfter(item: InventoryItem) {
        // The item is persisted before the grid is redrawn; the list adapter is not redrawn here.
        persistenceHandler?.update(item)
        gridAdapter?.notifyDataSetChanged()

    }

    /**
     * Confirming calls deleteItem with isGridItem true, so the item leaves this view's list and
     * both adapters and is passed to persistenceHandler.delete. Cancel does nothing.
     */
    private fun showAddItemDialog(item: InventoryItem){
        val listener = { _: DialogInterface, i: Int ->
            when (i) {
                DialogInterface.BUTTON_POSITIVE -> {
                    deleteItem(item, true)
                }
                DialogInterface.BUTTON_NEGATIVE -> {
                }
            }
        }
        AlertDialog.Builder(context, ThemeManager.dialogTheme)
            .setTitle(R.string.promptRestoreItem)
            .setPositiveButton(R.string.menuAdd, listener)
            .setNegativeButton(R.string.cancel, listener)
            .create().show()
    }

    private fun onCommentRemoved(ref: PaletteRef, comment: Comment) {
        // The comment is removed from the in-memory ref before the handler deletes it, so the
        // redraw already shows it gone.
        ref.comments.remove(comment)
        commentHandler?.delete(comment)
        gridAdapter?.notifyDataSetChanged()
    }

    private fun onImageSelected(image: Image) { imageHandler?.delete(image) }

    /**
     * A null item is ignored.
     */
    private fun deleteItem(inventoryItem: InventoryItem?, isGridItem: Boolean) {
        if (inventoryItem == null)
            return

        // Only this branch removes the item from items. The other branch just sends the unchanged
        // list to the list adapter. Both branches persist the delete and refresh the controls.
        if (isGridItem) {
            items.remove(inventoryItem)
            gridAdapter?.updateItems(items)
            listAdapter?.setItems(items)
        }
        else
            listAdapter?.setItems(items)
        persistenceHandler?.delete(inventoryItem)
        refreshControls()
    }

    private fun refreshControls() {
        // Counts header items (group set, no paletteRef). For example, with 3 headers and 1
        // collapsed the counts differ, so collapse shows. With 3 of 3 collapsed, or with no
        // headers at all, expand shows.
        val groups = items.filter { it.group != null && it.paletteRef == null }.map { it.group ?: "" }
        val everythingCollapsed = (groups.size == groupedItems.size)

        binding.collapseButton.visibility = if (showAsList && !everythingCollapsed) View.VISIBLE else View.GONE
        binding.expandButton.visibility = if (showAsList && everythingCollapsed) View.VISIBLE else View.GONE
        binding.addGroupButton.visibility = if (showAsList) View.VISIBLE     else View.GONE
        binding.showListButton.isEnabled = items.isNotEmpty()
        binding.showGridButton.isEnabled = items.isNotEmpty()
        binding.addGroupButton.isEnabled = items.isNotEmpty()
        binding.collapseButton.isEnabled = items.isNotEmpty()
        binding.expandButton.isEnabled = items.isNotEmpty()
        binding.countText.text = "[${items.size}]"
    }
}
