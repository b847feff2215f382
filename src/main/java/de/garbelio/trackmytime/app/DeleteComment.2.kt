/*
 * Deletes the given comment through RealmStorage when invoked from a coroutine.
 */
package de.garbelio.trackmytime.app

import com.fenmevik.firestart.storage.RealmStorage
import de.garbelio.trackmytime.model.common.Comment

/** Use-Case: Löscht einen [Comment]. */
class DeleteComment(private val comment: Comment) {
    suspend operator fun invoke() {
        RealmStorage.instance.delete(comment)
    }
}
