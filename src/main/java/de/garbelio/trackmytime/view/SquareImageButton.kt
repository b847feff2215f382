package de.garbelio.trackmytime.view

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageButton

/**
 * A AppCompatImageButton as tall as it is wide.
 */
class SquareImageButton(context: Context, attrs: AttributeSet?) : AppCompatImageButton(context, attrs) {

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, widthMeasureSpec)
    }

    /**
     * Fills the button with the colour of a paint; a second colour (not 0) runs as a gradient
     * from the first.
     */
    fun setColors(color: Int, color2: Int) {
        background = if (color2 == 0) GradientDrawable().apply { setColor(color) }
        else GradientDrawable(GradientDrawable.Orientation.TL_BR, intArrayOf(color, color2))
    }

    /** Shows a picked colour (colour pickers' preview). */
    fun setPreviewColor(color: Int) {
        setColors(color, 0)
    }
}
