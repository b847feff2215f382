/*
 * Drives the library and inspirations screens end to end under Robolectric: each test seeds
 * RealmStorage, starts LibraryActivity or InspectionsActivity, acts through views, adapters or
 * dialog callbacks, and then reads the store back to check the result. The library tests go from a
 * product to a detail, search or tree fragment, and then into the "inventory" and "wishlist"
 * stashes or a tracking item's palette refs. The board tests work on the Inspections record with
 * uuid "inspections": its images, tags (groups), swatches and cached files. Shared helpers find
 * the newest fragment of a type, read private fields by reflection and build the seeded screens,
 * so tests await their fragments and stored data before asserting.
 */
package de.garbelio.trackmytime.app

import android.content.Intent
import android.net.Uri
import android.os.Looper
import app.cleanup.InventoryHolder
import app.cleanup.PaletteRepository
import app.databinding.ImageViewerBinding
import app.databinding.LibraryBinding
import com.fenmevik.firestart.storage.RealmStorage
import de.garbelio.trackmytime.model.common.Image
import de.garbelio.trackmytime.model.inventory.Inspections
import de.garbelio.trackmytime.model.inventory.Product
import de.garbelio.trackmytime.model.inventory.ProductCategory
import de.garbelio.trackmytime.model.inventory.Stash
import de.garbelio.trackmytime.storage.ModelCache
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.Assert.assertTrue
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import android.content.DialogInterface
import app.adapter.ImageAdapter
import app.dialogs.ImagePickerSheet
import app.dialogs.ProductCategoryListFragment
import app.dialogs.ProductDetailFragment
import app.dialogs.ProductSearchFragment
import app.dialogs.SwatchPickerFragment
import app.dialogs.TextInputDialog
import app.dialogs.TrackingItemTreeFragment
import app.listeners.SelectionListener
import de.garbelio.trackmytime.model.palette.PaletteRef
import de.garbelio.trackmytime.model.swatches.Swatch
import de.garbelio.trackmytime.model.tracking.TrackingItem
import org.robolectric.shadows.ShadowDialog
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The product library and the inspirations board, started as the drawer and a share start them. */
@RunWith(RobolectricTestRunner::class)
class LibraryInspectionsTest {

    /**
     * Runs before each test so in-memory caches from an earlier test cannot hide what a test just
     * stored; only these three holders are cleared here, not RealmStorage itself.
     */
    @Before
    fun clearCaches() {
        ModelCache.clearAll()
        InventoryHolder.clear(); PaletteRepository.clear()
    }

    /**
     * Returns the product uuids held by the stash with the given uuid, or null when no such stash
     * is stored; items without a palette ref or product are dropped by mapNotNull, so a list of
     * ["p1"] means exactly one resolvable product.
     */
    private fun storedPaints(uuid: String) = fromStore {
        RealmStorage.query(Stash::class, RealmStorage.QueryFilter("uuid", uuid))?.items?.mapNotNull { it.paletteRef?.product?.uuid }
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = "w540dp-h1100dp-xhdpi")
    fun aFreshInstallListsTheSamplePaintsAndAddsOneToInventoryAndWishlist() {
        // setup() takes the activity through create, start and resume, so its views and binding
        // exist before the library is read.
        val activity = Robolectric.buildActivity(LibraryActivity::class.java).setup().get()
        val view = activity.binding<LibraryBinding>().libraryView
        // The library loads its entries asynchronously, so the test waits for at least one
        // category before reading them or the recycler rows.
        waitFor { view.library?.entries?.isNotEmpty() == true }
        val list = (view.binding as app.databinding.CarouselBinding).recyclerView
        // Rebuilds the row list on every call because taps change which categories or paints the
        // recycler shows; every child is cast to ProductItemView, so any other row type would fail
        // the test here.
        fun rows() = (0 until list.childCount).map { list.getChildAt(it) as de.garbelio.trackmytime.view.items.ProductItemView }
        // Picks the first visible title with exactly this text, which separates the category row
        // "Sample Paints" from hidden or recycled rows that hold the same text.
        fun title(text: String) = rows().map { it.binding.itemTitleView.binding.titleText }.first { it.isShown && it.text.toString() == text }

        // A fresh store yields three sample categories in this order, named by brand and type.
        assertEquals(listOf("Sample Paints Base", "Sample Paints Layer", "Sample Paints Wash"), view.library!!.entries.map { "${it.brand} ${it.type}" })
        // The three sample categories hold eleven paints in total.
        assertEquals(11, view.library!!.entries.sumOf { it.entries.size })
        waitFor { rows().isNotEmpty() }
        tap(title("Sample Paints"))
        waitFor { rows().any { it.binding.itemTitleView.binding.titleText.text.toString() == "Base" } }
        tap(title("Base"))
        waitFor { rows().any { it.binding.titleText.text.toString() == "Red" } }
        // Red's row is looked up again before each of the two taps rather than kept, so a row
        // rebound after the first tap is not reused.
        fun red() = rows().map { it.binding }.single { it.titleText.isShown && it.titleText.text.toString() == "Red" }
        tap(red().closeButton)
        tap(red().actionButton)
        // Both buttons on the Red row must land in their stash; the test waits until the inventory
        // and wishlist each hold exactly "sample-1-0".
        waitFor { storedPaints("inventory") == listOf("sample-1-0") && storedPaints("wishlist") == listOf("sample-1-0") }

        assertEquals(listOf("sample-1-0"), storedPaints("inventory"))
        assertEquals(listOf("sample-1-0"), storedPaints("wishlist"))
    }

    @Test
    fun inspectionsShowsStoredImagesAndTheirGroups() {
        // Two images with different tags give two groups, so both the grid and the groups list
        // should report a count of 2.
        val board = Inspections("inspections").apply {
            add(Image(Uri.parse("content://images/1")).apply { tags.add("Skin") })
            add(Image(Uri.parse("content://images/2")).apply { tags.add("armour") })
        }
        // The board is stored before the activity starts so the activity loads it on creation.
        runBlocking { RealmStorage.store(board) }
        val activity = Robolectric.buildActivity(InspectionsActivity::class.java).setup().get()
        val ui = activity.binding<ImageViewerBinding>()
        waitFor { ui.imageGrid.adapter != null }

        assertEquals(2, ui.imageGrid.adapter.count)
        assertEquals(2, ui.groupsList.adapter.count)
    }

    @Test
    fun aSharedLinkIsAddedToTheBoard() {
        // An ACTION_SEND with a plain-text link is the share that starts the board; the link
        // itself becomes a pending image.
        val share = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, "https://example.com/knight.jpg")
        val activity = Robolectric.buildActivity(InspectionsActivity::class.java, share).setup().get()
        val ui = activity.binding<ImageViewerBinding>()
        waitFor { ui.imageGrid.adapter != null }

        // The shared link is held as a pending image and also shown in the grid, which has one
        // entry because nothing else was stored.
        assertEquals(listOf(Uri.parse("https://example.com/knight.jpg")), activity.getPendingImages().map { it.imageUri })
        assertEquals(1, ui.imageGrid.adapter.count)
    }

    /**
     * Waits for a fragment of type F and returns the newest one, since several of the same type
     * can be added in turn (for example two ImagePickerSheets).
     */
    private inline fun <reified F : Fragment> shown(activity: AppCompatActivity): F {
        waitFor { activity.supportFragmentManager.fragments.any { it is F } }
        return activity.supportFragmentManager.fragments.filterIsInstance<F>().last()
    }

    /**
     * Reads a private field by name, searching the class and then each superclass; runCatching
     * swallows the lookup failure on each level, and the error is raised only after Object's
     * superclass (null) is reached.
     */
    private fun Any.field(name: String): Any? {
        var type: Class<*>? = javaClass
        while (type != null) {
            runCatching { return type!!.getDeclaredField(name).apply { isAccessible = true }.get(this) }
            type = type.superclass
        }
        error("no field $name")
    }

    /**
     * Stores one "Citadel Base" category holding the given paints, starts the library and waits
     * until it has entries; with no paints the category is still stored, only empty.
     */
    private fun startLibrary(vararg paints: Product): LibraryActivity {
        // The cast assumes entries is a mutable list, so the paints can be added in place before
        // the category is stored.
        runBlocking { RealmStorage.store(ProductCategory().apply { brand = "Citadel"; type = "Base"; (entries as MutableList<Product>).addAll(paints) }) }
        val activity = Robolectric.buildActivity(LibraryActivity::class.java).setup().get()
        waitFor { activity.binding<LibraryBinding>().libraryView.library?.entries?.isNotEmpty() == true }
        return activity
    }

    @Test
    fun sixTapsOnTheHeaderLogoAddABrandAndType() {
        val activity = startLibrary()
        val icon = activity.supportActionBar!!.customView.findViewById<android.view.View>(de.garbelio.trackmytime.R.id.icon)
        // Six clicks on the action bar icon open the text input for a new brand.
        repeat(6) { icon.performClick() }
        fun enter(text: String) {
            // Waits for a resumed TextInputDialog because the type dialog only opens after the
            // brand dialog has been answered.
            waitFor { activity.supportFragmentManager.fragments.any { it is TextInputDialog && it.isResumed } }
            val ui = activity.supportFragmentManager.fragments.filterIsInstance<TextInputDialog>().last { it.isResumed }.binding<app.databinding.TextEntryDialogBinding>()
            ui.nameEdit.setText(text)
            ui.addButton.performClick()
            // Idling the main looper after the add click lets the next dialog open before enter is
            // called again.
            shadowOf(Looper.getMainLooper()).idle()
        }
        enter("Vallejo")
        enter("Game Color")
        // A lambda, so each call reads the stored categories again instead of a snapshot.
        val stored = { fromStore { RealmStorage.findAll(ProductCategory::class) }.orEmpty().map { "${it.brand} ${it.type}" } }
        waitFor { "Vallejo Game Color" in stored() }

        assertTrue("Vallejo Game Color" in stored())
        // The new category must also appear in the view's loaded library, not only in the store.
        assertTrue(activity.binding<LibraryBinding>().libraryView.library!!.entries.any { it.brand == "Vallejo" && it.type == "Game Color" })
    }

    @Test
    fun aPaintIsTrackedOnTheChosenProject() {
        val red = Product("p1").apply { name = "Mephiston Red" }
        // The root tracking item "Knight" is what the tree fragment offers as a project.
        runBlocking { RealmStorage.store(TrackingItem("Knight").apply { isRoot = true }) }
        val activity = startLibrary(red)
        val view = activity.binding<LibraryBinding>().libraryView

        // The chain goes from selecting the paint to the detail fragment's buy action, which opens
        // the tracking tree; the tree's private click handler is then called with Knight.
        view.onSelectItem!!.onSelected(red)
        shown<ProductDetailFragment>(activity).onBuy!!.onItemClick(view, red)
        val tree = shown<TrackingItemTreeFragment>(activity)
        val knight = runBlocking { RealmStorage.findAll(TrackingItem::class) }.single { it.name == "Knight" }
        @Suppress("UNCHECKED_CAST") (tree.field("clickHandler") as SelectionListener<TrackingItem>).onSelected(knight)
        val stored = { fromStore { RealmStorage.findAll(TrackingItem::class) }.single { it.name == "Knight" } }
        // The pick is saved asynchronously, so the test waits until Knight has a palette ref and
        // then checks that it points at p1.
        waitFor { stored().paletteRefs.isNotEmpty() }

        assertEquals(listOf("p1"), stored().paletteRefs.map { it.product?.uuid })
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = "w540dp-h1100dp-xhdpi")
    fun aPaintsWishlistAndInventoryPicturesAddItThere() {
        val red = Product("p1").apply { name = "Mephiston Red" }
        val activity = startLibrary(red)
        activity.binding<LibraryBinding>().libraryView.onSelectItem!!.onSelected(red)
        val ui = shown<ProductDetailFragment>(activity).binding
        // Finds, out of save and delete, the one button whose drawable was created from the given
        // resource; single fails if neither or both show it.
        fun showing(picture: Int) = listOf(ui.saveButton, ui.deleteButton).single { shadowOf(it.drawable).createdFromResId == picture }

        tap(showing(de.garbelio.trackmytime.R.drawable.ic_wishlist_24dp))
        waitFor { storedPaints("wishlist") == listOf("p1") }
        // After only the wishlist tap the inventory must still be empty; orEmpty treats a missing
        // inventory stash as an empty one.
        assertEquals(listOf("p1") to emptyList<String>(), storedPaints("wishlist") to storedPaints("inventory").orEmpty())
        tap(showing(de.garbelio.trackmytime.R.drawable.ic_inventory_24dp))
        waitFor { storedPaints("inventory") == listOf("p1") }
        assertEquals(listOf("p1"), storedPaints("inventory"))
    }

    @Test
    fun theSearchAddsAPaintToInventoryAndWishlist() {
        val red = Product("p1").apply { name = "Mephiston Red" }
        val activity = startLibrary(red)
        val view = activity.binding<LibraryBinding>().libraryView

        view.onSearchClick!!.dispose()
        val search = shown<ProductSearchFragment>(activity)
        // Both item actions of the search are called with the same paint, and the test expects it
        // in the inventory and in the wishlist.
        search.leadingRenderer!!.onItemClick(view, red)
        search.trailingRenderer!!.onItemClick(view, red)
        waitFor { storedPaints("inventory") == listOf("p1") && storedPaints("wishlist") == listOf("p1") }

        assertEquals(listOf("p1"), storedPaints("inventory"))
        assertEquals(listOf("p1"), storedPaints("wishlist"))
    }

    /**
     * Fails the test with a null error when no board with uuid "inspections" is stored.
     */
    private fun storedBoard() = fromStore { RealmStorage.query(Inspections::class, RealmStorage.QueryFilter("uuid", "inspections")) }!!

    /**
     * Stores a board under uuid "inspections", the same uuid storedBoard reads, starts the
     * activity and waits until the grid has an adapter.
     */
    private fun startBoard(vararg images: Image): Pair<InspectionsActivity, ImageViewerBinding> {
        runBlocking { RealmStorage.store(Inspections("inspections").apply { images.forEach { add(it) } }) }
        val activity = Robolectric.buildActivity(InspectionsActivity::class.java).setup().get()
        val ui = activity.binding<ImageViewerBinding>()
        waitFor { ui.imageGrid.adapter != null }
        return activity to ui
    }

    @Test
    fun aNewGroupTakesThePickedImage() {
        // One untagged image gives the new group a single image to pick.
        val (activity, ui) = startBoard(Image(Uri.parse("content://images/1")))

        ui.addGroupButton.performClick()
        // Answering the name dialog with "Skin" opens the image picker; the test waits for the
        // second ImagePickerSheet and uses the newest one.
        shown<TextInputDialog>(activity).listener!!.onSelected("Skin")
        waitFor { activity.supportFragmentManager.fragments.filterIsInstance<ImagePickerSheet>().size == 2 }
        val picker = activity.supportFragmentManager.fragments.filterIsInstance<ImagePickerSheet>().last()
        // Calls the picker's private selection callback with the board's only image, which should
        // tag it "Skin".
        @Suppress("UNCHECKED_CAST") (picker.field("onImageSelected") as (Image) -> Unit).invoke(activity.getInspections()!!.images.single())
        waitFor { storedBoard().images.single().tags == listOf("Skin") }

        assertEquals(listOf("Skin"), storedBoard().images.single().tags)
        // One tagged image gives one group in the list.
        assertEquals(1, ui.groupsList.adapter.count)
    }

    @Test
    fun removingAGroupUntagsItsImages() {
        // A single image tagged "Skin" forms the group to remove.
        val (_, ui) = startBoard(Image(Uri.parse("content://images/1")).apply { tags.add("Skin") })

        (ui.groupsList.adapter.field("footerAdapter") as listeners.ItemClickListener<Any>).onItemClick(ui.groupsList, "Skin")
        (ShadowDialog.getLatestDialog() as android.app.AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Removing the group through its footer click and confirming the dialog should strip the
        // tag, which leaves no group to list.
        waitFor { storedBoard().images.single().tags.isEmpty() }

        assertTrue(storedBoard().images.single().tags.isEmpty())
        assertEquals(0, ui.groupsList.adapter.count)
    }

    @Test
    fun aLongClickDeletesAnImageAndAnEditedImageTakesItsPlace() {
        val first = Image(Uri.parse("content://images/1"))
        val second = Image(Uri.parse("content://images/2"))
        val (activity, ui) = startBoard(first, second)
        val adapter = ui.imageGrid.adapter as ImageAdapter

        // A long click removes the first image, so only the second stays stored.
        adapter.onImageLongClick!!.invoke(ui.imageGrid, activity.getInspections()!!.images.first { it.uuid == first.uuid })
        waitFor { storedBoard().images.map { it.uuid } == listOf(second.uuid) }
        val edited = Image(Uri.parse("content://images/3"))
        // Editing the remaining image should replace it with the edited one, so the stored list
        // becomes just the edited uuid and the grid shows one image.
        ui.expandedImageView.onImageEdited!!.invoke(activity.getInspections()!!.images.single(), edited)
        waitFor { storedBoard().images.map { it.uuid } == listOf(edited.uuid) }

        assertEquals(listOf(edited.uuid), storedBoard().images.map { it.uuid })
        assertEquals(1, ui.imageGrid.adapter.count)
    }

    @Test
    fun swatchesPaletteRefsAndProductsFromAnImage() {
        val red = Product("p1").apply { name = "Mephiston Red" }
        runBlocking { RealmStorage.store(ProductCategory().apply { brand = "Citadel"; type = "Base"; (entries as MutableList<Product>).add(red) }) }
        val image = Image(Uri.parse("content://images/1"))
        val (activity, ui) = startBoard(image)
        val adapter = ui.imageGrid.adapter as ImageAdapter

        // The overlay action on the board's image opens the swatch picker.
        adapter.overlayDrawable!!.onItemClick(ui.imageGrid, activity.getInspections()!!.images.single())
        val picker = shown<SwatchPickerFragment>(activity)
        // The swatch is tied to the image by its uuid, which is what the stored swatch's imageId
        // is checked against.
        val swatch = Swatch(0xFF990000.toInt(), imageId = image.uuid)
        val ref = PaletteRef(red)
        // Each of the picker's four callbacks is called once: adding the swatch, picking the ref,
        // and the two product actions that should fill the inventory and wishlist with p1.
        picker.onSwatchAdded!!.onChanged(swatch)
        picker.onPaletteRefPicked!!.onChanged(ref)
        picker.productListener!!.onItemClick(ui.imageGrid, red)
        picker.swatchListener!!.onItemClick(ui.imageGrid, red)
        fun storedSwatches() = fromStore { RealmStorage.findAll(Swatch::class) }
        fun storedRef() = fromStore { RealmStorage.query(PaletteRef::class, RealmStorage.QueryFilter("uuid", ref.uuid)) }
        // The test waits for all four stored results at once, because each callback saves on its
        // own.
        waitFor { storedSwatches().isNotEmpty() && storedRef() != null && storedPaints("inventory") == listOf("p1") && storedPaints("wishlist") == listOf("p1") }

        assertEquals(listOf(image.uuid), storedSwatches().map { it.imageId })
        assertEquals("p1", storedRef()?.product?.uuid)
        assertEquals(listOf("p1"), storedPaints("inventory"))
        assertEquals(listOf("p1"), storedPaints("wishlist"))
    }

    @Test
    fun aLibraryPaintPickedForASwatchIsStoredAsItsPaletteRef() {
        val red = Product("p1").apply { name = "Mephiston Red" }
        runBlocking { RealmStorage.store(ProductCategory().apply { brand = "Citadel"; type = "Base"; (entries as MutableList<Product>).add(red) }) }
        val image = Image(Uri.parse("content://images/1"))
        val swatch = Swatch(0xFF990000.toInt(), imageId = image.uuid)
        // The swatch is stored before the board starts so the activity loads it, and the wait
        // below makes sure a row exists.
        runBlocking { RealmStorage.store(swatch) }
        val (activity, ui) = startBoard(image)
        waitFor { activity.getSwatches()?.isNotEmpty() == true }

        (ui.imageGrid.adapter as ImageAdapter).overlayDrawable!!.onItemClick(ui.imageGrid, activity.getInspections()!!.images.single())
        // Takes the first swatch row, which is the only one, and opens its menu to add a paint
        // from the library.
        val row = TrackScreens.rowsKept(shown<SwatchPickerFragment>(activity).binding.swatchList).getChildAt(0) as de.garbelio.trackmytime.view.items.SwatchView
        TrackScreens.openMenu(activity) { row.binding.imageButton.performClick() }
        TrackScreens.pickMenuEntry(activity, activity.getString(de.garbelio.trackmytime.R.string.action_add_to_library))
        val library = shown<ProductCategoryListFragment>(activity)
        // The paint list in the category fragment fills in asynchronously, so the test waits for
        // its adapter before clicking Citadel's only paint.
        waitFor { library.getPaintAdapter() != null }
        (library.getPaintAdapter()!!.field("headerAdapter") as listeners.AnyItemClickListener).onItemClick(ui.imageGrid, library.categories!!.single { it.brand == "Citadel" }.entries.single())
        // Reads the stored swatch's palette refs again on each call; an empty list if the swatch
        // is gone.
        val storedRefs = { fromStore { RealmStorage.query(Swatch::class, RealmStorage.QueryFilter("uuid", swatch.uuid)) }?.paletteRefs.orEmpty() }
        waitFor { storedRefs().isNotEmpty() }
        // The swatch keeps refs by uuid, so the ref is loaded on its own to check which product it
        // names.
        val ref = fromStore { RealmStorage.query(PaletteRef::class, RealmStorage.QueryFilter("uuid", storedRefs().single().uuid)) }

        assertEquals("Mephiston Red", ref?.product?.name)
    }

    @Test
    fun aSwatchListsTheNearestLibraryAndInventoryPaints() {
        // Two inventory paints with different colours; only one of them is expected to be listed
        // for the swatch.
        val red = Product("p1").apply { name = "Mephiston Red"; color = 0xFFA01010.toInt(); argb = "A01010" }
        val blue = Product("p2").apply { name = "Macragge Blue"; color = 0xFF1010A0.toInt(); argb = "1010A0" }
        // Both paints are stored in the "inventory" stash, each through its own palette ref.
        runBlocking { RealmStorage.store(Stash("inventory").apply { listOf(red, blue).forEach { addItem(de.garbelio.trackmytime.model.inventory.InventoryItem().apply { paletteRef = PaletteRef(it) }) } }) }
        val image = Image(Uri.parse("content://images/1"))
        runBlocking { RealmStorage.store(Swatch(0xFF990000.toInt(), imageId = image.uuid)) }
        val (activity, ui) = startBoard(image)
        waitFor { activity.getSwatches()?.isNotEmpty() == true }
        (ui.imageGrid.adapter as ImageAdapter).overlayDrawable!!.onItemClick(ui.imageGrid, activity.getInspections()!!.images.single())
        val row = TrackScreens.rowsKept(shown<SwatchPickerFragment>(activity).binding.swatchList).getChildAt(0) as de.garbelio.trackmytime.view.items.SwatchView
        // Opens the row menu, picks the entry with the given label, waits for the palette dialog's
        // list, reads the listed paint names and dismisses the dialog so the next call opens a new
        // one.
        fun listed(label: Int): List<String?> {
            TrackScreens.openMenu(activity) { row.binding.imageButton.performClick() }
            TrackScreens.pickMenuEntry(activity, activity.getString(label))
            val dialog = shown<app.dialogs.PaletteDialogFragment<*>>(activity)
            waitFor { (dialog.getPaintAdapter()?.itemCount ?: 0) > 0 }
            return (dialog.getPaintAdapter()!!.field("entries") as List<*>).map { (it as de.garbelio.trackmytime.model.common.Paint).name }.also { dialog.dismissNow() }
        }

        // The library entry lists one sample paint, "Red", not the stored Citadel paints, since
        // none are stored in this test.
        assertEquals(listOf("Red"), listed(de.garbelio.trackmytime.R.string.action_add_to_library)) // the sample library's C0392B
        // The inventory entry lists only "Mephiston Red" of the two stored inventory paints.
        assertEquals(listOf("Mephiston Red"), listed(de.garbelio.trackmytime.R.string.action_add_to_inventory))
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = "w540dp-h1100dp-xhdpi")
    fun theSwatchPaletteDetailsAlignButtonMovesThePaintListToThePicturesRightEdge() {
        val image = Image(Uri.parse("content://images/1"))
        // The swatch already holds one palette ref, so the details list has exactly one row to
        // align.
        runBlocking { RealmStorage.store(Swatch(0xFF990000.toInt(), imageId = image.uuid).apply { addPaletteRefs(listOf(PaletteRef(Product("p1").apply { name = "Mephiston Red" })), false) }) }
        val (activity, ui) = startBoard(image)
        waitFor { activity.getSwatches()?.isNotEmpty() == true }
        (ui.imageGrid.adapter as ImageAdapter).overlayDrawable!!.onItemClick(ui.imageGrid, activity.getInspections()!!.images.single())

        tap(shown<SwatchPickerFragment>(activity).binding.shareButton)
        // The details entry is picked from the menu opened by the picker's share button.
        TrackScreens.pickMenuEntry(activity, activity.getString(de.garbelio.trackmytime.R.string.details))
        val details = shown<app.dialogs.SwatchPaletteFragment>(activity).binding
        waitFor { details.paletteList.childCount == 1 }
        tap(details.alignHorizontalButton)

        // After the align tap, the list must start right of the left edge and end at the label
        // container's right edge.
        await { details.paletteList.left > 0 && details.paletteList.right == details.labelContainer.width }
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = "w540dp-h1100dp-xhdpi")
    fun deleteInTheOpenedPicturesMenuDeletesItsFile() {
        // A file under cache/shared is what the board image points at, and the test checks that
        // deleting it in the viewer removes it from disk.
        SharedFilesProvider.share("board.jpg")
        val file = java.io.File(RuntimeEnvironment.getApplication().cacheDir, "shared/board.jpg")
        val (activity, ui) = startBoard(Image(Uri.fromFile(file)))
        waitFor { ui.imageGrid.childCount == 1 }
        // Tapping the only grid cell opens the expanded viewer, whose more button gives the menu.
        tap(ui.imageGrid.getChildAt(0))
        val viewer = ui.expandedImageView.binding
        waitFor { viewer.moreButton.isShown }

        tap(viewer.moreButton)
        TrackScreens.pickMenuEntry(activity, activity.getString(de.garbelio.trackmytime.R.string.delete))
        TrackScreens.answer()

        await { !file.exists() }
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = "w540dp-h1100dp-xhdpi")
    fun thePicturesGetTheirFullHeightBackWhenTheWindowGrowsAgain() {
        // Three images fill the grid so its height depends on the window height.
        val (_, ui) = startBoard(*(1..3).map { Image(Uri.parse("content://images/$it")) }.toTypedArray())
        waitFor { ui.imageGrid.childCount == 3 }
        // window is the full main view height; full is the grid's height at that size.
        val (window, full) = ui.mainView.height to ui.imageGrid.height
        // the window shrinks (a keyboard shows) and grows again, each time laid out as the window lays it out
        fun layOut(height: Int) = repeat(2) {
            // requestLayout before each pass lets the grid measure itself again instead of keeping
            // its last size.
            ui.imageGrid.requestLayout()
            ui.mainView.measure(android.view.View.MeasureSpec.makeMeasureSpec(ui.mainView.width, android.view.View.MeasureSpec.EXACTLY), android.view.View.MeasureSpec.makeMeasureSpec(height, android.view.View.MeasureSpec.EXACTLY))
            ui.mainView.layout(0, 0, ui.mainView.width, height)
        }
        // Laying out at the grid's old height makes the window smaller than before, for example
        // 1100 shrinking to the grid's height, so the grid must become shorter than full.
        layOut(full)
        assertTrue(ui.imageGrid.height < full)

        layOut(window)
        // Laying out at the original window height must give the grid exactly its first height
        // back.
        assertEquals(full, ui.imageGrid.height)
    }

    /** Taps the cache button of the board's one picture; the clock moves, as the download's loading spinner and the web client need it. */
    private fun cachedThroughTheFallback(image: Image): Image {
        // With the choreographer paused, frames only advance when the loop below idles the main
        // looper.
        org.robolectric.shadows.ShadowChoreographer.setPaused(true)
        val (activity, ui) = startBoard(image)
        (ui.imageGrid.adapter as ImageAdapter).fallbackDrawable!!.onItemClick(ui.imageGrid, activity.getInspections()!!.images.single())
        // Waits up to 30 seconds for the stored image's uri to switch to a file uri; each round
        // moves the looper clock by 50 ms and sleeps 20 ms of real time so background work can
        // finish.
        val end = System.currentTimeMillis() + 30_000
        while (storedBoard().images.single().imageUri?.scheme != "file" && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50))
            Thread.sleep(20)
        }
        // Returns the stored image even when the time ran out, so the caller's file check fails
        // instead of hanging.
        return storedBoard().images.single()
    }

    @Test
    fun aSharedPictureIsCachedAsAFileOfTheBoard() {
        // A shared picture should end up as a non-empty file after the fallback action.
        val cached = cachedThroughTheFallback(Image(SharedFilesProvider.share("knight.jpg")))

        assertTrue(java.io.File(cached.imageUri!!.path!!).length() > 0)
    }

    @Test
    fun aWebPictureIsDownloadedAsAFileOfTheBoard() {
        // The bytes of a shared picture are what the local server sends as the web image.
        val picture = java.io.File(RuntimeEnvironment.getApplication().cacheDir, "shared/web.jpg").apply { SharedFilesProvider.share("web.jpg") }.readBytes()
        // Binds to loopback on port 0 so the system picks a free port, which is then read from
        // server.address.
        val server = com.sun.net.httpserver.HttpServer.create(java.net.InetSocketAddress(java.net.InetAddress.getLoopbackAddress(), 0), 0).apply {
            // Each request for /knight.jpg gets a 200 with the picture's exact length and bytes.
            createContext("/knight.jpg") { ex -> ex.sendResponseHeaders(200, picture.size.toLong()); ex.responseBody.use { it.write(picture) } }
            start()
        }
        try {
            val cached = cachedThroughTheFallback(Image(Uri.parse("http://127.0.0.1:${server.address.port}/knight.jpg")))

            assertTrue(java.io.File(cached.imageUri!!.path!!).length() > 0)
        } finally {
            // Stopping the server in finally frees the port even when the assertion fails.
            server.stop(0)
        }
    }
}
