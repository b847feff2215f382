/*
 * Shows one palette colour as a tappable swatch with a caption, a mix marker and owned/wishlist
 * trophy badges, and passes taps to the listeners it is given. Generic binding goes through bind,
 * which turns a PaletteRef into a PaletteEntry for bindEntry to render. wishlistAmounts and
 * ownedAmounts are read only inside bindEntry, so they must be set before binding. onMeasure caps
 * the width at maxWidth, and setSelection swaps the background to show selection.
 */
package de.garbelio.trackmytime.view.items

import app.adapter.Bindable
import android.content.Context
import android.graphics.Color
import android.view.View
import app.databinding.ImageItemBinding
import de.garbelio.trackmytime.R
import de.garbelio.trackmytime.model.palette.PaletteEntry
import de.garbelio.trackmytime.model.palette.PaletteRef
import compat.DrawableUtils
import kotlin.math.min
import listeners.AnyItemClickListener as ItemClickListener

class PaletteItemView2(context: Context) : BaseBindingView<ImageItemBinding>(context, R.layout.item_palette),
    Selectable,
    Bindable<Any?> {

    /**
     * Null or negative hides the wishlist badge; zero or more shows it.
     */
    var wishlistAmounts: Int? = null
    /**
     * Null or negative hides the trophy; zero shows the gray trophy and any other non-negative
     * count shows the coloured one.
     */
    var ownedAmounts: Int? = null
    var onClick: ItemClickListener? = null

    override fun bind(item: Any?) {
        // Anything that is not a PaletteRef, including null, makes this cast throw.
        bindPaletteRef(item as PaletteRef)
    }

    fun bindPaletteRef(item: PaletteRef) {
        val entryItem =
            PaletteEntry(item.displayName, item.displayColor).apply {
                color2 = item.displayColor2
            }
        // Reuses the view's current onClick and passes no long-click listener, so long presses are
        // consumed but do nothing.
        bindEntry(entryItem, item.displayName, onClick, null)
    }

    fun bindEntry(
        item: PaletteEntry,
        name: String,
        onClick: ItemClickListener?,
        onLongClick: ItemClickListener?
    ) {
        this.onClick = onClick
        binding.captionText.text = name
        binding.captionText.isClickable = true

        binding.photoImage.visibility =
            if (item.mix?.components?.isNotEmpty() == true) View.VISIBLE else View.INVISIBLE
        // Example: null becomes -1 and hides the badge, while 0 passes the >= 0 test and shows it.
        binding.imageRight.visibility = if ((wishlistAmounts ?: -1) >= 0) View.VISIBLE else View.GONE
        binding.imageLeft.visibility = if ((ownedAmounts ?: -1) < 0) View.GONE else View.VISIBLE
        binding.imageLeft.setImageDrawable(
            DrawableUtils.getDrawable(context, if (ownedAmounts == 0) {
                R.drawable.ic_img_trophy_gray
            } else {
                R.drawable.ic_img_trophy
            })
        )
        // Caption and swatch share these listeners, so a tap on either reports the same entry.
        val listener1 = OnClickListener {
            onClick?.onItemClicked(this, item)
        }
        // Returns true even when onLongClick is null, so the press counts as handled and no plain
        // click follows it.
        val listener2 = OnLongClickListener {
            onLongClick?.onItemClicked(this, item)
            true
        }
        binding.captionText.setTextColor(
            when (item.luminosity >= 120 || item.color2 == Color.WHITE) {
                true -> Color.BLACK
                else -> Color.WHITE
            }
        )
        binding.captionText.setOnClickListener(listener1)
        binding.checkButton.setOnClickListener(listener1)
        binding.captionText.setOnLongClickListener(listener2)
        binding.checkButton.setOnLongClickListener(listener2)
        binding.checkButton.setColors(item.color, item.color2)
    }

    /**
     * Any value of zero or less turns off the width cap.
     */
    var maxWidth: Int = -1
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Limits the measured width to maxWidth when it is set
        super.onMeasure(when {
            maxWidth > 0 ->
                when (MeasureSpec.getMode(widthMeasureSpec)) {
                    // Example: EXACTLY 300 with maxWidth 200 becomes EXACTLY 200, and AT_MOST 150
                    // stays AT_MOST 150.
                    MeasureSpec.EXACTLY -> MeasureSpec.makeMeasureSpec(
                        min(MeasureSpec.getSize(widthMeasureSpec), maxWidth),
                        MeasureSpec.EXACTLY
                    )
                    MeasureSpec.AT_MOST -> MeasureSpec.makeMeasureSpec(
                        min(MeasureSpec.getSize(widthMeasureSpec), maxWidth),
                        MeasureSpec.AT_MOST
                    )
                    // With no parent limit, maxWidth becomes an upper bound rather than a fixed
                    // width.
                    MeasureSpec.UNSPECIFIED -> MeasureSpec.makeMeasureSpec(maxWidth, MeasureSpec.AT_MOST)
                    else -> widthMeasureSpec
                }
            else -> widthMeasureSpec
        }, heightMeasureSpec)
    }

    override fun setSelection(selected: Boolean) {
        // A null background clears the highlight when the item is deselected.
        background = if (selected) DrawableUtils.getDrawable(context, R.drawable.bg_rounded_corners_shape) else null
    }
}
