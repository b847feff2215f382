/*
 * Title text view that takes textHighlight from each style callback, falls back to black when no
 * style is current, and offers cached setters that skip redundant colour and text updates.
 */
package de.garbelio.trackmytime.view.style

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import style.ActionStyleBinder
import app.cleanup.ThemeManager

class StyledTitleTextView(context: Context, attrs: AttributeSet) : 
    AppCompatTextView(context, attrs) {

    var disableAutoColor: Boolean = false

    /**
     * Starts at 0, so assigning 0 as the first value never reaches setTextColor.
     */
    var cachedColor: Int = 0
        set(value) {
            if (field != value) setTextColor(value).also { field = value }
        }

    var cachedText: String = ""
        set(value) {
            if (field != value) setText(value).also { field = value }
        }

    init {
            bindStyle()
    }

    private fun bindStyle() {
        if (disableAutoColor) return
        
        ActionStyleBinder(this){ style ->
            applyStyle(style)
        }
        if (ThemeManager.currentStyle == null)
            setTextColor(Color.BLACK)
    }

    private fun applyStyle(style: ThemeManager.Style) {
        // Checked on every callback, so setting the flag after construction stops any further
        // recolouring.
        if (disableAutoColor) return
        setTextColor(style.textHighlight)
    }

}
