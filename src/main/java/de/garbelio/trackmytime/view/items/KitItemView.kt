/*
 * Presents a kit as a gallery tile with counters for bits, assemblies and variants, optional
 * buttons, a selection number and a missing marker. Callers set the callback properties and the
 * selectionIndex, showMissing and favorite flags before calling bindKit, which reads them to
 * decide which buttons and badges are visible. onBind attaches style binders that color the three
 * counter cards and the selection square from the theme. setSelection separately recolors the
 * whole view and applies a color filter to the preview images.
 */
package de.garbelio.trackmytime.view.items

import app.adapter.Bindable
import android.content.Context
import android.graphics.Color
import android.graphics.PorterDuff
import android.view.View
import compat.DrawableUtils
import de.garbelio.trackmytime.R
import de.garbelio.trackmytime.model.bitz.Kit
import app.gallery.ImageBucket
import app.cleanup.ThemeManager
import app.cleanup.ThemeManager.Style
import style.ViewStyleBinder
import app.ui.findActivity
import app.databinding.GalleryItemBinding

class KitItemView(context: Context) :
    BaseBindingView<GalleryItemBinding>(
        context, R.layout.item_kit
    ), Bindable<Any?>, Selectable {
    /**
     * Each callback receives the bound kit, and a null callback makes its tap do nothing; a null
     * onDownloadTapped also hides the share button.
     */
    var onBitsTapped: ((Kit) -> Unit)? = null
    var onAssembliesTapped: ((Kit) -> Unit)? = null
    var onVariantsTapped: ((Kit) -> Unit)? = null
    var onDownloadTapped: ((Kit) -> Unit)? = null
    var onFavTapped: ((Kit) -> Unit)? = null

    /**
     * A non-null value is shown in the selection square, while null hides the square.
     */
    var selectionIndex :Int? =null
    var showMissing = false
    var favorite = false

    /**
     * Each card's color is taken from the theme Style through its own color function below.
     */
    override fun onBind() {
        super.onBind()
        ViewStyleBinder(binding.secondCard) { bitsColor(it) }
        ViewStyleBinder(binding.firstCard) { assembliesColor(it) }
        ViewStyleBinder(binding.fourthCard) { variantsColor(it) }
        ViewStyleBinder(binding.squareLayout) { selectedColor(it) }
    }

    fun bindKit(kit:Kit) {



        // The listeners capture the kit passed here, so rebinding a reused view swaps them for
        // handlers of the new kit.
        binding.deleteButton.setOnClickListener({ it -> onFavTapped?.invoke(kit) })

        binding.shareButton.setOnClickListener({ it -> onDownloadTapped?.invoke(kit) })

        binding.secondCard.setOnClickListener({ it -> onBitsTapped?.invoke(kit) })

        binding.firstCard.setOnClickListener({ it -> onAssembliesTapped?.invoke(kit) })

        binding.fourthCard.setOnClickListener({ it -> onVariantsTapped?.invoke(kit) })

        binding.deleteButton.visibility = if (favorite) View.VISIBLE else View.GONE

        binding.shareButton.visibility = if (onDownloadTapped!=null) View.VISIBLE else View.GONE

        binding.squareLayout.visibility = if (selectionIndex!=null) View.VISIBLE else View.GONE

        binding.countText.text = selectionIndex?.toString()

        binding.galleryItem.missingButton.visibility = if (showMissing) View.VISIBLE else View.GONE

        // The kit with uuid BitsBox shows no preview images; instead it shows a bit icon chosen by
        // whether the current style is dark.
        if (kit.uuid == "BitsBox") {
            binding.galleryItem.bindItem(ImageBucket(kit.name?:"", 0).apply {
                selection = 0
                icon = DrawableUtils.getDrawable(findActivity(this@KitItemView), if (ThemeManager.loadCurrentStyle()?.isDark==true) R.drawable.ic_bit2 else R.drawable.ic_bit)
            })
        } else {
            binding.galleryItem.bindItem(ImageBucket(kit.name?:"", 0).apply {
                images.addAll(kit.previewImages.filterNotNull())
                selection = 0
            })
        }

        binding.secondCard.visibility = if (kit.bits.isEmpty()) View.GONE else View.VISIBLE
        // Assemblies exclude variants: 7 total assemblies with 2 variants shows 5, while 2 with 2
        // hides the assemblies card.
        binding.firstCard.visibility = if (kit.totalAssembliesCount - kit.variantsCount == 0) View.GONE else View.VISIBLE
        binding.fourthCard.visibility = if (kit.variantsCount == 0) View.GONE else View.VISIBLE

        // The bits card's visibility depends on whether kit.bits is empty, but its number is
        // availableBitCount.
        binding.subtitleText.text = kit.availableBitCount.toString()
        binding.titleText.text = (kit.totalAssembliesCount - kit.variantsCount).toString()
        binding.dateText.text = kit.variantsCount.toString()

    }

    /**
     * The AND keeps the colour channels and limits alpha to the bits of 0xc0, so opaque white
     * 0xffffffff becomes 0xc0ffffff, a partly transparent card.
     */
    private fun bitsColor(b: Style): Int {
        return b.background and 0xc0ffffff.toInt()
    }

    private fun assembliesColor(b: Style): Int {
        return b.background and 0xc0ffffff.toInt()
    }

    private fun variantsColor(b: Style): Int {
        return b.background and 0xc0ffffff.toInt()
    }

    private fun selectedColor(b: Style): Int {
        return b.primaryDark
    }

    /**
     * Selected rows take the theme's primaryDark and other rows the theme background, with black
     * and white fallbacks when no theme is stored.
     */
    override fun setSelection(value: Boolean) {
        val backColor = if (value) ThemeManager.store.value?.primaryDark?:Color.BLACK
                        else ThemeManager.store.value?.background?:Color.WHITE
        setBackgroundColor(backColor)

        // indicate selection
        this.binding.photoView.visibility = if (value) VISIBLE else GONE
        // indicate missing kit
        if (this.showMissing) {
            // The missing state replaces the selection background set just above, and every
            // preview image gets a multiply color filter.
            this.setBackgroundColor(-0x300000)
            binding.galleryItem.imageViews
                .forEach {item ->
                    item.setColorFilter(-0x5f60, PorterDuff.Mode.MULTIPLY)
                }
        } else {
            // Kits that are not missing get the -0x1 multiply filter, which replaces any missing
            // tint left on a reused view.
            binding.galleryItem.imageViews.forEach { item ->
                item.setColorFilter(-0x1, PorterDuff.Mode.MULTIPLY)
            }
        }
    }

    /**
     * The as cast throws ClassCastException for anything that is not a Kit.
     */
    override fun bind(item: Any?) {
        this.bindKit(item as Kit)
    }
}
