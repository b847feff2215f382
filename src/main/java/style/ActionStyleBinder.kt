/*
 * Runs an action with a theme style at construction and on every theme store emission while the
 * view is attached. On detach it resets the subject that bounds the takeUntil subscription.
 * ActionStyleObserver feeds each emission back into applyStyle.
 */
package style

import android.view.View
import app.cleanup.ThemeManager
import app.cleanup.ThemeManager.Style
import app.gallery.ResettableSubject

class ActionStyleBinder(view: View?, private val action: (Style) -> Unit) {

    private val scope = ResettableSubject()

    init {
        view?.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {
                ThemeManager.store.takeUntil(scope).subscribe(ActionStyleObserver(this@ActionStyleBinder))
            }

            override fun onViewDetachedFromWindow(v: View) {
                scope.reset()
            }
        })
        // With a null view no listener is added, so only this initial call can run, and only when
        // the store already holds a value.
        if (ThemeManager.store.hasValue()) applyStyle(ThemeManager.currentStyle ?: ThemeManager.store.getValue()!!)
    }

    fun applyStyle(style: Style) {
        // A non-null currentStyle always overrides the style passed in.
        val pStyle = ThemeManager.currentStyle ?: style
        action(pStyle)
    }
}
