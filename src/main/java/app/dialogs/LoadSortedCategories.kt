/*
 * Adds all stored product categories to the library's entries, then sorts the entries by their
 * order.
 */
package app.dialogs

import app.cleanup.InventoryHolder
import app.cleanup.PaletteRepository
import com.fenmevik.firestart.storage.RealmStorage
import de.garbelio.trackmytime.model.inventory.ProductCategory
import de.garbelio.trackmytime.model.inventory.ProductLibrary

internal class LoadSortedCategories(private val library: ProductLibrary) {
    suspend operator fun invoke() {
        // Both singletons are reached before storage is read, and their results are not used.
        InventoryHolder.getInstance()
        PaletteRepository.getInstance()
        val storage = RealmStorage.instance
        // Entries are appended without clearing, so a second call adds the categories again.
        library.entries.addAll(storage.findAll(ProductCategory::class))
        library.entries.sortBy { it.order }
    }
}
