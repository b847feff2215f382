/*
 * Robolectric tests of KitsActivity, the kit list started with the onlyOwn extra, on kits stored
 * through the KitScreenTest helpers. Each start first loads the stored kits into loaded, as the
 * hub does, and waits until the list has items. shown() then reads their names in display order.
 * Tests act through taps, the long-press menu, dialogs or private methods called by reflection,
 * and then wait for the store file, a started screen or the list to change. The upload test also
 * runs a local web service stub and clears the trackmytime.web system properties afterwards.
 */
package de.garbelio.trackmytime.app

import app.cleanup.ConfigStore
import app.databinding.BitsDrawerBinding
import app.databinding.GalleryBinding
import app.databinding.KitsDrawerBinding
import app.dialogs.TextInputDialog
import de.garbelio.trackmytime.model.bitz.Bit
import de.garbelio.trackmytime.model.bitz.Kit
import de.garbelio.trackmytime.R
import de.garbelio.trackmytime.model.bitz.Assembly
import de.garbelio.trackmytime.view.items.KitItemView
import kotlinx.coroutines.runBlocking
import androidx.appcompat.app.AlertDialog
import org.robolectric.shadows.ShadowDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The list of kits (KitsActivity), own or not owned, on stored kits. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w540dp-h1100dp-xhdpi")
class KitsTest : KitScreenTest() {

    /**
     * Returns null until the list has its items, and startKits waits on exactly that.
     */
    private fun shown(activity: KitsActivity) = activity.binding<KitsDrawerBinding>().kitsView.shownItems?.map { (it as Kit).name }

    /**
     * Holds the kits loaded before the screen starts for the whole test, as the loadedKits helper
     * asks.
     */
    private var loaded: List<Kit>? = null

    /**
     * The kits are loaded before the screen is built, so the same objects are held while it runs.
     */
    private fun startKits(onlyOwn: Boolean): KitsActivity {
        loaded = loadedKits()
        val activity = start<KitsActivity>("onlyOwn" to onlyOwn)
        waitFor { shown(activity) != null }
        return activity
    }

    @Test
    fun listsTheKitsOfItsKindByName() {
        // With onlyOwn false, only Orcs and Elves qualify, since Knights is owned and Plan is a
        // build plan. They show in name order, Elves first.
        store(Kit("Orcs"), Kit("Elves"), Kit("Knights").apply { isOwned = true }, Kit("Plan").apply { isBuildPlan = true })
        assertEquals(listOf("Elves", "Orcs"), shown(startKits(false)))
    }

    @Test
    fun filterTheKitsByATag() {
        store(Kit("Orcs").apply { tags.add("green") }, Kit("Elves"))
        val activity = startKits(false)
        val list = activity.binding<KitsDrawerBinding>().kitsView.binding as app.databinding.AbstractFilterListBinding
        // After tapping the list's clearButton, the filter view's chips are read, and one chip
        // must carry the tag green.
        tap(list.clearButton)
        val chips = (list.filterView.binding as app.databinding.FilterViewBinding).chipGroup
        val green = (0 until chips.childCount).map { chips.getChildAt(it) }.single { (it as android.widget.TextView).text == "green" }
        // a chip's id is generated, which tap() cannot name: the same check by hand
        assertTrue(green.isShown && green.width > 0 && green.height > 0)
        green.performClick()
        // Picking green leaves only the kit tagged with it.
        assertEquals(listOf("Orcs"), shown(activity))
    }

    @Test
    fun addAKit() {
        val activity = startKits(true)
        // In the own-kits list, closeButton opens a name dialog. Its listener is called with
        // Dwarfs, and the new kit must be stored as owned and appear in the list.
        tap(activity.binding<KitsDrawerBinding>().closeButton)
        waitFor { activity.supportFragmentManager.fragments.any { it is TextInputDialog } }
        activity.supportFragmentManager.fragments.filterIsInstance<TextInputDialog>().single().listener!!.invoke("Dwarfs")
        waitFor { storedKits().any { it.name == "Dwarfs" } }

        assertTrue(storedKits().single { it.name == "Dwarfs" }.isOwned)
        assertTrue("Dwarfs" in shown(activity)!!)
    }

    @Test
    fun openAKitAndItsBitsAssembliesAndVariants() {
        val kit = Kit("Orcs").apply { bits.add(Bit("Axe")); assemblies.add(Assembly("Body")); assemblies.add(Assembly("Banner").apply { isVariant = true }) }
        store(kit)
        val activity = startKits(false)
        // row(0) waits until the first row is bound.
        val row = activity.binding<KitsDrawerBinding>().kitsView.row(0) as KitItemView
        // the row, then its bits, assemblies and variants counts
        val opened = listOf(row, row.binding.secondCard, row.binding.firstCard, row.binding.fourthCard).map { tap(it); started(activity) }

        assertEquals(listOf("KitActivity", "BitsActivity", "AssembliesActivity", "AssembliesActivity"), opened.map { it.first })
        // The Elvis operator binds tighter than ==, so each start's kitId, or else its itemId, is
        // compared with the kit's uuid.
        assertTrue(opened.all { it.second["kitId"] ?: it.second["itemId"] == kit.uuid })
        // Only the fourth target, the variants count, opens the assemblies screen with
        // showVariants set.
        assertEquals(true, opened[3].second["showVariants"])
    }

    @Test
    fun aKitsRowShowsItsPictureAndName() {
        // A 64 by 64 PNG is written to the cache directory and stored as the kit's image by its
        // file URI.
        val file = java.io.File(org.robolectric.RuntimeEnvironment.getApplication().cacheDir, "orcs.png").apply {
            outputStream().use { android.graphics.Bitmap.createBitmap(64, 64, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.PNG, 100, it) }
        }
        store(Kit("Orcs").apply { images.add(de.garbelio.trackmytime.model.common.Image(android.net.Uri.fromFile(file))) })
        val gallery = (startKits(false).binding<KitsDrawerBinding>().kitsView.row(0) as KitItemView).binding.galleryItem
        // The image loads after the row is bound, so the test waits until the icon holds a
        // drawable.
        waitFor { gallery.binding.iconTwo.drawable != null }

        // the picture fills the row's square, the name is on it
        assertEquals(listOf(gallery.width, gallery.width), with(gallery.binding.iconTwo) { listOf(width, height) })
        assertEquals("Orcs", gallery.binding.nameView.text.toString())
        assertTrue(gallery.binding.nameView.isShown && gallery.binding.nameView.height > 0)
    }

    @Test
    fun aFavouriteComesFirstAndIsKept() {
        store(Kit("Elves"), Kit("Orcs"))
        val activity = startKits(false)
        // Orcs is taken from the screen's own kit list, so that its uuid is the one the favourites
        // list must keep.
        val orcs = activity.kits!!.single { it.name == "Orcs" }
        val kitsView = activity.binding<KitsDrawerBinding>().kitsView
        // A long press on row 1, which is Orcs in name order, opens that kit's menu.
        TrackScreens.openMenu(activity) { kitsView.row(1).performLongClick() }
        TrackScreens.pickMenuEntry(activity, activity.getString(R.string.set_favorite))
        // The favourite is written to ConfigStore under kit_favorites as a list of uuids, and the
        // test waits for that write.
        waitFor { runBlocking { ConfigStore.getList("kit_favorites") } == listOf(orcs.uuid) }

        assertEquals(listOf("Orcs", "Elves"), shown(activity))
        assertEquals(listOf(orcs.uuid), runBlocking { ConfigStore.getList("kit_favorites") })
        // the star on the favourite's row takes it off again
        tap((kitsView.row(0) as KitItemView).binding.deleteButton)
        // Tapping the star on the first row drops Orcs as favourite, and the list goes back to
        // name order.
        assertEquals(listOf("Elves", "Orcs"), shown(activity))
    }

    @Test
    fun copyAKitIntoOwnKits() {
        store(Kit("Orcs").apply { bits.add(Bit("Axe")) })
        val activity = startKits(false)
        // persistKit is called by reflection with the kit, true and null. The copy must be stored
        // as owned and named with a star, with its bits referring to the original's.
        activity.call("persistKit", activity.kits!!.single(), true, null)
        waitFor { storedKits().any { it.name == "Orcs*" } }

        val copy = storedKits().single { it.name == "Orcs*" }
        assertTrue(copy.isOwned)
        assertEquals("Axe", copy.bits.single().bitRef?.name)
    }

    @Test
    fun copyAKitKeepsItsAssemblysAmounts() {
        val axe = Bit("Axe")
        // Worked numbers: Body has amount 2 and needs 3 Axe. The copy's Body must keep both,
        // giving 2 to [3].
        store(Kit("Orcs").apply { bits.add(axe); assemblies.add(Assembly("Body").apply { amount = 2; bits.add(Bit(null).apply { bitRef = axe; amount = 3 }) }) })
        val activity = startKits(false)
        activity.call("persistKit", activity.kits!!.single(), true, null)
        waitFor { storedKits().any { it.name == "Orcs*" } }

        val body = storedKits().single { it.name == "Orcs*" }.assemblies.single()
        assertEquals(2 to listOf(3), body.amount to body.bits.map { it.amount })
    }

    @Test
    fun mergeAKitIntoAnotherOpensTheTarget() {
        val target = Kit("Army").apply { isOwned = true }
        store(Kit("Orcs").apply { isOwned = true; bits.add(Bit("Axe").apply { amount = 2 }) }, target)
        val activity = startKits(true)
        // mergeKits must open Army and move the Orcs bits into it. The start may come before the
        // store is written, so the two are awaited one after the other.
        activity.call("mergeKits", activity.kits!!.single { it.name == "Orcs" }, activity.kits!!.single { it.name == "Army" })
        waitFor { shadowStarted(activity) }

        assertEquals("KitActivity" to target.uuid, started(activity).let { it.first to it.second["itemId"] })
        waitFor { storedKits().single { it.name == "Army" }.bits.isNotEmpty() }
        assertEquals(listOf("Axe"), storedKits().single { it.name == "Army" }.bits.map { it.name })
    }

    @Test
    fun deleteAKitAfterConfirming() {
        store(Kit("Orcs"), Kit("Elves"))
        val activity = startKits(false)
        // Row 1 is Orcs in name order. Deleting it through the confirm dialog must leave only
        // Elves, both in the store and on screen.
        TrackScreens.openMenu(activity) { activity.binding<KitsDrawerBinding>().kitsView.row(1).performLongClick() }
        TrackScreens.pickMenuEntry(activity, activity.getString(R.string.delete))
        confirm()
        waitFor { storedKits().size == 1 }

        assertEquals(listOf("Elves"), storedKits().map { it.name })
        assertEquals(listOf("Elves"), shown(activity))
    }

    @Test
    fun theWebButtonOpensTheWebKits() {
        val activity = startKits(false)
        // menuButton must start KitsActivity again with the web extra set to true.
        tap(activity.binding<KitsDrawerBinding>().menuButton)
        assertEquals("KitsActivity" to true, started(activity).let { it.first to it.second["web"] })
    }

    /**
     * True once the activity has started a screen. Peeking leaves that start on the queue for
     * started() to read.
     */
    private fun shadowStarted(activity: KitsActivity) =
        org.robolectric.Shadows.shadowOf(activity).peekNextStartedActivity() != null

    @Test
    fun sortNewestFirstAndKeepTheChoice() {
        // Elves is created earlier than Orcs, so newest first puts Orcs before Elves.
        store(Kit("Elves", created = java.util.Date(1000)), Kit("Orcs", created = java.util.Date(2000)))
        val activity = startKits(false)
        // sortByDate is handed the screen's own preferences, where the choice is kept. A second
        // screen started afterwards must read the choice back and sort the same way.
        activity.call("sortByDate", activity.getSharedPreferences("KitsActivity", android.content.Context.MODE_PRIVATE))
        assertEquals(listOf("Orcs", "Elves"), shown(activity))
        assertEquals(listOf("Orcs", "Elves"), shown(startKits(false)))
    }

    @Test
    fun createAnAssemblyFromTheBitsOfChosenKits() {
        val axe = Bit("Axe")
        store(Kit("Orcs").apply { bits.add(axe) }, Kit("Army").apply { isOwned = true },
            Kit("Loot").apply { isOwned = true; bits.add(Bit(null).apply { bitRef = axe; amount = 2 }) })
        val activity = startKits(true)
        // createAssemblyForKit shows a list dialog of kits. Picking Loot must build an assembly in
        // Army from the bits of Loot, keeping the Axe reference and the amount 2.
        activity.call("createAssemblyForKit", activity.kits!!.single { it.name == "Army" })
        waitFor { ShadowDialog.getLatestDialog() is AlertDialog }
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        val list = dialog.listView
        list.performItemClick(list, (0 until list.adapter.count).single { list.adapter.getItem(it) == "Loot" }, 0)
        confirm()
        waitFor { storedKits().single { it.name == "Army" }.assemblies.isNotEmpty() }

        val assembly = storedKits().single { it.name == "Army" }.assemblies.single()
        assertEquals(listOf("Axe" to 2), assembly.bits.map { (it.bitRef?.name ?: it.name) to it.amount })
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = "w540dp-h1100dp-xhdpi")
    fun copyAKitToTheBitsBoxWhichListsItsBits() {
        // The bits box is stored under the uuid BitsBox and starts empty.
        store(Kit("Orcs").apply { bits.add(Bit("Axe").apply { amount = 2 }) }, Kit("Bits box", "BitsBox").apply { isOwned = true })
        val activity = startKits(false)
        // copyToBitsBoxAction asks for confirmation, and after confirm the Orcs bits must be in
        // the box with their amounts kept.
        activity.call("copyToBitsBoxAction", activity.kits!!.single { it.name == "Orcs" })
        waitFor { ShadowDialog.getLatestDialog() is AlertDialog }
        confirm()
        waitFor { storedBitsBox().bits.isNotEmpty() }
        assertEquals(listOf("Axe" to 2), storedBitsBox().bits.map { (it.bitRef?.name ?: it.name) to it.amount })

        // the hub's bits gallery lists them (the caches dropped above, as when the store is read again)
        val hub = start<BitsAndKitsActivity>()
        // The hub's first group gets its click listener only after the hub has loaded, so the test
        // waits for it before tapping.
        waitFor { hub.binding<GalleryBinding>().firstGroup.hasOnClickListeners() }
        tap(hub.binding<GalleryBinding>().firstGroup)
        // The extras of the start the hub made are replayed into BitsActivity, as the system would
        // pass them.
        val bits = start<BitsActivity>(*started(hub).second.toList().toTypedArray())
        waitFor { bits.binding<BitsDrawerBinding>().bitsView.shownItems?.isNotEmpty() == true }
        assertEquals(listOf("Axe" to 2), bits.binding<BitsDrawerBinding>().bitsView.shownItems!!.map { (it as Bit).name to it.amount })
    }

    @Test
    fun copyAKitToChosenOtherKits() {
        store(Kit("Orcs").apply { bits.add(Bit("Axe").apply { amount = 2 }) }, Kit("Army").apply { isOwned = true })
        val activity = startKits(false)
        // copyToOthersAction shows a tick list of kits; Army, ticked and confirmed, must receive
        // Axe with amount 2.
        activity.call("copyToOthersAction", activity.kits!!.single { it.name == "Orcs" })
        tick("Army")
        confirm()
        waitFor { storedKits().single { it.name == "Army" }.bits.isNotEmpty() }
        assertEquals(listOf("Axe" to 2), storedKits().single { it.name == "Army" }.bits.map { (it.bitRef?.name ?: it.name) to it.amount })
    }

    @Test
    fun createAVariantOfAKitInThatKit() {
        store(Kit("Orcs").apply { bits.add(Bit("Axe")) })
        val activity = startKits(false)
        // createVariant is confirmed through its dialog and must add to Orcs a variant whose bits
        // refer to Axe.
        activity.call("createVariant", activity.kits!!.single())
        waitFor { ShadowDialog.getLatestDialog() is AlertDialog }
        confirm()
        waitFor { storedKits().single().assemblies.isNotEmpty() }

        val variant = storedKits().single().assemblies.single()
        assertTrue(variant.isVariant)
        assertEquals(listOf("Axe"), variant.bits.map { it.bitRef?.name ?: it.name })
    }

    @Test
    fun exportAKitAsAStoredCopy() {
        store(Kit("Orcs").apply { bits.add(Bit("Axe")); assemblies.add(de.garbelio.trackmytime.model.bitz.Assembly("Body")) })
        val activity = startKits(false)
        // exportKit must show the starred copy in the list and store it.
        activity.call("exportKit", activity.kits!!.single())
        waitFor { "Orcs*" in shown(activity)!! }
        waitFor { storedKits().any { it.name == "Orcs*" } }

        val copy = storedKits().single { it.name == "Orcs*" }
        assertEquals(listOf("Axe"), copy.bits.map { it.name })
        assertEquals(1, copy.assemblies.size)
        // The copy's bits are new objects, so its Axe has a uuid different from the original's.
        assertTrue(copy.bits.single().uuid != storedKits().single { it.name == "Orcs" }.bits.single().uuid)
        assertTrue("Orcs*" in shown(activity)!!)
    }

    /**
     * Opens the long-press menu of row 0, picks the upload entry and waits until the consent
     * dialog is resumed. It then returns that dialog's binding.
     */
    private fun uploadForm(activity: KitsActivity): app.databinding.DialogBinding {
        TrackScreens.openMenu(activity) { activity.binding<KitsDrawerBinding>().kitsView.row(0).performLongClick() }
        TrackScreens.pickMenuEntry(activity, activity.getString(R.string.upload_kit))
        waitFor { activity.supportFragmentManager.fragments.any { it is app.dialogs.ConsentDialog && it.isResumed } }
        return activity.supportFragmentManager.fragments.filterIsInstance<app.dialogs.ConsentDialog>().single().binding as app.databinding.DialogBinding
    }

    @Test
    fun theUploadButtonIsOffUntilTheConsentIsTicked() {
        store(Kit("Orcs"))
        val form = uploadForm(startKits(false))

        // The submit button starts out disabled, and ticking the consent box enables it.
        assertTrue(!form.submitButton.isEnabled)
        tap(form.checkBox)
        assertTrue(form.submitButton.isEnabled)
    }

    @Test
    fun uploadAKitWithoutPicturesThroughItsDialog() {
        // A stub web service is started and the app is pointed at it. The finally block stops the
        // stub and clears the three trackmytime.web properties.
        val stub = webservice.WebServiceStub().start().apply { pointAppHere() }
        try {
            store(Kit("Orcs"))
            val activity = startKits(false)
            val form = uploadForm(activity)
            form.labelToggle.getInput().setText("me@example.org")
            form.optionToggle.getInput().setText("secret")
            tap(form.checkBox)
            assertTrue(form.checkBox.isChecked)
            // the progress dialog animates without end: frames run only when the clock moves
            org.robolectric.shadows.ShadowChoreographer.setPaused(true)
            tap(form.submitButton)
            fun message() = ShadowDialog.getLatestDialog()?.findViewById<android.widget.TextView>(android.R.id.message)?.text?.toString()
            // Each wait step moves the paused clock by 50 ms, so the upload's queued work runs
            // until the dialog's message equals the kit_downloaded string.
            waitFor { org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50)); message() == activity.getString(R.string.kit_downloaded) }

            // That string must read Kit uploaded.
            assertEquals("Kit uploaded", message())
            // the web service is asked off the main thread, as the screens do, while the main looper runs
            var listed: List<String?>? = null
            // getKits(0) on the stub must now return the uploaded Orcs. It runs on its own thread,
            // and the result is read once it has been set.
            Thread { listed = runBlocking { app.api.WebClient.getApi().getKits(0) }.map { it.name } }.start()
            waitFor { listed != null }
            assertEquals(listOf("Orcs"), listed)
            // The upload leaves the list screen open and showing the same kit.
            assertTrue(!activity.isFinishing && shown(activity) == listOf("Orcs"))
        } finally {
            // Frames are resumed for later tests even if an assertion above failed.
            org.robolectric.shadows.ShadowChoreographer.setPaused(false)
            stub.stop()
            listOf("api", "backend", "stream").forEach { System.clearProperty("trackmytime.web.$it") }
        }
    }
}
