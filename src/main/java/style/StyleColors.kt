package style

import android.graphics.Color
import app.cleanup.ThemeManager

/** Colours derived from the current style. */
object StyleColors {
    /** Background of a selected row: the style's dark primary. */
    val selectedColor: Int get() = ThemeManager.store.value?.primaryDark ?: Color.BLACK
}
