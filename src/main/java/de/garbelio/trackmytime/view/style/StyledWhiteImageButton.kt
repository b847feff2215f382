/*
 * Image button whose icon tint follows the pressed state: each style callback installs a tint list
 * that is transparent at rest and accent while pressed.
 */
package de.garbelio.trackmytime.view.style

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.PorterDuff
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
        // Unpressed icons keep their own colours (a transparent tint leaves them as drawn), pressed ones take the accent.
        val colors = intArrayOf(
            Color.TRANSPARENT, style.accent
        )
        // A pressed button fails the negated first row and falls through to the accent row.
        imageTintList = ColorStateList(states, colors)
        // SRC_ATOP keeps the tint inside the icon's opaque pixels.
        imageTintMode = PorterDuff.Mode.SRC_ATOP
    }
}
