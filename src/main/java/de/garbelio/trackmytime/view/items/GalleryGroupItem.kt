/*
 * Shows an image bucket as a card with up to four thumbnails in a grid, a name, an optional count
 * and a fallback text for empty buckets. Styled XML attributes read at construction set the
 * outline width, the amount placement and the name size. bindItem then loads thumbnails with
 * Glide, sizing them from a width shared by all gallery items in GalleryImageItem.maxWidth. The
 * number of images decides which icons and spacers are visible and the horizontal group's
 * weightSum. The last bound list is kept in images so that imageViews can return the views in the
 * order bindItem fills them.
 */
package de.garbelio.trackmytime.view.items

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import androidx.core.view.isVisible
import com.bumptech.glide.Glide
import app.databinding.StatsCardBinding
import de.garbelio.trackmytime.R
import de.garbelio.trackmytime.model.common.Image
import app.gallery.ImageBucket
import listeners.AnyItemClickListener as ItemClickListener
import style.ViewStyleBinder
import app.cleanup.ThemeManager
import util.dpToPx
import kotlin.math.max

class GalleryGroupItem(
	context: Context, attrs: AttributeSet?
) : BaseBindingView<StatsCardBinding>(context, R.layout.item_gallery_group, attrs) {


	var fallbackText: String? = null
	var inlineAmount: Boolean = false
	var showAmount: Boolean = false
	private var images: List<Image>? = null
	var showTitle: Boolean = true

	init {
		attrs?.let { readAttributes(it) }
	}

	/**
	 * The defaults are a 2dp outline, showAmount true, inlineAmount false and an 18 name text
	 * size. onBind runs at the end so the fallback text visibility reflects the attribute just
	 * read.
	 */
	private fun readAttributes(it: AttributeSet) {
		val a = context.obtainStyledAttributes(it, R.styleable.GalleryGroupItem)
		val outlineSize = a.getFloat(2, 2f)
		inlineAmount = a.getBoolean(1, false)
		showAmount = a.getBoolean(3, true)
		fallbackText = a.getString(0)
		binding.nameView.setStrokeWidth(dpToPx(context, outlineSize).toInt())
		binding.titleText.setStrokeWidth(dpToPx(context, outlineSize).toInt())
		// The separate count label is hidden when the amount is inlined into the name or not shown
		// at all.
		binding.titleText.visibility = if (inlineAmount || !showAmount) View.GONE else View.VISIBLE
		binding.nameView.textSize = a.getFloat(4, 18f)
		a.recycle()
		onBind()
	}

	override fun onBind() {
		super.onBind()
		ViewStyleBinder(binding.horizontalGroups) { it.primaryDark }
		ViewStyleBinder(binding.spaceLeft) { it.background }
		ViewStyleBinder(binding.spaceRight) { it.background }
		ViewStyleBinder(binding.spaceMiddle) { it.background }
		// Here valueText shows whenever fallbackText is set; bindItem later shows it only for an
		// empty image list.
		binding.valueText.visibility = if (fallbackText == null) View.GONE else View.VISIBLE
		binding.valueText.text = fallbackText
	}

	/**
	 * Matches bindItem's loading order. With four or more images, the third goes to iconOne and
	 * the fourth to iconThree. With fewer, the third goes to iconThree and iconOne is the fourth
	 * slot.
	 */
	val imageViews: List<ImageView>
		get() {
			return if ((images?.size
					?: 0) >= 4) listOf(binding.iconTwo, binding.iconFour, binding.iconOne, binding.iconThree)
			else
				listOf(binding.iconTwo, binding.iconFour, binding.iconThree, binding.iconOne)
		}
	val missingButton: ImageView
		get() = binding.missingButton


	fun bindItem(item: ImageBucket, onClick: ItemClickListener? = null) {
		onClick?.let { listener ->
			setOnClickListener { listener.onItemClick(it, item) }
		}
		images = item.images
		val name = item.title
		val imageList = item.images
		// A null bucket count falls back to the number of images.
		val itemAmount = item.count ?: imageList.size
		// With inlining on, a bucket "Paints" with 12 items reads "Paints [x12]".
		binding.nameView.text = if (inlineAmount && showAmount) {
			"$name [x${itemAmount}]"
		} else name

		binding.titleText.text = itemAmount.toString()
		binding.titleText.visibility = if (inlineAmount || !showAmount) View.GONE else View.VISIBLE
		binding.titleLabel.visibility = if (showTitle) View.VISIBLE else View.GONE
		binding.valueText.visibility = if (fallbackText != null && imageList.isEmpty()) View.VISIBLE else View.GONE
		binding.valueText.text = fallbackText


		// the widest width measured so far is shared by all gallery items
		GalleryImageItem.maxWidth = max(GalleryImageItem.maxWidth, measuredWidth)
		// measuredWidth is 0 before the first measure, and max keeps the width from ever
		// shrinking.
		val fullWidth = GalleryImageItem.maxWidth
		// For example, maxWidth 400 with 3 images gives smallWidth 200, fullHeight 400 and
		// smallHeight 200. With 4 images all three are 200, and with 1 image the first thumbnail
		// is 400 by 400.
		val smallWidth = fullWidth / if (imageList.size > 1) 2 else 1
		val fullHeight = fullWidth / if (imageList.size > 3) 2 else 1
		val smallHeight = fullWidth / if (imageList.size > 2) 2 else 1
		// When the first entry has no imageUri, any pending Glide load is cleared and the bucket
		// icon is shown on the theme background, or on white when there is no current style.
		binding.iconTwo.isVisible = imageList.isNotEmpty() || item.icon != null
		imageList.getOrNull(0)?.imageUri?.let { image ->
			binding.iconTwo.setBackgroundColor(Color.TRANSPARENT)
			Glide.with(this@GalleryGroupItem).load(image).override(smallWidth, fullHeight).centerCrop()
				.into(binding.iconTwo)
		} ?: let {
			Glide.with(this@GalleryGroupItem).clear(binding.iconTwo)
			binding.iconTwo.setImageDrawable(item.icon)
			binding.iconTwo.setBackgroundColor(ThemeManager.currentStyle?.background ?: Color.WHITE)
		}
		binding.iconFour.isVisible = imageList.size > 1
		binding.spaceLeft.isVisible = imageList.size > 3
		// weightSum is 2 when a second image exists and 1 otherwise. requestLayout runs only when
		// the value actually changes.
		imageList.getOrNull(1)?.imageUri?.let { image ->
			binding.horizontalGroups.takeIf {
				it.weightSum != 2f
			}?.apply {
				weightSum = 2f
				requestLayout()
			}
			Glide.with(this@GalleryGroupItem).load(image).override(smallWidth, smallHeight).centerCrop()
				.into(binding.iconFour)
		} ?: let {
			binding.horizontalGroups.takeIf {
				it.weightSum != 1f
			}?.apply {
				weightSum = 1f
				requestLayout()
			}
		}
		binding.iconThree.isVisible = imageList.size > 2
		binding.spaceMiddle.isVisible = imageList.size > 1
		// Which view takes the third and fourth images depends on the count, mirroring imageViews.
		var extra1View = if (imageList.size >= 4) binding.iconOne else binding.iconThree
		var extra2View = if (imageList.size >= 4) binding.iconThree else binding.iconOne
		imageList.getOrNull(2)?.imageUri?.let { image ->
			Glide.with(this@GalleryGroupItem).load(image).override(smallWidth, smallHeight).centerCrop()
				.into(extra1View)
		}
		binding.iconOne.isVisible = imageList.size > 3
		binding.spaceRight.isVisible = imageList.size > 2

		imageList.getOrNull(3)?.imageUri?.let { image ->
			Glide.with(this@GalleryGroupItem).load(image).override(smallWidth, fullHeight).centerCrop()
				.into(extra2View)
		}
	}


}
