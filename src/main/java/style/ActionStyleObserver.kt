/*
 * Passes theme store emissions to an ActionStyleBinder; a null emission throws unless currentStyle
 * is set.
 */
package style

import app.cleanup.ThemeManager
import app.cleanup.ThemeManager.Style
import io.reactivex.rxjava3.functions.Consumer

internal class ActionStyleObserver(private val binder: ActionStyleBinder) : Consumer<Any> {
    override fun accept(value: Any) = updateStyle(value as Style?)

    fun updateStyle(style: Style?) {
        binder.applyStyle(ThemeManager.currentStyle ?: style!!)
    }
}
