/*
 * Saves the comment given to the constructor through RealmStorage when invoked.
 */
package de.garbelio.trackmytime.app

import com.fenmevik.firestart.storage.RealmStorage
import de.garbelio.trackmytime.model.common.Comment

class SaveComment(private val comment: Comment) {
    suspend operator fun invoke() {
        RealmStorage.save(comment)
    }
}
