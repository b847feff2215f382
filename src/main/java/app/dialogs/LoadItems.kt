/*
 * Gives the dialog the inventory items as selected paints and the palette repository items as
 * disabled paints.
 */
package app.dialogs

import app.cleanup.InventoryHolder
import app.cleanup.PaletteRepository

internal class LoadItems(private val dialog: PaletteDialogFragment<*>) {
    operator fun invoke() {
        val itemsFromInventory = InventoryHolder.getInstance().items
        dialog.setSelectedPaints(itemsFromInventory)

        val itemsFromPalette =
            PaletteRepository.getInstance().items
        dialog.setDisabledPaints(itemsFromPalette)
    }
}
