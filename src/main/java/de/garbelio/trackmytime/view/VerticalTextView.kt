/*
 * A TextView that draws its text turned a quarter turn, reading top to bottom or, with bottom
 * gravity, bottom to top. onMeasure swaps the axes and onDraw rotates the canvas to match.
 */
package de.garbelio.trackmytime.view

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.Gravity

import androidx.appcompat.widget.AppCompatTextView

import style.ActionStyleBinder

class VerticalTextView(context: Context, attrs: AttributeSet?) : AppCompatTextView(context, attrs) {

    init {
        ActionStyleBinder(this) {
            setTextColor(it.textColor)
        }
    }
    var topDown: Boolean

    init {
        val gravity = gravity
        // Bottom gravity is changed to top and flips the reading direction.
        if (Gravity.isVertical(gravity) && gravity and Gravity.VERTICAL_GRAVITY_MASK == Gravity.BOTTOM) {
            setGravity(gravity and Gravity.HORIZONTAL_GRAVITY_MASK or Gravity.TOP)
            topDown = false
        } else
            topDown = true
    }

    override fun onDraw(canvas: Canvas) {
        // super.onDraw is not called, so the paint color and state are set by hand.
        paint.color = currentTextColor
        paint.drawableState = drawableState
        canvas.save()

        if (topDown) {
            canvas.translate(width.toFloat(), 0f)
            canvas.rotate(90f)
        } else {
            canvas.translate(0f, height.toFloat())
            canvas.rotate(-90f)
        }

        canvas.translate(compoundPaddingLeft.toFloat(), extendedPaddingTop.toFloat())
        layout.draw(canvas)
        canvas.restore()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Measures with the specs swapped, then reports the result swapped. Text laid out 200 wide
        // and 40 tall yields a view 40 wide and 200 tall.
        super.onMeasure(heightMeasureSpec, widthMeasureSpec)
        setMeasuredDimension(measuredHeight, measuredWidth)
    }
}
