/*
 * Stores the paint set given at construction through RealmStorage, discarding the store call's
 * result.
 */
package de.garbelio.trackmytime.app

import com.fenmevik.firestart.storage.RealmStorage
import de.garbelio.trackmytime.model.inventory.PaintSet

class SavePaintSetDirect(
    private val set: PaintSet
) {
    suspend operator fun invoke() {
        RealmStorage.instance.store(set)
    }
}
