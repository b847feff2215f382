/*
 * Holds a list of paint sets under its own UUID as a single cached model.
 */
package de.garbelio.trackmytime.model.inventory

import cache.CachedModel
import java.util.UUID

class PaintSetStash(
    override val uuid: String = UUID.randomUUID().toString()
) : CachedModel {

    var sets = ArrayList<PaintSet>()

}
