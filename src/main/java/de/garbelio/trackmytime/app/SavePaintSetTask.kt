/*
 * Writes a paint-set item's paint set to Realm storage in one suspend call.
 */
package de.garbelio.trackmytime.app

import com.fenmevik.firestart.storage.RealmStorage
import items.PaintSetItem

class SavePaintSetTask(private val item: PaintSetItem) {
    suspend fun run() {
        RealmStorage.store(item.paintSet)
    }
}
