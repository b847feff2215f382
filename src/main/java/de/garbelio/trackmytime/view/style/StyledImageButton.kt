package de.garbelio.trackmytime.view.style

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.PorterDuff
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageButton
import style.ActionStyleBinder
import app.cleanup.ThemeManager

class StyledImageButton(
    context: Context, attrs: AttributeSet
) : AppCompatImageButton(context, attrs) {

    init {
        ActionStyleBinder(this) { style ->
            applyStyle(style)
        }
    }

    private fun applyStyle(style: ThemeManager.Style) {
        // The unpressed row is listed first, but its negated state does not match while pressed,
        // so the pressed row still applies. Unpressed icons keep their own colours (a transparent tint leaves them as
        // drawn), pressed ones take the accent.
        val states = arrayOf(
            intArrayOf(-android.R.attr.state_pressed),
            intArrayOf(android.R.attr.state_pressed)
        )
        val colors = intArrayOf(
            Color.TRANSPARENT, style.accent
        )
        imageTintList = ColorStateList(states, colors)
        imageTintMode = PorterDuff.Mode.SRC_ATOP
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        // Dimming to 30% marks the disabled state, since the tint list has no disabled row.
        alpha = if (enabled) 1f else 0.3f
    }

}
