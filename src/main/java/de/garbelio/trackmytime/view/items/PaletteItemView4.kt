/*
 * Shows one PaletteRef as a library row. bind wires the options, delete and wish buttons, then
 * sets the title and typeface, the count label and its contrast colour, the status icons and a
 * caption from LibraryCache. displayAsSubstitute, the amounts and both listener properties are
 * read during bind, so they must be assigned first. Only the wish click uses a nested listener
 * class, which holds the values passed to bind.
 */
package de.garbelio.trackmytime.view.items

import android.content.Context
import android.graphics.Color
import android.view.View
import app.cleanup.LibraryCache
import app.databinding.BannerItemBindingBase
import de.garbelio.trackmytime.R
import util.dispatch
import listeners.AnyItemClickListener as ItemClickListener
import de.garbelio.trackmytime.model.palette.PaletteRef

class PaletteItemView4(context: Context) : BaseBindingView<BannerItemBindingBase>(context, R.layout.item_page_library) {
    private var paletteRef: PaletteRef? = null
    private var wishListener: ItemClickListener? = null

    var ownedAmounts: Int? = null
    var wishlistAmounts: Int? = null

    var onOptionsListener: ItemClickListener? = null
    var onDeleteListener: ItemClickListener? = null
    var displayAsSubstitute: Boolean = false

    class PaletteWishClickListener(
        private val paletteRef: PaletteRef?,
        private val wishListener: ItemClickListener?,
        private val itemView: PaletteItemView4
    ) : View.OnClickListener {
        override fun onClick(v: View) {
            paletteRef?.product?.let { wishListener?.onItemClick(itemView, it) }
        }
    }

    fun bind(
        paletteRef: PaletteRef?,
        countText: String,
        wishListener: ItemClickListener?
    ) {
        // These clicks pass the tapped button as the view, not the row, and read the listener
        // property at click time; a null paletteRef ends the click.
        binding.optionsButton.setOnClickListener { onOptionsListener.dispatch(binding.optionsButton, paletteRef ?: return@setOnClickListener) }
        binding.deleteButton.setOnClickListener { onDeleteListener.dispatch(binding.deleteButton, paletteRef ?: return@setOnClickListener) }
        binding.wishButton.setOnClickListener(PaletteWishClickListener(paletteRef, wishListener, this))

        this.paletteRef = paletteRef
        this.wishListener = wishListener

        binding.subtitleText.visibility = if (displayAsSubstitute) View.VISIBLE else View.GONE
        binding.titleText.text = paletteRef?.displayName ?: ""
        // Names longer than 15 characters use the condensed bold typeface: 16 characters gives
        // bold, and exactly 15 gives the regular condensed one.
        if ((paletteRef?.displayName ?: "").length > 15) {
            binding.titleText.typeface = TrackingItemView.condensedBoldTypeface
        } else {
            binding.titleText.typeface = TrackingItemView.condensedTypeface
        }
        // Substitute mode swaps the count label for the subtitle.
        binding.labelText.visibility = if (displayAsSubstitute) View.GONE else View.VISIBLE

        binding.labelText.text = countText
        // Text on the swatch turns white when luminosity is below 120 and black otherwise; a null
        // ref counts as 255, which gives black.
        binding.labelText.setTextColor(if ((paletteRef?.luminosity ?: 255) < 120) Color.WHITE else Color.BLACK)
        binding.wishButton.visibility =
            if (paletteRef?.product == null || wishListener == null) View.INVISIBLE else View.VISIBLE
        // Shown only for mixes with at least one component; a null anywhere in the chain counts as
        // false.
        binding.bannerImage.visibility =
            if (paletteRef?.entry?.mix?.components?.isNotEmpty() == true) View.VISIBLE else View.GONE
        binding.rightImage.visibility =
            if ((wishlistAmounts ?: -1) >= 0) View.VISIBLE else View.GONE
        binding.leftImage.visibility =
            if ((ownedAmounts ?: -1) >= 0) View.VISIBLE else View.GONE
        binding.leftImage.setImageDrawable(
            androidx.core.content.ContextCompat.getDrawable(
                context,
                if (ownedAmounts == null || ownedAmounts != 0) R.drawable.ic_check else R.drawable.ic_cancel
            )
        )
        // Shown when the entry's refCount is 2 or more; null counts as 0.
        binding.centerImage.visibility = if ((paletteRef?.entry?.refCount ?: 0) > 1) View.VISIBLE else View.GONE
        // These use GONE, so the buttons take no space when their listeners are unset.
        binding.deleteButton.visibility = if (onDeleteListener != null) View.VISIBLE else View.GONE
        binding.optionsButton.visibility = if (onOptionsListener != null) View.VISIBLE else View.GONE

        // Cleared first so a reused row shows no caption unless the product's info is found in
        // LibraryCache.
        binding.captionText.text = ""
        paletteRef?.product?.let { product ->
            LibraryCache.getProductInfo(product.categoryId)
                ?.let { binding.captionText.text = it.getDescription(product) }
        }

        binding.squareButton.setColors(paletteRef?.displayColor ?: -1, paletteRef?.displayColor2 ?: 0)
    }


}
