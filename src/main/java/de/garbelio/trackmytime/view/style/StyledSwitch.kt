/*
 * Switch with a fixed minimum width; on each style callback it sets its text to textColor and
 * tints its thumb primary when checked and grey otherwise, and disabling also dims it.
 */
package de.garbelio.trackmytime.view.style

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import androidx.appcompat.widget.SwitchCompat
import androidx.core.graphics.drawable.DrawableCompat
import style.ActionStyleBinder
import app.cleanup.ThemeManager
import util.ViewUtils

open class StyledSwitch(
    context: Context,
    attrs: AttributeSet
) : SwitchCompat(context, attrs) {

    init {
        // The width is given as 60 dp and converted to whole pixels.
        switchMinWidth = ViewUtils.dpToPx(context, 60f).toInt()

        ActionStyleBinder(this) { style ->
            applyStyle(style)
        }
    }

    private fun applyStyle(style: ThemeManager.Style) {
        setTextColor(style.textColor)
        // The empty state row matches every state, so it must stay after the checked row, or the
        // thumb would never turn primary.
        DrawableCompat.setTintList(
            thumbDrawable, ColorStateList(
                arrayOf(
                    intArrayOf(android.R.attr.state_checked),
                    intArrayOf()
                ),
                intArrayOf(style.primary, 0xFF808080.toInt())
            )
        )
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        alpha = if (enabled) 1f else 0.35f
    }
}
