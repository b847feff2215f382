/*
 * Replaces a stash's contents with the entries of a downloaded backup. Each entry's pid is
 * resolved against locally stored products in a single IN query. The displayed list is rebuilt
 * from the new items, and then the stash is stored.
 */
package de.garbelio.trackmytime.app

import com.fenmevik.firestart.storage.RealmStorage
import com.fenmevik.firestart.storage.RealmStorage.QueryFilter
import de.garbelio.trackmytime.model.inventory.InventoryItem
import de.garbelio.trackmytime.model.inventory.Product
import de.garbelio.trackmytime.model.inventory.Stash
import de.garbelio.trackmytime.model.palette.PaletteRef
import de.garbelio.trackmytime.web.request.InventoryBackup

internal suspend fun PaintInventoryActivity.applyImport(
    backup: InventoryBackup,
    stash: Stash,
) {
    // Backup entries are matched to local products by uuid; entries without a local product are dropped.
    val products = RealmStorage.findAllWhere(
        Product::class,
        QueryFilter(
            field = "uuid",
            values = backup.items.map { it.pid }.toTypedArray(),
            operator = QueryFilter.Operator.IN,
        )
    ).associateBy { it.uuid }

    // Items keep backup order, and an entry whose pid repeats produces a separate item; for
    // example, three entries where one pid is unknown yield two items.
    val newItems = backup.items.mapNotNull { wi ->
        val product = products[wi.pid] ?: return@mapNotNull null
        InventoryItem(paletteRef = PaletteRef(product)).apply {
            amount = wi.amount
            group = wi.group
        }
    }
    // Clearing first makes the stash hold exactly the imported items, so if no entry matches a
    // local product, the stash ends up empty.
    stash.items.clear()
    stash.items.addAll(newItems)

    displayedItems = PaintInventoryActivity.buildGroupedList(stash.items, isUseGroups)
    RealmStorage.store(stash)
}
