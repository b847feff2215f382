/*
 * Shows the product library screen and turns its callbacks into stored changes. On first load it
 * builds an empty library, loads the inventory and palette collections, reads every stored
 * category on the IO dispatcher and hands the sorted result to the library view. Taps in the view,
 * the search dialog and the product detail dialog lead to wishlist adds through PaletteRepository,
 * inventory adds through InventoryHolder, or attaching the product to a tracking item. The fields
 * library, categoryDialog and selectedProductId carry state between these paths. A colour picked
 * for a product is stored and can then be applied to same-named products in its category.
 */
package de.garbelio.trackmytime.app

import android.app.AlertDialog
import android.content.DialogInterface
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.drawerlayout.widget.DrawerLayout
import de.garbelio.trackmytime.R
import de.garbelio.trackmytime.model.inventory.Product
import de.garbelio.trackmytime.model.inventory.ProductCategory
import de.garbelio.trackmytime.model.inventory.ProductLibrary
import de.garbelio.trackmytime.model.palette.PaletteEntry
import de.garbelio.trackmytime.model.palette.PaletteRef
import de.garbelio.trackmytime.model.tracking.TrackingItem
import de.garbelio.trackmytime.view.ToastUtils
import de.garbelio.trackmytime.view.ToolbarView
import app.databinding.LibraryBinding
import app.cleanup.PaletteRepository
import app.cleanup.InventoryHolder
import app.cleanup.ThemeManager
import app.cleanup.AppScope
import app.dialogs.TextInputDialog
import app.dialogs.ProductSearchFragment
import app.dialogs.ProductDetailFragment
import app.dialogs.ProductCategoryListFragment
import app.dialogs.ColorPickerDialog2
import app.dialogs.TrackingItemTreeFragment
import util.containsWhere
import listeners.ProductActionListener
import app.ui.ContextHelper
import app.listeners.Disposable
import app.listeners.SelectionListener
import com.fenmevik.firestart.storage.RealmStorage
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class LibraryActivity : de.garbelio.trackmytime.app.BaseActivity<LibraryBinding>(R.layout.activity_library) {
    /**
     * Only restored from the saved bundle here. It is read when a colour picker opens, and while
     * it is null the picker is left unconfigured.
     */
    private var selectedProductId: String? = null
    /**
     * Holds the detail dialog that is open, so tracking and inventory adds can refresh it. Its
     * onClose callback sets this back to null.
     */
    private var categoryDialog: ProductDetailFragment? = null
    /**
     * Stays null until the first loadData. Once set, it makes later loadData calls refresh the
     * view instead of loading again.
     */
    private var library: ProductLibrary? = null

    override fun getDrawerLayout(): DrawerLayout {
        return (binding as LibraryBinding).drawerLayout
    }

    override fun onResume() {
        super.onResume()

        // This runs on every resume. The callback receives the picker instance that was opened.
        registerDialog(ColorPickerDialog2::class.java) {
            onColorDialogOpened(it)
        }
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)

        selectedProductId = savedInstanceState.getString("selectedProductId")
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // The key is written only when an id exists, so restoring without it yields null.
        selectedProductId?.let {
            outState.putString("selectedProductId", it)
        }

        super.onSaveInstanceState(outState)
    }

    override fun setupNavigation() {
        super.setupNavigation()

        val v = ToolbarView.FACTORY.create(this,
            (binding as LibraryBinding).drawerLayout
        )

        // A logo click starts a two-step flow: a brand name is entered first, then a type.
        v.setLogoClickListener{
            showAddBrandDialog(it)
        }

        v.findView<TextView>(R.id.toolbar_title)?.setText(R.string.title_library)

        setupNavLists(
            (binding as LibraryBinding).navList.navDocList,
            (binding as LibraryBinding).navList.navColorList,
            (binding as LibraryBinding).navList.navMiscList
        )
    }

    override fun loadData() {
        // Storage is read once per activity instance. Every later call only redraws the view.
        if(library!=null) {
            (binding as LibraryBinding).libraryView.refresh()
            return
        }

        showProgress()

        // This is assigned before the coroutine starts, so a repeat call made during loading takes
        // the refresh branch and does not start a second load.
        library = ProductLibrary()

        // These listeners are made once and shared by the view and every detail dialog opened from
        // it.
        val addToWishlist = ProductActionListener { _: View, p: Product -> addToWishlist(p) }
        val addToInventory = ProductActionListener { _: View, p: Product -> addToInventory(p) }
        val trackIt = ProductActionListener { _: View, p: Product -> trackProduct(p) }

        (binding as LibraryBinding).libraryView.onSearchClick = Disposable {
            showProductSearch()
        }

        (binding as LibraryBinding).libraryView.onAddToWishlistListener = addToWishlist
        (binding as LibraryBinding).libraryView.onAddToInventoryListener = addToInventory
        (binding as LibraryBinding).libraryView.onSelectItem = SelectionListener { p: Product ->
            showCategoryDialog(addToWishlist, addToInventory, trackIt, p)
        }

        launch{
            withContext(Dispatchers.IO){
                // both collections have to be loaded before the categories are shown
                InventoryHolder.load()
                PaletteRepository.load()

                // If findAll returns null, the library keeps no entries and the view still
                // receives it.
                val cats = RealmStorage.findAll(ProductCategory::class)

                // A local copy is taken so the null check and the later use see the same object,
                // because the property is mutable.
                val lib = library
                if(cats != null && lib != null) {
                    lib.entries.addAll(cats)
                    // Categories are sorted ascending by order, so orders 3, 1, 2 are shown as 1,
                    // 2, 3.
                    lib.entries.sortBy{it.order}
                }
            }

            hideProgress()

            // This guards against the activity having been destroyed while the background load was
            // running.
            if(isAlive()) {
                (binding as LibraryBinding).libraryView.library = library
            }
        }
    }

    private fun trackProduct(selectedProduct: Product) {
        showProgress(true, true)

        launch{
            val items = withContext(Dispatchers.IO){
                RealmStorage.findAll(TrackingItem::class)
            }

            val tree = TrackingItemTreeFragment()

            // A click attaches one PaletteRef for the product to the item, stores the item and
            // shows a toast with the item's name. It then refreshes the view and any open detail
            // dialog, and closes the tree.
            tree.setClickHandler { item ->
                item.addPaletteRefs(listOf(PaletteRef(selectedProduct)), true)

                // The store call is handed to AppScope, so the refreshes below do not wait for it
                // to finish.
                AppScope.execute{
                    RealmStorage.store(item)
                }

                val msg = getString(R.string.message_product_tracked,
                    item.name)

                ToastUtils.makeAndShowToast(msg, ContextHelper.get(this@LibraryActivity), Toast.LENGTH_SHORT)

                (binding as LibraryBinding).libraryView.refresh()

                categoryDialog?.refresh()

                tree.dismiss()
            }

            tree.setItems(this@LibraryActivity, items)

            hideProgress()
        }
    }

    private fun addToWishlist(selectedProduct: Product) {
        // Wishlist adds pass 0, where inventory adds pass 1.
        PaletteRepository.addProduct(selectedProduct, 0)

        ToastUtils.showToastRes(R.string.message_product_added_to_wishlist, ContextHelper.get(this), Toast.LENGTH_LONG)

        (binding as LibraryBinding).libraryView.refresh()
    }

    private fun addToInventory(selectedProduct: Product) {
        InventoryHolder.addProduct(selectedProduct, 1)

        ToastUtils.showToastRes(R.string.message_product_added_to_inventory, ContextHelper.get(this), Toast.LENGTH_LONG)

        (binding as LibraryBinding).libraryView.refresh()

        // Unlike the wishlist path, this also refreshes an open detail dialog.
        categoryDialog?.refresh()
    }

    private fun showCategoryDialog(addToWishlist: ProductActionListener,
                                   addToInventory: ProductActionListener,
                                   trackProduct: ProductActionListener,
                                   product: Product) {

        // The owning category is found by matching uuid. If no category holds the product, no
        // dialog is shown.
        val cat = library?.entries?.find{ it.entries.containsWhere{p ->
            p.uuid == product.uuid
        }} ?: return

        val d = ProductDetailFragment()
        d.onClose = { categoryDialog = null }
        d.onSave = addToWishlist
        d.onWishlist = addToInventory
        d.checkedCategories = InventoryHolder.load().items
        d.disabledCategories = PaletteRepository.load().items
        d.onBuy = trackProduct
        d.showFor(ContextHelper.get(this), cat, product, library)

        // The dialog is kept so that later adds can refresh it, until its onClose clears this
        // field.
        categoryDialog = d
    }

    private fun showAddBrandDialog(view: View) {
        val d = TextInputDialog()
        d.setListener { t -> addBrand(t)}
        d.showInput(ContextHelper.get(this), "")
    }

    private fun addBrand(s: String) {
        val d = TextInputDialog()
        d.setListener { t -> addCategory(s, t)}
        d.showInput(ContextHelper.get(this), "")

        // This brand-only category is added in memory only. The stored category is created by
        // addCategory once a type is entered.
        val cat = ProductCategory()

        cat.brand = s

        library?.entries?.add(cat)
    }

    private fun addCategory(brand: String, type: String){
        val cat = ProductCategory()

        cat.brand = brand
        cat.type = type
        // The short type is the full type text, unchanged.
        cat.shortType = type

        AppScope.execute{
            RealmStorage.store(cat)
        }

        library?.entries?.add(cat)
    }

    private fun onColorDialogOpened(d: ColorPickerDialog2){
        if(selectedProductId == null) return

        launch{
            val p = withContext(Dispatchers.IO){
                RealmStorage.findFirst(Product::class, RealmStorage.Filter("uuid", selectedProductId))
            }
            // If no product has that uuid, the picker gets neither a listener nor a starting
            // entry.
            p?.also { p ->
                initColorPicker(d,p)
            }
        }
    }

    private fun showProductSearch(){
        val dialog = ProductSearchFragment()
        // The products of all categories are flattened into one list for the search dialog.
        val products = ArrayList<Product>().apply {
            library?.entries?.forEach { category ->
                addAll(category.entries)
            }
        }
        dialog.requireListener = false
        dialog.productListener = SelectionListener { p -> showPaletteDialog(dialog, p) }
        dialog.trailingRenderer = ProductActionListener { v, p -> addToWishlistFromSearchOnce(dialog, v, p) }
        dialog.filters = InventoryHolder.load().items
        dialog.categories = PaletteRepository.load().items
        dialog.leadingRenderer = ProductActionListener { v, p -> addToInventoryFromSearchOnce(dialog, v, p) }
        // When the search dialog is cleaned up, the library view is redrawn so it shows any adds
        // made during the search.
        dialog.cleanup = Disposable { hideProductSearch() }
        dialog.showWith(ContextHelper.get(this), products)
    }

    private fun hideProductSearch(){
        if(isAlive()) {
            (binding as LibraryBinding).libraryView.refresh()
        }
    }

    private fun showPaletteDialog(search: ProductSearchFragment, p: Product?){
        // A null selection is ignored.
        if(p == null) return

        val list = ProductCategoryListFragment()
        list.setOnPaintChangedListener { v, pp -> addToWishlistFromSearch(search, v, pp) }
        list.setOnSelectionChangedListener { v, pp -> addToInventoryFromSearch(search, v, pp) }
        // If the library has not been built yet, the list fragment is not loaded.
        library?.let { lib ->
            list.loadLibrary(ContextHelper.get(this), lib.entries, PaletteRef(p))
        }
    }

    private fun addToWishlistFromSearch(search: ProductSearchFragment, v: View, p: Product){
        PaletteRepository.addProduct(p, 0)
        search.dismissTip()

        ToastUtils.showToastRes(R.string.message_product_added_to_wishlist, ContextHelper.get(this), Toast.LENGTH_LONG)
    }

    private fun addToInventoryFromSearch(search: ProductSearchFragment, v: View, p: Product){
        InventoryHolder.addProduct(p, 1)
        search.dismissTip()

        ToastUtils.showToastRes(R.string.message_product_added_to_inventory, ContextHelper.get(this), Toast.LENGTH_LONG)
    }

    /**
     * This does the same as addToWishlistFromSearch, except that the tip is dismissed after the
     * toast rather than before it.
     */
    private fun addToWishlistFromSearchOnce(search: ProductSearchFragment, v: View, p: Product) {
        PaletteRepository.addProduct(p, 0)

        ToastUtils.showToastRes(R.string.message_product_added_to_wishlist, ContextHelper.get(this), Toast.LENGTH_LONG)

        search.dismissTip()
    }

    private fun addToInventoryFromSearchOnce(search: ProductSearchFragment, v: View, p: Product) {
        InventoryHolder.addProduct(p, 1)

        ToastUtils.showToastRes(R.string.message_product_added_to_inventory, ContextHelper.get(this), Toast.LENGTH_LONG)

        search.dismissTip()
    }

    private fun initColorPicker(d: ColorPickerDialog2, p: Product){
        d.setListener { pe -> applyPickedColor(p, d, pe as PaletteEntry) }
        // A colour of 0 counts as unset, and then the hex argb string is used. For example,
        // "ff8800" parses to 0xFFFF8800. ORing with Color.BLACK forces the alpha to FF, so
        // "80ff8800" also comes out opaque.
        var c = p.color

        if(p.argb != null && c == 0){
            c = Color.BLACK or Color.parseColor("#"+p.argb)
        }

        // The picker starts from an unnamed entry holding the current colour.
        d.setEntry(PaletteEntry("", c))
    }

    private fun applyPickedColor(p: Product, d: ColorPickerDialog2, pe: PaletteEntry) {
        val c = pe.color
        p.color = c

        // The red, green and blue bytes are split out of the colour. For example, 0xFFFF8800 gives
        // r=255, g=136 and b=0, which is written as "ff8800".
        val r = (c shr 16) and 0xFF
        val g = (c shr 8) and 0xFF
        val b = c and 0xFF

        // The hex string is filled in only when it is missing. An existing argb string is left
        // unchanged here.
        if(p.argb == null){
            p.argb = String.format("%02x%02x%02x", r, g, b)
        }

        // The picker is closed before the product is stored and the follow-up question is asked.
        d.dismiss()

        AppScope.execute{
            RealmStorage.store(p)
        }

        // Yes applies the colour across the category. No only redraws the view.
        AlertDialog.Builder(ContextHelper.get(this), ThemeManager.dialogTheme)
            .setMessage(resources.getString(R.string.question_apply_new_color_to_all_products_of_category))
            .setPositiveButton(R.string.answer_yes) { di, _ -> updateCategoryColors(di,r,g,b,c,p) }
            .setNegativeButton(R.string.answer_no) { di, _ -> (binding as LibraryBinding).libraryView.refresh() }
            .create()
            .show()
    }

    private fun updateCategoryColors(
        dialogInterface: DialogInterface, r: Int, g: Int, b: Int, c: Int, p: Product
    ){
        val cat = (library?.getCategory(p))

        cat?.entries?.forEach { p2 ->
            if(p2.name == p.name){
                p2.color = c
                // Unlike applyPickedColor, this always overwrites the hex string.
                p2.argb = String.format("%02x%02x%02x", r, g, b)

                AppScope.execute{
                    RealmStorage.store(p2)
                }
            }
        }

        (binding as LibraryBinding).libraryView.refresh()
    }
}
