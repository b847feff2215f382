/*
 * Saves the activity's current stash through RealmStorage store when invoked from a coroutine.
 */
package de.garbelio.trackmytime.app

import com.fenmevik.firestart.storage.RealmStorage

/** Use-Case: Speichert die aktuelle Palette. */
class DeleteCurrentStash(private val activity: PaintInventoryActivity) {
    suspend operator fun invoke() {
        RealmStorage.instance.store(activity.stash)
    }
}
