/*
 * Presents a searchable product list in a dialog and reports a tapped product, or null from the
 * close button, to productListener. Callers set the listeners, filters and renderers, then call
 * showWith. The item list waits in pendingItems until the first resume builds the adapter; after
 * that, populateAdapter only reapplies the selection and clears the filter. Typing is debounced
 * before the filter is applied. The optional tip row is hidden for good once dismissed, through a
 * shared preference. Both dismiss and cancel call cleanup.dispose.
 */
package app.dialogs

import android.content.Context
import android.content.DialogInterface
import android.util.Log
import android.util.TypedValue
import android.view.View
import android.view.View.GONE
import android.view.View.INVISIBLE
import android.view.View.VISIBLE
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SearchView
import androidx.preference.PreferenceManager
import listeners.ItemClickListener
import app.adapter.ProductListAdapter
import app.cleanup.ThemeManager
import app.databinding.SearchListBinding3 as DialogProductSearchBinding
import app.listeners.Disposable
import app.listeners.SelectionListener
import app.ui.ContextHelper
import de.garbelio.trackmytime.R
import de.garbelio.trackmytime.model.inventory.InventoryItem
import de.garbelio.trackmytime.model.inventory.Product
import de.garbelio.trackmytime.view.LastItemSpacingDecoration
import java.util.ArrayList
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class ProductSearchFragment : BaseBindingDialog<DialogProductSearchBinding>(R.layout.dlg_library_search) {

  companion object;

  private var adapter: ProductListAdapter? = null
  var filters: List<InventoryItem>? = null
  var categories: List<InventoryItem>? = null
  var productListener: SelectionListener<Product?>? = null
  private var pendingItems: List<Product>? = null
  var cleanup: Disposable? = null
  var badgeRenderer: ItemClickListener<Product>? = null
  var trailingRenderer: ItemClickListener<Product>? = null
  var leadingRenderer: ItemClickListener<Product>? = null
  var selectedIds: Set<Product>? = null
  var requireListener: Boolean = true

  override fun onResume() {
    super.onResume()
    // With requireListener false the dialog may run without productListener, and taps then reach
    // no one.
    if (requireListener && productListener == null) {
      Log.e(ProductSearchFragment::class.java.name, "No data listener set")
      dismiss()
      return
    }
    // Once the adapter exists, the rest of setup, including the keyboard and tip wiring, is
    // skipped on later resumes.
    if (adapter != null) return
    // With no items given through showWith there is nothing to list, so the dialog closes.
    if (pendingItems == null) {
      dismiss()
      return
    } else {
      populateAdapter(pendingItems!!)
    }
    if (binding.searchView.requestFocus()) {
      val imm = context?.getSystemService(Context.INPUT_METHOD_SERVICE)
      if (imm is InputMethodManager) {
        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
      }
    }
    // The tip row shows only while the tips preference is still true, which is the default, and a
    // badgeRenderer was set.
    val hasToShowInput = PreferenceManager.getDefaultSharedPreferences(ContextHelper.get(this)).getBoolean(getString(R.string.pref_key_tips), true)
    binding.emptyText.visibility = if (hasToShowInput && badgeRenderer != null) VISIBLE else GONE
    binding.searchIcon.visibility = if (hasToShowInput && badgeRenderer != null) VISIBLE else GONE
    binding.searchIcon.setOnClickListener { dismissTip() }
    binding.clearButton.setOnClickListener { showHelp() }
    binding.closeButton.setOnClickListener { productListener?.onSelected(null) }
  }

  private fun populateAdapter(items: List<Product>) {
    var adapter = this.adapter
    // An existing adapter keeps its items; only the selection and filter are reset, so a changed
    // item list is not picked up here.
    if (adapter != null) {
      adapter.setSelectedProducts(selectedIds)
      adapter.setFilterText("")
    } else {
      // The adapter gets its own copy of the items.
      adapter = ProductListAdapter(ContextHelper.get(this), ArrayList(items)).apply {
        setOwnedItems(filters)
        setWishlistItems(categories)
        this.setSelectedProducts(selectedIds)
        this.setFilterText("")
        setHeaderAdapter { _, item -> productListener?.onSelected(item as Product) }
        setFooterAdapter(badgeRenderer)
        setInventoryClickListener(leadingRenderer)
        setWishlistClickListener(trailingRenderer)
      }

      // Extra space after the last row, converted from dp to pixels: for example, 80 dp at density
      // 2.0 gives 160 px, passed to the decoration as an integer.
      val thresholdInDp = 80f
      val thresholdInPx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, thresholdInDp, resources.displayMetrics)

      binding.recyclerView.addItemDecoration(LastItemSpacingDecoration(thresholdInPx.toInt()))

      binding.recyclerView.setAdapter(adapter)
    }
    this.adapter = adapter
  }

  fun setAddButtonVisible(enabled: Boolean) {
    binding.closeButton.visibility = if (enabled) VISIBLE else INVISIBLE
  }

  fun dismissTip() {
    binding.emptyText.visibility = GONE
    binding.searchIcon.visibility = GONE
    // Stores false under the tips key so later openings hide the tip too.
    PreferenceManager.getDefaultSharedPreferences(ContextHelper.get(this)).edit().putBoolean(getString(R.string.pref_key_tips), false).apply()
  }

  fun showHelp() {
    android.app.AlertDialog.Builder(ContextHelper.get(this), ThemeManager.dialogTheme).apply {
      setMessage(R.string.search_help_body)
    }.create()
      .show()
  }

  fun refreshProducts() {
    // Does nothing before the first resume, since onResume builds the adapter then.
    if (!isResumed) return
    pendingItems?.let {
      populateAdapter(it)
    }
  }

  override fun dismiss() {
    super.dismiss()
    cleanup?.dispose()
  }

  override fun onCancel(dialog: DialogInterface) {
    super.onCancel(dialog)
    cleanup?.dispose()
  }

  /**
   * Time of the most recent keystroke; each pending search compares against it to see whether a
   * newer one arrived.
   */
  var lastSearchTime: Long = 0
    private set

  private fun searchProducts(searchText: String) {
    // Each keystroke waits 300 ms and filters only if no newer keystroke came within the last 250
    // ms. With keys at 0 and 100 ms, the first wakes at 300 ms, sees 200 ms and skips; the second
    // wakes at 400 ms, sees 300 ms and filters with its lowercased text.
    lastSearchTime = System.currentTimeMillis()
    launch {
      delay(300)

      val currentTime = System.currentTimeMillis()
      if (currentTime - lastSearchTime > 250) { // Search delay threshold
        adapter?.setFilterText(searchText.lowercase())
      }
    }
  }

  fun showWith(context: AppCompatActivity, items: List<Product>) {
    pendingItems = items
    show(context.supportFragmentManager, ProductSearchFragment::class.java.name)
  }

  override fun setupViews() {
    // close button handled in onResume
    binding.searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
      override fun onQueryTextChange(newText: String): Boolean {
        searchProducts(newText)
        // Returning false leaves the SearchView's default handling in place.
        return false
      }

      override fun onQueryTextSubmit(query: String): Boolean {
        searchProducts(query)
        return false
      }
    })
    // Keeps the search field expanded instead of collapsing it to an icon.
    binding.searchView.setIconifiedByDefault(false)
    // search icon clicked handled in onResume
  }

}
