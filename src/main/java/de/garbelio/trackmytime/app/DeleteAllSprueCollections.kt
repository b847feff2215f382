/*
 * Deletes every sprue collection in the receiver list from Realm storage in one call.
 */
package de.garbelio.trackmytime.app

import com.fenmevik.firestart.storage.RealmStorage
import de.garbelio.trackmytime.model.bitz.SprueCollection

suspend fun ArrayList<SprueCollection>.deleteAllSprueCollections() {
    RealmStorage.instance.deleteAll(this)
}
