/*
 * When invoked, runs KitRepository.mergeKit on the two kits, passing them in constructor order.
 */
package de.garbelio.trackmytime.app

import app.cleanup.KitRepository
import de.garbelio.trackmytime.model.bitz.Kit

class KitPairCoroutine(private val leftKit: Kit, private val rightKit: Kit) {
    suspend operator fun invoke() {
        KitRepository.mergeKit(leftKit, rightKit)
    }
}
