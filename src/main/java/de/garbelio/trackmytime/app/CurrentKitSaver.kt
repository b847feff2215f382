/*
 * Stores the activity's current kit in Realm storage; invoke suspends, so it must be called from a
 * coroutine.
 */
package de.garbelio.trackmytime.app

import com.fenmevik.firestart.storage.RealmStorage

class CurrentKitSaver(private val activity:KitActivity){

    suspend fun invoke(){
        val kit=activity.kit
        RealmStorage.instance.store(kit)
    }
}
