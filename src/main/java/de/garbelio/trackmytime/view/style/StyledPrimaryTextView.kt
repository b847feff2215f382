package de.garbelio.trackmytime.view.style

import android.content.Context
import android.util.AttributeSet
import compat.DrawableUtils
import de.garbelio.trackmytime.R
import style.ActionStyleBinder
import app.cleanup.ThemeManager

class StyledPrimaryTextView(
    context: Context, attrs: AttributeSet
) : BufferedTextView(context, attrs) {

    init {
        bindStyle()
    }

    private fun bindStyle() {
        ActionStyleBinder(this) { style ->
            applyStyle(style)
        }
        // When no theme is current, the dark primary resource color is used instead.
        if (ThemeManager.currentStyle == null)
            setTextColor(DrawableUtils.getColor(context, R.color.dark_primary))
    }

    private fun applyStyle(style: ThemeManager.Style) {
        // Primary text uses the style's primary color rather than its text color; a dark style's
        // primary is too dark for its ground, so there it uses the accent.
        setTextColor(if (style.isDark) style.accent else style.primary)
    }
}
