/*
 * Resets the inventory holder, reads all product categories, sorts them and appends them to the
 * library, which then becomes the activity's library.
 */
package de.garbelio.trackmytime.app

import com.fenmevik.firestart.storage.RealmStorage
import app.cleanup.InventoryHolder
import de.garbelio.trackmytime.model.inventory.ProductCategory
import de.garbelio.trackmytime.model.inventory.ProductLibrary

/** Use-Case: Liest alle [ProductCategory]s sortiert nach `order` in die [ProductLibrary]. */
class LoadSortedCategories(private val activity: PaintInventoryActivity, private val library: ProductLibrary) {

    suspend operator fun invoke() {
        InventoryHolder.reset()

        val categories = RealmStorage.instance.findAll(ProductCategory::class).toMutableList()
        // Ascending by order, so orders 3, 1, 2 become 1, 2, 3; the sort is stable, so equal
        // orders keep their read sequence.
        categories.sortWith { first, second -> first.order.compareTo(second.order) }
        library.entries.addAll(categories)
        activity.library = library
    }
}
