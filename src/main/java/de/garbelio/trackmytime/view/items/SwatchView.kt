/*
 * Shows a swatch row with a name, a rounded color preview and a list of its palette references,
 * and exposes a foreground view for dragging. Each bind builds a new color adapter from the
 * swatch's references, using whatever owned paints were set beforehand, so setOwnedPaints must
 * come before bind to affect the list. Deleting a reference in the list removes it from the swatch
 * itself and then tells the delete listener. The options button dispatches the swatch through the
 * options listener.
 */
package de.garbelio.trackmytime.view.items

import app.adapter.ColorAdapter
import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.view.View
import de.garbelio.trackmytime.R
import de.garbelio.trackmytime.model.inventory.InventoryItem
import de.garbelio.trackmytime.model.palette.ColorComponent
import de.garbelio.trackmytime.model.palette.PaletteRef
import de.garbelio.trackmytime.model.swatches.Swatch
import de.garbelio.trackmytime.view.DraggableForeground
import listeners.AnyItemClickListener as ItemClickListener
import util.dispatch
import app.databinding.AbstractFastTextBinding

class SwatchView(context: Context) : BaseBindingView<AbstractFastTextBinding>(context, R.layout.item_swatch), DraggableForeground {

    private var ownedPaints: List<InventoryItem>? = null
    private var deleteListener: ItemClickListener? = null
    private var swatch: Swatch? = null
    private var optionsClicked: ItemClickListener? = null
    /**
     * This flag is set on the first setPreviewColor. After that, the divider background is cast
     * back to the gradient created then.
     */
    private var previewInitialized = false

    override fun getForegroundView(): View {
        return (binding as AbstractFastTextBinding).foregroundViewGroup
    }
    override fun setDragging(dragging: Boolean) {
    }

    fun getOwnedPaints(): List<InventoryItem>? {
        return ownedPaints
    }

    fun setOwnedPaints(ownedPaints: List<InventoryItem>?) {
        this.ownedPaints = ownedPaints
    }

    fun getOnDeleteListener(): ItemClickListener? {
        return deleteListener
    }

    fun setOnDeleteListener(deleteListener: ItemClickListener?) {
        this.deleteListener = deleteListener
    }

    fun getOnOptionsClicked(): ItemClickListener? {
        return optionsClicked
    }

    fun setOnOptionsClicked(optionsClicked: ItemClickListener?) {
        this.optionsClicked = optionsClicked
    }

    fun bind(swatch: Swatch, name: String) {
        this.swatch = swatch
        (binding as AbstractFastTextBinding).fastText.text = name
        setPreviewColor(swatch.color)


        // Each reference is wrapped in a component with the value -1f, in a new list built from
        // the swatch's references.
        val refs = ArrayList<ColorComponent>(swatch.paletteRefs.map { ColorComponent(it, -1f) }.toMutableList())

        val adapter = ColorAdapter(context,(binding as AbstractFastTextBinding).componentList,refs,null)
        adapter.setDeleteListener { item, ref -> removePaletteRef(swatch, item, ref as PaletteRef) }
        adapter.setOwnedItems(ownedPaints)
        adapter.rebuild()
        (binding as AbstractFastTextBinding).imageButton.setOnClickListener { view-> notifyOptionsClicked(swatch, view)}

    }

    fun setPreviewColor(color: Int) {
       (binding as AbstractFastTextBinding).divider.background?.also {
            val gradient:GradientDrawable

            // The first call replaces the layout background with a rounded gradient
            if (!previewInitialized) {
                previewInitialized = true
                gradient = GradientDrawable()
                // A very large radius gives the preview fully rounded ends.
                gradient.cornerRadius = 2000F
                (binding as AbstractFastTextBinding).divider.background = gradient
            } else
                gradient = it as GradientDrawable
            // Both gradient colors are the same, so the preview is a solid fill.
            gradient.setColors(intArrayOf(color, color))
            gradient.orientation = GradientDrawable.Orientation.TOP_BOTTOM
        }
    }

    private fun removePaletteRef(swatch: Swatch, item: View, ref: PaletteRef) {
        // The reference leaves the swatch's own list before the delete listener is called.
        swatch.paletteRefs.remove(ref)
        deleteListener?.onClick(item, ref)
    }


    private fun notifyOptionsClicked(swatch: Swatch, item: View) {
        // The options listener receives this view and the swatch, not the clicked button.
        dispatch(optionsClicked, this, swatch)
    }
}
