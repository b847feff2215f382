/*
 * Shows Product objects as PaletteItemView2 rows. Each product is turned into a PaletteEntry, and
 * the row gets owned and wishlist amounts from the first entry in InventoryHolder.current() and
 * PaletteRepository.current() whose palette reference points to a product with the same uuid. Row
 * clicks go to headerAdapter and the second callback to footerAdapter. setSelectedProducts decides
 * which rows are marked.
 */
package app.adapter

import android.content.Context
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import app.cleanup.InventoryHolder
import app.cleanup.PaletteRepository
import app.events.HeaderFooterArrayAdapter
import de.garbelio.trackmytime.R
import de.garbelio.trackmytime.model.inventory.Product
import de.garbelio.trackmytime.model.palette.PaletteEntry
import de.garbelio.trackmytime.view.items.PaletteItemView2

class ProductPaletteAdapter(context: Context, objects: List<Product>) : HeaderFooterArrayAdapter(context, R.layout.palette_row, objects) {

    private var selectedProducts: Set<Product>? = null

    override fun createView( context: Context): PaletteItemView2 {
        return PaletteItemView2(context)
    }

    override fun bindView(convertView: View, item: Any, position: Int, parent: ViewGroup) {
        bindItem(convertView as PaletteItemView2, item as Product, position, parent)
    }

    private fun bindItem(view: PaletteItemView2, product: Product, position: Int, parent: ViewGroup) {

        // Falls back to white only when argb is null; otherwise the product's color is used.
        val entry =  PaletteEntry(product.name, if (product.argb != null) product.color else Color.WHITE)
        entry.color2 = product.color2

        // set amounts
        val invItem = InventoryHolder.current().items.find { it.paletteRef?.product?.uuid == product.uuid }
        view.ownedAmounts = invItem?.amount
        val wlItem = PaletteRepository.current().items.find { it.paletteRef?.product?.uuid == product.uuid }
        view.wishlistAmounts = wlItem?.amount

        // bind
        view.bindEntry(entry,product.name,{v,_ -> headerAdapter?.onItemClick(v,product)}, { _,_ -> footerAdapter?.onItemClick(view,product)})
        // A null selection set leaves every row unselected.
        view.setSelection(selectedProducts?.contains(product) == true)
    }

    fun setSelectedProducts( products: Set<Product>?) {
        this.selectedProducts = products
    }
}
