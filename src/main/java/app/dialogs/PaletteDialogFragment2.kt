/*
 * Shows a grid of action buttons, chosen by a bit mask, each of which opens a sub-dialog (palette,
 * inventory, paint sets, product catalog, scanner, color or image pickers, custom-entry editor)
 * whose result reaches dataHandler as a List<PaletteRef>. The sets selectedRefs and
 * selectedProducts and the flag inSelectionMode are shared by all sub-dialogs: each loader resets
 * them, long-press callbacks fill them, and a null or empty pick hands them on. Data for each
 * sub-dialog is read on Dispatchers.IO inside launch while a RunTaskDialog is shown, and the
 * sub-dialog opens only if this fragment is still added. Callers set a handler and then call
 * show(activity, buttons), since onResume dismisses the dialog when no handler is set.
 */
package app.dialogs

import android.app.Dialog
import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import app.adapter.InventoryItemAdapter
import app.cleanup.ConfigStore
import app.cleanup.InventoryHolder
import app.cleanup.PaletteHolder
import app.cleanup.PaletteRepository
import app.databinding.ButtonGridBinding
import app.cleanup.AppScope
import app.listeners.AnySelectionListener as SelectionListener
import app.ui.ActivityProvider
import app.ui.ImageImporter
import app.util.Action
import listeners.AnyItemClickListener as ItemClickListener
import app.util.logTag
import com.fenmevik.firestart.storage.RealmStorage
import de.garbelio.trackmytime.R
import de.garbelio.trackmytime.model.common.Image
import de.garbelio.trackmytime.model.inventory.InventoryItem
import de.garbelio.trackmytime.model.inventory.PaintSetStash
import de.garbelio.trackmytime.model.inventory.Product
import de.garbelio.trackmytime.model.inventory.ProductCategory
import de.garbelio.trackmytime.model.inventory.ProductLibrary
import de.garbelio.trackmytime.model.inventory.Stash
import de.garbelio.trackmytime.model.palette.PaletteEntry
import de.garbelio.trackmytime.model.palette.PaletteRef
import de.garbelio.trackmytime.view.ToastUtils
import de.garbelio.trackmytime.view.items.Selectable
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.Dispatchers

class PaletteDialogFragment2 : BaseBindingDialog<ButtonGridBinding>(R.layout.dlg_number_edit) {
    /**
     * Receives every result of this dialog, always as a List<PaletteRef>; onResume dismisses the
     * dialog when this is still null.
     */
    var dataHandler: SelectionListener? = null
    /**
     * Gates all long-press toggles; while false, inSelectionMode never turns true and each pick is
     * delivered at once as a one-element list.
     */
    var selectionEnabled: Boolean = false
    /**
     * Read only by showLibraryPicker, where it decides whether the add-to-group callback is
     * installed.
     */
    var showGroupAction: Boolean = true
    /**
     * Used only by the scanner result: distinctBy keeps the first ref per product uuid, and refs
     * whose product is null share the null key, so of those only the first survives.
     */
    var distinctByUuid: Boolean = true
    /**
     * Invoked after a product has been added to the inventory or to a group from the library
     * picker.
     */
    var onDone: (() -> Unit)? = null

    fun setMultiSelect(enabled: Boolean) {
        selectionEnabled = enabled
    }

    /** Disabled, the custom-entry button (bit 0x8) stays hidden whatever the button mask says. */
    fun setCustomEntriesEnabled(enabled: Boolean) {
        customEntriesEnabled = enabled
    }
    /**
     * Read only in setupViews, so it must be set before the views are set up to have an effect.
     */
    private var customEntriesEnabled = true

    @Suppress("UNCHECKED_CAST")
    fun setOnPaintsSelected(listener: (List<PaletteRef>) -> Unit) {
        // The cast is unchecked, so a value that is not a list fails only when the listener is
        // called; every call in this class passes a list of PaletteRef.
        dataHandler = object : SelectionListener {
            override fun onSelected(value: Any) = listener(value as List<PaletteRef>)
        }
    }

    /**
     * LinkedHashSet keeps picking order, so the list handed on follows the order the user toggled
     * items, and a ref can be held only once.
     */
    private val selectedRefs = LinkedHashSet<PaletteRef>()
    /**
     * Products collected by the product picker; turned into refs only when the selection is
     * confirmed.
     */
    private val selectedProducts = LinkedHashSet<Product>()
    /**
     * Turned on by the first long-press; while on, a pick toggles an item instead of delivering
     * it, and only a null or empty pick confirms. Every loader resets it.
     */
    private var inSelectionMode = false
    /**
     * Set true only when the custom-entry editor is opened; every other action sets it false.
     */
    private var editing: Boolean = false
    /**
     * Bit mask of visible buttons; saved in onSaveInstanceState and read back in onCreateDialog,
     * so a recreated dialog shows the same buttons.
     */
    private var buttons: Int = 0

    /**
     * Binds every button on each resume, replacing earlier listeners.
     */
    override fun onResume() {
        super.onResume()

        if (dataHandler == null) {
            Log.e(this::class.java.getName(), "No data handlers set")
            // dismiss() is requested, but the method goes on to bind the listeners.
            dismiss()
        }

        binding.buttonPalette.setOnClickListener {
            openPaletteEditor()
        }

        binding.buttonInventory.setOnClickListener {
            loadInventoryItems()
        }

        binding.buttonPaintSets.setOnClickListener {
            loadPalettes()
        }


        binding.buttonProducts.setOnClickListener {
            openProductPicker()
        }

        binding.buttonColorMatch.setOnClickListener {
            addEntryFromColor()
        }

        binding.buttonImageColor.setOnClickListener {
            pickImageForEntry()
        }

        binding.buttonImageMatch.setOnClickListener {
            pickImageAndAddEntry()
        }

        binding.buttonScan.setOnClickListener {
            openPaletteLibrary()
        }

        binding.buttonCustom.setOnClickListener {
            addNewPalette()
        }


    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putInt("buttons", buttons)
        super.onSaveInstanceState(outState)
    }


    val isEditing: Boolean
        get() = editing

    fun show(context: AppCompatActivity, buttons: Int) {
        // Stored before the fragment transaction so setupViews sees the mask on the first run.
        this.buttons = buttons
        show(context.supportFragmentManager, this::class.java.getName())
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // Only a recreated dialog has saved state; a fresh one keeps the mask given to show().
        if (savedInstanceState != null)
            buttons = savedInstanceState.getInt("buttons")
        return dialog
    }

    /*  Each bit of buttons makes one action button visible  */
    override fun setupViews() {
        // Bits: 0x1 palette, 0x2 products, 0x4 inventory, 0x8 custom entry (also needs
        // customEntriesEnabled), 0x10 image match, 0x20 color match, 0x40 image color, 0x80 paint
        // sets. For example buttons = 0x5 shows only the palette and inventory buttons. The scan
        // button's visibility is not touched here.
        binding.buttonCustom.visibility = if ((buttons and 0x8) != 0 && customEntriesEnabled) View.VISIBLE else View.GONE
        binding.buttonProducts.visibility = if ((buttons and 0x2) != 0) View.VISIBLE else View.GONE
        binding.buttonInventory.visibility = if ((buttons and 0x4) != 0) View.VISIBLE else View.GONE
        binding.buttonPaintSets.visibility = if ((buttons and 0x80) != 0) View.VISIBLE else View.GONE
        binding.buttonPalette.visibility = if ((buttons and 0x1) != 0) View.VISIBLE else View.GONE
        binding.buttonImageMatch.visibility = if ((buttons and 0x10) != 0) View.VISIBLE else View.GONE
        binding.buttonImageColor.visibility = if ((buttons and 0x40) != 0) View.VISIBLE else View.GONE
        binding.buttonColorMatch.visibility = if ((buttons and 0x20) != 0) View.VISIBLE else View.GONE
    }

    /*  Passes the selected products on to the data handler as palette refs  */
    private fun flushSelectedProducts() {
        // Nothing is sent when no product is selected; each product is wrapped in its own
        // PaletteRef, and selectedProducts is left as it is.
        if (selectedProducts.isNotEmpty() && dataHandler != null) {
            val refs = selectedProducts.map { PaletteRef(it) }
            dataHandler?.onSelected(refs)
        }
    }

    /*  Called when an item in the Inventory Dialog is picked; a null item confirms the current selection  */
    private fun applyInventorySelection(inventory: InventoryListFragment, item: InventoryItem?) {
        // In selection mode an item with a paletteRef is toggled and the dialog stays open; a null
        // item, or an item whose paletteRef is null, falls through and confirms.
        if (inSelectionMode) {
            item?.paletteRef?.let {
                if (!selectedRefs.remove(it)) selectedRefs.add(it)
                return
            }
            if (selectedRefs.isNotEmpty()) {
                // The group is cleared on the ref objects themselves before they are delivered.
                selectedRefs.forEach { it.group = null }
                // A copy is delivered, so later clearing of selectedRefs does not change the list
                // the handler got.
                dataHandler?.onSelected(ArrayList(selectedRefs))
            }
            inventory.dismiss()
            return
        }
        // Outside selection mode a pick delivers its single ref at once, with its group cleared;
        // the dialog is dismissed even when the item has no ref.
        item?.paletteRef?.let {
            it.group = null
            dataHandler?.onSelected(listOf(it))
        }
        inventory.dismiss()
    }

    /*  Called when the user long-presses an item in the Inventory Dialog to toggle its selection */
    private fun toggleInventorySelection(
        inventory: InventoryListFragment,
        inventoryItem: InventoryItem
    ) {
        if (!selectionEnabled) return
        // The first long-press starts a fresh selection by clearing both sets; later presses keep
        // adding to it.
        if (!inSelectionMode) {
            selectedProducts.clear()
            selectedRefs.clear()
        }
        inSelectionMode = true
        inventory.setProgressVisible(true)
        // Toggle: remove returns false when the ref was absent, and then it is added.
        inventoryItem.paletteRef?.let { if (!selectedRefs.remove(it)) selectedRefs.add(it) }
    }

    /*  Called when the user long-presses an item in the Palette Dialog to toggle its selection */
    private fun toggleRefSelection(dialog: PaletteDialog, ref: PaletteRef) {
        if (!selectionEnabled) return
        // Same entry rule as the inventory toggle: both sets are cleared only when selection mode
        // begins.
        if (!inSelectionMode) {
            selectedProducts.clear()
            selectedRefs.clear()
        }
        inSelectionMode = true
        dialog.setActionVisible(true)
        if (!selectedRefs.remove(ref)) selectedRefs.add(ref)
    }

    /*  Called when a ref in the Palette Dialog is picked; a null ref confirms the current selection  */
    private fun applyRefSelection(dialog: PaletteDialog, ref: PaletteRef?) {
        if (inSelectionMode) {
            // A null ref confirms: a non-empty selection is delivered as a copy and the dialog
            // closes; an empty one closes it without a call.
            if (ref == null) {
                if (selectedRefs.isNotEmpty()) dataHandler?.onSelected(ArrayList(selectedRefs))
                dialog.dismiss()
            } else {
                // On a LinkedHashSet, indexOf >= 0 is a membership test, so this toggles the ref.
                val index = selectedRefs.indexOf(ref)
                if (index >= 0) selectedRefs.remove(ref) else selectedRefs.add(ref)
            }
        } else {
            // A null ref outside selection mode only closes the dialog.
            if (ref != null) dataHandler?.onSelected(listOf(ref))
            dialog.dismiss()
        }
    }

    /*  Called when refs in the Palette Selection Dialog are picked; a null or empty list confirms the current selection */
    private fun applyPaletteSelection(dialog: PaletteSelectionDialog, list: List<PaletteRef>?) {
        if (inSelectionMode == false) {
            // Outside selection mode the list is delivered as given, not copied.
            if (list != null) dataHandler?.onSelected(list)
            dialog.dismiss()
            return
        }
        // Each ref is toggled once per occurrence, so a ref listed twice ends unchanged: with
        // selectedRefs = {A} and list [A, B, B], the result is {B}... then B is removed again,
        // leaving {}.
        list?.forEach {
            val index = selectedRefs.indexOf(it)
            if (index >= 0) selectedRefs.remove(it)
            else selectedRefs.add(it)
        }
        // Only a null or empty list confirms; a non-empty list in selection mode only toggles and
        // keeps the dialog open.
        if (list.isNullOrEmpty()) {
            if (selectedRefs.isNotEmpty()) dataHandler?.onSelected(ArrayList(selectedRefs))
            dialog.dismiss()
        }
    }

    /*  Called by the action of the Palette Selection Dialog to toggle the selection of the given refs */
    private fun togglePaletteSelection(
        dialog: PaletteSelectionDialog,
        view: View,
        items: List<PaletteRef>
    ) {
        if (selectionEnabled == false) return
        if (inSelectionMode == false) {
            selectedProducts.clear()
            selectedRefs.clear()
        }
        // Every ref in the given list is toggled, so one action can select or deselect a whole
        // group.
        inSelectionMode = true
        dialog.setButtonVisible(true)
        items.forEach {
            val index = selectedRefs.indexOf(it)
            if (index >= 0) selectedRefs.remove(it)
            else selectedRefs.add(it)
        }
    }

    /*  Called when a product in the Product Picker is picked; a null product confirms the current selection */
    private fun applyProductSelection(picker: CategorySelectFragment, p: Product?) {
        if (inSelectionMode) {
            // Confirming sends only selectedProducts; refs in selectedRefs are not delivered from
            // the product picker.
            if (p == null) {
                flushSelectedProducts()
                picker.dismiss()
                return
            }
            val index = selectedProducts.indexOf(p)
            if (index >= 0) selectedProducts.remove(p)
            else selectedProducts.add(p)
        } else {
            // A single pick is wrapped in one PaletteRef and the picker closes; a null product
            // just closes it.
            if (p != null) dataHandler?.onSelected(listOf(PaletteRef(p)))
            picker.dismiss()
        }
    }

    /*  Called when the user long-clicks a product in the Product Picker to toggle its selection */
    private fun toggleProductSelection(picker: CategorySelectFragment, view: View, product: Product) {
        if (selectionEnabled == false) return
        // Unlike the other toggles, entering selection mode here clears only the products, not the
        // refs.
        if (inSelectionMode == false) selectedProducts.clear()
        inSelectionMode = true
        picker.setLoadingVisible(true)
        val index = selectedProducts.indexOf(product)
        if (index >= 0)
            selectedProducts.remove(product)
        else
            selectedProducts.add(product)
        // The view is updated from the set after the toggle, so its state matches membership.
        if (view is Selectable)
            view.setSelection(selectedProducts.contains(product))
    }

    /*  Lets the user pick a color and shows the matching products of the library  */
    private fun addEntryFromColor() {
        // Two paths run at once: the color picker and the library load. Both call
        // showLibraryPicker, which acts only when both library and ref are set, so whichever
        // finishes second opens the product list.
        val dialog = RunTaskDialog()
        dialog.showOwnedTask(ActivityProvider.get(this))
        var library: ProductLibrary? = null
        var ref: PaletteRef? = null
        val picker = ColorPickerDialog2()
        picker.setListener {
            picker.dismiss()
            ref = PaletteRef(it as PaletteEntry)
            showLibraryPicker(library, ref)
        }
        // The picker starts from an entry with an empty name and red color.
        val entry = PaletteEntry("", Color.RED)
        picker.setEntry(entry)
        picker.showPicker(ActivityProvider.get(this))
        launch {
            library = withContext(Dispatchers.IO) {
                val lib = ProductLibrary()
                lib.entries.addAll(RealmStorage.findAll(ProductCategory::class))
                // Categories are sorted by their order field before being shown.
                lib.entries.sortBy { it.order }
                lib
            }
            dialog.dismiss()
            if (isAdded) showLibraryPicker(library, ref)
        }
    }

    /*  Picks a color from an image and shows the matching products of the library  */
    private fun pickImageAndAddEntry() {
        // Same race as addEntryFromColor: the image color pick and the library load each try
        // showLibraryPicker, and the second one to finish opens it.
        var library: ProductLibrary? = null
        var ref: PaletteRef? = null
        val runTask = RunTaskDialog()
        runTask.showOwnedTask(ActivityProvider.get(this))
        val single = { image: Image? ->
            if (image != null) {
                val picker = ColorPickerDialog()
                picker.setOnConfirmListener {
                    picker.dismiss()
                    val entry = PaletteEntry("", it)
                    ref = PaletteRef(entry)
                    showLibraryPicker(library, ref)
                }
                // A null image, or one without a uri, opens no picker, so ref stays null and the
                // library load alone shows nothing.
                image.imageUri?.let { uri -> picker.show(ActivityProvider.get(this), uri) }
            }
        }

        // actionB picks an image from storage, actionA captures one with the camera; both feed the
        // same callback.
        ActionsDialog().apply {
            actionB = Action {
                ImageImporter(ActivityProvider.get(this@PaletteDialogFragment2)).let { it.pickSingleImage(single) }
            }
            actionA = Action {
                ImageImporter(ActivityProvider.get(this@PaletteDialogFragment2)).let { it.startCameraCapture(single) }
            }
            showDialog(
                ActivityProvider.get(this@PaletteDialogFragment2),
                this@PaletteDialogFragment2.getString(R.string.select_image_source)
            )
        }

        launch {
            library = withContext(Dispatchers.IO) {
                val lib = ProductLibrary()
                lib.entries.addAll(RealmStorage.findAll(ProductCategory::class))
                lib.entries.sortBy { it.order }
                lib
            }
            runTask.dismiss()

            if (isAdded) showLibraryPicker(library, ref)
        }

    }

    /*  Shows the products of the library that match the given ref  */
    private fun showLibraryPicker(lib: ProductLibrary?, matchRef: PaletteRef?) {
        // Does nothing until both the library and the ref to match are available.
        if (lib != null && matchRef != null) {
            val picker = ProductCategoryListFragment()
            picker.isSelectable = true
            picker.setEditable(true)
            // A tap delivers that one product as a ref and closes the picker; there is no
            // selection mode here.
            picker.setOnPaintClickListener { v, item ->
                picker.dismiss()
                dataHandler?.onSelected(listOf(PaletteRef(item)))
            }
            picker.setOnAddToInventoryClicked { v, item ->
                InventoryHolder.addProduct(item!!, 1)
                ToastUtils.showToastRes(
                    R.string.success_product_added_to_inventory,
                    ActivityProvider.get(this),
                    Toast.LENGTH_LONG
                )
                onDone?.invoke()
            }
            // The add-to-group callback, which adds with quantity 0, is installed only when
            // showGroupAction is true.
            if (showGroupAction == true) {
                picker.setOnAddToWishlistClicked { v, item ->
                    PaletteRepository.addProduct(item!!, 0)
                    ToastUtils.showToastRes(
                        R.string.success_product_added_to_group,
                        ActivityProvider.get(this),
                        Toast.LENGTH_LONG
                    )
                    onDone?.invoke()
                }
            }
            if (isAdded) picker.loadLibrary(ActivityProvider.get(this), lib.entries, matchRef)
        }
    }

    /*  Shows the paint sets together with the inventory and wishlist items  */
    private fun loadPalettes() {
        // Opening the paint sets starts with empty selections and selection mode off.
        editing = false
        selectedProducts.clear()
        selectedRefs.clear()
        inSelectionMode = false

        val dialog = PaletteSelectionDialog()
        dialog.setSelection(selectedRefs)
        dialog.setOnSelected { list -> applyPaletteSelection(dialog, list) }
        dialog.setActionListener { view, list -> togglePaletteSelection(dialog, view, list) }

        val runTask = RunTaskDialog()
        runTask.showOwnedTask(ActivityProvider.get(this))

        launch {
            // The stash is looked up by the uuid "sets"; when none is found the dialog gets an
            // empty set list and no collapsed items.
            val stash = withContext(Dispatchers.IO) {
                RealmStorage.query(PaintSetStash::class, RealmStorage.QueryFilter("uuid", "sets"))
            }
            val collapsed = withContext(Dispatchers.IO) {
                // A set is collapsed when its uuid is in the config list "collapsedSets"; a
                // missing list means none are collapsed.
                val collapsedGroups =
                    ConfigStore.getList("collapsedSets") ?: emptyList<String>()
                stash?.sets
                    ?.filter { collapsedGroups.contains(it.uuid) }
                    ?: emptyList()
            }
            // The four reads run one after another, and the RunTaskDialog stays up until all have
            // finished.
            val inventory = withContext(Dispatchers.IO) {
                InventoryHolder.getOrCreateStash()
            }
            val wishlist = withContext(Dispatchers.IO) {
                PaletteRepository.getOrCreateStash()
            }
            runTask.dismiss()
            if (isAdded) {
                dialog.setCollapsedItems(collapsed)
                dialog.showFor(
                    ActivityProvider.get(this@PaletteDialogFragment2),
                    stash?.sets ?: arrayListOf(),
                    inventory.items,
                    wishlist.items)
            }
        }


    }


    /*  Shows the product catalog, limited to the shown categories if any are set */
    private fun openProductPicker() {
        // Clears only the products; selectedRefs keeps whatever an earlier dialog left.
        editing = false
        inSelectionMode = false
        selectedProducts.clear()
        // Returns before showing anything if the fragment is no longer attached to an activity.
        val activity = activity ?: return

        val runTask = RunTaskDialog()
        runTask.showOwnedTask(activity as AppCompatActivity)

        val picker = CategorySelectFragment()
        picker.setSelection(selectedProducts)
        picker.setSelectListener { p -> applyProductSelection(picker, p) }
        picker.setLongClickListener { view, p -> toggleProductSelection(picker, view, p) }

        launch {
            val library = ProductLibrary().apply {
                withContext(Dispatchers.IO) {
                    // The returned stashes are not used here; they are obtained before the
                    // category query.
                    InventoryHolder.getOrCreateStash()
                    PaletteRepository.getOrCreateStash()
                    val shownCategories = ConfigStore.getList("categories_shown")
                    // A filter on uuid IN the configured list is used only when that list is
                    // non-empty; otherwise the query passes a null filter.
                    val query = if (!shownCategories.isNullOrEmpty()) {
                        RealmStorage.QueryFilter(
                            field = "uuid",
                            values = shownCategories.toTypedArray(),
                            operator = RealmStorage.QueryFilter.Operator.IN
                        )
                    } else {
                        null
                    }
                    entries.addAll(RealmStorage.findAllWhere(ProductCategory::class, query))
                    entries.sortBy { it.order }
                }
            }
            runTask.dismiss()
            if (isAdded) picker.showFor(ActivityProvider.get(this@PaletteDialogFragment2), library)
        }
    }

    /*  Shows all product categories in the scanner and passes the picked refs on  */
    private fun openPaletteLibrary() {

        editing = false
        val activity = activity ?: return

        val runTask = RunTaskDialog()
        runTask.showOwnedTask(activity as AppCompatActivity)

        val scan = ScannerFragment()
        // The list is cast unchecked; the scanner closes only when a handler is set.
        scan.setSelectionListener { list -> list as List<PaletteRef>
            dataHandler?.let {
                val selection = if (distinctByUuid)
                    list.distinctBy { it.product?.uuid }
                else
                    list
                it.onSelected(selection)
                scan.dismiss()
            }
        }

        launch {
            val items = withContext(Dispatchers.IO) {
                InventoryHolder.getOrCreateStash()
                PaletteRepository.getOrCreateStash()
                // Unlike the other loaders, all categories are copied into an ArrayList without
                // sorting.
                ArrayList(RealmStorage.findAll(ProductCategory::class))
            }
            runTask.dismiss()
            if (isAdded == true)
                scan.setCategories(ActivityProvider.get(this@PaletteDialogFragment2), items)
        }

    }

    /*  Shows the inventory items with their collapsed groups  */
    private fun loadInventoryItems() {
        editing = false
        selectedProducts.clear()
        selectedRefs.clear()
        inSelectionMode = false

        val runTask = RunTaskDialog()
        runTask.showOwnedTask(ActivityProvider.get(this))

        lateinit var collapsed: List<String>

        lateinit var stash: Stash

        // Inventory picks, long-presses and sort requests are all routed back into this fragment's
        // shared selection state.
        val inventory = InventoryListFragment()
        inventory.selection = selectedRefs
        inventory.dataListener = app.listeners.SelectionListener { item -> applyInventorySelection(inventory, item as InventoryItem?) }
        inventory.longPressListener = ItemClickListener { view, item -> toggleInventorySelection(inventory, item as InventoryItem) }
        // Sorts the stash items in place, stores the stash in the background, then refreshes the
        // list with the groups the list currently has collapsed.
        inventory.sortListener = ItemClickListener { view, sortMode ->
            InventoryItemAdapter.sortItems(stash.items, sortMode as InventoryItemAdapter.SortMode, true, null, null)
            AppScope.runInBackground { RealmStorage.store(stash) }
            inventory.updateList(
                stash.items,
                inventory.collapsedGroups
            )
        }

        launch {
            Log.d(logTag(), "Loading Inventory")
            // stash is assigned here before the list is shown, so sort requests from the shown
            // list see the loaded stash.
            stash = withContext(Dispatchers.IO) {
                InventoryHolder.getOrCreateStash()
            }
            Log.d(logTag(), "Loading collapsed")
            collapsed = withContext(Dispatchers.IO) {
                // The config key comes from a string resource; a missing list means no group is
                // collapsed.
                ConfigStore.getList(getString(R.string.collapsed_inventory_groups))
                    ?: emptyList<String>()
            }
            inventory.collapsedGroups = collapsed

            Log.d(logTag(), "dismissing")
            runTask.dismiss()
            if (isAdded) {
                Log.d(logTag(), "showing")
                inventory.showWithItems(ActivityProvider.get(this@PaletteDialogFragment2), stash.items)
            }
        }

    }

    /*  Opens the editor for a new custom entry  */
    private fun addNewPalette() {
        editing = true
        // 0xFF808080 is a Long literal in Kotlin, and toInt() keeps its low 32 bits as a negative
        // Int color value.
        val ref = PaletteRef(PaletteEntry("", 0xFF808080.toInt()))
        val editor = PaletteEditFragment()
        // Each saved entry is delivered as a one-element list.
        editor.setSaveListener { this@PaletteDialogFragment2.dataHandler?.onSelected(listOf(it)) }
        editor.showEditor(ActivityProvider.get(this), ref, autoAdd = true, dismissOnSave = true)
    }

    /*  Shows the palette in the Palette Dialog  */
    private fun openPaletteEditor() {
        editing = false
        selectedProducts.clear()
        selectedRefs.clear()
        inSelectionMode = false

        // Returns early if the fragment has no activity; the same activity is used later to show
        // the dialog.
        val activity = activity as AppCompatActivity? ?: return
        val runTask = RunTaskDialog()
        runTask.showOwnedTask(activity)
        val dialog = PaletteDialog()
        dialog.setSelection(selectedRefs)
        dialog.setOnItemClicked { ref -> applyRefSelection(dialog, ref) }
        dialog.setOnItemLongClicked { ref -> toggleRefSelection(dialog, ref) }
        launch {
            val palette = withContext(Dispatchers.IO) {
                PaletteHolder.getOrLoadPalette()
            }
            runTask.dismiss()
            if (isAdded)
                // The dialog is shown only if the fragment is still added once the palette has
                // loaded.
                dialog.show(activity, palette)
        }
    }

    /*  Picks a color from an image and passes it on as a new entry  */
    private fun pickImageForEntry() {
        // Unlike pickImageAndAddEntry, no library is loaded: the picked color becomes a new entry
        // named from a string resource and is delivered at once.
        ActionsDialog().let {
            val single = { image: Image? ->
                if (image != null) {
                    val picker = ColorPickerDialog()
                    picker.setOnConfirmListener { color ->
                        picker.dismiss()
                        dataHandler?.let { handler ->
                            val name = getString(R.string.group_color)
                            handler.onSelected(listOf(PaletteRef(PaletteEntry(name, color))))
                        }
                    }
                    // The color picker opens only when an image with a uri was returned.
                    image.imageUri?.let { uri -> picker.show(ActivityProvider.get(this), uri) }
                }
            }

            it.actionB = Action {
                ImageImporter(ActivityProvider.get(this)).let { it.pickSingleImage(single) }
            }

            it.actionA = Action {
                ImageImporter(ActivityProvider.get(this)).let { it.startCameraCapture(single) }
            }

            it.showDialog(ActivityProvider.get(this), getString(R.string.select_image_source))
        }
    }

    companion object

}
