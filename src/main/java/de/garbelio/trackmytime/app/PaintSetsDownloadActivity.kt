/*
 * Fetches a list of paint sets from the web API, shows them in a list, and lets the user add sets
 * or single products to the inventory or wishlist, or download a set's images and save the set
 * locally. loadData fetches and caches the sets, then wires the list's callbacks. A download click
 * goes to downloadPaintSet, whose downloader reports each file to onDownloadProgress.
 * onDownloadProgress copies each finished file into "thumbnails/", repoints the matching image and
 * stores the set after the last file. Failures go to finishDownload; progressDialog is set by
 * downloadPaintSet and read by both of those methods.
 */
package de.garbelio.trackmytime.app

import android.app.AlertDialog
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.drawerlayout.widget.DrawerLayout
import app.api.WebApi
import app.api.WebClient
import app.api.WebDtoMapper
import app.backup.LocalBackupDownloader as FileDownloader
import com.fenmevik.firestart.storage.RealmStorage
import app.cleanup.InventoryHolder
import app.cleanup.PaletteRepository
import app.cleanup.ThemeManager
import app.databinding.DrawerScreenBinding2
import de.garbelio.trackmytime.model.inventory.PaintSet
import de.garbelio.trackmytime.model.inventory.PaintSetStash
import de.garbelio.trackmytime.model.inventory.ProductCategory
import de.garbelio.trackmytime.model.inventory.ProductLibrary
import de.garbelio.trackmytime.view.ToastUtils
import de.garbelio.trackmytime.view.ToolbarView
import app.dialogs.ProductCategoryListFragment
import app.dialogs.ProgressDialog
import app.dialogs.RunTaskDialog
import download.FileDownloader as Downloader
import util.StorageUtils as StorageHelper
import items.PaintSetItem
import java.io.File
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.cleanup.AppScope
import app.ui.ContextHelper
import app.ui.ImageZoomer
import app.util.logTag
import app.listeners.SelectionListener
import listeners.ItemClickListener
import de.garbelio.trackmytime.R

class PaintSetsDownloadActivity : BaseActivity<DrawerScreenBinding2>(R.layout.activity_sets) {
    private val repository: WebApi = WebClient.getApi()
    /**
     * Filled on the first loadData run and reused on later runs, so the web request is made only
     * while this is still null.
     */
    private var palettes: List<PaintSet>? = null
    /**
     * Built on the first product-picker open from storage, then kept for the life of the activity.
     */
    private var library: ProductLibrary? = null
    /**
     * Refers to the dialog of the latest download only; starting another download replaces it, and
     * callbacks from the earlier one then act on the new dialog.
     */
    private var progressDialog: ProgressDialog? = null
    private var zoomHelper: ImageZoomer? = null

    override fun setupViews() {
        super.setupViews()
        val title = ToolbarView.attach(this, binding.drawerLayout)
            .findView(R.id.toolbar_title) as TextView?
        title?.setText(R.string.title_download_paintsets)
        // One zoom helper is shared by the list view and the back handler, so a back press can
        // close a zoomed image before leaving the screen.
        zoomHelper = ImageZoomer(this, binding.contentFrame, binding.imageViewer)
        binding.paintSetsView.zoom = zoomHelper
        setupNavLists(
            binding.navList.navDocList,
            binding.navList.navColorList,
            binding.navList.navMiscList
        )

        // This screen shows only the list, so the shared layout's empty text, menu, overlay,
        // footer, search and back controls are hidden, and so are the paint sets' move bar, upper
        // search field and header row, which only PaintSetsActivity sets up.
        binding.emptyText.visibility = View.GONE
        binding.menuButton.visibility = View.GONE
        binding.overlayLayout.visibility = View.GONE
        binding.footerLayout.visibility = View.GONE
        binding.searchButton.visibility = View.GONE
        binding.backButton.visibility = View.GONE
        binding.bottomLayout.visibility = View.GONE
        binding.searchView.visibility = View.GONE
        binding.headerLayout.visibility = View.GONE
    }

    override fun getDrawerLayout(): DrawerLayout =
        binding.drawerLayout

    // --- Lifecycle ---
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Back button: zoom first
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                if (zoomHelper?.handleBack() == true) return
                // The callback is always enabled, so any back press the zoom helper does not
                // consume closes the activity.
                finish()
            }
        })
    }

    override fun loadData() {
        launch {
            // The task dialog appears before any work and is dismissed after the try/catch, on
            // both the success and the failure path.
            val dialog = RunTaskDialog().apply {
                showOwnedTask(this@PaintSetsDownloadActivity)
            }
            try {
                if (palettes == null) {
                    palettes = withContext(Dispatchers.IO) {
                        WebDtoMapper().toPaintSets(repository.getPaintSets(0))
                    }
                }

                val paintSetsView = binding.paintSetsView
                // The callbacks are assigned again on each loadData run, replacing the previous
                // ones.
                paintSetsView.onDownloadClicked = ItemClickListener { _, item ->
                    downloadPaintSet(item.paintSet)
                }
                paintSetsView.onAddToWishlistClicked = SelectionListener { ref ->
                    AppScope.launch {
                        PaletteRepository.addRef(ref!!, 0)
                    }
                    ToastUtils.showToast(
                        R.string.message_added_to_wishlist,
                        ContextHelper.get(this@PaintSetsDownloadActivity),
                        1
                    )
                }
                paintSetsView.onAddToInventoryClicked = SelectionListener { ref ->
                    AppScope.launch {
                        InventoryHolder.addRef(ref!!, 1)
                        // Only the inventory path refreshes the list after its add, so owned
                        // markers update; a wishlist add does not trigger a refresh here.
                        runOnUiThread {
                            binding.paintSetsView.refresh()
                        }
                    }
                    ToastUtils.showToast(
                        R.string.message_added_to_inventory,
                        ContextHelper.get(this@PaintSetsDownloadActivity),
                        1
                    )
                }
                paintSetsView.onFindSimilarClicked = SelectionListener { item ->
                    showProductPicker(item!!)
                }
                // Every fetched set is added to the view's collapsed collection before the data is
                // set.
                paintSetsView.collapsed.addAll(palettes!!)
                // Both stashes are read on the IO dispatcher before setData, so the view receives
                // the sets together with the owned and wished items in one call.
                val stash = withContext(Dispatchers.IO) {
                    InventoryHolder.getStash()
                }
                val wishlist = withContext(Dispatchers.IO) {
                    PaletteRepository.getStash()
                }
                paintSetsView.setData(
                    ArrayList(palettes!!),
                    stash.items,
                    wishlist.items
                )
            } catch (e: Exception) {
                // Any failure in fetching, mapping or reading the stashes is logged at debug
                // level. An alert is shown only while the activity is still alive.
                Log.d(logTag(this), "Failed to load data", e)
                if (isAlive()) {
                    AlertDialog.Builder(this@PaintSetsDownloadActivity, ThemeManager.dialogTheme)
                        .setMessage(R.string.error_backup_restore)
                        .create()
                        .show()
                }
            }
            dialog.dismiss()
        }
    }

    private fun showProductPicker(item: PaintSetItem) {
        launch {
            val dialog = RunTaskDialog().apply {
                showOwnedTask(this@PaintSetsDownloadActivity)
            }
            if (library == null) {
                val productLibrary = ProductLibrary()
                withContext(Dispatchers.IO) {
                    productLibrary.entries.addAll(
                        RealmStorage.instance.findAll(
                            ProductCategory::class
                        )
                    )
                    // Entries are sorted in ascending order of their order field. For example,
                    // orders 3, 1, 2 end up as 1, 2, 3.
                    productLibrary.entries.sortWith { p1, p2 -> p1.order.compareTo(p2.order) }
                }
                library = productLibrary
            }
            // The dialog is dismissed before the alive check, so it is closed even when the picker
            // is not shown.
            dialog.dismiss()
            if (isAlive()) {
                val productPicker = ProductCategoryListFragment().apply {
                    setOnAddToInventoryClicked { _, product ->
                        AppScope.launch {
                            InventoryHolder.addProduct(product!!, 1)
                            runOnUiThread {
                                // Runs on the UI thread after the add completes, so both the list
                                // and the picker show the new owned state.
                                this@PaintSetsDownloadActivity.binding.paintSetsView.refresh()
                                reload()
                            }
                        }
                        ToastUtils.showToast(
                            R.string.message_added_to_inventory,
                            ContextHelper.get(this@PaintSetsDownloadActivity),
                            1
                        )
                    }
                    setOnAddToWishlistClicked { _, product ->
                        AppScope.launch {
                            PaletteRepository.addProduct(product!!, 0)
                        }
                        ToastUtils.showToast(
                            R.string.message_added_to_wishlist,
                            ContextHelper.get(this@PaintSetsDownloadActivity),
                            1
                        )
                    }
                    setOnCloseClicked { _, _ ->
                        dismiss()
                    }
                    // Owned and wishlist items are read when the picker is built, so the picker
                    // starts with the marks current at that moment.
                    setOwnedProducts(InventoryHolder.getStash().items)
                    setWishlistProducts(PaletteRepository.getStash().items)
                }
                productPicker.setEditable(editable = true)
                // The full sorted library is passed together with the chosen item's group ref.
                productPicker.loadLibrary(
                    this@PaintSetsDownloadActivity,
                    library!!.entries,
                    item.groupItem.ref
                )
            }
        }
    }

    // --- Download logic ---
    private fun downloadPaintSet(paintSet: PaintSet) {
        launch {
            // Assigned before the IO work starts, so the progress and error callbacks can reach
            // the dialog.
            progressDialog = ProgressDialog().apply {
                show(this@PaintSetsDownloadActivity)
            }
            try {
                withContext(Dispatchers.IO) {
                    val downloader: Downloader = FileDownloader(this@PaintSetsDownloadActivity)
                    // The UI work in this callback and in the progress callback is posted through
                    // launch inside the called methods.
                    downloader.onError { _ -> finishDownload(getString(R.string.error_backup_restore)) }
                    downloader.onProgress { current, max, progress, filename, downloadPath ->
                        onDownloadProgress(
                            paintSet,
                            current,
                            max,
                            progress,
                            filename!!,
                            downloadPath!!
                        )
                    }
                    // Only images with a URI are downloaded. Their URI strings are the same
                    // strings that onDownloadProgress later compares with filename to find the
                    // image to repoint.
                    downloader.download(paintSet.images.mapNotNull { it.imageUri?.toString() }
                        .toTypedArray())
                }
            } catch (e: Exception) {
                // Exceptions thrown while creating or running the downloader end the download the
                // same way as a reported error.
                finishDownload(getString(R.string.error_backup_restore))
            }
        }
    }

    /**
     * current is compared with max to detect the last file, and progress is a percentage for the
     * current file. For example, with three images and the second one finished, current=2, max=3
     * and progress=100. The file is copied, nothing is stored yet, and the dialog gets
     * updateProgress(100, 2*100/3 = 66).
     */
    private fun onDownloadProgress(
        paintSet: PaintSet,
        current: Int,
        max: Int,
        progress: Int,
        filename: String,
        downloadPath: String
    ): Boolean {
        // A file is copied only once its progress reaches 100; earlier updates only move the
        // dialog.
        if (progress == 100) {
            val toDirectory =
                File(StorageHelper.withSeparator(StorageHelper.getDirectory(this)) + "thumbnails/")
            if (!toDirectory.exists()) {
                toDirectory.mkdirs()
            }
            val target =
                File(StorageHelper.withSeparator(StorageHelper.getDirectory(this)) + "thumbnails/" + UUID.randomUUID() + ".jpg")
            // A failed copy ends the download with the error message and returns false without
            // touching the images or the stash.
            if (!StorageHelper.copyFile(File(downloadPath), target)) {
                finishDownload(getString(R.string.error_backup_restore))
                return false
            }
            paintSet.images.forEach { image ->
                if (image.imageUri?.toString() == filename) {
                    image.imageUri = Uri.fromFile(target)
                }
            }
            // After the last file, the dialog is set to auto-dismiss and the set is appended to
            // the single stash record with uuid "sets". That record is created first if storage
            // has none.
            if (current == max) {
                progressDialog?.isAutoDismiss = true
                launch {
                    withContext(Dispatchers.IO) {
                        var stash = RealmStorage.instance.query(
                            PaintSetStash::class,
                            RealmStorage.QueryFilter("uuid", "sets")
                        )
                        if (stash == null) {
                            stash = PaintSetStash("sets")
                        }
                        stash.sets.add(paintSet)
                        RealmStorage.instance.store(stash)
                    }
                }
            }
        }
        // The UI update runs on every call, whether or not the file is complete. Only the final
        // file at 100 closes the dialog and refreshes the list; every other call updates the two
        // progress values.
        launch {
            if (isAlive()) {
                if (current == max && progress == 100) {
                    progressDialog?.dismiss()
                    binding.paintSetsView.refresh()
                } else {
                    progressDialog?.updateProgress(progress, current * 100 / max)
                }
            }
        }
        return true
    }

    /**
     * Sets auto-dismiss and closes the dialog while the activity is alive. An alert follows only
     * when msg is non-empty, so an empty string closes the dialog quietly.
     */
    private fun finishDownload(msg: String) {
        progressDialog?.isAutoDismiss = true
        launch {
            if (isAlive()) {
                progressDialog?.dismiss()
                if (msg.isNotEmpty()) {
                    AlertDialog.Builder(this@PaintSetsDownloadActivity, ThemeManager.dialogTheme)
                        .setMessage(msg)
                        .create()
                        .show()
                }
            }
        }
    }
}
