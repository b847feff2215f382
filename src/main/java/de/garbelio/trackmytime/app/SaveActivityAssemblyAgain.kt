package de.garbelio.trackmytime.app

import com.fenmevik.firestart.storage.RealmStorage

/**
 * Stores whatever assembly holds at call time.
 */
suspend fun AssemblyActivity.SaveActivityAssemblyAgain() {
    RealmStorage.instance.store(assembly)
}
