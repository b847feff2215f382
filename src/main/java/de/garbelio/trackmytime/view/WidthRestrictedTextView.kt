package de.garbelio.trackmytime.view

import android.content.Context
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatTextView

import de.garbelio.trackmytime.R

import kotlin.math.max
import kotlin.math.min

/**
 * Keeps the text at least widthOffset narrower than the width the parent offers, while still
 * wrapping to its content.
 */
class WidthRestrictedTextView(context: Context, attrs: AttributeSet?) :  AppCompatTextView(context, attrs) {

    private var widthOffset: Int = 0

    init {
        val array = context.obtainStyledAttributes(attrs, R.styleable.WidthRestrictedTextView)
        widthOffset = array.getDimensionPixelSize(0, 0)
        array.recycle()
    }

    override fun onMeasure(widthSpec: Int, heightSpec: Int) {

        // The first pass only yields the natural width; the second pass remeasures with the
        // smaller limit.
        super.onMeasure(widthSpec, heightSpec)
        // For example, a 300px spec with a 40px offset and 320px of text gives AT_MOST 260. A
        // negative difference is clamped to zero.
        val newWidthSpec =
            MeasureSpec.makeMeasureSpec(
                min(
                    max(0, MeasureSpec.getSize(widthSpec) - widthOffset),
                    measuredWidth
                ), MeasureSpec.AT_MOST
            )

        super.onMeasure(newWidthSpec, heightSpec)
    }
}
