/*
 * Deletes the assembly given at construction from Realm storage; invoke suspends, so it must run
 * inside a coroutine.
 */
package de.garbelio.trackmytime.app

import com.fenmevik.firestart.storage.RealmStorage
import de.garbelio.trackmytime.model.bitz.Assembly

class DeleteAssemblyTask(private val assembly:Assembly){

    suspend fun invoke(){
          RealmStorage.instance.delete(assembly)
    }
}
