/*
 * Shows one Bit as a gallery card with its name and amount line, part number, first display image
 * and optional owned count. Four buttons pass the item to the onAdd, onAdd2, onSub and onSub2
 * callbacks. Most flag properties are read only when bindItem or setSelection runs, so set them
 * before binding. quickEdit, amount2 and imageTint instead update the views as soon as they are
 * set. setSelection recolours the card by itself, and onMeasure can pin the width.
 */
package de.garbelio.trackmytime.view.items

import android.content.Context
import android.graphics.Color
import android.graphics.PorterDuff
import android.net.Uri
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import androidx.annotation.ColorInt
import androidx.core.view.isVisible
import app.adapter.Bindable
import app.cleanup.ThemeManager
import com.bumptech.glide.Glide
import app.databinding.GalleryCardBinding
import de.garbelio.trackmytime.R
import de.garbelio.trackmytime.model.bitz.Bit
import style.ViewStyleBinder
import extensions.onLoaded

class BitItemView : BaseBindingView<GalleryCardBinding>, Bindable<Any?>, Selectable {

    var onAdd: ((Bit) -> Unit)? = null
    var onAdd2: ((Bit) -> Unit)? = null
    var onSub: ((Bit) -> Unit)? = null
    var onSub2: ((Bit) -> Unit)? = null
    var onNrTapped: ((Bit) -> Unit)? = null

    var quickEdit = false
        set(value) {
            field = value
            binding.backButton.isVisible = value
            binding.actionButton.isVisible = value
        }
    var showMissing = false
    var showOwned: Int? = null

    // second amount, shown next to the item's own amount
    var amount2 = 0
        set(value) {
            field = value
            binding.titleText.text = "$value"
        }
    var showInlineAmount2 = false
    var showMissingIcon = true
    var showTitle = true

    @ColorInt
    var imageTint: Int? = null
        set(value) {
            field = value
            // A null tint leaves whatever filter is already on the image; bindItem applies the
            // tint again on each bind.
            value?.let { binding.imageThree.setColorFilter(it, PorterDuff.Mode.MULTIPLY) }
        }

    /**
     * Zero or less, as with the default -1, leaves the width to the parent's measure spec; see
     * onMeasure.
     */
    var maxWidth : Int = -1

    val imageView: ImageView get() = binding.imageThree
    /**
     * Holds the last URI loaded into imageThree, so a rebind with the same URI, as after every
     * button tap, starts no new Glide load.
     */
    private var lastImageUri: Uri? = null

    constructor(context: Context) : super(context, R.layout.item_bit)

    constructor(
        context: Context, attrs: AttributeSet
    ) : super(context, R.layout.item_bit, attrs)

    /**
     * Expects a Bit; null or any other type makes the cast throw.
     */
    override fun bind(o: Any?) {
        bindItem(o as Bit)
    }

    override fun onBind() {
        super.onBind()
        // The mask keeps the theme background's RGB and caps its alpha at 0xc0, so the card is
        // never fully opaque.
        ViewStyleBinder(binding.cardTwo) { s -> s.background and 0xc0FFFFFF.toInt() }
        ViewStyleBinder(binding.squareLayout) { s -> s.primaryDark }
    }

    fun bindItem(item: Bit) {

        with(binding) {
            // The card is the whole row: where no number action is set, its tap is the row's own; a long press always is.
            cardTwo.setOnClickListener {
                onNrTapped?.invoke(item) ?: this@BitItemView.performClick()
            }
            cardTwo.setOnLongClickListener { this@BitItemView.performLongClick() }

            contentLayout.isVisible = onAdd2 != null
            // Each button calls its callback and then rebinds the same item, so the text lines
            // show whatever the callback changed on it.
            backButton.setOnClickListener {
                onAdd?.invoke(item)
                bindItem(item)
            }
            menuButton.setOnClickListener {
                onAdd2?.invoke(item)
                bindItem(item)
            }
            actionButton.setOnClickListener {
                onSub?.invoke(item)
                bindItem(item)
            }
            selectButton.setOnClickListener {
                onSub2?.invoke(item)
                bindItem(item)
            }
            titleText.text = "$amount2"

            imageTwo.isVisible = showMissing && showMissingIcon
            labelText.isVisible = showOwned != null
            labelText.text = "${showOwned ?: 0}"
        }
        // without an amount, a bit counts once unless its kit is owned
        val defaultAmount = if (item.kit?.isOwned == true) 0 else 1
        // For example, amount 3 gives true, while a null amount on a bit whose kit is not owned
        // counts as 1 and gives false unless showInlineAmount2 forces the bracket.
        val multiAmount: Boolean = (item.amount ?: defaultAmount) != 1 || showInlineAmount2
        var reference = item.name ?: item.bitRef?.name
        val invalid = reference.isNullOrEmpty()
        if (showInlineAmount2) {
            // Red marks a bit whose amount is unset or differs from amount2, as with amount2 2
            // against amount 3.
            if ((item.amount == null || amount2 != item.amount)) {
                binding.subtitleText.setTextColor(Color.RED)
            } else {
                binding.subtitleText.setTextColor(Color.WHITE)
            }
        } else {
            binding.subtitleText.setTextColor(Color.WHITE)
        }
        // With name Red and amount 3 this gives "Red [x3]"; with showInlineAmount2 and amount2 2
        // it gives "Red [2/3]"; without a name it gives only "[x3]", with no leading space.
        binding.subtitleText.text = (reference ?: "") + if (multiAmount) "${if (!invalid) " " else ""}[${if(showInlineAmount2) amount2 else ""}${if(showInlineAmount2) "/" else "x"}${item.amount ?: defaultAmount}]" else ""
        // A nameless bit with a single count hides the line, since it would be empty.
        binding.subtitleText.visibility =
            if (showTitle && (!invalid || multiAmount)) View.VISIBLE else View.GONE

        val imageUri = item.displayImages.firstOrNull()?.imageUri
        if (imageUri != null) {
            // Only a new URI restarts the load and shows the spinner, which the onLoaded hook
            // hides again.
            if (imageUri != lastImageUri) {
                lastImageUri = imageUri
                binding.progressBar.visibility = View.VISIBLE
                Glide.with(context).load(imageUri)
                    .onLoaded {
                        binding.progressBar.visibility = View.GONE
                    }
                    .into(binding.imageThree)
            }
        } else {
            // Resetting this makes the next bind that has an image load it, even if it matches the
            // one shown before.
            lastImageUri = null
            Glide.with(context).clear(binding.imageThree)
            binding.imageThree.setImageDrawable(null)
            binding.progressBar.visibility = View.GONE
        }

        binding.cardOne.visibility = if (showTitle) View.VISIBLE else View.GONE
        // Falls back from the bit's own part number to its reference's, then to a dash.
        binding.captionText.text = item.partNumber ?: item.bitRef?.partNumber ?: "-"
        imageTint?.let { binding.imageThree.setColorFilter(it, PorterDuff.Mode.MULTIPLY) }
    }

    override fun setSelection(selected: Boolean) {
        // While showMissing is set, the card is drawn red whatever selected is, and imageOne keeps
        // its earlier visibility.
        if (showMissing) {
            binding.imageTwo.isVisible = showMissing && showMissingIcon
            binding.imageThree.setColorFilter(0xffffa0a0.toInt(), PorterDuff.Mode.MULTIPLY)
            setBackgroundColor(0xffD00000.toInt())
        } else {
            binding.imageTwo.isVisible = false
            binding.imageThree.setColorFilter(
                imageTint?:Color.WHITE, PorterDuff.Mode.MULTIPLY)
            setBackgroundColor(if (selected) {
                // Colours come from ThemeManager's current value; black and white are used while
                // none is stored.
                ThemeManager.store.value?.primaryDark ?: Color.BLACK
            } else {
                ThemeManager.store.value?.background ?: Color.WHITE
            })
            binding.imageOne.isVisible = selected
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // A positive maxWidth replaces the parent's width spec with an exact one, and the height
        // spec passes through unchanged.
        super.onMeasure(if(maxWidth > 0) MeasureSpec.makeMeasureSpec(maxWidth, MeasureSpec.EXACTLY) else widthMeasureSpec, heightMeasureSpec)
    }
}
