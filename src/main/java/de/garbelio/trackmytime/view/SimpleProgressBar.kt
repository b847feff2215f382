/*
 * Draws one rectangle from the left edge whose width follows progress, and redraws whenever
 * progress is set.
 */
package de.garbelio.trackmytime.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import app.cleanup.ThemeManager

/** A flat bar filled to progress percent (0-100) in the style's accent colour. */
class SimpleProgressBar(context: Context, attrs: AttributeSet?) : View(context, attrs) {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    var progress: Float = 0f
        set(value) {
            field = value
            invalidate()
        }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        paint.color = ThemeManager.loadCurrentStyle()?.accent ?: 0xFF57A4A1.toInt()
        // Progress outside 0-100 is clamped: 150 fills the full width and -5 fills none, while 40
        // on a view 300 wide fills 120.
        canvas.drawRect(0f, 0f, width * progress.coerceIn(0f, 100f) / 100f, height.toFloat(), paint)
    }
}
