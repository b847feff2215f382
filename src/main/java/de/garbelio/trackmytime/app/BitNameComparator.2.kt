/*
 * Orders Bit objects alphabetically by name, treating a null name as empty so it sorts first.
 */
package de.garbelio.trackmytime.app

import de.garbelio.trackmytime.model.bitz.Bit

class BitNameComparator : java.util.Comparator<Any?> {
    override fun compare(s1: Any?, s2: Any?): Int {
        return (s1 as Bit).name.orEmpty().compareTo((s2 as Bit).name.orEmpty())
    }
}
