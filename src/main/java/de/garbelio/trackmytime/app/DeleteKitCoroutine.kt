package de.garbelio.trackmytime.app

import com.fenmevik.firestart.storage.RealmStorage
import de.garbelio.trackmytime.model.bitz.Kit

class DeleteKitCoroutine(private val _kit: Kit) {

    suspend operator fun invoke() {
        RealmStorage.delete(_kit)
        // The sprues are deleted in a separate call, after the kit itself.
        RealmStorage.delete(_kit.sprues)
    }
}
