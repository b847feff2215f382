/*
 * Shows one product category as a grid of palette items. showCategory sorts the category's entries
 * in place and copies them into a list owned by this view. It builds the palette adapter only on
 * the first call; later calls reuse that adapter and just refresh it. Each item view is bound
 * through the adapter's header callback. That callback reports the product to the selection
 * listener and marks the view when the product is in the current selected set.
 */
package de.garbelio.trackmytime.view.items

import app.adapter.ProductPaletteAdapter
import android.content.Context
import android.view.View
import app.listeners.AnySelectionListener as SelectionListener
import de.garbelio.trackmytime.R
import de.garbelio.trackmytime.model.inventory.Product
import de.garbelio.trackmytime.model.inventory.ProductCategory
import listeners.AnyItemClickListener as ItemClickListener
import app.databinding.GridContentBinding

class CategoryProductsView(context: Context) : BaseBindingView<GridContentBinding>(context, R.layout.dlg_my_colors) {

    private var adapter: ProductPaletteAdapter? = null

    private var selected: Set<Product>? = null
    var onLongClick: listeners.ItemClickListener<Product>? = null
    var category: ProductCategory? = null
        protected set
    /**
     * This list is handed to the adapter. It is refilled in place rather than replaced, so the
     * adapter keeps reading the same list.
     */
    private val items: MutableList<Product> = ArrayList()
    private var onSelectItem: app.listeners.SelectionListener<Product>? = null

    fun showCategory(item: ProductCategory) {
        category = item
        (item.entries as MutableList<Product>).sortWith { l, r -> compareProducts(item, l, r) }
        items.clear()
        items.addAll(item.entries)
        // The long-click listener and the selected set reach the adapter only here, on creation.
        // Values set after the first showCategory are not passed to it through this path.
        if (adapter == null) {
            adapter = ProductPaletteAdapter(context, items)
            adapter!!.setFooterAdapter(onLongClick)
            adapter!!.setHeaderAdapter { view, product -> bindProductView(view, product as Product) }
            adapter!!.setSelectedProducts(selected)
            (binding as GridContentBinding).gridView.adapter = adapter
        }
        adapter?.notifyDataSetChanged()
        (binding  as GridContentBinding).gridView.requestLayout()
    }

    fun getSelected(): Set<Product>? {
        return selected
    }

    fun refreshAdapter() {
        adapter?.notifyDataSetChanged()
    }

    fun setOnSelectItem(onSelectItem: app.listeners.SelectionListener<Product>?) {
        this.onSelectItem = onSelectItem
        // This only rebinds when the adapter already exists. Both header callbacks end in
        // bindProduct, which reads onSelectItem at bind time.
        adapter?.setHeaderAdapter { view, product -> bindProductRow(view, product as Product) }
    }

    // Always take the full width of the parent view
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val parent = parent as View
        val grow = 1f
        // The height spec passes through unchanged. For example, a parent measured at 720 px gives
        // an exact width of 720, since grow is 1. The parent must be a View for the cast to
        // succeed.
        super.onMeasure(
            MeasureSpec.makeMeasureSpec(
                (parent.measuredWidth * grow).toInt(),
                MeasureSpec.EXACTLY
            ), heightMeasureSpec
        )
    }

    fun setSelected(selectedPaints: Set<Product>?) {
        this.selected = selectedPaints
    }

    /**
     * Entries of the Foundry brand are ordered by code; every other brand is ordered by color.
     */
    private fun compareProducts(c: ProductCategory, l: Product, r: Product): Int {
        return if (c.brand == "Foundry") {
            compareCodes(l, r)
        } else {
            compareColors(l, r)
        }
    }

    // Entries without color first, then greys, then by 60 degree hue band, then by luminosity
    private fun compareColors(l: Product, r: Product): Int {
        val sl = l.hsv
        val sr = r.hsv
        // Hue is split into 60-degree bands: a hue of 200 gives band 3, and a hue from 0 to 59
        // gives band 0.
        val gl = (sl[0] / 60f).toInt()
        val gr = (sr[0] / 60f).toInt()
        // Two colorless entries sort by name, then by code. A null left code sorts first, and a
        // null right code is compared as the empty string.
        if (l.argb == null && r.argb == null) {
            return if (l.name == r.name) {
                (l.code?.compareTo(r.code ?: "") ?: -1)
            } else {
                l.name.compareTo(r.name)
            }
        }
        if (l.argb == null && r.argb != null) {
            return -1
        }
        if (l.argb != null && r.argb == null) {
            return 1
        }
        // A saturation below 0.1 counts as grey, and greys sort before saturated colors whatever
        // their hue.
        if (sl[1] < 0.1 && sr[1] >= 0.1) {
            return -1
        }
        if (sr[1] < 0.1 && sl[1] >= 0.1) {
            return 1
        }
        if (sl[1] >= 0.1 && sr[1] >= 0.1 && gl != gr) {
            return if (gl < gr) -1 else 1
        }
        // This is reached for two greys, or for two saturated colors in the same hue band.
        return l.luminosity.compareTo(r.luminosity)
    }

    private fun compareCodes(l: Product, r: Product): Int {
        // A null left code counts as equal, and a null right code compares as the empty string.
        return l.code?.compareTo(r.code ?: "") ?: 0
    }

    private fun bindProductView(view: View, product: Product) {
        bindProduct(view as PaletteItemView2, product)
    }

    private fun bindProductRow(view: View, product: Product) {
        bindProduct(view as PaletteItemView2, product)
    }

    private fun bindProduct(view: PaletteItemView2, product: Product) {
        // The selection listener fires each time a product view is bound, not only on user action.
        onSelectItem?.onSelect(product)
        view.setSelection(selected?.contains(product) == true)
    }
}
