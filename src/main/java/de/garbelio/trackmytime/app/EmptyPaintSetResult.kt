/*
 * Returns whatever PaletteRepository.emptyResult() produces, through a suspendable invoke
 * operator.
 */
package de.garbelio.trackmytime.app

import app.cleanup.PaletteRepository

class EmptyPaintSetResult {
    suspend operator fun invoke() =
        PaletteRepository.emptyResult()
}
