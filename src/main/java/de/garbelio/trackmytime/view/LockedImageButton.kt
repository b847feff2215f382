/*
 * Image button tinted from the current ThemeManager style through ActionStyleBinder. While locked
 * is true, which is the default, it refuses requests to scroll it onto the screen.
 */
package de.garbelio.trackmytime.view

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Rect
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageButton
import style.ActionStyleBinder
import app.cleanup.ThemeManager

class LockedImageButton(context: Context, attrs: AttributeSet?) : AppCompatImageButton(context, attrs) {
    var locked = true
    init {
        observeStyle()
    }

    private fun observeStyle() {
        // tint: highlight color normally, accent color while pressed
        ActionStyleBinder(this) { style: ThemeManager.Style ->
            val statesList = arrayOf(
                intArrayOf(-android.R.attr.state_pressed),
                intArrayOf(android.R.attr.state_pressed)
            )
            val color: IntArray = intArrayOf(
                style.textHighlight,
                style.accent)
            // ColorStateList takes the first state set that matches, so an unpressed button gets
            // textHighlight and a pressed one gets accent.
            imageTintList = ColorStateList(statesList, color)
        }
    }

    // while locked, the button never asks its parents to scroll it into view
    override fun requestRectangleOnScreen(rectangle: Rect?, immediate: Boolean): Boolean {
        return if(locked) false
        else super.requestRectangleOnScreen(rectangle, immediate)
    }
}
