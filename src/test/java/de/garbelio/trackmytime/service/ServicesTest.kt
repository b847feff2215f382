/*
 * Robolectric tests that run the app's background paths end to end: backup and reminder alarms,
 * Drive and web service transfers, paint-set sharing, restoring a database safety copy,
 * missing-paint reports and crash reporting. Drive traffic goes to a DriveStandIn named by
 * trackmytime.drive.root. Web traffic goes to a WebServiceStub inside withStub. Each test's
 * finally or @After clears the properties it set, so no endpoint carries over to the next test.
 * Blocking calls run through onIo on their own thread, and waitFor polls for the outcome. Tests
 * that store a marker config value look for it after the round trip.
 */
package de.garbelio.trackmytime.service

import android.app.AlarmManager
import android.app.NotificationManager
import android.content.Context
import android.net.Uri
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import androidx.preference.PreferenceManager
import app.cleanup.FailSafeBackup
import app.backup.DriveBackup
import app.backup.ReminderScheduler
import app.api.WebClient
import com.fenmevik.firestart.storage.Realm
import com.fenmevik.firestart.storage.RealmStorage
import com.fenmevik.firestart.storage.getConfigValue
import com.fenmevik.firestart.storage.saveConfigValue
import de.garbelio.trackmytime.R
import de.garbelio.trackmytime.app.download
import de.garbelio.trackmytime.app.upload
import de.garbelio.trackmytime.model.common.Image
import de.garbelio.trackmytime.model.inventory.PaintSet
import de.garbelio.trackmytime.model.common.ConfigValue
import googledrive.DriveStandIn
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import dialogs.DatabaseToolsDialog
import app.dialogs.MissingColorFragment
import de.garbelio.trackmytime.app.waitFor
import network.BackupApi
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlarmManager
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.time.Duration
import webservice.WebServiceStub
import android.app.job.JobScheduler
import android.os.Bundle
import org.acra.ACRA
import org.acra.config.CoreConfiguration
import org.acra.sender.JobSenderService
import org.acra.sender.SendingConductor
import org.acra.util.IOUtils
import util.StorageUtils

@RunWith(RobolectricTestRunner::class)
class ServicesTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    private val drive = DriveStandIn()

    @Before
    fun allowExactAlarms() {
        // Set before every test, so the shadow AlarmManager allows any exact alarm a scheduler
        // asks for.
        ShadowAlarmManager.setCanScheduleExactAlarms(true)
    }

    @After
    fun stop() {
        drive.close()
        System.clearProperty("trackmytime.drive.root")
    }

    @Test
    fun backupAlarmReachesAlertRestarterAndBacksUpToDrive() {
        System.setProperty("trackmytime.drive.root", drive.rootUrl())
        // The marker is written into the database so the uploaded copy can be recognised by its
        // bytes later.
        runBlocking { RealmStorage.saveConfigValue(ConfigValue("marker", "backed up")) }
        val prefs = context.getSharedPreferences("ToolsActivity", Context.MODE_PRIVATE)
        // Drive backup is switched on in the "ToolsActivity" preferences, not the default ones.
        prefs.edit().putBoolean(context.getString(R.string.pref_key_drive_backup), true).apply()
        DriveBackup().rescheduleNextBackup(context, immediate = true)

        // Fires the PendingIntent of the next scheduled alarm directly instead of waiting for its
        // time.
        shadowOf(context.getSystemService(AlarmManager::class.java)).peekNextScheduledAlarm()!!.operation!!.send()
        // the backup waits for the sign-in on the (paused) clock, so the clock is moved on
        val end = System.currentTimeMillis() + 30_000
        // Polls until pref_last_drive_backup is set or 30 s of real time have passed. Each round
        // moves the main looper one second ahead and sleeps 50 ms so the backup's other threads
        // can run.
        while (prefs.getLong("pref_last_drive_backup", 0L) == 0L && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            Thread.sleep(50)
        }
        // single() also asserts that exactly one file named fenmevik.rx.tmp reached the drive.
        val copy = drive.files.values.single { it.meta.get("name").asString == "fenmevik.rx.tmp" }
        // ISO-8859-1 maps every byte to one character, so the marker text can be found inside
        // binary database content.
        assertTrue(String(copy.content, Charsets.ISO_8859_1).contains("backed up"))
    }

    @Test
    fun reminderAlarmReachesAlertRestarterAndPostsTheReminder() {
        PreferenceManager.getDefaultSharedPreferences(context).edit()
            .putInt(context.getString(R.string.preference_alert_time), 24 * 60).apply()
        ReminderScheduler(context).scheduleIn(0, 1, true)

        val alarm = shadowOf(context.getSystemService(AlarmManager::class.java)).peekNextScheduledAlarm()
        alarm!!.operation!!.send()
        shadowOf(Looper.getMainLooper()).idle()

        val notifications = shadowOf(context.getSystemService(NotificationManager::class.java)).allNotifications
        // Firing the alarm must post exactly one notification.
        assertEquals(1, notifications.size)
    }

    /** Runs block on another thread while the main looper, where the transfers report, keeps going. */
    private fun <T> onIo(block: suspend () -> T): T {
        // Stays null until the thread finishes; runCatching keeps a thrown exception so getOrThrow
        // rethrows it on the calling thread.
        var result: Result<T>? = null
        Thread { result = runCatching { runBlocking { block() } } }.start()
        waitFor { result != null }
        return result!!.getOrThrow()
    }

    /** Runs block against the web service stand-in, with the app's hosts pointed at it. */
    private fun withStub(block: (WebServiceStub) -> Unit) {
        val stub = WebServiceStub().start().apply { pointAppHere() }
        try {
            block(stub)
        } finally {
            stub.stop()
            // Runs whether or not block threw, so no test inherits the api, backend or stream host
            // properties.
            listOf("api", "backend", "stream").forEach { System.clearProperty("trackmytime.web.$it") }
        }
    }

    @Test
    fun backupGoesToTheWebServiceFileByFileAndComesBackById() = withStub {
        val api = BackupApi(context, WebClient.getApi())
        val dir = File(context.cacheDir, "export").apply { mkdirs() }
        val files = listOf(File(dir, "a.jpg").apply { writeText("image") }, File(dir, "fenmevik.rx").apply { writeText("database") })
        // Both files go up with the same two-line description; distinct().single() asserts that
        // they share one contentId.
        val id = onIo { files.map { api.upload(it, "My backup\nall of it").contentId }.distinct().single() }

        val received = HashMap<String, String>()
        // The callback returns true and records each received file's text under its name.
        onIo { api.download(id!!, false) { _, _, _, name, path -> received[name] = File(path).readText(); true } }
        assertEquals(mapOf("a.jpg" to "image", "fenmevik.rx" to "database"), received)
    }

    @Test
    fun paintSetIsSharedWithItsPictureAndFetchedById() = withStub { stub ->
        val picture = File(context.cacheDir, "set.png").apply { writeBytes(byteArrayOf(1, 2, 3)) }
        val set = PaintSet().apply { name = "Starter"; add(Image(Uri.fromFile(picture))) }
        onIo { WebClient.getApi().upload(set, "me@example.org") { _, _, _ -> } }

        // getPaintSets(0) must return exactly one set, the one just shared, and its uuid is the id
        // used below.
        val id = onIo { WebClient.getApi().getPaintSets(0) }.single().uuid!!
        // The set's one picture must be stored as the only file of that content.
        assertEquals(1, stub.content(id).files.size)
        assertEquals("Starter", onIo { WebClient.getApi().download(id) }!!.name)
    }

    @Test
    fun databaseToolsRestoreTheLatestSafetyCopy() {
        runBlocking { RealmStorage.saveConfigValue(ConfigValue("marker", "safe")) }
        // The safety copy is taken between the "safe" and "changed" writes, so restoring it must
        // bring "safe" back.
        runBlocking { FailSafeBackup.createFailSafeCopy(Realm.defaultFile()) }
        runBlocking { RealmStorage.saveConfigValue(ConfigValue("marker", "changed")) }
        val screen = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()

        DatabaseToolsDialog().showDialog(screen)
        // Picks the first entry of the tools list; the toast that follows signals that the restore
        // has finished.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0)
        waitFor { ShadowToast.getLatestToast() != null }
        assertEquals("safe", runBlocking { RealmStorage.getConfigValue("marker")?.value })
    }

    @Test
    fun aMissingPaintIsReportedToTheWebService() = withStub { stub ->
        val screen = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val report = MissingColorFragment()
        report.showMissingBarcodes(screen, "4011")
        shadowOf(Looper.getMainLooper()).idle()
        report.binding.brandInput.setText("Citadel")
        // The quotes check that the name survives JSON encoding unchanged.
        report.binding.nameInput.setText("Mephiston \"Red\"")
        report.binding.submitButton.performClick()
        waitFor { stub.crashReports().isNotEmpty() }

        val sent = com.google.gson.JsonParser.parseString(stub.crashReports().single()).asJsonObject
        assertEquals(listOf("Mephiston \"Red\"", "Citadel", "4011"), listOf("name", "brand", "barcode").map { sent.get(it).asString })
        // The reportId sent to the service must also be the only entry kept under paint_reports.
        assertEquals(listOf(sent.get("reportId").asString), runBlocking { app.cleanup.ConfigStore.getList("paint_reports") })
    }

    @Test
    fun crashGoesThroughAcraToTheWebServiceAndTheLocalLog() = withStub { stub ->
        // ACRA as MainApplication sets it up keeps the report and leaves its sending to a job
        ACRA.errorReporter.handleSilentException(IllegalStateException("tools crash"))
        // The last pending job for JobSenderService is taken, as earlier reports may still be
        // queued.
        val job = context.getSystemService(JobScheduler::class.java).allPendingJobs
            .last { it.service.className == JobSenderService::class.java.name }

        // what the job does in ACRA's own process: every sender the app registers gets the report
        val extras = Bundle(job.extras)
        // Runs the sending in this process, with the ACRA configuration read back from the job's
        // "acraConfig" extra.
        SendingConductor(context, IOUtils.deserialize(CoreConfiguration::class.java, extras.getString("acraConfig"))!!).sendReports(false, extras)
        assertTrue(stub.crashReports().single().contains("tools crash"))
        // The same report must also appear as a .crash file in the app's storage directory.
        val log = File(StorageUtils.getDirectory(context)).listFiles()!!.single { it.name.endsWith(".crash") }
        assertTrue(log.readText().contains("tools crash"))
    }
}
