/*
 * Robolectric tests for InventoryActivity and WishlistActivity, both PaintInventoryActivity
 * screens, which work on a Stash stored under the uuid inventory or wishlist. Tests put stashes,
 * products or categories into RealmStorage and start a screen through start. They then trigger the
 * inventory view's listeners, menu items or dialog buttons directly. Afterwards they poll the
 * store through stored and storedPaints until the change is written. Shared holders are cleared
 * before every test so no stash, palette or setting carries over. shown finds dialogs among the
 * activity's fragments, and field reads private fields by reflection.
 */
package de.garbelio.trackmytime.app

import android.content.ClipboardManager
import android.os.Looper
import app.cleanup.ConfigStore
import app.cleanup.InventoryHolder
import app.cleanup.PaletteRepository
import app.databinding.NavigationDrawerBinding
import app.dialogs.PaletteDialogFragment2
import com.fenmevik.firestart.storage.RealmStorage
import de.garbelio.trackmytime.R
import de.garbelio.trackmytime.model.common.Comment
import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import org.robolectric.shadows.ShadowDialog
import de.garbelio.trackmytime.model.inventory.InventoryItem
import de.garbelio.trackmytime.model.inventory.Product
import de.garbelio.trackmytime.model.inventory.Stash
import de.garbelio.trackmytime.model.palette.PaletteRef
import de.garbelio.trackmytime.storage.ModelCache
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.Assert.assertNotNull
import androidx.fragment.app.Fragment
import app.adapter.InventoryItemAdapter
import app.dialogs.ColorPickerDialog2
import app.dialogs.CommentsDialog
import app.dialogs.PaletteEditFragment
import app.dialogs.PaletteDialogFragment
import app.dialogs.ProductCategoryListFragment
import app.dialogs.TextInputDialog
import de.garbelio.trackmytime.model.inventory.ProductCategory
import de.garbelio.trackmytime.model.tracking.TrackingItem
import org.junit.runner.RunWith
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.Config
import org.junit.Assert.assertFalse
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Inventory and wishlist, started as the drawer starts them, on stashes stored through RealmStorage. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PaintInventoryTest {

    @Before
    fun clearCaches() {
        ModelCache.clearAll()
        InventoryHolder.clear(); PaletteRepository.clear(); ConfigStore.clear()
    }

    private fun paint(uuid: String, name: String) = Product(uuid).apply { this.name = name }

    /**
     * One InventoryItem per paint, each with its own PaletteRef, in argument order; the uuid picks
     * the stash, inventory or wishlist.
     */
    private fun storeStash(uuid: String, vararg paints: Product) = runBlocking {
        RealmStorage.store(Stash(uuid).apply { paints.forEach { addItem(InventoryItem().apply { paletteRef = PaletteRef(it) }) } })
    }

    private fun stored(uuid: String) = fromStore { RealmStorage.query(Stash::class, RealmStorage.QueryFilter("uuid", uuid)) }
    /**
     * Product uuids of the stored items in stored order; empty when the stash is missing.
     */
    private fun storedPaints(uuid: String) = stored(uuid)?.items?.mapNotNull { it.paletteRef?.product?.uuid } ?: emptyList()

    private fun <T : PaintInventoryActivity> start(type: Class<T>): T {
        val activity = Robolectric.buildActivity(type).setup().get()
        // The stash is loaded and the add button wired only some time after setup, so tests act
        // only after both.
        waitFor { activity.stash != null && activity.binding<NavigationDrawerBinding>().addButton.hasOnClickListeners() }
        return activity
    }

    @Test
    fun inventoryListsTheStoredPaintsAndCopiesThem() {
        storeStash("inventory", paint("p1", "Mephiston Red"), paint("p2", "Abaddon Black"))
        val activity = start(InventoryActivity::class.java)

        // Rows without a paletteRef are group headers and are filtered out; the two paints keep
        // their stored order.
        assertEquals(listOf("Mephiston Red", "Abaddon Black"), activity.displayedItems.filter { it.paletteRef != null }.map { it.name })
        shadowOf(activity).clickMenuItem(R.id.copy)
        val copied = activity.getSystemService(ClipboardManager::class.java).primaryClip!!.getItemAt(0).text.toString()
        // Each copied line begins with the paint name and a dash; the rest of the line is not
        // checked, and the copied text is the failure message.
        assertTrue(copied, copied.contains("Mephiston Red - ") && copied.contains("Abaddon Black - "))
    }

    @Test
    fun deleteStashRemovesTheStoredStash() {
        storeStash("wishlist", paint("p1", "Mephiston Red"))
        // DeleteStash and DiscardInventoryItem are invoked as functions inside runBlocking, with
        // no screen involved.
        runBlocking { DeleteStash(stored("wishlist")!!)() }

        assertEquals(null, stored("wishlist"))
    }

    @Test
    fun discardInventoryItemRemovesTheStoredItem() {
        storeStash("inventory", paint("p1", "Mephiston Red"))
        val item = stored("inventory")!!.items.single()
        runBlocking { DiscardInventoryItem(item)() }

        // The item is looked up by its own uuid among InventoryItems, so it must be gone from the
        // store itself, not only from the stash.
        assertEquals(null, fromStore { RealmStorage.query(InventoryItem::class, RealmStorage.QueryFilter("uuid", item.uuid)) })
    }

    @Test
    fun addAPaintFromThePicker() {
        storeStash("inventory", paint("p1", "Mephiston Red"))
        val activity = start(InventoryActivity::class.java)

        activity.binding<NavigationDrawerBinding>().addButton.performClick()
        // Idling the main looper adds the picker fragment before it is looked up.
        shadowOf(Looper.getMainLooper()).idle()
        val picker = activity.supportFragmentManager.fragments.filterIsInstance<PaletteDialogFragment2>().single()
        // onSelected is called directly with the picked ref; p2 is appended after p1.
        picker.dataHandler!!.onSelected(listOf(PaletteRef(paint("p2", "Abaddon Black"))))
        waitFor { storedPaints("inventory").size == 2 }

        assertEquals(listOf("p1", "p2"), storedPaints("inventory"))
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = "w540dp-h1100dp-xhdpi")
    fun aPaintAddedTwiceShowsItsColourAndAmountTwoInItsRow() {
        storeStash("inventory", paint("p1", "Yellow").apply { color = 0xFFFFEB3B.toInt(); argb = "#FFEB3B" })
        val activity = start(InventoryActivity::class.java)

        tap(activity.binding<NavigationDrawerBinding>().addButton)
        // p1 is picked again although it is already in the inventory.
        shown<PaletteDialogFragment2>(activity).dataHandler!!.onSelected(listOf(PaletteRef(paint("p1", "Yellow"))))
        val list = view(activity).binding.itemList
        fun row() = (0 until list.childCount).map { list.getChildAt(it) }.filterIsInstance<de.garbelio.trackmytime.view.items.InventoryItemView>()
            .firstOrNull { it.binding.subheadingText.text.toString() == "Yellow" }?.binding
        // Adding an owned paint again raises its row's count to 2 instead of adding a second row;
        // the row is found by its subheading.
        waitFor { row()?.itemCount?.text?.toString() == "2" }

        assertEquals("2", row()!!.itemCount.text.toString())
        // The count and the colour preview are both on screen, and the preview has a real size.
        assertTrue(row()!!.itemCount.isShown && row()!!.preview.isShown && row()!!.preview.width > 0 && row()!!.preview.height > 0)
    }

    /** Opens the add dialog's library picker by taps and waits until its library is loaded. */
    private fun openLibraryPicker(activity: InventoryActivity): app.dialogs.CategorySelectFragment {
        tap(activity.binding<NavigationDrawerBinding>().addButton)
        // The add dialog's products button opens the library picker as a CategorySelectFragment.
        tap(activity.supportFragmentManager.fragments.filterIsInstance<PaletteDialogFragment2>().single().binding.buttonProducts)
        waitFor { activity.supportFragmentManager.fragments.any { it is app.dialogs.CategorySelectFragment && it.isResumed } }
        val picker = activity.supportFragmentManager.fragments.filterIsInstance<app.dialogs.CategorySelectFragment>().single()
        // The fragment can be resumed before its library is loaded, hence a second wait.
        waitFor { picker.binding.libraryList.library != null }
        return picker
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = "w540dp-h1100dp-xhdpi")
    fun aFreshInstallAddsASamplePaintFromTheLibraryPicker() {
        // No stash is stored here, yet the library already offers the sample categories Base,
        // Layer and Wash.
        val activity = start(InventoryActivity::class.java)

        val library = openLibraryPicker(activity).binding.libraryList
        assertEquals(listOf("Base", "Layer", "Wash"), library.library!!.entries.map { it.type })
        val list = (library.binding as app.databinding.CarouselBinding).recyclerView
        fun rows() = (0 until list.childCount).map { list.getChildAt(it) as de.garbelio.trackmytime.view.items.ProductItemView }
        fun row(text: String) = rows().map { it.binding }.first { it.titleText.text.toString() == text || it.itemTitleView.binding.titleText.text.toString() == text }
        waitFor { rows().isNotEmpty() }
        // Drilling down: the brand row's title opens its categories, Base opens its paints, and
        // the tap on Red's row parent adds that paint.
        tap(row("Sample Paints").itemTitleView.binding.titleText)
        waitFor { rows().any { it.binding.itemTitleView.binding.titleText.text.toString() == "Base" } }
        tap(row("Base").itemTitleView.binding.titleText)
        waitFor { rows().any { it.binding.titleText.text.toString() == "Red" } }
        tap(row("Red").root.parent as android.view.View)

        // The stored inventory then holds exactly the sample product sample-1-0.
        await { storedPaints("inventory") == listOf("sample-1-0") }
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = "w540dp-h1100dp-xhdpi")
    fun clearingEveryCategoryOfTheLibraryPickerKeepsEveryCategoryShown() {
        val activity = start(InventoryActivity::class.java)

        val picker = openLibraryPicker(activity)
        // Closing the picker opens its category list, here with three categories.
        tap(picker.binding.closeButton)
        val categories = shown<app.dialogs.CategoryListFragment>(activity).binding as app.databinding.AbstractWhiteButtonListBinding
        waitFor { categories.recyclerView.childCount == 3 && categories.addButton.isShown }
        var loaded = false
        // The test takes the destruction of a RunTaskDialog as the end of the reload; false means
        // fragments of child managers are not watched.
        activity.supportFragmentManager.registerFragmentLifecycleCallbacks(object : androidx.fragment.app.FragmentManager.FragmentLifecycleCallbacks() {
            override fun onFragmentDestroyed(fm: androidx.fragment.app.FragmentManager, f: Fragment) { if (f is app.dialogs.RunTaskDialog) loaded = true }
        }, false)
        // the clear action, then close: nothing stored as chosen stands for every category
        tap(categories.addButton)
        tap(categories.rightButton)
        waitFor { loaded }

        // With nothing chosen, all three types are still listed, not none.
        assertEquals(listOf("Base", "Layer", "Wash"), picker.binding.libraryList.library!!.entries.map { it.type })
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = "w540dp-h1100dp-xhdpi")
    fun theLibraryPickerOpensAsACarouselWhenNoneOfTheShownCategoriesIsLeft() {
        // The shown categories are set to the single name gone, which no category has.
        runBlocking { RealmStorage.instance.storeAll(listOf(de.garbelio.trackmytime.model.common.ConfigValueList("categories_shown", listOf("gone")))) }
        val activity = start(InventoryActivity::class.java)
        // The library-list preference is set to false before the picker opens; commit writes it at
        // once.
        activity.getSharedPreferences("LibraryView", android.content.Context.MODE_PRIVATE).edit()
            .putBoolean(activity.getString(R.string.prefkey_library_list), false).commit()

        val library = openLibraryPicker(activity).binding.libraryList

        // No shown category is left, so the entries are empty and the carousel view is shown.
        assertEquals(emptyList<String>(), library.library!!.entries.map { it.type })
        assertTrue((library.binding as app.databinding.CarouselBinding).carouselView.isShown)
    }

    @Test
    fun deleteAndReorderPaintsOfTheInventory() {
        storeStash("inventory", paint("p1", "Red"), paint("p2", "Black"), paint("p3", "White"))
        val activity = start(InventoryActivity::class.java)
        // Without groups displayedItems holds no headers, so handler indices 0, 1 and 2 are p1, p2
        // and p3.
        activity.isUseGroups = false
        activity.displayedItems = PaintInventoryActivity.buildGroupedList(activity.stash!!.items, false)
        val handler = activity.binding<NavigationDrawerBinding>().inventoryView.persistenceHandler!!

        // move(0, 2) gives p2, p3, p1; deleting p3 then leaves p2, p1 in storage.
        handler.move(0, 2)
        handler.delete(activity.displayedItems.first { it.paletteRef?.product?.uuid == "p3" })
        waitFor { storedPaints("inventory") == listOf("p2", "p1") }

        assertEquals(listOf("p2", "p1"), storedPaints("inventory"))
    }

    @Test
    fun wishlistMovesAPaintToTheInventory() {
        storeStash("wishlist", paint("p1", "Mephiston Red"))
        val activity = start(WishlistActivity::class.java)
        val view = activity.binding<NavigationDrawerBinding>().inventoryView
        val item = activity.stash!!.items.single()

        // p1 has no comments, and the move completes without any dialog being answered.
        view.onMoveToInventoryClicked!!.onItemClick(view, item)
        waitFor { storedPaints("inventory") == listOf("p1") && storedPaints("wishlist").isEmpty() }

        assertEquals(listOf("p1"), storedPaints("inventory"))
        assertEquals(emptyList<String>(), storedPaints("wishlist"))
        // After the move the wishlist screen shows no paint rows.
        assertTrue(activity.displayedItems.none { it.paletteRef != null })
    }

    @Test
    fun wishlistMarksAPaintOrdered() {
        storeStash("wishlist", paint("p1", "Mephiston Red"))
        val activity = start(WishlistActivity::class.java)
        val view = activity.binding<NavigationDrawerBinding>().inventoryView

        view.onMarkOrderedClicked!!.onItemClick(view, activity.stash!!.items.single())
        waitFor { stored("wishlist")?.items?.single()?.ordered == true }

        assertTrue(stored("wishlist")!!.items.single().ordered)
        // the row shows it is ordered: its mark is shown, with a picture
        val list = view.binding.itemList
        // The first shown iconFourth among the list's rows, or null until one is shown.
        fun mark() = (0 until list.childCount).map { (list.getChildAt(it) as? de.garbelio.trackmytime.view.items.InventoryItemView)?.binding?.iconFourth }.firstOrNull { it?.isShown == true }
        waitFor { mark() != null }
        assertNotNull(mark()!!.drawable)
    }

    @Test
    fun theListViewSettingIsKeptForTheNextStart() {
        // The grouped item makes displayedItems start with a Reds header.
        runBlocking { RealmStorage.store(Stash("inventory").apply { addItem(InventoryItem().apply { group = "Reds"; paletteRef = PaletteRef(paint("p1", "Mephiston Red")) }) }) }
        val first = start(InventoryActivity::class.java)
        assertTrue(first.displayedItems.any { it.paletteRef == null })

        shadowOf(first).clickMenuItem(R.id.show_as_list)
        // The setting lives in ConfigStore under storeKey; the default true stands until the menu
        // item writes false.
        waitFor { runBlocking { ConfigStore.getBoolean(first.storeKey, true) } == false }
        val second = start(InventoryActivity::class.java)

        // Both the switched screen and a screen started afterwards show the plain list without
        // headers.
        assertTrue(first.displayedItems.all { it.paletteRef != null })
        assertTrue(second.displayedItems.all { it.paletteRef != null })
    }

    @Test
    @Config(qualifiers = "w540dp-h1100dp-xhdpi")
    fun inventoryAndWishlistShowOnlyControlsWithAJob() {
        storeStash("inventory", paint("p1", "Mephiston Red"))
        storeStash("wishlist", paint("p2", "Abaddon Black"))
        for (type in listOf(InventoryActivity::class.java, WishlistActivity::class.java)) {
            val activity = start(type)
            // the kit lists' header buttons and the library rows' wishlist and inventory squares have no job here
            assertEquals(type.simpleName, emptyList<String>(), idleControls(activity.window.decorView))
            assertTrue(activity.findViewById<android.view.View>(R.id.show_grid_button).isShown)
        }
    }

    @Test
    fun wishlistAsksWhetherToMoveCommentsToTheInventory() {
        val red = paint("p1", "Mephiston Red")
        // The paint's PaletteRef carries one comment, and moving it then asks a question first.
        runBlocking { RealmStorage.store(Stash("wishlist").apply { addItem(InventoryItem().apply { paletteRef = PaletteRef(red).apply { comments.add(Comment("two coats")) } }) }) }
        val activity = start(WishlistActivity::class.java)
        val view = activity.binding<NavigationDrawerBinding>().inventoryView

        view.onMoveToInventoryClicked!!.onItemClick(view, activity.stash!!.items.single())
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // With the positive answer the comment travels along to the inventory item.
        waitFor { storedPaints("inventory") == listOf("p1") }

        assertEquals(listOf("two coats"), stored("inventory")!!.items.single().paletteRef!!.comments.map { it.text })
    }

    /**
     * Waits until a fragment of type F exists and returns the last one in the list, the newest
     * when several are open, as with two TextInputDialogs; reified F allows the is check.
     */
    private inline fun <reified F : Fragment> shown(activity: PaintInventoryActivity): F {
        waitFor { activity.supportFragmentManager.fragments.any { it is F } }
        return activity.supportFragmentManager.fragments.filterIsInstance<F>().last()
    }

    private fun view(activity: PaintInventoryActivity) = activity.binding<NavigationDrawerBinding>().inventoryView

    private fun storeLibrary(vararg paints: Product) = runBlocking {
        // entries is cast to MutableList to add the paints; the category has type Base.
        RealmStorage.store(ProductCategory().apply { brand = "Citadel"; type = "Base"; (entries as MutableList<Product>).addAll(paints) })
    }

    @Test
    fun editSavesThePaintWithItsEntry() {
        storeStash("inventory", paint("p1", "Mephiston Red"))
        val activity = start(InventoryActivity::class.java)
        val item = activity.stash!!.items.single()

        view(activity).onEditClicked!!.onItemClick(view(activity), item)
        val dialog = shown<PaletteEditFragment>(activity).dialog as androidx.appcompat.app.AlertDialog
        dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        // Saving with nothing changed writes p1's name into the PaletteRef's entry.
        val storedEntry = { stored("inventory")?.items?.single()?.paletteRef?.entry?.name }
        waitFor { storedEntry() == "Mephiston Red" }

        assertEquals("Mephiston Red", storedEntry())
    }

    @Test
    fun findSimilarListsTheNearestPaintsAndAddsOneToInventoryAndWishlist() {
        // argb is the low 24 bits as six hex digits: 0xFFCC0000 gives #CC0000.
        fun coloured(p: Product, rgb: Int) = p.apply { color = rgb; argb = "#%06X".format(rgb and 0xFFFFFF) }
        val red = coloured(paint("p1", "Mephiston Red"), 0xFFCC0000.toInt())
        // The library holds p1, p2 and p3, and p1 is also owned in the inventory.
        storeLibrary(red, coloured(paint("p2", "Khorne Red"), 0xFF990000.toInt()), coloured(paint("p3", "Macragge Blue"), 0xFF0000CC.toInt()))
        storeStash("inventory", red)
        val activity = start(InventoryActivity::class.java)

        view(activity).onFindSimilarClicked!!.onItemClick(view(activity), activity.stash!!.items.single())
        val similar = shown<ProductCategoryListFragment>(activity)
        waitFor { (similar.getPaintAdapter()?.itemCount ?: 0) > 0 }
        // Only p2 is offered: neither p1, the paint searched from, nor p3 is listed.
        assertEquals(listOf("p2"), (similar.getPaintAdapter()!!.field("entries") as List<*>).map { (it as Product).uuid })
        val khorne = similar.categories!!.flatMap { it.entries }.single { it.uuid == "p2" }
        // The wishlist listener adds p2 to the wishlist, and the owned listener adds it to the
        // inventory after p1.
        similar.getPaintAdapter()!!.wishlistListener!!.onItemClick(view(activity), khorne)
        similar.getPaintAdapter()!!.ownedListener!!.onItemClick(view(activity), khorne)
        waitFor { storedPaints("inventory") == listOf("p1", "p2") && storedPaints("wishlist") == listOf("p2") }

        assertEquals(listOf("p1", "p2"), storedPaints("inventory"))
        assertEquals(listOf("p2"), storedPaints("wishlist"))
    }

    /**
     * Looks up a stored product by uuid and fails here if it is absent; sample products such as
     * sample-1-0 are present without the test storing them.
     */
    private fun sample(uuid: String) = fromStore { RealmStorage.query(Product::class, RealmStorage.QueryFilter("uuid", uuid)) }!!

    private fun firstRow(activity: PaintInventoryActivity): de.garbelio.trackmytime.view.items.InventoryItemView {
        val list = view(activity).binding.itemList
        fun row() = (0 until list.childCount).map { list.getChildAt(it) }.filterIsInstance<de.garbelio.trackmytime.view.items.InventoryItemView>().firstOrNull()
        // A row can exist before its title is set, so the first row is returned only once its
        // title has text.
        waitFor { row()?.binding?.titleText?.text?.isNotEmpty() == true }
        return row()!!
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = "w540dp-h1100dp-xhdpi")
    fun aLibraryPaintsRowAndCopyGiveItsBrandAndType() {
        storeStash("inventory", sample("sample-1-0"))
        val activity = start(InventoryActivity::class.java)

        // The title is brand, type and a number in parentheses; the copied line is name, dash,
        // brand and type, ending with a newline.
        assertEquals("Sample Paints Base (01)", firstRow(activity).binding.titleText.text.toString())
        shadowOf(activity).clickMenuItem(R.id.copy)
        assertEquals("Red - Sample Paints Base\n", activity.getSystemService(ClipboardManager::class.java).primaryClip!!.getItemAt(0).text.toString())
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = "w540dp-h1100dp-xhdpi")
    fun searchSimilarOnRedListsLightRedOfAnotherCategoryUntilTheCategoryDialogLeavesItOut() {
        storeStash("inventory", sample("sample-1-0"))
        val activity = start(InventoryActivity::class.java)
        // The row's options menu is opened and its search similar entry picked.
        TrackScreens.openMenu(activity) { tap(firstRow(activity).binding.optionsButton) }
        TrackScreens.pickMenuEntry(activity, activity.getString(R.string.search_similar))
        val similar = shown<ProductCategoryListFragment>(activity)
        fun names() = (similar.getPaintAdapter()?.field("entries") as List<*>?)?.map { (it as Product).name }

        // Light Red comes from another category and shows up in the results first.
        await { names()?.contains("Light Red") == true }
        // The save button opens the category list.
        tap(similar.binding.saveButton)
        val list = (shown<app.dialogs.CategoryListFragment>(activity).binding as app.databinding.AbstractWhiteButtonListBinding).recyclerView
        fun boxes() = (0 until list.childCount).map { (list.getChildAt(it) as de.garbelio.trackmytime.view.items.ProductInfoView).binding.checkBox }
        waitFor { boxes().size == 3 }
        // The categories are listed as brand: type.
        assertEquals(listOf("Sample Paints: Base", "Sample Paints: Layer", "Sample Paints: Wash"), boxes().map { it.text.toString() })
        // Tapping the second box, Sample Paints: Layer, and closing with rightButton drops Light
        // Red from the results.
        tap(boxes()[1])
        tap((shown<app.dialogs.CategoryListFragment>(activity).binding as app.databinding.AbstractWhiteButtonListBinding).rightButton)
        await { names()?.contains("Light Red") == false }
    }

    @Test
    fun projectModeShowsTheProjectsUsingAPaint() {
        val red = paint("p1", "Mephiston Red")
        storeStash("inventory", red)
        val knight = TrackingItem("Knight").apply { isRoot = true; paletteRefs.add(PaletteRef(red)) }
        runBlocking { RealmStorage.store(knight) }
        val activity = start(InventoryActivity::class.java)

        shadowOf(activity).clickMenuItem(R.id.project_mode)
        // itemToProject maps a product uuid to the projects using it; Knight lists p1 among its
        // palette refs.
        waitFor { view(activity).itemToProject?.get("p1") != null }

        assertEquals(listOf("Knight"), view(activity).itemToProject!!["p1"]!!.map { it.name })
    }

    @Test
    fun addAGroupAndRenameItsHeader() {
        runBlocking { RealmStorage.store(Stash("inventory").apply { addItem(InventoryItem().apply { group = "Reds"; paletteRef = PaletteRef(paint("p1", "Red")) }) }) }
        val activity = start(InventoryActivity::class.java)

        // The group dialog's listener adds a Metals header to displayedItems at once, and no item
        // is stored for it.
        view(activity).onAddGroupClicked!!.run()
        shown<TextInputDialog>(activity).listener!!.onSelected("Metals")
        assertTrue(activity.displayedItems.any { it.paletteRef == null && it.group == "Metals" })

        val header = activity.displayedItems.first { it.paletteRef == null && it.group == "Reds" }
        // Clicking the Reds header opens a second TextInputDialog while the first is still among
        // the fragments, so the count reaches 2 and last() is the rename dialog.
        view(activity).onItemClicked!!.onItemClick(view(activity), header)
        waitFor { activity.supportFragmentManager.fragments.filterIsInstance<TextInputDialog>().size == 2 }
        activity.supportFragmentManager.fragments.filterIsInstance<TextInputDialog>().last().listener!!.onSelected("Blues")
        // Renaming the header rewrites the group of the item under it.
        waitFor { stored("inventory")?.items?.single()?.group == "Blues" }

        assertEquals("Blues", stored("inventory")!!.items.single().group)
    }

    @Test
    fun theColourPreviewSetsThePaintsColour() {
        storeStash("inventory", paint("p1", "Mephiston Red"))
        val activity = start(InventoryActivity::class.java)
        val item = activity.stash!!.items.single()

        view(activity).onPreviewLongPress!!.onItemClick(view(activity), item)
        val picker = shown<ColorPickerDialog2>(activity)
        // The picker's entry is changed in place and handed to its listener.
        picker.getEntry()!!.color = 0xFF990000.toInt()
        picker.getListener()!!.onSelected(picker.getEntry()!!)
        waitFor { stored("inventory")?.items?.single()?.paletteRef?.entry?.color == 0xFF990000.toInt() }

        assertEquals(0xFF990000.toInt(), stored("inventory")!!.items.single().paletteRef!!.entry!!.color)
    }

    @Test
    fun sortingByNameReordersTheStoredInventory() {
        storeStash("inventory", paint("p1", "White"), paint("p2", "Black"), paint("p3", "Red"))
        val activity = start(InventoryActivity::class.java)

        // NAME_ASC turns White, Black, Red (p1, p2, p3) into Black, Red, White, stored as p2, p3,
        // p1.
        view(activity).onSortSelected!!.onItemClick(view(activity), InventoryItemAdapter.SortMode.NAME_ASC)
        waitFor { storedPaints("inventory") == listOf("p2", "p3", "p1") }

        assertEquals(listOf("p2", "p3", "p1"), storedPaints("inventory"))
        assertEquals(listOf("Black", "Red", "White"), activity.displayedItems.filter { it.paletteRef != null }.map { it.name })
    }

    @Test
    fun theCommentsDialogListsTheStoredCommentAndDeletesItWhenRemoved() {
        val red = paint("p1", "Mephiston Red")
        runBlocking { RealmStorage.store(Stash("inventory").apply { addItem(InventoryItem().apply { paletteRef = PaletteRef(red).apply { comments.add(Comment("two coats")) } }) }) }
        val activity = start(InventoryActivity::class.java)
        val item = activity.stash!!.items.single()
        // The adapter's onEditCommentsClicked listener is private; it is read by reflection and
        // called with the item.
        val adapter = view(activity).binding.itemList.adapter as InventoryItemAdapter

        (adapter.field("onEditCommentsClicked") as listeners.ItemClickListener<Any>).onItemClick(view(activity), item)
        val comments = shown<CommentsDialog>(activity)
        // Collects the text of every TextView under a view, depth-first; other leaf views add
        // nothing.
        fun texts(v: android.view.View): List<String> = (v as? android.widget.TextView)?.let { listOf(it.text.toString()) }
            ?: (v as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).flatMap { texts(g.getChildAt(it)) } } ?: emptyList()
        waitFor { comments.binding.thumbnailList.childCount == 1 }
        assertTrue(texts(comments.binding.thumbnailList).contains("two coats"))
        // Passing the comment to commentClickListener.onChanged removes it, and the removal
        // reaches the store.
        comments.commentClickListener!!.onChanged(item.paletteRef!!.comments.single())
        waitFor { stored("inventory")?.items?.single()?.paletteRef?.comments?.isEmpty() == true }

        assertTrue(stored("inventory")!!.items.single().paletteRef!!.comments.isEmpty())
    }

    @Test
    fun wishlistFindSimilarAddsToWishlistOrInventory() {
        val red = paint("p1", "Mephiston Red")
        storeLibrary(red, paint("p2", "Khorne Red"))
        // Only the wishlist is stored; the inventory starts empty.
        storeStash("wishlist", red)
        val activity = start(WishlistActivity::class.java)

        view(activity).onFindSimilarClicked!!.onItemClick(view(activity), activity.stash!!.items.single())
        val similar = shown<ProductCategoryListFragment>(activity)
        waitFor { similar.getPaintAdapter() != null }
        val khorne = similar.categories!!.flatMap { it.entries }.single { it.uuid == "p2" }
        similar.getPaintAdapter()!!.wishlistListener!!.onItemClick(view(activity), khorne)
        similar.getPaintAdapter()!!.ownedListener!!.onItemClick(view(activity), khorne)
        // p2 joins the wishlist after p1 and becomes the only inventory paint; a toast reports the
        // inventory addition.
        waitFor { storedPaints("wishlist") == listOf("p1", "p2") && storedPaints("inventory") == listOf("p2") }

        assertEquals(listOf("p1", "p2"), storedPaints("wishlist"))
        assertEquals(listOf("p2"), storedPaints("inventory"))
        assertEquals(activity.getString(R.string.message_product_added_to_inventory), org.robolectric.shadows.ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun wishlistFindSimilarInInventoryShowsTheOwnedPaints() {
        storeStash("inventory", paint("p2", "Khorne Red"))
        storeStash("wishlist", paint("p1", "Mephiston Red"))
        // The inventory is loaded into InventoryHolder before the screen starts, so the search has
        // owned paints to show.
        InventoryHolder.load()
        val activity = start(WishlistActivity::class.java)

        view(activity).onFindSimilarInInventoryClicked!!.onItemClick(view(activity), activity.stash!!.items.single())
        val similar = shown<PaletteDialogFragment<*>>(activity)
        waitFor { similar.getPaintAdapter() != null }

        @Suppress("UNCHECKED_CAST")
        assertEquals(listOf("p2"), (similar.field("paints") as List<InventoryItem>).map { it.product?.uuid })
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = "w540dp-h1100dp-xhdpi")
    fun reportAMissingPaintFromThePickersScanner() {
        // the report goes to the web service stand-in: only a report that arrives is thanked for
        val stub = webservice.WebServiceStub().start().apply { pointAppHere() }
        try {
            val activity = start(InventoryActivity::class.java)

            tap(activity.binding<NavigationDrawerBinding>().addButton)
            tap(activity.supportFragmentManager.fragments.filterIsInstance<PaletteDialogFragment2>().single().binding.buttonScan)
            // The scanner's report button opens a MissingColorFragment with the report form.
            tap(shown<app.dialogs.ScannerFragment>(activity).binding.reportButton)
            val report = shown<app.dialogs.MissingColorFragment>(activity).binding as app.databinding.EditFormBinding3
            report.brandInput.setText("Citadel")
            report.nameInput.setText("Mephiston Red")
            tap(report.submitButton)

            // Success is judged only by the thank-you toast.
            await { org.robolectric.shadows.ShadowToast.getTextOfLatestToast() == activity.getString(R.string.missing_color_thanks) }
        } finally {
            // The server is stopped and the trackmytime.web api, backend and stream properties
            // cleared, even on failure, so later tests are not pointed here.
            stub.stop()
            listOf("api", "backend", "stream").forEach { System.clearProperty("trackmytime.web.$it") }
        }
    }

    /**
     * getDeclaredField looks only at the object's own class, not its superclasses, and throws when
     * the field is absent; isAccessible lets private fields be read.
     */
    private fun Any.field(name: String): Any? = javaClass.getDeclaredField(name).apply { isAccessible = true }.get(this)

    @Test
    @Config(qualifiers = "w540dp-h1100dp-xhdpi")
    fun theHeadersListViewAndSortLookApart() {
        storeStash("inventory", paint("p1", "Mephiston Red"))
        val header = view(start(InventoryActivity::class.java)).binding

        // After switching to the grid, the list button and the sort button are both shown and must
        // not share one outline.
        tap(header.showGridButton)
        assertTrue(header.showListButton.isShown && header.sortButton.isShown)
        assertFalse(sameOutline(header.showListButton.drawable, header.sortButton.drawable))
    }

    @Test
    fun aPaintClosedWithoutSavingOpensAgainOnTheNextTap() {
        storeStash("inventory", paint("p1", "Mephiston Red"))
        val activity = start(InventoryActivity::class.java)
        val item = activity.stash!!.items.single()

        // The editor is opened and then dismissed without saving.
        view(activity).onItemClicked!!.onItemClick(view(activity), item)
        shown<PaletteEditFragment>(activity).dismiss()
        waitFor { activity.supportFragmentManager.fragments.none { it is PaletteEditFragment } }
        Thread.sleep(600)
        // The same item tapped again must open a new editor, not be ignored.
        view(activity).onItemClicked!!.onItemClick(view(activity), item)
        waitFor { activity.supportFragmentManager.fragments.any { it is PaletteEditFragment } }

        assertTrue(activity.supportFragmentManager.fragments.any { it is PaletteEditFragment })
    }

    @Test
    @Config(qualifiers = "w540dp-h1100dp-xhdpi")
    fun searchingAPaintsCodeAsStoredFindsThePaint() {
        storeStash("inventory", paint("p1", "Mephiston Red").apply { code = "CIT-21" }, paint("p2", "Abaddon Black").apply { code = "CIT-01" })
        val activity = start(InventoryActivity::class.java)

        // The query is the stored code with its dash; only p1 has that code, so only its row
        // remains.
        view(activity).binding.searchView.setQuery("CIT-21", false)
        val list = view(activity).binding.itemList
        fun names() = (0 until list.childCount).map { list.getChildAt(it) }.filterIsInstance<de.garbelio.trackmytime.view.items.InventoryItemView>()
            .map { it.binding.subheadingText.text.toString() }
        waitFor { names() == listOf("Mephiston Red") }
        assertEquals(listOf("Mephiston Red"), names())
    }
}
