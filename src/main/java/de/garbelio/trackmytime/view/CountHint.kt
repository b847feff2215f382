/*
 * Shows a count badge that hides itself for counts of zero or below, shows 1 to 9 as a digit and
 * shows anything larger as "9+". Its background and text colour come from the theme style through
 * a binder set up at construction.
 */
package de.garbelio.trackmytime.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import app.cleanup.ThemeManager
import style.ActionStyleBinder
import style.StyleDrawables

class CountHint(context: Context, attrs: AttributeSet?) : AppCompatTextView(context, attrs) {

    /**
     * For example, 0 or -3 hides the view, 7 shows "7" and 12 shows "9+".
     */
    fun setCount(count: Int) {
        if (count <= 0) {
            visibility = View.GONE
            text = "0"
        } else {
            text = if (count <= 9) {
                "" + count
            } else {
                """9+"""
            }
            visibility = View.VISIBLE
        }
    }

    init {
        // The lambda receives a style and applies a bordered circle background and the style's
        // highlight colour to the text.
        ActionStyleBinder(this) { style: ThemeManager.Style ->
            background = StyleDrawables.createCircleWithBorder()
            setTextColor(style.textHighlight)
        }

    }
}
