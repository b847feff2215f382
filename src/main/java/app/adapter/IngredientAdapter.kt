/*
 * Binds recipe ingredients to inventory item views and shows, for each ingredient's color, the
 * owned and wishlist amounts found in the lists the host sets. The setters only store values that
 * bindChild reads on each bind, so they apply to children bound afterwards. A tap on a row is
 * forwarded to the base class's headerAdapter together with that row's ingredient.
 */
package app.adapter

import android.content.Context
import android.view.ViewGroup
import app.events.ContainerListAdapter
import listeners.AnyItemClickListener as ItemClickListener
import de.garbelio.trackmytime.model.inventory.InventoryItem
import de.garbelio.trackmytime.model.recipes.Ingredient
import de.garbelio.trackmytime.view.items.InventoryItemView2

class IngredientAdapter(context: Context, parent: ViewGroup, items: List<*>) :
    ContainerListAdapter(context, parent, items, false) {

    private var optionsListener: ItemClickListener? = null
    private var deleteListener: ItemClickListener? = null
    private var optionsClickedListener: ItemClickListener? = null
    private var ownedItems: List<InventoryItem>? = null
    private var wishlistItems: List<InventoryItem>? = null

    override fun bindChild(child: android.view.View, boundItem: Any) {
        // Both casts throw if the base class passes another type; createChild provides the
        // InventoryItemView2 that the first cast needs.
        val view = child as InventoryItemView2; val item = boundItem as Ingredient
        view.onOptionsClicked = optionsClickedListener
        val color = item.color

        // An inventory item matches by product uuid first, otherwise by palette entry uuid
        val owned = ownedItems?.find {
            (it.paletteRef?.product?.uuid != null && it.paletteRef?.product?.uuid == color?.product?.uuid) ||
                (it.paletteRef?.entry?.uuid != null && it.paletteRef?.entry?.uuid == color?.entry?.uuid)
        }
        view.ownedAmounts = owned?.amount

        val wished = wishlistItems?.find {
            (it.paletteRef?.product?.uuid != null && it.paletteRef?.product?.uuid == color?.product?.uuid) ||
                (it.paletteRef?.entry?.uuid != null && it.paletteRef?.entry?.uuid == color?.entry?.uuid)
        }
        view.wishlistAmounts = wished?.amount

        view.bind(item.color, optionsListener, deleteListener)

        // The listener is set again on every bind, so a reused view forwards the ingredient it now
        // shows. If headerAdapter is null, the tap does nothing.
        view.setOnClickListener {
            headerAdapter?.onClick(view, item)
        }
    }

    override fun createChild(context: Context) = InventoryItemView2(context)

    fun setOptionsListener(listener: ItemClickListener?) {
        this.optionsListener = listener;
    }

    fun setOptionsClickedListener(listener: ItemClickListener?) {
        this.optionsClickedListener = listener;
    }

    fun setOwnedItems(items: List<InventoryItem>?) {
        this.ownedItems = items;
    }

    fun setWishlistItems(items: List<InventoryItem>?) {
        this.wishlistItems = items;
    }
}
