/*
 * Check box created on a context wrapped with ThemeManager.dialogStyleRes; on each style callback
 * its text and hint take textColor and its box is tinted with primary.
 */
package de.garbelio.trackmytime.view.style

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import androidx.appcompat.view.ContextThemeWrapper
import androidx.appcompat.widget.AppCompatCheckBox
import style.ActionStyleBinder
import app.cleanup.ThemeManager

class StyledCheckBox(
    context: Context,
    attrs: AttributeSet
) : AppCompatCheckBox(ContextThemeWrapper(context, ThemeManager.dialogStyleRes), attrs) {

    init {
        ActionStyleBinder(this) {
            applyStyle(it)
        }
    }


    private fun applyStyle(style: ThemeManager.Style) {
        setTextColor(style.textColor)
        setHintTextColor(style.textColor)
        // valueOf gives one colour for every state, checked or not.
        buttonTintList = ColorStateList.valueOf(style.primary)
    }

}
