/*
 * Backs up the store to Google Drive from ToolsActivity and restores it, with the app pointed at
 * the DriveStandIn in drive through the system property trackmytime.drive.root. A config value
 * named marker is written, backed up, changed, and then restored, so the restore shows in the
 * store. After each test the property is cleared and drive closed, so later tests do not reach it.
 */
package de.garbelio.trackmytime.app

import android.content.Context
import android.os.Looper
import com.fenmevik.firestart.storage.RealmStorage
import com.fenmevik.firestart.storage.getConfigValue
import com.fenmevik.firestart.storage.saveConfigValue
import de.garbelio.trackmytime.R
import de.garbelio.trackmytime.model.common.ConfigValue
import googledrive.DriveStandIn
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The tools screen's Google Drive backup and restore. */
@RunWith(RobolectricTestRunner::class)
class ToolsDriveTest {
    private val drive = DriveStandIn()

    @get:org.junit.Rule
    val noUncaught = TrackScreens.NoUncaught()

    /**
     * Runs after every test, whether it passed or failed.
     */
    @After
    fun stop() {
        drive.close()
        System.clearProperty("trackmytime.drive.root")
    }

    private fun marker() = runBlocking { RealmStorage.getConfigValue("marker")?.value }

    @Test
    fun backUpToDriveAndRestore() {
        System.setProperty("trackmytime.drive.root", drive.rootUrl())
        // The value the restore must bring back.
        runBlocking { RealmStorage.saveConfigValue(ConfigValue("marker", "backed up")) }
        val tools = Robolectric.buildActivity(ToolsActivity::class.java).setup().get()
        val prefs = tools.getSharedPreferences("ToolsActivity", Context.MODE_PRIVATE)

        tools.findViewById<android.view.View>(R.id.drive_backup_button).performClick()
        // The backup counts as done once its time is stored in the screen's preferences. 0 is the
        // default, meaning no backup yet.
        await { prefs.getLong("pref_last_drive_backup", 0L) > 0L }
        assertTrue(drive.files.values.any { it.meta.get("name").asString == "fenmevik.rx.tmp" })

        runBlocking { RealmStorage.saveConfigValue(ConfigValue("marker", "changed")) }
        tools.findViewById<android.view.View>(R.id.drive_import_button).performClick()
        // Idling lets the click show the confirmation dialog, whose positive button starts the
        // import.
        shadowOf(Looper.getMainLooper()).idle()
        (ShadowDialog.getLatestDialog() as android.app.AlertDialog).getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick()
        // the import reopens the store after its last file and again after all files; each pass ends with a message
        val ends = setOf(tools.getString(R.string.new_dialog_done), tools.getString(R.string.dialog_import_failed))
        fun ended() = ShadowDialog.getShownDialogs().count { d -> (d as? android.app.AlertDialog)?.let { shadowOf(it).message?.toString() } in ends }
        // Both must hold: marker back at "backed up", and exactly two end messages shown.
        await { marker() == "backed up" && ended() == 2 }
    }
}
