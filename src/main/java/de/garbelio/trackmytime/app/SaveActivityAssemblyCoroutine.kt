package de.garbelio.trackmytime.app

import com.fenmevik.firestart.storage.RealmStorage

/**
 * Stores whatever getAssembly() returns at call time.
 */
suspend fun AssemblyActivity.SaveActivityAssemblyCoroutine() {
    RealmStorage.instance.store(getAssembly())
}
