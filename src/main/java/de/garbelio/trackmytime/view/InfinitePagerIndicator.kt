/*
 * Draws a row of nine dots around its centre: the middle dot is larger and uses the theme's
 * primary colour, while the others grow and shrink along a sine curve. attachToPicker hooks up a
 * DiscreteScrollView. Its scroll listener stores the fractional offset in scrollOffset, and its
 * item-changed listener sets the offset back to zero. Both then call invalidate so onDraw
 * repaints. Paint colours are read from ThemeManager when the view is built, and the view's size
 * is fixed by the dot constants.
 */
package de.garbelio.trackmytime.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.yarolegovich.discretescrollview.DiscreteScrollView
import app.cleanup.ThemeManager
import kotlin.math.sin

class InfinitePagerIndicator(context: Context?, attrs: AttributeSet?) :
    View(context, attrs) {
    private val dotRadius = 15
    private val dotCount = 5
    private val sideCount = 2
    private val dotGap = 10
    private val dotPadding = 10
    private var scrollOffset = 0f
    private val activePaint = Paint()
    private val inactivePaint = Paint()

    init {
        initPaints()
    }


    private fun resetScroll(
        indicator: InfinitePagerIndicator,
        indicatorHolder: RecyclerView.ViewHolder?,
        indicatorPosition: Int
    ) {
        // Setting the offset to zero on each item change returns the dot row to its resting layout
        // once the picker settles.
        scrollOffset = 0f
        indicator.invalidate()
    }

    private fun updateScroll(
        indicator: InfinitePagerIndicator,
        currentIndicatorPositionOffset: Float,
        currentIndicatorPosition: Int,
        nextIndicatorPosition: Int,
        currentHolder: RecyclerView.ViewHolder?,
        nextHolder: RecyclerView.ViewHolder?
    ) {
        scrollOffset = currentIndicatorPositionOffset
        indicator.invalidate()
    }

    private fun initPaints() {
        activePaint.style = Paint.Style.FILL
        activePaint.color = (ThemeManager.store.value as ThemeManager.Style?)?.primary ?: Color.BLACK
        activePaint.isAntiAlias = true
        inactivePaint.style = Paint.Style.FILL
        inactivePaint.color = (ThemeManager.store.value as ThemeManager.Style?)?.primaryDark ?: Color.BLACK
        inactivePaint.isAntiAlias = true
    }

    /**
     * With the current constants: (5 + 2*2 - 1) * (10 + 2*10) + 2*10 = 8*30 + 20 = 260 pixels.
     */
    private val calculatedWidth get() = (((dotCount + 2 * sideCount) - 1) * (dotGap + (2 * dotPadding)) + 2 * dotPadding)
    private val dotYCoordinate get() = dotRadius.toFloat()

    fun attachToPicker(itemPicker: DiscreteScrollView) {
        itemPicker.addOnItemChangedListener {viewHolder, position->
            resetScroll(this, viewHolder, position)
        }
        itemPicker.addScrollListener { currentIndicatorPositionOffset, currentIndicatorPosition, nextIndicatorPosition, currentHolder, nextHolder->
            updateScroll(this, currentIndicatorPositionOffset, currentIndicatorPosition, nextIndicatorPosition, currentHolder, nextHolder)
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val dotCenterPosition = (dotCount + 2 * sideCount).toFloat()
        for (i in 0 until dotCenterPosition.toInt()) {
            // Dots sit 30 pixels apart around the horizontal centre, so i = 0 lands 120 pixels
            // left of centre, and the whole row slides by 30 * scrollOffset.
            val x = (width / 2.0f) + (i - (dotCenterPosition - 1) / 2) * (2 * dotPadding + dotGap) + (2 * dotPadding + dotGap) * scrollOffset
            // side dots follow a sine curve shifted by the current scroll offset
            val dotRadius =
                dotPadding * Math.max(0.0, sin((scrollOffset + i) / 8.0f * (1 + dotCenterPosition) / Math.PI))
                    .toFloat()
            // Only index 4 matches. That centre dot is drawn at radius 15 through this.dotRadius,
            // because the local dotRadius shadows the field. At offset 0, dots 0 and 8 get a sine
            // radius of 0 and are not visible.
            val isActiveDot = i.toFloat() == (dotCenterPosition - 1) / 2
            canvas.drawCircle(
                x, dotYCoordinate, if (isActiveDot) this.dotRadius.toFloat() else dotRadius,
                if (isActiveDot) activePaint else inactivePaint
            )
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Ignores the parent's measure specs and always reports 260 by 30 pixels.
        setMeasuredDimension(calculatedWidth, dotRadius * 2)
    }
}
