/*
 * Lists products in a RecyclerView, filters them by text in a coroutine and marks each row with
 * selection state and owned and wishlist amounts. products holds the full list and
 * filteredProducts the rows that are shown. setProducts and setFilterText restart the filter. The
 * other setters only store state that is read when rows are next bound. Clicks go to the header
 * adapter and long clicks to the footer adapter.
 */
package app.adapter

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.cleanup.LibraryCache
import app.events.HeaderFooterRecyclerAdapter
import listeners.AnyItemClickListener as ItemClickListener
import app.events.ItemViewHolder
import de.garbelio.trackmytime.model.inventory.InventoryItem
import de.garbelio.trackmytime.model.inventory.Product
import de.garbelio.trackmytime.view.items.ProductItemView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ProductListAdapter(
    private val context: Context,
    items: List<Product>
) : HeaderFooterRecyclerAdapter(), CoroutineScope by MainScope() {

    private var products: List<Product> = items
    private var filteredProducts: ArrayList<Product> = ArrayList(items)

    override fun getItemCount(): Int = filteredProducts.size
    protected override fun getItem(position: Int): Product = filteredProducts[position]

    private var selectedProducts: Set<Product>? = null
    fun getSelectedProducts(): Set<Product>? = selectedProducts

    private var ownedItems: List<InventoryItem>? = null
    private var wishlistItems: List<InventoryItem>? = null
    private var wishlistClickListener: listeners.ItemClickListener<Product>? = null
    private var inventoryClickListener: listeners.ItemClickListener<Product>? = null

    /**
     * Left empty because onBindViewHolder binds the row directly.
     */
    override fun onBindItem(position: Int) {}

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        bindProductItem(holder as ItemViewHolder, position)
    }

    fun bindProductItem(holder: ItemViewHolder, position: Int) {
        val product = getItem(position)
        (holder.rootView as ProductItemView).toInventoryClickListener = inventoryClickListener
        (holder.rootView as ProductItemView).toWishlistClickListener = wishlistClickListener
        (holder.rootView as ProductItemView).ownedAmounts =
            ownedItems?.find { it.paletteRef?.product?.uuid == product.uuid }?.amount
        (holder.rootView as ProductItemView).wishlistAmounts =
            wishlistItems?.find { it.paletteRef?.product?.uuid == product.uuid }?.amount
        (holder.rootView as ProductItemView).bindProduct(
            product,
            { view, item ->
                getHeaderAdapter()?.onClick(view, item)
                (holder.rootView as ProductItemView).setSelection(
                    selectedProducts?.contains(item as Product) == true
                )
            },
            selectedProducts?.contains(product) == true
        )
        (holder.rootView as ProductItemView).setOnLongClickListener { v ->
            getFooterAdapter()?.onClick(holder.rootView, product)
            // Returning true consumes the long click.
            true
        }
    }

    protected override fun createItemView(parent: ViewGroup, viewType: Int): ProductItemView {
        return ProductItemView(context)
    }

    // Setter und Filterlogik
    fun setProducts(products: List<Product>) {
        this.products = products
        applyFilter()
    }

    private var filterText: String? = null
    fun setFilterText(filterText: String) {
        this.filterText = filterText
        applyFilter()
    }

    fun setOwnedItems(ownedItems: List<InventoryItem>?) {
        // Like the other setters below, this only stores the value and does not refresh rows that
        // are already bound.
        this.ownedItems = ownedItems
    }

    fun setSelectedProducts(selectedProducts: Set<Product>?) {
        this.selectedProducts = selectedProducts
    }

    fun setInventoryClickListener(inventoryClickListener: listeners.ItemClickListener<Product>?) {
        this.inventoryClickListener = inventoryClickListener
    }

    fun setWishlistClickListener(wishlistClickListener: listeners.ItemClickListener<Product>?) {
        this.wishlistClickListener = wishlistClickListener
    }

    fun setWishlistItems(wishlistItems: List<InventoryItem>?) {
        this.wishlistItems = wishlistItems
    }

    private var filterJob: Job? = null

    private fun applyFilter() {
        // Cancelling the previous job keeps an older, slower filter run from overwriting a newer
        // result.
        filterJob?.cancel()
        filterJob = launch {
            // Captures the text on the main thread before switching to the background dispatcher.
            val filterText = filterText
            val filteredList = ArrayList<Product>()
            // Filtert im Hintergrund; ausgewählte Produkte bleiben bei aktivem Filter immer sichtbar
            withContext(Dispatchers.Default) {
                // Elvis binds tighter than >=, so a null text counts as length 0. With two or more
                // characters the text is matched against name, code, code2 and the category type.
                // A single character, such as "a", falls through both branches and leaves the list
                // empty.
                if (filterText?.length ?: 0 >= 2) {
                    val lowerFilter = filterText?.lowercase()
                    filteredList.addAll(products.filter {
                        it.name.lowercase().contains(lowerFilter!!) ||
                                it.code?.lowercase()?.contains(lowerFilter) == true ||
                                it.code2?.lowercase()?.contains(lowerFilter) == true ||
                                LibraryCache.getProductInfo(it.categoryId)?.type?.lowercase()
                                    ?.contains(lowerFilter) == true
                    })
                    // Selected products that do not match are appended after the matches, so they
                    // stay visible while a filter is active.
                    selectedProducts?.forEach {
                        if (!filteredList.contains(it))
                            filteredList.add(it)
                    }
                } else if (filterText.isNullOrEmpty()) {
                    filteredList.addAll(products)
                }
            }
            // Runs back on the main thread after withContext returns; a cancelled job never gets
            // here.
            filteredProducts = filteredList
            notifyDataSetChanged()
        }
    }
}
