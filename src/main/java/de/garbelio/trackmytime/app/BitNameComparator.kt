/*
 * Orders bits by name, case-sensitively, treating a null name as empty.
 */
package de.garbelio.trackmytime.app

import de.garbelio.trackmytime.model.bitz.Bit

class BitNameComparator : java.util.Comparator<Bit> {
    override fun compare(p0: Bit, p1: Bit): Int {
        return (p0.name ?: "").compareTo(p1.name ?: "")
    }
}
