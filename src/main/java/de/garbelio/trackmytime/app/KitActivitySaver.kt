/*
 * Stores the Kit and Bit given at construction, one after the other, through the shared
 * RealmStorage instance.
 */
package de.garbelio.trackmytime.app

import com.fenmevik.firestart.storage.RealmStorage
import de.garbelio.trackmytime.model.bitz.Bit
import de.garbelio.trackmytime.model.bitz.Kit

class KitActivitySaver(private val kit:Kit, private val bit: Bit) {
    suspend fun save(){
        // Kit is stored first; if this call throws, the Bit is not stored.
        RealmStorage.instance.store(kit)
        RealmStorage.instance.store(bit)
    }
}
