/*
 * Orders bits by part number text, with null part numbers sorting first as empty strings.
 */
package de.garbelio.trackmytime.app

import de.garbelio.trackmytime.model.bitz.Bit

class BitPartNumberComparator : Comparator<Bit> {
    override fun compare(o1: Bit, o2: Bit): Int {
        return (o1.partNumber ?: "").compareTo(o2.partNumber ?: "")
    }
}
