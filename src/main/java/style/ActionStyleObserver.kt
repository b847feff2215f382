package style

import app.cleanup.ThemeManager
import app.cleanup.ThemeManager.Style
import observable.Observer

internal class ActionStyleObserver(private val binder: ActionStyleBinder) : Observer {
    override fun onChanged(value: Any?) = updateStyle(value as Style?)

    fun updateStyle(style: Style?) {
        // The !! throws when both currentStyle and the emitted value are null.
        binder.applyStyle(ThemeManager.currentStyle ?: style!!)
    }
}
