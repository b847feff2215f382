/*
 * Draws a horizontal bar split into equal-width segments, one per palette reference, each filled
 * with that reference's displayColor.
 */
package de.garbelio.trackmytime.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import de.garbelio.trackmytime.model.palette.PaletteRef

class ColorBar(context: Context, attrs: AttributeSet) : View(context, attrs) {

    var paletteRefs: List<PaletteRef>? = null

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        getDrawingRect(drawingRect)
        val size = paletteRefs?.size ?: 0
        // The range includes size, so that last pass finds no reference and returns; the first
        // pass returns the same way when the list is empty or null.
        for (i in 0..size) {
            segmentRect.top = 0f
            segmentRect.bottom = drawingRect.bottom.toFloat()
            // For a 300 px wide view and 3 references, segment 1 spans 100 to 200.
            segmentRect.left = (drawingRect.width() * i / size.toFloat())
            segmentRect.right = (drawingRect.width() * (i + 1) / size.toFloat())
            paint?.color = paletteRefs?.getOrNull(i)?.displayColor ?: return
            paint?.let { canvas.drawRect(segmentRect, it) }
        }
    }

    private val drawingRect = Rect()
    private val segmentRect = RectF()
    private var paint: Paint? = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.BLACK;style = Paint.Style.FILL }
}
