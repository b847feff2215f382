/*
 * Stores the passed assembly via RealmStorage; the parameter shadows the activity's own assembly
 * property.
 */
package de.garbelio.trackmytime.app

import com.fenmevik.firestart.storage.RealmStorage
import de.garbelio.trackmytime.model.bitz.Assembly

suspend fun AssemblyActivity.SaveAssemblyCoroutine(assembly: Assembly) {
    RealmStorage.instance.store(assembly)
}
