/*
 * Shows up to four Image entries in a card under a tag label and loads each one through Glide at a
 * size derived from the widest card width seen so far. The number of images decides which image
 * views and spacers are visible and whether the horizontal row uses one or two weight columns.
 * Click and long click report the tag to the onClick and onLongClick listeners, which are read
 * when the event fires.
 */
package de.garbelio.trackmytime.view.items

import android.content.Context
import android.view.View
import app.cleanup.ThemeManager
import app.databinding.CardBinding
import com.bumptech.glide.Glide
import de.garbelio.trackmytime.R
import de.garbelio.trackmytime.model.common.Image
import style.ViewStyleBinder
import listeners.ItemClickListener

class ImageGroupView(context: Context) : BaseBindingView<CardBinding>(context, R.layout.card) {
    var onClick: ItemClickListener<String>? = null
    var onLongClick: ItemClickListener<String>? = null

    companion object {
        /**
         * Every instance shares this value, and it only ever grows, so all cards size their images
         * from the widest measured card; until some card has been measured it stays 0.
         */
        private var maxMeasuredWidth = 0
    }


    private fun groupBackgroundColor(style: ThemeManager.Style): Int = style.primaryDark

    private fun onImageClick(view: ImageGroupView, tag: String, v: View) {
        onClick?.onClick(v, tag)
    }
    /**
     * Always returns true, so the long press is consumed even when no listener is set.
     */
    private fun onImageLongClick(view: ImageGroupView, tag: String, v: View): Boolean {
        onLongClick?.onClick(v, tag)
        return true
    }

    override fun onBind() {
        ViewStyleBinder(binding.spaceRight)
        ViewStyleBinder(binding.spaceLeft)
        ViewStyleBinder(binding.spaceMiddle)
        ViewStyleBinder(binding.horizontalGroups) { groupBackgroundColor(it) }
    }

    fun bindItems(
        items: List<Image>,
        tag: String,
    ) {
        binding.tagText.text = tag
        maxMeasuredWidth = kotlin.math.max(maxMeasuredWidth, measuredWidth)
        // Each dimension is halved once enough images exist. For example, width 800 with three
        // images gives iw 400, ih1 400 and ih2 800, so the first and fourth images keep full
        // height until a fourth image appears.
        val iw = maxMeasuredWidth/if(items.size > 1) 2 else 1
        val ih2 = maxMeasuredWidth/if(items.size > 3) 2 else 1
        val ih1 = maxMeasuredWidth/if(items.size > 2) 2 else 1
        binding.firstImage.visibility = if(items.isEmpty()) View.GONE else View.VISIBLE
        items.getOrNull(0)?.imageUri?.let {
            Glide.with(this)
                .load(it)
                .override(iw, ih2)
                .centerCrop().into(binding.firstImage)
        }
        binding.secondImage.visibility = if(items.size > 1) View.VISIBLE else View.GONE
        binding.spaceLeft.visibility = if(items.size > 3) View.VISIBLE else View.GONE
        run {
            val img = items.getOrNull(1)
            img?.imageUri?.let {
                // The weight sum changes only when it differs, so a reused card that is bound
                // again with the same layout doesn't request a layout every time.
                if (binding.horizontalGroups.weightSum != 2f) {
                    binding.horizontalGroups.weightSum = 2f
                    binding.horizontalGroups.requestLayout()
                }
                Glide.with(this)
                    .load(it)
                    .override(iw, ih1)
                    .centerCrop().into(binding.secondImage)
            } ?: kotlin.run {
                // without a second image the row takes a single column
                if (binding.horizontalGroups.weightSum != 1f) {
                    binding.horizontalGroups.weightSum = 1f
                    binding.horizontalGroups.requestLayout()
                }
            }
        }
        binding.thirdImage.visibility = if(items.size > 2) View.VISIBLE else View.GONE
        binding.spaceMiddle.visibility = if(items.size > 1) View.VISIBLE else View.GONE
        items.getOrNull(2)?.imageUri?.let {
            Glide.with(this)
                .load(it)
                .override(iw, ih1)
                .centerCrop().into(binding.thirdImage)
        }
        binding.fourthImage.visibility = if(items.size > 3) View.VISIBLE else View.GONE
        binding.spaceRight.visibility = if(items.size > 2) View.VISIBLE else View.GONE
        items.getOrNull(3)?.imageUri?.let {
            Glide.with(this)
                .load(it)
                .override(iw, ih2)
                .centerCrop().into(binding.fourthImage)
        }
        // Listeners are set again on each bind so they carry the current tag.
        setOnClickListener { onImageClick(this, tag, it) }
        setOnLongClickListener { onImageLongClick(this, tag, it) }
    }
}
