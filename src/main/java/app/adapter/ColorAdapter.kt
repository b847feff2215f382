/*
 * Binds color components to palette item views in a list. Each row is marked as a substitute or
 * not and shows how much of its color is owned or on the wishlist. The host sets substitutes,
 * listeners and the owned and wishlist lists through the setters, which only store them. bindChild
 * reads them on every bind, so a change appears once a child is bound again. createChild supplies
 * the view type that bindChild casts to.
 */
package app.adapter

import android.content.Context
import android.view.ViewGroup
import app.events.ContainerListAdapter
import listeners.AnyItemClickListener as ItemClickListener
import app.library.FloatFormatter
import de.garbelio.trackmytime.model.inventory.InventoryItem
import de.garbelio.trackmytime.model.palette.ColorComponent
import de.garbelio.trackmytime.model.palette.PaletteRef
import de.garbelio.trackmytime.view.items.PaletteItemView4

class ColorAdapter(
    context: Context,
    parent: ViewGroup,
    items: List<*>,
    private val pickListener: ItemClickListener?
) : ContainerListAdapter(context, parent, items, false) {
    private var substitutes: Set<PaletteRef>? = null
    private var optionsListener: ItemClickListener? = null
    private var deleteListener: ItemClickListener? = null
    private var ownedItems: List<InventoryItem>? = null
    private var wishlistItems: List<InventoryItem>? = null

    override fun bindChild(child: android.view.View, boundItem: Any) {
        // Both casts throw if the base class passes another type; createChild builds the
        // PaletteItemView4 that the first cast needs.
        val view = child as PaletteItemView4; val item = boundItem as ColorComponent
        // A null set, or a ref not in the set, gives false.
        view.displayAsSubstitute = substitutes?.contains(item.paletteRef) ?: false
        view.onOptionsListener = this.optionsListener
        view.onDeleteListener = this.deleteListener
        val cpr = item.paletteRef
        // An inventory item matches by product uuid first, otherwise by palette entry uuid
        val owned = ownedItems?.find {
            (it.paletteRef?.product?.uuid != null && it.paletteRef?.product?.uuid == cpr?.product?.uuid) ||
                (it.paletteRef?.entry?.uuid != null && it.paletteRef?.entry?.uuid == cpr?.entry?.uuid)
        }
        view.ownedAmounts = owned?.amount
        val wished = wishlistItems?.find {
            (it.paletteRef?.product?.uuid != null && it.paletteRef?.product?.uuid == cpr?.product?.uuid) ||
                (it.paletteRef?.entry?.uuid != null && it.paletteRef?.entry?.uuid == cpr?.entry?.uuid)
        }
        view.wishlistAmounts = wished?.amount
        view.bind(
            item.paletteRef,
            if (item.amount >= 0f) "${FloatFormatter.format(item.amount)}" else "",
            pickListener
        )
    }

    override fun createChild(context: Context) = PaletteItemView4(context)
    /**
     * Like the other setters, this only stores the reference and redraws nothing itself.
     */
    fun setSubstitutes(refs: Set<PaletteRef>?) {
        this.substitutes = refs;
    }

    fun setDeleteListener(listener: ItemClickListener?) {
        this.deleteListener = listener;
    }

    fun setOptionsListener(listener: ItemClickListener?) {
        this.optionsListener = listener;
    }

    fun setOwnedItems(items: List<InventoryItem>?) {
        this.ownedItems = items;
    }

    fun setWishlistItems(items: List<InventoryItem>?) {
        this.wishlistItems = items;
    }
}
