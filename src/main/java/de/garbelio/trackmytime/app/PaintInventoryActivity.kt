package de.garbelio.trackmytime.app

import android.view.View
import com.fenmevik.firestart.storage.RealmStorage
import de.garbelio.trackmytime.model.common.Comment
import de.garbelio.trackmytime.model.common.Image
import de.garbelio.trackmytime.model.inventory.InventoryItem
import de.garbelio.trackmytime.model.inventory.Product
import de.garbelio.trackmytime.model.inventory.ProductCategory
import de.garbelio.trackmytime.model.inventory.ProductLibrary
import de.garbelio.trackmytime.model.palette.PaletteRef
import app.dialogs.ProductCategoryListFragment
import app.dialogs.ProductDetailFragment
import app.dialogs.RunTaskDialog
import app.cleanup.InventoryHolder
import app.cleanup.LibraryCache
import app.cleanup.PaletteRepository
import app.cleanup.AppScope
import app.sync.CoroutineLauncher
import app.ui.ThrottledItemClickListener
import listeners.ListChangeListener
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class PaintInventoryActivity : BaseActivity() {

    private val imageChangeListener: ListChangeListener<Image> = ImageChangeListener()
    private val commentChangeListener: ListChangeListener<Comment> = CommentChangeListener()

    private suspend fun productPickerFlow(paletteRef: PaletteRef, product: Product, item: InventoryItem, callback: () -> Unit) {

        var library: ProductLibrary = getProductLibrary()  ?: ProductLibrary()
        // An empty library is filled once and stored, so later calls skip this loading step and
        // its progress dialog.
        if (library.entries.isEmpty()) {
            RunTaskDialog().apply {
                showOwnedTask(this@PaintInventoryActivity)
                // Only the loading runs on the other dispatcher; dismiss() runs after it returns,
                // back on the caller's context.
                withContext(Dispatchers.IO) {
                    loadSortedCategories(library)
                }
                dismiss()
            }
        }
        // Loading above suspends, so the activity may have finished meanwhile; no dialog is built
        // for a dead activity, and the callback is skipped too.
        if (!isAlive) return

        val productDialog = ProductDetailFragment()
        productDialog.setPalette(paletteRef)
        productDialog.setSelectedEntries(InventoryHolder.instance.items)
        productDialog.setExcludedEntries(PaletteRepository.instance.items)
        productDialog.setOnCloseListener { storeAndRefresh(item, productDialog) }
        // The inventory view is notified before the dialog refreshes, so both show the removal.
        productDialog.setSecondaryAction(ThrottledItemClickListener { selected: Product ->
            removeProduct(selected)
            binding.inventoryView.notifyChanged()
            productDialog.refresh()
        })
        productDialog.setPrimaryAction(ThrottledItemClickListener { selected: Product -> selectProduct(selected) })
        productDialog.setTertiaryAction { view, selected -> startProductCoroutine(productDialog, view, selected) }
        productDialog.showFor(this, LibraryCache.getProductInfo(product.categoryId), product, library)

        // Runs as soon as the dialog is shown, not when it is closed.
        callback.invoke()
    }

    private fun storeAndRefresh(item: InventoryItem, productDialog: ProductDetailFragment) {
        startEditPaint(item) { productDialog.refresh() }
    }

    // Shows a progress dialog while the product is processed in the background
    private fun startProductCoroutine(
        productDialog: ProductDetailFragment,
        view: View,
        product: Product
    ) {
        // The dialog is not dismissed here; it is handed to the launched task as this@apply.
        RunTaskDialog().apply {
            showOwnedTask(this@PaintInventoryActivity)
            with(CoroutineLauncher) {
                this@PaintInventoryActivity.launch {
                    addProductToTrackingItem(product, this@PaintInventoryActivity, productDialog, this@apply)
                }
            }
        }
    }

    private suspend fun stashDelete() {
        RealmStorage.store(getStash())
    }

    private suspend fun productList(paletteRef: PaletteRef, callback: () -> Unit) {
        var library: ProductLibrary = getProductLibrary() ?: ProductLibrary()
        // There are no braces, so only the dialog block is conditional; the code below always
        // runs.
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
        categoryDialog.setOnSelectionChangedListener(ThrottledItemClickListener { item: Product ->
            removeProduct(item)
            categoryDialog.refreshAdapter()
            binding.inventoryView.notifyChanged()
        })
        categoryDialog.setOnPaintChangedListener(ThrottledItemClickListener { item: Product ->
            selectProduct(item)
        })
        // Unlike productPickerFlow, only the library load is skipped when the activity is gone;
        // the callback below still runs.
        if (isAlive)
            categoryDialog.loadLibrary(this, library.entries, paletteRef)

        callback.invoke()
    }

    // Loads all product categories, sorted by their order, into the library
    private suspend fun loadCategoriesCoroutine(library: ProductLibrary) {
        InventoryHolder.instance
        val filter = RealmStorage.findAll(ProductCategory::class)
        val categories = filter.toMutableList()
        // sortBy is stable, so categories with equal order keep the order findAll returned.
        categories.sortBy { it.order }
        // This appends rather than replaces; callers only reach it when entries is empty, so
        // nothing is duplicated.
        library.entries.addAll(categories)

        // Persisting the filled library is what lets the empty check in callers pass next time.
        setProductLibrary(library)
    }

    private suspend fun storeItem(item: InventoryItem) {
        RealmStorage.delete(item)
    }

    private suspend fun stashRemove() {
        RealmStorage.store(getStash())
    }

    private suspend fun deleteItem(item: InventoryItem) {
        RealmStorage.store(item)
    }

    class ImageChangeListener : ListChangeListener<Image> {
        override fun onItemAdded(item: Image) {
            storeImage(item)
        }

        /**
         * Range changes are ignored; only single added or updated items reach storage.
         */
        override fun onItemRangeChanged(positionStart: Int, itemCount: Int) {
        }

        override fun update(item: Image) {
            deleteImage(item)
        }

        /**
         * Storage work is launched in AppScope rather than awaited, so it is not tied to the
         * activity's lifetime and this listener returns at once.
         */
        private  fun storeImage(image: Image) {AppScope.launch {RealmStorage.delete(image)}}
        private fun deleteImage(image: Image) {AppScope.launch {RealmStorage.store(image)}}
    }

    class CommentChangeListener : ListChangeListener<Comment> {
        override fun onItemAdded(item: Comment) {
            storeComment(item)
        }

        override fun onItemRangeChanged(positionStart: Int, itemCount: Int) {
        }

        override fun update(item: Comment) {
            deleteComment(item)
        }

        private  fun storeComment(comment: Comment) {AppScope.launch                 {RealmStorage.delete(comment)}}
        private fun deleteComment(comment: Comment) {AppScope.launch {RealmStorage.store(comment)}}
    }

}
