package de.garbelio.trackmytime.view.items

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.view.ViewGroup
import style.ActionStyleBinder
import util.dpToPx

/**
 * Round 24 dp marker that the sprue locator places on a bit's position in a sprue image; it takes
 * the accent colour of the current style.
 */
class StyledSwatchView(context: Context) : View(context) {

    init {
        val size = dpToPx(context, 24f).toInt()
        layoutParams = ViewGroup.LayoutParams(size, size)
        ActionStyleBinder(this) { style ->
            background = GradientDrawable().apply {
                shape = GradientDrawable.OVAL
                setColor(style.accent)
                setStroke(dpToPx(context, 2f).toInt(), style.accent2)
            }
        }
    }
}
