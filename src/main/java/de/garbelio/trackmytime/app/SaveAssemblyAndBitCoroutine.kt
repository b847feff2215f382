/*
 * Stores the assembly, then the bit, as two separate RealmStorage calls; if storing the assembly
 * throws, the bit is not stored.
 */
package de.garbelio.trackmytime.app

import com.fenmevik.firestart.storage.RealmStorage
import de.garbelio.trackmytime.model.bitz.Assembly
import de.garbelio.trackmytime.model.bitz.Bit

suspend fun AssemblyActivity.SaveAssemblyAndBitCoroutine(item: Assembly, bit: Bit) {
    RealmStorage.instance.store(item)
    RealmStorage.instance.store(bit)
}
