/*
 * Shows one PaletteRef as an inventory card. bind stores the reference and listeners, wires the
 * delete, wish and options buttons, then fills in the title, brand, code, colour swatch and
 * owned/wishlist icons. The amount properties and onOptionsClicked are read during bind, so they
 * must be set before bind is called for their state to show. Delete and wish clicks go through the
 * nested listener classes, which hold the values passed to bind rather than the fields.
 */
package de.garbelio.trackmytime.view.items

import android.content.Context
import android.graphics.Color
import android.view.View
import app.cleanup.LibraryCache
import app.databinding.TimerCardBinding
import de.garbelio.trackmytime.R
import style.StyleDrawables
import util.dispatch
import listeners.AnyItemClickListener as ItemClickListener
import de.garbelio.trackmytime.model.palette.PaletteRef

class InventoryItemView2(context: Context) : BaseBindingView<TimerCardBinding>(context, R.layout.item_variant_build) {
    private var paletteRef: PaletteRef? = null
    private var wishListener: ItemClickListener? = null
    private var deleteListener: ItemClickListener? = null
    var wishlistAmounts: Int? = null
    var ownedAmounts: Int? = null

    var onOptionsClicked: ItemClickListener? = null
    fun bind(
        paletteRef: PaletteRef?,
        deleteListener: ItemClickListener?,
        wishListener: ItemClickListener?
    ) {
        // The lambda reads onOptionsClicked at click time, but a null paletteRef ends the click
        // before dispatch.
        binding.optionsButton.setOnClickListener { onOptionsClicked.dispatch(this, paletteRef ?: return@setOnClickListener) }
        binding.deleteButton.setOnClickListener(DeleteClickListener(deleteListener, this, paletteRef))
        binding.wishButton.setOnClickListener(WishClickListener(paletteRef, wishListener, this))

        this.paletteRef = paletteRef
        this.deleteListener = deleteListener
        this.wishListener = wishListener
        binding.deleteButton.visibility = if (deleteListener != null) View.VISIBLE else View.INVISIBLE
        // The wish button needs a product and a wish listener, and a delete listener hides it. For
        // example, a product with a wish listener and no delete listener gives VISIBLE.
        binding.wishButton.visibility =
            if (deleteListener != null || paletteRef?.product == null || wishListener == null) View.INVISIBLE else View.VISIBLE
        binding.optionsButton.visibility = if (onOptionsClicked != null) View.VISIBLE else View.INVISIBLE


        binding.titleText.text = paletteRef?.displayName ?: ""
        paletteRef?.product?.let { product ->
            LibraryCache.getProductInfo(product.categoryId)?.let {
                binding.timeText.text = it.brand
            }
            binding.nameText.text = product.code2 ?: product.code
        }
        binding.squareButton.setColors(paletteRef?.displayColor ?: Color.WHITE, paletteRef?.displayColor2 ?: 0)


        // A null amount counts as -1 and hides the icon, while zero or more shows it.
        binding.colorImage.visibility = if ((wishlistAmounts ?: -1) >= 0) View.VISIBLE else View.GONE
        binding.iconImage.visibility = if ((ownedAmounts ?: -1) >= 0) View.VISIBLE else View.GONE
        // ownedAmounts of 0 picks ic_cancel and 3 picks ic_check; null also picks ic_check, but
        // the line above hides that icon.
        binding.iconImage.setImageDrawable(
            androidx.core.content.ContextCompat.getDrawable(
                context,
                if (ownedAmounts == null || ownedAmounts != 0) R.drawable.ic_check else R.drawable.ic_cancel
            )
        )

        binding.rightLayout.background = StyleDrawables.createCircleWithBorder()
    }

    class DeleteClickListener(
        private val deleteListener: ItemClickListener?,
        private val itemView: InventoryItemView2,
        private val paletteRef: PaletteRef?
    ) : View.OnClickListener {
        override fun onClick(v: View) {
            // Sends the paletteRef captured at bind time; a null reference returns without calling
            // dispatch.
            deleteListener.dispatch(itemView, paletteRef ?: return)
        }
    }

    class WishClickListener(
        private val paletteRef: PaletteRef?,
        private val wishListener: ItemClickListener?,
        private val itemView: InventoryItemView2
    ) : View.OnClickListener {
        override fun onClick(v: View) {
            // The listener gets the product, not the PaletteRef, and nothing happens when either
            // one is null.
            paletteRef?.product?.let { wishListener?.onItemClick(itemView, it) }
        }
    }
}
