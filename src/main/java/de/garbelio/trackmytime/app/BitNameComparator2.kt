/*
 * Orders bits by name as plain strings; a null name counts as empty and ties with empty names.
 */
package de.garbelio.trackmytime.app

import de.garbelio.trackmytime.model.bitz.Bit

class BitNameComparator2 : Comparator<Bit> {
    override fun compare(a: Bit, b: Bit): Int {
        val sortProperty: String = a.name ?: ""
        val sortProperty2: String = b.name ?: ""
        return compareValues(sortProperty, sortProperty2)
    }
}
