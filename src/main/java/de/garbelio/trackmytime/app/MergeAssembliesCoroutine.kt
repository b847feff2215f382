/*
 * Moves every bit and sub-assembly of a2 into a1 and removes a2 from the list. It then stores both
 * assemblies, deletes a2 from storage, and reloads and refreshes the kit with the busy state
 * shown.
 */
package de.garbelio.trackmytime.app

import com.fenmevik.firestart.storage.RealmStorage
import de.garbelio.trackmytime.model.bitz.Assembly

suspend fun KitActivity.mergeAssembliesCoroutine(a1: Assembly, a2: Assembly, assemblies: MutableList<Assembly>) {
    setBusy(true, true)
    a1.bits.addAll(a2.bits)
    a1.subAssemblies.addAll(a2.subAssemblies)
    a2.bits.clear()
    a2.subAssemblies.clear()
    assemblies.remove(a2)
    RealmStorage.instance.runOnRealm {
        RealmStorage.instance.store(a1)
        RealmStorage.instance.store(a2)
        RealmStorage.instance.delete(a2)
    }
    loadKit()
    refreshViews()
}
