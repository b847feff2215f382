/*
 * Orders bits by the name of their referenced bit, or their own, with null as empty.
 */
package app.dialogs

import de.garbelio.trackmytime.model.bitz.Bit

class BitNameComparator : Comparator<Bit> {
    override fun compare(bit1: Bit, bit2: Bit) =
        compareValues(
            (bit1.bitRef ?: bit1).name.orEmpty(),
            (bit2.bitRef ?: bit2).name.orEmpty()
        )
}
