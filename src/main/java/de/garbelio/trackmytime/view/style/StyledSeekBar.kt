package de.garbelio.trackmytime.view.style

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.y_2
import style.ActionStyleBinder
import app.cleanup.ThemeManager

class StyledSeekBar(
    context: Context,
    attrs: AttributeSet
) : y_2(context, attrs) {

    init {
        ActionStyleBinder(this) { style ->
            applyStyle(style)
        }
    }

    private fun applyStyle(style: ThemeManager.Style) {
        // Tints the existing drawables in place; both the track and the thumb get the primary
        // color.
        progressDrawable.setTint(style.primary)
        thumb.setTint(style.primary)
    }
}
