package items

import de.garbelio.trackmytime.model.inventory.PaintSet
import palette.PaletteGroupItem

/**
 * One row of the paint set list: the palette row it shows and the paint set it belongs to.
 */
class PaintSetItem(
    val groupItem: PaletteGroupItem,
    val paintSet: PaintSet
) {
    /** The row that stands for the whole set: its header. */
    val isOwned: Boolean get() = groupItem.isHeader

    /** PaintSetsActivity's names for the row and its set. */
    val item: PaletteGroupItem get() = groupItem
    val set: PaintSet get() = paintSet
}
