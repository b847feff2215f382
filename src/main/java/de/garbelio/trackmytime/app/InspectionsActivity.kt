/*
 * Screen that shows one saved set of photos both as an image grid and as groups built from each
 * image's tags. The user can add, group, rename, ungroup and delete images and attach color
 * swatches to them, and every change is persisted through RealmStorage. loadData restores three
 * toggle states from shared preferences, then loads the Inspections record, the swatches and the
 * inventory defaults off the main thread. refreshViews is the hub: it rebuilds visibleImages and
 * groupNames from the images and pendingImages and notifies the two adapters that hold those same
 * list objects. Most mutations change the in-memory objects first, refresh the views, then save in
 * an AppScope coroutine.
 */
package de.garbelio.trackmytime.app

import app.adapter.TaggedImageAdapter as GroupAdapter
import app.adapter.ImageAdapter
import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import android.util.Log
import android.util.TypedValue
import android.view.View
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.edit
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.drawerlayout.widget.DrawerLayout
import com.koushikdutta.ion.Ion
import core.AchievementTracker
import app.cleanup.InventoryHolder
import app.cleanup.PaletteRepository
import app.cleanup.ThemeManager
import app.databinding.ImageViewerBinding
import de.garbelio.trackmytime.model.common.Image
import de.garbelio.trackmytime.model.inventory.Inspections
import de.garbelio.trackmytime.model.inventory.Product
import de.garbelio.trackmytime.model.inventory.ProductLibrary
import de.garbelio.trackmytime.model.palette.PaletteRef
import de.garbelio.trackmytime.model.swatches.Swatch
import de.garbelio.trackmytime.view.ToastUtils
import de.garbelio.trackmytime.view.ToolbarView
import de.garbelio.trackmytime.view.ViewHeightDistributor
import app.dialogs.ActionsDialog
import app.util.Action
import app.dialogs.ImagePickerSheet
import app.dialogs.ItemPickerDialog
import app.dialogs.RunTaskDialog
import app.dialogs.SwatchPickerFragment
import app.dialogs.TextInputDialog
import top.defaults.drawabletoolbox.DrawableBuilder as ShapeBuilder
import app.files.StoragePaths
import imaging.ImageFiles
import app.ui.ContextHelper
import app.ui.ImageImporter
import app.ui.ImageZoomer
import listeners.AnyItemClickListener as ItemClickListener
import app.listeners.AmountChangeListener
import java.io.File
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.api.MediaFetcher
import style.ActionStyleBinder
import style.ViewStyleBinder
import app.cleanup.AppScope
import util.ViewUtils
import de.garbelio.trackmytime.R
import app.gallery.ThumbnailLoader
import app.dialogs.LoadingOverlay
import com.fenmevik.firestart.storage.RealmStorage
import de.garbelio.trackmytime.model.bitz.SprueCollection
import de.garbelio.trackmytime.model.inventory.ProductCategory
import java.util.Comparator

/**
 * Binds to ImageViewerBinding through the generic base, which also supplies showLoading,
 * hideProgress, isAlive and the coroutine scope used by launch.
 */
class InspectionsActivity : BaseActivity<ImageViewerBinding>(R.layout.activity_inspections) {

    /**
     * Defaults for the three layout toggles; loadData keeps them when shared preferences hold no
     * value, and each setter writes them back under the same keys.
     */
    private var imageGridVisible = true
    private var collectionsHidden = false
    private var groupsExpanded = false
    /**
     * Shared image URI or shared text captured by onCreate and consumed once by loadData after the
     * Inspections record exists.
     */
    private var pendingShare: String? = null
    /**
     * Registered in onCreate; stays null until then, so launching through it before registration
     * does nothing.
     */
    private var imagePicker: ActivityResultLauncher<Intent>? = null
    private var imageAdapter: ImageAdapter? = null
    private var groupAdapter: GroupAdapter? = null
    private var layoutHelper: ViewHeightDistributor? = null
    private var expandedViewer: ImageZoomer? = null
    /**
     * Null until loadSwatches finishes; addSwatch and removeSwatch then only change storage, not
     * this list.
     */
    private var swatches: MutableList<Swatch>? = null
    /**
     * Built lazily by the first attachImage call and reused afterwards, so categories are read
     * from storage once per activity.
     */
    private var productLibrary: ProductLibrary? = null
    private var inspections: Inspections? = null
    /**
     * Backing list of the group adapter; refreshViews clears and refills it in place so the
     * adapter keeps seeing the same list object.
     */
    private val groupNames = arrayListOf<String>()
    /**
     * Images that are displayed after the saved ones but are not part of inspections, such as
     * shared URIs or fetched post media.
     */
    private val pendingImages = ArrayList<Image>()
    /**
     * Backing list of ImageAdapter, rebuilt on every refreshViews call from inspections plus
     * pendingImages.
     */
    private val visibleImages = ArrayList<Image>()
    /**
     * Progress dialog shown while the product library is not yet loaded; attachImage dismisses it
     * once loading ends.
     */
    private var libraryDialog: RunTaskDialog? = null

    /**
     * Narrows the base class binding to this screen's binding type; every view lookup in this
     * class goes through it.
     */
    private val ui: ImageViewerBinding get() = binding as ImageViewerBinding

    // Read by replaceImage (ReplaceImage.kt).
    fun getPendingImages() = pendingImages
    fun getInspections() = inspections
    fun getSwatches() = swatches
    /**
     * Becomes true only after loadData has assigned the loaded or newly created record.
     */
    fun hasInspectionsToSave() = inspections != null
    fun refreshViewsStatic(activity: InspectionsActivity) = activity.refreshViews()

    override fun setupViews() {
        super.setupViews()
        // The toolbar title is set only if the toolbar view contains a TextView with that id.
        ToolbarView.create(this, ui.appDrawerLayout)
            .findView<TextView>(R.id.title_text)?.setText(R.string.nav_documentation)

        // Drawer
        setupNavLists(ui.navList.navDocList, ui.navList.navColorList, ui.navList.navMiscList)
        // The add-image button gets an oval background in the current style's accent color,
        // reapplied through applyStyleBackground whenever the binder supplies a style.
        ActionStyleBinder(ui.addImageButton) { style ->
            applyStyleBackground(style)
        }
        ViewStyleBinder(ui.expandCollectionsArea)
        ViewStyleBinder(ui.expandAllWrapper)
        ViewStyleBinder(ui.groupsList) { style ->
            getStyleColor(style)
        }
        ViewStyleBinder(ui.imageGrid) { style ->
            getStyleColorAlt(style)
        }
        val mainView = ui.mainView
        // Converts 88 dp to pixels for the current screen, for example 176 px at a density factor
        // of 2.0.
        val defaultHeightPx = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, 88f, resources.displayMetrics
        ).toInt()
        // The grid and the groups list both share the main view's height; distribute is called
        // again whenever either of them is shown or hidden.
        this.layoutHelper = ViewHeightDistributor(mainView, defaultHeightPx).also {
            it.register(ui.groupsList)
        }
        layoutHelper?.register(ui.imageGrid)
        // The zoomer enlarges a grid image inside imageContainer; while it is open the back
        // handler lets it close first.
        expandedViewer = ImageZoomer(
            this,
            ui.imageContainer,
            ui.expandedImageView
        )
    }

    override fun getDrawerLayout(): DrawerLayout {
        return ui.appDrawerLayout
    }

    override fun loadData() {
        // Progress stays visible until the coroutine below has loaded inspections and swatches.
        showLoading()
        AchievementTracker.addListener { _ -> }
        // All three toggle states live in a private preference file named after this class's
        // simple name, which is the same file the setters write to.
        val p = getSharedPreferences(this::class.java.simpleName, MODE_PRIVATE)
        collectionsHidden = p.getBoolean(getString(R.string.local_collections_hidden), collectionsHidden)
        groupsExpanded = p.getBoolean(getString(R.string.local_groups_expanded), groupsExpanded)
        imageGridVisible = p.getBoolean(getString(R.string.local_image_grid_visible), imageGridVisible)
        launch {
            withContext(Dispatchers.IO) { loadDefaults() }
            // Only the record stored under the uuid "inspections" is loaded; when none exists, a
            // new record with that same id is created and later saved by addImages or
            // replaceImage.
            val loadedInspections = withContext(Dispatchers.IO) { loadInspections() }
            val inspections = loadedInspections ?: Inspections("inspections")
            this@InspectionsActivity.inspections = inspections
            // Snapshot of the images right after loading, used at the end to decide which swatches
            // no longer belong to any image.
            val tmpUris = ArrayList(inspections.images)
            AchievementTracker.update(this@InspectionsActivity, inspections)
            val shared = pendingShare
            // A captured share is handled exactly once and then cleared, so a later call will not
            // add it a second time.
            if (shared != null) {
                pendingShare = null
                handleSharedText(shared)
            }
            // Swatches must be loaded before the grid is shown, because attachImageToLibrary
            // filters them by image id.
            this@InspectionsActivity.swatches = withContext(Dispatchers.IO) { loadSwatches() }
            hideProgress()
            refreshViews()
            // Cleanup runs last and off the main thread, so the screen is already usable while
            // unreferenced swatches are removed from storage.
            withContext(Dispatchers.IO) {
                removeUnusedSwatches(tmpUris, this@InspectionsActivity)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The activity-result launcher is registered here, during creation, because the result API
        // does not allow registration once the activity has started.
        imagePicker = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(), ::onPickerResult
        )
        // An image share is kept as its stream URI string, and a text share is kept as its raw
        // text. Any other intent leaves nothing pending.
        pendingShare = when {
            intent?.action == Intent.ACTION_SEND && intent.type?.startsWith("image/") == true -> {
                val stream = intent.getParcelableExtra<Parcelable?>(Intent.EXTRA_STREAM) as? Uri
                stream?.toString()
            }

            intent?.action == Intent.ACTION_SEND && intent.type?.startsWith("text/") == true -> {
                intent.getStringExtra(Intent.EXTRA_TEXT)
            }

            else -> null
        }
        // Back first gives the zoomed image a chance to close; only when handleBack does not
        // consume the event does the activity finish.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                if (expandedViewer?.handleBack() == true) return
                finish()
            }
        })
    }

    /**
     * A share that arrives while the activity is already running is applied directly instead of
     * through pendingShare.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        if (intent.action == Intent.ACTION_SEND && intent.type?.startsWith("image/") == true) {
            (intent.getParcelableExtra<Parcelable>(Intent.EXTRA_STREAM) as? Uri)?.let {
                // A shared image goes to the front of pendingImages, so it appears right after the
                // saved images in the grid.
                pendingImages.add(0, Image(it))
                refreshViews()
            }
        } else if (intent.action == Intent.ACTION_SEND && intent.type?.startsWith("text/") == true) {
            intent.getStringExtra(Intent.EXTRA_TEXT)?.let { handleSharedText(it) }
        }
    }

    override fun onResume() {
        super.onResume()
    }

    /* ─────────────────────────── Incoming share ────────────────────────────── */
    private fun handleSharedText(text: String) {
        // Text that contains an Instagram post address is cut to start at that address, so a
        // caption placed before it is dropped and the rest is imported.
        if (text.contains("https://www.instagram.com/")) {
            val start = text.indexOf("https://www.instagram.com/")
            val sanitizedUrl = text.substring(start)
            importInstagramPost(sanitizedUrl)
        } else if (text.startsWith("http://") || text.startsWith("https://") || text.startsWith("content://")) {
            pendingImages.add(0, Image(Uri.parse(text)))
        }
    }

    private fun importInstagramPost(url: String) {
        showLoading()
        launch {
            // A null result or null item list adds nothing; fetched items are inserted at the
            // front, in the order they were returned.
            val media = MediaFetcher(this@InspectionsActivity, url).fetchMedia(false)
            pendingImages.addAll(0, media?.items?.map { Image(it) } ?: emptyList())
            // The views are refreshed only while the activity is alive, but the progress indicator
            // is hidden in either case.
            if (isAlive()) {
                refreshViews()
            }
            hideProgress()
        }
    }

    private fun showAddImageMenu() {
        // Three sources: a multi-image gallery pick, a single-image pick, and the system document
        // picker, whose result arrives in onPickerResult.
        val dialog = ActionsDialog().apply {
            actionA = Action { pickImagesFromGallery() }
            actionB = Action { pickSingleImage() }
            actionC = Action {
                imagePicker?.launch(Intent(Intent.ACTION_OPEN_DOCUMENT).apply {
                    addCategory(Intent.CATEGORY_OPENABLE)
                    type = "image/*"
                    // The document picker accepts only JPEG and PNG files and allows several to be
                    // selected at once.
                    putExtra(Intent.EXTRA_MIME_TYPES, arrayOf("image/jpeg", "image/png"))
                    putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true)
                })
                dismiss()
            }
        }
        dialog.showDialog(this, getString(R.string.choose_image_source))
    }

    private fun pickImagesFromGallery() {
        val importer = ImageImporter(ContextHelper.get(this))
        // Each batch returned by the importer is added to inspections inside a coroutine through
        // addImages.
        importer.pickMultipleImages { images ->
            launch {
                this@InspectionsActivity.addImages(images)
            }
        }
    }

    private fun pickSingleImage() {
        val importer = ImageImporter(ContextHelper.get(this))
        // Picking nothing yields null and ends the call; a picked image goes straight to the
        // swatch picker without being added to inspections.
        importer.pickSingleImage { safeImage ->
            val image = safeImage ?: return@pickSingleImage
            launch {
                attachImage(image) {}
            }
        }
    }

    /* ───────────────────── File picker result / attach ─────────────────────── */
    private fun onPickerResult(res: ActivityResult) {
        // A cancelled picker leaves everything unchanged.
        if (res.resultCode != Activity.RESULT_OK) return
        // A multiple selection arrives as clipData, for example three picked files give itemCount
        // 3 and three URIs; a single selection arrives as data, and no data at all ends the call.
        val uris = res.data?.clipData?.let { c ->
            (0 until c.itemCount).mapNotNull { c.getItemAt(it)?.uri }
        } ?: res.data?.data?.let { listOf(it) } ?: return
        if (uris.isEmpty()) return
        showLoading(true, true)
        val images = ArrayList(uris.map { Image(it) })
        // After processing, all images join inspections, and the first one is opened in the swatch
        // picker.
        ImageImporter(ContextHelper.get(this)).processImages(images, null) { withImageUri ->
            addImages(withImageUri)
            val first = withImageUri.firstOrNull()
            if (first != null) {
                attachImage(first) {}
            }
        }
    }

    /* ────────────────────────── Group sheet logic ──────────────────────────── */
    private fun openGroupImages(view: View, group: String) {
        // Only the group name is used; the clicked view is not needed to open the sheet.
        createImageSheet(group)
    }

    // Lets the user pick images that are not yet part of the group and tags them with it.
    private fun openAddToGroupSheet(title: String, existing: ImagePickerSheet) {
        // Only images that do not yet carry the tag are offered; when every image already has it,
        // no picker is shown.
        val candidates = ArrayList(inspections?.images?.filter { image ->
            !image.tags.contains(title)
        } ?: emptyList())
        if (candidates.isEmpty()) {
            return
        }
        val picker = ImagePickerSheet()
        // The picker has no image action listener, so a tap only selects an image through the show
        // callback.
        picker.setImageActionListener(null)
        picker.show(this, candidates) { image ->
            addImageToGroup(title, existing, picker, image)
        }
    }

    private fun addImageToGroup(
        group: String,
        existing: ImagePickerSheet,
        picker: ImagePickerSheet,
        image: Image
    ) {
        // An image that already carries the group tag is left unchanged, and the picker is just
        // dismissed.
        if (!image.tags.contains(group)) {
            image.tags.add(group)
            refreshViews()
            // The open group sheet's list is refilled from all tagged images so it shows the new
            // member without being reopened.
            existing.getImages()?.clear()
            existing.getImages()?.addAll(
                inspections?.images?.filter { it.tags.contains(group) } ?: emptyList()
            )
            existing.refreshAdapter()
            // Only the changed image is saved; the tag list lives on the image itself.
            AppScope.launch {
                storeImage(image)
            }
        }
        picker.dismiss()
    }

    private fun showGroupNameDialog(existingSheet: ImagePickerSheet, initialName: String) {
        // The input dialog starts with the sheet's current title, so a group that was renamed
        // earlier is edited under its new name.
        TextInputDialog().apply {
            setListener {
                renameGroup(existingSheet, initialName, it)
            }
        }.show(this, existingSheet.displayedTitle ?: initialName)
    }

    private fun showGroupSheet(existingSheet: ImagePickerSheet, initialName: String) {
        // Uses the current title so images are tagged with the group's latest name after a rename.
        openAddToGroupSheet(existingSheet.displayedTitle ?: initialName, existingSheet)
    }

    private fun createImageSheet(group: String): ImagePickerSheet {
        // One sheet per opened group; its primary action renames the group, its secondary action
        // adds images, and tapping an image opens the swatch picker.
        val sheet = ImagePickerSheet()
        // The sheet title can change through renameGroup, so lookups below use displayedTitle and fall
        // back to the original name.
        sheet.setColumnCount(2)
        sheet.setTitleText(group)
        // This list is handed to the sheet below, so removing an entry from it here also removes
        // it from the sheet's display once the sheet's adapter is refreshed.
        val existingImages = ArrayList(inspections?.images?.filter { image ->
            image.tags.contains(sheet.displayedTitle ?: group)
        } ?: emptyList())
        sheet.setSecondaryAction {
            showGroupSheet(sheet, group)
        }
        // The image action removes the group tag from the image, which takes it out of the group
        // without deleting it, then saves that image and refreshes both the sheet and the main
        // views.
        sheet.setImageActionListener(ItemClickListener { _, item ->
            val img = item as Image
            img.tags.remove(sheet.displayedTitle ?: group)
            existingImages.remove(img)
            AppScope.launch {
                storeImage(img)
            }
            sheet.refreshAdapter()
            refreshViews()
        })
        sheet.setPrimaryAction {
            showGroupNameDialog(sheet, group)
        }
        sheet.show(this, existingImages) { image ->
            attachImage(image) {}
        }
        return sheet
    }

    private fun addImages(withImageUri: List<Image>) {
        // Without a loaded record the images are dropped silently.
        val inspections = inspections ?: return
        withImageUri.forEach(inspections::add)
        // The whole record is saved in the background; the grid is forced visible so the new
        // images can be seen at once.
        AppScope.launch {
            saveInspection(inspections)
        }
        setImageGridVisible(true)
        refreshViews()
        hideProgress()
    }

    private fun renameGroup(
        existingSheet: ImagePickerSheet,
        initialName: String,
        newName: String
    ) {
        // Example: with groupNames [a, b, c], renaming b to d removes b at index 1 and inserts d
        // there, giving [a, d, c]. If d already exists, b is simply removed. refreshViews later
        // rebuilds and re-sorts this list from the tags anyway.
        val oldName = existingSheet.displayedTitle ?: initialName
        val index = groupNames.indexOf(oldName)
        groupNames.remove(oldName)
        if (!groupNames.contains(newName)) {
            if (index >= 0) {
                groupNames.add(index, newName)
            } else {
                groupNames.add(newName)
            }
        }
        val groupImages = ArrayList(inspections?.images?.filter { it.tags.contains(oldName) } ?: emptyList())
        // An image that already had the new tag would hold it twice after the add, so the tags are
        // passed through distinct and written back.
        groupImages.forEach {
            it.tags.remove(oldName)
            it.tags.add(newName)
            val list = it.tags.distinct()
            it.tags.clear()
            it.tags.addAll(list)
        }
        refreshViews()
        existingSheet.setTitleText(newName)
        // Only the images whose tags changed are saved.
        AppScope.launch {
            saveImages(groupImages)
        }
    }

    /* ─────────────────────────── UI helpers ────────────────────────────────── */
    private fun attachImage(imageAbsolutePath: Image, onAttached: () -> Unit) {
        // When the library is cached, the picker opens at once. Otherwise a coroutine loads the
        // categories on the IO dispatcher, caches the library and opens the picker only if the
        // activity is still alive.
        val library = productLibrary
        if (library != null) {
            attachImageToLibrary(imageAbsolutePath, library)
        } else {
            launch {
                InventoryHolder.initialize()
                val lib = ProductLibrary()
                withContext(Dispatchers.IO) { loadProductCategories(lib) }
                productLibrary = lib
                libraryDialog?.dismiss()
                if (isAlive()) {
                    attachImageToLibrary(imageAbsolutePath, productLibrary)
                }
            }
        }
        // onAttached runs right away, before any library loading has finished.
        onAttached()
    }

    private fun attachImageToLibrary(
        imageUri: Image,
        library: ProductLibrary?
    ) {
        // With no library, a progress dialog is shown, but only if none is currently added, which
        // avoids stacking dialogs on repeated taps.
        if (library == null) {
            if (libraryDialog == null || libraryDialog?.isAdded != true) {
                libraryDialog = RunTaskDialog()
                libraryDialog?.showOwnedTask(this)
            }
            return
        }
        // Create the fragment
        val fragment = SwatchPickerFragment()

        // Swatch additions, removals and palette picks each persist through the matching method
        // below; product taps change inventory amounts.
        fragment.onSwatchAdded = AmountChangeListener {
            addSwatch(it)
        }
        fragment.onPaletteRefPicked = AmountChangeListener {
            recordPalette(it)
        }
        fragment.onSwatchChanged = AmountChangeListener {
            removeSwatch(it)
        }
        fragment.productListener = ItemClickListener { view, product ->
            addProduct(view, product as Product)
        }
        fragment.swatchListener = ItemClickListener { view, product ->
            removeProduct(view, product as Product)
        }
        // Only swatches whose imageId equals this image's uuid are handed to the picker.
        fragment.setup(
            ContextHelper.get(this),
            imageUri,
            swatches?.filter { it.imageId == imageUri.uuid } ?: emptyList(),
            library,
        )
    }

    private fun recordPalette(palette: PaletteRef) {
        AppScope.launch {
            RealmStorage.store(palette)
        }
    }

    private fun addSwatch(
        it: Swatch
    ) {
        // Equal swatches are not added twice to the in-memory list, but storeSwatch is called
        // every time.
        if (swatches?.contains(it) != true) {
            swatches?.add(it)
        }
        AppScope.launch {
            storeSwatch(it)
        }
    }

    private fun removeSwatch(it: Swatch) {
        // The swatch is removed from memory if present and deleted from storage in the background.
        swatches?.remove(it)
        AppScope.launch {
            deleteSwatch(it)
        }
    }

    private fun addProduct(view: View, product: Product) {
        // Adds an amount of 1 for the product to the inventory holder and confirms with a toast.
        InventoryHolder.addProduct(product, 1)
        ToastUtils.showToastRes(R.string.added_product_to_inventory,
            ContextHelper.get(this@InspectionsActivity), 1)
    }

    private fun removeProduct(view: View, product: Product) {
        // Passes the product with an amount of 0 to PaletteRepository.addProduct, then shows the
        // removal toast.
        PaletteRepository.addProduct(product, 0)
        ToastUtils.showToastRes(R.string.remove_product_from_inventory,
            ContextHelper.get(this@InspectionsActivity), 1)
    }

    private fun removeGroupFromImages(group: String, dialogInterface: DialogInterface) {
        // The confirmation dialog is closed first, then the tag is stripped from every image and
        // the group name is removed.
        dialogInterface.dismiss()
        groupNames.remove(group)
        val groupImages = ArrayList(
            this.inspections?.images?.filter { image -> image.tags.contains(group) } ?: emptyList()
        )
        // Each tag list is removed from, de-duplicated and written back in place, so the image
        // objects in inspections change directly.
        groupImages.forEach {
            it.tags.remove(group)
            val list = it.tags.distinct()
            it.tags.clear()
            it.tags.addAll(list)
        }
        refreshViews()
        AppScope.launch {
            saveImages(groupImages)
        }
    }

    private fun confirmRemoveGroup(view: View, group: String) {
        // Asks before removing the group; only the positive button removes the tag from the
        // images, and the negative button just closes the dialog.
        val builder = AlertDialog.Builder(this, ThemeManager.dialogTheme)
            .apply {
                setMessage(getString(R.string.remove_group_alert))
                setPositiveButton(
                    R.string.yes
                ) { di, _ -> removeGroupFromImages(group, di) }
                setNegativeButton(R.string.no) { dialog, _ ->
                    dialog.dismiss()
                }
            }
        builder.create()
        builder.show()
    }

    private fun deleteImage(item: Image) {
        // The image's files are deleted right away; the image leaves both lists, and its storage
        // record and its swatches are removed in the background.
        item.deleteFiles()
        pendingImages.remove(item)
        inspections?.remove(item)
        AppScope.launch {
            removeImage(item, this@InspectionsActivity)
        }
        refreshViews()
    }

    /* ─────────────────────────── Media download ────────────────────────────── */
    private fun cacheImage(image: Image) {
        // Images without a URI are skipped. The downloaded or copied file gets a random UUID name
        // under the thumbnails folder and then replaces the image through attachDownloaded.
        val uri = image.imageUri ?: return
        val uriString = uri.toString()
        val sourcePath = StoragePaths.pathOf(StoragePaths.baseDir(this))
        // The path string is joined without a separator, so the folder lands inside the base
        // directory only when pathOf returns a path ending in one.
        File("${sourcePath}thumbnails")
            .mkdirs()
        val target = File(
            StoragePaths.pathOf(StoragePaths.baseDir(this)) +
                    "thumbnails/${UUID.randomUUID()}.jpg"
        )
        showLoading()
        when {
            uriString.startsWith("http") -> {
                // http and https URIs are downloaded asynchronously with Ion; the callback
                // succeeds only when there is no exception and a file came back.
                Ion.with(this)
                    .load(uriString)
                    .write(target)
                    .setCallback { e, f ->
                        if (e == null && f != null) {
                            attachDownloaded(image, target)
                        } else {
                            showDownloadError()
                        }
                    }
            }

            // A content URI is copied synchronously; a false result and a thrown exception both
            // lead to the download error dialog.
            uriString.startsWith("content") -> {
                try {
                    val copied = ImageFiles.copyPreview(uri, target, this)
                    if (!copied) {
                        showDownloadError()
                    } else {
                        attachDownloaded(image, target)
                    }
                } catch (e: Exception) {
                    Log.d(ViewUtils.tag(this), "Error downloading file", e)
                    showDownloadError()
                }
            }
        }
    }

    private fun attachDownloaded(
        image: Image,
        target: File
    ) {
        // The downloaded file and the old image are passed to replaceImage inside a coroutine.
        launch {
            replaceImage(target, image)
        }
    }

    private fun applyStyleBackground(style: ThemeManager.Style) {
        ui.addImageButton.background = ShapeBuilder()
            .oval()
            .solidColor(style.accent)
            .build()
    }

    /**
     * Both the groups list and the image grid use the style's activity background color.
     */
    private fun getStyleColor(it: ThemeManager.Style) = it.activityBackground

    private fun getStyleColorAlt(it: ThemeManager.Style) = it.activityBackground

    /* ─────────────────────────── Interactions / toggles ───────────────────── */
    private fun replaceImage(currentImage: Image, updated: Image) {
        // The updated image takes the current image's place in both the visible and the saved
        // list.
        val index = visibleImages.indexOf(currentImage)
        // A missing image leaves visibleImages as it is; only a match in inspections triggers
        // saving and a refresh.
        if (index >= 0) {
            visibleImages[index] = updated
        }
        val indexInInspection = inspections?.images?.indexOf(currentImage) ?: -1
        if (indexInInspection >= 0) {
            // Example: with images [A, B, C], replacing B by B' first inserts at index 1, giving
            // [A, B', B, C], then removes B, leaving [A, B', C] with the order kept.
            inspections?.add(indexInInspection, updated)
            inspections?.remove(currentImage)
            AppScope.launch {
                inspections?.let { saveInspection(it) }
            }
            refreshViews()
        }
    }

    /**
     * Persists the flag, shows or hides the grid, redistributes heights between grid and groups,
     * swaps the expand and collapse buttons and asks the groups list to lay out again.
     */
    private fun setImageGridVisible(open: Boolean) {
        imageGridVisible = open
        getSharedPreferences(
            this::class.java.simpleName, MODE_PRIVATE
        ).edit {
            putBoolean(
                getString(R.string.local_image_grid_visible), open
            )
        }
        ui.imageGrid.isVisible = open
        layoutHelper?.distribute()
        ui.expandImagesButton.isVisible = !open
        ui.collapseImagesButton.isVisible = open
        ui.groupsList.requestLayout()
    }

    /**
     * Persists the flag, redistributes the heights and shows or hides the groups list, using
     * isInvisible so the two buttons keep their layout space.
     */
    private fun setGroupsExpanded(open: Boolean) {
        groupsExpanded = open
        getSharedPreferences(
            this::class.java.simpleName, MODE_PRIVATE
        ).edit {
            putBoolean(
                getString(R.string.local_groups_expanded), open
            )
        }
        this.layoutHelper?.distribute()
        ui.groupsList.isVisible = open
        ui.expandGroupsButton.isInvisible = open
        ui.collapseGroupsButton.isInvisible = !open
    }

    /**
     * When collections are hidden, the grid shows only images without tags; refreshViews applies
     * the filter, and the toast names the new state.
     */
    private fun setCollectionsHidden(hide: Boolean) {
        getSharedPreferences(
            this::class.java.simpleName, MODE_PRIVATE
        ).edit {
            putBoolean(
                getString(R.string.local_collections_hidden), hide
            )
        }
        collectionsHidden = hide
        ui.collectionsOffButton.isVisible = collectionsHidden
        ui.collectionsOnButton.isVisible = !collectionsHidden
        ToastUtils.showToast(
            getString(
                if (hide) {
                    R.string.collection_hidden
                } else {
                    R.string.collection_visible
                }
            ),
            this,
            1
        )
        refreshViews()
    }

    private fun refreshViews() {
        // With collections hidden, only untagged images are listed; pendingImages are always
        // appended after the saved ones.
        visibleImages.clear()
        ui.collectionsOffButton.isVisible = collectionsHidden
        ui.collectionsOnButton.isVisible = !collectionsHidden
        if (!collectionsHidden) {
            visibleImages.addAll(inspections?.images ?: emptyList())
        } else {
            // Images assigned to a group are only shown inside their group
            visibleImages.addAll(inspections?.images?.filter {
                it.tags.isEmpty()
            } ?: emptyList())
        }
        visibleImages.addAll(pendingImages)
        // Rebound on every refresh so that edits in the zoomed view always reach replaceImage.
        ui.expandedImageView.onImageEdited = { old, new -> replaceImage(old, new) }
        val activeMapAdapter = imageAdapter
        // The adapter is created once with visibleImages and half the screen width in dp; later
        // calls only notify it, because it keeps the same list object.
        if (activeMapAdapter != null) {
            activeMapAdapter.notifyDataSetChanged()
        } else {
            ImageAdapter(
                this,
                visibleImages,
                resources.configuration.screenWidthDp / 2f,
            ).apply {
                overlayDrawable = ItemClickListener { _, image ->
                    attachImage(image as Image) {}
                }
                onImageClick = { view, image ->
                    expandedViewer?.open(view, image)
                }
                fallbackDrawable = ItemClickListener { _, image ->
                    cacheImage(image as Image)
                }
                // A long press deletes the image immediately through deleteImage; the overlay
                // action opens the swatch picker, and the fallback action downloads the image.
                keepOverlay = true
                onImageLongClick = { _, image ->
                    deleteImage(image)
                }
            }.also {
                imageAdapter = it
                ui.imageGrid.adapter = it
            }
        }
        // Group names are the union of tags from saved and pending images, de-duplicated
        // case-sensitively and sorted by their lowercase form. For example, tags Red, blue and red
        // become blue, Red, red. A name that no image carries does not survive this rebuild.
        val newNames = ArrayList(inspections?.images?.flatMap { it.tags }?.distinct() ?: emptyList())
        newNames.addAll(pendingImages.flatMap { it.tags }.distinct())
        this.groupNames.clear()
        this.groupNames.addAll(newNames.distinct())
        this.groupNames.sortBy { it.lowercase() }
        val adapter = groupAdapter
        if (adapter != null) {
            adapter.notifyDataSetChanged()
        } else {
            // The group adapter is built once; a header tap opens the group sheet and a footer tap
            // asks before removing the group.
            groupAdapter = GroupAdapter(
                this,
                groupNames,
                inspections?.images ?: emptyList()
            ).apply {
                setHeaderAdapter(ItemClickListener { view, group -> openGroupImages(view, group as String) })
                setFooterAdapter(ItemClickListener { view, group ->
                    confirmRemoveGroup(
                        view,
                        group as String
                    )
                })
            }.also { ui.groupsList.adapter = it }
        }
        // Visibility is derived from the stored flags on every refresh, so it matches what the
        // toggles last saved.
        ui.groupsList.isVisible = groupsExpanded
        ui.expandGroupsButton.isInvisible = groupsExpanded
        ui.collapseGroupsButton.isVisible = groupsExpanded
        ui.imageGrid.isVisible = imageGridVisible
        ui.expandImagesButton.isVisible = !imageGridVisible
        ui.collapseImagesButton.isVisible = imageGridVisible
        // Click listeners are set again on every refresh; each toggle flips its own flag through
        // the matching setter.
        ui.groupsTitle.setOnClickListener { toggleGroupsView(it) }
        ui.collapseGroupsButton.setOnClickListener { toggleGroupsButton(it) }
        ui.expandGroupsButton.setOnClickListener { toggleGroupsArea(it) }
        ui.imagesTitle.setOnClickListener { toggleImageGridView(it) }
        ui.collapseImagesButton.setOnClickListener { toggleImageGridButton(it) }
        ui.expandImagesButton.setOnClickListener { toggleImageGridArea(it) }
        ui.addGroupButton.setOnClickListener(::onNewGroupClick)
        ui.addImageButton.setOnClickListener(::onAddImageClick)
        ui.helpButton.setOnClickListener(::showHelp)
        ui.collectionsOffButton.setOnClickListener { hideCollectionsButton(it) }
        ui.collectionsOnButton.setOnClickListener { showCollectionsButton(it) }
    }

    private fun onAddImageClick(v: View) {
        showAddImageMenu()
    }

    private fun onNewGroupClick(v: View) {
        promptNewGroup()
    }

    private fun showHelp(v: View) {
        ItemPickerDialog()
            .showWithRefs(ContextHelper.get(this))
    }

    private fun hideCollectionsButton(v: View) {
        // The collections-off button is shown while collections are hidden, so tapping it calls
        // setCollectionsHidden(false) and shows them again.
        setCollectionsHidden(false)
    }

    private fun showCollectionsButton(v: View) {
        // The collections-on button is shown while collections are visible, and tapping it hides
        // them.
        setCollectionsHidden(true)
    }

    fun showDownloadError() {
        // Hides the progress indicator, then, only while the activity is alive, refreshes the grid
        // and shows the error dialog.
        launch {
            hideProgress()
            if (isAlive()) {
                imageAdapter?.notifyDataSetChanged()
                AlertDialog.Builder(this@InspectionsActivity, ThemeManager.dialogTheme).apply {
                    setMessage(getString(R.string.could_not_be_downloaded))
                }.create().show()
            }
        }
    }

    private fun promptNewGroup() {
        // The input dialog starts empty; the entered name goes to createGroup.
        TextInputDialog().apply {
            setListener {
                createGroup(this, it)
            }
        }.show(this, "")
    }

    private fun createGroup(
        fragment: TextInputDialog,
        groupName: String
    ) {
        // The new name is added unless it already exists. The group sheet is then opened, followed
        // right away by the picker for images to put into it.
        if (!groupNames.contains(groupName)) {
            groupNames.add(groupName)
        }
        val openGroupImages = createImageSheet(groupName)
        openAddToGroupSheet(groupName, openGroupImages)
        setGroupsExpanded(true)
        refreshViews()
    }

    private fun toggleGroupsButton(v: View) {
        setGroupsExpanded(!groupsExpanded)
    }

    private fun toggleGroupsArea(v: View) {
        setGroupsExpanded(!groupsExpanded)
    }

    private fun toggleImageGridView(v: View) {
        setImageGridVisible(!imageGridVisible)
    }

    private fun toggleImageGridButton(v: View) {
        setImageGridVisible(!imageGridVisible)
    }

    private fun toggleImageGridArea(v: View) {
        setImageGridVisible(!imageGridVisible)
    }

    private fun toggleGroupsView(v: View) {
        setGroupsExpanded(!groupsExpanded)
    }

    private class CaseInsensitiveComparator : Comparator<String> {
        override fun compare(o1: String, o2: String): Int {
            return o1.lowercase().compareTo(o2.lowercase())
        }
    }

    /**
     * Loads the inventory first and the palette repository after it; the function returns the
     * result of the inventory load.
     */
    private suspend fun loadDefaults() = InventoryHolder.load().also { PaletteRepository.load() }

    private suspend fun saveInspection(inspections: Inspections) =
        RealmStorage.store(inspections)

    /**
     * Deletes the image record, then every swatch with that image's uuid from both memory and
     * storage, and finally saves the whole inspections record.
     */
    private suspend fun removeImage(image: Image, viewer: InspectionsActivity) {
        RealmStorage.delete(image)
        val pendingDelete = viewer.swatches?.filter { it.imageId == image.uuid } ?: listOf()
        viewer.swatches?.removeAll(pendingDelete)
        RealmStorage.deleteAll(pendingDelete)
        RealmStorage.store(viewer.inspections)
    }

    private suspend fun saveCurrentInspections(viewer: InspectionsActivity) =
        RealmStorage.store(viewer.inspections)

    private suspend fun saveImages(pending: ArrayList<Image>) =
        RealmStorage.storeAll(pending)

    /**
     * Queries by the fixed uuid "inspections", the same id loadData uses when it creates a new
     * record.
     */
    private suspend fun loadInspections() = RealmStorage.query(
        Inspections::class,
        RealmStorage.QueryFilter("uuid", "inspections")
    )

    /**
     * Copied into a mutable ArrayList so the add and remove handlers can change it.
     */
    private suspend fun loadSwatches() = ArrayList(RealmStorage.findAll(Swatch::class))

    private suspend fun loadProductCategories(productLibrary: ProductLibrary) {
        // Categories are appended and then sorted by their order field.
        productLibrary.entries.addAll(RealmStorage.findAll(ProductCategory::class))
        productLibrary.entries.sortBy(ProductCategory::order)
    }

    // Deletes swatches whose image is unknown and that no sprue bit references.
    private suspend fun removeUnusedSwatches(
        knownImages: ArrayList<Image>,
        viewer: InspectionsActivity
    ) {
        // Example: with known image ids A and B, a swatch with imageId C is deleted unless some
        // sprue bit lists that swatch among its positions; swatches of A or B are always kept.
        val knownImageIds = knownImages.associateBy(Image::uuid)
        val allSprues = ArrayList(RealmStorage.findAll(SprueCollection::class))
        val sprueBits = allSprues.flatMap { it.sprueBits }
        val referencedByBits = sprueBits.flatMap { it.positions }
        val knownSwatchIds = referencedByBits.associateBy(Swatch::uuid)
        viewer.swatches?.let { swatches ->
            val pendingDelete = swatches.filter {
                !knownImageIds.containsKey(it.imageId) && !knownSwatchIds.containsKey(it.uuid)
            }
            // Only storage is changed here; the in-memory swatches list keeps the deleted entries.
            RealmStorage.deleteAll(pendingDelete)
        }
    }

    private suspend fun attachImages(viewer: InspectionsActivity, pendingImages: List<Image?>?) {
        val loadingOverlay = LoadingOverlay()
        loadingOverlay.showOwnedTask(viewer)
        val pendingAttach = pendingImages!!.map {
            val inspectionImage =
                ThumbnailLoader.cacheImageLocally(it!!, viewer)
            ThumbnailLoader.compressImageFile(viewer, inspectionImage)
            inspectionImage
        }
        viewer.addImages(pendingAttach)
        viewer.binding.secondaryGrid.postDelayed({
            viewer.binding.secondaryGrid.smoothScrollToPosition(viewer.visibleImages.size - 1)
            pendingAttach.firstOrNull()?.let {
                viewer.attachImage(it) { }
            }
        }, 100)
        loadingOverlay.dismiss()
    }
}
