package de.garbelio.trackmytime.app

import com.fenmevik.firestart.storage.RealmStorage
import de.garbelio.trackmytime.model.inventory.Stash

/** Use-Case: Löscht ein [Stash]. */
class DeleteStash(private val stash: Stash) {
    /**
     * Passes the stash to RealmStorage.delete, matching the doc comment.
     */
    suspend operator fun invoke() {
        RealmStorage.instance.delete(stash)
    }
}
