package app.ui

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.cleanup.ThemeManager

/**
 * Gives a text view, or every text view inside a container, the current style's text colour.
 * Without a stored style the views keep their colours.
 */
object ViewStyler {

    fun style(view: View) {
        val style = ThemeManager.loadCurrentStyle() ?: return
        applyTextColor(view, style.textColor)
    }

    fun apply(view: View) = style(view)

    private fun applyTextColor(view: View, color: Int) {
        if (view is TextView) view.setTextColor(color)
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) applyTextColor(view.getChildAt(i), color)
        }
    }
}
