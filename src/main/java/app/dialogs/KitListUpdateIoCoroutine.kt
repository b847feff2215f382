/*
 * Hands the bit list and kit to the repository's merge, running on whatever thread calls it.
 */
package app.dialogs

import app.cleanup.KitRepository
import de.garbelio.trackmytime.model.bitz.Bit
import de.garbelio.trackmytime.model.bitz.Kit

private fun kitListUpdateIo(list: List<Bit>, kit: Kit) {
    KitRepository.instance.mergeBitsInto(list, kit)
}
