/*
 * Merges the given bits into the kit through the shared kit repository, on the calling thread.
 */
package app.dialogs

import app.cleanup.KitRepository
import de.garbelio.trackmytime.model.bitz.Bit
import de.garbelio.trackmytime.model.bitz.Kit

private fun kitListUpdate(list: List<Bit>, kit: Kit) {
    KitRepository.instance.mergeBitsInto(list, kit)
}
