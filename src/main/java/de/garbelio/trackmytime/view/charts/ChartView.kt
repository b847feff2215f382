/*
 * Draws up to seven bars of a copied list and turns touches into scrolling and bar callbacks.
 * setDataset and each scroll pass through the shownX setter, which clamps the start of the window
 * and redraws. Drag distance moves shownX by whole bar widths, barAt maps a touch x to a bar, and
 * onDraw scales the bars against the largest visible value only.
 */
package de.garbelio.trackmytime.view.charts

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import app.cleanup.ThemeManager
import chart.ChartBar
import kotlin.math.max
import kotlin.math.min

/**
 * Bar chart of ChartBars, maxVisibleBars at a time starting at bar shownX; a horizontal drag
 * scrolls, a tap or long press on a bar reports it.
 */
class ChartView(context: Context, attrs: AttributeSet?) : View(context, attrs) {
    private var bars: List<ChartBar> = emptyList()
    val maxVisibleBars = 7
    var shownX = 0
        set(value) {
            // Keeps the window inside the list. With 10 bars the range is 0..3. With 5 bars, min
            // gives -2 and max lifts it to 0, so a short list always starts at 0.
            field = max(0, min(value, bars.size - maxVisibleBars))
            postInvalidate()
        }
    private var clickListener: ((View, ChartBar) -> Unit)? = null
    private var longClickListener: ((View, ChartBar) -> Unit)? = null
    private val barPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.GRAY; textAlign = Paint.Align.CENTER }
    private var scrollRest = 0f

    private val gestures = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
        // Claiming the down event makes onTouchEvent return true, so the view keeps receiving the
        // rest of the gesture.
        override fun onDown(e: MotionEvent) = true
        override fun onSingleTapUp(e: MotionEvent): Boolean {
            val bar = barAt(e.x) ?: return false
            clickListener?.invoke(this@ChartView, bar)
            return true
        }
        override fun onLongPress(e: MotionEvent) {
            barAt(e.x)?.let { longClickListener?.invoke(this@ChartView, it) }
        }
        override fun onScroll(e1: MotionEvent?, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
            scrollRest += distanceX
            val step = barWidth()
            // These are the whole bars scrolled so far, and toInt truncates toward zero. With a
            // bar width of 100 and scrollRest 250, two bars move and 50 stays. With -150, one bar
            // goes back and -50 stays.
            val bars = (scrollRest / step).toInt()
            if (bars != 0) {
                scrollRest -= bars * step
                shownX += bars
            }
            return true
        }
    })

    fun setDataset(bars: List<ChartBar>) {
        this.bars = ArrayList(bars)
        // Reassigning runs the setter, which clamps the old start to the new list size.
        shownX = shownX
        postInvalidate()
    }

    fun setOnClickListener(listener: (View, ChartBar) -> Unit) {
        clickListener = listener
    }

    fun setOnLongClickListener(listener: (View, ChartBar) -> Unit) {
        longClickListener = listener
    }

    /**
     * At least 1, so the divisions in barAt and onScroll stay finite while the view has zero
     * width.
     */
    private fun barWidth() = max(1f, width.toFloat() / maxVisibleBars)

    /**
     * A touch past the last bar gives an index that getOrNull turns into null, so no listener is
     * called.
     */
    private fun barAt(x: Float): ChartBar? = bars.getOrNull(shownX + (x / barWidth()).toInt())

    override fun onTouchEvent(event: MotionEvent): Boolean = gestures.onTouchEvent(event) || super.onTouchEvent(event)

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val shown = bars.drop(shownX).take(maxVisibleBars)
        // Nothing is drawn when no bar is visible or none is above 0. This also keeps maxValue
        // above 0 for the division below.
        val maxValue = shown.maxOfOrNull { it.value }?.takeIf { it > 0f } ?: return
        val w = barWidth()
        textPaint.textSize = w / 6
        // the labels take the style's text colour, as the screen's other texts do
        textPaint.color = ThemeManager.loadCurrentStyle()?.textColor ?: Color.GRAY
        // Three text heights are kept free above the bars for value labels, and three below for
        // bar labels.
        val labelSpace = textPaint.textSize * 3
        val chartHeight = height - 2 * labelSpace
        shown.forEachIndexed { i, bar ->
            barPaint.color = if (bar.index == 0) 0xFF3593F1.toInt() else 0xFF1E6BB8.toInt()
            // A bar at half of maxValue starts halfway down the chart area; the largest visible
            // bar reaches up to labelSpace.
            val top = labelSpace + chartHeight * (1 - bar.value / maxValue)
            canvas.drawRect(i * w + w * 0.1f, top, (i + 1) * w - w * 0.1f, labelSpace + chartHeight, barPaint)
            bar.valueLabel?.let { canvas.drawText(it, i * w + w / 2, top - textPaint.textSize / 2, textPaint) }
            bar.label?.split("\n")?.forEachIndexed { line, text ->
                canvas.drawText(text.trim(), i * w + w / 2, height - labelSpace + (line + 1) * textPaint.textSize * 1.2f, textPaint)
            }
        }
    }
}
