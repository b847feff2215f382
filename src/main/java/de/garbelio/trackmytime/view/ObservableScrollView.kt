/*
 * ScrollView that lets a listener replace each vertical scroll step before the base class applies
 * it.
 */
package de.garbelio.trackmytime.view

import android.content.Context
import android.util.AttributeSet
import android.widget.ScrollView

class ObservableScrollView(context: Context, attrs: AttributeSet) : ScrollView(context, attrs) {
    // receives (deltaY, scrollY) and returns the vertical delta to apply
    var onScrollChanged: ((Int, Int) -> Int)? = null
    protected override fun overScrollBy(
        deltaX: Int,
        deltaY: Int,
        scrollX: Int,
        scrollY: Int,
        scrollRangeX: Int,
        scrollRangeY: Int,
        maxOverScrollX: Int,
        maxOverScrollY: Int,
        isTouchEvent: Boolean
    ): Boolean {
        // Only deltaY is replaced by the callback's result. With no callback the original delta
        // passes through unchanged, and a callback that returns 0 cancels that step.
        return super.overScrollBy(
            deltaX,
            onScrollChanged?.invoke(deltaY, scrollY)?.toInt() ?: deltaY,
            scrollX,
            scrollY,
            scrollRangeX,
            scrollRangeY,
            maxOverScrollX,
            maxOverScrollY,
            isTouchEvent
        )
    }
}
