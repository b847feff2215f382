package app.ui

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Point
import android.graphics.Rect
import android.view.View
import android.view.WindowManager
import android.view.animation.DecelerateInterpolator
import app.gallery.ThumbnailLoader
import de.garbelio.trackmytime.app.MainApplication
import de.garbelio.trackmytime.model.common.Image
import de.garbelio.trackmytime.view.ImageViewer

class ImageZoomer(
    private val context: Context,
    private val imageContainer: View,
    val imageViewer: ImageViewer
) {
    private val imageView = imageViewer.imageView

    // the container stays hidden until an image is opened
    init {
        imageContainer.visibility = View.INVISIBLE
    }

    private var currentAnimator: AnimatorSet? = null
    private var closeListener: ZoomCloseListener? = null

    private fun animateZoomIn(view: View, image: Image) {
        val imageUri = image.imageUri ?: return

        val startBounds = Rect()
        val finalBounds = Rect()
        val globalOffset = Point()

        // Retrieve the image size
        val options = ThumbnailLoader.decodeBounds(context, imageUri)

        // The start bounds are the global visible rectangle of the thumbnail,
        // and the final bounds are the global visible rectangle of the container
        // view. Also set the container view's offset as the origin for the
        // bounds, since that's the origin for the positioning animation
        // properties (X, Y).
        view.getGlobalVisibleRect(startBounds)
        // The container must be visible before measuring, because getGlobalVisibleRect reports
        // nothing useful for an invisible view.
        imageContainer.visibility = View.VISIBLE
        imageContainer.getGlobalVisibleRect(finalBounds, globalOffset)
        // Both rectangles are moved into the container's coordinate space, because View.X and
        // View.Y are relative to the parent.
        startBounds.offset(-globalOffset.x, -globalOffset.y)
        finalBounds.offset(-globalOffset.x, -globalOffset.y)

        // Calculate the start scaling factor (the end scaling factor is always 1.0)
        // and extend the start bounds by that factor on every side.
        val diffRatio = finalBounds.width().toFloat() / finalBounds.height()
        // Assumes the decoded bounds are non-zero; a zero outHeight gives an infinite ratio and a
        // zero outWidth makes the ratio zero.
        val actualRatio = options.outWidth.toFloat() / options.outHeight
        // When the container is relatively wider than the image, the image is height-limited...
        // rather, width-limited: its fitted height is width / ratio. For example, a 1000x800
        // container with a 2:1 image gives 500, plus the container's top offset.
        val imageFinalHeight =
            if (diffRatio < actualRatio) {
                ((finalBounds.width() / actualRatio).toInt() + finalBounds.top).toFloat()
            } else
                finalBounds.height().toFloat()

        // The scale that makes the full container shrink to the thumbnail's width. For example, a
        // 200px thumbnail against min(1000, 500) gives 0.4.
        val startScale: Float = startBounds.width() / Math.min(finalBounds.width().toFloat(), imageFinalHeight)
        val startWidth: Float = startScale * finalBounds.width()
        val deltaWidth: Float = (startWidth - startBounds.width()) / 2
        val startHeight: Float = startScale * finalBounds.height()
        val deltaHeight: Float = (startHeight - startBounds.height()) / 2
        // The start bounds are grown symmetrically so that the scaled container stays centred on
        // the thumbnail. The closing animation reuses these adjusted bounds.
        startBounds.left -= deltaWidth.toInt()
        startBounds.right += deltaWidth.toInt()
        startBounds.top -= deltaHeight.toInt()
        startBounds.bottom += deltaHeight.toInt()

        // Hide the thumbnail and show the zoomed-in view. When the animation
        // begins, it will position the zoomed-in view in the place of the
        // thumbnail.
        view.alpha = 0f
        imageView.visibility = View.VISIBLE

        // Set the pivot point for SCALE_X and SCALE_Y transformations
        // to the top-left corner of the zoomed-in view (the default
        // is the center of the view).
        imageView.pivotX = 0f
        imageView.pivotY = 0f

        // Construct and run the parallel animation of the four translation and
        // scale properties (X, Y, SCALE_X, and SCALE_Y).
        currentAnimator = AnimatorSet().apply {
            play(ObjectAnimator.ofFloat(imageView, View.X, startBounds.left.toFloat(), finalBounds.left.toFloat()))
                .with(ObjectAnimator.ofFloat(imageView, View.Y, startBounds.top.toFloat(), finalBounds.top.toFloat()))
                .with(ObjectAnimator.ofFloat(imageView, View.SCALE_X, startScale, 1f))
                .with(ObjectAnimator.ofFloat(imageView, View.SCALE_Y, startScale, 1f))
            duration = 250
            interpolator = DecelerateInterpolator()
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    // Clearing the reference lets open() and the close listener tell that no
                    // animation is running.
                    currentAnimator = null
                }
                override fun onAnimationCancel(animation: Animator) {
                    currentAnimator = null
                }
            })
            start()
        }

        // Upon clicking the zoomed-in image, it should zoom back down
        // to the original bounds and show the thumbnail instead of
        // the expanded image.
        closeListener = ZoomCloseListener(startBounds, startScale, view)
        imageView.setOnClickListener(closeListener)
    }

    private inner class ZoomCloseListener(
        private val startBounds: Rect,
        private val startScale: Float,
        private val thumbView: View
    ): View.OnClickListener {
        override fun onClick(view: View) {
            // Any running zoom-in is cancelled first, so the two animator sets never fight over
            // the same properties.
            currentAnimator?.cancel()

            // Animate the four positioning/sizing properties in parallel,
            // back to their original values.
            currentAnimator = AnimatorSet().apply {
                play(ObjectAnimator.ofFloat(imageView, View.X, startBounds.left.toFloat()))
                    .with(
                        ObjectAnimator.ofFloat(
                            imageView,
                            View.Y,
                            startBounds.top.toFloat()
                        ))
                    .with(ObjectAnimator.ofFloat(imageView, View.SCALE_X, startScale))
                    .with(ObjectAnimator.ofFloat(imageView, View.SCALE_Y, startScale))
                duration = 250
                interpolator = DecelerateInterpolator()
                addListener(object : AnimatorListenerAdapter() {
                    // End and cancel do the same restore, so the thumbnail becomes visible again
                    // even if the closing animation is interrupted.
                    override fun onAnimationEnd(animation: Animator) {
                        thumbView.alpha = 1f
                        imageView.visibility = View.GONE
                        imageContainer.visibility = View.INVISIBLE
                        currentAnimator = null
                    }
                    override fun onAnimationCancel(animation: Animator) {
                        thumbView.alpha = 1f
                        imageView.visibility = View.GONE
                        imageContainer.visibility = View.INVISIBLE
                        currentAnimator = null
                    }

                })
                start()
            }
        }
    }

    /**
     * Returns true when the back press was consumed, first by the viewer itself and then by
     * zooming out.
     */
    fun handleBack() : Boolean {
        // The screen-on flag is cleared only after the viewer declines the back press, so it is
        // kept while the viewer consumes it.
        if (imageViewer.onBackPressed()) {
            return true
        }
        // allow locking-/sleep-mode to continue
        MainApplication.instance?.currentActivity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

        if (closeListener != null && imageView.visibility == View.VISIBLE) {
            closeListener!!.onClick(imageView)
            return true
        } else
            return false
    }

    fun open(thumbView: View, image: Image) {
        // animateZoomIn also returns early on a missing URI; checking here avoids making the
        // container visible for nothing.
        if (image.imageUri == null)
            return

        imageContainer.visibility = View.VISIBLE
        currentAnimator?.cancel()
        // The zoom starts only after showImage invokes its callback.
        imageViewer.showImage(image) {
            animateZoomIn(thumbView, image)
        }

        // keep Screen on until user decides to zoom out
        MainApplication.instance?.currentActivity?.window?.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    /** Whether an image is shown zoomed in. */
    fun isZoomed(): Boolean = imageContainer.visibility == View.VISIBLE
}
