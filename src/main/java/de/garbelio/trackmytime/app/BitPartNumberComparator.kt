/*
 * Orders Bits by part number, taken from the referenced Bit when bitRef is set, falling back to
 * that same Bit's name, or to empty when both are null.
 */
package de.garbelio.trackmytime.app

import de.garbelio.trackmytime.model.bitz.Bit

class BitPartNumberComparator : java.util.Comparator<Any?> {
    override fun compare(o1: Any?, o2: Any?): Int {
        // For example, a Bit whose bitRef has no part number and the name "Wing" sorts as "Wing",
        // while a Bit with part number "A12" sorts as "A12".
        return (((o1 as Bit).bitRef ?: o1).partNumber ?: ((o1.bitRef ?: o1).name).orEmpty()).compareTo(
            ((o2 as Bit).bitRef ?: o2).partNumber ?: ((o2.bitRef ?: o2).name).orEmpty()
        )
    }
}
