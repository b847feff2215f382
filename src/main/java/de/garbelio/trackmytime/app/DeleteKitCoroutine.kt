package de.garbelio.trackmytime.app

import com.fenmevik.firestart.storage.RealmStorage
import de.garbelio.trackmytime.model.bitz.Kit

class DeleteKitCoroutine(private val _kit: Kit) {

    suspend operator fun invoke() {
        RealmStorage.store(_kit)
        // The sprues are stored in a separate call, after the kit itself.
        RealmStorage.store(_kit.sprues)
    }
}
