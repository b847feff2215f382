package handlers

import de.garbelio.trackmytime.model.palette.PaletteRef

/**
 * An action a palette view offers on one of its refs (add to inventory, to the wishlist, compose
 * ...).
 */
fun interface RefAction {
    fun perform(ref: PaletteRef)
}
