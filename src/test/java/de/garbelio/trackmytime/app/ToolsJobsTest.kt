/*
 * Exercises the other jobs of ToolsActivity: the auto backup switch and its alarm, export and
 * import through a WebServiceStub, the info, maintenance and database tool dialogs, and sign-in
 * through the browser with AppAuth. Before each test the Drive root property points at drive, and
 * uncaught errors are collected into a synchronized list. stop() closes drive, clears the property
 * and rethrows the first collected error as a failed assertion. start() builds the screen and
 * waits until the auto backup switch is enabled. latestAlert() and confirm() handle both the
 * platform and the AppCompat AlertDialog. The web service tests clear their trackmytime.web
 * properties in finally, whatever the outcome.
 */
package de.garbelio.trackmytime.app

import android.app.AlarmManager
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ActivityInfo
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.ResolveInfo
import android.content.pm.Signature
import net.openid.appauth.AuthorizationManagementActivity
import net.openid.appauth.RedirectUriReceiverActivity
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import app.api.WebClient
import app.cleanup.BackupManager
import com.fenmevik.firestart.storage.RealmStorage
import com.fenmevik.firestart.storage.getConfigValue
import com.fenmevik.firestart.storage.saveConfigValue
import de.garbelio.trackmytime.R
import de.garbelio.trackmytime.model.common.ConfigValue
import de.garbelio.trackmytime.model.common.Image
import de.garbelio.trackmytime.model.tracking.TrackingItem
import de.garbelio.trackmytime.service.AlertRestarter
import dialogs.BackupSourceDialog
import files.FileLocations
import files.StorageFiles
import googledrive.DriveStandIn
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlarmManager
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import webservice.WebServiceStub
import java.io.File

/** The tools screen's jobs besides the Drive transfer (ToolsDriveTest): auto backup, web service backup, the tool dialogs. */
@RunWith(RobolectricTestRunner::class)
class ToolsJobsTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    private val drive = DriveStandIn()
    /**
     * Synchronized because the handler can be called from any thread that throws.
     */
    private val uncaught = java.util.Collections.synchronizedList(ArrayList<Throwable>())

    @Before
    fun setUp() {
        System.setProperty("trackmytime.drive.root", drive.rootUrl())
        // an uncaught error would end the test JVM through the app's crash reporter
        Thread.setDefaultUncaughtExceptionHandler { _, e -> uncaught.add(e) }
    }

    @After
    fun stop() {
        drive.close()
        System.clearProperty("trackmytime.drive.root")
        // Only the first collected error is rethrown, wrapped so the test fails after cleanup has
        // run.
        uncaught.firstOrNull()?.let { throw AssertionError("uncaught in the screen", it) }
    }

    /**
     * The switch is enabled only once the screen is ready, so each test starts from a usable
     * screen.
     */
    private fun start(): ToolsActivity = Robolectric.buildActivity(ToolsActivity::class.java).setup().get().also { tools ->
        await { tools.findViewById<View>(R.id.auto_backup_switch).isEnabled }
    }

    /**
     * Returns the latest dialog as whichever AlertDialog class it is, or null when it is neither.
     */
    private fun latestAlert() = ShadowDialog.getLatestDialog() as? AlertDialog ?: ShadowDialog.getLatestDialog() as? androidx.appcompat.app.AlertDialog

    private fun confirm() {
        await { latestAlert()?.isShowing == true }
        // Both dialog types are handled, each pressing its positive button. Any other dialog is
        // left alone.
        when (val dialog = ShadowDialog.getLatestDialog()) {
            is AlertDialog -> dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
            is androidx.appcompat.app.AlertDialog -> dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        }
        // Runs what the button click posted to the main looper before the test goes on.
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The alarms the screen's own AlarmManager holds. */
    private lateinit var screen: Context
    /**
     * screen must be assigned before this is called; an unset lateinit property throws
     * UninitializedPropertyAccessException.
     */
    private fun alarms() = shadowOf(screen.getSystemService(AlarmManager::class.java)).scheduledAlarms

    @Test
    fun autoBackupSetsAndCancelsTheAlarmAndAsksForExactAlarms() {
        ShadowAlarmManager.setCanScheduleExactAlarms(true)
        // the alarm stays scheduled while the clock runs on (it is not fired here)
        ShadowAlarmManager.setAutoSchedule(false)
        // screen is set to this activity, so alarms() reads this screen's AlarmManager.
        val tools = start().also { screen = it }
        val switch = tools.findViewById<android.widget.CompoundButton>(R.id.auto_backup_switch)

        // Turning the switch on asks a question first, and confirm() accepts it.
        switch.performClick()
        confirm()
        await { alarms().isNotEmpty() }
        // The pending intent behind the single alarm must target AlertRestarter with action
        // BACKUP.
        val backup = shadowOf(alarms().single().operation).savedIntent
        assertEquals(AlertRestarter::class.java.name, backup.component!!.className)
        assertEquals("BACKUP", backup.action)

        // Turning the switch off asks nothing, removes the alarm and stores false.
        switch.performClick()
        await { alarms().isEmpty() }
        // Read with default true, so a preference that was never written fails this check.
        assertFalse(tools.getSharedPreferences("ToolsActivity", Context.MODE_PRIVATE).getBoolean(tools.getString(R.string.pref_key_drive_backup), true))

        // without the exact-alarm permission the switch goes off again and the system setting is opened
        ShadowAlarmManager.setCanScheduleExactAlarms(false)
        switch.performClick()
        confirm()
        // The screen starts the system's exact-alarm request instead of scheduling.
        await { shadowOf(tools).peekNextStartedActivity()?.action == "android.settings.REQUEST_SCHEDULE_EXACT_ALARM" }
        assertFalse(switch.isChecked)
        assertTrue(alarms().isEmpty())
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = "w540dp-h1100dp-xhdpi")
    fun theAutoBackupQuestionLeftByBackLeavesItOffAsCancelDoes() {
        val tools = start().also { screen = it }
        val switch = tools.findViewById<android.widget.CompoundButton>(R.id.auto_backup_switch)

        tap(switch)
        await { latestAlert()?.isShowing == true }
        latestAlert()!!.onBackPressed()
        shadowOf(Looper.getMainLooper()).idle()

        assertFalse(switch.isChecked)
        // Read with default false, so a preference that was never written also passes. The switch
        // and the alarm list are checked separately.
        assertFalse(tools.getSharedPreferences("ToolsActivity", Context.MODE_PRIVATE).getBoolean(tools.getString(R.string.pref_key_drive_backup), false))
        assertTrue(alarms().isEmpty())
    }

    private fun marker() = runBlocking { RealmStorage.getConfigValue("marker")?.value }

    /** Fills the backup dialog's fields (title or id, description) and confirms it. */
    private fun fillBackupDialog(tools: ToolsActivity, vararg texts: String) {
        // Waits for a BackupSourceDialog that is showing, then uses the last such fragment.
        await { tools.supportFragmentManager.fragments.any { it is BackupSourceDialog && it.dialog?.isShowing == true } }
        val dialog = tools.supportFragmentManager.fragments.filterIsInstance<BackupSourceDialog>().last().dialog as AlertDialog
        // Collects the EditTexts of the view tree depth-first, in child order.
        fun edits(v: View): List<EditText> = if (v is EditText) listOf(v) else (v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { edits(g.getChildAt(it)) } }.orEmpty()
        // zip stops at the shorter list, so passing only an id fills the first field and leaves
        // the rest as they are.
        edits(dialog.window!!.decorView).zip(texts).forEach { (edit, text) -> edit.setText(text) }
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun backupGoesToTheWebServiceAndComesBackByIdWithOrWithoutImages() {
        val stub = WebServiceStub().start().apply { pointAppHere() }
        try {
            WebClient.getApi()
            // A picture file in the data directory, stored as an Image, so the export has a
            // picture to carry.
            val picture = File(StorageFiles.getDataDir(context).apply { mkdirs() }, "picture.jpg").apply { writeText("image") }
            runBlocking {
                RealmStorage.storeAll(listOf(Image(Uri.fromFile(picture))))
                RealmStorage.saveConfigValue(ConfigValue("marker", "exported"))
            }
            val tools = start()

            tools.findViewById<View>(R.id.export_button).performClick()
            fillBackupDialog(tools, "Backup", "all of it")
            // The export is done once its id is stored under export-id.
            await { runBlocking { RealmStorage.getConfigValue("export-id")?.value }.isNullOrEmpty().not() }
            // the id as the screen shows it, which a user types in on another device
            val id = tools.findViewById<android.widget.TextView>(R.id.export_id_text).text.toString().removePrefix(tools.getString(R.string.text_last_upload, ""))
            // The id parsed from the screen must equal the stored one. text_last_upload is
            // formatted with an empty argument, so only the label's fixed text is removed.
            assertEquals(runBlocking { RealmStorage.getConfigValue("export-id")!!.value!! }, id)
            // Stripped of path and .tmp, the uploaded names must be exactly the picture and the
            // store file.
            assertEquals(setOf("picture.jpg", "fenmevik.rx"), stub.content(id).files.keys.map { it.substringAfterLast('/').removeSuffix(".tmp") }.toSet())

            runBlocking { RealmStorage.saveConfigValue(ConfigValue("marker", "changed")) }
            // Deleting the picture shows whether the import brings it back.
            picture.delete()
            tools.findViewById<View>(R.id.import_button).performClick()
            fillBackupDialog(tools, id)
            // A normal import restores both the marker and the picture.
            await { marker() == "exported" && picture.exists() }

            // a long press leaves the pictures out
            runBlocking { RealmStorage.saveConfigValue(ConfigValue("marker", "changed again")) }
            picture.delete()
            tools.findViewById<View>(R.id.import_button).performLongClick()
            fillBackupDialog(tools, id)
            await { marker() == "exported" }
            // After the long-press import the marker is back, but the deleted picture is not.
            assertFalse(picture.exists())
        } finally {
            stub.stop()
            listOf("api", "backend", "stream").forEach { System.clearProperty("trackmytime.web.$it") }
        }
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = "w540dp-h1100dp-xhdpi")
    fun aWrongBackupIdShowsTheErrorAndTheScreenStaysUsable() {
        val stub = WebServiceStub().start().apply { pointAppHere() }
        try {
            WebClient.getApi()
            val tools = start()

            tap(tools.findViewById(R.id.import_button))
            // the progress dialog animates without end: frames run only when the clock moves
            org.robolectric.shadows.ShadowChoreographer.setPaused(true)
            fillBackupDialog(tools, "no-such-id")
            // The import ends in an alert whose message is "not found".
            await { latestAlert()?.isShowing == true && shadowOf(latestAlert() as AlertDialog).message == "not found" }
            assertTrue(tools.findViewById<View>(R.id.import_button).isEnabled)
            // Neither the button stays disabled nor a progress dialog stays open after the
            // failure.
            assertTrue(tools.supportFragmentManager.fragments.none { it is app.dialogs.ProgressDialog && it.dialog?.isShowing == true })
        } finally {
            stub.stop()
            listOf("api", "backend", "stream").forEach { System.clearProperty("trackmytime.web.$it") }
        }
    }

    @Test
    fun infoMaintenanceAndDatabaseToolsOpenTheirDialogs() {
        val tools = start()
        tools.findViewById<View>(R.id.info_button).performClick()
        await { latestAlert()?.isShowing == true }
        // The info button shows the explanation text as its dialog message.
        assertEquals(tools.getString(R.string.label_info_why_multiple_apps), shadowOf(ShadowDialog.getLatestDialog() as AlertDialog).message)

        // maintenance, first entry: thumbnails no stored picture uses are removed
        val unused = File(FileLocations.pathOf(FileLocations.root(tools)) + "thumbnails/unused.jpg").apply { parentFile!!.mkdirs(); writeText("x") }
        tools.findViewById<View>(R.id.maintenance_button).performClick()
        await { ShadowDialog.getLatestDialog() is AlertDialog && (ShadowDialog.getLatestDialog() as AlertDialog).listView != null }
        // The toast below marks the end of the maintenance job, after which the file must be gone.
        shadowOf(ShadowDialog.getLatestDialog() as AlertDialog).clickOnItem(0)
        await { ShadowToast.getLatestToast() != null }
        assertFalse(unused.exists())

        tools.findViewById<View>(R.id.database_tools_button).performClick()
        // The database tools list starts with the restore-latest-copy entry.
        await { (ShadowDialog.getLatestDialog() as? AlertDialog)?.listView?.adapter?.getItem(0) == tools.getString(R.string.tools_restore_latest_copy) }
    }

    @Test
    fun aSafetyCopyMadeNowKeepsAProjectAddedAfterTheStartUpCopy() {
        // The first item is stored and a backup copy is made. The second item is stored only after
        // that copy.
        runBlocking { RealmStorage.store(TrackingItem("Knight").apply { isRoot = true }); BackupManager.refreshBackup(context) }
        runBlocking { RealmStorage.store(TrackingItem("Necron Overlord").apply { isRoot = true }) }
        val tools = start()
        // "Make a safety copy now" (entry 1), then "Restore the latest copy" (entry 0)
        for (entry in listOf(1, 0)) {
            // The toast count is taken before each entry, so the wait needs a new done toast and
            // cannot match the previous one.
            val toasts = ShadowToast.shownToastCount()
            tools.findViewById<View>(R.id.database_tools_button).performClick()
            await { (ShadowDialog.getLatestDialog() as? AlertDialog)?.isShowing == true }
            shadowOf(ShadowDialog.getLatestDialog() as AlertDialog).clickOnItem(entry)
            await { ShadowToast.shownToastCount() > toasts && ShadowToast.getTextOfLatestToast() == tools.getString(R.string.tools_task_done) }
        }
        // The second item survives the restore, so the restored copy is the one made from the
        // screen, not the earlier one.
        assertTrue(fromStore { RealmStorage.findAll(TrackingItem::class) }.any { it.name == "Necron Overlord" })
    }

    @Test
    fun browserSignInComesBackToTheScreen() {
        // a browser, which AppAuth opens the sign-in page in
        val browser = PackageInfo().apply {
            // A package with a signature, installed so AppAuth has a browser to choose.
            packageName = "org.example.browser"
            signatures = arrayOf(Signature("0102"))
            applicationInfo = ApplicationInfo().apply { packageName = "org.example.browser" }
        }
        shadowOf(context.packageManager).installPackage(browser)
        shadowOf(context.packageManager).addResolveInfoForIntent(
            Intent(Intent.ACTION_VIEW).addCategory(Intent.CATEGORY_BROWSABLE).setData(Uri.fromParts("http", "", null)),
            ResolveInfo().apply {
                activityInfo = ActivityInfo().apply { packageName = browser.packageName; name = "Browser" }
                // The browser resolves browsable VIEW intents for http and https, which is how a
                // browser is found.
                filter = IntentFilter(Intent.ACTION_VIEW).apply { addCategory(Intent.CATEGORY_BROWSABLE); addDataScheme("http"); addDataScheme("https") }
            })
        val controller = Robolectric.buildActivity(ToolsActivity::class.java).setup()
        val tools = controller.get()
        await { tools.findViewById<View>(R.id.drive_backup_button).isEnabled }

        // a long press signs in through the browser (AppAuth) instead of the Identity API
        tools.findViewById<View>(R.id.drive_backup_button).performLongClick()
        // The intent the long press started is given to AppAuth's management activity, which
        // starts the browser with the sign-in page.
        val manage = Robolectric.buildActivity(AuthorizationManagementActivity::class.java, shadowOf(tools).nextStartedActivity).setup()
        // The state parameter of this page is copied into the redirect, so AppAuth accepts the
        // response.
        val signInPage = shadowOf(manage.get()).nextStartedActivity.data!!

        // the browser comes back on the redirect the code names: the manifest hands it to AppAuth's receiver
        val redirect = Intent(Intent.ACTION_VIEW, Uri.parse("com.googleusercontent.apps.YOUR_CLIENT_ID:/oauth2redirect?code=c&state=" + signInPage.getQueryParameter("state")))
            .addCategory(Intent.CATEGORY_BROWSABLE)
        // The manifest sends the redirect to AppAuth's receiver activity.
        assertEquals(RedirectUriReceiverActivity::class.java.name, context.packageManager.resolveActivity(redirect, 0)!!.activityInfo.name)
        val receiver = Robolectric.buildActivity(RedirectUriReceiverActivity::class.java, redirect).create().get()
        // The receiver forwards the response to the management activity. newIntent with pause and
        // resume delivers it the way the platform would.
        manage.newIntent(shadowOf(receiver).nextStartedActivity).pause().resume()

        // AppAuth returns to the screen with the code, for an upload; the code's exchange at Google (not reachable here) fails
        val back = shadowOf(context as android.app.Application).nextStartedActivity
        assertEquals(ToolsActivity::class.java.name, back.component!!.className)
        // The intent back to the screen carries upload=true.
        assertTrue(back.getBooleanExtra("upload", false))
        controller.newIntent(back)
        // The code exchange fails, and the screen shows the detailed export failure message.
        await { latestAlert()?.isShowing == true && shadowOf(ShadowDialog.getLatestDialog() as AlertDialog).message.startsWith(tools.getString(R.string.dialog_failed_export_detailed)) }
    }
}
