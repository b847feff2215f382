/*
 * Hands applying a bit to a kit to the shared KitRepository instance.
 */
package de.garbelio.trackmytime.app

import app.cleanup.KitRepository
import de.garbelio.trackmytime.model.bitz.Bit
import de.garbelio.trackmytime.model.bitz.Kit

fun applyBitCoroutine(bit: Bit, kit: Kit) = KitRepository.instance.applyBit(bit, kit)
