/*
 * Shows each Ingredient as a PaletteMixItemView in a container list: the base class builds
 * children through createChild and passes each child with its item to bindChild. The owned paints
 * and listeners held here are copied into a view only when it is bound, so views bound earlier
 * keep the old values.
 */
package app.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import listeners.ItemClickListener
import app.events.ContainerListAdapter
import de.garbelio.trackmytime.model.inventory.InventoryItem
import de.garbelio.trackmytime.model.palette.PaletteRef
import de.garbelio.trackmytime.model.recipes.Ingredient
import de.garbelio.trackmytime.view.items.PaletteMixItemView

class IngredientPaintAdapter(context: Context, parent: ViewGroup, items: List<Ingredient>) : ContainerListAdapter(context, parent, items, false) {


    private var ownedPaints: List<InventoryItem>? = null
    private var onAddListener: ItemClickListener<PaletteRef>? = null
    private var onRemoveListener: ItemClickListener<PaletteRef>? = null
    private var onOptionsListener: ItemClickListener<PaletteRef>? = null

    fun setOnAddListener(l: ItemClickListener<PaletteRef>?) {onAddListener = l}
    fun setOnOptionsListener(l: ItemClickListener<PaletteRef>?) {onOptionsListener = l}
    fun setOwnedPaints(owned: MutableList<InventoryItem>?) {
        ownedPaints = owned
    }

    /**
     * Both casts throw ClassCastException if the base class passes a view or item of another type.
     */
    override fun bindChild(view: View, item: Any) {
        bindIngredient(view as PaletteMixItemView, item as Ingredient)
    }

    /**
     * A click on the ingredient's color is forwarded to headerAdapter with the child view and the
     * Ingredient, not the color; nothing is forwarded when headerAdapter is null.
     */
    protected fun bindIngredient(view: PaletteMixItemView, item: Ingredient) {
        view.ownedPaints = ownedPaints
        // This unchecked cast widens the type without any check, so the listener receives whatever
        // object the view passes to it.
        view.onOptionsClicked = onOptionsListener as ItemClickListener<Any>?
        view.bind(item.color, { _, _ -> headerAdapter?.onClick(view, item) }, onAddListener as ItemClickListener<Any>?, onRemoveListener as ItemClickListener<Any>?)
    }

    override fun createChild(context: Context): PaletteMixItemView {
        return PaletteMixItemView(context)
    }

}
