/*
 * Material text input layout that, on each style callback, sets its hint, placeholder and end icon
 * colours to textColor at half opacity.
 */
package de.garbelio.trackmytime.view.style

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import com.google.android.material.textfield.TextInputLayout
import style.ActionStyleBinder
import app.cleanup.ThemeManager

class StyledTextInputLayout(
    context: Context, attrs: AttributeSet
) : TextInputLayout(context, attrs) {

    init {
        bindStyle()
    }

    private fun bindStyle() {
        ActionStyleBinder(this) {
            applyStyle(it)
        }
    }

    private fun applyStyle(style: ThemeManager.Style) {
        // Text color at half opacity
        val colors = intArrayOf(
            (style.textColor and 0x00ffffff) or 0x7f000000,
            (style.textColor and 0x00ffffff) or 0x7f000000
        )
        // Both rows hold the same colour, so every list below stays constant across selection.
        val states = arrayOf(
                intArrayOf(android.R.attr.state_selected),
                intArrayOf(-android.R.attr.state_selected)
        )
        // hintTextColor applies to the floating hint when focused and defaultHintTextColor applies
        // otherwise, so the hint keeps one colour either way.
        hintTextColor = ColorStateList(states, colors)
        placeholderTextColor = ColorStateList(states, colors)
        defaultHintTextColor = ColorStateList(states, colors)
        setEndIconTintList(ColorStateList(states, colors))
    }

}
