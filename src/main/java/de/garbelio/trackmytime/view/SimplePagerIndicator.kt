/*
 * Draws a centred row of dots for a DiscreteScrollView: attachTo copies the page count and current
 * item, then redraws on every item change, and onDraw reads the theme colours again on each draw.
 */
package de.garbelio.trackmytime.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import com.yarolegovich.discretescrollview.DiscreteScrollView
import app.cleanup.ThemeManager

/** One dot per page of the attached picker; the dot of the current page is drawn active. */
class SimplePagerIndicator(context: Context, attrs: AttributeSet?) : View(context, attrs) {
    private val dotRadius = 10f
    private val dotGap = 30f
    private var pageCount = 0
    private var currentPage = 0
    private val activePaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val inactivePaint = Paint(Paint.ANTI_ALIAS_FLAG)

    fun attachTo(picker: DiscreteScrollView) {
        picker.addOnItemChangedListener { _, position ->
            pageCount = picker.adapter?.itemCount ?: 0
            currentPage = position
            invalidate()
        }
        pageCount = picker.adapter?.itemCount ?: 0
        currentPage = picker.currentItem
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val style = ThemeManager.loadCurrentStyle()
        activePaint.color = style?.primary ?: Color.BLACK
        inactivePaint.color = style?.primaryDark ?: Color.GRAY
        // Centres the row: with 3 pages on a view 200 wide, start is 100 - 2 * 30 / 2 = 70, so the
        // dots sit at 70, 100 and 130.
        val start = width / 2f - (pageCount - 1) * dotGap / 2f
        for (i in 0 until pageCount) {
            canvas.drawCircle(start + i * dotGap, height / 2f, dotRadius, if (i == currentPage) activePaint else inactivePaint)
        }
    }
}
