/*
 * Orders bits by name; a null name counts as empty, so unnamed bits sort first.
 */
package de.garbelio.trackmytime.app

import de.garbelio.trackmytime.model.bitz.Bit

class BitNameComparator : Comparator<Bit> {
    override fun compare(leftBit: Bit, rightBit: Bit): Int {
        return compareValues(leftBit.name ?: "", rightBit.name ?: "")
    }
}
