/*
 * Shows paint sets as one flat RecyclerView list in which each set gives a header row, keyed by
 * the shared placeholder ref, followed by one row per palette ref unless the set is collapsed.
 * setData stores the sets and inventory lists and then builds or updates the PaintItemAdapter.
 * refresh, toggleCollapsed and removeRef rebuild the items list from paintSets, collapsed, group
 * and useFilter, then ask the adapter to reapply its filter. Whether dataHandler is set when the
 * adapter is first created decides the wiring: editable lists get menus, removal dialogs, image
 * editing, the palette editor and swipe handling. User actions leave through the listener
 * properties, and edits are reported through dataHandler, deletionHandler, commentDeletionHandler
 * and collapseHandler.
 */
package de.garbelio.trackmytime.view

import app.adapter.PaintItemAdapter
import android.content.Context
import android.content.DialogInterface
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.view.menu.MenuPopupHelper
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import listeners.ItemClickListener
import app.databinding.ListLayoutBinding
import de.garbelio.trackmytime.model.common.Comment
import de.garbelio.trackmytime.model.common.Image
import de.garbelio.trackmytime.model.inventory.InventoryItem
import de.garbelio.trackmytime.model.inventory.PaintSet
import de.garbelio.trackmytime.model.palette.PaletteEntry
import de.garbelio.trackmytime.model.palette.PaletteRef
import de.garbelio.trackmytime.view.items.BaseBindingView
import de.garbelio.trackmytime.view.items.PaletteItemView3
import app.dialogs.ImagePickerSheet
import app.dialogs.PaletteEditFragment
import app.ui.ContextHelper
import app.ui.ContextMenuBuilder
import app.ui.ImageSwipeCallback
import app.ui.ImageZoomer
import app.listeners.AmountChangeListener
import app.listeners.DataChangedListener
import app.listeners.SelectionListener
import items.PaintSetItem
import palette.PaletteGroupItem
import app.cleanup.ThemeManager
import util.anyMatch
import util.dispatchClick
import java.util.ArrayList
import java.util.HashSet

class PaintSetsView(context: Context, attrs: AttributeSet) :
    BaseBindingView<ListLayoutBinding>(context, 2131493185, attrs) {

    /**
     * Receives the whole collapsed set after every toggleCollapsed, including those run by
     * selectAll and deselectAll; setExpanded and setCollapsed change the set without calling it.
     */
    var collapseHandler: AmountChangeListener<HashSet<PaintSet>>? = null
    /**
     * Called by onRemoveClicked only when a header row is removed, with the removed set; removing
     * a single ref is reported through dataHandler instead.
     */
    var deletionHandler: AmountChangeListener<PaintSet>? = null
    /**
     * Called when the palette editor deletes a comment, except for transient refs.
     */
    var commentDeletionHandler: AmountChangeListener<Comment>? = null
    /**
     * Only sets whose groups contain this name are listed by rebuildItems. Setting null hides the
     * list layout, and nothing here makes it visible again when a name is set later.
     */
    var group: String? = null
        set(value) {
            field = value
            if (value == null) {
                binding.listLayout.visibility = View.GONE
            }
        }

    // Ref copied via the item menu, pasted into a set later
    private var currentRef: PaletteRef? = null
    var zoom: ImageZoomer? = null
    /**
     * Passed to the adapter as owned paints whenever updateAdapter runs.
     */
    private var owned: List<InventoryItem>? = null
    private var wishlist: List<InventoryItem>? = null
    /**
     * Held by reference: removeRef removes header sets from this caller-supplied list directly.
     */
    private var paintSets: MutableList<PaintSet>? = null
    /**
     * Created once by updateAdapter; later calls only push new data into it.
     */
    var adapter: PaintItemAdapter? = null
        private set
    /**
     * Created with the first adapter when dataHandler is set; the ItemTouchHelper is attached to
     * the recycler view only while this is still null.
     */
    private var reorderCallback: ImageSwipeCallback? = null
    /**
     * Last editor opened by openPaletteEditor; setData uses its ref uuid to point it at the
     * matching ref in newly supplied data.
     */
    private var paletteEditor: PaletteEditFragment? = null
    private val actionMode: MenuPopupHelper? = null
    /**
     * When true, rebuildItems skips every set that belongs to any group; the setter rebuilds the
     * list at once.
     */
    var useFilter = false
        set(value) {
            field = value
            refresh()
        }
    /**
     * Pushed into the adapter and followed by a full notifyDataSetChanged, so every row rebinds.
     */
    var selectedSet: PaintSet? = null
        set(value) {
            field = value
            adapter?.let {
                it.setSelectedPaintSet(value)
                it.notifyDataSetChanged()
            }
        }
    /**
     * Read only in updateAdapter, so a new value reaches the adapter on the next setData.
     */
    var selection: Set<PaletteRef>? = null

    var onItemClicked: ItemClickListener<PaintSetItem>? = null
    var onItemEditClicked: ItemClickListener<PaintSetItem>? = null
    var onDownloadClicked: ItemClickListener<PaintSetItem>? = null
    var onItemLongClicked: ItemClickListener<PaintSetItem>? = null
    var onAddClicked: SelectionListener<PaintSet>? = null
    var onShareClicked: SelectionListener<PaintSet>? = null
    var onAddToInventoryClicked: SelectionListener<PaletteRef>? = null
    var onCloneClickedClicked: SelectionListener<Pair<PaletteRef, PaintSet>>? = null
    var onAddToWishlistClicked: SelectionListener<PaletteRef>? = null
    var onFindSimilarClicked: SelectionListener<PaintSetItem>? = null
    var onFindSimilarInInventoryClicked: SelectionListener<PaintSetItem>? = null
    var onComposeClicked: SelectionListener<PaintSetItem>? = null
    var dataHandler: DataChangedListener? = null

    /**
     * Sets whose ref rows are hidden; their header rows stay in the list.
     */
    val collapsed = HashSet<PaintSet>()
    /**
     * Shared with the adapter by reference; rebuildItems clears and refills this same list.
     */
    private var items = ArrayList<PaintSetItem>()

    override fun onBind() {
        binding.searchView.setOnQueryTextListener(object :
            SearchView.OnQueryTextListener {
            // Returning false leaves the SearchView's default handling in place.
            override fun onQueryTextChange(newText: String): Boolean {
                setFilterText(newText)
                return false
            }

            // Submitting filters exactly as typing does.
            override fun onQueryTextSubmit(query: String): Boolean {
                this.onQueryTextChange(query)
                return false
            }

        })
        zoom = ImageZoomer(context, binding.frameLayout, binding.imageViewer)
        // The back button collapses every set and is shown only while none are collapsed; the menu
        // button expands them all and is shown only while some are collapsed.
        binding.backButton.setOnClickListener { selectAll() }
        binding.menuButton.setOnClickListener { deselectAll() }
    }

    /**
     * Compares by uuid because refs in newly supplied data are different objects from the one the
     * editor holds.
     */
    private fun matchesPaletteEditor(r: PaletteRef): Boolean = r.uuid == paletteEditor?.paletteRef?.uuid

    fun setData(
        paintSets: MutableList<PaintSet>,
        owned: List<InventoryItem>,
        wishlist: List<InventoryItem>
    ) {
        this.paintSets = paintSets
        this.owned = owned
        this.wishlist = wishlist
        // Items and the adapter are rebuilt before the editor is pointed at the new refs.
        updateAdapter()
        // While the editor is attached, each set's first ref with the editor's uuid gets an entry
        // built from its display name and colours if it has a product but no entry, and the editor
        // is set to it. When several sets match, the last one processed is the one left in the
        // editor.
        if (paletteEditor?.isAdded == true) {
            paintSets.forEach { set ->
                set.paletteRefs.find { r -> r.uuid == paletteEditor?.paletteRef?.uuid }?.let { palette ->
                    if (palette.entry == null && palette.product != null) {
                        palette.entry =
                            PaletteEntry(palette.displayName, palette.displayColor).apply {
                                color2 = palette.displayColor2
                            }
                    }
                    paletteEditor?.setRef(palette)
                }
            }
        }
        // Rebinds the editor's callbacks to the first set holding the ref and to the first
        // matching ref, so later edits change the new objects.
        if (paletteEditor?.isAdded == true) {
            val paintSet = paintSets.firstOrNull { it.paletteRefs.anyMatch(::matchesPaletteEditor) }
            val palette =
                paintSets.flatMap { s -> s.paletteRefs.filter { r -> r.uuid == paletteEditor?.paletteRef?.uuid } }
                    .firstOrNull()
            if (paletteEditor != null && paintSet != null && palette != null) {
                bindEditor(paletteEditor!!, paintSet, palette)
            }
        }
        if (actionMode?.isShowing == true) {
            actionMode?.dismiss()
        }
    }

    /**
     * Button visibility first, then rows, then the adapter filter over the rebuilt rows.
     */
    fun refresh() {
        updateEmptyViews()
        rebuildItems()
        adapter?.applyFilter()
    }

    private fun showItemMenu(v: View?, model: PaintSetItem) {
        if (v == null) {
            return
        }
        // True for header rows, which open the set menu; ref rows open the paint menu.
        val isEmpty = model.groupItem.ref == placeholder
        val cm = ContextMenuBuilder(ContextHelper.get(this))
        if (isEmpty) {
            // Edit is offered only on editable lists, and only when this header's group item is
            // among the current rows.
            if (dataHandler != null && items.any { it.groupItem == model.groupItem }) {
                cm.addItem(
                    resources.getString(2131886432),
                    2131231029
                ) {
                    onItemEditClicked?.onItemClick(v, model)
                }
            }
            cm.addItem(
                resources.getString(2131886436),
                2131231049
            ) {
                showItemImages(v, model)
            }
            // Pastes a new ref built from only the copied ref's entry and product, persists it and
            // rebuilds the list.
            if (currentRef != null && dataHandler != null) cm.addItem(
                resources.getString(2131886843),
                2131230941
            ) {
                val newRef = PaletteRef(currentRef?.entry, currentRef?.product)
                model.paintSet.add(newRef)
                dataHandler?.onDataChanged()
                refresh()
            }
            // When the copied ref has comments, a second item passes the copied ref and the target
            // set to onCloneClickedClicked.
            if (currentRef != null && dataHandler != null && !currentRef?.comments.isNullOrEmpty()) cm.addItem(
                resources.getString(2131886843),
                2131230941,
            ) {
                onCloneClickedClicked?.let { listener ->
                    currentRef?.let { ref -> listener.onSelected(Pair(ref, model.paintSet)) }
                }
            }
            cm.addItem(
                resources.getString(2131887097),
                2131230992
            ) {
                onShareClicked?.onSelected(model.paintSet)
            }.show(v, ContextHelper.get(this))
        } else {
            // Ref-row menu; copy and comment entries appear only when the list is editable.
            if (dataHandler != null) cm.addItem(
                resources.getString(2131886126),
                2131231075,
            ) {
                // Walks up from the pressed view to its PaletteItemView3 row and starts that row's
                // comment action; nothing happens if no such row is found.
                val itemView = findItemView(v)
                if (itemView != null) {
                    itemView.dispatchCommentClick()
                }
            }
            if (dataHandler != null) cm.addItem(
                resources.getString(2131886331),
                2131230939
            ) {
                // Remembered until another ref is copied; pasting does not clear it.
                currentRef = model.groupItem.ref
            }
            cm.addItem(
                resources.getString(2131886136),
                2131231017
            ) {
                onAddToInventoryClicked?.onSelected(model.groupItem.ref)
            }
                .addItem(
                    resources.getString(2131886141),
                    2131230925
                ) {
                    onAddToWishlistClicked?.onSelected(model.groupItem.ref)
                }
            // Each optional entry appears only when its listener is set.
            if (onFindSimilarInInventoryClicked != null) cm.addItem(
                resources.getString(2131886493),
                2131231017
            ) {
                onFindSimilarInInventoryClicked?.onSelected(model)
            }
            if (onFindSimilarClicked != null) cm.addItem(
                resources.getString(2131886492),
                2131231078
            ) {
                onFindSimilarClicked?.onSelected(model)
            }
            if (onComposeClicked != null) cm.addItem(
                resources.getString(2131886309),
                2131230997
            ) {
                onComposeClicked?.onSelected(model)
            }
            cm.show(v, ContextHelper.get(this))
        }
    }

    /**
     * Returns v itself or its nearest ancestor that is a PaletteItemView3, or null when the parent
     * chain runs out.
     */
    private fun findItemView(v: View?): PaletteItemView3? {
        var v = v
        while (true) {
            if (v == null)
                return null
            if (v is PaletteItemView3)
                return v
            v = v.parent as View?
        }
    }

    private fun toggleCollapsed(model: PaintSetItem? = null) {
        // remove returns false when the set was not collapsed, so the set is then added: one call
        // flips its state. Without a model only the notify and rebuild run.
        if (model != null && !collapsed.remove(model.paintSet)) collapsed.add(model.paintSet)
        collapseHandler?.onChanged(collapsed)
        rebuildItems()
        adapter?.applyFilter()
        updateEmptyViews()
    }

    /**
     * && binds tighter than ||, so a set is skipped when a group is chosen and the set is not in
     * it, or when useFilter is on and the set has any group. Example: with group null and
     * useFilter true, a set with groups ["A"] is skipped and a set with no groups is listed.
     */
    private fun rebuildItems() {
        items.clear()
        paintSets?.forEach { set ->
            val isCollapsed = collapsed.contains(set)
            val selectedGroup = group
            if (selectedGroup != null && !set.groups.contains(selectedGroup) || useFilter && set.groups.isNotEmpty()) {
                return@forEach
            }
            // The header row carries the placeholder ref, the set name, its collapsed state and
            // all of its refs; the last flag is true unless the set is transient.
            items.add(
                PaintSetItem(
                    PaletteGroupItem(
                        placeholder,
                        set.name,
                        false,
                        isCollapsed,
                        set.paletteRefs,
                        !set.transient
                    ),
                    set
                )
            )
            // Collapsed sets add only their header. Each listed ref has its group overwritten with
            // the set name, and its row key is the name joined with the set's hashCode, for
            // example "Reds" and 42 give "Reds42".
            if (!isCollapsed)
                set.paletteRefs.map {
                    it.group = set.name
                    PaintSetItem(
                        PaletteGroupItem(
                            it,
                            set.name + set.hashCode()
                        ), set
                    )
                }.let { it ->
                    items.addAll(it)
                }
        }
    }

    /**
     * The two buttons are never shown together: back while nothing is collapsed, menu otherwise.
     */
    private fun updateEmptyViews() {
        binding.backButton.visibility = if (collapsed.isEmpty()) View.VISIBLE else View.GONE
        binding.menuButton.visibility = if (collapsed.isEmpty()) View.GONE else View.VISIBLE
    }

    private fun showCommentImages(view: View, comment: Comment) {
        // Exactly one image opens the zoom in place; zero or several open the picker sheet.
        if (comment.images.size == 1)
            zoom?.open(view, comment.images[0])
        else
            ImagePickerSheet().apply {
                setStartExpanded(true)
            }.show(ContextHelper.get(this), comment.images, null)

    }

    private fun showItemImages(view: View, model: PaintSetItem) {
        // Zooms only on read-only lists with exactly one image; editable lists always open the
        // sheet so images can be added, edited or removed.
        if (dataHandler == null && model.paintSet.images.size == 1) {
            zoom?.open(view, model.paintSet.images[0])
        } else
            ImagePickerSheet().apply {
                setStartExpanded(true)
                configureImageDialog(this, model)
            }.show(ContextHelper.get(this), model.paintSet.images, null)
    }

    private fun bindEditor(it: PaletteEditFragment, set: PaintSet, ref: PaletteRef) {
        // Transient refs still refresh the list but are never reported as changed data.
        it.setOnRefChanged { _ ->
            if (!ref.isTransient) dataHandler?.onDataChanged()
            refresh()
        }
        it.setOnChanged {
            refresh()
            if (!ref.isTransient) dataHandler?.onDataChanged()
        }
        it.setOnCommentDeleted { comment ->
            refresh()
            if (!ref.isTransient) commentDeletionHandler?.onChanged(comment)
        }
        it.setRef(ref)
    }

    private fun configureImageDialog(
        it: ImagePickerSheet,
        model: PaintSetItem
    ) {
        // The sheet is editable only when dataHandler is set, and only then are the edit, add and
        // remove callbacks installed.
        it.setEditable(dataHandler != null)
        it.setPaintRefs(model.paintSet.paletteRefs)
        dataHandler?.let { handler ->

            it.setOnImageEdited { old, image ->
                val idx = model.paintSet.images.indexOf(old)
                if (idx >= 0) {
                    model.paintSet.images[idx] = image
                    handler.onDataChanged()
                    refresh()
                }
            }
            it.setOnAddListener {
                handler.onDataChanged()
                refresh()
            }
            it.setImageActionListener { _, image ->
                model.paintSet.remove(image as Image)
                handler.onDataChanged()
                refresh()
            }

        }
    }

    private fun removeRef(set: PaintSet, ref: PaletteRef) {
        // A header removes the whole set and lowers refCount on every ref entry in it. A ref row
        // removes one ref. Counts drop only when the removal actually happened.
        if (ref == placeholder) {
            if (paintSets?.remove(set) == true) set.paletteRefs.forEach { r -> r.entry?.let { it.refCount-- } }
        } else {
            if (set.paletteRefs.remove(ref)) ref.entry?.let { it.refCount-- }
        }
        rebuildItems()
        adapter?.applyFilter()
    }

    private fun updateAdapter(
    ) {
        // Rows are rebuilt before they are handed to the adapter, new or existing.
        rebuildItems()
        val existingAdapter = adapter
        if (existingAdapter != null) {
            existingAdapter.setHighlightedRefs(selection)
            existingAdapter.setOwnedPaints(owned)
            existingAdapter.setWishlistPaints(wishlist)
            existingAdapter.setItems(items)
        } else {
            adapter = PaintItemAdapter(
                context,
                items
            ).apply {
                setHighlightedRefs(selection)
                setOwnedPaints(owned)
                setWishlistPaints(wishlist)

                // The editable wiring is chosen once, when the adapter is created, from whether
                // dataHandler is set then.
                if (dataHandler != null) {
                    setOnAddListener { _, model ->
                        onAddClicked?.onSelected(model.paintSet)
                    }
                    setPrimaryActionListener { dataHandler?.onDataChanged() }
                    setSecondaryActionListener { onCommentChanged(it) }
                    setOnOptionsListener { view, model -> onItemMenuRequested(view, model) }
                    setOnImageListener { view, model -> showItemImages(view, model) }
                    setOnCommentImageListener { view, comment -> showCommentImages(view, comment) }
                    setOnDownloadListener(onDownloadClicked)
                    setOnCollapseListener { _, model -> toggleCollapsed(model) }
                    // A header tap toggles collapse; a ref-row tap opens the palette editor.
                    setHeaderAdapter(ItemClickListener<PaintSetItem> { _, model ->
                        if (model.groupItem.ref == placeholder) {
                            toggleCollapsed(model)
                        } else
                            openPaletteEditor(model)
                    })
                    // Long presses go to onItemLongClicked, and the filter is reapplied
                    // afterwards.
                    setFooterAdapter(ItemClickListener<PaintSetItem> { view, model ->
                        onItemLongClicked?.let { listener ->
                            dispatchClick(listener, view, model)
                            adapter?.applyFilter()
                        }
                    })
                    setOnItemClickListener { request ->
                        val model = request.item as PaintSetItem
                        // Ref rows perform the request immediately.
                        if (model.groupItem.ref != placeholder) {
                            request.perform()
                        } else {
                            // Header rows ask before the whole set is removed
                            val builder = AlertDialog.Builder(this@PaintSetsView.context, ThemeManager.dialogTheme)
                                .setTitle(if (group != null) 2131886379 else 2131886385)
                                .setPositiveButton(2131886371) { dl, _ ->
                                    request.perform()
                                    dl.dismiss()
                                }
                            // With a group chosen, a third button only takes the set out of that
                            // group and persists this; the set itself stays.
                            if (group != null) {
                                builder.setNeutralButton(2131887022) { dl, _ ->
                                    model.paintSet.groups.remove(group)
                                    dataHandler?.onDataChanged()
                                    rebuildItems()
                                    adapter?.applyFilter()
                                    dl.dismiss()
                                }
                            }
                            // The dialog cannot be cancelled by the user, so one of its buttons
                            // must close it; the negative one reapplies the filter.
                            builder.setNegativeButton(2131886258) { dl, which -> onDialogDismissed(dl, which) }
                                .setCancelable(false).create().show()
                        }
                    }
                    // Selection removes the row: the whole set for headers, otherwise one ref.
                    setSelectionListener { onRemoveClicked(it as PaintSetItem) }
                } else {
                    // Read-only lists get the options menu only when both inventory and wishlist
                    // listeners are set.
                    if (onAddToInventoryClicked != null && onAddToWishlistClicked != null) {
                        setOnOptionsListener { view, model -> onItemMenuRequested(view, model) }
                    }
                    setFooterAdapter(ItemClickListener<PaintSetItem> { view, model -> handleItemLongClick(view, model) })
                    setOnDownloadListener(onDownloadClicked)
                    setOnCollapseListener { _, model -> toggleCollapsed(model) }
                    setOnImageListener { view, model -> showItemImages(view, model) }
                    setHeaderAdapter(ItemClickListener<PaintSetItem> { view, model -> handleItemClick(view, model) })
                }
            }
            updateEmptyViews()
            // Swipe handling is attached only for editable lists.
            binding.recyclerView.setAdapter(adapter)
            if (dataHandler != null)
                if (reorderCallback != null) reorderCallback!!.setAdapter(adapter!!)
                else
                    ImageSwipeCallback(adapter!!).also {
                        reorderCallback = it
                        ItemTouchHelper(it).attachToRecyclerView(binding.recyclerView)
                    }
        }
    }

    private fun onItemMenuRequested(view: View, model: PaintSetItem) {
        showItemMenu(view, model)
    }

    private fun onCommentChanged(comment: Comment) {
        dataHandler?.onDataChanged()
    }

    /**
     * Fills in a missing entry from the product's display values, as setData does, so the editor
     * always has an entry to edit.
     */
    fun openPaletteEditor(model: PaintSetItem) {
        PaletteEditFragment().apply {
            val ref = model.groupItem.ref
            if (ref.entry == null && ref.product != null) {
                ref.entry = PaletteEntry(ref.displayName, ref.displayColor).apply {
                    color2 = ref.displayColor2
                }
            }
            bindEditor(this, model.paintSet, ref)
            open(ContextHelper.get(this@PaintSetsView), ref, true)
            // Stored so that later setData calls can point it at fresh refs.
            paletteEditor = this
        }
    }

    private fun handleItemClick(view: View, model: PaintSetItem) {
        // Without a download listener the tap goes to onItemClicked and the list refreshes; with
        // one, only header taps do anything, and they toggle collapse.
        if (onDownloadClicked == null) {
            dispatchClick(onItemClicked, view, model)
            refresh()
        } else
            if (model.groupItem.ref == placeholder) {
                toggleCollapsed(model)
            }
    }

    private fun handleItemLongClick(view: View, model: PaintSetItem) {
        onItemLongClicked?.let { listener ->
            dispatchClick(listener, view, model)
            refresh()
        }
    }

    private fun onDialogDismissed(dl: DialogInterface, which: Int) {
        adapter?.applyFilter()
        dl.dismiss()
    }

    private fun onRemoveClicked(model: PaintSetItem) {
        // Headers report the deleted set to deletionHandler; ref removals are persisted through
        // dataHandler.
        removeRef(model.paintSet, model.groupItem.ref)
        if (model.groupItem.ref == placeholder)
            deletionHandler?.onChanged(model.paintSet)
        else dataHandler?.onDataChanged()
    }

    fun deselectAll() {
        // Does nothing before setData; otherwise expands every set and notifies collapseHandler.
        if (paintSets != null) {
            collapsed.clear()
            toggleCollapsed()
        }
    }

    fun selectAll() {
        // Collapses every known set; collapsed may keep sets that are no longer in paintSets.
        paintSets?.apply {
            collapsed.addAll(this)
            toggleCollapsed()
        }
    }

    /**
     * Neither this nor setCollapsed rebuilds the rows or notifies; call refresh afterwards.
     */
    fun setExpanded(set: PaintSet) {
        collapsed.remove(set)
    }

    fun setCollapsed(sets: List<PaintSet>) {
        collapsed.clear()
        collapsed.addAll(sets)
    }

    fun setFilterText(newText: String) {
        // Filtering is left to the adapter; before setData there is no adapter and the text is
        // dropped.
        adapter?.setFilterText(newText)
    }

    val zoomVisible: Boolean
        get() = zoom?.isZoomed() ?: false

    val scrollView: RecyclerView
        get() = binding.recyclerView

    /**
     * First row the adapter marks as highlighted, or null.
     */
    val selected: PaintSetItem?
        get() = items.firstOrNull { it.groupItem.highlighted }

    /**
     * Every header row shares this one instance, and comparisons with == rely on PaletteRef's
     * equality.
     */
    companion object {
        // Marks the header row of a paint set
        val placeholder = PaletteRef(null, null)
    }
}
