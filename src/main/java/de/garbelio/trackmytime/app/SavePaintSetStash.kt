/*
 * Writes the given paint set stash to the shared Realm storage.
 */
package de.garbelio.trackmytime.app

import com.fenmevik.firestart.storage.RealmStorage
import de.garbelio.trackmytime.model.inventory.PaintSetStash

suspend fun savePaintSetStash(stash: PaintSetStash) {
    RealmStorage.instance.store(stash)
}
