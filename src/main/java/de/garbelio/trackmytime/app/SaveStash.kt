/*
 * Stores the stash given at construction through RealmStorage, discarding the store call's result.
 */
package de.garbelio.trackmytime.app

import com.fenmevik.firestart.storage.RealmStorage
import de.garbelio.trackmytime.model.inventory.PaintSetStash

class SaveStash(
    private val stash: PaintSetStash
) {
    suspend operator fun invoke() {
        RealmStorage.instance.store(stash)
    }
}
