/*
 * Queries stored paint set stashes from RealmStorage with a filter built from "uuid" and "sets",
 * returning the result.
 */
package de.garbelio.trackmytime.app

import com.fenmevik.firestart.storage.RealmStorage
import de.garbelio.trackmytime.model.inventory.PaintSetStash

class LoadStashes {
    suspend operator fun invoke() =
        RealmStorage.instance.query(PaintSetStash::class, RealmStorage.QueryFilter("uuid", "sets"))
}
