/*
 * Robolectric tests of KitActivity, started with the itemId and titleText extras on kits stored
 * through the KitScreenTest helpers, with native graphics so that drawn pixels can be read. Most
 * tests store the kit Orcs with one bit Axe, start the screen, and then act as a user would or
 * call a private method through call(). They then wait for the store file to change and read it
 * back through storedKits() or storedBitsBox(). Screens started from the kit are read through
 * started(), which takes each one off the shadow's queue. Some tests add assemblies to kit before
 * startKit, so what gets stored depends on that order.
 */
package de.garbelio.trackmytime.app

import app.databinding.ActivityKitBinding
import de.garbelio.trackmytime.R
import app.dialogs.AssemblyEditFragment
import de.garbelio.trackmytime.model.bitz.Assembly
import de.garbelio.trackmytime.model.bitz.Bit
import de.garbelio.trackmytime.model.bitz.Kit
import app.databinding.TimeEntryBinding4
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** One kit (KitActivity), opened from the kits list with itemId and titleText. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w540dp-h1100dp-xhdpi")
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
class KitTest : KitScreenTest() {

    /**
     * JUnit builds a new instance for each test method, so every test gets its own kit. A test may
     * add to it before startKit stores it.
     */
    private val kit = Kit("Orcs").apply { bits.add(Bit("Axe")) }

    private fun startKit(): KitActivity {
        // The kit is stored before the screen starts, so the screen has to load it by its uuid;
        // changes made to kit after this call are not in the store.
        store(kit)
        val activity = start<KitActivity>("itemId" to kit.uuid, "titleText" to "Orcs")
        // The screen fills its kit after setup, so the test waits until the screen holds it before
        // reading it.
        waitFor { activity.kit != null }
        return activity
    }

    @Test
    fun showsTheStoredKit() {
        val activity = startKit()
        assertEquals("Orcs", activity.binding<ActivityKitBinding>().name.text)
        assertEquals(listOf("Axe"), activity.kit!!.bits.map { it.name })
        // each field names what it holds
        val fields = with(activity.binding<ActivityKitBinding>()) { listOf(manufacturer, releaseYear, sculptors, amount, instructions) }
        // The hints are compared in field order, so each field must carry the label string of what
        // it holds: manufacturer, year, sculptors, amount, instructions.
        assertEquals(listOf(R.string.field_manufacturer, R.string.year, R.string.field_sculptors, R.string.field_amount, R.string.field_instructions).map(activity::getString),
            fields.map { (it.binding as app.databinding.InputFieldBinding).hintText.text.toString() })
    }

    @Test
    fun renameTheKit() {
        val activity = startKit()
        // The name field's change callback is invoked with spaces around the new name, and the
        // stored name must come out as Goblins without them.
        activity.binding<ActivityKitBinding>().name.onTextChange!!.invoke(" Goblins ")
        // The store is written off the main thread, so the test polls the file until the new name
        // shows.
        waitFor { storedKits().single().name == "Goblins" }
        assertEquals("Goblins", storedKits().single().name)
    }

    @Test
    fun addAnAssemblyAndOpenIt() {
        val activity = startKit()
        tap(activity.binding<ActivityKitBinding>().addAssemblyButton)
        activity.supportFragmentManager.executePendingTransactions()
        val body = Assembly("Body")
        // The edit fragment's save callback is invoked directly with a ready assembly, skipping
        // its form. The screen must then add the assembly to the kit, store it and open it.
        activity.supportFragmentManager.fragments.filterIsInstance<AssemblyEditFragment>().single().onSave!!.invoke(body)
        waitFor { storedKits().single().assemblies.isNotEmpty() }

        assertEquals(listOf("Body"), storedKits().single().assemblies.map { it.name })
        // The started screen must be AssemblyActivity for the very assembly handed in, matched by
        // its uuid.
        assertEquals("AssemblyActivity" to body.uuid, started(activity).let { it.first to it.second["itemId"] })
    }

    @Test
    fun itsButtonsOpenBitsAssembliesVariantsAndLocator() {
        val activity = startKit()
        // Each tap is followed by started(), which pops the start that tap made, so opened pairs
        // the four buttons with their screens in order.
        val opened = with(activity.binding<ActivityKitBinding>()) { listOf(bitsButton, assembliesButton, variantsButton, locatorButton) }
            .map { tap(it); started(activity) }

        assertEquals(listOf("BitsActivity", "AssembliesActivity", "AssembliesActivity", "LocatorActivity"), opened.map { it.first })
        assertTrue(opened.all { it.second["kitId"] == kit.uuid })
        // Only the third button, for variants, opens the assemblies screen with showVariants set.
        assertEquals(true, opened[2].second["showVariants"])
    }

    @Test
    fun anUnknownKitClosesTheScreen() {
        // No kit is stored under the itemId gone, so the screen finds nothing to load and must
        // finish itself.
        val activity = start<KitActivity>("itemId" to "gone", "titleText" to "Gone")
        waitFor { activity.isFinishing }
        assertTrue(activity.isFinishing)
    }

    @Test
    fun addAVariantThroughItsDialog() {
        val activity = startKit()
        tap(activity.binding<ActivityKitBinding>().addVariantButton)
        activity.supportFragmentManager.executePendingTransactions()
        val dialog = activity.supportFragmentManager.fragments.filterIsInstance<AssemblyEditFragment>().single()
        waitFor { dialog.hasBinding() }
        // The variant's name goes into the toolbar's secondToggle before save. The stored assembly
        // must then be a variant with that name, and it must be opened with isVariant set.
        with((dialog.binding as TimeEntryBinding4).toolbar) { secondToggle.text = "Banner"; saveButton.performClick() }
        waitFor { storedKits().single().assemblies.isNotEmpty() }

        val variant = storedKits().single().assemblies.single()
        assertEquals("Banner" to true, variant.name to variant.isVariant)
        assertEquals(Triple("AssemblyActivity", variant.uuid, true), started(activity).let { Triple(it.first, it.second["itemId"], it.second["isVariant"]) })
    }

    @Test
    fun tagTheKit() {
        val activity = startKit()
        activity.binding<ActivityKitBinding>().editTagsButton.performClick()
        addTags(activity, "green", "Army")
        // Pressing tertiaryButton closes the tag dialog. The tags typed as green then Army must be
        // stored as Army, green, and the dialog fragment must be gone.
        tap((activity.supportFragmentManager.fragments.filterIsInstance<app.dialogs.TagEditDialog>().single().binding as app.databinding.EditTagsBinding).editTags.binding.tertiaryButton)
        waitFor { storedKits().single().tags.size == 2 }
        assertEquals(listOf("Army", "green"), storedKits().single().tags)
        assertTrue(activity.supportFragmentManager.fragments.none { it is app.dialogs.TagEditDialog })
    }

    @Test
    fun tagsHandedOverAsAReadOnlyListAreEditedOnACopy() {
        val activity = startKit()
        var changed: List<String>? = null
        // listOf gives a read-only list, and adding to it would throw
        // UnsupportedOperationException. The dialog must therefore add Army to a copy, and the
        // listener sees green followed by Army.
        app.dialogs.TagEditDialog().apply { changeListener = { changed = it.toList() } }.show(activity, listOf("green"))

        addTags(activity, "Army")

        assertEquals(listOf("green", "Army"), changed)
    }

    @Test
    fun openTheInstructions() {
        // The instructions link is set on kit before startKit stores it.
        kit.instructionsUrl = android.net.Uri.parse("https://example.org/orcs.pdf")
        val activity = startKit()
        activity.binding<ActivityKitBinding>().instructions.performClick()
        // Tapping the instructions field must start an activity whose data is that same URI.
        assertEquals("https://example.org/orcs.pdf", org.robolectric.Shadows.shadowOf(activity).nextStartedActivity.data.toString())
    }

    /**
     * Builds an owned bits box under the uuid BitsBox that holds amount of the kit's Axe by
     * reference. storedKits() leaves this box out, and storedBitsBox() finds it.
     */
    private fun bitsBox(amount: Int) = Kit("Bits box", "BitsBox").apply { isOwned = true; bits.add(Bit(null).apply { bitRef = this@KitTest.kit.bits.single(); this.amount = amount }) }

    /**
     * Adds to the shared kit an assembly Body that needs two Axe by reference. It must be called
     * before startKit so that Body is stored.
     */
    private fun withBody() = kit.assemblies.add(Assembly("Body").apply { bits.add(Bit(null).apply { bitRef = this@KitTest.kit.bits.single(); amount = 2 }) })

    @Test
    fun buildAnAssemblyIntoTheBitsBoxTakingItsBits() {
        withBody()
        store(bitsBox(3))
        val activity = startKit()
        // The build dialog is opened by reflection with the assembly and three flags. This test
        // and the next differ only in the first flag: true here, false there.
        activity.call("openBuildDialog", activity.kit!!.assemblies.single(), true, true, false)
        tick("Bits box")
        confirm()
        waitFor { storedBitsBox().assemblies.isNotEmpty() }

        val built = storedBitsBox().assemblies.single()
        assertEquals("Body*" to true, built.name to built.isBuilt)
        // Worked numbers: the box holds 3 Axe and Body takes 2, so 3 − 2 leaves 1. The built copy
        // is named Body with a star and marked as built.
        assertEquals(listOf(1), storedBitsBox().bits.map { it.amount })
    }

    @Test
    fun buildAnAssemblyIntoAnotherKit() {
        withBody()
        store(bitsBox(3), Kit("Army").apply { isOwned = true })
        val activity = startKit()
        activity.call("openBuildDialog", activity.kit!!.assemblies.single(), false, true, false)
        tick("Army")
        confirm()
        waitFor { storedKits().single { it.name == "Army" }.assemblies.isNotEmpty() }

        val built = storedKits().single { it.name == "Army" }.assemblies.single()
        assertEquals("Body*" to true, built.name to built.isBuilt)
        // Building into Army leaves the bits box at its 3 Axe, so in this case no bits are taken
        // from the box.
        assertEquals(listOf(3), storedBitsBox().bits.map { it.amount })
    }

    @Test
    fun addAVariantFromTheBitsOfChosenKits() {
        // Loot is an owned kit that holds 2 of the Orcs Axe by reference. A variant made from it
        // must carry that same reference and amount.
        store(Kit("Loot").apply { isOwned = true; bits.add(Bit(null).apply { bitRef = this@KitTest.kit.bits.single(); amount = 2 }) })
        val activity = startKit()
        // addVariantFromKits shows a tick list of kits; ticking Loot and confirming must store the
        // variant in Orcs.
        activity.call("addVariantFromKits", false)
        tick("Loot")
        confirm()
        waitFor { storedKits().single { it.name == "Orcs" }.assemblies.isNotEmpty() }

        val variant = storedKits().single { it.name == "Orcs" }.assemblies.single()
        assertTrue(variant.isVariant)
        // A bit that refers to another bit is named through its bitRef, and otherwise by its own
        // name.
        assertEquals(listOf("Axe" to 2), variant.bits.map { (it.bitRef?.name ?: it.name) to it.amount })
    }

    @Test
    fun anOwnedCopysBitRowsShowTheCatalogueBitsNamesOnceTitlesAreShown() {
        // an own copy's bits refer to the catalogue's; with an assembly on screen, titles wait for the titles button
        val copy = Kit("Orcs*").apply { isOwned = true; bits.add(Bit(null).apply { bitRef = this@KitTest.kit.bits.single(); amount = 1 }); assemblies.add(Assembly("Body")) }
        // Both the catalogue kit and its own copy are stored, so the copy's bit reference resolves
        // to the catalogue's Axe.
        store(kit, copy)
        val activity = start<KitActivity>("itemId" to copy.uuid, "titleText" to "Orcs*")
        val bits = activity.binding<ActivityKitBinding>().bitsWrapper
        fun title() = (bits.findViewHolderForAdapterPosition(0)?.itemView as? de.garbelio.trackmytime.view.items.BitItemView)?.binding?.subtitleText
        await { title() != null }
        // Once the first bit row is bound, its subtitle stays hidden while titles are off.
        assertTrue(!title()!!.isShown)
        tap(activity.binding<ActivityKitBinding>().showTitlesButton)
        await { title()?.isShown == true }
        // After the titles button is tapped, the subtitle shows the catalogue bit's name, because
        // the copy's own bit has a null name.
        assertEquals("Axe", title()!!.text.toString())
    }

    @Test
    fun showTheUsesOfABitAndOpenOne() {
        withBody()
        kit.assemblies.add(Assembly("Head"))
        val activity = startKit()
        // showUses is called by reflection for Axe. Body uses Axe and Head holds no bits, so the
        // uses list must hold exactly one row.
        activity.call("showUses", activity.kit!!.bits.single())
        waitFor { org.robolectric.shadows.ShadowDialog.getLatestDialog()?.isShowing == true }
        // Searches the dialog's view tree depth first and returns the first AssemblyListView it
        // meets, or null if there is none.
        fun find(v: android.view.View): de.garbelio.trackmytime.view.AssemblyListView? = v as? de.garbelio.trackmytime.view.AssemblyListView
            ?: (v as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        val list = find(org.robolectric.shadows.ShadowDialog.getLatestDialog().window!!.decorView)!!.binding.recyclerList
        @Suppress("UNCHECKED_CAST")
        val adapter = list.adapter as androidx.recyclerview.widget.RecyclerView.Adapter<androidx.recyclerview.widget.RecyclerView.ViewHolder>
        assertEquals(1, adapter.itemCount)
        // The row's holder is created and bound directly through the adapter, so the click does
        // not depend on the list laying out its rows. Clicking it must open Body.
        val holder = adapter.createViewHolder(list, adapter.getItemViewType(0))
        adapter.bindViewHolder(holder, 0)
        holder.itemView.performClick()
        assertEquals("AssemblyActivity" to kit.assemblies.first().uuid, started(activity).let { it.first to it.second["itemId"] })
    }

    @Test
    fun theVariantAndUsesDialogsTitlesReadOnTheirBars() {
        withBody()
        val activity = startKit()
        // The bar colour is the current style's primaryDark. Both dialog titles need a contrast
        // ratio of at least 3 against it.
        val bar = app.cleanup.ThemeManager.loadCurrentStyle()!!.primaryDark
        tap(activity.binding<ActivityKitBinding>().addVariantButton)
        activity.supportFragmentManager.executePendingTransactions()
        val dialog = activity.supportFragmentManager.fragments.filterIsInstance<AssemblyEditFragment>().single()
        waitFor { dialog.hasBinding() }
        assertTrue(androidx.core.graphics.ColorUtils.calculateContrast((dialog.binding as TimeEntryBinding4).toolbar.statusText.currentTextColor, bar) >= 3)

        activity.call("showUses", activity.kit!!.bits.single())
        waitFor { org.robolectric.shadows.ShadowDialog.getLatestDialog()?.findViewById<android.widget.TextView>(R.id.titleText) != null }
        val title = org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById<android.widget.TextView>(R.id.titleText)
        assertEquals(activity.getString(R.string.used_in_builds), title.text.toString())
        assertTrue(androidx.core.graphics.ColorUtils.calculateContrast(title.currentTextColor, bar) >= 3)
    }

    @Test
    fun addAPhotoFromTheGallery() {
        val activity = startKit()
        activity.binding<ActivityKitBinding>().photosButton.performClick()
        // The picker sheet counts as ready only once it is bound and resumed, so its button is
        // pressed on a live view.
        fun sheet() = activity.supportFragmentManager.fragments.filterIsInstance<app.dialogs.ImagePickerSheet>().singleOrNull()?.takeIf { it.hasBinding() && it.isResumed }
        waitFor { sheet() != null }
        sheet()!!.binding.saveButton.performClick()
        waitFor { org.robolectric.Shadows.shadowOf(activity).peekNextStartedActivityForResult() != null }
        val request = org.robolectric.Shadows.shadowOf(activity).nextStartedActivityForResult
        // The sheet started a pick for a result. The test answers that same request with RESULT_OK
        // and a file URI, which the screen must store as the kit's image.
        org.robolectric.Shadows.shadowOf(activity).receiveResult(request.intent, android.app.Activity.RESULT_OK,
            android.content.Intent().setData(android.net.Uri.parse("file:///photo.png")))
        waitFor { storedKits().single().images.isNotEmpty() }

        assertEquals(listOf("file:///photo.png"), storedKits().single().images.map { it.imageUri.toString() })
    }

    @Test
    fun aFingerHeldOnABitCardOpensTheBitsMenu() {
        withBody()
        val activity = startKit()
        val bits = activity.binding<ActivityKitBinding>().bitsWrapper
        await { bits.findViewHolderForAdapterPosition(0)?.itemView?.isShown == true }
        // The card is tapped with held set, as a finger kept down. Picking Find uses from the menu
        // must then show the uses dialog.
        tap((bits.findViewHolderForAdapterPosition(0)!!.itemView as de.garbelio.trackmytime.view.items.BitItemView).binding.cardTwo, held = true)
        TrackScreens.pickMenuEntry(activity, activity.getString(R.string.find_uses))

        assertTrue(org.robolectric.shadows.ShadowDialog.getLatestDialog()?.findViewById<android.widget.TextView>(R.id.titleText)?.text == activity.getString(R.string.used_in_builds))
        // Peeking leaves the queue as it is; null means the menu entry started no screen.
        assertEquals(null, org.robolectric.Shadows.shadowOf(activity).peekNextStartedActivity())
    }

    @Test
    fun aFadedAssemblyCardsBitCountReadsUnderTheLightStyleAndBloodNight() {
        // an own kit's assembly that is not built is drawn faded
        val copy = Kit("Orcs*").apply { isOwned = true; assemblies.add(Assembly("Body").apply { bits.add(Bit("Axe")) }) }
        store(copy)
        // Starts a fresh screen on each call and draws the whole window into a bitmap shifted to
        // the bits count's position. It takes the most frequent pixel colour as the background and
        // returns the largest contrast ratio any pixel has against it.
        fun contrast(): Double {
            val activity = start<KitActivity>("itemId" to copy.uuid, "titleText" to "Orcs*")
            val list = activity.binding<ActivityKitBinding>().assembliesWrapper
            await { list.findViewHolderForAdapterPosition(0)?.itemView?.isShown == true }
            val count = ((list.findViewHolderForAdapterPosition(0)!!.itemView as de.garbelio.trackmytime.view.items.AssemblyItemView).binding as app.databinding.ItemAssemblyBinding).bitsButton
            val at = IntArray(2).also { count.getLocationInWindow(it) }
            val bitmap = android.graphics.Bitmap.createBitmap(count.width, count.height, android.graphics.Bitmap.Config.ARGB_8888)
            android.graphics.Canvas(bitmap).apply { translate(-at[0].toFloat(), -at[1].toFloat()) }.also { count.rootView.draw(it) }
            val pixels = IntArray(count.width * count.height).also { bitmap.getPixels(it, 0, count.width, 0, 0, count.width, count.height) }
            // The commonest colour over the button's area counts as its background, and the text
            // is among the pixels that differ from it.
            val ground = pixels.toList().groupingBy { it }.eachCount().maxByOrNull { it.value }!!.key
            return pixels.maxOf { androidx.core.graphics.ColorUtils.calculateContrast(it, ground) }
        }
        assertTrue(contrast() >= 3)
        // The style is switched before the second screen starts, so the same count is measured
        // again under Blood Night.
        chooseBloodNight()
        assertTrue(contrast() >= 3)
    }
}
