/*
 * Stores the kit passed in at construction to Realm storage on invoke.
 */
package de.garbelio.trackmytime.app

import com.fenmevik.firestart.storage.RealmStorage
import de.garbelio.trackmytime.model.bitz.Kit

class SaveKitTask(private val kit:Kit){

    suspend fun invoke(){
          RealmStorage.instance.store(kit)
    }
}
