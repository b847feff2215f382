package palette

import de.garbelio.trackmytime.model.common.GroupedItem
import de.garbelio.trackmytime.model.inventory.PaintSet
import de.garbelio.trackmytime.model.palette.PaletteRef

/**
 * One row of a grouped palette list: a palette reference, or, for a group's header row, a
 * placeholder reference with the group's name; collapsed says whether the group's rows are hidden.
 */
class PaletteGroupItem(
    val ref: PaletteRef,
    override var group: String? = null,
    val asSet: Boolean = false,
    var collapsed: Boolean? = null,
    val children: MutableList<PaletteRef>? = null,
    val editable: Boolean = true
) : GroupedItem {
    /** The same reference, under the name the adapters read. */
    val paletteRef: PaletteRef get() = ref

    /** A header row is the one that carries a collapse state. */
    val isHeader: Boolean get() = collapsed != null

    /** Whether the row is drawn highlighted. */
    var highlighted: Boolean = false

    /** The paint set a header row stands for, if it is one. */
    var paintSet: PaintSet? = null
}
