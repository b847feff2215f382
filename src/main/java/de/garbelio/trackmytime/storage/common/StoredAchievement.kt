/*
 * Produces an Achievement from the uuid alone, always with Type.OneSwatch and two empty strings.
 * It writes and removes nothing, and fromModel always returns -1.
 */
package de.garbelio.trackmytime.storage.common

import de.garbelio.trackmytime.model.common.Achievement
import persistence.ModelLoader
import persistence.Storable

class StoredAchievement : Storable<Achievement>, ModelLoader<Achievement> {

    override var uuid: String? = null
    var key: Long = -1

    override fun fromModel(model: Achievement, realmId: Long): Long {
        return -1
    }

    override fun onDelete(realmId: Long) {

    }

    override fun toModel(realmId: Long): Achievement {
        // uuid must be set before this call, or !! throws a NullPointerException.
        return Achievement(uuid!!, Achievement.Type.OneSwatch,"","")
    }

}
