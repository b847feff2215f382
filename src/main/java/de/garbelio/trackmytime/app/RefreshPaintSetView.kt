/*
 * Adds the product to InventoryHolder with the argument 1, then refreshes the activity's paint
 * sets view and closes the given fragment.
 */
package de.garbelio.trackmytime.app

import app.cleanup.InventoryHolder
import app.dialogs.ProductCategoryListFragment
import de.garbelio.trackmytime.model.inventory.Product

class RefreshPaintSetView(
    private val product: Product,
    private val activity: PaintSetsActivity,
    private val fragment: ProductCategoryListFragment,
) {
    suspend operator fun invoke() {
        InventoryHolder.addProduct(product, 1)
        // View work is posted to the UI thread, and only after addProduct has returned.
        activity.runOnUiThread { resetPaintSetView(activity, fragment) }
    }

    private fun resetPaintSetView(activity: PaintSetsActivity, t7: ProductCategoryListFragment) {

        val paintSetsView =
            activity.binding.paintSetsView
        paintSetsView
            .refresh()
        t7.close()
    }
}
