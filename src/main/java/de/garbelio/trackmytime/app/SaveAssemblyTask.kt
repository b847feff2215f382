/*
 * Writes the assembly given at construction to Realm storage when its suspending invoke is called.
 */
package de.garbelio.trackmytime.app

import com.fenmevik.firestart.storage.RealmStorage
import de.garbelio.trackmytime.model.bitz.Assembly

class SaveAssemblyTask(private val assembly:Assembly){

    suspend fun invoke(){
          RealmStorage.instance.store(assembly)
    }
}
