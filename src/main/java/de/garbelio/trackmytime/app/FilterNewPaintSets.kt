package de.garbelio.trackmytime.app

import com.fenmevik.firestart.storage.RealmStorage
import de.garbelio.trackmytime.model.inventory.PaintSet
import de.garbelio.trackmytime.model.inventory.PaintSetStash
import util.containsWhere

class FilterNewPaintSets(
    private val stash: PaintSetStash
) {
    // Deletes every stored paint set that the stash does not contain.
    suspend operator fun invoke() {
        // Matching is by uuid only, so a stored set is kept when the stash holds any set with the
        // same uuid; an empty stash deletes all stored sets.
        RealmStorage.instance.deleteAll(
            RealmStorage.instance.findAll(PaintSet::class).filter { set -> !containsWhere(stash.sets) { acc -> acc.uuid == set.uuid } }
        )
    }
}
