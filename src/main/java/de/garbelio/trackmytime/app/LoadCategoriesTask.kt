/*
 * Appends every stored product category to a library's entries and sorts them by ascending order.
 */
package de.garbelio.trackmytime.app

import com.fenmevik.firestart.storage.RealmStorage
import de.garbelio.trackmytime.model.inventory.ProductCategory
import de.garbelio.trackmytime.model.inventory.ProductLibrary

class LoadCategoriesTask(private val library: ProductLibrary) {
    suspend fun run() {
        library.entries.addAll(RealmStorage.findAll(ProductCategory::class))
        // Sorting follows the append, so earlier entries are reordered with the new ones.
        library.entries.sortWith { first, second -> first.order.compareTo(second.order) }
    }
}
