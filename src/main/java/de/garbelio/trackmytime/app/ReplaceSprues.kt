/*
 * Deletes the receiver's collections, then stores the activity's sprueCollection; this order keeps
 * the new one from being deleted if it is among them.
 */
package de.garbelio.trackmytime.app

import com.fenmevik.firestart.storage.RealmStorage
import de.garbelio.trackmytime.model.bitz.SprueCollection

suspend fun List<SprueCollection>.replaceSprues(
    activity: LocatorActivity
) {
    RealmStorage.instance.deleteAll(
        this
    )
    RealmStorage.instance.store(
        activity.sprueCollection
    )
}
