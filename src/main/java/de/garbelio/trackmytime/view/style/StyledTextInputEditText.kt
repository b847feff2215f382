/*
 * Material text input field that, on each style callback, uses the full textColor for its text,
 * accent for the selection highlight, and a half-opacity copy of textColor for its hint, compound
 * icons and background.
 */
package de.garbelio.trackmytime.view.style

import android.content.Context
import android.content.res.ColorStateList
import android.os.Build
import android.util.AttributeSet
import com.google.android.material.textfield.TextInputEditText
import style.ActionStyleBinder
import app.cleanup.ThemeManager

class StyledTextInputEditText(
    context: Context, attrs: AttributeSet
) : TextInputEditText(context, attrs) {

    init {
        ActionStyleBinder(this) {
            applyStyle(it)
        }
    }

    private fun applyStyle(style: ThemeManager.Style) {
        // Text color at half opacity, for hint, icons and background
        val colors = intArrayOf(
            (style.textColor and 0x00ffffff) or 0x7f000000,
            (style.textColor and 0x00ffffff) or 0x7f000000
        )
        setTextColor(style.textColor)
        setHighlightColor(style.accent)
        setHintTextColor(colors[0])

        val states = arrayOf(
                intArrayOf(android.R.attr.state_selected),
                intArrayOf(-android.R.attr.state_selected)
        )
        // Compound drawable tint lists exist only from API 23; both state rows share one colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            compoundDrawableTintList = ColorStateList(states, colors)

        // Tints the existing background drawable in place with the half-opacity colour and assigns
        // it back.
        val drawable = background.apply {
            setTint(colors[0])
        }
        background = drawable
    }

}
