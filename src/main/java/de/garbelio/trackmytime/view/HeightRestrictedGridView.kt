/*
 * Measures a GridView twice: once capped at the window height less heightOffset, to learn its
 * content height, and once with the parent's spec, to settle the width. The capped height is
 * passed to onMeasured and then clipped to maxHeight as the final height.
 */
package de.garbelio.trackmytime.view

import android.content.Context
import android.util.AttributeSet
import android.widget.GridView
import de.garbelio.trackmytime.R.styleable as StyleableIds
import app.gallery.WindowSizes
import kotlin.math.min

class HeightRestrictedGridView(context: Context, attrs: AttributeSet) : GridView(context, attrs), ConstrainedView {


    override var maxHeight: Int = Integer.MAX_VALUE
    override var onMeasured: ((Int, Int) -> Unit)? = null
    var heightOffset: Int? = null

    init {

        val attributes = context.obtainStyledAttributes(attrs, StyleableIds.HeightRestrictedGridView)
        heightOffset = attributes.getDimensionPixelOffset(0, 0)
        attributes.recycle()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val screenHeight = WindowSizes.getWindowHeight(this)

        val target = screenHeight - (heightOffset ?: 0)
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(target, MeasureSpec.AT_MOST))

        // The capped height is saved before the second pass overwrites measuredHeight; onMeasured
        // receives it before the maxHeight clip.
        val newHeight = measuredHeight
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        onMeasured?.invoke(measuredWidth, newHeight)
        setMeasuredDimension(measuredWidth, min(maxHeight, newHeight))
    }
}
