/*
 * Sizes a LinearLayout card so that numColumns cards side by side fill the parent's width less
 * widthOffset. The settings are read from XML attributes once at construction. onMeasure swaps the
 * incoming width spec for an EXACTLY spec built from the best parent width it can find: laid-out
 * width, then measured width, then an estimate from the window.
 */
package de.garbelio.trackmytime.view

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.View
import android.widget.LinearLayout
import de.garbelio.trackmytime.R.styleable as StyleableIds
import app.gallery.WindowSizes
import app.util.tag

class GridCardView(context: Context, attrs: AttributeSet) : LinearLayout(context, attrs) {

    var numColumns = 1
    var widthOffset: Int = 0
    var useFallback: Boolean = true

    init {
        readAttributes(context, attrs)
    }

    /**
     * Index 0 is the column count, 1 the fallback flag and 2 the offset; the TypedArray is
     * recycled only after all three are read.
     */
    private fun readAttributes(context: Context, attrs: AttributeSet) {
        val attributes = context.obtainStyledAttributes(attrs, StyleableIds.GridCardView)

        numColumns = attributes.getInt(0, 1)
        widthOffset = attributes.getDimensionPixelOffset(2, 0)
        useFallback = attributes.getBoolean(1, true)

        attributes.recycle()
    }


    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {

        // 600 applies only when the parent is not a View; a View parent reporting 0 goes on to the
        // fallbacks below.
        var parentWidth = (parent as? View)?.width ?: 600

        if (parentWidth == 0) {

            parentWidth = (parent as? View)?.measuredWidth ?: 0
        }

        // parent not laid out yet: estimate from the window width minus the parent's margins
        if (parentWidth == 0) {

            parentWidth = WindowSizes.getWindowWidth(this)
            val layoutParams = (parent as? View)?.layoutParams
            // Margins are subtracted only when the parent's params are LinearLayout params; any
            // other kind subtracts nothing.
            val parentParams = layoutParams as? LayoutParams
            val parentMargins = parentParams?.let { it.marginStart + it.marginEnd } ?: 0
            parentWidth -= parentMargins

            // With useFallback off, the window estimate is dropped and the original specs are
            // measured unchanged.
            if (useFallback.not()) {

                return super.onMeasure(widthMeasureSpec, heightMeasureSpec)
            }
        }

        // The division truncates: parent width 1000, offset 40 and 3 columns give an exact width
        // of 320.
        super.onMeasure(
            View.MeasureSpec.makeMeasureSpec((parentWidth - widthOffset) / numColumns, View.MeasureSpec.EXACTLY),
            heightMeasureSpec
        )


        Log.d(tag(), "Size: $measuredWidth / $measuredHeight - $parentWidth / $height")
    }
}
