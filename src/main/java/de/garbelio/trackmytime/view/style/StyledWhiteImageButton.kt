package de.garbelio.trackmytime.view.style

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageButton
import style.ActionStyleBinder
import app.cleanup.ThemeManager

class StyledWhiteImageButton(
    context: Context,
    attrs: AttributeSet
) : AppCompatImageButton(context, attrs){

    init {
        ActionStyleBinder(this) { style ->
            applyStyle(style)
        }
    }

    private fun applyStyle(style: ThemeManager.Style) {
        val states = arrayOf(
                intArrayOf(-android.R.attr.state_pressed),
                intArrayOf(android.R.attr.state_pressed)
        )
        // -1 is 0xFFFFFFFF, opaque white, so unpressed icons are white and pressed ones use the
        // accent.
        val colors = intArrayOf(
            -1, style.accent
        )
        imageTintList = ColorStateList(states, colors)
    }
}
