package tutorial

import android.content.Context
import android.view.View
import androidx.appcompat.app.AlertDialog

/**
 * One step of the step-by-step hints: runs step only while condition holds and the step has not
 * been done before; step calls done once the user has seen it, and it is not offered again.
 * Returns null when nothing was shown, so a caller can try the next step instead.
 */
fun Context.tutorialStep(condition: Boolean, key: String, step: (done: () -> Unit) -> Unit): Unit? {
    val prefs = getSharedPreferences("tutorial", Context.MODE_PRIVATE)
    if (!condition || prefs.getBoolean(key, false)) return null
    step { prefs.edit().putBoolean(key, true).apply() }
    return Unit
}

/** Shows a hint about the anchor view; onDismiss runs when the user closes it. */
fun Context.showHint(text: String, anchor: View?, onDismiss: () -> Unit) {
    anchor?.let { it.requestRectangleOnScreen(android.graphics.Rect(0, 0, it.width, it.height)) }
    AlertDialog.Builder(this)
        .setMessage(text)
        .setPositiveButton(android.R.string.ok, null)
        .setOnDismissListener { onDismiss() }
        .show()
}
