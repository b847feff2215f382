/*
 * Shows one paint as a title card with its name, a product description, a color swatch and
 * wishlist and owned indicators, plus optional wishlist and inventory buttons. bindPaint stores
 * the paint and both listeners, wires the two buttons and hides any button whose listener is null.
 * wishlistAmounts and ownedAmounts must be set before bindPaint, because it reads them to show or
 * hide the indicators.
 */
package de.garbelio.trackmytime.view.items

import android.content.Context
import android.graphics.Color
import android.view.View
import listeners.AnyItemClickListener as ItemClickListener
import compat.DrawableUtils
import de.garbelio.trackmytime.R
import de.garbelio.trackmytime.model.common.Paint
import de.garbelio.trackmytime.model.inventory.ProductInfo
import de.garbelio.trackmytime.model.palette.PaletteEntry
import util.dispatchClick
import app.cleanup.LibraryCache
import style.ActionStyleBinder
import style.StyleDrawables
import app.databinding.TitleCardBinding as TitleCardItemBinding
class PaintItemView(context: Context) : BaseBindingView<TitleCardItemBinding>(context, R.layout.dlg_publish_kit) {

    private var item: Paint? =null
    private var wishListener: ItemClickListener?=null
    private var inventoryListener: ItemClickListener?=null
    /**
     * A null or negative amount hides the matching indicator, and zero or more shows it.
     */
    var wishlistAmounts: Int?=null
    var ownedAmounts: Int?=null

    /**
     * Each style bind gives the divider a fresh circle-with-border background.
     */
    override fun onBind() {
        ActionStyleBinder(binding.divider) {
            binding.divider.background = StyleDrawables.createCircleWithBorder()
         }
    }

    fun bindPaint(paint:Paint, wishListener: ItemClickListener?, inventoryListener: ItemClickListener?) {
        binding.menuButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                wishListener.dispatchClick(this@PaintItemView, paint)
            }
        })
        binding.actionButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                inventoryListener.dispatchClick(this@PaintItemView, paint)
            }
        })
        this.item = paint
        this.wishListener = wishListener
        this.inventoryListener = inventoryListener
        binding.menuButton.visibility = if (wishListener!=null) View.VISIBLE else View.GONE
        binding.actionButton.visibility = if (inventoryListener!=null) View.VISIBLE else View.GONE
        binding.headerTitle.text = paint.name
        // Names of up to 15 characters use the sans serif typeface and longer ones the condensed
        // typeface, so a 20-character name is condensed.
        if (paint.name.length <= 15) {
            binding.headerTitle.setTypeface(TrackingItemView.sansSerifTypeface)
        } else {
            binding.headerTitle.setTypeface(TrackingItemView.condensedTypeface)
        }
        val textColor = paint.color2
        val pentry: PaletteEntry? = if (paint is PaletteEntry) paint else null
        // Palette entries get their description straight from ProductInfo; other paints look up
        // product info by category id and show an empty string when none is cached.
        if (pentry != null) {
            binding.titleText.setText( ProductInfo.getDescription(pentry))
        } else {
            binding.titleText.setText(
                LibraryCache.getProductInfo(paint.categoryId)?.getDescription(paint)?:""
            )
        }
        // A paint without argb falls back to a white swatch, while the text color always comes
        // from color2.
        val backColor = if (paint.argb !=null) paint.color else Color.WHITE
        binding.closeButton.setColors(backColor, textColor)
        // The fallback of -1 makes a null amount count as hidden.
        binding.badgeView.visibility = if ((wishlistAmounts?:-1)>=0) View.VISIBLE else View.GONE
        binding.iconView.visibility = if ((ownedAmounts?:-1)>=0) View.VISIBLE else View.GONE
        // An ownedAmounts of exactly 0 picks the missing-paint icon; null or any other value picks
        // the regular paint icon.
        binding.iconView.setImageDrawable(DrawableUtils.getDrawable(context, if (ownedAmounts ==0) R.drawable.ic_paint_missing else R.drawable.ic_paint3))
        binding.frame.background = StyleDrawables.createCircleWithBorder()
    }
}
