/*
 * Passes this ref with slot 1 to InventoryHolder's stashRefAdder, then refreshes the paint sets
 * view.
 */
package de.garbelio.trackmytime.app

import app.cleanup.InventoryHolder
import de.garbelio.trackmytime.model.palette.PaletteRef

fun PaletteRef.setPaletteRefSlotOne(activity: PaintSetsActivity) {
    InventoryHolder.stashRefAdder.addRef(this, 1)
    // Android views may only be touched on the UI thread.
    activity.runOnUiThread {
        activity.binding.paintSetsView.refresh()
    }
}
