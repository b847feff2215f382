/*
 * A dialog for picking a product from a library whose products are grouped into categories.
 * showFor stores the library and shows the dialog, and onResume then passes the library, selection
 * and listeners to the list view, dismissing itself if the library or the select listener is
 * missing. The search button opens a flat product search over every category. The close button
 * opens a category chooser whose callback brings the library's category list in line with the
 * stored configuration. Whether the tutorial hints show is kept in the default shared preferences.
 */
package app.dialogs

import android.app.AlertDialog
import android.content.DialogInterface
import android.util.Log
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.preference.PreferenceManager
import app.cleanup.ConfigStore
import app.cleanup.LibraryCache
import app.cleanup.ThemeManager
import listeners.ItemClickListener
import app.ui.ContextHelper
import app.listeners.AnySelectionListener as SelectionListener
import com.fenmevik.firestart.storage.RealmStorage
import de.garbelio.trackmytime.R
import de.garbelio.trackmytime.model.inventory.Product
import de.garbelio.trackmytime.model.inventory.ProductCategory
import de.garbelio.trackmytime.model.inventory.ProductLibrary
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.databinding.LibraryBinding2
import app.listeners.Disposable

class CategorySelectFragment : BaseBindingDialog<LibraryBinding2>(R.layout.dlg_paint_copy) {
    /**
     * Receives the chosen product, or null from the back button; onResume dismisses the dialog
     * when this is unset.
     */
    private var selectListener: app.listeners.SelectionListener<Product?>? = null
    /**
     * Optional; while null, the tutorial title and menu button stay hidden.
     */
    private var longClickListener: ItemClickListener<Product>? = null
    private var selection : Set<Product>? = null
    private var library : ProductLibrary? = null
    /**
     * The open search dialog, kept so that dismiss and setLoadingVisible can reach it; cleared by
     * onListReady and by dismiss.
     */
    private var categoryList: ProductSearchFragment? = null

    fun setLongClickListener(listener: ItemClickListener<Product>?) {
        longClickListener = listener
    }

    fun setSelectListener(listener: app.listeners.SelectionListener<Product?>?) {
        selectListener = listener
    }

    override fun onResume() {
        super.onResume()
        // onResume runs on every return to the foreground, so the list view is set up again each
        // time.
        if(library == null || selectListener == null) {
            Log.e(CategorySelectFragment::class.java.name, "No data listener or data set")
            dismiss()
            return
        }
        binding.libraryList.useFilter = true
        binding.libraryList.selection = selection
        binding.libraryList.onSelectItem = selectListener
        binding.libraryList.library = library
        binding.libraryList.onLongClick = longClickListener
        binding.libraryList.onSearchClick = Disposable {
            setupCategoryList()
        }
        binding.libraryList.refresh()
        val prefs = PreferenceManager.getDefaultSharedPreferences(ContextHelper.activityOf(this))
        val tutorialVisible = prefs.getBoolean(getString(R.string.PREF_TUTORIAL_VISIBLE), true)
        // Hints show only while the preference is unset or true and a long-click listener exists.
        binding.titleText.visibility = if(tutorialVisible && longClickListener != null) View.VISIBLE else View.GONE
        binding.menuButton.visibility = if(tutorialVisible && longClickListener != null) View.VISIBLE else View.GONE
        binding.menuButton.setOnClickListener {
            hideTutorialHints()
        }
        binding.addButton.setOnClickListener{
            showAddDialog()
        }
        binding.closeButton.setOnClickListener {
            importCategories()
        }
        binding.backButton.setOnClickListener {
            // Null tells the caller the user went back; this dialog stays open.
            selectListener?.invoke( null)
        }
    }

    private fun hideTutorialHints() {
        binding.titleText.visibility = View.GONE
        binding.menuButton.visibility = View.GONE
        val prefs = PreferenceManager.getDefaultSharedPreferences(ContextHelper.activityOf(this))
        // The views are hidden at once, and the stored false keeps them hidden on later resumes.
        prefs.edit().putBoolean(getString(R.string.PREF_TUTORIAL_VISIBLE), false).apply()
    }

    private fun importCategories() {
        // Returns without opening the chooser when there is no library or no entry list.
        val libraryEntries = library?.entries ?: return
        val update = CategoryListFragment().apply {
            listener = Disposable {
                // The chooser's callback edits the library's own category list in place, so the
                // refresh at the end of launchLoad shows the change.
                launchLoad(libraryEntries)
            }
        }
        update.show(ContextHelper.activityOf(this), LibraryCache.sortedProducts)

    }

    // Adds the configured categories missing from the library and drops the ones no longer configured
    private fun launchLoad(list: MutableList<ProductCategory>) {
        // Touches no binding unless the dialog is resumed, for example when the chooser answers
        // after a pause.
        if(!isResumed) return
        launch {
            val loading = LoadingOverlay().apply { showOwnedTask(ContextHelper.activityOf(this@CategorySelectFragment))}
            // An empty list stands for every category, as when the catalog opens.
            val configuredUuids = withContext(Dispatchers.IO) { ConfigStore.getList("categories_shown")}
                ?.ifEmpty { LibraryCache.sortedProducts.map { it.uuid } }
            // With no stored configuration, the overlay closes and the list stays unchanged.
            configuredUuids?: return@launch loading.dismiss()
            for(uuid in configuredUuids) {
                var category = binding.libraryList.library?.entries?.firstOrNull {it.uuid == uuid}
                if(category == null) {
                    // A uuid with no stored category is skipped.
                    category = withContext(Dispatchers.IO) {RealmStorage.query(ProductCategory::class, RealmStorage.QueryFilter("uuid", uuid))}
                    category?.let { list.add(it) }
                }
            }
            // Example: configured [A,B], list [A,C]; B is fetched and appended, giving [A,C,B]; C
            // is dropped, leaving [A,B], which is then sorted by order.
            list.removeAll(list.filter { !configuredUuids.contains(it.uuid) })
            if(list.size>1)list.sortWith(CategoryOrderComparator())
            loading.dismiss()
            binding.libraryList.refresh()
        }
    }

    private class CategoryOrderComparator : Comparator<ProductCategory> {
        /**
         * Sorts categories ascending by their order value.
         */
        override fun compare(o1: ProductCategory, o2: ProductCategory) = compareValues(o1.order, o2.order)
    }

    private fun setupCategoryList() {
        categoryList = ProductSearchFragment()
        val products = ArrayList<Product>()
        // Flattens the products of all categories into one list, keeping category order.
        library?.entries?.forEach {
            products.addAll(it.entries)
        }
        categoryList?.apply {
            cleanup = Disposable { onListReady() }
            selectedIds = selection
            // Null picks are ignored; any other product goes straight to selectListener.
            productListener = app.listeners.SelectionListener { p -> p?.let { onProductSelected(it) } }
            badgeRenderer = ItemClickListener { view, item -> onProductLongClick(view, item) }
            showWith(ContextHelper.activityOf(this@CategorySelectFragment), products)
        }
    }

    private fun onListReady() {
        if(!isResumed) return
        categoryList = null
        binding.libraryList.refresh()
    }

    private fun onProductSelected(it:Product) {
        selectListener?.invoke(it)
    }

    private fun onProductLongClick(view: View, item: Product) {
        longClickListener?.invoke(view, item)
    }

    private fun showAddDialog() {
        AlertDialog.Builder(ContextHelper.activityOf(this), ThemeManager.dialogTheme).apply {
            setPositiveButton(R.string.label_ok) { dialog, _ -> install(dialog) }
            setMessage(R.string.categoryCache_install_description)
            create().show()
        }
    }

    private fun install(dialog: DialogInterface) { dialog.dismiss() }


    fun setLoadingVisible(value: Boolean) {
        // INVISIBLE rather than GONE, so the back button keeps its space in the layout.
        binding.backButton.visibility = if(value) View.VISIBLE else View.INVISIBLE
        categoryList?.setAddButtonVisible(value)
    }

    override fun dismiss() {
        // Closes the search dialog as well, so it does not stay open after this one.
        categoryList?.dismiss()
        categoryList = null
        super.dismiss()
    }

    fun setSelection(s: Set<Product>?) {
        selection = s
    }

    fun showFor(context: AppCompatActivity, l: ProductLibrary) {
        library = l
        val fm = context.supportFragmentManager
        // Set the listeners and selection before calling this, because showNow commits at once and
        // onResume reads them.
        showNow(fm, CategorySelectFragment::class.java.name)
    }

}
