/*
 * Stores the passed assembly; AddSubAssembliesCoroutine calls it with the parent after appending
 * the copies.
 */
package de.garbelio.trackmytime.app

import com.fenmevik.firestart.storage.RealmStorage
import de.garbelio.trackmytime.model.bitz.Assembly

suspend fun AssemblyActivity.SaveSubAssemblyCoroutine(assembly: Assembly) {
    RealmStorage.instance.store(assembly)
}
