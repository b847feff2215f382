/*
 * Limits a ScrollView's height in one of three ways, checked in order. A positive measureMax wins
 * outright. An offset of zero with no listener caps the height at a fraction of the physical
 * display. Otherwise it measures against the window height, reports that height to onMeasured and
 * clips to the window height less the offset and to maxHeight.
 */
package de.garbelio.trackmytime.view

import android.content.Context
import android.graphics.Point
import android.util.AttributeSet
import android.widget.ScrollView
import de.garbelio.trackmytime.R.styleable as StyleableIds
import app.gallery.WindowSizes
import kotlin.math.min

class HeightRestrictedScrollView(context: Context, attrs: AttributeSet) : ScrollView(context, attrs), ConstrainedView {

    /**
     * Any value above zero overrides every other limit in onMeasure.
     */
    var measureMax: Int = 0
    override var onMeasured: ((Int, Int) -> Unit)? = null
    override var maxHeight: Int = Integer.MAX_VALUE

    private val displaySize = Point()

    /**
     * Fraction of the real display height used as the cap; it defaults to half.
     */
    private var heightRatio: Float = 0.5f
    var heightOffset: Int? = null

    init {

        val attributes = context.obtainStyledAttributes(attrs, StyleableIds.HeightRestrictedScrollView)
        heightRatio = attributes.getFloat(0, 0.5f)
        heightOffset = attributes.getDimensionPixelOffset(1, 0)
        attributes.recycle()
    }

    override fun onMeasure(
        widthMeasureSpec: Int,
        heightMeasureSpec: Int,
    ) {

        if (measureMax > 0) {

            return super.onMeasure(
                widthMeasureSpec,
                MeasureSpec.makeMeasureSpec(measureMax, MeasureSpec.AT_MOST),
            )
        }

        when {
            // no offset and no listener: cap the height at a fraction of the display height
            heightOffset?.let { it == 0 } == true && onMeasured == null -> {

                super.onMeasure(widthMeasureSpec, heightMeasureSpec)
                // getRealSize gives the full physical display height, not the window height used
                // in the other branch.
                display.getRealSize(displaySize)
                // The product check requires both heights to be positive. With a display of 2400
                // and a ratio of 0.5, content measuring 1500 is cut to 1200; maxHeight plays no
                // part in this branch.
                if (displaySize.y * measuredHeight > 0 && measuredHeight > displaySize.y * heightRatio) {

                    setMeasuredDimension(measuredWidth, (displaySize.y * heightRatio).toInt())
                }

            }

            else -> {

                val screenHeight = WindowSizes.getWindowHeight(this)
                super.onMeasure(
                    widthMeasureSpec,
                    MeasureSpec.makeMeasureSpec(WindowSizes.getWindowHeight(this), MeasureSpec.AT_MOST),
                )
                // The height measured against the window is saved before the second pass replaces
                // measuredHeight.
                val scrollHeight = measuredHeight
                super.onMeasure(widthMeasureSpec, heightMeasureSpec)

                onMeasured?.invoke(measuredWidth, scrollHeight)

                setMeasuredDimension(
                    measuredWidth,
                    min(
                        maxHeight,
                        min(measuredHeight, screenHeight - (heightOffset ?: 0)),
                    ),
                )
            }
        }
    }
}
