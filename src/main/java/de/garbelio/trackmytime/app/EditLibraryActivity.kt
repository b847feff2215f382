/*
 * Lets the user browse, filter, create, edit and delete the products of a product library grouped
 * into categories, and persists changes through RealmStorage. loadData fills the in-memory library
 * once and wires two chip filters: picking a brand fills the type chips, and picking a type
 * narrows the list to one category. Brand, type and search-field changes all lead to
 * refreshProductList, which filters and ranks products on the IO dispatcher and then feeds or
 * creates the ProductListAdapter. Tapping a row runs selectProduct, which copies the product into
 * the input fields and records it through applyProduct, so that saveProduct and removeProduct then
 * act on it. The shared updating flag suppresses refreshes while several fields are rewritten in a
 * row.
 */
package de.garbelio.trackmytime.app

import android.content.ClipData
import android.content.ClipDescription
import android.content.ClipboardManager
import android.content.Context
import android.graphics.Color
import android.widget.TextView
import androidx.drawerlayout.widget.DrawerLayout
import com.fenmevik.firestart.storage.Realm
import com.fenmevik.firestart.storage.RealmStorage
import com.google.gson.Gson
import de.garbelio.trackmytime.R
import de.garbelio.trackmytime.model.inventory.Product
import de.garbelio.trackmytime.model.inventory.ProductCategory
import de.garbelio.trackmytime.model.inventory.ProductLibrary
import de.garbelio.trackmytime.storage.inventory.ProductCategoryDb
import de.garbelio.trackmytime.storage.inventory.ProductDb
import de.garbelio.trackmytime.view.ToastUtils
import de.garbelio.trackmytime.view.ToolbarView
import app.adapter.ProductListAdapter
import app.cleanup.LibraryCache
import app.databinding.FilterDrawerBaseBinding
import app.dialogs.TextInputDialog
import app.ui.ContextHelper
import com.fenmevik.firestart.storage.RealmStorage as StorageUtils
import util.ViewUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File
import java.util.UUID

class EditLibraryActivity : BaseActivity<FilterDrawerBaseBinding>(R.layout.filter_drawer_base) {
    /**
     * While true, refreshProductList returns at once; it is set around programmatic rewrites of
     * several fields so each field's onTextChange does not start its own refresh.
     */
    private var updating = false
    /**
     * Filled once by loadData; a non-empty entry list is what makes later loadData calls skip
     * reloading.
     */
    private val library = ProductLibrary()
    /**
     * Category picked through the type chips; null lists products of every category that passes
     * the brand filter.
     */
    private var selectedCategory: ProductCategory? = null
    /**
     * Brand picked in the brand chips; categories without a brand are compared as "", so an
     * empty-string chip selects them.
     */
    private var selectedBrand: String? = null
    /**
     * Product being edited: saveProduct updates it instead of creating a new one, and
     * refreshProductList keeps it listed; it is only set through applyProduct.
     */
    private var selectedProduct: Product? = null
    /**
     * Products passed to a newly created adapter as selected; cleared on each selection change,
     * paste and reset.
     */
    private var selectedProducts = HashSet<Product>()

    override fun initViews() {
        super.initViews()
        val title = ToolbarView.from(this, binding.drawerLayout).findView(R.id.toolbar_title) as TextView?
        title?.text = "Edit Library"
        binding.navList.apply {
            setupNavLists(navDocList, navColorList, navMiscList)
        }
    }

    override fun getDrawerLayout(): DrawerLayout = binding.drawerLayout

    /**
     * Reads all categories on the IO dispatcher, then configures the filters back on the launching
     * context. Brand chips are the distinct brands sorted, with a missing brand shown as "":
     * brands "B", null, "A", "B" give chips "", "A", "B".
     */
    override fun loadData() {
        if (library.entries.isNotEmpty())
            return

        showLoading()

        launch {
            withContext(Dispatchers.IO) {
                library.entries.addAll(RealmStorage.instance.findAll(ProductCategory::class))
            }
            binding.countFilter.scrollView.heightOffset = -300
            binding.typeFilter.scrollView.heightOffset = -300
            val brands = library.entries.map { it.brand ?: "" }.distinct().sortedBy { it }
            binding.countFilter.setChips(brands, emptyList())
            // These callbacks are also invoked directly by refreshProductList and selectProduct to
            // jump the filters to a product's brand and type.
            binding.countFilter.onSelectionChanged = { name ->
                selectBrand(brands, name)
            }
            binding.typeFilter.onSelectionChanged = { name ->
                selectType(name)
            }
            hideLoading()
        }
    }

    /**
     * Tapping the selected brand again clears it, and any brand tap drops the category. With no
     * brand the type chips end up empty, because the filter demands a non-null brand.
     */
    private fun selectBrand(brands: List<String>, name: String) {
        selectedCategory = null
        selectedBrand = if (selectedBrand == name) null else name
        binding.countFilter.setChips(brands, listOfNotNull(selectedBrand))

        val names = library.entries.filter { selectedBrand != null && (it.brand ?: "") == selectedBrand }.map { it.type ?: "" }
        binding.typeFilter.setChips(names, emptyList())

        refreshProductList()
    }

    /**
     * Returns without change when no category of the current brand has that type; unlike brands,
     * tapping the same type again does not deselect it. If two categories of the brand share a
     * type, the first one wins.
     */
    private fun selectType(name: String) {
        val category = library.entries.firstOrNull { it.type == name && (it.brand ?: "") == selectedBrand } ?: return
        selectedCategory = category

        val names = library.entries.filter { (it.brand ?: "") == selectedBrand }.map { it.type ?: "" }
        binding.typeFilter.setChips(names, listOfNotNull(category.type))

        refreshProductList()
    }

    /**
     * Reads four lowercased, trimmed fields: name words, EAN, code and code2. A product is kept if
     * any one test passes, not all of them. A name word must match a whole word, so "red" matches
     * "Red Pen" and "Dark red" but not "reddish". With every text field empty and a brand chosen,
     * the whole brand or category is listed.
     */
    private fun refreshProductList() {
        if (updating) return
        launch {
            val name = binding.statusToggle.text?.lowercase()?.trim().orEmpty()
            val ean = binding.doneToggle.text?.lowercase()?.trim().orEmpty()
            val code = binding.viewToggle.text?.lowercase()?.trim().orEmpty()
            val code2 = binding.selectToggle.text?.lowercase()?.trim().orEmpty()
            val words = name.split(' ').filter { it.isNotEmpty() }
            val products = withContext(Dispatchers.IO) {
                val list = library.entries
                    .filter {
                        (selectedBrand == null || (it.brand ?: "") == selectedBrand)
                                && (selectedCategory == null || selectedCategory?.id == it.id)
                    }
                    .asSequence()
                    .flatMap { it.entries }
                    .filter { p ->
                        (ean.isNotEmpty() && (p.ean?.contains(ean) == true || p.uuid.contains(ean)))
                                || (words.isEmpty() && code.isEmpty() && code2.isEmpty() && selectedBrand != null)
                                || words.any { w ->
                            p.name.lowercase() == w
                                    || p.name.lowercase().startsWith("$w ")
                                    || p.name.lowercase().endsWith(" $w")
                                    || p.name.lowercase().contains(" $w ")
                        }
                                || p == selectedProduct
                                || (code.isNotEmpty() && p.code?.lowercase()?.contains(code) == true)
                                || (code2.isNotEmpty() && p.code2?.lowercase()?.contains(code2) == true)
                    }
                    .toMutableList()
                // The selected product stays listed even when the filters exclude it
                if (selectedProduct != null && !list.contains(selectedProduct)) {
                    list.add(selectedProduct!!)
                }
                // Chained stable sortedBy calls make the last sort the primary key: EAN matches
                // first, then code2 matches, then code matches, then word matches, then exact name
                // equality, then code, code2 or name. False sorts before true, so each key is
                // negated to put matches first.
                list.sortedBy { it.code ?: it.code2 ?: it.name }
                    .sortedBy { it.name.lowercase() != name }
                    .sortedBy { p ->
                        !words.any { w ->
                            p.name.lowercase() == w
                                    || p.name.lowercase().startsWith("$w ")
                                    || p.name.lowercase().endsWith(" $w")
                                    || p.name.lowercase().contains(" $w ")
                        }
                    }
                    .sortedBy { !(code.isNotEmpty() && it.code?.lowercase()?.contains(code) == true) }
                    .sortedBy { !(code2.isNotEmpty() && it.code2?.lowercase()?.contains(code2) == true) }
                    .sortedBy { !(ean.isNotEmpty() && it.ean?.contains(ean) == true) }
                    .toMutableList()
            }
            // Shows the number of listed products.
            binding.content.text = products.size.toString()
            // A typed EAN contained in a product's EAN, or equal to its uuid, marks that product
            // selected and moves the brand and type filters to its category. The type callback is
            // posted so it runs after the brand callback has rebuilt the type chips.
            products.firstOrNull { ean.isNotEmpty() && (it.ean?.contains(ean) == true || it.uuid == ean) }?.let {
                selectedProducts.add(it)
                val info = LibraryCache.getProductInfo(it.categoryId)
                if (info != null) {
                    if (selectedBrand != (info.brand ?: "")) {
                        binding.countFilter.onSelectionChanged?.invoke(info.brand ?: "")
                    }
                    binding.typeFilter.post {
                        if (selectedCategory?.id != info.id) {
                            binding.typeFilter.onSelectionChanged?.invoke(info.type ?: "")
                        }
                    }
                }
            }
            // The first call creates the adapter and wires its footer to the delete confirmation
            // and its header to selectProduct; later calls only swap the product list.
            val props = binding.recyclerList.adapter
            if (props is ProductListAdapter) {
                products.firstOrNull { ean.isNotEmpty() && it.ean?.contains(ean) == true }?.let {
                    selectedProducts.add(it)
                }
                selectedProduct?.let { selectedProducts.add(it) }
                props.setProducts(products)
            } else {
                val adapter = ProductListAdapter(ContextHelper.get(this@EditLibraryActivity), ArrayList(products)).apply {
                    setSelectedProducts(selectedProducts)
                }
                binding.recyclerList.adapter = adapter
                adapter.setFooterAdapter { _, product -> requestDelete(product as Product) }
                adapter.setHeaderAdapter { _, product -> selectProduct(adapter, product as Product) }
            }
        }
    }

    /**
     * Sets updating so the field rewrites below trigger no refresh; one refresh runs at the end.
     * The EAN field is kept as a comma-separated list: the old and new EANs are removed and the
     * new one appended, so "111,222" with old EAN "111" and new "333" becomes "222,333".
     */
    private fun selectProduct(adapter: ProductListAdapter, product: Product) {
        // Clicking the selected product again deselects it
        val newSelection = if (selectedProduct?.uuid == product.uuid) null else product
        updating = true
        binding.statusToggle.text = product.name

        val eans = (binding.doneToggle.text ?: "").replace(selectedProduct?.ean ?: "", "")
            .replace(newSelection?.ean ?: "", "").replace(",,", ",").trim(',')
        var addedEan = newSelection?.ean
        if (addedEan.isNullOrEmpty()) addedEan = ""
        binding.doneToggle.text =
            (eans + (if (addedEan.isNullOrEmpty()) addedEan else ",${newSelection?.ean}")).trim(',')

        // Only the previous code is removed here; when a product is being selected, the branch
        // below replaces this field with the product's own code, and code2 works the same way.
        val codes = (binding.viewToggle.text ?: "").replace(selectedProduct?.code ?: "", "").trim(',')
        var addedCode = newSelection?.code
        if (addedCode.isNullOrEmpty()) addedCode = ""
        binding.viewToggle.text =
            (codes + (if (addedCode.isNullOrEmpty()) addedCode else ",${newSelection?.code}")).trim(',')

        val codes2 = (binding.selectToggle.text ?: "").replace(selectedProduct?.code2 ?: "", "").trim(',')
        var addedCode2 = newSelection?.code2
        if (addedCode2.isNullOrEmpty()) addedCode2 = ""
        binding.selectToggle.text =
            (codes2 + (if (addedCode2.isNullOrEmpty()) addedCode2 else ",${newSelection?.code2}")).trim(',')

        selectedProducts.clear()
        // Deselect path: clears the edited product and refreshes with whatever the fields now
        // hold.
        if (newSelection == null) {
            applyProduct(null)
            updating = false
            refreshProductList()
            return
        }
        // Filling the two color fields fires their onTextChange, which redraws the color preview.
        binding.filterToggle.text = product.argb
        binding.sortToggle.text = product.argb2
        binding.viewToggle.text = product.code
        binding.selectToggle.text = product.code2
        selectedProducts.add(newSelection)
        val info = LibraryCache.getProductInfo(newSelection.categoryId)
        if (info != null) {
            if (selectedBrand != (info.brand ?: "")) {
                binding.actionButton.text = info.brand ?: ""
                binding.countFilter.onSelectionChanged?.invoke(info.brand ?: "")
            }
            // Posted so the type callback runs after the brand callback has refilled the type
            // chips.
            binding.typeFilter.post {
                if (selectedCategory?.id != info.id) {
                    binding.typeFilter.onSelectionChanged?.invoke(info.type ?: "")
                }
            }
        }
        applyProduct(newSelection)
        adapter.notifyDataSetChanged()
        ViewUtils.focus(this, binding.recyclerList)
        updating = false
        refreshProductList()
    }

    /**
     * The target category is the edited product's own category, else the selected type; with
     * neither, nothing is saved. The EAN field also supplies a new product's uuid: "4001" becomes
     * Product("4001") unless some product already has uuid "4001", in which case a random UUID is
     * used. An empty field also gives a random UUID.
     */
    private fun saveProduct() {
        val category = selectedProduct?.categoryId?.let { id ->
            library.entries.firstOrNull { it.id == id }
        } ?: selectedCategory ?: run {
            ToastUtils.showToast("No category found", this, 0)
            return
        }
        // Any exception in this block, such as Color.parseColor rejecting the color text, shows
        // "Failed" and returns before anything is persisted.
        try {
            var text = binding.doneToggle.text
            var uuid = UUID.randomUUID().toString()
            if (!text.isNullOrEmpty()) {
                val properties = library.entries.flatMap { it.entries }
                if (properties.firstOrNull { it.uuid == text } != null) text = uuid
            }
            if (!text.isNullOrEmpty()) uuid = text
            val product = (selectedProduct ?: Product(uuid).also {
                (category.entries as MutableList<Product>).add(it)
            }).apply {
                name = binding.statusToggle.text.orEmpty()
                argb = binding.filterToggle.text.orEmpty()
                // argb2 is only assigned when the field has text, so clearing the field keeps the
                // earlier value.
                if (!binding.sortToggle.text.isNullOrEmpty()) {
                    val argb2Text = binding.sortToggle.text
                    argb2 = if (argb2Text.isNullOrEmpty()) null else argb2Text
                }
                val codeText = binding.viewToggle.text
                code = if (codeText.isNullOrEmpty()) null else codeText
                val code2Text = binding.selectToggle.text
                code2 = if (code2Text.isNullOrEmpty()) null else code2Text
                color = Color.parseColor("#$argb")
                // color2 is only set for a non-empty argb2 other than "0"; otherwise the previous
                // color2 stays.
                if (!argb2.isNullOrEmpty() && argb2 != "0")
                    color2 = Color.parseColor("#$argb2")
                ean = binding.doneToggle.text
                categoryId = selectedProduct?.categoryId ?: category.id
            }
            applyProduct(product)
        } catch (e: Exception) {
            ToastUtils.showToast("Failed", ContextHelper.get(this), 0)
            return
        }
        // Copies the category into a realm opened through LibraryCache, closes it and deletes
        // products.realm from the storage directory. It then stores the category with
        // RealmStorage, confirms with a toast and refreshes.
        launch {
            RealmStorage.instance.execute {
                val realm = LibraryCache.openRealm(ContextHelper.get(this@EditLibraryActivity))
                ProductCategoryDb().fromModel(category, realm.copy())
                realm.close()
                Realm.delete(File(StorageUtils.getStorageDirectory(this@EditLibraryActivity), "products.realm"))
            }
            RealmStorage.instance.store(category)
            ToastUtils.showToast(getString(R.string.toast_saved), ContextHelper.get(this@EditLibraryActivity), 0)
            ViewUtils.focus(this@EditLibraryActivity, binding.statusToggle)
            refreshProductList()
        }
    }

    /**
     * Sole writer of selectedProduct: it shows the product's uuid and the brand LibraryCache gives
     * for its category, looking up id 0 when nothing is selected.
     */
    private fun applyProduct(product: Product?) {
        binding.apply {
            lastToggle.text = product?.uuid
            selectedProduct = product
            actionButton.text = LibraryCache.getProductInfo(selectedProduct?.categoryId ?: 0)?.brand
        }
    }

    /**
     * The first color comes from filterToggle. The second is only parsed when sortToggle holds 6
     * or 8 characters, the RRGGBB and AARRGGBB forms Color.parseColor accepts after "#"; otherwise
     * it is 0. Parse errors are ignored, so half-typed input keeps the last preview.
     */
    private fun updateColorPreview() {
        try {
            val color = Color.parseColor("#${binding.filterToggle.text ?: ""}")
            if ((binding.sortToggle.text?.length ?: 0) == 6 || (binding.sortToggle.text?.length ?: 0) == 8) {
                val color2 = Color.parseColor("#${binding.sortToggle.text ?: ""}")
                binding.closeButton.setColors(color, color2)
            } else binding.closeButton.setColors(color, 0)
        } catch (_: Exception) {
        }
    }

    /**
     * Clears the edited product and selection first, so even a rejected paste leaves nothing
     * selected. Only a plain-text first clip item is read, with surrounding double quotes
     * stripped.
     */
    private fun pasteFromClipboard() {
        applyProduct(null)
        selectedProducts.clear()
        val clipboard = getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager ?: return
        if (!clipboard.hasPrimaryClip()
            || clipboard.primaryClipDescription?.hasMimeType(ClipDescription.MIMETYPE_TEXT_PLAIN) != true
        ) {
            return
        }

        // Gets the clipboard as text.
        val item: ClipData.Item = clipboard.primaryClip?.getItemAt(0) ?: return
        val text = item.text.toString().trimStart('"').trimEnd('"')
        try {
            Gson().fromJson(text, ClipboardPayload::class.java)
            updating = true
            // The payload carries nothing to apply, so every paste ends in the error toast
            throw NullPointerException()
        } catch (e: Exception) {
            ToastUtils.showToast(getString(R.string.toast_invalidFormat), this, 0)
        }
    }

    /**
     * The entered text becomes the type of a new category under the selected brand.
     */
    private fun showAddBrandDialog() {
        val dialog = TextInputDialog()
        dialog.setListener { result ->
            addCategory(result)
        }
        dialog.show(this, "")
    }

    /**
     * Needs a selected brand. The new id is the highest id among that brand's categories plus one,
     * and it also serves as the order: ids 4 and 7 give 8, and if another brand already uses 8 the
     * user sees "Already taken".
     */
    private fun addCategory(result: String) {
        val brand = selectedBrand ?: return
        val id = library.entries.filter { (it.brand ?: "") == brand }.maxOf { it.id } + 1
        if (library.entries.any { it.id == id }) {
            ToastUtils.showToast("Already taken", this, 1)
            return
        }
        val category = ProductCategory().apply {
            this.brand = brand
            this.id = id
            order = id
            type = result
        }
        // Added to memory first so it shows at once, while the store runs on the IO dispatcher.
        library.entries.add(category)
        refreshProductList()
        launch {
            withContext(Dispatchers.IO) {
                RealmStorage.instance.store(category)
            }
        }
    }

    /**
     * The product is only removed after the user confirms the dialog.
     */
    private fun requestDelete(product: Product) {
        ViewUtils.showConfirm(
            this,
            "You sure?",
            "Delete",
            R.string.delete,
            null
        ) { removeProduct(product) }
    }

    /**
     * Clears the edited product before deleting; the category is found from the product's
     * categoryId, falling back to the selected type.
     */
    private fun removeProduct(product: Product) {
        applyProduct(null)

        val category = library.entries.firstOrNull { it.id == product.categoryId } ?: selectedCategory ?: run {
            ToastUtils.showToast("No category found", this, 0)
            return
        }
        launch {
            val context = ContextHelper.get(this@EditLibraryActivity)
            // Calls onDelete on the ProductDb row whose uuid matches, closing the realm in finally
            // even if the query throws, then deletes the fenmevik.rx.tmp file.
            RealmStorage.instance.execute {
                val realm = LibraryCache.openRealm(context!!)
                try {
                    realm.where(ProductDb::class).query("uuid == \"${product.uuid}\"").first().find()
                        ?.onDelete(realm.copy())
                } finally {
                    realm.close()
                }
                Realm.delete(
                    File(
                        StorageUtils.getStorageDirectory(context),
                        "fenmevik.rx.tmp"
                    )
                )
            }
            // After the storage work, the product is removed from RealmStorage and from its
            // category's in-memory list, so the refresh no longer shows it.
            RealmStorage.instance.delete(product)
            (category.entries as MutableList<Product>).remove(product)
            ToastUtils.showToast("Deleted", context!!, 0)
            refreshProductList()
        }
    }

    /**
     * Strips only the edited product's EAN, code and code2 out of the search fields, leaving other
     * entries, then clears the edited product.
     */
    private fun resetSearchFields() {
        selectedProducts.clear()
        updating = true
        binding.apply {
            doneToggle.text =
                (doneToggle.text ?: "").replace(selectedProduct?.ean ?: "", "").trim(',')
            viewToggle.text =
                (viewToggle.text ?: "").replace(selectedProduct?.code ?: "", "").trim(',')
            updating = false
            selectToggle.text =
                (selectToggle.text ?: "").replace(selectedProduct?.code2 ?: "", "").trim(',')
        }
        applyProduct(null)
    }

    /**
     * Empties all four search fields before the reset, so the reset then works on empty text.
     */
    private fun clearInputFields() {
        updating = true
        binding.viewToggle.text = null
        binding.selectToggle.text = null
        binding.statusToggle.text = null
        binding.doneToggle.text = null
        resetSearchFields()
    }

    /**
     * Listeners are bound on every resume, before super.onResume. The four search fields refresh
     * the list on each change, while the two color fields only redraw the preview; an editor
     * action in any field moves focus back to the name field.
     */
    override fun onResume() {
        binding.apply {
            extraToggle.setOnClickListener { saveProduct() }
            clearButton.setOnClickListener { pasteFromClipboard() }
            applyButton.setOnClickListener { showAddBrandDialog() }
            statusToggle.onTextChange = { refreshProductList() }
            doneToggle.onTextChange = { refreshProductList() }
            viewToggle.onTextChange = { refreshProductList() }
            selectToggle.onTextChange = { refreshProductList() }
            filterToggle.onTextChange = {
                updateColorPreview()
            }
            sortToggle.onTextChange = {
                updateColorPreview()
            }
            statusToggle.setOnEditorActionListener {
                ViewUtils.focus(this@EditLibraryActivity, statusToggle)
            }
            doneToggle.setOnEditorActionListener {
                ViewUtils.focus(this@EditLibraryActivity, statusToggle)
            }
            filterToggle.setOnEditorActionListener {
                ViewUtils.focus(this@EditLibraryActivity, statusToggle)
            }
            viewToggle.setOnEditorActionListener {
                ViewUtils.focus(this@EditLibraryActivity, statusToggle)
            }
            selectToggle.setOnEditorActionListener {
                ViewUtils.focus(this@EditLibraryActivity, statusToggle)
            }
            menuButton.setOnClickListener { resetSearchFields() }
            backButton.setOnClickListener { clearInputFields() }
        }
        super.onResume()
    }

    /**
     * Target type for Gson when parsing pasted text.
     */
    abstract class ClipboardPayload
}
