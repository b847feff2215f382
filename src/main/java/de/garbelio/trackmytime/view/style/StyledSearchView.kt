/*
 * Search view that recolours its internal children on each style callback: the query text takes
 * textColor, and each known icon gets a tint list that is textHighlight at rest and accent while
 * pressed.
 */
package de.garbelio.trackmytime.view.style

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import de.garbelio.trackmytime.R
import style.ActionStyleBinder
import app.cleanup.ThemeManager

class StyledSearchView(
    context: Context, attrs: AttributeSet
) : SearchView(context, attrs) {

    init {
        bindStyle()
    }

    private fun bindStyle() {
        ActionStyleBinder(this) { style ->
            applyStyle(style)
        }
    }

    private fun applyStyle(style: ThemeManager.Style) {
        val states = arrayOf(
            intArrayOf(-android.R.attr.state_pressed),
            intArrayOf(android.R.attr.state_pressed)
        )
        val colors = intArrayOf(
            style.textHighlight, style.accent
        )
        // Children are looked up by their SearchView ids; a child missing from the inflated layout
        // yields null and is skipped.
        findViewById<TextView>(R.id.search_src_text)?.apply {
            setTextColor(style.textColor)
        }
        // Every icon gets its own ColorStateList built from the same states and colors, so all of
        // them change together with the style.
        findViewById<ImageView>(R.id.search_button)?.apply {
            imageTintList = ColorStateList(states, colors)
        }
        findViewById<ImageView>(R.id.search_close_btn)?.apply {
            imageTintList = ColorStateList(states, colors)
        }
        findViewById<ImageView>(R.id.search_go_btn)?.apply {
            imageTintList = ColorStateList(states, colors)
        }
        findViewById<ImageView>(R.id.search_voice_btn)?.apply {
            imageTintList = ColorStateList(states, colors)
        }
        findViewById<ImageView>(R.id.search_mag_icon)?.apply {
            imageTintList = ColorStateList(states, colors)
        }
    }

}
