/*
 * After a one-second wait, shows a dialog once if any tracking item at any depth is hidden.
 */
package de.garbelio.trackmytime.app

import android.content.Context
import androidx.appcompat.app.AlertDialog
import app.cleanup.ThemeManager
import de.garbelio.trackmytime.R
import kotlinx.coroutines.delay

suspend fun MainActivity.ShowHiddenItemsHintCoroutine() {
    delay(1000)
    // The dialog check runs after the delay and is checked again before showing.
    if(!canShowDialog()) return
    val prefs = getSharedPreferences(javaClass.simpleName, Context.MODE_PRIVATE)
    val boolKey = getString(R.string.hidden_items_hint_shown)
    val builder = AlertDialog.Builder(this, ThemeManager.dialogTheme)
        .setMessage(R.string.hidden_items_hint_message)
        .setPositiveButton(R.string.ignore) { _, i -> }
    if (!prefs.getBoolean(boolKey, false) && canShowDialog()) {
        // Show hint if any item is hidden
        val hasHidden = rootItems.firstOrNull { it.isHidden }
            ?: rootItems.flatMap { it.getAllChildren() }.firstOrNull { it.isHidden }
        if(hasHidden != null) {
            builder.create().show()
        }
        // The flag is set even if nothing was hidden, so the check happens only once.
        val edit = prefs.edit()
        edit.putBoolean(boolKey, true)
        edit.apply()
    }
}
