/*
 * Robolectric tests for the sprue screens: LocatorsActivity lists sprue collections, and
 * LocatorActivity shows one kit's sprues, bits, images and pins. Every test first stores the kit
 * and its collections. It then starts a screen and drives it by taps, by reflective calls to
 * private methods or by synthetic touches. Finally it checks both the views and what RealmStorage
 * holds afterwards. The kit and sprue fields are shared set-up that a test extends with bits,
 * images or pinned SprueBits, so those additions must come before store. Image tests use the 200
 * by 100 picture from sprueImage, which fixes the pin coordinates the assertions expect.
 */
package de.garbelio.trackmytime.app

import android.view.WindowManager
import app.databinding.ActivityLocatorBinding
import app.databinding.ActivityLocatorsBinding
import com.fenmevik.firestart.storage.RealmStorage
import de.garbelio.trackmytime.model.bitz.Kit
import de.garbelio.trackmytime.model.bitz.SprueCollection
import de.garbelio.trackmytime.storage.ModelCache
import kotlinx.coroutines.runBlocking
import de.garbelio.trackmytime.model.bitz.Bit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The sprue locators (LocatorsActivity) and one kit's sprues (LocatorActivity, opened with kitId). */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w540dp-h1100dp-xhdpi")
class LocatorsTest : KitScreenTest() {

    private val kit = Kit("Orcs")
    /**
     * Inside apply, kit names the collection's own property, so the test's kit is reached through
     * this@LocatorsTest; the sprue starts out belonging to the kit named Orcs.
     */
    private val sprue = SprueCollection("Sprue A").apply { kit = this@LocatorsTest.kit }

    /**
     * Names of the kit list's shown rows, or null as long as shownItems is null; startLocators
     * waits on that null to know the list has been filled.
     */
    private fun shown(activity: LocatorsActivity) = activity.binding<ActivityLocatorsBinding>().kitList.shownItems?.map { (it as Kit).name }

    /**
     * Reads every stored SprueCollection back, so assertions see what was persisted and not the
     * activity's objects.
     */
    private fun storedSprues() = fromStore { RealmStorage.findAll(SprueCollection::class) }

    private var loaded: List<Kit>? = null

    /**
     * Stores the kit, its sprue and a second collection named Loose that has no kit, then starts
     * the list screen and returns it once its rows are known.
     */
    private fun startLocators(): LocatorsActivity {
        store(kit, sprue, SprueCollection("Loose"))
        loaded = loadedKits()
        val activity = start<LocatorsActivity>()
        waitFor { shown(activity) != null }
        return activity
    }

    @Test
    fun listsSprueCollectionsAndOpensOne() {
        val activity = startLocators()
        // Loose comes before Sprue A, so row 1 tapped below is Sprue A, the collection that
        // belongs to kit.
        assertEquals(listOf("Loose", "Sprue A"), shown(activity))

        val list = activity.binding<ActivityLocatorsBinding>().kitList
        tap(list.row(1))
        // Opening a collection starts LocatorActivity with the owning kit's uuid as kitId, not the
        // collection's own uuid.
        assertEquals("LocatorActivity" to kit.uuid, started(activity).let { it.first to it.second["kitId"] })
    }

    @Test
    fun deleteACollectionAfterConfirming() {
        val activity = startLocators()
        @Suppress("UNCHECKED_CAST")
        activity.call("confirmDelete", (activity.field("sprueCollections") as List<SprueCollection>).single { it.name == "Loose" })
        confirm()
        waitFor { storedSprues().size == 1 }
        assertEquals(listOf("Sprue A"), storedSprues().map { it.name })
        // Both the store and the shown list lose Loose while Sprue A stays.
        assertEquals(listOf("Sprue A"), shown(activity))
    }

    @Test
    fun theWebButtonOpensTheWebKits() {
        val activity = startLocators()
        tap(activity.binding<ActivityLocatorsBinding>().webButton)
        // The web button starts KitsActivity with the extra web set to true.
        assertEquals("KitsActivity" to true, started(activity).let { it.first to it.second["web"] })
    }

    @Test
    fun aKitsSpruesShowWhileTheScreenStaysOn() {
        store(kit, sprue)
        // Built through a controller kept here, not through start, so the activity can be paused
        // further down.
        val controller = org.robolectric.Robolectric.buildActivity(LocatorActivity::class.java,
            android.content.Intent(org.robolectric.RuntimeEnvironment.getApplication(), LocatorActivity::class.java).putExtra("kitId", kit.uuid).putExtra("web", false)).setup()
        val activity = controller.get()
        waitFor { activity.sprueCollection != null }

        assertEquals(sprue.uuid, activity.sprueCollection!!.uuid)
        assertEquals("Orcs", activity.binding<ActivityLocatorBinding>().titleText.text.toString())
        // The keep-screen-on flag is set while the screen is resumed and cleared on pause, so that
        // bit reads 0 afterwards.
        assertTrue(activity.window.attributes.flags and WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON != 0)
        controller.pause()
        assertEquals(0, activity.window.attributes.flags and WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    @Test
    fun assignAnotherKitToTheSprues() {
        val army = Kit("Army")
        store(kit, army, sprue)
        val activity = start<LocatorActivity>("kitId" to kit.uuid, "web" to false)
        waitFor { activity.sprueCollection != null }
        // assignKit is private and called reflectively with the loaded collection and the second
        // kit; the title and the stored collection must both follow the new kit.
        activity.call("assignKit", activity.sprueCollection, army)
        waitFor { activity.binding<ActivityLocatorBinding>().titleText.text.toString() == "Army" }
        waitFor { storedSprues().single().kit?.name == "Army" }

        assertEquals("Army", storedSprues().single().kit?.name)
        assertEquals("Army", activity.binding<ActivityLocatorBinding>().titleText.text.toString())
    }

    @Test
    fun searchTheBitsOfAKitsSprues() {
        // The sprue has no pinned bits, yet the list below shows both bits of the kit.
        kit.bits.add(Bit("Axe").apply { partNumber = "1" })
        kit.bits.add(Bit("Shield").apply { partNumber = "2" })
        store(kit, sprue)
        val activity = start<LocatorActivity>("kitId" to kit.uuid, "web" to false)
        waitFor { activity.sprueCollection != null }
        val list = activity.binding<ActivityLocatorBinding>().recyclerView
        assertEquals(2, list.adapter!!.itemCount)

        // The query sh matches only Shield despite its capital S, so the count drops from 2 to 1
        // without the query being submitted.
        activity.binding<ActivityLocatorBinding>().searchView.setQuery("sh", false)
        assertEquals(1, list.adapter!!.itemCount)
    }

    @Test
    fun aLongPressOnASprueImagePinsTheSelectedBitThere() {
        val activity = startWithAxeAndShieldOnASprueImage()
        val binding = activity.binding<ActivityLocatorBinding>()
        // Giving the list a size of 1000 by 300 pixels lets its rows be bound, so a holder exists
        // for position 1.
        binding.recyclerView.measure(0, 0); binding.recyclerView.layout(0, 0, 1000, 300)
        // Position 1 is Shield; clicking its row makes it the selected bit that the long press
        // then pins.
        binding.recyclerView.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        // The display rectangle has a width only once the picture is shown, and longPress aims by
        // it.
        waitFor { binding.photoView.displayRect?.width()?.let { it > 0 } == true }
        // A quarter across and halfway down the 200 by 100 picture is 50, 50 in picture
        // coordinates, the position expected for the pin.
        longPress(binding, 0.25f)
        waitFor { storedSprues().single().sprueBits.isNotEmpty() }

        val pinned = storedSprues().single().sprueBits.single()
        // The stored pin is Shield, the clicked row, and it has a single position.
        assertEquals("Shield" to listOf(50f to 50f), pinned.bit?.name to pinned.positions.map { it.srcX to it.srcY })
    }

    /**
     * Starts the sprue screen for kit in non-web mode and returns once its collection is loaded;
     * kit and sprue must be stored before.
     */
    private fun startLocator(): LocatorActivity {
        val activity = start<LocatorActivity>("kitId" to kit.uuid, "web" to false)
        waitFor { activity.sprueCollection != null }
        return activity
    }

    @Test
    @Config(qualifiers = "w540dp-h1100dp-xhdpi")
    fun theHeadersMenuButtonOpensTheAmountModeWithItsSprueImageStrip() {
        sprueImage()
        store(kit, sprue)
        val activity = startLocator()
        val strip = activity.binding<ActivityLocatorBinding>().footerLayout
        // The footer strip stays hidden until the header's menu button switches the amounts on.
        assertFalse(strip.isShown)
        tap(activity.findViewById(de.garbelio.trackmytime.R.id.actionbar_menu))

        assertTrue(activity.inlineAmounts && strip.isShown)
    }

    /** The kit's bits Axe and Shield, its sprue with a picture, the locator started with the amounts shown inline. */
    private fun startWithAxeAndShieldOnASprueImage(): LocatorActivity {
        // Bits are added before store so they are saved with the kit.
        kit.bits.add(Bit("Axe").apply { partNumber = "1" })
        kit.bits.add(Bit("Shield").apply { partNumber = "2" })
        sprueImage()
        store(kit, sprue)
        return startLocator().also { it.call("toggleInlineAmounts") }
    }

    /** A 200 x 100 picture as the sprue's image. */
    private fun sprueImage() = de.garbelio.trackmytime.model.common.Image(android.net.Uri.fromFile(
        java.io.File.createTempFile("sprue", ".png").apply { deleteOnExit() }.also {
            // A temporary file, deleted when the JVM exits, receives a blank 200 by 100 RGB PNG;
            // the Image is also added to sprue's images, so call this before store.
            javax.imageio.ImageIO.write(java.awt.image.BufferedImage(200, 100, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", it) })).also { sprue.images.add(it) }

    /** Holds a finger on the shown sprue image at this fraction of its width, half its height, for the long-press time. */
    private fun longPress(binding: ActivityLocatorBinding, fraction: Float) {
        val rect = binding.photoView.displayRect!!
        val now = android.os.SystemClock.uptimeMillis()
        // Only ACTION_DOWN is sent, to the divider view, with no ACTION_UP, so the finger stays
        // down; the point follows where the picture is drawn.
        binding.divider.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN,
            rect.left + rect.width() * fraction, rect.top + rect.height() / 2, 0))
        // Moving the main looper one second forward lets the long-press delay pass while the
        // finger is down.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1))
    }

    @Test
    fun inEditModeALongPressPinsTheBitPickedInTheDialogAndDrawsIt() {
        val activity = startWithAxeAndShieldOnASprueImage()
        val binding = activity.binding<ActivityLocatorBinding>()
        // In edit mode the long press opens a BitPickerDialog to choose the bit instead of pinning
        // the selected one.
        org.robolectric.Shadows.shadowOf(activity).clickMenuItem(de.garbelio.trackmytime.R.id.start_editing)
        waitFor { binding.photoView.displayRect?.width()?.let { it > 0 } == true }
        longPress(binding, 0.25f)
        // The picker's list, returned only when the dialog is resumed and lists both kit bits, and
        // null otherwise, so waitFor can poll it.
        fun list() = activity.supportFragmentManager.fragments.filterIsInstance<app.dialogs.BitPickerDialog>().singleOrNull()
            ?.takeIf { it.isResumed }?.binding?.list?.takeIf { it.adapter?.itemCount == 2 }
        waitFor { list() != null }
        // the user taps Shield's row in the picker
        val adapter = list()!!.adapter as adapters.ItemListAdapter<*, *>
        // A row is created and bound by hand to Shield's index, not found among the list's
        // children, and then clicked.
        val row = adapter.createViewHolder(list()!!, 0).also { adapter.bindViewHolder(it, adapter.getItems().indexOfFirst { (it as Bit).name == "Shield" }) }
        row.itemView.performClick()
        // The first overlay child turns visible once the pin is drawn.
        waitFor { binding.swatchOverlay.getChildAt(0).visibility == android.view.View.VISIBLE }
        waitFor { storedSprues().single().sprueBits.isNotEmpty() }

        val pinned = storedSprues().single().sprueBits.single()
        assertEquals("Shield" to listOf(50f to 50f), pinned.bit?.name to pinned.positions.map { it.srcX to it.srcY })
        // the pin is drawn where it was placed: on the image, a quarter of its width in, half its height down
        val rect = binding.photoView.displayRect!!
        val swatch = binding.swatchOverlay.getChildAt(0)
        // The swatch's top-left plus translation plus 12 dp, which is 24 px at xhdpi, must equal
        // the touch point, so the swatch sits 12 dp up and left of the spot it marks.
        val offset = util.ViewUtils.dpToPx(activity, 12f)
        assertEquals(Math.round(rect.left + rect.width() / 4) to Math.round(rect.top + rect.height() / 2),
            Math.round(swatch.left + swatch.translationX + offset) to Math.round(swatch.top + swatch.translationY + offset))
    }

    @Test
    fun aLongPressOnASprueImageSelectsTheFiveNearestPinnedBits() {
        val image = sprueImage()
        // Six bits are pinned along y = 50 at x = 10, 30, 50, 70, 90 and 190, one SprueBit each,
        // all on the same image.
        listOf(10f, 30f, 50f, 70f, 90f, 190f).forEachIndexed { i, x ->
            val bit = Bit("Bit $i").apply { partNumber = "$i" }
            kit.bits.add(bit)
            sprue.sprueBits.add(de.garbelio.trackmytime.model.bitz.SprueBit().apply {
                this.image = image; this.bit = bit; positions.add(de.garbelio.trackmytime.model.swatches.Swatch(0, x, 50f, 200, 100, 0, image.uuid)) })
        }
        store(kit, sprue)
        val activity = startLocator()
        val binding = activity.binding<ActivityLocatorBinding>()
        waitFor { binding.photoView.displayRect?.width()?.let { it > 0 } == true }
        // 0.05 of the 200-wide picture is x = 10 at y = 50; the distances are 0, 20, 40, 60, 80
        // and 180, so the five nearest are Bit 0 to Bit 4 and Bit 5 is left out.
        longPress(binding, 0.05f)
        @Suppress("UNCHECKED_CAST")
        fun selected() = (activity.field("selectedBits") as Set<Bit>).mapNotNull { it.name }.sorted()
        waitFor { selected().size == 5 }

        assertEquals((0..4).map { "Bit $it" }, selected())
    }

    @Test
    fun replaceASprueImageWithOneFromTheGallery() {
        sprue.images.add(de.garbelio.trackmytime.model.common.Image(android.net.Uri.parse("file:///old.png")))
        store(kit, sprue)
        val activity = startLocator()
        // pickImageSource starts an activity for result; the test answers that request with
        // RESULT_OK and a new uri.
        activity.call("pickImageSource", activity.sprueCollection!!.images.single())
        waitFor { org.robolectric.Shadows.shadowOf(activity).peekNextStartedActivityForResult() != null }
        val request = org.robolectric.Shadows.shadowOf(activity).nextStartedActivityForResult
        org.robolectric.Shadows.shadowOf(activity).receiveResult(request.intent, android.app.Activity.RESULT_OK,
            android.content.Intent().setData(android.net.Uri.parse("file:///new.png")))
        // The image is replaced, not added: the stored list holds only the new uri.
        waitFor { storedSprues().single().images.map { it.imageUri.toString() } == listOf("file:///new.png") }

        assertEquals(listOf("file:///new.png"), storedSprues().single().images.map { it.imageUri.toString() })
    }

    @Test
    fun removeASprueImageWithItsPins() {
        val axe = Bit("Axe")
        kit.bits.add(axe)
        val image = de.garbelio.trackmytime.model.common.Image(android.net.Uri.parse("file:///sprue.png"))
        sprue.images.add(image)
        sprue.sprueBits.add(de.garbelio.trackmytime.model.bitz.SprueBit().apply {
            // One pin of Axe lies on the image, so removing the image must also remove this
            // SprueBit.
            this.image = image; bit = axe; positions.add(de.garbelio.trackmytime.model.swatches.Swatch(0, 1f, 1f, 10, 10, 0, image.uuid)) })
        store(kit, sprue)
        val activity = startLocator()
        activity.call("toggleInlineAmounts")
        // confirmRemoveImage only asks; after confirm() both the image and the pins on it go.
        activity.call("confirmRemoveImage", activity.sprueCollection!!.images.single())
        confirm()
        waitFor { storedSprues().single().images.isEmpty() && storedSprues().single().sprueBits.isEmpty() }

        assertEquals(0 to 0, storedSprues().single().let { it.images.size to it.sprueBits.size })
        // The activity's own collection is checked as well, so the screen agrees with the store.
        assertEquals(0 to 0, activity.sprueCollection!!.let { it.images.size to it.sprueBits.size })
    }
}
