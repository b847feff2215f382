/*
 * Picks one unseen news entry that fits this app version and shows it in an alert that cannot be
 * cancelled. The entry is recorded as shown, and the OK button stays disabled with a seconds
 * countdown for the entry's delay. Helper filters choose the entry, and the list of shown ids is
 * loaded and saved on the IO dispatcher. Any exception ends the flow without notice.
 */
package de.garbelio.trackmytime.app

import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import app.cleanup.ThemeManager
import de.garbelio.trackmytime.R
import de.garbelio.trackmytime.web.response.VersionResponse
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import kotlinx.coroutines.Dispatchers

internal suspend fun MainActivity.showNewsDialog(news: List<VersionResponse.NewsEntry>) {
    try {
        // show news
        val shownNews = withContext(Dispatchers.IO) { LoadShownNewsCoroutine()() }
        // Entries are kept only if their id is unseen, their minVersion is absent or at most 842,
        // and their whenVersion is absent or exactly 842; after sorting, the first entry wins.
        val toShow = news
            .asSequence()
            .filter { isNotSeen(shownNews, it) }
            .filter { isMinVersionSupported(it) }
            .filter { isWhenVersionCurrent(it) }
            .sortedWith(WhenVersionComparator())
            .firstOrNull()

        if (toShow == null) return
        if (canShowDialog().not()) return

        val alert = AlertDialog.Builder(this@showNewsDialog, ThemeManager.dialogTheme)
            .setTitle(toShow.title ?: "?")
            .setMessage(toShow.text ?: "?")
            .setCancelable(false)
            .setPositiveButton(R.string.ok, ::ignoreClick)
            .create()

        alert.show()
        // Only a positive delay disables the button, so a null or zero delay leaves it usable at
        // once.
        if ((toShow.delay ?: -1) > 0) {
            alert.getButton(DialogInterface.BUTTON_POSITIVE).isEnabled = false
            alert.getButton(DialogInterface.BUTTON_POSITIVE).alpha = 0.5f
        }
        try {
            withContext(Dispatchers.IO) { SaveShownNewsCoroutine(shownNews, toShow)() }
        } catch (ex: Exception) {
            // a failed save must not keep the dialog from becoming closable
        }
        // A delay of 2500 shows 2, then 1, then 0, one second apart, before the button is
        // re-enabled; the label is the remaining time in whole seconds, rounded down.
        var remainingMillis = toShow.delay ?: 0
        while (remainingMillis > 0) {
            val remainingSeconds = remainingMillis / 1000
            alert.getButton(DialogInterface.BUTTON_POSITIVE).text = "$remainingSeconds"
            delay(1000)
            remainingMillis -= 1000
        }
        alert.getButton(DialogInterface.BUTTON_POSITIVE).text = getString(R.string.ok)
        alert.getButton(DialogInterface.BUTTON_POSITIVE).isEnabled = true
        alert.getButton(DialogInterface.BUTTON_POSITIVE).alpha = 1f
    } catch (ex: Exception) {
        // errors while showing the news are ignored
    }
}

private fun MainActivity.isNotSeen(shown: List<String>, entry: VersionResponse.NewsEntry): Boolean = shown.contains(entry.id).not()

private fun MainActivity.isMinVersionSupported(entry: VersionResponse.NewsEntry): Boolean = (entry.minVersion ?: 842) <= 842

private fun MainActivity.isWhenVersionCurrent(entry: VersionResponse.NewsEntry): Boolean {
    return (entry.whenVersion == null || entry.whenVersion == 842)
}

/**
 * The handler does nothing itself; the positive button still closes the dialog, as AlertDialog
 * does by default.
 */
private fun ignoreClick(di: DialogInterface, i: Int) {}
