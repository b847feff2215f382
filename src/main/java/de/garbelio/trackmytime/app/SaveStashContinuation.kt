/*
 * Persists the given stash through RealmStorage; it needs no activity receiver.
 */
package de.garbelio.trackmytime.app

import com.fenmevik.firestart.storage.RealmStorage
import de.garbelio.trackmytime.model.inventory.Stash

internal suspend fun saveStash(stash: Stash) {
    RealmStorage.store(stash)
}
