/*
 * Caps a RelativeLayout's height at the window height less an XML-configured offset. The parent's
 * height spec is ignored entirely, and the width spec passes through unchanged.
 */
package de.garbelio.trackmytime.view

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.widget.RelativeLayout
import de.garbelio.trackmytime.R.styleable as StyleableIds
import app.gallery.WindowSizes
import app.util.tag

class HeightRestrictedRelativeLayout(context: Context, attrs: AttributeSet) : RelativeLayout(context, attrs) {
    private var heightOffset: Int = 0

    init {

        val attributes = context.obtainStyledAttributes(attrs, StyleableIds.HeightRestrictedRelativeLayout)
        heightOffset =
            attributes.getDimensionPixelOffset(0, 0)
        attributes.recycle()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {

        val screenHeight = WindowSizes.getWindowHeight(this)
        // AT_MOST lets shorter content keep its own height; only taller content is cut to the cap.
        super.onMeasure(
            widthMeasureSpec,
            MeasureSpec.makeMeasureSpec(screenHeight - heightOffset, MeasureSpec.AT_MOST),
        )
        Log.d(tag(), "$measuredWidth:$measuredHeight")
    }
}
