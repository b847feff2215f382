/*
 * Shows the products of a set of product categories in a palette list, limited to a stored
 * category selection when one exists. loadLibrary sets the categories and, in a coroutine, shows
 * the dialog with the list built by collectCategories. The save button opens a category picker
 * that is given the same key collectCategories reads, and its listener reloads the list. Both
 * listener setters turn on editable rows and forward that row button's clicks.
 */
package app.dialogs

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.fenmevik.firestart.storage.RealmStorage
import app.cleanup.ConfigStore
import app.cleanup.LibraryCache
import de.garbelio.trackmytime.model.inventory.Product
import de.garbelio.trackmytime.model.inventory.ProductCategory
import de.garbelio.trackmytime.model.palette.PaletteRef
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.Dispatchers
import app.ui.ContextHelper
import app.listeners.Disposable
import listeners.ItemClickListener

class ProductCategoryListFragment() : PaletteDialogFragment<Product>() {

    /**
     * Assigning flattens the entries of every category into the palette list in library order;
     * null clears it.
     */
    var categories: List<ProductCategory>? = null
        set(value) {
            setPaints(if (value != null) {
                mutableListOf<Product>().apply {
                    value.forEach {
                        addAll(it.entries)
                    }
                }
            } else emptyList())
            field = value
        }

    /** The row's add-to-wishlist action (the library's and the paint lists' callers); a set listener shows the row buttons. */
    fun setOnPaintChangedListener(listener: ItemClickListener<Product>?) {
        if (listener == null) return
        setEditable(true)
        setOnAddToWishlistClicked { v, p -> listener.onItemClick(v!!, p!!) }
    }

    /** The row's add-to-inventory action; a set listener shows the row buttons. */
    fun setOnSelectionChangedListener(listener: ItemClickListener<Product>?) {
        if (listener == null) return
        setEditable(true)
        setOnAddToInventoryClicked { v, p -> listener.onItemClick(v!!, p!!) }
    }

    private fun showCategoryDialog() {
        CategoryListFragment().apply {
            // Reloads the list through loadCategories when the picker's listener fires.
            listener = Disposable { loadCategories() }
        }.show(ContextHelper.get(this), LibraryCache.getSortedProducts(), "categories_matched")
    }

    private fun loadCategories() {
        // Does nothing unless resumed; otherwise it rebuilds the list in a coroutine and refreshes
        // the adapter with it.
        if (!isResumed) return

        launch {
            getPaintAdapter()?.refresh(collectCategories(categories))
        }
    }

    private fun onAddClick(view: View) = showCategoryDialog()

    override fun onResume() {
        super.onResume()
        binding.saveButton.setOnClickListener { onAddClick(it) }
    }

    /**
     * With no stored selection, returns all library entries unsorted. Otherwise each stored uuid
     * is looked up in the library first and in RealmStorage on the IO dispatcher second, and uuids
     * found in neither are dropped. The found categories are then sorted by order before their
     * entries are joined.
     */
    suspend fun collectCategories(library: List<ProductCategory>?): List<Product> {

        val categorySet = withContext(Dispatchers.IO) {
            ConfigStore.getList("categories_matched")
        }

        when {
            categorySet == null -> return library?.let {
                mutableListOf<Product>().apply {
                    it.forEach {
                        addAll(it.entries)
                    }
                }
            } ?: emptyList()

            else -> {
                val matched = mutableListOf<ProductCategory>()

                for (uuid in categorySet) {
                    val lib = library?.firstOrNull {
                        it.uuid == uuid
                    }

                    when {
                        lib != null -> matched.add(lib)

                        else -> {
                            val match = withContext(Dispatchers.IO) {
                                RealmStorage.query(
                                    ProductCategory::class,
                                    RealmStorage.QueryFilter("uuid", uuid)
                                )
                            }

                            if (match != null) matched.add(match)
                        }

                    }
                }

                // Without any stored match the whole library is used
                if (matched.isEmpty()) library?.let(matched::addAll)

                // Example: a stored selection [b, a] with a.order 1 and b.order 2 yields a's
                // entries before b's.
                matched.sortWith(CategoryOrderComparator())

                return mutableListOf<Product>().apply {
                    matched.forEach {
                        addAll(it.entries)
                    }
                }
            }
        }
    }


    fun loadLibrary(context: AppCompatActivity, library: List<ProductCategory>, ref: PaletteRef) {
        categories = library
        launch {
            show(context, ref, collectCategories(library))
        }
    }


    /**
     * Orders categories ascending by their order value, using compareValues.
     */
    class CategoryOrderComparator : Comparator<ProductCategory> {
        override fun compare(o1: ProductCategory, o2: ProductCategory): Int {
            return compareValues(o1.order,o2.order)
        }
    }
}
