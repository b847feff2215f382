package de.garbelio.trackmytime.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageButton

/**
 * A AppCompatImageButton as tall as it is wide.
 */
class SquareImageButton(context: Context, attrs: AttributeSet?) : AppCompatImageButton(context, attrs) {

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, widthMeasureSpec)
    }
}
