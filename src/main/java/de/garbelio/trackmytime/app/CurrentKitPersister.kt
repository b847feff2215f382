/*
 * Writes the kit the given activity holds at call time to Realm storage when invoked from a
 * coroutine.
 */
package de.garbelio.trackmytime.app

import com.fenmevik.firestart.storage.RealmStorage

class CurrentKitPersister(private val activity:KitActivity){

    suspend fun invoke(){
        val kit=activity.kit
        RealmStorage.instance.store(kit)
    }
}
