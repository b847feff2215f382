/*
 * Shows a stash of paint inventory items in an inventory view, either as a flat list or with group
 * header rows, and lets the user edit, regroup, reorder, sort, copy, import and export them.
 * initViews wires the view's callbacks to in-memory changes on stash and displayedItems, with each
 * change persisted through RealmStorage on AppScope. loadData runs loadItems off the main thread,
 * hands the lists to the view and only then sets isReady, which gates the add button. Header rows
 * are InventoryItems without a paletteRef that exist only in displayedItems, so moves and group
 * renames must be mapped back onto stash.items. Project mode additionally indexes which tracking
 * items and mixes use each paint.
 */
package de.garbelio.trackmytime.app

import android.content.ClipData
import android.content.ClipboardManager
import android.graphics.Color
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.widget.TextView

import androidx.activity.OnBackPressedCallback
import androidx.drawerlayout.widget.DrawerLayout

import de.garbelio.trackmytime.R
import de.garbelio.trackmytime.model.common.Comment
import de.garbelio.trackmytime.model.common.Image
import de.garbelio.trackmytime.model.inventory.InventoryItem
import de.garbelio.trackmytime.model.inventory.Product
import de.garbelio.trackmytime.model.inventory.ProductLibrary
import de.garbelio.trackmytime.model.inventory.Stash
import de.garbelio.trackmytime.model.palette.PaletteEntry
import de.garbelio.trackmytime.model.palette.PaletteRef
import de.garbelio.trackmytime.model.tracking.TrackingItem
import de.garbelio.trackmytime.view.ToastUtils
import de.garbelio.trackmytime.view.ToolbarDrawerView

import app.cleanup.AppScope

import app.dialogs.TextInputDialog
import app.dialogs.CredentialsDialog
import app.dialogs.ColorPickerDialog2 as ColorPickerDialog
import app.dialogs.PaletteDialogFragment2 as PickSelectorDialog
import app.dialogs.PaletteEditFragment

import style.ActionStyleBinder

import app.ui.ImageZoomer
import app.ui.GuardedClickListener
import app.ui.ThrottledItemClickListener

import app.api.WebApi
import app.api.WebClient

import handlers.ChangeHandler

import listeners.ItemClickListener

import app.databinding.NavigationDrawerBinding as ActivityPaintInventoryBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import app.adapter.InventoryItemAdapter

import data.InventorySettings
import app.cleanup.LibraryCache
import app.cleanup.StashRefAdder

import util.ListUtils

import com.fenmevik.firestart.storage.RealmStorage
import android.view.View
import de.garbelio.trackmytime.model.inventory.ProductCategory
import de.garbelio.trackmytime.model.palette.findIndexOfLastOfGroup
import app.dialogs.ProductCategoryListFragment
import app.dialogs.ProductDetailFragment
import app.dialogs.RunTaskDialog
import app.dialogs.RunTaskDialog as LoadingOverlay
import app.dialogs.PaletteDialogFragment2 as TaskDialog
import app.cleanup.InventoryHolder
import app.cleanup.PaletteRepository
import app.sync.CoroutineLauncher
import listeners.ListChangeListener
import app.listeners.Disposable
import app.listeners.SelectionListener

abstract class PaintInventoryActivity : BaseActivity<ActivityPaintInventoryBinding>(R.layout.activity_inventory) {

    /**
     * Source of truth for item order and persistence; displayedItems is always rebuilt from
     * stash.items.
     */
    var stash: Stash? = null
    /**
     * When true, loadProjects' maps are handed to the view and to sorting; when false the view
     * gets null.
     */
    var isProjectMode: Boolean = false
    /**
     * Decides whether buildGroupedList inserts header rows; persisted per storeKey by
     * setUseGroups.
     */
    var isUseGroups: Boolean = true

    /**
     * List the view actually shows, so positions from the view's move callbacks index into this
     * list and not into stash.items.
     */
    var displayedItems: MutableList<InventoryItem> = ArrayList()
    /**
     * Remembered so every later setItems call keeps the user's collapsed groups.
     */
    var collapsedGroups: List<String>? = null
    /**
     * Filled lazily, by LibraryCache.getLibrary on the first click that needs it or by
     * loadCategoriesCoroutine, then reused.
     */
    private var productLibrary: ProductLibrary? = null
    private var imageViewer: ImageZoomer? = null

    private val sharedState: WebApi = WebClient.getApi()
    /**
     * Maps a product or palette entry uuid to the tracking items that use it; rebuilt by
     * loadProjects.
     */
    private var trackingItems: List<TrackingItem> = ArrayList()
    private var itemToProject: Map<String, Set<TrackingItem>> = HashMap()
    /**
     * Maps a product or entry uuid to the top-level refs whose mix contains it.
     */
    private var itemToMix: Map<String, Set<PaletteRef>> = HashMap()
    /**
     * Becomes true at the end of loadData's coroutine; onAddEntryClicked ignores clicks until
     * then.
     */
    private var isReady = false

    protected abstract val titleRes: Int
    /**
     * These hooks default to null, which leaves the matching view action unset.
     */
    protected open fun getMarkOrderedAction(): ItemClickListener<InventoryItem>? = null
    protected open fun getFindSimilarInInventoryAction(): ItemClickListener<InventoryItem>? = null
    protected open fun getMoveToInventoryAction(): ItemClickListener<InventoryItem>? = null
    protected abstract fun isPickerEnabled(): Boolean
    abstract val titleText: String
    /**
     * Used as the InventorySettings key and as the debounce key for stash saves after moves.
     */
    abstract val storeKey: String
    /**
     * Key in a SharedPreferences file named after the runtime class, so each subclass keeps its
     * own list/grid choice.
     */
    protected abstract val showAsListKey: String
    /**
     * Receives the refs picked in the selector dialog; when null, picking only reloads the data.
     */
    abstract val paletteProvider: StashRefAdder?
    protected open fun getOwnedPaints(): MutableList<InventoryItem> = stash?.items ?: ArrayList()
    protected abstract fun getWishlistPaints(): MutableList<InventoryItem>
    protected open fun openProduct(product: Product) {}
    protected open fun moveProduct(product: Product) {}

    override fun initViews() {
        super.initViews()
        setOptionsMenu(R.menu.menu_inventory)

        (ToolbarDrawerView.from(this, binding.appDrawerLayout).findView(R.id.toolbar_color_picker) as TextView?)?.text =
            resources.getString(this.titleRes)

        setupNavLists(
            binding.navView.navDocList,
            binding.navView.navColorList,
            binding.navView.navMiscList
        )

        // Repaints the add button as a solid rectangle in the style's accent color whenever the
        // binder delivers a style.
        ActionStyleBinder(binding.addButton) { style ->
            binding.addButton.background = top.defaults.drawabletoolbox.DrawableBuilder().rectangle().solidColor(style.accent).build()
        }
        binding.inventoryView.onEditClicked = ThrottledItemClickListener { item -> item as InventoryItem;
            editPaint(item)
        }
        // Header rows (no paletteRef) open a rename dialog instead of the editor, and the click
        // guard is released as soon as the dialog is shown, not after confirming.
        binding.inventoryView.onItemClicked = GuardedClickListener { item, done -> item as InventoryItem;
            val paletteRef = item.paletteRef
            if (paletteRef == null) {
                val dialog = TextInputDialog()
                dialog.setOnConfirm { group ->
                    item.group = group
                    dialog.dismiss()
                    updateGroups(false)
                    binding.inventoryView.refreshAdapters()
                    AppScope.launchTask { RealmStorage.save(stash) }
                }
                dialog.show(this, item.group ?: "", getString(R.string.edit_group))
                done()
                return@GuardedClickListener
            }
            paletteRef.product?.let { product ->
                launch {
                    // The library is loaded once on the IO dispatcher and cached in productLibrary
                    // for later clicks.
                    if (productLibrary == null) {
                        productLibrary = withContext(Dispatchers.IO) { LibraryCache.getLibrary(product) }
                    }
                    // The editor is opened and the guarded click is released right after, as for
                    // items without a product.
                    editPaint(item)
                    done()
                }
            } ?: run {
                editPaint(item)
                done()
            }
        }
        // Same header-rename path as a normal click, but the dialog gets no title; paint rows open
        // the category list of products instead.
        binding.inventoryView.onFindSimilarClicked = GuardedClickListener { item, done -> item as InventoryItem;
            val paletteRef = item.paletteRef
            if (paletteRef == null) {
                val dialog = TextInputDialog()
                dialog.setOnConfirm { group ->
                    item.group = group
                    dialog.dismiss()
                    updateGroups(false)
                    binding.inventoryView.refreshAdapters()
                    AppScope.launchTask { RealmStorage.save(stash) }
                }
                dialog.show(this, item.group ?: "")
                done()
                return@GuardedClickListener
            }
            launch {
                if (productLibrary == null) {
                    productLibrary = withContext(Dispatchers.IO) { LibraryCache.getLibrary(paletteRef.product) }
                }
                // Passes an empty callback, so done() runs only after productList has finished
                // loading and showing the list.
                productList(paletteRef) {}
                done()
            }
        }

        // Handler for changes the view makes to inventory rows; each one updates the in-memory
        // lists and then storage.
        binding.inventoryView.persistenceHandler = object : ChangeHandler<InventoryItem> {
            override fun delete(item: InventoryItem) {
                // The item is removed from both lists before updateGroups re-derives group names
                // from the remaining headers.
                displayedItems.remove(item)
                stash?.removeItem(item)
                AppScope.launchTask { RealmStorage.delete(item) }
                updateGroups()
            }

            override fun move(from: Int, to: Int) {
                // moveItem keeps stash.items and displayedItems in step; see getStashIndex for how
                // a view position becomes a stash index.
                moveItem(stash, displayedItems, from, to)
                if (isUseGroups) {
                    updateGroups()
                }
                // Every move uses the same storeKey with 1000 ms, so a drag over several positions
                // goes through one debounced save.
                AppScope.launchDebounced(storeKey, 1000L) { RealmStorage.save(stash) }
            }

            override fun update(item: InventoryItem) {
                AppScope.launchTask { RealmStorage.save(item) }
            }
        }
        // Comments are persisted one by one; move does nothing because their order is not stored
        // here.
        binding.inventoryView.commentHandler = object : ChangeHandler<Comment> {
            override fun delete(item: Comment) {
                AppScope.launchTask { RealmStorage.delete(item) }
            }

            override fun move(from: Int, to: Int) {
            }

            override fun update(item: Comment) {
                AppScope.launchTask { RealmStorage.save(item) }
            }
        }
        // Images are handled like comments: saved or deleted individually, with no order to store.
        binding.inventoryView.imageHandler = object : ChangeHandler<Image> {
            override fun delete(item: Image) {
                AppScope.launchTask { RealmStorage.delete(item) }
            }

            override fun move(from: Int, to: Int) {
            }

            override fun update(item: Image) {
                AppScope.launchTask { RealmStorage.save(item) }
            }
        }
        binding.inventoryView.onCollapseChanged = ItemClickListener { _, collapsed ->
            collapsedGroups = collapsed
            AppScope.launchTask { InventorySettings.setCollapsedGroups(storeKey, collapsed) }
        }
        // Turning grouping on with updateView false rebuilds displayedItems without redrawing, so
        // the new header can be appended first and the view redrawn once.
        binding.inventoryView.onAddGroupClicked = Disposable {
            val dialog = TextInputDialog()
            dialog.setOnConfirm { group ->
                setUseGroups(true, false)
                // The new header goes only into displayedItems; stash.items is not changed here.
                displayedItems.add(InventoryItem().apply {
                    this.group = group
                })
                binding.inventoryView.setItems(displayedItems, collapsedGroups)
            }
            dialog.show(this, "", getString(R.string.create_group), getString(R.string.group_name))
        }
        // The group name and header index are passed to the picker so the new paints are placed
        // inside that group.
        binding.inventoryView.onAddToGroupClicked = { group: String, index: Int -> onAddEntryClicked(group, index) }
        binding.inventoryView.onSortSelected = ItemClickListener { _, sort ->
            val stash = this.stash
            if (stash != null) {
                // Sorts stash.items in place, using the project maps only in project mode; the
                // unchecked casts adapt the maps to the adapter's parameter types.
                InventoryItemAdapter.sortItems(
                    stash.items,
                    sort,
                    isUseGroups,
                    (if (isProjectMode) itemToProject else null) as Map<String?, Set<Any>>?,
                    (if (isProjectMode) itemToMix else null) as Map<String?, Set<Any>>?
                )
                AppScope.launchTask { RealmStorage.save(stash) }
                // Header rows are rebuilt from the newly sorted order rather than moved with their
                // items.
                displayedItems = buildGroupedList(stash.items, isUseGroups)
                binding.inventoryView.setItems(displayedItems, collapsedGroups)
            }
        }
        binding.inventoryView.onMoveToInventoryClicked = getMoveToInventoryAction()
        binding.inventoryView.onFindSimilarInInventoryClicked = getFindSimilarInInventoryAction()
        binding.inventoryView.onMarkOrderedClicked = getMarkOrderedAction()
        // A long press on a color preview opens a color picker that writes the chosen color into
        // the item's palette entry.
        binding.inventoryView.onPreviewLongPress = ItemClickListener { _, item ->
            val dialog = ColorPickerDialog()
            dialog.setListener { entry -> entry as PaletteEntry
                val color = entry.color
                val paletteRef = item.paletteRef
                if (paletteRef != null) {
                    // An existing entry is kept; otherwise a new one is made from the item's name
                    // and chosen color and keeps the item's color2.
                    paletteRef.entry = item.paletteRef?.entry ?: PaletteEntry(item.name, color).apply {
                        color2 = item.color2
                    }
                }
                item.paletteRef?.entry?.color = color
                AppScope.launchTask { RealmStorage.save(item) }
                dialog.dismiss()
                binding.inventoryView.refreshAdapters()
            }
            // without an entry, the picker starts from the product's color
            val entry = item.paletteRef?.entry ?: run {
                // A product color of 0 counts as unset, and the argb hex string is used instead.
                var color = item.paletteRef?.product?.color ?: 0
                if (item.paletteRef?.product?.argb != null && color == 0) {
                    // The OR forces full alpha: for argb "00336699", parseColor gives 0x00336699
                    // and the OR turns it into the opaque 0xFF336699.
                    color = 0xFF000000.toInt() or Color.parseColor("#" + item.paletteRef?.product?.argb)
                }
                // This empty-named entry only seeds the picker; it is attached to the item only by
                // the listener above, and only if the item has a paletteRef.
                PaletteEntry("", color)
            }
            dialog.setEntry(entry)
            dialog.showPicker(this)
        }

        // The list layout is the default when no preference has been stored yet.
        binding.inventoryView.showAsList = getSharedPreferences(javaClass.simpleName, MODE_PRIVATE).getBoolean(showAsListKey, true)
        binding.inventoryView.onListTypeChanged = {
            getSharedPreferences(javaClass.simpleName, MODE_PRIVATE).edit().putBoolean(showAsListKey, it).apply()
        }

        // Used both by onShowImageClicked and by the back handler, which closes a zoomed image
        // before finishing.
        imageViewer = ImageZoomer(this, binding.imageContainer, binding.expandedImageView)
    }

    override fun getDrawerLayout(): DrawerLayout {
        return binding.appDrawerLayout
    }

    /**
     * Called again after imports and picker selections, so it reloads everything and re-sets all
     * view fields each time.
     */
    override fun loadData() {
        showLoading()
        launch {
            withContext(Dispatchers.IO) {
                // loadItems runs on the IO dispatcher; everything after it runs back in this
                // coroutine's context.
                loadItems()
            }

            hideLoading()

            binding.inventoryView.useGroups = isUseGroups
            binding.inventoryView.ownedPaints = getOwnedPaints()
            binding.inventoryView.wishlistPaints = getWishlistPaints()
            binding.inventoryView.onShowImageClicked = ItemClickListener { view, image -> imageViewer?.open(view, image) }

            // Items are set and the dialog is registered only if the activity is still alive, but
            // isReady and the add button are set either way.
            if (isAlive()) {
                binding.inventoryView.setItems(displayedItems, collapsedGroups)
                // Registers preparePickSelectorDlg for PickSelectorDialog instances, with no group
                // or index.
                registerDialog(PickSelectorDialog::class.java) { dialog -> preparePickSelectorDlg(dialog) }
            }

            isReady = true
            binding.addButton.setOnClickListener { onAddEntryClicked() }
        }
    }

    protected open suspend fun loadItems() {
        // Subclasses may override this; it is always invoked from loadData on the IO dispatcher.
        RefreshStashData(this)()
    }

    open suspend fun refreshData() {
    }

    /**
     * Builds itemToProject and itemToMix from every tracking item and all of its children that
     * hold palette refs.
     */
    suspend fun loadProjects() {
        trackingItems = RealmStorage.findAll(TrackingItem::class)
        val projectItems = trackingItems
            .flatMap { listOf(it) + it.getAllChildren() }
            .filter { it.paletteRefs.isNotEmpty() }
        val itemToProject = HashMap<String, MutableSet<TrackingItem>>()
        val itemToMix = HashMap<String, MutableSet<PaletteRef>>()
        for (item in projectItems) {
            for (ref in item.paletteRefs) {
                // registers the paint and, recursively, the paints of its mix components
                var collect: (PaletteRef, Boolean) -> Unit = { _, _ -> }
                collect = { paletteRef, isMixComponent ->
                    val productUuid = paletteRef.product?.uuid
                    if (productUuid != null) {
                        if (isMixComponent) {
                            // Mix components map to the top-level ref: if project P uses ref R
                            // whose entry mixes A and B, then A and B map to R in itemToMix, while
                            // R's own paint and A and B all map to P in itemToProject.
                            itemToMix.getOrPut(productUuid) { HashSet() }.add(ref)
                        }
                        // The product uuid and the entry uuid are both registered, so a paint can
                        // be found by either key.
                        itemToProject.getOrPut(productUuid) { HashSet() }.add(item)
                    }
                    val entryUuid = paletteRef.entry?.uuid
                    if (entryUuid != null) {
                        if (isMixComponent) {
                            itemToMix.getOrPut(entryUuid) { HashSet() }.add(ref)
                        }
                        itemToProject.getOrPut(entryUuid) { HashSet() }.add(item)
                    }
                    paletteRef.entry?.mix?.components?.forEach { component ->
                        val componentRef = component.paletteRef
                        if (componentRef != null) {
                            collect(componentRef, true)
                        }
                    }
                }
                collect(ref, false)
            }
        }
        // The fields are replaced only after the full build, so readers never see half-filled
        // maps.
        this.itemToProject = itemToProject
        this.itemToMix = itemToMix
        // The view gets the maps only in project mode; otherwise it gets null.
        binding.inventoryView.itemToProject = if (isProjectMode) this.itemToProject else null
        binding.inventoryView.itemToMix = if (isProjectMode) this.itemToMix else null
    }

    /**
     * Builds plain text from displayedItems: a header becomes a blank line plus "== name ==", and
     * a paint becomes "name - brand type".
     */
    private fun copyToClipboard() {
        val buffer = StringBuffer()
        for (item in displayedItems) {
            if (item.paletteRef == null) {
                buffer.append("\n== ")
                // A header with a null group falls back to its name.
                buffer.append(item.group ?: item.name)
                buffer.append(" ==\n")
                continue
            }
            // Brand and type are looked up by categoryId; a missing info leaves both empty but
            // keeps the spaces.
            val info = LibraryCache.getProductInfo(item.categoryId)
            buffer.append(item.name)
            buffer.append(" - ")
            buffer.append(info?.brand ?: "")
            buffer.append(" ")
            buffer.append(info?.type ?: "")
            buffer.append("\n")
        }
        val data = ClipData.newPlainText("", buffer.toString())
        // "clipboard" is the value of Context.CLIPBOARD_SERVICE; if the cast fails nothing is
        // copied, but the toast still appears.
        val manager = getSystemService("clipboard") as? ClipboardManager
        manager?.setPrimaryClip(data)
        ToastUtils.show(R.string.copied_to_clipboard, this, 0)
    }

    /**
     * Import needs only a non-empty meta value; the password may be empty.
     */
    private fun showNameDialog() {
        val dialog = CredentialsDialog()
        dialog.metaHint = resources.getString(R.string.load_stash)
        dialog.passwordHint = getString(R.string.password)
        dialog.onConfirm = SelectionListener { result ->
            if (!result.meta.isNullOrEmpty()) {
                launch {
                    // Nothing is imported without a stash; otherwise the whole screen is reloaded
                    // afterwards.
                    importInventory(this, result, stash ?: return@launch)
                    loadData()
                }
            }
        }
        dialog.show(this)
    }

    /**
     * Export returns at once when there is no stash and needs both meta and password to be
     * non-empty.
     */
    private fun showStashNameDialog() {
        val stash = this.stash ?: return
        val dialog = CredentialsDialog()
        dialog.metaHint = resources.getString(R.string.login_to_share)
        dialog.passwordHint = getString(R.string.password)
        dialog.onConfirm = SelectionListener { result ->
            if (!result.meta.isNullOrEmpty()) {
                if (!result.password.isNullOrEmpty()) {
                    launch {
                        exportInventory(this, result)
                    }
                }
            }
        }
        dialog.show(this)
    }

    private fun toggleUseGroups() {
        setUseGroups(!isUseGroups)
    }

    /**
     * Leaving project mode clears the view's maps synchronously; entering it recomputes the maps
     * each time under a loading overlay.
     */
    private fun toggleProjectMode() {
        val wasProjectMode = isProjectMode
        isProjectMode = !wasProjectMode
        if (wasProjectMode) {
            binding.inventoryView.itemToProject = null
            binding.inventoryView.itemToMix = null
            binding.inventoryView.refreshAdapters()
            return
        }
        launch {
            showLoading(true, true)
            withContext(Dispatchers.IO) {
                loadProjects()
            }
            hideLoading()
            binding.inventoryView.refreshAdapters()
        }
    }

    /**
     * group and index are null when the dialog opens from the add button, so the placement is left
     * to addRefs.
     */
    private fun preparePickSelectorDlg(dialog: PickSelectorDialog, group: String? = null, index: Int? = null) {
        dialog.selectionEnabled = true
        dialog.showGroupAction = isPickerEnabled()
        // The selection is cast to a list of PaletteRef before the refs are added on the IO
        // dispatcher.
        dialog.dataHandler = SelectionListener<Any> { picked -> picked as List<PaletteRef>
            launch {
                withContext(Dispatchers.IO) { paletteProvider?.addRefs(stash, picked, group, index) }
                dialog.dismiss()
                // After adding, the dialog closes and loadData rebuilds the lists from storage.
                loadData()
            }
        }
    }

    /**
     * Opens the palette editor for one item; done, when given, runs after each save or change so a
     * caller such as the product dialog can refresh.
     */
    private fun editPaint(item: InventoryItem, done: (() -> Unit)? = null) {
        val fragment = PaletteEditFragment()
        fragment.setOnSaved {
            // Keyed by item.uuid, so repeated edits to the same item share one debounced save.
            AppScope.launchDebounced(item.uuid) { RealmStorage.save(item) }
            done?.invoke()
            binding.inventoryView.refreshAdapters()
        }
        fragment.setOnImageChanged { image ->
            AppScope.launchTask { RealmStorage.save(image) }
            binding.inventoryView.refreshAdapters()
        }
        fragment.setOnCommentDeleted { comment ->
            item.paletteRef?.comments?.remove(comment)
            AppScope.launchTask { RealmStorage.delete(comment) }
            binding.inventoryView.refreshAdapters()
        }
        fragment.setOnMoveClicked { ref ->
            val product = ref.product ?: return@setOnMoveClicked
            moveProduct(product)
            binding.inventoryView.refreshAdapters()
        }
        fragment.setOnOpenClicked { ref ->
            val product = ref.product ?: return@setOnOpenClicked
            openProduct(product)
        }
        fragment.setOnChanged { _ ->
            done?.invoke()
            AppScope.launchDebounced(item.uuid) { RealmStorage.save(item) }
            binding.inventoryView.refreshAdapters()
        }
        // Makes sure the editor always gets an entry, built from the item's name and color when
        // missing.
        if (item.paletteRef?.entry == null) {
            item.paletteRef?.entry = PaletteEntry(item.name, item.color)
        }
        fragment.setEditable(false)
        // Header rows have no paletteRef, so the callbacks above are set but the editor is never
        // shown for them.
        val paletteRef = item.paletteRef ?: return
        fragment.show(this, paletteRef, true)
    }

    /**
     * Does nothing when the mode does not change; otherwise persists the flag and rebuilds
     * displayedItems from stash.items.
     */
    private fun setUseGroups(useGroups: Boolean, updateView: Boolean = true) {
        if (isUseGroups == useGroups) {
            return
        }
        AppScope.launchTask { InventorySettings.setUseGroups(storeKey, useGroups) }
        isUseGroups = useGroups
        if (useGroups) {
            // The stash is saved only when grouping is turned on.
            AppScope.launchTask { RealmStorage.save(stash) }
        }
        displayedItems = buildGroupedList(stash?.items ?: emptyList(), isUseGroups)
        binding.inventoryView.useGroups = isUseGroups
        // Callers pass false when they still want to change displayedItems before redrawing once
        // themselves.
        if (updateView) {
            binding.inventoryView.setItems(displayedItems, collapsedGroups)
        }
    }

    /**
     * Copies each header's group onto the items that follow it; refresh is optional for callers
     * that redraw on their own.
     */
    private fun updateGroups(refresh: Boolean = true) {
        saveGroupNames(displayedItems)
        if (refresh) {
            binding.inventoryView.refreshAdapters()
        }
    }

    private fun onAddEntryClicked(group: String? = null, index: Int? = null) {
        // Clicks before loadData has finished are ignored.
        if (!isReady) {
            return
        }
        val dialog = PickSelectorDialog()
        preparePickSelectorDlg(dialog, group, index)
        dialog.show(this, 186)
    }

    override fun onCreate(b: Bundle?) {
        super.onCreate(b)
        // Back first lets the image zoomer close an open image, and finishes the activity only if
        // the zoomer did not handle it.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                if (imageViewer?.handleBack() == true) return
                finish()
            }
        })
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.copy -> copyToClipboard()
            R.id.name -> showNameDialog()
            R.id.share -> showStashNameDialog()
            R.id.show_as_list -> toggleUseGroups()
            R.id.project_mode -> toggleProjectMode()
        }
        // Returns true for every id, including ones not handled here.
        return true
    }

    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        val result = super.onPrepareOptionsMenu(menu)
        // The menu checkmarks mirror isUseGroups and isProjectMode each time the menu is prepared.
        menu.findItem(R.id.show_as_list)?.isCheckable = true
        menu.findItem(R.id.show_as_list)?.isChecked = isUseGroups
        menu.findItem(R.id.project_mode)?.isChecked = isProjectMode
        return result
    }

    protected abstract fun removeProduct(item: Product)
    protected abstract fun selectProduct(item: Product)

    private val imageChangeListener: ListChangeListener<Image> = ImageChangeListener()
    private val commentChangeListener: ListChangeListener<Comment> = CommentChangeListener()

    /**
     * Loads the category library if it is empty, then shows the product detail dialog for the
     * given product.
     */
    private suspend fun productPickerFlow(paletteRef: PaletteRef, product: Product, item: InventoryItem, callback: () -> Unit) {

        var library: ProductLibrary = productLibrary  ?: ProductLibrary()
        if (library.entries.isEmpty()) {
            // The task dialog stays up while the categories load on the IO dispatcher and is
            // dismissed afterwards.
            RunTaskDialog().apply {
                showOwnedTask(this@PaintInventoryActivity)
                withContext(Dispatchers.IO) {
                    loadCategoriesCoroutine(library)
                }
                dismiss()
            }
        }
        // Stops if the activity died while the library was loading.
        if (!isAlive()) return

        val productDialog = ProductDetailFragment()
        productDialog.colorRef = paletteRef
        // Inventory items are shown as checked and palette repository items as disabled.
        productDialog.checkedCategories = InventoryHolder.instance.items
        productDialog.disabledCategories = PaletteRepository.instance.items
        // Closing the product dialog reopens the paint editor, which refreshes the product dialog
        // after it saves.
        productDialog.onClose = { storeAndRefresh(item, productDialog) }
        productDialog.onWishlist = (ThrottledItemClickListener { selected -> selected as Product;
            removeProduct(selected)
            binding.inventoryView.refreshAdapters()
            productDialog.refresh()
        })
        productDialog.onSave = (ThrottledItemClickListener { selected -> selected as Product; selectProduct(selected) })
        // Buying goes through startProductCoroutine, which shows a progress dialog while the
        // product is added.
        productDialog.onBuy = ItemClickListener { view, selected -> startProductCoroutine(productDialog, view, selected) }
        productDialog.showFor(this, LibraryCache.getProductInfo(product.categoryId), product, library)

        callback.invoke()
    }

    private fun storeAndRefresh(item: InventoryItem, productDialog: ProductDetailFragment) {
        // The product dialog is refreshed after each save or change in the editor.
        editPaint(item) { productDialog.refresh() }
    }

    // Shows a progress dialog while the product is processed in the background
    private fun startProductCoroutine(
        productDialog: ProductDetailFragment,
        view: View,
        product: Product
    ) {
        // The progress dialog is handed on to AddProductAndNotify together with the product
        // dialog; it is not dismissed here.
        RunTaskDialog().apply {
            showOwnedTask(this@PaintInventoryActivity)
            with(CoroutineLauncher) {
                this@PaintInventoryActivity.launch {
                    AddProductAndNotify(this@PaintInventoryActivity, this@apply, product, productDialog)()
                }
            }
        }
    }

    private suspend fun stashDelete() {
        RealmStorage.store(stash)
    }

    /**
     * Like productPickerFlow, but it shows the category list and checks isAlive only just before
     * loading it; callback runs either way.
     */
    private suspend fun productList(paletteRef: PaletteRef, callback: () -> Unit) {
        var library: ProductLibrary = productLibrary ?: ProductLibrary()
        if (library.entries.isEmpty())
            RunTaskDialog().apply {
                showOwnedTask(this@PaintInventoryActivity)
                withContext(Dispatchers.IO) {
                    loadCategoriesCoroutine(library)
                }
                dismiss()
            }

        val categoryDialog = ProductCategoryListFragment()
        categoryDialog.setSelectedPaints(InventoryHolder.instance.items)
        categoryDialog.setDisabledPaints(PaletteRepository.instance.items)
        // A selection change removes the product, then redraws both the list and the inventory.
        categoryDialog.setOnSelectionChangedListener(ThrottledItemClickListener { item -> item as Product;
            removeProduct(item)
            categoryDialog.refreshAdapter()
            binding.inventoryView.refreshAdapters()
        })
        categoryDialog.setOnPaintChangedListener(ThrottledItemClickListener { item -> item as Product;
            selectProduct(item)
        })
        if (isAlive())
            categoryDialog.loadLibrary(this, library.entries, paletteRef)

        callback.invoke()
    }

    // Loads all product categories, sorted by their order, into the library
    private suspend fun loadCategoriesCoroutine(library: ProductLibrary) {
        InventoryHolder.instance
        val filter = RealmStorage.findAll(ProductCategory::class)
        val categories = filter.toMutableList()
        // Categories are sorted by their order field, and entries with equal order keep their
        // storage order.
        categories.sortBy { it.order }
        // Appends to the entries; both callers call this only when the library is empty.
        library.entries.addAll(categories)

        // Caches the library so later clicks skip loading.
        productLibrary = library
    }

    private suspend fun storeItem(item: InventoryItem) {
        RealmStorage.store(item)
    }

    private suspend fun stashRemove() {
        RealmStorage.store(stash)
    }

    private suspend fun deleteItem(item: InventoryItem) {
        RealmStorage.delete(item)
    }

    /**
     * Stores images when they are added or updated; range changes are ignored.
     */
    class ImageChangeListener : ListChangeListener<Image> {
        override fun onItemAdded(item: Image) {
            storeImage(item)
        }

        override fun onItemRangeChanged(positionStart: Int, itemCount: Int) {
        }

        override fun update(item: Image) {
            storeImage(item)
        }

        private  fun storeImage(image: Image) {AppScope.launch {RealmStorage.store(image)}}
        private fun deleteImage(image: Image) {AppScope.launch {RealmStorage.delete(image)}}
    }

    /**
     * Stores comments when they are added or updated; range changes are ignored.
     */
    class CommentChangeListener : ListChangeListener<Comment> {
        override fun onItemAdded(item: Comment) {
            storeComment(item)
        }

        override fun onItemRangeChanged(positionStart: Int, itemCount: Int) {
        }

        override fun update(item: Comment) {
            storeComment(item)
        }

        private  fun storeComment(comment: Comment) {AppScope.launch                 {RealmStorage.store(comment)}}
        private fun deleteComment(comment: Comment) {AppScope.launch {RealmStorage.delete(comment)}}
    }

    /**
     * Adds the picked refs to the stash, one of each, inside the given group or at the end, then
     * rebuilds the view and closes both dialogs.
     */
    private suspend fun addItems(
        activity: PaintInventoryActivity, 
        product: TaskDialog, 
        ii: Int?, 
        products: List<PaletteRef>, 
        groupName: String
    ) {
                val overlay = LoadingOverlay()
                overlay.showOwnedTask(activity)
                val stash = activity.stash
                // Without a stash, both dialogs are dismissed and nothing is added.
                if (stash == null) {
                    overlay.dismiss(); product.dismiss(); return
                }
                // With a header index, the insert position comes from findIndexOfLastOfGroup;
                // without one, the refs are appended at stash.items.size.
                val targetIndex = ii?.let { groupHeaderIndex ->
                    findIndexOfLastOfGroup(stash.items, groupName, groupHeaderIndex)
                } ?: stash.items.size
                stash.addRefs(refs = products, amountToAdd = 1, targetIndex = targetIndex, groupName = groupName)
                activity.displayedItems = buildGroupedList(stash.items, activity.isUseGroups)
                if (activity.isProjectMode) {
                    // In project mode the usage maps are recomputed, so the new paints get their
                    // project links.
                    withContext(Dispatchers.IO) { activity.loadProjects() }
                }
                activity.binding.inventoryView.setItems(activity.displayedItems, activity.collapsedGroups)
                // Storing runs in the background after the view has already been updated.
                AppScope.launch { RealmStorage.store(stash) }
                overlay.dismiss()
                product.dismiss()
    }

    companion object {
        /**
         * Returns a new list: a copy when grouping is off, otherwise items with a header row in
         * front of each run of equal group.
         */
        fun buildGroupedList(ungrouped: List<InventoryItem>, groupItems: Boolean): MutableList<InventoryItem> {
            val result = ArrayList<InventoryItem>()

            if (!groupItems) {
                result.addAll(ungrouped)
                return result
            }

            // Starting from null means items at the start with a null group get no header:
            // [x(null), y(a), z(a), w(null)] becomes [x, H(a), y, z, H(null), w].
            var lastGroup: String? = null
            var i = 0
            while (i < ungrouped.size) {
                val item = ungrouped[i]
                if (item.group != lastGroup) {
                    lastGroup = item.group
                    // A header is a fresh InventoryItem that carries only the group.
                    result.add(InventoryItem().apply {
                        group = item.group
                    })
                }
                result.add(item)
                i++
            }
            return result
        }

        /**
         * With a null stash even displayedItems is left unchanged.
         */
        fun moveItem(stash: Stash?, items: MutableList<InventoryItem>, from: Int, to: Int) {
            if (stash != null) {
                val item = items[from]
                // Moving a header changes only displayedItems; stash.items keeps its order.
                if (item.paletteRef != null) {
                    stash.swap(stash.items.indexOf(item), getStashIndex(stash.items, items, to, from > to))
                }
                ListUtils.move(items, from, to)
            }
        }

        // maps a list position to the stash index, skipping group headers above it
        private fun getStashIndex(stashItems: ArrayList<InventoryItem>, items: List<InventoryItem>, position: Int, movingUp: Boolean): Int {
            // Walks up from the target position past header rows to the nearest paint, and stops
            // at position 0 even if that is a header.
            var index = position
            var offset = 0
            while (index > 0 && items[index].paletteRef == null) {
                index--
                offset = if (movingUp) 1 else 0
            }
            // For example, a target at the top header resolves to stash index 0.
            if (index + offset == 0) {
                return 0
            }
            // When moving down, no offset is added: moving p0 from 1 to 3 in the example above
            // gives indexOf(p1) = 1.
            return stashItems.indexOf(items[index]) + offset
        }

        private fun saveGroupNames(items: List<InventoryItem>) {
            // fill up missing groups
            var lastGroup: String? = null
            var i = 0
            while (i < items.size) {
                val item = items[i]

                // Header rows set the current group, and they also get that group reassigned to
                // themselves.
                if (item.paletteRef == null) {
                    lastGroup = item.group
                }
                // Items before the first header get null: [p0, H(a), p1, H(b), p2] leaves p0 with
                // null, p1 with a and p2 with b.
                item.group = lastGroup
                i++
            }
        }
    }
}
