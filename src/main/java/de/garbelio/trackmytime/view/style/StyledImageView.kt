/*
 * Image view whose icon tint follows the pressed state: each style callback installs a tint list
 * that is transparent at rest and the style's accent while pressed.
 */
package de.garbelio.trackmytime.view.style

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.PorterDuff
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import style.ActionStyleBinder
import app.cleanup.ThemeManager

class StyledImageView(
    context: Context, attrs: AttributeSet
) : AppCompatImageView(context, attrs) {


    init {
        ActionStyleBinder(this) {
            applyStyle(it)
        }
    }

    private fun applyStyle(style: ThemeManager.Style) {
        // Unpressed icons keep their own colours (a transparent tint leaves them as drawn), pressed ones take the accent.
        val states = arrayOf(
            intArrayOf(-android.R.attr.state_pressed),
            intArrayOf(android.R.attr.state_pressed)
        )
        val colors = intArrayOf(
            Color.TRANSPARENT, style.accent
        )
        // The first matching row wins; a pressed view fails the negated first row and gets the
        // accent.
        imageTintList = ColorStateList(states, colors)
        // SRC_ATOP confines the tint to the icon's opaque pixels, so a pressed icon keeps its
        // shape.
        imageTintMode = PorterDuff.Mode.SRC_ATOP
    }

}
