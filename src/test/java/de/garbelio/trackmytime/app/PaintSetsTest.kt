/*
 * Robolectric tests for PaintSetsActivity: each test seeds paint sets in RealmStorage, launches
 * the screen, drives it through binding views, popup menus and listener fields, then checks what
 * was stored. Sets are kept together in one PaintSetStash with uuid "sets", and paints go to the
 * "wishlist" and "inventory" stashes. Dialogs and fragments the screen opens are fetched with
 * shown, and their listeners are called directly instead of typing or tapping inside them. Private
 * fields are read by reflection through field. Most checks pass through waitFor before asserting,
 * since the tests treat store writes as not finished when the triggering call returns.
 */
package de.garbelio.trackmytime.app

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import app.cleanup.InventoryHolder
import app.cleanup.PaletteRepository
import app.databinding.ColorItemBinding
import app.databinding.DrawerScreenBinding2
import app.dialogs.TextInputDialog
import com.fenmevik.firestart.storage.RealmStorage
import de.garbelio.trackmytime.model.common.Image
import de.garbelio.trackmytime.model.inventory.PaintSet
import de.garbelio.trackmytime.model.inventory.PaintSetStash
import de.garbelio.trackmytime.model.inventory.Product
import de.garbelio.trackmytime.model.inventory.Stash
import de.garbelio.trackmytime.model.palette.PaletteRef
import de.garbelio.trackmytime.storage.ModelCache
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import androidx.fragment.app.Fragment
import app.dialogs.PaletteDialogFragment2
import app.dialogs.PaletteEditFragment
import app.dialogs.PaletteSelectionDialog
import app.dialogs.ProductCategoryListFragment
import app.listeners.SelectionListener
import dialogs.CloneOptionsDialog
import de.garbelio.trackmytime.model.inventory.ProductCategory
import de.garbelio.trackmytime.view.PaintSetsView
import de.garbelio.trackmytime.view.items.SetOverlay
import de.garbelio.trackmytime.view.items.ActionMenuItem
import de.garbelio.trackmytime.view.items.PaletteItemView3
import items.PaintSetItem
import palette.PaletteGroupItem
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import android.content.DialogInterface
import org.robolectric.shadows.ShadowDialog
import org.junit.runner.RunWith
import org.robolectric.annotation.GraphicsMode
import org.junit.Assert.assertFalse
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf

/** Paint sets, started as the drawer (no extras) and a group of sets (extra "group") start them. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w540dp-h1100dp-xhdpi")
class PaintSetsTest {

    /**
     * Runs before every test and empties ModelCache, InventoryHolder and PaletteRepository, so a
     * new start reads state again instead of reusing objects an earlier test loaded or changed.
     */
    @Before
    fun clearCaches() {
        ModelCache.clearAll()
        InventoryHolder.clear(); PaletteRepository.clear()
    }

    /**
     * Puts all given sets into one PaintSetStash with uuid "sets" and stores it with runBlocking,
     * so the write is done before start is called. The vararg order becomes the list order later
     * asserted, for example "Reds" before "Metals".
     */
    private fun storeSets(vararg sets: PaintSet) = runBlocking { RealmStorage.store(PaintSetStash("sets").apply { this.sets.addAll(sets) }) }

    /**
     * Reads back that same stash; if none is stored the result is an empty list, so a check such
     * as any { it.name == name } stays false instead of throwing.
     */
    private fun storedSets() = fromStore {
        RealmStorage.query(PaintSetStash::class, RealmStorage.QueryFilter("uuid", "sets"))?.sets ?: emptyList()
    }

    /**
     * setup() takes the activity through create, start and resume. The wait on exportButton's
     * click listener is used as the sign that the screen has finished wiring its controls. The
     * default empty Intent has no "group" extra, which is the drawer case.
     */
    private fun start(intent: Intent = Intent()): PaintSetsActivity {
        val activity = Robolectric.buildActivity(PaintSetsActivity::class.java, intent).setup().get()
        waitFor { activity.binding<DrawerScreenBinding2>().exportButton.hasOnClickListeners() }
        return activity
    }

    /**
     * Tapping backButton must show a TextInputDialog for the new set's name. The looper is idled
     * first so the fragment transaction commits; single() then throws if the dialog is missing or
     * shown twice.
     */
    private fun addSet(activity: PaintSetsActivity, name: String) {
        tap(activity.binding<DrawerScreenBinding2>().backButton)
        shadowOf(Looper.getMainLooper()).idle()
        activity.supportFragmentManager.fragments.filterIsInstance<TextInputDialog>().single().listener!!.onSelected(name)
        // Returns only after the new name is in the store, so callers can assert on storedSets at
        // once.
        waitFor { storedSets().any { it.name == name } }
    }

    @Test
    fun addASetAndShowItsGroups() {
        storeSets(PaintSet().apply { name = "Reds"; groups.add("Starter") })
        val activity = start()

        addSet(activity, "Metals")

        // The new set is appended after the existing one. The grid is expected to hold one entry,
        // matching the single group name "Starter" among the stored sets.
        assertEquals(listOf("Reds", "Metals"), storedSets().map { it.name })
        assertEquals(1, activity.binding<DrawerScreenBinding2>().gridView.adapter.count)
    }

    @Test
    fun aSetAddedInAGroupViewJoinsThatGroup() {
        // The "group" extra starts the screen as the view of one group rather than as the drawer.
        val activity = start(Intent().putExtra("group", "Starter"))

        addSet(activity, "Metals")

        // The set added here has no group of its own, so the group comes from the extra.
        // menuButton, which opens the download screen in the drawer case, must be hidden in a
        // group view.
        assertEquals(listOf("Starter"), storedSets().single().groups)
        assertEquals(View.GONE, activity.binding<DrawerScreenBinding2>().menuButton.visibility)
    }

    @Test
    fun addAPaintOfASetToWishlistAndInventory() {
        val ref = PaletteRef(Product("p1").apply { name = "Mephiston Red" })
        storeSets(PaintSet().apply { name = "Reds"; paletteRefs.add(ref) })
        val view = start().binding<DrawerScreenBinding2>().paintSetsView

        // Both listeners must be set once start returns, otherwise !! throws. They are called
        // directly with the stored ref instead of going through the paint's menu.
        view.onAddToWishlistClicked!!.onSelected(ref)
        view.onAddToInventoryClicked!!.onSelected(ref)
        // Maps a stash's items to their product uuids and drops items without a ref or product. It
        // yields null when the stash is absent, so the waitFor comparison just fails until both
        // stashes exist.
        fun stored(uuid: String) = fromStore { RealmStorage.query(Stash::class, RealmStorage.QueryFilter("uuid", uuid)) }
            ?.items?.mapNotNull { it.paletteRef?.product?.uuid }
        // Waits for both stashes together, since the two writes may finish in either order.
        waitFor { stored("wishlist") == listOf("p1") && stored("inventory") == listOf("p1") }

        assertEquals(listOf("p1"), stored("wishlist"))
        assertEquals(listOf("p1"), stored("inventory"))
    }

    @Test
    fun theDownloadButtonOpensTheOnlineSets() {
        val activity = start()

        tap(activity.binding<DrawerScreenBinding2>().menuButton)

        // nextStartedActivity returns the intent Robolectric recorded, so only the target class is
        // checked; the download screen itself is never run.
        assertEquals(PaintSetsDownloadActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
    }

    /**
     * Waits until a fragment of type F is attached and returns the last one, the most recently
     * added if there are several. reified is needed so the is F check works at runtime.
     */
    private inline fun <reified F : Fragment> shown(activity: PaintSetsActivity): F {
        waitFor { activity.supportFragmentManager.fragments.any { it is F } }
        return activity.supportFragmentManager.fragments.filterIsInstance<F>().last()
    }

    /**
     * Reads a private field declared on the object's own runtime class. Inherited fields are not
     * found and getDeclaredField throws, so renaming or moving such a field breaks the tests that
     * use it.
     */
    private fun Any.field(name: String): Any? = javaClass.getDeclaredField(name).apply { isAccessible = true }.get(this)
    /**
     * Builds the PaintSetItem that the view's paint listeners receive, grouping the ref under the
     * set's name.
     */
    private fun row(ref: PaletteRef, set: PaintSet) = PaintSetItem(PaletteGroupItem(ref, set.name), set)
    /**
     * single throws when no stored set or more than one stored set has this name.
     */
    private fun storedSet(name: String) = storedSets().single { it.name == name }

    @Test
    fun aNewGroupIsGivenToThePickedSet() {
        storeSets(PaintSet().apply { name = "Reds" }, PaintSet().apply { name = "Metals" })
        val activity = start()

        // searchButton starts the new group flow: first the group name is asked, then a picker of
        // sets is shown.
        tap(activity.binding<DrawerScreenBinding2>().searchButton)
        shown<TextInputDialog>(activity).listener!!.onSelected("Starter")
        val picker = shown<PaletteSelectionDialog>(activity)
        // The picker's removeListener field takes the picked set. The test passes the Metals
        // object from the view's own paintSets list instead of a new PaintSet, so it is the
        // instance the screen loaded.
        @Suppress("UNCHECKED_CAST")
        (picker.field("removeListener") as SelectionListener<PaintSet>).onSelected(activity.binding<DrawerScreenBinding2>().paintSetsView.field("paintSets").let { (it as List<PaintSet>).first { s -> s.name == "Metals" } })
        waitFor { storedSet("Metals").groups == listOf("Starter") }

        assertEquals(listOf("Starter"), storedSet("Metals").groups)
        // One grid entry is expected for the single group name now in use.
        assertEquals(1, activity.binding<DrawerScreenBinding2>().gridView.adapter.count)
    }

    @Test
    fun backInThePickersZoomedPhotoClosesTheZoomAndThenThePicker() {
        // Writes a real 64 by 64 PNG into the cache directory so the set's image points at a file
        // that can actually be decoded into a thumbnail.
        val file = java.io.File(org.robolectric.RuntimeEnvironment.getApplication().cacheDir, "reds.png").apply {
            outputStream().use { android.graphics.Bitmap.createBitmap(64, 64, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.PNG, 100, it) }
        }
        storeSets(PaintSet().apply { name = "Reds"; add(Image(Uri.fromFile(file))) })
        val activity = start()
        tap(activity.binding<DrawerScreenBinding2>().searchButton)
        shown<TextInputDialog>(activity).listener!!.onSelected("Starter")
        val picker = shown<PaletteSelectionDialog>(activity)
        // The picker shows its own PaintSetsView, separate from the one in the activity, so its
        // rows are searched here.
        val sets = (picker.binding as app.databinding.PaintSetsBinding).paintSetsView
        // A shown badgeImage on a SetOverlay row is taken as the thumbnail being ready to tap.
        waitFor { views(sets).any { it is SetOverlay && (it.binding as ColorItemBinding).badgeImage.isShown } }
        val photo = views(sets).filterIsInstance<SetOverlay>().first { (it.binding as ColorItemBinding).badgeImage.isShown }.let { (it.binding as ColorItemBinding).badgeImage }
        tap(photo)
        // zoomed in: the photo stands in place of its thumbnail
        waitFor { sets.zoomVisible && photo.alpha == 0f }
        // Sends a full back key press, down then up, to the picker's dialog window, then lets the
        // main looper run a second of time so any pending animation completes.
        fun back() = with(picker.dialog!!) {
            dispatchKeyEvent(android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK))
            dispatchKeyEvent(android.view.KeyEvent(android.view.KeyEvent.ACTION_UP, android.view.KeyEvent.KEYCODE_BACK))
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1))
        }

        back()
        // The first back must only end the zoom and leave the picker open.
        assertTrue(picker.dialog!!.isShowing && !sets.zoomVisible)
        back()
        // != true also passes when the dialog reference is already null after dismissal.
        assertTrue(picker.dialog?.isShowing != true)
    }

    /**
     * Flattens a view tree depth first: the view itself, then each child's subtree in child order.
     * A layout with two plain child views gives three entries; a view that is not a ViewGroup
     * gives just itself.
     */
    private fun views(v: View): List<View> = listOf(v) + ((v as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())
    /**
     * Waits for a visible SetOverlay and returns the binding of the first one; with one stored set
     * this is that set's row.
     */
    private fun setRow(activity: PaintSetsActivity): ColorItemBinding {
        waitFor { views(activity.binding<DrawerScreenBinding2>().paintSetsView).any { it is SetOverlay && it.isShown } }
        return views(activity.binding<DrawerScreenBinding2>().paintSetsView).filterIsInstance<SetOverlay>().first { it.isShown }.binding as ColorItemBinding
    }

    @Test
    fun aSetsRowShowsItsNameAndItsAddButtonAddsThePaintsPicked() {
        storeSets(PaintSet().apply { name = "Reds" })
        val activity = start()
        val title = setRow(activity).strokeText
        // height > 0 checks that the name is laid out, not only set as text on a hidden view.
        assertTrue("Reds" == title.text.toString() && title.isShown && title.height > 0)

        // The row's menuButton opens PaletteDialogFragment2, whose dataHandler receives the picked
        // paints; the one paint passed must be appended to Reds.
        tap(setRow(activity).menuButton)
        shown<PaletteDialogFragment2>(activity).dataHandler!!.onSelected(listOf(PaletteRef(Product("p1").apply { name = "Mephiston Red" })))
        waitFor { storedSet("Reds").paletteRefs.size == 1 }

        assertEquals(listOf("p1"), storedSet("Reds").paletteRefs.map { it.product?.uuid })
    }

    @Test
    fun thePaintAndSetMenusSayWhatTheyDo() {
        storeSets(PaintSet().apply { name = "Reds"; paletteRefs.add(PaletteRef(Product("p1").apply { name = "Mephiston Red" })) })
        val activity = start()
        // Collects the label texts of the ActionMenuItem entries in the most recently shown popup
        // window.
        fun labels() = views(shadowOf(activity.application).latestPopupWindow!!.contentView).filterIsInstance<ActionMenuItem>().map { it.binding.listItemLabel.text.toString() }
        // Only paint rows with a visible optionsButton are taken, which skips rows without one.
        val paint = views(activity.binding<DrawerScreenBinding2>().paintSetsView).filterIsInstance<PaletteItemView3>().first { it.binding.optionsButton.isShown }
        TrackScreens.openMenu(activity) { tap(paint.binding.optionsButton) }
        // take(4) checks only the first four entries, so the paint menu may hold more.
        assertEquals(listOf("Add comment", "Copy paint", "Add to inventory", "Add to wishlist"), labels().take(4))

        TrackScreens.pickMenuEntry(activity, "Copy paint")
        TrackScreens.openMenu(activity) { tap(setRow(activity).infoButton) }
        // The set menu is compared in full; "Paste paint" is expected here after "Copy paint" was
        // picked.
        assertEquals(listOf("Rename", "Photos", "Paste paint", "Share"), labels())
        TrackScreens.pickMenuEntry(activity, "Paste paint")
        waitFor { storedSet("Reds").paletteRefs.size == 2 }
        // Pasting adds a second ref to the same product, so both entries read "p1".
        assertEquals(listOf("p1", "p1"), storedSet("Reds").paletteRefs.map { it.product?.uuid })
    }

    @Test
    fun aSetsPhotoEditedInItsGalleryTakesThePlaceOfTheOldOne() {
        // The content URIs are not read; images are compared only by uuid.
        val photo = Image(Uri.parse("content://images/1"))
        storeSets(PaintSet().apply { name = "Reds"; add(photo) })
        val activity = start()
        TrackScreens.openMenu(activity) { tap(setRow(activity).infoButton) }
        TrackScreens.pickMenuEntry(activity, "Photos")
        val sheet = shown<app.dialogs.ImagePickerSheet>(activity)
        waitFor { sheet.isResumed }

        val edited = Image(Uri.parse("content://images/2"))
        // onImageEdited gets the sheet's one current image and its replacement. Exactly one uuid
        // must remain, so the edit replaces the old photo rather than adding a second.
        sheet.binding.expandedImageView.onImageEdited!!.invoke((sheet.field("images") as List<*>).single() as Image, edited)
        waitFor { storedSet("Reds").images.any { it.uuid == edited.uuid } }

        assertEquals(listOf(edited.uuid), storedSet("Reds").images.map { it.uuid })
    }

    @Test
    fun aSetsOptionsButtonShowsItsMenu() {
        storeSets(PaintSet().apply { name = "Reds" })
        val activity = start()

        tap(setRow(activity).infoButton)

        assertTrue(shadowOf(activity.application).latestPopupWindow?.isShowing == true)
    }

    @Test
    fun cloneAndComposeAddToTheSet() {
        val red = PaletteRef(Product("p1").apply { name = "Mephiston Red"; argb = "FF990000" })
        storeSets(PaintSet().apply { name = "Reds"; paletteRefs.add(red) })
        val activity = start()
        val view = activity.binding<DrawerScreenBinding2>().paintSetsView
        // paintSets is the view's private list of loaded sets; single() relies on exactly one set
        // being stored.
        val set = (view.field("paintSets") as List<PaintSet>).single()
        val ref = set.paletteRefs.single()

        // Confirming the clone dialog with its preset choices adds a copy, giving two refs.
        // Compose runs only after that write, so the counts step from two to three.
        view.onCloneClickedClicked!!.onSelected(ref to set)
        (shown<CloneOptionsDialog>(activity).dialog as android.app.AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitFor { storedSet("Reds").paletteRefs.size == 2 }
        view.onComposeClicked!!.onSelected(row(ref, set))
        (shown<PaletteEditFragment>(activity).dialog as androidx.appcompat.app.AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitFor { storedSet("Reds").paletteRefs.size == 3 }

        val refs = storedSet("Reds").paletteRefs
        assertEquals("p1", refs[1].product?.uuid)
        // The third ref is a mix whose only component is the original p1 paint.
        assertEquals(listOf("p1"), refs[2].entry!!.mix!!.components.map { it.paletteRef?.product?.uuid })
    }

    @Test
    fun aCloneTakesTheCommentsAndImagesChosen() {
        val red = PaletteRef(Product("p1").apply { name = "Mephiston Red"; argb = "FF990000" }).apply {
            comments.add(de.garbelio.trackmytime.model.common.Comment("two coats").apply { images.add(Image(Uri.parse("https://example.com/red.jpg"))) })
        }
        storeSets(PaintSet().apply { name = "Reds"; paletteRefs.add(red) })
        val activity = start()
        val view = activity.binding<DrawerScreenBinding2>().paintSetsView
        val set = (view.field("paintSets") as List<PaintSet>).single()

        view.onCloneClickedClicked!!.onSelected(set.paletteRefs.single() to set)
        val dialog = shown<CloneOptionsDialog>(activity).dialog as android.app.AlertDialog
        // Ticks the first two list entries before confirming; the test expects these choices to
        // bring the comment and its image into the clone.
        dialog.listView.performItemClick(dialog.listView, 0, 0)
        dialog.listView.performItemClick(dialog.listView, 1, 1)
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitFor { storedSet("Reds").paletteRefs.size == 2 }

        val clone = storedSet("Reds").paletteRefs[1]
        assertEquals(listOf("two coats"), clone.comments.map { it.text })
        assertEquals(listOf("https://example.com/red.jpg"), clone.comments.single().images.map { it.imageUri.toString() })
    }

    @Test
    fun aMixPastedIntoASecondSetIsMarkedSharedInBothAndAPlainPaintIsNot() {
        // Yellows holds one plain paint and Glazes starts empty.
        storeSets(PaintSet().apply { name = "Yellows"; paletteRefs.add(PaletteRef(Product("p1").apply { name = "Averland Sunset"; argb = "FFFFCC00" })) }, PaintSet().apply { name = "Glazes" })
        var activity = start()
        fun paints() = views(activity.binding<DrawerScreenBinding2>().paintSetsView).filterIsInstance<PaletteItemView3>().filter { it.binding.optionsButton.isShown }
        // A row counts as a mix when its private item's ref has an entry with a non-null mix.
        fun PaletteItemView3.isMix() = (field("item") as PaletteGroupItem).ref.entry?.mix != null
        TrackScreens.openMenu(activity) { tap(paints().single().binding.optionsButton) }
        // Compose on the plain paint adds a mix to Yellows, giving two paint rows.
        TrackScreens.pickMenuEntry(activity, "Compose")
        (shown<PaletteEditFragment>(activity).dialog as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitFor { paints().size == 2 }
        TrackScreens.openMenu(activity) { tap(paints().single { it.isMix() }.binding.optionsButton) }
        TrackScreens.pickMenuEntry(activity, "Copy paint")
        // The Glazes header is found by the name shown in its strokeText.
        val glazes = views(activity.binding<DrawerScreenBinding2>().paintSetsView).filterIsInstance<SetOverlay>().first { it.isShown && (it.binding as ColorItemBinding).strokeText.text.toString() == "Glazes" }
        TrackScreens.openMenu(activity) { tap((glazes.binding as ColorItemBinding).infoButton) }
        TrackScreens.pickMenuEntry(activity, "Paste paint")
        waitFor { storedSet("Glazes").paletteRefs.size == 1 }

        // after the paste and on the next start from the store; then with Glazes swiped away, and on the start after it
        fun marks() = paints().map { (it.field("item") as PaletteGroupItem).group!!.takeWhile { c -> c.isLetter() } + (if (it.isMix()) " mix " else " paint ") + it.binding.sharedIcon.isShown }.sorted()
        // The first pass checks the live screen; then caches are cleared and a new activity
        // started, so the second pass checks what was reloaded from the store. activity is a var,
        // so paints() reads from the new screen.
        repeat(2) {
            waitFor { paints().size == 3 }
            assertEquals(listOf("Glazes mix true", "Yellows mix true", "Yellows paint false"), marks())
            ModelCache.clearAll(); activity = start()
        }
        waitFor { paints().size == 3 }
        val list = views(activity.binding<DrawerScreenBinding2>().paintSetsView).filterIsInstance<RecyclerView>().first()
        val header = views(list).filterIsInstance<SetOverlay>().first { it.isShown && (it.binding as ColorItemBinding).strokeText.text.toString() == "Glazes" }
        // Swipes the Glazes header at its adapter position through the view's private
        // reorderCallback; the positive button of the dialog that follows confirms the removal.
        TrackScreens.swipe(activity.binding<DrawerScreenBinding2>().paintSetsView.field("reorderCallback"), list, list.findContainingViewHolder(header)!!.bindingAdapterPosition)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitFor { storedSets().none { it.name == "Glazes" } }
        repeat(2) {
            waitFor { paints().size == 2 }
            // With Glazes gone, the Yellows mix is no longer marked shared, live and after a
            // restart.
            assertEquals(listOf("Yellows mix false", "Yellows paint false"), marks())
            ModelCache.clearAll(); activity = start()
        }
    }

    @Test
    fun aSetSelectedByLongClickMovesToTheTop() {
        storeSets(PaintSet().apply { name = "Reds" }, PaintSet().apply { name = "Metals" })
        val activity = start()
        val view = activity.binding<DrawerScreenBinding2>().paintSetsView
        val metals = (view.field("paintSets") as List<PaintSet>).first { it.name == "Metals" }

        // A long click with the placeholder ref selects the whole set, which must show
        // bottomLayout; helpButton then moves the selected set to the top.
        view.onItemLongClicked!!.onItemClick(view, row(PaintSetsView.placeholder, metals))
        assertEquals(View.VISIBLE, activity.binding<DrawerScreenBinding2>().bottomLayout.visibility)
        tap(activity.binding<DrawerScreenBinding2>().helpButton)
        waitFor { storedSets().map { it.name } == listOf("Metals", "Reds") }

        assertEquals(listOf("Metals", "Reds"), storedSets().map { it.name })
    }

    @Test
    fun searchingShowsOnlyTheMatchingSets() {
        storeSets(PaintSet().apply { name = "Reds" }, PaintSet().apply { name = "Metals" })
        val activity = start()
        val view = activity.binding<DrawerScreenBinding2>().paintSetsView
        val before = view.adapter!!.itemCount

        activity.binding<DrawerScreenBinding2>().searchView.setQuery("Metal", false)
        shadowOf(Looper.getMainLooper()).idle()

        // Each empty set takes one adapter item, so two sets give two; "Metal" is a substring of
        // "Metals" only, leaving one.
        assertEquals(2, before)
        assertEquals(1, view.adapter!!.itemCount)
    }

    @Test
    fun collapsedSetsStayCollapsedOnTheNextStart() {
        val red = PaletteRef(Product("p1").apply { name = "Mephiston Red" })
        storeSets(PaintSet().apply { name = "Reds"; paletteRefs.add(red) })
        val first = start()
        // Two items: the set's header and its one paint.
        assertEquals(2, first.binding<DrawerScreenBinding2>().paintSetsView.adapter!!.itemCount)

        // stopButton collapses every set; the collapsed set is saved in ConfigStore under
        // "collapsedSets", and one entry is expected for the one set.
        tap(first.binding<DrawerScreenBinding2>().stopButton)
        waitFor { runBlocking { app.cleanup.ConfigStore.instance.getList("collapsedSets") }?.size == 1 }
        val second = start()

        // The screen already open and a fresh start both show only the header.
        assertEquals(1, first.binding<DrawerScreenBinding2>().paintSetsView.adapter!!.itemCount)
        assertEquals(1, second.binding<DrawerScreenBinding2>().paintSetsView.adapter!!.itemCount)
    }

    @Test
    fun findSimilarOpensTheLibraryOnThePaint() {
        val red = Product("p1").apply { name = "Mephiston Red" }
        // Stores the product inside a ProductCategory so the library has an entry with uuid p1;
        // entries is cast to MutableList to add it.
        runBlocking { RealmStorage.store(ProductCategory().apply { brand = "Citadel"; type = "Base"; (entries as MutableList<Product>).add(red) }) }
        storeSets(PaintSet().apply { name = "Reds"; paletteRefs.add(PaletteRef(red)) })
        val activity = start()
        val view = activity.binding<DrawerScreenBinding2>().paintSetsView
        val set = (view.field("paintSets") as List<PaintSet>).single()

        view.onFindSimilarClicked!!.onSelected(row(set.paletteRefs.single(), set))
        val similar = shown<ProductCategoryListFragment>(activity)

        // The categories the library shows must include the paint the search started from.
        assertTrue(similar.categories!!.flatMap { it.entries }.any { it.uuid == "p1" })
    }

    @Test
    fun collapsingAllSetsLooksApartFromFoldingTheGroupsOrTheSets() {
        storeSets(PaintSet().apply { name = "Reds"; groups.add("Starter") })
        val views = start().binding<DrawerScreenBinding2>()

        // stop: collapse every set; delete and close: fold the groups and the sets section
        listOf(views.deleteButton, views.closeButton).forEach {
            // Each of the two buttons must be visible together with stopButton, and sameOutline
            // must report their drawables as different.
            assertTrue(views.stopButton.isShown && it.isShown)
            assertFalse(sameOutline(views.stopButton.drawable, it.drawable))
        }
    }
}
