/*
 * Shows a PaletteRef as a mix row: name, brand line, colour preview and an inline list of the
 * mix's components. bind wires the name, preview and delete clicks, then chooses the primary or
 * secondary text depending on whether a product exists. It builds a ColorAdapter for the
 * components from ownedPaints and onOptionsClicked, so both must be set before bind. The nested
 * listener classes keep the paletteRef passed to bind.
 */
package de.garbelio.trackmytime.view.items

import android.content.Context
import android.view.View
import app.adapter.ColorAdapter
import app.cleanup.LibraryCache
import app.databinding.TimerItemBinding
import de.garbelio.trackmytime.R
import style.StyleDrawables
import util.dispatch
import listeners.AnyItemClickListener as ItemClickListener
import de.garbelio.trackmytime.model.inventory.InventoryItem
import de.garbelio.trackmytime.model.palette.PaletteRef

class PaletteMixItemView(context: Context) : BaseBindingView<TimerItemBinding>(context, R.layout.item_ingredient_mix) {
    private var paletteRef: PaletteRef? = null
    private var nameClickListener: ItemClickListener? = null
    private var deleteListener: ItemClickListener? = null

    var ownedPaints: List<InventoryItem>? = null

    var onOptionsClicked: ItemClickListener? = null

    fun bind(
        paletteRef: PaletteRef?,
        nameClickListener: ItemClickListener?,
        deleteListener: ItemClickListener?,
        pickListener: ItemClickListener?
    ) {
        binding.name.setOnClickListener(NameClickListener(nameClickListener, this, paletteRef))
        // Tapping the name and tapping the preview both report to the same nameClickListener.
        binding.preview.setOnClickListener(PreviewClickListener(nameClickListener, this, paletteRef))
        // This lambda reads the deleteListener field when clicked, so it uses the listener
        // assigned a few lines below rather than a captured value.
        binding.deleteButton.setOnClickListener { this.deleteListener.dispatch(this, paletteRef ?: return@setOnClickListener) }

        this.paletteRef = paletteRef
        this.nameClickListener = nameClickListener

        // Uses INVISIBLE, so the button keeps its space when there is no delete listener.
        binding.deleteButton.visibility = if (deleteListener != null) View.VISIBLE else View.INVISIBLE
        this.deleteListener = deleteListener

        binding.name.text = paletteRef?.displayName ?: ""
        if ((paletteRef?.displayName ?: "").length > 15) {
            binding.name.typeface = TrackingItemView.condensedBoldTypeface
        } else {
            binding.name.typeface = TrackingItemView.condensedTypeface
        }
        // With a product, primaryText fills the intcape_str resource with "brand name", and brand
        // is empty when LibraryCache has no info. Without a product, secondaryText is shown
        // instead.
        paletteRef?.product?.let { product ->
            val brand = LibraryCache.getProductInfo(product.categoryId)?.brand ?: ""
            val name = product.name
            binding.primaryText.text = resources.getString(R.string.intcape_str, "$brand $name")
            binding.secondaryText.visibility = View.GONE
            binding.primaryText.visibility = View.VISIBLE
        } ?: run {
            binding.primaryText.visibility = View.GONE
            binding.secondaryText.visibility = View.VISIBLE
        }

        binding.preview.setColors(paletteRef?.displayColor ?: -1, paletteRef?.displayColor2 ?: 0)
        // Any non-null component list, even an empty one, builds a new ColorAdapter over
        // componentList, reading ownedPaints and onOptionsClicked at this moment; no reference to
        // the adapter is kept.
        paletteRef?.entry?.mix?.components?.let {
            binding.componentList.visibility = View.VISIBLE
            ColorAdapter(this.context, binding.componentList, it, pickListener).also { adapter ->
                adapter.setOwnedItems(ownedPaints)
                adapter.setOptionsListener(onOptionsClicked)
                adapter.rebuild()
            }
            requestLayout()
        } ?: run {
            // Without components, the old rows are removed so a reused view shows none.
            binding.componentList.removeAllViews()
        }
        binding.rootLayout.background = StyleDrawables.createCircleWithBorder()
    }

    class NameClickListener(
        private val nameListener: ItemClickListener?,
        private val itemView: PaletteMixItemView,
        private val paletteRef: PaletteRef?
    ) : View.OnClickListener {
        override fun onClick(v: View) {
            // A null paletteRef returns before dispatch.
            nameListener.dispatch(itemView, paletteRef ?: return)
        }
    }

    class PreviewClickListener(
        private val previewListener: ItemClickListener?,
        private val itemView: PaletteMixItemView,
        private val paletteRef: PaletteRef?
    ) : View.OnClickListener {
        override fun onClick(v: View) {
            // Goes to the same listener instance as the name click, since both are built from
            // nameClickListener.
            previewListener.dispatch(itemView, paletteRef ?: return)
        }
    }
}
