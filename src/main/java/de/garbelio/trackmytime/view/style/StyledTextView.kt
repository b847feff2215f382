/*
 * Buffered text view that, on each style callback, sets its text to textColor and its hint to the
 * same colour at half opacity.
 */
package de.garbelio.trackmytime.view.style

import android.content.Context
import android.util.AttributeSet
import style.ActionStyleBinder
import app.cleanup.ThemeManager

class StyledTextView(
    context: Context, attrs: AttributeSet
) : BufferedTextView(context, attrs) {

    init {
        ActionStyleBinder(this) { style ->
            applyStyle(style)
        }
    }

    private fun applyStyle(style: ThemeManager.Style) {
        setTextColor(style.textColor)
        // For example, 0xFF000000 becomes 0x7F000000.
        setHintTextColor((style.textColor and 0x00ffffff) or 0x7f000000)
    }

}
