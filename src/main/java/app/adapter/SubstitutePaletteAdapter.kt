/*
 * Renders PaletteRefs as PaletteRefItemView children inside the given parent ViewGroup through
 * ContainerListAdapter, with each child's background cleared. A child is marked as a substitute
 * when its item is contained in substitutes. Null marks none. Changing substitutes does not rebind
 * children that already exist.
 */
package app.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import app.events.ContainerListAdapter
import de.garbelio.trackmytime.model.palette.PaletteRef
import de.garbelio.trackmytime.view.items.PaletteRefItemView

class SubstitutePaletteAdapter(
    context: Context,
    parent: ViewGroup,
    items: List<PaletteRef>
) :
    ContainerListAdapter(context, parent, items, false) {

    override fun bindChild(view: View, item: Any) {
        bindPalette(view as PaletteRefItemView, item as PaletteRef)
    }

    protected fun bindPalette(view: PaletteRefItemView, item: PaletteRef) {
        view.showAsSubstitute = substitutes?.contains(item) == true
        view.bindItem(item)
    }

    override fun createChild(context: Context): PaletteRefItemView {
        return PaletteRefItemView(context).also { it.clearBackground() }
    }

    var substitutes: Set<PaletteRef>? = null

}
