/*
 * Sizes a RecyclerView whose height, when restricted, is estimated from the adapter's row count.
 * The estimate is clamped by the window height less heightOffset, by maxHeight and, when
 * autoShrink is off, by a first-pass height. onMeasured receives the first-pass height, which
 * comes from a pass capped at the window height.
 */
package de.garbelio.trackmytime.view

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView
import de.garbelio.trackmytime.R.styleable as StyleableIds
import app.events.HeaderFooterRecyclerAdapter
import app.gallery.WindowSizes
import kotlin.math.max
import kotlin.math.min

class HeightRestrictedRecyclerView(context: Context, attrs: AttributeSet) : RecyclerView(context, attrs),
    ConstrainedView {
    var restricted = true
    var autoShrink = true
    override var onMeasured: ((Int, Int) -> Unit)? = null

    override var maxHeight: Int = Int.MAX_VALUE

    var heightOffset: Int = 0

    init {

        val attributes = context.obtainStyledAttributes(attrs, StyleableIds.HeightRestrictedRecyclerView)
        heightOffset =
            attributes.getDimensionPixelOffset(0, 0)
        attributes.recycle()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val screenHeight = WindowSizes.getWindowHeight(this)

        if (onMeasured != null) {
            super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(screenHeight, MeasureSpec.AT_MOST))
        }


        if (restricted) {
            // These hold the AT_MOST pass's results when onMeasured is set; otherwise they are
            // whatever this view last measured.
            val newHeight = measuredHeight
            val newWidth = measuredWidth
            var targetHeight = when (val recyclerAdapter = adapter) {

                is HeaderFooterRecyclerAdapter -> {

                    val itemCount = recyclerAdapter.itemCount
                    if (newWidth <= 0 || itemCount <= 0) {

                        0
                    } else {

                        // The estimate is the row height times the number of items, for example
                        // 100 × 25 = 2500.
                        recyclerAdapter.rowHeight() * itemCount
                    }
                }

                else -> 0
            }

            // no estimate from the adapter: fall back to a regular measure pass
            if (newWidth == 0 || targetHeight == 0) {

                super.onMeasure(widthMeasureSpec, heightMeasureSpec)
                targetHeight = measuredHeight
            }

            onMeasured?.invoke(measuredWidth, newHeight)

            // With a window of 2000, offset 200 and an estimate of 2500, this gives 1800. With
            // autoShrink off and a first pass of 1900, the result is 1900, and a maxHeight of 1500
            // then gives 1500.
            val calculatedHeight = min(screenHeight - heightOffset, targetHeight)
            val calculatedHeight1 = if (autoShrink) calculatedHeight else max(newHeight, calculatedHeight)
            val calculatedHeight2 = min(calculatedHeight1, maxHeight)
            setMeasuredDimension(measuredWidth, calculatedHeight2)
        } else if (onMeasured == null) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        }
    }
}
