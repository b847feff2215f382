/*
 * Deletes the given comment through the shared Realm storage instance.
 */
package de.garbelio.trackmytime.app

import com.fenmevik.firestart.storage.RealmStorage
import de.garbelio.trackmytime.model.common.Comment

suspend fun deleteComment(selectedCommentItem: Comment) {
    RealmStorage.instance.delete(selectedCommentItem)
}
