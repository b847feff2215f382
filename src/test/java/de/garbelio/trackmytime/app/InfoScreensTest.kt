/*
 * Robolectric tests that start the drawer's text screens, the user profile screen and the app's
 * share targets on a tall xhdpi configuration, then check what each shows or starts. Each test
 * clears ModelCache first, so no model read by an earlier test reaches the screen. Screens are
 * built with Robolectric.buildActivity(...).setup(), which takes them to resumed. Starts of other
 * screens are then read back from the activity's shadow.
 */
package de.garbelio.trackmytime.app

import android.content.Intent
import android.os.Looper
import androidx.core.text.HtmlCompat
import app.databinding.DrawerBindingBase2
import app.databinding.DrawerTextBinding
import de.garbelio.trackmytime.R
import de.garbelio.trackmytime.storage.ModelCache
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The text screens reached from the drawer (About, Imprint, Licenses, Planned features), the author's profile and the share target. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w540dp-h1100dp-xhdpi")
class InfoScreensTest {

    @Before
    fun clearCaches() {
        ModelCache.clearAll()
    }

    @Test
    fun aboutShowsTheVersionAndOpensTheLicenses() {
        val about = Robolectric.buildActivity(AboutActivity::class.java).setup().get()
        // The main looper is drained so that anything the screen posted while starting has run
        // before the subline is read.
        shadowOf(Looper.getMainLooper()).idle()
        val binding = about.binding<DrawerBindingBase2>()

        // The expected subline is the aboutVersion format filled with the two strings given here,
        // so the screen must report exactly these values.
        assertEquals(about.getString(R.string.aboutVersion, "3.42.0", "842"), binding.subline.text.toString())
        assertTrue(binding.subline.text.toString(), binding.subline.text.contains("3.42.0"))
        // The about screen's reportBugButton leads to the licenses, so the next started activity
        // must be LicenseActivity.
        tap(binding.reportBugButton)
        assertEquals(LicenseActivity::class.java.name, shadowOf(about).nextStartedActivity.component?.className)
    }

    @Test
    fun licensesScreenOpens() {
        val licenses = Robolectric.buildActivity(LicenseActivity::class.java).setup().get()
        assertTrue(licenses.isVisibleToUser())
    }

    @Test
    fun theLicensesAboutOpensListTheLibrariesWithTheirLicences() {
        val about = Robolectric.buildActivity(AboutActivity::class.java).setup().get()
        tap(about.binding<DrawerBindingBase2>().reportBugButton)
        // The licenses screen is built from the very intent the about screen started, so whatever
        // that intent carries reaches the screen as it would on a device.
        val licenses = Robolectric.buildActivity(LicenseActivity::class.java, shadowOf(about).nextStartedActivity).setup().get()
        val text = licenses.binding<app.databinding.SettingsBaseBinding>().descriptionText

        assertTrue(text.isShown)
        // Each library name is checked on its own and passed as the assertion message, so a
        // failure names the missing entry.
        listOf("AndroidX", "Kotlin", "Glide", "Gson", "Retrofit", "OkHttp", "RxJava", "Ion", "Balloon", "Android Image Cropper", "ACRA")
            .forEach { assertTrue(it, text.text.contains(it)) }
        assertTrue(text.text.contains("Retrofit: Apache License 2.0"))
    }

    @Test
    fun imprintShowsTheImprintAndPrivacyText() {
        val imprint = Robolectric.buildActivity(ImprintActivity::class.java).setup().get()
        // The expected title is the raw string resource passed through HtmlCompat.fromHtml with no
        // flags and flattened to plain text, which is what the title view must show.
        val expected = HtmlCompat.fromHtml(imprint.getString(R.string.imprint_n_privacy_text), 0).toString()
        assertEquals(expected, imprint.binding<DrawerTextBinding>().titleText.text.toString())
    }

    @Test
    fun plannedFeaturesScreenOpens() {
        val planned = Robolectric.buildActivity(PlannedFeaturesActivity::class.java).setup().get()
        assertTrue(planned.isVisibleToUser())
    }

    @Test
    fun authorProfileOpensWithTheUserIdOfTheRecipeDownloads() {
        // UserActivity gets its profile from the userId extra; this test only checks that the
        // screen comes up with one set.
        val intent = Intent(RuntimeEnvironment.getApplication(), UserActivity::class.java).putExtra("userId", "author-1")
        val user = Robolectric.buildActivity(UserActivity::class.java, intent).setup().get()
        assertTrue(user.isVisibleToUser())
    }

    @Test
    fun sharedImagesAndTextGoToTheImportScreen() {
        val app = RuntimeEnvironment.getApplication()
        // For each MIME type, an ACTION_SEND intent limited to the app's package is resolved
        // against the manifest. Exactly ImportActivity must answer, so a second target or none
        // fails with the type as the message.
        listOf("image/jpeg", "image/png", "text/plain", "text/html").forEach { type ->
            val share = Intent(Intent.ACTION_SEND).setType(type).setPackage(app.packageName)
            val targets = app.packageManager.queryIntentActivities(share, 0).map { it.activityInfo.name }
            assertEquals(type, listOf("de.garbelio.trackmytime.app.ImportActivity"), targets)
        }
    }
}
