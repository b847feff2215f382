/*
 * Stores the activity's kit in Realm, throwing when kit is null.
 */
package de.garbelio.trackmytime.app

import com.fenmevik.firestart.storage.RealmStorage

suspend fun KitActivity.saveKitCoroutineV() {
    RealmStorage.instance.store(kit!!)
}
