/*
 * Writes the given paint set to the shared Realm storage.
 */
package de.garbelio.trackmytime.app

import com.fenmevik.firestart.storage.RealmStorage
import de.garbelio.trackmytime.model.inventory.PaintSet

suspend fun savePaintSet(set: PaintSet) {
    RealmStorage.instance.store(set)
}
