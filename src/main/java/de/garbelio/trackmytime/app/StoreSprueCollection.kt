/*
 * Saves the given sprue collection to Realm storage in a suspending call.
 */
package de.garbelio.trackmytime.app

import com.fenmevik.firestart.storage.RealmStorage
import de.garbelio.trackmytime.model.bitz.SprueCollection

suspend fun storeSprueCollection(sprueCollection: SprueCollection) {
    RealmStorage.instance.store(sprueCollection)
}
