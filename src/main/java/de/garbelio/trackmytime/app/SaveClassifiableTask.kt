package de.garbelio.trackmytime.app

import com.fenmevik.firestart.storage.RealmStorage

suspend fun saveClassifiableTask(activity: BitsActivity) {
    // assembly takes priority; kit is stored only when assembly is null.
    val assembly = activity.assembly ?: activity.kit
    RealmStorage.store(assembly)
}
