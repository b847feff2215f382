/*
 * Orders sprue bits by the smallest mapped position among their swatches, with unmapped swatches
 * counting as 0.
 */
package de.garbelio.trackmytime.app

import de.garbelio.trackmytime.model.bitz.SprueBit

class SprueBitMinComparator(
    private val swatchPositions: Map<String, Float>
) : Comparator<SprueBit> {

    override fun compare(o1: SprueBit, o2: SprueBit): Int {
        return calculateMinPosition(o1).compareTo(calculateMinPosition(o2))
    }

    private fun calculateMinPosition(sprueBit: SprueBit): Float {
        // Each bit needs at least one position, since minOf throws on an empty list.
        return sprueBit.positions.minOf {
            swatchPositions[it.uuid] ?: 0f
        }
    }
}
