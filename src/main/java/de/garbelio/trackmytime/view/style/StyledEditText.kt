/*
 * Edit text that, on each style callback, uses the full textColor for its text and a half-opacity
 * copy for its hint and background tint.
 */
package de.garbelio.trackmytime.view.style

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText
import style.ActionStyleBinder
import app.cleanup.ThemeManager

class StyledEditText(
    context: Context, attrs: AttributeSet
) : AppCompatEditText(context, attrs) {

    init {
        ActionStyleBinder(this) {
            applyStyle(it)
        }
    }

    private fun applyStyle(style: ThemeManager.Style) {
        // Text color at half opacity, for hint and background tint
        val colors = intArrayOf(
            (style.textColor and 0x00ffffff) or 0x7f000000,
            (style.textColor and 0x00ffffff) or 0x7f000000
        )
        setTextColor(style.textColor)
        // The masking keeps textColor's RGB and forces alpha to 0x7F whatever it was, e.g.
        // 0xFF212121 becomes 0x7F212121.
        setHintTextColor(colors[0])

        // Both rows hold the same colour, so selection never changes the tint.
        val states = arrayOf(
                intArrayOf(android.R.attr.state_selected),
                intArrayOf(-android.R.attr.state_selected)
        )
        backgroundTintList = ColorStateList(states, colors)
    }

}
