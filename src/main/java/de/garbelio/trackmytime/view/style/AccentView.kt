/*
 * Paints a plain view's background with the accent colour of the current style; the constructor
 * hands applyStyle to ActionStyleBinder, and that callback is the only path that calls it.
 */
package de.garbelio.trackmytime.view.style

import android.content.Context
import android.util.AttributeSet
import android.view.View
import style.ActionStyleBinder
import app.cleanup.ThemeManager

class AccentView(
    context: Context, attrs: AttributeSet
) : View(context, attrs) {

    init {
        ActionStyleBinder(this) {
            applyStyle(it)
        }
    }

    private fun applyStyle(style: ThemeManager.Style) {
        applyBackground(style)
    }

    private fun applyBackground(style: ThemeManager.Style) {
        setBackgroundColor(style.accent)
    }

}
