/*
 * Orders bits by name, treating a null name as empty so it sorts first.
 */
package de.garbelio.trackmytime.app

import de.garbelio.trackmytime.model.bitz.Bit

class NameComparator : Comparator<Bit> {
    override fun compare(o: Bit, o1: Bit) = compareValues(o.name ?: "", o1.name ?: "")
}
