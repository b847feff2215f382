/*
 * Paints a view's background from the theme at construction and on every store emission while the
 * view is attached. On detach it resets the subject that bounds the takeUntil subscription.
 * StyleObserver routes each emission into applyStyle.
 */
package style

import android.view.View
import app.cleanup.ThemeManager
import app.cleanup.ThemeManager.Style
import app.gallery.ResettableSubject

class ViewStyleBinder(private val view: View, private val onStyle: ((Style) -> Int)? = null) {

    private val stateFlow = ResettableSubject()

    init {
        view.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {
                ThemeManager.store.takeUntil(stateFlow).subscribe(StyleObserver(this@ViewStyleBinder))
            }

            override fun onViewDetachedFromWindow(v: View) {
                stateFlow.reset()
            }
        })
        ThemeManager.loadCurrentStyle()?.let { applyStyle(it) }
    }

    fun applyStyle(style: Style) {
        // Without onStyle, the style's background colour is used.
        val color = onStyle?.invoke(style) ?: style.background
        view.setBackgroundColor(color)
    }

}
