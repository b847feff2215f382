/*
 * Drives the settings screen under Robolectric and checks what each preference change leads to:
 * the app locale, the stored colour style, cache cleanup, the reminder alarm and notification, and
 * the palette-sync and picture jobs reached from the drawer buttons. Each test starts
 * SettingsActivity through start(), then changes a preference by committing to the default
 * SharedPreferences or by clicking views and dialogs. Work done on the main thread is drained by
 * idling its looper, and anything finished elsewhere is awaited by polling with waitFor.
 * ModelCache and the application locales are process-wide, so they are cleared before and reset
 * after each test to keep one test's state out of the next.
 */
package de.garbelio.trackmytime.app

import android.app.AlarmManager
import android.content.Context
import android.os.Looper
import android.widget.TimePicker
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.os.LocaleListCompat
import androidx.preference.PreferenceManager
import app.cleanup.ConfigStore
import app.cleanup.InventoryHolder
import app.databinding.DrawerButtonsBinding
import com.fenmevik.firestart.storage.RealmStorage
import de.garbelio.trackmytime.model.inventory.InventoryItem
import de.garbelio.trackmytime.model.inventory.Product
import de.garbelio.trackmytime.model.inventory.Stash
import de.garbelio.trackmytime.model.palette.PaletteEntry
import de.garbelio.trackmytime.model.palette.PaletteRef
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.cleanup.ThemeManager
import app.dialog.TimePreferenceDialog
import de.garbelio.trackmytime.R
import de.garbelio.trackmytime.preferences.TimePreference
import de.garbelio.trackmytime.storage.ModelCache
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlarmManager
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowDialog

/** Settings: language, colour style and the daily reminder time, as the preference screen changes them. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w540dp-h1100dp-xhdpi")
class SettingsTest {

    @Before
    fun clearCaches() {
        // ModelCache is reached as an object, so its contents outlive a single test; clearing it
        // keeps models stored by an earlier test from showing up here.
        ModelCache.clearAll()
    }

    @After
    fun resetLocale() {
        // An empty locale list means the app follows the system language, which
        // theAutomaticLanguageFollowsTheSystemLanguage expects to find when it starts.
        AppCompatDelegate.setApplicationLocales(LocaleListCompat.getEmptyLocaleList())
    }

    private fun start(): SettingsActivity {
        val settings = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        // setup() runs the activity up to resumed; idling then runs whatever those callbacks
        // posted to the main looper, before a test looks at fragments or stores.
        shadowOf(Looper.getMainLooper()).idle()
        return settings
    }

    /**
     * single() throws if there is no SettingsFragment or more than one, so a test fails at once
     * instead of reading the wrong fragment.
     */
    private fun SettingsActivity.fragment() = supportFragmentManager.fragments.filterIsInstance<SettingsFragment>().single()

    @Test
    fun choosingAColourStyleAppliesAndStoresIt() {
        val settings = start()
        val prefs = PreferenceManager.getDefaultSharedPreferences(settings)

        // commit() rather than apply(), so the value is written before the next line runs.
        prefs.edit().putString(settings.getString(R.string.settings_select_style), settings.getString(R.string.pref_style_mint)).commit()
        // ConfigStore is read through a suspending call, so the test polls until a list exists
        // under "pref_styles" instead of counting on one looper idle.
        waitFor { runBlocking { ConfigStore.getList("pref_styles") } != null }

        // The same value must appear in three places: the loaded style, the "style.primary" int
        // preference and, as a decimal string, the first entry of the stored list.
        assertEquals(-16736096, ThemeManager.loadCurrentStyle()?.primary)
        assertEquals(-16736096, prefs.getInt("style.primary", 0))
        assertEquals("-16736096", runBlocking { ConfigStore.getList("pref_styles") }?.first())
    }

    @Test
    fun switchingCleanupOnDeletesTheCachedImages() {
        val settings = start()
        // A file written to cacheDir before the switch is flipped; its disappearance is the only
        // effect checked.
        val cached = java.io.File(settings.cacheDir, "stale.jpg").apply { writeBytes(byteArrayOf(1, 2, 3)) }

        PreferenceManager.getDefaultSharedPreferences(settings).edit().putBoolean(settings.getString(R.string.settings_clean), true).commit()
        // Polled, because the deletion need not have happened by the time commit() returns.
        waitFor { !cached.exists() }

        assertTrue(!cached.exists())
    }

    @Test
    fun choosingALanguageSetsTheAppLocaleAndSpanishAsksFirst() {
        val settings = start()
        val prefs = PreferenceManager.getDefaultSharedPreferences(settings)
        val key = settings.getString(R.string.settings_select_language)

        prefs.edit().putString(key, "de").commit()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("de", AppCompatDelegate.getApplicationLocales().toLanguageTags())

        // Spanish is not applied straight away: the locale stays "de" until the positive button of
        // the dialog that appears is clicked.
        prefs.edit().putString(key, "es").commit()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("de", AppCompatDelegate.getApplicationLocales().toLanguageTags())
        (ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog)
            .getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Only after the confirm click and an idle does the locale become "es".
        assertEquals("es", AppCompatDelegate.getApplicationLocales().toLanguageTags())
    }

    @Test
    fun theAutomaticLanguageFollowsTheSystemLanguage() {
        val settings = start()
        // With no language stored yet, the locale list is empty, meaning the system language.
        assertTrue(AppCompatDelegate.getApplicationLocales().isEmpty)
        val prefs = PreferenceManager.getDefaultSharedPreferences(settings)
        val key = settings.getString(R.string.settings_select_language)

        // A concrete language is set first, so the later switch to "auto" is a real change away
        // from it.
        prefs.edit().putString(key, "de").commit()
        shadowOf(Looper.getMainLooper()).idle()
        prefs.edit().putString(key, "auto").commit()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(AppCompatDelegate.getApplicationLocales().isEmpty)
    }

    @Test
    fun theChosenLanguageIsSetAgainWhenTheAppStarts() {
        val app = org.robolectric.RuntimeEnvironment.getApplication()
        // The language is stored through the application context before any activity exists, so
        // only the activity's start can apply it.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString(app.getString(R.string.settings_select_language), "de").commit()

        start()

        assertEquals("de", AppCompatDelegate.getApplicationLocales().toLanguageTags())
    }

    /** Picks the reminder time (minutes since midnight) in the settings' time dialog. */
    private fun pickReminderTime(settings: SettingsActivity, time: Int): TimePreference {
        val preference = settings.fragment().findPreference<TimePreference>(settings.getString(R.string.preference_alert_time))!!
        preference.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // last() takes the newest dialog fragment, in case an earlier one is still held.
        val dialog = settings.supportFragmentManager.fragments.filterIsInstance<TimePreferenceDialog>().last()
        val picker = dialog.dialog!!.findViewById<TimePicker>(R.id.time_picker)
        // Minutes since midnight are split into hour and minute: 1439 gives 1439 / 60 = 23 and
        // 1439 % 60 = 59.
        picker.hour = time / 60
        picker.minute = time % 60
        (dialog.dialog as androidx.appcompat.app.AlertDialog).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        // The idle lets the positive button's handling finish so the preference holds the new
        // time.
        shadowOf(Looper.getMainLooper()).idle()
        return preference
    }

    @Test
    fun settingTheReminderTimeStoresItAndSchedulesTheReminder() {
        // Makes the alarm manager report that exact alarms may be scheduled, so the permission
        // check doesn't block scheduling during the test.
        ShadowAlarmManager.setCanScheduleExactAlarms(true)
        val settings = start()
        val preference = pickReminderTime(settings, 23 * 60 + 59)

        assertEquals(23 * 60 + 59, preference.getTime())
        // The summary shows the stored minutes as hours and minutes, 1439 giving "23:59".
        assertEquals("23:59", preference.summary)
        val alarms = shadowOf(settings.getSystemService(Context.ALARM_SERVICE) as AlarmManager).scheduledAlarms
        assertTrue(alarms.isNotEmpty())
    }

    @Test
    fun theReminderTimeDialogOutlivesARotationWithItsTitle() {
        // The controller is kept so the activity can be recreated, as on a rotation; the dialog
        // fragment must come back showing, title included.
        val controller = Robolectric.buildActivity(SettingsActivity::class.java).setup()
        shadowOf(Looper.getMainLooper()).idle()
        controller.get().fragment().findPreference<TimePreference>(controller.get().getString(R.string.preference_alert_time))!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        controller.recreate()
        shadowOf(Looper.getMainLooper()).idle()

        val dialog = controller.get().supportFragmentManager.fragments.filterIsInstance<TimePreferenceDialog>().single().dialog!!
        assertTrue(dialog.isShowing)
        // The title is compared with the default English text.
        assertEquals("Reminder time", dialog.findViewById<TextView>(androidx.appcompat.R.id.alertTitle).text.toString())
    }

    @Test
    fun theReminderShowsOnlyUntilTheTimePickedInTheSettings() {
        ShadowAlarmManager.setCanScheduleExactAlarms(true)
        val settings = start()
        /** The reminder's alarm goes off now: whether it posts the reminder. */
        fun reminded(): Boolean {
            app.backup.ReminderScheduler(settings).scheduleIn(0, 1, true)
            // Instead of moving the clock forward, the next scheduled alarm's PendingIntent is
            // sent directly.
            shadowOf(settings.getSystemService(AlarmManager::class.java)).peekNextScheduledAlarm()!!.operation!!.send()
            shadowOf(Looper.getMainLooper()).idle()
            // Any notification counts, and the shadow keeps every notification posted so far, so
            // once one has been posted, later calls also return true.
            return shadowOf(settings.getSystemService(android.app.NotificationManager::class.java)).allNotifications.isNotEmpty()
        }

        pickReminderTime(settings, 0)
        // 00:00 has passed, but in the day's first minute
        val minute = java.util.GregorianCalendar().let { it.get(java.util.Calendar.HOUR_OF_DAY) * 60 + it.get(java.util.Calendar.MINUTE) }
        assertEquals(minute == 0, reminded())
        // 23:59 is the day's last minute, so the current time is never after it and the reminder
        // must be posted.
        pickReminderTime(settings, 23 * 60 + 59)
        assertTrue(reminded())
    }

    @Test
    fun theReminderTimeDialogReadsUnderADarkStyleChosenJustBefore() {
        val settings = start()
        // A dark style is chosen just before the dialog opens, to check that the dialog takes the
        // new style and not the one in place when the activity was created.
        PreferenceManager.getDefaultSharedPreferences(settings).edit().putString(settings.getString(R.string.settings_select_style), settings.getString(R.string.pref_style_blood_night)).commit()
        shadowOf(Looper.getMainLooper()).idle()

        settings.fragment().findPreference<TimePreference>(settings.getString(R.string.preference_alert_time))!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        val dialog = settings.supportFragmentManager.fragments.filterIsInstance<TimePreferenceDialog>().last().dialog as androidx.appcompat.app.AlertDialog
        // Reads the text colours of every EditText found inside the picker.
        val digits = views(dialog.findViewById<TimePicker>(R.id.time_picker)!!).filterIsInstance<android.widget.EditText>().map { it.currentTextColor }
        val buttons = listOf(android.content.DialogInterface.BUTTON_POSITIVE, android.content.DialogInterface.BUTTON_NEGATIVE).map { dialog.getButton(it).currentTextColor }
        // Guards against passing with nothing checked, should the picker contain no EditText.
        assertTrue(digits.isNotEmpty())
        (digits + buttons).forEach { assertTrue(readsOn(dialog, it)) }
    }

    /**
     * Depth-first, each view before its children in child order; a view that isn't a ViewGroup
     * yields only itself.
     */
    private fun views(view: View): List<View> =
        listOf(view) + if (view is ViewGroup) (0 until view.childCount).flatMap { views(view.getChildAt(it)) } else emptyList()

    @Test
    fun syncingPalettesGivesARefTheColourOfTheOwnedPaintWithItsEan() {
        // Cleared so inventory loaded by an earlier test can't supply the owned paints.
        InventoryHolder.clear()
        // The owned item's ref pairs this mixed entry with a product of EAN "4001"; the project's
        // ref has a separate Product with the same id and EAN, but no entry.
        val mixed = PaletteEntry("Mixed red", 0xFF990000.toInt())
        val ref = PaletteRef(Product("p-4001").apply { name = "Red"; ean = "4001" })
        runBlocking {
            RealmStorage.store(Stash("inventory").apply {
                items.add(InventoryItem().apply { paletteRef = PaletteRef(mixed, Product("p-4001").apply { name = "Red"; ean = "4001" }) })
            })
            RealmStorage.store(de.garbelio.trackmytime.model.palette.PaletteRefContainer("Project").apply { paletteRefs.add(ref) })
        }
        val settings = start()

        tap(settings.binding<DrawerButtonsBinding>().buttonFirst)
        shadowOf(Looper.getMainLooper()).idle()
        val menu = shadowOf(settings.application).latestPopupWindow.contentView
        // The popup's row is found by walking its views for a clickable group with a descendant
        // TextView showing the sync label.
        views(menu).first { it is ViewGroup && it.hasOnClickListeners() && views(it).any { t -> (t as? TextView)?.text == settings.getString(R.string.sync_palettes) } }
            .performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The sync's progress dialog animates without end: from here frames run only when the clock moves.
        ShadowChoreographer.setPaused(true)
        (ShadowDialog.getLatestDialog() as android.app.AlertDialog).getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick()
        // Polls until the project's ref, read back from the store, has an entry.
        waitFor { fromStore { RealmStorage.findAll(PaletteRef::class).first { it.uuid == ref.uuid }.entry } != null }

        assertEquals("Mixed red", fromStore { RealmStorage.findAll(PaletteRef::class) }.first { it.uuid == ref.uuid }.entry?.name)
    }

    @Test
    fun everyColourStyleOfTheListAppliesItsOwnColours() {
        val settings = start()
        val prefs = PreferenceManager.getDefaultSharedPreferences(settings)
        // For each style value in the array: commit it, let the change run, and record its five
        // colours.
        val styles = settings.resources.getStringArray(R.array.settings_style_values).map { name ->
            prefs.edit().putString(settings.getString(R.string.settings_select_style), name).commit()
            shadowOf(Looper.getMainLooper()).idle()
            ThemeManager.loadCurrentStyle()!!.let { listOf(it.primary, it.accent, it.background, it.primaryDark, it.timeColor) }
        }

        // The array must hold 16 styles, and no two may share the same five colours.
        assertEquals(16, styles.size)
        assertEquals(styles.size, styles.distinct().size)
    }

    /** A picture stored as a file of the app: a JPEG with a megabyte of padding behind it, as a camera may leave. */
    private fun storedPicture(name: String, width: Int, height: Int): java.io.File {
        // Placed in filesDir, so it counts as one of the app's own files.
        val file = java.io.File(org.robolectric.RuntimeEnvironment.getApplication().filesDir, name)
        val bitmap = android.graphics.Bitmap.createBitmap(width, height, android.graphics.Bitmap.Config.ARGB_8888).apply { eraseColor(0xFF336699.toInt()) }
        // A JPEG at quality 100 followed by 1,000,000 zero bytes; the tests expect a rewritten
        // file to end up smaller than this.
        file.outputStream().use { bitmap.compress(android.graphics.Bitmap.CompressFormat.JPEG, 100, it); it.write(ByteArray(1_000_000)) }
        // Stored as an Image, so the jobs that work on stored pictures can find it.
        runBlocking { RealmStorage.store(de.garbelio.trackmytime.model.common.Image(android.net.Uri.fromFile(file))) }
        return file
    }

    /** Confirms the job and checks its result: the kilobytes the picture lost. */
    private fun confirmAndWaitForTheResult(settings: SettingsActivity, picture: java.io.File, before: Long) {
        shadowOf(Looper.getMainLooper()).idle()
        val confirm = ShadowDialog.getLatestDialog() as android.app.AlertDialog
        ShadowChoreographer.setPaused(true)
        confirm.getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick()
        // Waits for a showing AlertDialog other than the confirmation, which is the result dialog.
        waitFor { ShadowDialog.getLatestDialog().let { it !== confirm && it is android.app.AlertDialog && it.isShowing } }
        // Whole kilobytes by integer division: a drop from 1,040,000 to 16,000 bytes gives
        // 1,024,000 / 1024 = 1000.
        val saved = (before - picture.length()) / 1024
        val message = shadowOf(ShadowDialog.getLatestDialog() as android.app.AlertDialog).message.toString()
        // The message must match the formatted resource exactly, not merely contain the number.
        assertEquals(settings.getString(R.string.compressed_x_kBytes, saved), message)
        assertTrue(message, "$saved" in message)
    }

    @Test
    fun resizingImagesRewritesTheStoredPictures() {
        val picture = storedPicture("big.jpg", 400, 300)
        val before = picture.length()
        val settings = start()

        // buttonSecond starts the job directly, with no menu in between.
        tap(settings.binding<DrawerButtonsBinding>().buttonSecond)
        confirmAndWaitForTheResult(settings, picture, before)

        // Within 1 until before: the file is neither empty nor as large as it was.
        assertTrue("${picture.length()} < $before", picture.length() in 1 until before)
    }

    @Test
    fun compressingImagesFromTheMoreMenuRewritesTheStoredPicturesSmaller() {
        val picture = storedPicture("plain.jpg", 400, 300)
        val before = picture.length()
        val settings = start()

        tap(settings.binding<DrawerButtonsBinding>().buttonFirst)
        shadowOf(Looper.getMainLooper()).idle()
        val menu = shadowOf(settings.application).latestPopupWindow.contentView
        // The menu row is found by its label, as in the palette-sync test.
        views(menu).first { it is ViewGroup && it.hasOnClickListeners() && views(it).any { t -> (t as? TextView)?.text == settings.getString(R.string.compress_images_menu) } }
            .performClick()
        confirmAndWaitForTheResult(settings, picture, before)

        assertTrue("${picture.length()} < $before", picture.length() in 1 until before)
    }
}
