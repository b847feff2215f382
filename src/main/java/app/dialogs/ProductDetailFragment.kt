/*
 * Shows one product's details (brand, type, codes and a colour swatch) and routes the action
 * buttons to listeners supplied by the caller. Callers assign listeners and colorRef, then call
 * showFor with the category, product and library. onResume dismisses if category or product is
 * missing and otherwise fills the views through bindProduct. Other buttons open separate dialogs
 * for colour editing, entry editing or picking from the library's entries. refresh re-binds the
 * views and, while resumed, updates the last opened picker.
 */
package app.dialogs

import android.graphics.Color
import android.util.Log
import android.view.View.GONE
import android.view.View.VISIBLE
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isVisible
import listeners.ItemClickListener
import app.databinding.TimerControlsBinding as DialogProductDetailBinding
import app.ui.ContextHelper
import util.dispatch
import de.garbelio.trackmytime.R
import de.garbelio.trackmytime.model.inventory.Product
import de.garbelio.trackmytime.model.inventory.ProductInfo
import de.garbelio.trackmytime.model.inventory.ProductLibrary
import de.garbelio.trackmytime.model.palette.PaletteRef

class ProductDetailFragment : BaseBindingDialog<DialogProductDetailBinding>(R.layout.dlg_product) {

  /**
   * Kept so refresh can update the picker list; it points at the most recently opened picker.
   */
  private var entryPicker: ProductCategoryListFragment? = null
  var checkedCategories: List<*>? = null
  var disabledCategories: List<*>? = null
  private var collection: ProductLibrary? = null
  private var category: ProductInfo? = null
  private var material: Product? = null
  var onSave: ItemClickListener<Product>? = null
  var onWishlist: ItemClickListener<Product>? = null
  var onBuy: ItemClickListener<Product>? = null
  var onClose: (() -> Unit)? = null
  var colorRef: PaletteRef? = null

  private fun bindProduct() {
    binding.squareButton.setOnClickListener { onClose?.invoke() }

    binding.titleText.text = category?.brand ?: ""
    binding.durationText.text = material?.name ?: ""
    binding.subtitleText.text = "${category?.type ?: ""}"
    // Builds the code line from the code, then " / code2" if set, then the pigments text. For
    // example, code "A,B" with code2 "C" becomes "A,B / C", and after the comma replacement "A, B
    // / C". Missing values become empty strings rather than "null".
    var volume = "${material?.code ?: ""}"
    if (material?.code2 != null) {
      volume += " / ${material?.code2 ?: ""}"
    }
    if (material?.pigments != null) volume += getString(R.string.product_info_pigments, material?.pigments!!)
    volume = volume.replace(",", ", ")
    binding.statusText.text = volume
    // With argb set, each colour falls back from colorRef to the product colour to 0. Without it,
    // the swatch uses colorRef's first colour or white, and the second colour is 0.
    if (material?.argb != null) {
      val c1 = colorRef?.displayColor ?: material?.color ?: 0
      val c2 = colorRef?.displayColor2 ?: material?.color2 ?: 0
      binding.squareButton.setColors(c1, c2)
    } else {
      binding.squareButton.setColors(colorRef?.displayColor ?: Color.WHITE, 0)
    }
    // Each action button is shown only when its listener is set. A click passes the fragment's
    // view and the current product to that listener, and does nothing while material is null.
    binding.saveButton.isVisible = onSave != null
    binding.saveButton.setOnClickListener { material?.let { onSave.dispatch(requireView(), it) } }
    binding.deleteButton.isVisible = onWishlist != null
    binding.deleteButton.setOnClickListener { material?.let { onWishlist.dispatch(requireView(), it) } }
    binding.backButton.visibility = if (onBuy == null) GONE else VISIBLE
    binding.backButton.setOnClickListener { material?.let { onBuy.dispatch(requireView(), it) } }

    binding.playButton.setOnClickListener { showColorEditor() }
    binding.confirmButton.setOnClickListener { openEntryEditor() }
    binding.editButton.setOnClickListener { openEntryPicker() }
  }

  private fun showColorEditor() {
    val m = material ?: return
    val dialog = ItemPickerDialog()
    dialog.showWithRefs(ContextHelper.get(this), listOf(PaletteRef(m)))
  }

  private fun openEntryPicker() {
    val m = material
    val c = collection
    // Needs both the product and its library, since the picker lists the library entries with this
    // product as the reference.
    if (m == null || c == null) return
    val dialog = ProductCategoryListFragment()
    dialog.setOnPaintChangedListener(onSave)
    dialog.setOnSelectionChangedListener(onWishlist)
    dialog.setSelectedPaints(checkedCategories)
    dialog.setDisabledPaints(disabledCategories)
    dialog.loadLibrary(ContextHelper.get(this), c.entries, PaletteRef(m))
    entryPicker = dialog
  }

  private fun openEntryEditor() {
    val m = material ?: return
    val editor = ProductEditFragment()
    editor.showFor(ContextHelper.get(this), m, colorRef?.entry)
  }

  fun refresh() {
    bindProduct()
    // Views are re-bound even when not resumed; only the picker refresh waits for the resumed
    // state.
    if (!isResumed) return
    entryPicker?.refreshAdapter()
  }

  override fun onResume() {
    super.onResume()
    if (category == null || material == null) run { Log.e(ProductDetailFragment::class.java.name, "No data set");dismiss();return }
    bindProduct()
  }

  fun showFor(context: AppCompatActivity, category: ProductInfo?, material: Product?, collection: ProductLibrary?) {
    this.category = category
    this.material = material
    this.collection = collection
    show(context.supportFragmentManager, ProductDetailFragment::class.java.name)
  }
}
