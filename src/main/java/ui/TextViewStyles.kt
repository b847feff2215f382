package ui

import android.widget.TextView
import app.cleanup.ThemeManager

/** Gives a text view the current style's text colour, hints at half alpha, as StyledTextView does. */
fun TextView.styleTextView() {
    val style = ThemeManager.loadCurrentStyle() ?: return
    setTextColor(style.textColor)
    setHintTextColor((style.textColor and 0x00ffffff) or 0x7f000000)
}
