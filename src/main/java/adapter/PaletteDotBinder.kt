package adapter

import android.content.Context
import android.view.ViewGroup
import de.garbelio.trackmytime.model.palette.PaletteRef
import de.garbelio.trackmytime.view.items.PaletteItemView

/**
 * Fills container with one dot per palette reference, reusing the dots it already holds and
 * creating the missing ones with createView.
 */
class PaletteDotBinder(
    private val context: Context,
    private val container: ViewGroup,
    private val refs: List<PaletteRef>,
    private val createView: () -> PaletteItemView
) : Runnable {

    override fun run() {
        while (container.childCount > refs.size) container.removeViewAt(container.childCount - 1)
        refs.forEachIndexed { i, ref ->
            val dot = container.getChildAt(i) as? PaletteItemView ?: createView().also { container.addView(it) }
            dot.bind(ref)
        }
    }
}
