/*
 * Tests the bits and kits hub, BitsAndKitsActivity, with Robolectric. Kits are stored first, then
 * the screen is started, and the gallery counts are waited for because they fill in
 * asynchronously. One test drives the hub and the kits screen through their lifecycles by hand, to
 * check that the hub recounts on coming back. Other tests tap every gallery and check the screen
 * and extras it starts. They also open each of those screens and look for shown controls without
 * any listener, and check the hints shown one after another on first start.
 */
package de.garbelio.trackmytime.app

import app.databinding.GalleryBinding
import de.garbelio.trackmytime.model.bitz.Bit
import de.garbelio.trackmytime.model.bitz.Kit
import android.content.Context
import android.widget.TextView
import de.garbelio.trackmytime.R
import org.robolectric.shadows.ShadowDialog
import app.databinding.KitsDrawerBinding
import app.dialogs.TextInputDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The bits & kits hub: counts of the stored kits, bits and plans; each gallery opens its list. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w540dp-h1100dp-xhdpi")
class BitsAndKitsTest : KitScreenTest() {

    @Test
    fun countsStoredKitsBitsAndPlans() {
        // Knights' bit amounts add up to 3 + 2 = 5, which the first gallery shows.
        val owned = Kit("Knights").apply { isOwned = true; bits.add(Bit("Arm").apply { amount = 3 }); bits.add(Bit("Leg").apply { amount = 2 }) }
        store(owned, Kit("Orcs"), Kit("Plan").apply { isBuildPlan = true })

        val activity = start<BitsAndKitsActivity>()
        val groups = with(activity.binding<GalleryBinding>()) { listOf(firstGroup, secondGroup, fourthGroup, sixthGroup) }
        // Waits for the first count, since the hub loads its counts asynchronously.
        waitFor { groups[0].binding.titleText.text == "5" }

        // owned: Knights and the bits box the hub makes
        assertEquals(listOf("5", "2", "1", "1"), groups.map { it.binding.titleText.text.toString() })
    }

    @Test
    fun aKitAddedOnTheKitsScreenIsCountedOnComingBack() {
        // Built by hand rather than with start, so the test can pause, stop and restart the hub
        // itself.
        val hub = Robolectric.buildActivity(BitsAndKitsActivity::class.java).setup()
        val owned = hub.get().binding<GalleryBinding>().secondGroup
        waitFor { owned.hasOnClickListeners() }
        // The click listener is set only once the hub has loaded, so this count is the loaded one.
        val before = owned.binding.titleText.text.toString().toInt()
        tap(owned)
        // The kits screen is built from the intent the hub started, as the system would build it.
        val screen = Robolectric.buildActivity(KitsActivity::class.java, shadowOf(hub.get()).nextStartedActivity).setup()
        hub.pause().stop()
        val kits = screen.get()
        waitFor { kits.binding<KitsDrawerBinding>().kitsView.shownItems != null }
        tap(kits.binding<KitsDrawerBinding>().closeButton)
        waitFor { kits.supportFragmentManager.fragments.any { it is TextInputDialog } }
        // Invoking the dialog's listener with a name adds the kit "Dwarfs".
        kits.supportFragmentManager.fragments.filterIsInstance<TextInputDialog>().single().listener!!.invoke("Dwarfs")
        waitFor { storedKits().any { it.name == "Dwarfs" } }
        kits.finish()
        screen.pause().stop().destroy()
        // Going through restart and resume makes the hub come back to the front, where it has to
        // recount to show one more owned kit.
        hub.restart().resume()

        waitFor { owned.binding.titleText.text.toString() == "${before + 1}" }
        assertEquals("${before + 1}", owned.binding.titleText.text.toString())
    }

    @Test
    fun eachGalleryOpensItsList() {
        val activity = start<BitsAndKitsActivity>()
        waitFor { activity.binding<GalleryBinding>().sixthGroup.hasOnClickListeners() }
        val opened = with(activity.binding<GalleryBinding>()) { listOf(firstGroup, secondGroup, thirdGroup, fourthGroup, fifthGroup, sixthGroup) }
            .map { tap(it); started(activity) }

        assertEquals(listOf("BitsActivity", "KitsActivity", "AssembliesActivity", "KitsActivity", "LocatorsActivity", "PlansActivity"), opened.map { it.first })
        // The bits list is opened without a kit, the owned kits with onlyOwn, and the assemblies
        // with showBuilt.
        assertEquals("", opened[0].second["kitId"])
        assertEquals(true, opened[1].second["onlyOwn"])
        assertEquals(true, opened[2].second["showBuilt"])
    }

    @Test
    fun eachListShowsOnlyControlsWithAJob() {
        store(Kit("Knights").apply { isOwned = true; bits.add(Bit("Arm")) }, Kit("Orcs"), Kit("Plan").apply { isBuildPlan = true })
        val hub = start<BitsAndKitsActivity>()
        waitFor { hub.binding<GalleryBinding>().sixthGroup.hasOnClickListeners() }
        for (group in with(hub.binding<GalleryBinding>()) { listOf(firstGroup, secondGroup, thirdGroup, fourthGroup, fifthGroup, sixthGroup) }) {
            tap(group)
            val intent = shadowOf(hub).nextStartedActivity
            @Suppress("UNCHECKED_CAST")
            val screen = Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<android.app.Activity>, intent).setup().get()
            // Idles the main looper between short sleeps, so the screen's background loading
            // finishes before its controls are checked.
            repeat(10) { shadowOf(android.os.Looper.getMainLooper()).idle(); Thread.sleep(20) }

            // the grid square and list bar of the paint inventory's list (the same layout) have no job here
            assertEquals(screen.javaClass.simpleName, emptyList<String>(), idleControls(screen.window.decorView))
            assertTrue(screen.findViewById<android.view.View>(R.id.delete_button_3).isShown)
        }
    }

    @Test
    fun hintsComeOneAfterAnother() {
        val activity = start<BitsAndKitsActivity>()
        // The first hint dialog appears on its own once the hub has started.
        waitFor { ShadowDialog.getLatestDialog() != null }
        fun hint() = ShadowDialog.getLatestDialog().findViewById<TextView>(android.R.id.message).text.toString()
        assertEquals(activity.getString(R.string.bitsAndKits_bits), hint())
        confirm()
        assertEquals(activity.getString(R.string.bitsAndKits_kits), hint())
        // After one hint is confirmed, the count of shown hints in the hub's preferences is 1.
        assertEquals(1, activity.getSharedPreferences("BitsAndKitsActivity", Context.MODE_PRIVATE).getInt("shownHints", 0))
    }
}
