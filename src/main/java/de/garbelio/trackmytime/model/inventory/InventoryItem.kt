/*
 * Represents one owned paint, mostly as a view over an optional palette reference. Each paint
 * property reads through that reference and falls back to a neutral default, such as an empty
 * name, colour 0 or category -1, when it is null. Group, ordered flag, amount and creation date
 * are stored on the item itself.
 */
package de.garbelio.trackmytime.model.inventory

import de.garbelio.trackmytime.model.common.GroupedItem
import de.garbelio.trackmytime.model.common.Paint
import de.garbelio.trackmytime.model.palette.PaletteEntry
import de.garbelio.trackmytime.model.palette.PaletteRef
import java.util.Date
import java.util.UUID

class InventoryItem(override val uuid: String = UUID.randomUUID().toString()) : Paint, GroupedItem {

    private var _hsv: FloatArray? = null
    override var group: String? = null
    var ordered = false
    var amount = 1
    var created: Date? = Date()

    //region palette

    var paletteRef: PaletteRef? = null

    override val name: String get() = paletteRef?.displayName ?: ""
    override val color get() = paletteRef?.displayColor ?: 0
    override val color2 get() = paletteRef?.displayColor2 ?: 0
    /**
     * Prefers the palette entry's argb and falls back to the product's argb; the result is null if
     * neither exists.
     */
    override val argb get() = paletteRef?.entry?.argb ?: paletteRef?.product?.argb
    override val pigments get() = paletteRef?.product?.pigments
    override val categoryId get() = paletteRef?.product?.categoryId ?: -1
    override val code get() = paletteRef?.product?.code
    override val code2 get() = paletteRef?.product?.code2
    override val luminosity get() = paletteRef?.luminosity ?: 0
    override val hsv get() = paletteRef?.hsv ?: FloatArray(3)

    val product: Product? get() = paletteRef?.product
    val entry: PaletteEntry? get() = paletteRef?.entry

    //endregion
    //region constructors

    constructor(paletteRef: PaletteRef) : this() {
        this.paletteRef = paletteRef
    }

    //endregion
    //region basics

    override fun toString(): String {
        // Without a palette reference the label shows the group, or the uuid when the group is
        // null, for example "== Reds ==".
        return paletteRef?.displayName ?: "== ${group ?: uuid} =="
    }

    //endregion

}
