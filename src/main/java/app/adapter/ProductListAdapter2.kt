/*
 * Shows product categories as one flat, collapsible list of rows: brand headers, then category
 * rows under expanded brands, then product rows under expanded categories. buildRows regenerates
 * displayedRows from the full category list whenever the sort order, the brand filter or the
 * expansion state changes, and notifyDataSetChanged follows each rebuild. getItem, getItemCount
 * and bindRow all index into that row list. Sort choices are saved in shared preferences and
 * applied through applyBrandFilter. Clicks go to headerAdapter and footerAdapter. Expansion is
 * tracked in two string sets, keyed by brand or by category uuid.
 */
package app.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import app.cleanup.InventoryHolder
import app.cleanup.LibraryCache
import app.cleanup.PaletteRepository
import app.events.HeaderFooterRecyclerAdapter
import app.events.ItemViewHolder
import listeners.AnyItemClickListener as ItemClickListener
import app.rows.ProductRow
import de.garbelio.trackmytime.model.inventory.Product
import de.garbelio.trackmytime.model.inventory.ProductCategory
import de.garbelio.trackmytime.view.items.ProductItemView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlin.coroutines.CoroutineContext

@Suppress("DuplicatedCode")
class ProductListAdapter2(private val context: Context, private val items: List<ProductCategory>) :
    HeaderFooterRecyclerAdapter(), CoroutineScope {

    private val scope = MainScope()

    override val coroutineContext: CoroutineContext
        get() = scope.coroutineContext

    private val prefs = context.getSharedPreferences("pref_lib_sort", Context.MODE_PRIVATE)
    /**
     * The saved name is parsed with valueOf, which throws IllegalArgumentException for a string
     * that matches no constant. If the key is absent, HUE is used.
     */
    var productSort: ProductSort = ProductSort.valueOf(
        prefs.getString(
            "sort_product",
            ProductSort.HUE.toString()
        ) ?: ProductSort.HUE.toString()
    )
        set(value) {
            field = value
            prefs.edit().putString("sort_product", value.toString()).apply()
            // Rebuilds the rows with the current filter so that the new order shows at once; the
            // initializer above does not run this setter.
            applyBrandFilter(brandFilter)
        }
    var categorySort: CategorySort = CategorySort.valueOf(
        prefs.getString(
            "sort_category",
            CategorySort.PRIORITY.toString()
        ) ?: CategorySort.PRIORITY.toString()
    )
        set(value) {
            field = value
            prefs.edit().putString("sort_category", value.toString()).apply()
            applyBrandFilter(brandFilter)
        }

    // - items -------------------------------------------------------------------------------------

    override fun getItem(position: Int): Product? {
        return displayedRows[position].product
    }

    override fun getItemCount() = displayedRows.size

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        bindRow(holder, position)
    }

    override fun createItemView(parent: ViewGroup, viewType: Int) = ProductItemView(context)

    override fun onBindItem(position: Int,) {
        // not-supported
    }

    // --------------------------------------------------------------------------------------------

    private val expandedBrands = HashSet<String>()
    private val expandedCategories = HashSet<String>()
    /**
     * buildRows runs during construction and reads the sort fields and both expansion sets, so
     * those must stay declared above this line.
     */
    private var displayedRows: MutableList<ProductRow> = ArrayList(buildRows(items))
    var selectedProducts: Set<Product>? = null
    private var brandFilter: List<String>? = null
    /**
     * The list holds category uuids, not brand names. Null or empty shows every category. The
     * expansion state is kept across filter changes.
     */
    fun applyBrandFilter(brans: List<String>?) {
        brandFilter = brans
        displayedRows = buildRows(this.items)
        notifyDataSetChanged()
    }

    private fun sortProducts(sort: ProductSort, list: MutableList<ProductRow>) {
        list.sortWith { e1, e2 ->
            compareProducts(sort, e1, e2)
        }
    }

    private fun compareProducts(sort: ProductSort, e1: ProductRow, e2: ProductRow): Int {
        // sortProducts only receives product rows from buildRows, so these early returns are not
        // reached there.
        val p1 = e1.product ?: return -1
        val p2 = e2.product ?: return -1
        return when (sort) {
            ProductSort.NAME_ASC -> p1.name.compareTo(p2.name)
            ProductSort.NAME_DESC -> p2.name.compareTo(p1.name)
            ProductSort.CODE -> {
                val c1 = p1.code ?: p1.code2 ?: ""
                val c2 = p2.code ?: p2.code2 ?: ""
                c1.compareTo(c2)
            }

            ProductSort.HUE -> {
                // Hue is grouped into 60-unit sectors. For example, 130 gives sector 2 and 59
                // gives sector 0.
                val hue1 = (p1.hsv[0] / 60f).toInt()
                val hue2 = (p2.hsv[0] / 60f).toInt()
                // Near-grey colors (saturation below 0.1) come before saturated ones. Two
                // saturated colors in different sectors are ordered by sector. Everything else,
                // meaning the same sector or both grey, is ordered by value, ascending.
                if (p1.hsv[1] < .1 && p2.hsv[1] >= .1)
                    -1
                else if (p2.hsv[1] < .1 && p1.hsv[1] >= .1)
                    1
                else if (p2.hsv[1] >= .1 && p1.hsv[1] >= .1 && hue1 != hue2)
                    if (hue1 >= hue2) 1 else -1
                else
                    p1.hsv[2].compareTo(p2.hsv[2])
            }

            ProductSort.TYPE_AND_NAME -> {
                val info1 = LibraryCache.getProductInfo(p1.categoryId)
                val info2 = LibraryCache.getProductInfo(p2.categoryId)
                // Categories without cached product info sort last through Int.MAX_VALUE. Equal
                // orders fall back to the product name.
                val order1 = info1?.order ?: Int.MAX_VALUE
                val order2 = info2?.order ?: Int.MAX_VALUE
                val result = order1.compareTo(order2)
                if (result != 0)
                    result
                else
                    p1.name.compareTo(p2.name)
            }

        }
    }


    private fun buildRows(items: List<ProductCategory>): ArrayList<ProductRow> {
        val result = arrayListOf<ProductRow>()

        // create copy of items and apply brand-filter eventually
        val brandFilter = brandFilter
        // Sorting a copy leaves the caller's category list in its original order.
        val sorted = ArrayList(items)
        sorted.sortWith(::compareCategories)
        val filteredItems = arrayListOf<ProductCategory>()
        for (category in sorted) {
            // Skips categories whose uuid is missing from a non-empty filter.
            if (!brandFilter.isNullOrEmpty() &&
                !brandFilter.contains(category.uuid)
            ) continue
            filteredItems.add(category)
        }

        var lastCategory: ProductCategory? = null
        filteredItems.forEach { category ->
            if (lastCategory?.brand != category.brand) {
                result += ProductRow(brand = category.brand ?: "")
                lastCategory = category
            }
            // A collapsed brand contributes only its header row.
            if (!expandedBrands.contains(category.brand))
                return@forEach

            ProductRow(null, category.brand ?: "", category.uuid, category.type ?: "").also {
                // The count is the number of entries in the category, even when it is collapsed.
                it.count = category.entries.size
                result += it

                // products
                if (expandedCategories.contains(category.uuid)) {
                    val products = arrayListOf<ProductRow>()
                    category.entries.forEach { p ->
                        products.add(ProductRow(p, category.brand ?: "", category.type ?: ""))
                    }
                    sortProducts(productSort, products)
                    result.addAll(products)
                }
            }
        }

        return result
    }

    private fun compareCategories(e1: ProductCategory, e2: ProductCategory): Int {
        return when (categorySort) {
            // The sort key is brand and type joined with no separator, so brand "Ab" with type "c"
            // ties with brand "A" with type "bc".
            CategorySort.NAME_ASC -> ((e1.brand ?: "") + (e1.type ?: "")).compareTo(
                (e2.brand ?: "") + (e2.type ?: "")
            )

            CategorySort.NAME_DESC -> ((e2.brand ?: "") + (e2.type ?: "")).compareTo(
                (e1.brand ?: "") + (e1.type ?: "")
            )

            // Ascending by the category's own order value.
            CategorySort.PRIORITY -> e1.order.compareTo(e2.order)
        }
    }

    // - item click ------------------------------------------------------------------

    private fun toggleExpansion(
        set: HashSet<String>,
        row: ProductRow,
        holder: View,
        view: String
    ) {
        // set.remove reports whether the key was present, so a single call both tests and
        // collapses. Rows without a uuid are keyed by their brand.
        val isNowExpanded = if (set.remove(row.uuid ?: row.brand)) {
            // removed
            false
        } else {
            // was not contained in set
            set.add(row.uuid ?: row.brand)
            true
        }
        this.displayedRows = buildRows(items)
        notifyDataSetChanged()

        // onDataChanged fires only when a row expands, not when it collapses.
        if (isNowExpanded) {
            onDataChanged?.invoke()
        }
    }


    private fun onCategoryClick(
        set: HashSet<String>,
        row: ProductRow,
        holder: ItemViewHolder,
        view: View,
        s: String
    ) {
        // Without a footerAdapter, a category click has no effect at all.
        footerAdapter ?: return

        // Every product of the clicked category is passed to footerAdapter one by one, in the
        // category's own entry order.
        items.find { it.uuid == row.uuid }
            ?.entries
            ?.forEach {
                footerAdapter?.onClick(holder.rootView, it)
            }
        // Unlike toggleExpansion, this only ever expands, so a category that is already open stays
        // open.
        if (!set.contains(row.uuid ?: "-"))
            set.add(row.uuid ?: row.brand)
        this.displayedRows = buildRows(items)
        notifyDataSetChanged()
    }

    private fun onProductClick(product: Product, holder: ItemViewHolder, view: View, p: Product) {
        // After the header callback runs, the highlight is re-read from selectedProducts.
        headerAdapter?.onClick(view, product)
        (holder.rootView as ProductItemView).setSelection(selectedProducts?.contains(p) == true)
    }

    private fun onProductLongClick(holder: ItemViewHolder, product: Product, p: View): Boolean {
        // Returning true consumes the long click, so no regular click follows it.
        footerAdapter?.onClick(holder.rootView, product)
        return true
    }
    // --------------------------------------------------------------------------------------------

    fun bindRow(holder: ItemViewHolder, position: Int) {
        // Listeners and amounts are reassigned on every bind because row views are recycled across
        // row types.
        val row = displayedRows[position]
        val itemView = holder.rootView as ProductItemView

        // click listeners
        itemView.toInventoryClickListener = inventoryClickListener
        itemView.toWishlistClickListener = wishlistClickListener
        // amounts
        itemView.ownedAmounts =
            row.product?.let { rp -> InventoryHolder.current().items.find { it.paletteRef?.product?.uuid == rp.uuid }?.amount }
        itemView.wishlistAmounts =
            row.product?.let { rp -> PaletteRepository.current().items.find { it.paletteRef?.product?.uuid == rp.uuid }?.amount }

        row.product?.let { product ->
            itemView.showBarcodeIcon = product.ean.isNullOrEmpty() || product.ean == "-"
            itemView.bindProduct(
                product,
                { view, p -> onProductClick(product, holder, view, p) },
                selected = selectedProducts?.contains(product) == true
            )
            itemView.setOnLongClickListener { p -> onProductLongClick(holder, product, p) }
        } ?: run {
            // category
            val set = if (row.type != null) expandedCategories else expandedBrands
            itemView.displayedCount = row.count
            itemView.bindTitle(row.type ?: row.brand,
                row.type != null,
                { v, str -> toggleExpansion(set, row, v, str) },
                { v, str ->
                    onCategoryClick(set, row, holder, v, str)
                }
            )
        }
    }

    var wishlistClickListener: listeners.ItemClickListener<Product>? = null
    var inventoryClickListener: listeners.ItemClickListener<Product>? = null
    /**
     * This is invoked only after a row expands through toggleExpansion.
     */
    var onDataChanged: (() -> Unit)? = null

    /**
     * Constant names are stored in preferences, so renaming one makes valueOf fail on values saved
     * before the rename.
     */
    enum class CategorySort {
        NAME_ASC, NAME_DESC, PRIORITY
    }

    enum class ProductSort {
        NAME_ASC, NAME_DESC, HUE, TYPE_AND_NAME, CODE
    }
}
