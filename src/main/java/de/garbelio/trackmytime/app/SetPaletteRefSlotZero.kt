/*
 * Passes this ref with slot 0 to PaletteRepository's stashRefAdder, then refreshes the paint sets
 * view.
 */
package de.garbelio.trackmytime.app

import app.cleanup.PaletteRepository
import de.garbelio.trackmytime.model.palette.PaletteRef

fun PaletteRef.setPaletteRefSlotZero(activity: PaintSetsActivity) {
    PaletteRepository.stashRefAdder.addRef(this, 0)
    // Android views may only be touched on the UI thread.
    activity.runOnUiThread {
        activity.binding.paintSetsView.refresh()
    }
}
