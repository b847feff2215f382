/*
 * A dialog that shows an image from a URI in a zoomable view and lets the user pick a colour by
 * touching it. show stores the URI. onResume requires a confirm listener, then loads the image
 * with Glide into the photo view and keeps a copy of the bitmap. setupViews centres a magnifier on
 * the first draw and wires up the touch and zoom listeners. Each touch moves the magnifier and
 * samples the bitmap pixel under the touch point into previewColor. A zoom or pan resamples at the
 * same point. The confirm button reports the last sampled colour.
 */
package app.dialogs

import android.app.Dialog
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Rect
import android.graphics.RectF
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.view.ViewTreeObserver
import androidx.appcompat.app.AppCompatActivity
import de.garbelio.trackmytime.R
import app.databinding.PhotoBinding
import app.listeners.SelectionListener
import extensions.onResourceReady as callback
import com.bumptech.glide.Glide

class ColorPickerDialog : BaseBindingDialog<androidx.databinding.ViewDataBinding>(R.layout.dlg_color_matcher) {
    private var uri: Uri? = null

    private var previewColor: Int = Color.WHITE

    /**
     * Maps the touch point from view coordinates to bitmap pixels. It subtracts the image's drawn
     * left and top, divides by the drawn size, then multiplies by the bitmap size. Example: drawn
     * left -100, drawn width 2000, bitmap width 1000, touch x 300 gives (100 + 300) / 2000 * 1000
     * = 200. Nothing happens until the bitmap has loaded.
     */
    private fun sampleColor(displayRect: RectF) {
        bitmap?.also { bitmap ->
            val x =
                ((-displayRect.left + (touchPoint?.first ?: 0f)) // touch position relative to the ImageView
                        / displayRect.width() // ImageView scale = Image real size / image real size displayed
                        * bitmap.width // real image width
                        ).toInt()
            val y =
                ((-displayRect.top + (touchPoint?.second ?: 0f))
                        / displayRect.height()
                        * bitmap.height
                        ).toInt()


            // Touches outside the drawn image, such as a margin around it, fall outside the bitmap
            // and keep the previous colour.
            if ((x >= 0) && (y >= 0) && (x < bitmap.width) && (y < bitmap.height)) {
                previewColor = bitmap.getPixel(x, y)
                (binding as PhotoBinding).preview.setPreviewColor(previewColor)
            }
        }
    }

    private fun onImageTouch(
        view: View,
        event: MotionEvent
    ): Boolean {
        // Returning false leaves the event unconsumed by this listener.
        moveMagnifier(event.x, event.y)
        (binding as PhotoBinding).photoView.displayRect?.also { displayRect ->
            sampleColor(displayRect)
        }
        return false
    }

    /**
     * Zooming or panning moves the image under a fixed touch point, so the colour is sampled
     * again. This only happens once a touch point exists.
     */
    private fun onMatrixChange(rect: RectF?) {
        if (touchPoint != null) {
            sampleColor(rect!!)
        }
    }

    private var bitmap: Bitmap? = null
    private var touchPoint: Pair<Float, Float>? = null

    private fun storeBitmap(bitmap: Bitmap) {
        this.bitmap = bitmap
    }

    var onConfirm: SelectionListener<Int>? = null

    fun setOnConfirmListener(listener: SelectionListener<Int>?) {
        onConfirm = listener
    }

    private fun onConfirmClick(view: View) {
        onConfirm?.onSelected(previewColor)
    }

    /**
     * Stores the touch point and positions the magnifier so its bottom centre sits on that point.
     * The touch coordinates are shifted by the touch area's on-screen position and the magnifier's
     * own layout offset. A zero duration makes it jump there with no animation.
     */
    private fun moveMagnifier(x: Float, y: Float) {

        val s = Rect()
        (binding as PhotoBinding).touchArea.getGlobalVisibleRect(s)

        touchPoint = Pair(x, y)
        val bounds = Rect()
        (binding as PhotoBinding).magnifier.getGlobalVisibleRect(bounds)
        (binding as PhotoBinding).magnifier.animate()
            .x(x - bounds.width() / 2 - (binding as PhotoBinding).magnifier.left + s.left)
            .y(y - bounds.height() - (binding as PhotoBinding).magnifier.top + s.top)
            .setDuration(0)
            .start()
    }

    private fun onPreDrawCenter(x: Float, y: Float) {
        moveMagnifier(x, y)
    }

    /**
     * The URI must be set before showing, because onResume loads from it.
     */
    fun show(context: AppCompatActivity, uri: Uri) {
        this.uri = uri
        show(context.supportFragmentManager, ColorPickerDialog::class.java.name)
    }

    override fun onResume() {
        super.onResume()
        // Without a listener, the dialog closes and returns before any image is loaded.
        onConfirm?: run {
            Log.e(ColorPickerDialog::class.java.name, "No confirm listener set")
            dismiss()
            return
        }

        // The bitmap is passed to storeBitmap as well as displayed, so sampleColor can read pixels
        // from it.
        Glide.with(this)
            .asBitmap()
            .callback { bitmap: Bitmap -> storeBitmap(bitmap) }
            .load(uri)
            .into((binding as PhotoBinding).photoView)

        (binding as PhotoBinding).confirmButton.setOnClickListener(::onConfirmClick)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putString("uri", uri.toString())
        super.onSaveInstanceState(outState)
    }

    /**
     * After recreation, the URI saved in onSaveInstanceState is restored here, before onResume
     * loads it.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dlg: Dialog = super.onCreateDialog(savedInstanceState)
        savedInstanceState?.also {
            uri = Uri.parse(it.getString("uri"))
        }
        return dlg
    }

    override fun setupViews() {
        (binding as PhotoBinding).photoView.viewTreeObserver.addOnPreDrawListener(
            object : ViewTreeObserver.OnPreDrawListener {
                // One-shot listener: it places the magnifier at the view centre before the first
                // draw, then removes itself.
                override fun onPreDraw(): Boolean {
                    val drawingRect = Rect()
                    (binding as PhotoBinding).photoView.getDrawingRect(drawingRect)
                    onPreDrawCenter(drawingRect.centerX().toFloat(), drawingRect.centerY().toFloat())
                    (binding as PhotoBinding).photoView.viewTreeObserver.removeOnPreDrawListener(this)
                    // Returning false cancels this single frame's draw.
                    return false
                }
            }
        )

        (binding as PhotoBinding).touchArea.setOnTouchListener(this::onImageTouch)
        (binding as PhotoBinding).photoView.setOnMatrixChangeListener(this::onMatrixChange)
        (binding as PhotoBinding).photoView.minimumScale = 1f
        (binding as PhotoBinding).photoView.maximumScale = 10f

        (binding as PhotoBinding).preview.setPreviewColor(previewColor)
    }
}
