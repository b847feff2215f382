/*
 * Looks up the paint set whose uuid equals the activity's pending paletteUuid, adds it to the
 * stash and stores the stash.
 */
package de.garbelio.trackmytime.app

import com.fenmevik.firestart.storage.RealmStorage
import de.garbelio.trackmytime.model.inventory.PaintSet
import de.garbelio.trackmytime.model.inventory.PaintSetStash

suspend fun addSetToStash(activity: PaintSetsActivity, stash: PaintSetStash) {
    RealmStorage.instance.query(
        PaintSet::class,
        RealmStorage.QueryFilter("uuid", activity.paletteUuid)
    )?.also{ paintSet ->
        stash.sets.add(paintSet)
        RealmStorage.instance.store(stash)
    }
    // Cleared whether or not a matching set was found.
    activity.paletteUuid = null
}
