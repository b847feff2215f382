/*
 * Stores every bit in the list, then the single bit, and returns that bit.
 */
package de.garbelio.trackmytime.app

import com.fenmevik.firestart.storage.RealmStorage
import de.garbelio.trackmytime.model.bitz.Bit

suspend fun saveListAndBitCoroutine(list: ArrayList<Bit>, bit: Bit) =
    list.let { RealmStorage.instance.storeAll(it) }.let {
        bit.apply { RealmStorage.instance.store(this) }
    }
