/*
 * Button that rebuilds its text colours, compound icon tint and pressed background from each
 * ThemeManager.Style passed to the callback registered with ActionStyleBinder in the constructor.
 */
package de.garbelio.trackmytime.view.style

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.StateListDrawable
import android.os.Build
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatButton
import style.ActionStyleBinder
import style.StyleDrawables
import app.cleanup.ThemeManager

class StyledButton(
    context: Context,
    attrs: AttributeSet
) : AppCompatButton(context, attrs) {

    init {
        ActionStyleBinder(this) { style ->
            applyStyle(style)
        }
    }

    private fun applyStyle(style:ThemeManager.Style) {
        val states = arrayOf(
            intArrayOf(android.R.attr.state_pressed),
            intArrayOf(-android.R.attr.state_pressed,android.R.attr.state_enabled),
            intArrayOf(-android.R.attr.state_pressed,-android.R.attr.state_enabled)
        )
        // Rows pair up with states: pressed uses textColor, enabled at rest uses textHighlight,
        // and disabled uses textHighlight with the top alpha bit cleared, so an alpha of 0xFF
        // becomes 0x7F.
        val colors = intArrayOf(style.textColor,style.textHighlight, style.textHighlight and 0x7fffffff)
        setTextColor(ColorStateList(states,colors))
        // Compound drawable tint lists exist only from API 23, so on older devices the icons stay
        // untinted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            compoundDrawableTintList = ColorStateList(states,colors)

        val sld = StateListDrawable().apply {
            // Leaving a state fades over 150 ms, while entering one is instant.
            setExitFadeDuration(150)
            setEnterFadeDuration(0)
            addState(intArrayOf(android.R.attr.state_pressed), StyleDrawables.createMirroredLayer())
            addState(intArrayOf(-android.R.attr.state_pressed), StyleDrawables.createLayeredDrawable())
        }
        background = sld
    }

}
