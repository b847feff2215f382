/*
 * Deletes the given paint set from the shared Realm storage.
 */
package de.garbelio.trackmytime.app

import com.fenmevik.firestart.storage.RealmStorage
import de.garbelio.trackmytime.model.inventory.PaintSet

suspend fun deletePaintSet(set: PaintSet) {
    RealmStorage.instance.delete(set)
}
