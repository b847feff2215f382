/*
 * Stores the activity's paintSetStash through RealmStorage, reading the property when invoked
 * rather than at construction.
 */
package de.garbelio.trackmytime.app

import com.fenmevik.firestart.storage.RealmStorage

class SaveActivityStash(
    private val activity: PaintSetsActivity
) {
    suspend operator fun invoke() {
        RealmStorage.instance.store(
            activity.paintSetStash
        )
    }
}
