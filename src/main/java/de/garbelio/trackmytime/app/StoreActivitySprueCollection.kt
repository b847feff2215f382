/*
 * Saves the activity's current sprue collection to Realm storage.
 */
package de.garbelio.trackmytime.app

import com.fenmevik.firestart.storage.RealmStorage

suspend fun LocatorActivity.storeActivitySprueCollection() {
    RealmStorage.instance.store(sprueCollection)
}
