/*
 * Seek bar that tints its progress drawable and thumb with the style's primary colour on each
 * style callback.
 */
package de.garbelio.trackmytime.view.style

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatSeekBar
import style.ActionStyleBinder
import app.cleanup.ThemeManager

class StyledSeekBar(
    context: Context,
    attrs: AttributeSet
) : AppCompatSeekBar(context, attrs) {

    init {
        ActionStyleBinder(this) { style ->
            applyStyle(style)
        }
    }

    private fun applyStyle(style: ThemeManager.Style) {
        // setTint applies a single colour, with no per-state variation.
        progressDrawable.setTint(style.primary)
        thumb.setTint(style.primary)
    }
}
