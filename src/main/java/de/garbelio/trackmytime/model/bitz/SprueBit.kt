/*
 * Holds one cached sprue entry: its owning collection, the bit it refers to, a list of swatch
 * positions and an optional image.
 */
package de.garbelio.trackmytime.model.bitz

import de.garbelio.trackmytime.model.common.Image
import de.garbelio.trackmytime.model.swatches.Swatch
import cache.CachedModel
import java.util.UUID

class SprueBit(
    override val uuid: String = UUID.randomUUID().toString(),
) : CachedModel {
    var parent: SprueCollection? = null
    var bit: Bit? = null
    val positions: ArrayList<Swatch> = arrayListOf()
    var image: Image? = null
}
