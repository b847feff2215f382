/*
 * Displays an inventory Product as a row with a colour preview, title, description and
 * owned/wishlist markers, or, through bindTitle, as a section title row in the same layout.
 * bindProduct stores the product, and bindTitle's action and close buttons later use it; before
 * any bindProduct those buttons do nothing. bindProduct hides the title view and bindTitle hides
 * the right column, so each bind switches the row into its own mode. The amount and icon
 * properties are read at bind time, while the wishlist and inventory listeners are read at click
 * time.
 */
package de.garbelio.trackmytime.view.items

import android.content.Context
import android.view.View
import de.garbelio.trackmytime.R
import de.garbelio.trackmytime.model.inventory.Product
import de.garbelio.trackmytime.view.DraggableForeground
import app.cleanup.LibraryCache
import app.databinding.InventoryDetailBinding
import style.StyleDrawables
import util.dispatchItemClick
import listeners.ItemClickListener

class ProductItemView(context: Context) : BaseBindingView<InventoryDetailBinding>(context, R.layout.item_inventory), DraggableForeground, Selectable {

    override fun getForegroundView(): View = binding.foregroundViewGroup
    private var product: Product? = null

    var toWishlistClickListener: ItemClickListener<Product>? = null
    var toInventoryClickListener: ItemClickListener<Product>? = null
    var ownedAmounts: Int? = null
    var wishlistAmounts: Int? = null
    var showBarcodeIcon: Boolean = false

    var displayedCount: Int? = null
    /**
     * Passes the whole row as the clicked view, whereas the inventory variant below passes the
     * inner title view.
     */
    private fun onWishlistTitleClick(listener: ItemClickListener<String>?, itemView2: ProductItemView, title: String, v: View) {
        listener?.onClick(itemView2, title)
    }
    private fun onInventoryTitleClick(listener: ItemClickListener<String>?, itemView2: ProductItemView, title: String, v: View) {
        listener?.onClick(itemView2.binding.itemTitleView, title)
    }
    private fun onProductClick(listener: ItemClickListener<Product>?, itemView2: ProductItemView, product: Product, v: View) {
        listener?.onClick(itemView2, product)
    }

    fun bindProduct(product: Product, clickListener: ItemClickListener<Product>?, selected: Boolean) {
        // The listener properties are read at click time, so assigning them after the bind still
        // takes effect; the product itself is fixed at bind time.
        binding.actionButton.setOnClickListener {
            dispatchItemClick(toWishlistClickListener, this, product)
        }
        binding.closeButton.setOnClickListener {
            dispatchItemClick(toInventoryClickListener, this, product)
        }
        this.product = product
        setOnClickListener(object: View.OnClickListener{
            override fun onClick(v: View) {
                onProductClick(clickListener, this@ProductItemView, product, v)
            }
        })
        // An unknown category or missing description yields an empty subheading.
        val productInfo = LibraryCache.getProductInfo(product.categoryId)
        val description = productInfo?.getDescription(product) ?: ""
        val owned = ownedAmounts
        // Null amounts become -1, so only null hides a marker; an owned amount of 0 still shows,
        // with the empty inventory picture.
        val wishlist = wishlistAmounts ?: -1
        binding.iconThird.visibility = if (wishlist >= 0) View.VISIBLE else View.GONE
        binding.ownedIcon.visibility = if ((owned ?: -1) >= 0) View.VISIBLE else View.GONE
        binding.ownedIcon.setImageDrawable(
            androidx.core.content.ContextCompat.getDrawable(
                context,
                if (owned == 0) R.drawable.inventory_empty
                else R.drawable.inventory
            )
        )
        // Without an owned amount, the count shows "?" only when colour and argb match exactly
        // these two values, and nothing otherwise.
        val owndString =
            owned?.toString() ?: (if (product.color == 0xFF000000.toInt() && product.argb == "FF000001") "?" else "")
        binding.itemCount.text = owndString
        binding.iconFourth.visibility = if (showBarcodeIcon) View.VISIBLE else View.GONE
        // The layout's picture there is the wishlist's ordered mark; here the view marks a product without a barcode.
        binding.iconFourth.setImageResource(R.drawable.ic_no_barcode)
        binding.itemTitleView.visibility = View.GONE
        binding.divider.visibility = View.GONE
        binding.rightColumn.visibility = View.VISIBLE
        binding.footerLayout.visibility = View.GONE
        binding.bottomLayout.visibility = View.GONE
        binding.headerLayout.visibility = View.GONE
        // Each button is shown only if its listener is already set at bind time.
        binding.actionButton.visibility = if (toWishlistClickListener != null) View.VISIBLE else View.GONE
        binding.closeButton.visibility = if (toInventoryClickListener != null) View.VISIBLE else View.GONE

        val name = product.name
        binding.titleText.text = name
        // Names longer than 15 characters switch to the serif typeface, e.g. a 16-character name.
        if (name.length > 15) {
            binding.titleText.setTypeface(TrackingItemView.notoSerif())
        } else {
            binding.titleText.setTypeface(TrackingItemView.roboto())
        }
        // The count is drawn in 0xFFFFFFFF only with an argb value and luminosity below 80; in
        // every other case it uses 0xFF000000.
        binding.itemCount.setTextColor(if(product.argb!=null && product.luminosity < 80) 0xFFFFFFFF.toInt() else 0xFF000000.toInt())

        binding.preview.setColors(product.color, product.color2)
        binding.subheadingText.apply {
            // Descriptions of 25 characters or more use the serif typeface.
            if (description.length >= 25) {
                setTypeface(TrackingItemView.notoSerif())
            } else {
                setTypeface(TrackingItemView.roboto())
            }
            text = description
        }
        setSelection(selected)
    }

    fun bindTitle(
        title: String,
        selected: Boolean,
        wishlistListener: ItemClickListener<String>?,
        inventoryListener: ItemClickListener<String>?
    ) {
        binding.actionButton.setOnClickListener {
            product?.let { dispatchItemClick(toWishlistClickListener, this, it) }
        }
        binding.closeButton.setOnClickListener {
            product?.let { dispatchItemClick(toInventoryClickListener, this, it) }
        }
        binding.itemTitleView.visibility = View.VISIBLE
        binding.rightColumn.visibility = View.GONE
        binding.divider.visibility = View.GONE
        binding.iconFourth.visibility = View.GONE
        binding.itemTitleView.displayedCount = displayedCount
        binding.itemTitleView.bind(
            title,
            selected,
            { onWishlistTitleClick(wishlistListener, this, title, it) },
            { onInventoryTitleClick(inventoryListener, this, title, it)}
        )
        // Clears text left over from an earlier bindProduct on this view.
        binding.titleText.text = ""
        binding.subheadingText.text = ""
    }

    override fun setSelection(selected: Boolean) {
        // Each call creates a new drawable and replaces the foreground's background.
        foregroundView.background = if (selected) {
            StyleDrawables.createSelectedCircle()
        } else {
            StyleDrawables.createCircleWithBorder()
        }
    }

    /**
     * Dragging has no visual effect on this row.
     */
    override fun setDragging(dragging: Boolean) {
    }
}
