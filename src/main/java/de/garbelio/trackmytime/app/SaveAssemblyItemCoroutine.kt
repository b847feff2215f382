/*
 * Persists the passed assembly item through the shared RealmStorage instance and touches nothing
 * else.
 */
package de.garbelio.trackmytime.app

import com.fenmevik.firestart.storage.RealmStorage
import de.garbelio.trackmytime.model.bitz.Assembly

suspend fun AssemblyActivity.SaveAssemblyItemCoroutine(item: Assembly) {
    RealmStorage.instance.store(item)
}
