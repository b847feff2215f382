package app.ui

import android.view.View
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import java.util.WeakHashMap

/**
 * A coroutine scope tied to a view: work launched in it is cancelled when the view is detached
 * from its window. The next call after that gives a fresh scope.
 */
object ViewScopes {
    private val scopes = WeakHashMap<View, CoroutineScope>()

    fun of(view: View): CoroutineScope = synchronized(scopes) {
        scopes.getOrPut(view) {
            val scope = MainScope()
            view.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
                override fun onViewAttachedToWindow(v: View) {}

                override fun onViewDetachedFromWindow(v: View) {
                    synchronized(scopes) { scopes.remove(v) }
                    v.removeOnAttachStateChangeListener(this)
                    scope.cancel()
                }
            })
            scope
        }
    }
}

val View.viewScope: CoroutineScope get() = ViewScopes.of(this)
