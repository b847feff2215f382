/*
 * Deletes the given stage status record from the shared Realm storage instance.
 */
package de.garbelio.trackmytime.app

import com.fenmevik.firestart.storage.RealmStorage
import de.garbelio.trackmytime.model.collection.CollectionStageStatus

suspend fun SaveStageStatusAction(status: CollectionStageStatus) {
    RealmStorage.instance.delete(status)
}
