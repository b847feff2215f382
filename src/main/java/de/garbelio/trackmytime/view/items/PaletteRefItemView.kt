/*
 * Fills a reusable palette row from one PaletteRef: the display name and colour swatch, a brand
 * and type line looked up in LibraryCache, and nested rows for the mix components plus
 * substitutes. showAsSubstitute and onDeleteClickListener are read inside bindItem, so set them
 * before calling it. The last bound item is kept in currentItem.
 */
package de.garbelio.trackmytime.view.items

import app.adapter.SubstitutePaletteAdapter
import app.cleanup.LibraryCache
import app.databinding.ItemBinding
import de.garbelio.trackmytime.R
import de.garbelio.trackmytime.model.inventory.ProductInfo
import de.garbelio.trackmytime.model.palette.PaletteRef
import util.dispatch
import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import listeners.ItemClickListener

class PaletteRefItemView(context: Context) : BaseBindingView<ItemBinding>(context, R.layout.item_ref_list) {

    private var currentItem: PaletteRef? = null

    // arrange to have this set before bindItem is called
    var showAsSubstitute = false

    var onDeleteClickListener: ItemClickListener<PaletteRef>? = null

    fun clearBackground() {
        binding.rootLayout.background = null
    }

    /** With groupsOnly the row shows only its title line, without the mix components under it. */
    fun setGroupsOnly(groupsOnly: Boolean) {
        binding.itemLayout.visibility = if (groupsOnly) View.GONE else View.VISIBLE
    }

    @SuppressLint("SetTextI18n")
    fun bindItem(item: PaletteRef) {
        currentItem = item

        // check/delete button
        binding.checkButton?.visibility = if (onDeleteClickListener != null) View.VISIBLE else View.GONE
        binding.subtitleText.visibility = if (showAsSubstitute) View.VISIBLE else View.GONE

        // title
        binding.valueText.text = item.displayName
        binding.squareButton.setColors(item.displayColor, item.displayColor2)

        // With no product or category, or no cached info, the line is cleared so a reused row
        // shows no stale brand.
        item.product?.categoryId?.let { categoryId ->
            val productInfo: ProductInfo? = LibraryCache.getProductInfo(categoryId)
            if (productInfo != null) {
                // Uses shortType when it is non-empty, else type: brand B with an empty shortType
                // and type T gives "B T", and a null type gives "B ".
                binding.titleText.text = "${productInfo.brand} ${(if(productInfo.shortType.isNullOrEmpty()) productInfo.type else productInfo.shortType) ?: ""}"
            } else {
                binding.titleText.text = ""
            }
        } ?: run {
            binding.titleText.text = ""
        }

        item.entry?.mix?.components?.let { components ->
            SubstitutePaletteAdapter(
                context,
                binding.itemLayout,
                components.mapNotNull { it.paletteRef } + item.substitutes
            ).apply {
                substitutes = item.substitutes.toSet()
                rebuild()
            }
        } ?: run {
            // Without a mix, child rows left from the previously bound item are removed.
            binding.itemLayout.removeAllViews()
        }
        // The listener captures this item, so a tap reports the item bound at that moment together
        // with the tapped view.
        binding.checkButton?.setOnClickListener {
            onDeleteClickListener.dispatch(
                it, item
            )
        }
    }
}
