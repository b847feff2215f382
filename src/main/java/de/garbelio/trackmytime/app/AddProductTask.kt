/*
 * Stores a product in the palette repository, then refreshes the paint-set view and the category
 * list on the UI thread.
 */
package de.garbelio.trackmytime.app

import app.cleanup.PaletteRepository
import app.dialogs.ProductCategoryListFragment
import de.garbelio.trackmytime.model.inventory.Product

class AddProductTask(
    private val product: Product?,
    private val activity: PaintSetsActivity,
    private val fragment: ProductCategoryListFragment,
) {
    suspend fun run() {
        // The !! makes a null product throw before anything is stored.
        PaletteRepository.addProduct(product!!, 0)
        activity.runOnUiThread { refreshList(activity, fragment) }
    }

    private fun refreshList(activity: PaintSetsActivity, fragment: ProductCategoryListFragment) {
        activity.binding.paintSetsView.refresh()
        fragment.refreshAdapter()
    }
}
