/*
 * Shows an image with lettered labels over swatch positions and a list of their palettes, and lets
 * the user rotate and zoom the image, move the list to a corner, remove palettes, then save or
 * share a snapshot. setImageAndSwatches copies the swatches and shows the dialog. setupViews
 * creates one hidden label per swatch and loads the image after the first layout, and each matrix
 * change of the photo view moves the labels through updateLabels. Save and share both clear the
 * list's delete listener, wait for the rebind through onBindCallback, draw labelContainer into a
 * bitmap, then restore the delete listener.
 */
package app.dialogs

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.RectF
import android.view.View
import android.view.ViewTreeObserver
import android.widget.RelativeLayout
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.FileProvider
import com.bumptech.glide.Glide
import com.warkiz.widget.IndicatorSeekBar
import com.warkiz.widget.OnSeekChangeListener
import com.warkiz.widget.SeekParams
import de.garbelio.trackmytime.R
import de.garbelio.trackmytime.model.common.Image
import de.garbelio.trackmytime.model.palette.PaletteRef
import de.garbelio.trackmytime.model.swatches.Swatch
import de.garbelio.trackmytime.view.ToastUtils
import de.garbelio.trackmytime.view.items.KeyLabelView
import app.adapter.PaletteAdapter
import app.listeners.Disposable
import listeners.ItemClickListener
import app.databinding.SwatchPaletteBinding as DialogSwatchPaletteBinding
import app.gallery.MediaStoreWriter
import app.gallery.ThumbnailLoader
import app.ui.ContextHelper
import java.io.File
import java.util.UUID
import kotlin.math.max
import kotlin.math.min
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SwatchPaletteFragment : BaseBindingDialog<DialogSwatchPaletteBinding>(R.layout.dlg_swatch_export) {
	private var image: Image? = null
	/**
	 * Filled only by setImageAndSwatches; index i here matches label i in swatchViews and the key
	 * letter 'A' + i.
	 */
	private var swatches = ArrayList<Swatch>()
	private val swatchViews = ArrayList<KeyLabelView>()
	/**
	 * True means the next toggle aligns the palette list to the parent's end (verticalToggle:
	 * bottom); each toggle flips it.
	 */
	private var horizontalToggle = true
	private var verticalToggle = true

	fun setImageAndSwatches(
		context: AppCompatActivity,
		image: Image,
		swatches: List<Swatch>,
	) {
		this.image = image
		// Each swatch is rebuilt with its own paletteRefs list, so removing a palette here edits
		// the copy's list, not the caller's; calling this twice appends rather than replaces.
		this.swatches.addAll(swatches.map { ref ->
			Swatch(ref.color, ref.srcX, ref.srcY, ref.refWidth, ref.refHeight, ref.orderId, ref.imageId)
				.apply {
					paletteRefs.addAll(ref.paletteRefs)
				}
		})
		// Shown only after the swatches are stored, since setupViews creates one label per stored
		// swatch.
		this.show(context.supportFragmentManager, SwatchPaletteFragment::class.java.name)
	}

	override fun setupViews() {
		for (swatch in swatches) {
			swatchViews.add(KeyLabelView(ContextHelper.get(this)).apply {
				// Labels stay hidden until updateLabels has a display rect to place them against.
				visibility = View.INVISIBLE
				this@SwatchPaletteFragment.binding.labelContainer.addView(this)
			})
		}
		binding.rotationSeekBar.setOnSeekChangeListener(object : OnSeekChangeListener {
			override fun onSeeking(seekParams: SeekParams) {
				binding.photoView.setRotationTo(seekParams.progress.toFloat())
			}

			override fun onStartTrackingTouch(seekBar: IndicatorSeekBar) {
			}

			override fun onStopTrackingTouch(seekBar: IndicatorSeekBar) {
			}
		})
		binding.photoView.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
			@Suppress("DEPRECATION")
			override fun onGlobalLayout() {
				// Removed at once, so the image is loaded a single time, on the first layout when
				// the view has its real size.
				binding.photoView.viewTreeObserver.removeOnGlobalLayoutListener(this)
				val ctx = context ?: return
				val imageUri = image?.imageUri ?: return
				val imageBounds = ThumbnailLoader.decodeBounds(ctx, imageUri)
				// Scales the image to cover the view but never enlarges it: a 4000x2000 image in a
				// 1000x800 view gives min(1, max(0.4, 0.25)) = 0.4, so Glide loads 1600x800; a
				// 500x400 image gives min(1, 2.0) = 1.
				val scaleFactor = min(1F, max(binding.photoView.height.toFloat() / imageBounds.outHeight, binding.photoView.width.toFloat() / imageBounds.outWidth))
				Glide
					.with(this@SwatchPaletteFragment)
					.load(imageUri)
					.override((imageBounds.outWidth * scaleFactor).toInt(), (imageBounds.outHeight * scaleFactor).toInt())
					.dontTransform()
					.into(binding.photoView)
			}
		})
		binding.photoView.viewTreeObserver.addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener {
			override fun onPreDraw(): Boolean {
				val rect = Rect().also { binding.photoView.getGlobalVisibleRect(it) }
				// One-shot listener that places the labels from the current display rect before
				// the first draw; returning false cancels this draw pass.
				binding.photoView.viewTreeObserver.removeOnPreDrawListener(this)
				binding.photoView.displayRect?.let { updateLabels(it) }
				return false
			}
		})
		binding.photoView.setOnMatrixChangeListener { boundRect ->
			if (isResumed) {
				updateLabels(boundRect!!)
			}
		}
		binding.photoView.setMinimumScale(1F)
		binding.photoView.setMaximumScale(10F)
	}

	private fun updateLabels(boundRect: RectF) {
		swatchViews.size.also {
			for (i in 0 until it) {
				swatchViews[i].apply {
					// The loop stops at the first label with no matching swatch, leaving any later
					// labels as they were.
					val swatch = swatches.getOrNull(i)
					if (swatch != null) {
						// Maps the swatch's source point, given in a refWidth x refHeight frame,
						// onto the displayed image: with left 50, width 900, srcX 200 and refWidth
						// 1000, px = 50 + 900 * 200 / 1000 = 230.
						val px = boundRect.left + boundRect.width() * swatch.srcX / swatch.refWidth
						val py = boundRect.top + boundRect.height() * swatch.srcY / swatch.refHeight
						if (py > this@SwatchPaletteFragment.binding.labelContainer.height) {
							visibility = View.INVISIBLE
						} else {
							visibility = View.VISIBLE
							// Key letters follow list order: index 0 is "A", index 2 is "C".
							setKey(('A' + i).toString())
							positionLabel(this, px, py)
						}
					} else {
						visibility = View.INVISIBLE
						return
					}
				}
			}
		}
	}

	private fun positionLabel(label: View, px: Float, py: Float) {
		val labelFrameRect = Rect().also {
			binding.labelContainer.getGlobalVisibleRect(it)
		}
		val labelRect = Rect().also {
			label.getGlobalVisibleRect(it)
		}
		// Centers the label horizontally on the point and puts its bottom edge on it; a zero
		// duration makes the move immediate.
		label
			.animate()
			.x(px - labelRect.width() / 2)
			.y(py - labelRect.height())
			.setDuration(0L)
			.start()
	}

	override fun onResume() {
		super.onResume()
		binding.paletteList.apply {
			// An existing adapter is kept across resumes; a new one lists the first palette of
			// each swatch, skipping swatches with none, and gets the delete listener.
			adapter = adapter ?: PaletteAdapter(ContextHelper.get(this@SwatchPaletteFragment), ArrayList<PaletteRef>().apply {
				for (swatch in swatches) {
					swatch.paletteRefs.getOrNull(0)?.let { add(it) }
				}
			}).apply {
				attachAdapterListener(this)
			}
		}
		// The share button runs beginRemoveMode, which ends in shareImage; the save button runs
		// beginShareMode, which ends in saving to the media store.
		binding.shareButton.setOnClickListener {
			beginRemoveMode()
		}
		binding.saveButton.setOnClickListener {
			beginShareMode()
		}
		binding.alignHorizontalButton.setOnClickListener {
			toggleHorizontalAlignment()
		}
		binding.alignVerticalButton.setOnClickListener {
			toggleVerticalAlignment()
		}
	}

	private fun beginRemoveMode() {
		(binding.paletteList.adapter as? PaletteAdapter)?.apply {
			// hide the delete buttons, then share once the list has been rebound
			onDeleteClickListener = null
			// The callback does the capture; it runs on the rebind started by
			// notifyDataSetChanged, when the delete listener is already null.
			onBindCallback = Disposable {
				finishRemoveMode(this, this@SwatchPaletteFragment)
			}
			notifyDataSetChanged()
		}
	}

	private fun beginShareMode() {
		// Returns before touching the adapter if ContextHelper gives no activity.
		val activity = ContextHelper.get(this) ?: return
		(binding.paletteList.adapter as? PaletteAdapter)?.apply {
			// hide the delete buttons, then save once the list has been rebound
			onDeleteClickListener = null
			onBindCallback = Disposable {
				finishShareMode(this, this@SwatchPaletteFragment, activity)
			}
			notifyDataSetChanged()
		}
	}

	private fun toggleHorizontalAlignment() {
		(binding.paletteList.layoutParams as? RelativeLayout.LayoutParams)?.apply {
			if (horizontalToggle) {
				// addRule and removeRule change the params in place; assigning them back at the
				// end requests the new layout.
				addRule(RelativeLayout.ALIGN_PARENT_END, RelativeLayout.TRUE)
				removeRule(RelativeLayout.ALIGN_PARENT_START)
			} else {
				removeRule(RelativeLayout.ALIGN_PARENT_END)
				addRule(RelativeLayout.ALIGN_PARENT_START, RelativeLayout.TRUE)
			}
			horizontalToggle = !horizontalToggle
			binding.paletteList.layoutParams = this
		}
	}

	private fun toggleVerticalAlignment() {
		(binding.paletteList.layoutParams as? RelativeLayout.LayoutParams)?.apply {
			if (verticalToggle) {
				addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE)
				removeRule(RelativeLayout.ALIGN_PARENT_TOP)
			} else {
				removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
				addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE)
			}
			verticalToggle = !verticalToggle
			binding.paletteList.layoutParams = this
		}
	}

	fun attachAdapterListener(adapter: PaletteAdapter?) {
		(adapter ?: (binding.paletteList.adapter as? PaletteAdapter?))?.apply {
			onDeleteClickListener = ItemClickListener { view, item ->
				removeSwatchPalette(this@SwatchPaletteFragment, this, view, item as PaletteRef)
			}
		}
	}

	companion object {
		private fun finishRemoveMode(adapter: PaletteAdapter, fragment: SwatchPaletteFragment) {
			adapter.apply {
				// Cleared before capturing, so later rebinds, such as the one after the capture,
				// do not start another share.
				onBindCallback = null
			}
			fragment.shareImage()
		}

		private fun finishShareMode(adapter: PaletteAdapter, fragment: SwatchPaletteFragment, activity: AppCompatActivity) {
			adapter.apply {
				onBindCallback = null
			}
			fragment.launch {
				with(fragment) {
					// Draws labelContainer and its children into a bitmap of its current size; the
					// delete listener is restored and the list rebound only after this draw.
					binding.labelContainer.invalidate()
					val b = Bitmap.createBitmap(
						binding.labelContainer.width,
						binding.labelContainer.height,
						Bitmap.Config.ARGB_8888
					)
					val c = Canvas(b)
					binding.labelContainer.layout(
						binding.labelContainer.left, binding.labelContainer.top,
						binding.labelContainer.right, binding.labelContainer.bottom
					)
					binding.labelContainer.draw(c)
					attachAdapterListener(null)
					(binding.paletteList.adapter as? PaletteAdapter?)?.apply {
						notifyDataSetChanged()
					}
					// Saved under a random UUID name, so repeated saves do not reuse a name.
					MediaStoreWriter(activity).saveBitmap(b, UUID.randomUUID().toString() + ".jpg")
					ToastUtils.showToastRes(R.string.toast_image_saved, activity, Toast.LENGTH_SHORT)
				}
			}
		}

		private fun removeSwatchPalette(fragment: SwatchPaletteFragment, adapter: PaletteAdapter, view: View, item: PaletteRef) {
			// Takes the first swatch holding a palette with the item's uuid; if none does, nothing
			// changes. That swatch's list then drops item by equality, and the adapter drops it
			// through remove.
			fragment.swatches.find {
				it.paletteRefs.any {
					it.isSamePalette(item)
				}
			}?.let { swatch ->
				swatch.paletteRefs.remove(item)
				adapter.apply {
					remove(item)
				}
			}
		}

		private fun PaletteRef?.isSamePalette(other: PaletteRef?): Boolean {
			// Two refs match when their uuids are equal; a null ref or null uuid on both sides
			// also counts as a match.
			return other?.uuid == this?.uuid
		}
	}

	private fun shareImage() {
		val ctx = context ?: return
		this@SwatchPaletteFragment.launch {
			binding.labelContainer.invalidate()
			val b = Bitmap.createBitmap(
				binding.labelContainer.width,
				binding.labelContainer.height,
				Bitmap.Config.ARGB_8888
			)
			val c = Canvas(b)
			binding.labelContainer.layout(
				binding.labelContainer.left, binding.labelContainer.top,
				binding.labelContainer.right, binding.labelContainer.bottom
			)
			binding.labelContainer.draw(c)
			attachAdapterListener(null)
			(binding.paletteList.adapter as? PaletteAdapter?)?.apply {
				notifyDataSetChanged()
			}
			// If writeBitmapToFile returns null, cacheFile is null and the coroutine ends without
			// sharing.
			val cacheFile = withContext(Dispatchers.IO) {
				File.createTempFile(getString(R.string.swatch_palette_image_file_name), ".jpg", ctx.cacheDir).let {
					ThumbnailLoader.writeBitmapToFile(it, b)?.let { _ ->
						it
					}
				}
			} ?: return@launch
			val share = Intent(Intent.ACTION_SEND)
			share.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT)
			share.type = "image/*"
			// Any exception from building the content URI or starting the chooser is caught and
			// ignored; the file is still marked for deletion when the VM exits.
			try {
				share.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(ctx, ctx.getString(R.string.file_provider_authority), cacheFile))
				ctx.startActivities(arrayOf(Intent.createChooser(share, "Share with")))
			} catch (ignored: Exception) {
			}
			cacheFile.deleteOnExit()
		}
	}
}
