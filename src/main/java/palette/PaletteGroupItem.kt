package palette

import de.garbelio.trackmytime.model.palette.PaletteRef

/**
 * One row of a grouped palette list: a palette reference, or, for a group's header row, a
 * placeholder reference with the group's name; collapsed says whether the group's rows are hidden.
 */
class PaletteGroupItem(
    val ref: PaletteRef,
    val group: String? = null,
    val asSet: Boolean = false,
    var collapsed: Boolean? = null,
    val children: List<PaletteRef>? = null,
    val editable: Boolean = true
)
