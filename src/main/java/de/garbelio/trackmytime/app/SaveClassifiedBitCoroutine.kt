/*
 * Stores the classifiable first, then the bit, and returns the bit, so the result of each store is
 * dropped.
 */
package de.garbelio.trackmytime.app

import com.fenmevik.firestart.storage.RealmStorage
import de.garbelio.trackmytime.model.bitz.Bit
import de.garbelio.trackmytime.model.bitz.Classifiable

suspend fun saveClassifiedBitCoroutine(classifiable: Classifiable, bit: Bit) =
    classifiable.apply { RealmStorage.instance.store(this) }.let {
        bit.apply { RealmStorage.instance.store(this) }
    }
