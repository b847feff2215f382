/*
 * Tests CollectionsActivity and CollectionActivity against a collection tree written straight to
 * Realm: a root category holding subcategories and items, where items carry stages and linked
 * tracking items. Each test stores its tree and starts a screen through Robolectric, waiting for
 * its asynchronous load. It then acts through clicks, popup menus, dialog listeners invoked
 * directly, or swipes through the screen's touch helpers. Results are read back with stored, which
 * polls fresh reads until a predicate holds. ModelCache is cleared before each test, and tests
 * with the item form pause the Choreographer and move the main looper's clock by hand.
 */
package de.garbelio.trackmytime.app

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import app.databinding.ActivityMainBinding
import app.databinding.MainLayoutBinding
import app.dialogs.TextInputDialog
import com.fenmevik.firestart.storage.RealmStorage
import de.garbelio.trackmytime.R
import de.garbelio.trackmytime.model.collection.CollectionCategory
import de.garbelio.trackmytime.model.collection.CollectionItem
import de.garbelio.trackmytime.model.collection.CollectionStage
import de.garbelio.trackmytime.model.tracking.TrackingItem
import de.garbelio.trackmytime.storage.ModelCache
import de.garbelio.trackmytime.view.items.CollectionCategoryView
import de.garbelio.trackmytime.view.items.CollectionItemView
import de.garbelio.trackmytime.view.items.TrackingItemView
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.util.Date
import app.databinding.RecursiveItemBinding
import app.databinding.RecyclerBinding2
import app.dialogs.CollectionItemFragment
import app.dialogs.GenericListDialog
import app.dialogs.RunTaskDialog
import app.dialogs.SliderDialog
import app.dialogs.TrackingItemTreeFragment
import de.garbelio.trackmytime.app.TrackScreens.answer
import de.garbelio.trackmytime.app.TrackScreens.laidOut
import de.garbelio.trackmytime.app.TrackScreens.pickMenuEntry
import de.garbelio.trackmytime.app.TrackScreens.pickTreeRow
import de.garbelio.trackmytime.app.TrackScreens.swipe
import de.garbelio.trackmytime.view.items.CollectionStageItemView
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowToast

/**
 * CollectionsActivity as the drawer starts it (the root category) and CollectionActivity as
 * CollectionsActivity starts it (collectionItemId, titleText).
 */
@RunWith(RobolectricTestRunner::class)
class CollectionsScreenTest {

    @get:org.junit.Rule
    val noUncaught = TrackScreens.NoUncaught()

    @Before
    fun clearCaches() {
        // Runs before every test so that reads come from storage, not from models cached by an
        // earlier test.
        ModelCache.clearAll()
    }

    /**
     * Re-reads through fromStore on every poll until done accepts the value, then returns that
     * last read. The assertion that follows therefore checks the same object the wait accepted.
     */
    private fun <T> stored(read: suspend () -> T, done: (T) -> Boolean): T {
        var value: T? = null
        waitFor {
            value = fromStore { read() }
            done(value!!)
        }
        return value!!
    }

    /**
     * The !! makes the read throw while no root is stored.
     */
    private fun storedRoot(done: (CollectionCategory) -> Boolean) = stored({ RealmStorage.loadCollectionCategory()!! }, done)

    /** root > Infantry, and the item Tanks (3) in root. */
    private fun storeRoot(vararg subCategories: String): CollectionCategory {
        val root = CollectionCategory("root", Date(), "root")
        // Subcategories are added before the single store, so one write holds the whole tree.
        subCategories.forEach { root.subCategories.add(CollectionCategory(it)) }
        runBlocking { RealmStorage.store(root) }
        return root
    }

    private fun startCollections(): CollectionsActivity {
        val activity = Robolectric.buildActivity(CollectionsActivity::class.java).setup().get()
        // Waits for both the current category and the category list's adapter, the two things the
        // tests read first.
        waitFor { activity.currentCategory != null && activity.binding<ActivityMainBinding>().recyclerView.adapter != null }
        return loaded(activity)
    }

    private fun CollectionsActivity.views() = binding<ActivityMainBinding>()

    /**
     * Only reaches the first row of the category list, taken through TrackScreens.rowsKept.
     */
    private fun CollectionsActivity.categoryRow(): CollectionCategoryView =
        TrackScreens.rowsKept(views().recyclerView).getChildAt(0) as CollectionCategoryView

    private fun startCollection(item: CollectionItem): CollectionActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), CollectionActivity::class.java)
            .putExtra("collectionItemId", item.uuid).putExtra("titleText", item.name)
        val activity = Robolectric.buildActivity(CollectionActivity::class.java, intent).setup().get()
        // Both the loaded item and its rootItems must be set before the tests read the screen.
        waitFor { activity.collectionItem != null && activity.rootItems != null }
        return loaded(activity)
    }

    private fun storeTanks(): CollectionItem {
        val tanks = CollectionItem("Tanks", 3)
        // Tanks with count 3 sits directly in the root, not in a subcategory.
        val root = CollectionCategory("root", Date(), "root").apply { items.add(tanks) }
        runBlocking { RealmStorage.store(root) }
        return tanks
    }

    private fun storedTanks(uuid: String, done: (CollectionItem) -> Boolean) = stored({ RealmStorage.loadCollectionItem(uuid)!! }, done)

    @Test
    fun browseTheRootCategory() {
        val root = storeRoot("Infantry")
        runBlocking { RealmStorage.store(root.apply { items.add(CollectionItem("Tanks", 3)) }) }
        val activity = startCollections()

        // Infantry gives the one category row and Tanks the one item row. The bottom layout is
        // gone because the root has content.
        assertEquals(1, activity.views().recyclerView.adapter!!.itemCount)
        assertEquals(1, activity.views().collectionView.getAdapter()!!.itemCount)
        assertEquals(View.GONE, activity.views().bottomLayout.visibility)
    }

    @Test
    fun theItemsOfSubCategoriesShowOnlyWhenAllItemsAreAsked() {
        val root = storeRoot("Infantry")
        root.subCategories.single().items.add(CollectionItem("Scouts", 1))
        runBlocking { RealmStorage.store(root.apply { items.add(CollectionItem("Tanks", 3)) }) }
        val activity = startCollections()
        // Only the root's own Tanks shows at first. Scouts, inside Infantry, joins the list after
        // moreButton, making 2.
        assertEquals(1, activity.views().collectionView.getAdapter()!!.itemCount)

        tap(activity.views().moreButton)
        assertEquals(2, activity.views().collectionView.getAdapter()!!.itemCount)
    }

    @Test
    fun openASubCategory() {
        val root = storeRoot("Infantry")
        val activity = startCollections()

        // Clicking the first category's title starts another CollectionsActivity with the
        // subcategory's uuid as the uuid extra.
        activity.categoryRow().binding.title.performClick()

        val next = shadowOf(activity).nextStartedActivity
        assertEquals(CollectionsActivity::class.java.name, next.component!!.className)
        assertEquals(root.subCategories.single().uuid, next.getStringExtra("uuid"))
    }

    @Test
    fun createTheSampleCollection() {
        storeRoot()
        val activity = startCollections()
        // An empty root shows the bottom layout holding the start options.
        assertEquals(View.VISIBLE, activity.views().bottomLayout.visibility)

        activity.views().createDefaultButton.performClick()

        // The sample collection gives the root two subcategories; the read is polled because the
        // write is asynchronous.
        assertEquals(2, storedRoot { it.subCategories.size == 2 }.subCategories.size)
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = "w540dp-h1100dp-xhdpi")
    fun aFreshInstallStartsEmptyWithTheDefaultStagesAndTakesACategoryAndAnItem() {
        // No root is stored at all before the screen starts.
        val activity = startCollections()
        assertEquals(View.VISIBLE, activity.views().bottomLayout.visibility)

        tap(activity.views().startEmptyButton)
        // Starting empty writes four stages with the uuids "0" to "3"; they are sorted because
        // findAll's order is not asserted.
        await { runBlocking { RealmStorage.findAll(CollectionStage::class) }.map { it.uuid }.sorted() == listOf("0", "1", "2", "3") }
        tap(activity.views().addCategoryButton)
        // The listener is invoked directly with the name, in place of typing into the dialog and
        // confirming it.
        activity.supportFragmentManager.fragments.filterIsInstance<TextInputDialog>().last().listener!!.invoke("Infantry")
        // The same pause as in addANewItemToTheCategory, set before the form opens.
        ShadowChoreographer.setPaused(true)
        tap(activity.views().addButton)
        // Waits until the form is bound and its OK button is enabled before the name is filled in.
        waitFor { activity.supportFragmentManager.fragments.filterIsInstance<CollectionItemFragment>().any { it.hasBinding() && it.binding.okButton.isEnabled } }
        val form = activity.supportFragmentManager.fragments.filterIsInstance<CollectionItemFragment>().single()
        form.binding.nameEdit.setText("Tanks")
        form.binding.okButton.performClick()

        // The caches are dropped on the storage thread, behind the screen's stores.
        val root = { fromStore { RealmStorage.loadCollectionCategory() } }
        // Polls until Tanks is the root's only item.
        await { root()?.items?.map { it.name } == listOf("Tanks") }
        assertEquals(listOf("Infantry"), root()!!.subCategories.map { it.name })
    }

    @Test
    fun addACategoryButNotTwiceTheSameName() {
        storeRoot("Infantry")
        val activity = startCollections()

        // Adds Tanks, then Infantry a second time. Storage ends with Infantry and Tanks and the
        // list with two rows, so the repeated name is not added.
        for (name in listOf("Tanks", "Infantry")) {
            activity.views().addCategoryButton.performClick()
            // Idling lets the dialog fragment attach before its listener is read.
            shadowOf(Looper.getMainLooper()).idle()
            activity.supportFragmentManager.fragments.filterIsInstance<TextInputDialog>().last().listener!!.invoke(name)
        }

        assertEquals(listOf("Infantry", "Tanks"), storedRoot { it.subCategories.size > 1 }.subCategories.map { it.name })
        assertEquals(2, activity.views().recyclerView.adapter!!.itemCount)
    }

    @Test
    fun theDashboardsBottomBarIsNotShown() {
        storeRoot("Infantry")
        val activity = startCollections()

        // These three views are found by id on the screen but none of them is shown.
        assertEquals(listOf(false, false, false), listOf(R.id.hintPopup, R.id.addItemButton, R.id.moreOptions).map { activity.findViewById<View>(it).isShown })
    }

    @Test
    fun aCategoryCardShowsOneChevron() {
        storeRoot("Infantry")
        val card = startCollections().categoryRow().binding
        // Lists whichever of the two chevrons is visible.
        val shown = { listOf(card.expandView, card.collapseView).filter { it.isShown } }

        // Collapsed, only the expand chevron shows; after it is clicked only the collapse chevron
        // does.
        assertEquals(listOf(card.expandView), shown())
        card.expandView.performClick()
        assertEquals(listOf(card.collapseView), shown())
    }

    @Test
    fun renameACategory() {
        storeRoot("Infantry")
        val activity = startCollections()

        activity.categoryRow().binding.editButton.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        activity.supportFragmentManager.fragments.filterIsInstance<TextInputDialog>().single().listener!!.invoke("Cavalry")

        // Waits until the stored name differs from Infantry, then expects Cavalry.
        assertEquals("Cavalry", storedRoot { it.subCategories.single().name != "Infantry" }.subCategories.single().name)
    }

    @Test
    fun showTheTree() {
        storeRoot("Infantry")
        val activity = startCollections()

        activity.views().showTreeButton.performClick()

        // Showing the tree makes it visible and hides the collections content.
        assertEquals(View.VISIBLE, activity.views().treeView.visibility)
        assertEquals(View.GONE, activity.views().collectionsContent.visibility)
    }

    @Test
    fun openAnItemOfTheCategory() {
        val tanks = storeTanks()
        val activity = startCollections()
        val list = activity.views().collectionView.binding.recyclerView
        // Measured unspecified and laid out at 1000 by 2000 so the RecyclerView creates its rows
        // before getChildAt(0) is read.
        list.measure(0, 0)
        list.layout(0, 0, 1000, 2000)

        (list.getChildAt(0) as CollectionItemView).binding.title.performClick()

        val next = shadowOf(activity).nextStartedActivity
        assertEquals(CollectionActivity::class.java.name, next.component!!.className)
        assertEquals(tanks.uuid, next.getStringExtra("collectionItemId"))
    }

    @Test
    fun anItemRowInItsCategoryShowsHowManyAreDone() {
        storeTanks()
        val activity = startCollections()
        val list = activity.views().collectionView.binding.recyclerView
        list.measure(0, 0)
        list.layout(0, 0, 1000, 2000)

        // "[0 / 3]" shows none done out of the count 3.
        assertEquals("[0 / 3]", (list.getChildAt(0) as CollectionItemView).binding.count.text.toString())
    }

    @Test
    fun anItemShowsItsCount() {
        val activity = startCollection(storeTanks())

        // The caption shows the item's count in brackets.
        assertEquals("[3]", activity.binding<MainLayoutBinding>().captionText.text.toString())
    }

    @Test
    fun countAnItemUpAndDown() {
        val tanks = storeTanks()
        val activity = startCollection(tanks)

        activity.binding<MainLayoutBinding>().addButton.performClick()
        // addButton raises the stored count from 3 to 4, and backButton lowers it to 3 again; the
        // caption shows 3 afterwards.
        assertEquals(4, storedTanks(tanks.uuid) { it.count == 4 }.count)
        activity.binding<MainLayoutBinding>().backButton.performClick()

        assertEquals(3, storedTanks(tanks.uuid) { it.count == 3 }.count)
        assertEquals("[3]", activity.binding<MainLayoutBinding>().captionText.text.toString())
    }

    @Test
    fun openALinkedTrackingItem() {
        val knight = TrackingItem("Knight").apply { isRoot = true }
        runBlocking { RealmStorage.store(knight) }
        val tanks = CollectionItem("Tanks", 3).apply { trackingItems.add(knight) }
        runBlocking { RealmStorage.store(CollectionCategory("root", Date(), "root").apply { items.add(tanks) }) }
        val activity = startCollection(tanks)
        // The footer list holds the item's linked tracking items; it is laid out so its rows
        // exist.
        val list = activity.binding<MainLayoutBinding>().footerRecyclerView
        list.measure(0, 0)
        list.layout(0, 0, 1000, 2000)

        (list.getChildAt(0) as TrackingItemView).binding.nameView.performClick()

        val next = shadowOf(activity).nextStartedActivity
        assertEquals(SessionActivity::class.java.name, next.component!!.className)
        // The linked row opens SessionActivity with the tracking item's uuid as trackingItemId.
        assertEquals(knight.uuid, next.getStringExtra("trackingItemId"))
    }

    @Test
    fun anUnknownItemClosesTheScreen() {
        storeTanks()
        // No stored item has the uuid "gone", and the screen finishes.
        val intent = Intent(RuntimeEnvironment.getApplication(), CollectionActivity::class.java).putExtra("collectionItemId", "gone")
        val activity = Robolectric.buildActivity(CollectionActivity::class.java, intent).setup().get()
        waitFor { activity.isFinishing }

        assertTrue(activity.isFinishing)
    }
    /**
     * Reads a private field by reflection; the swipe tests use it to reach each screen's touch
     * helper.
     */
    private fun Any.field(name: String): Any? = javaClass.getDeclaredField(name).apply { isAccessible = true }.get(this)

    @Test
    @Config(qualifiers = "w540dp-h1100dp-xhdpi")
    fun addANewItemToTheCategory() {
        storeRoot("Infantry")
        val activity = startCollections()
        // The loading dialog's icon swings without end: from here frames run only when the clock moves.
        ShadowChoreographer.setPaused(true)

        tap(activity.views().addButton)
        waitFor { activity.supportFragmentManager.fragments.filterIsInstance<CollectionItemFragment>().any { it.hasBinding() && it.binding.okButton.isEnabled } }
        val form = activity.supportFragmentManager.fragments.filterIsInstance<CollectionItemFragment>().single()
        // By the time the form is ready, no RunTaskDialog remains attached.
        assertTrue(activity.supportFragmentManager.fragments.none { it is RunTaskDialog })
        // The form is laid out as the clock moves; its stage list shows its rows.
        waitFor { shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50)); form.binding.historyList.childCount > 0 && form.binding.historyList.getChildAt(0).height > 0 }
        assertTrue(form.binding.historyList.childCount > 0 && form.binding.historyList.getChildAt(0).isShown)
        form.binding.nameEdit.setText("Tanks")
        tap(form.binding.okButton)
        // the finger lifts: the button is let go of and the save goes on as the clock moves
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200))

        // The stored root holds Tanks, and the item list shows it as its one row.
        assertEquals(listOf("Tanks"), storedRoot { it.items.isNotEmpty() }.items.map { it.name })
        assertEquals(1, activity.views().collectionView.getAdapter()!!.itemCount)
        // the new item's row comes expanded; its name opens the item
        val list = activity.views().collectionView.binding.recyclerView
        // Moves the clock 50 ms per poll until the new row is laid out with a height.
        waitFor { shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50)); list.childCount > 0 && list.getChildAt(0).height > 0 }
        tap((list.getChildAt(0) as CollectionItemView).binding.title)
        assertEquals(CollectionActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = "w540dp-h1100dp-xhdpi")
    fun duplicateAndMoveACategoryFromItsMenu() {
        storeRoot("Infantry", "Cavalry")
        val activity = startCollections()

        // A long click on the category title opens its menu. Duplicating puts the copy right after
        // the original: Infantry, Infantry, Cavalry.
        activity.categoryRow().binding.title.performLongClick()
        pickMenuEntry(activity, activity.getString(R.string.duplicate))
        assertEquals(listOf("Infantry", "Infantry", "Cavalry"), storedRoot { it.subCategories.size == 3 }.subCategories.map { it.name })
        // Moving the first Infantry into Cavalry leaves two top-level categories, with Infantry
        // nested inside Cavalry at index 1.
        activity.categoryRow().binding.title.performLongClick()
        pickMenuEntry(activity, activity.getString(R.string.move_category_collection))
        // The move target picker is the only GenericListDialog attached; its tree row named
        // Cavalry is picked.
        val picker = activity.supportFragmentManager.fragments.filterIsInstance<GenericListDialog<*, *>>().single()
        pickTreeRow((picker.binding as RecursiveItemBinding).recursiveView, "Cavalry")

        val root = storedRoot { it.subCategories.size == 2 }
        assertEquals(listOf("Infantry", "Cavalry"), root.subCategories.map { it.name })
        assertEquals(listOf("Infantry"), root.subCategories[1].subCategories.map { it.name })
    }

    @Test
    fun selectACategoryToReorderAndSortIt() {
        val root = storeRoot("Infantry", "Cavalry")
        // Infantry gets Pikes, then Archers, stored in that order.
        runBlocking { RealmStorage.store(root.apply { subCategories[0].items.add(CollectionItem("Pikes", 1)); subCategories[0].items.add(CollectionItem("Archers", 1)) }) }
        val activity = startCollections()

        activity.categoryRow().binding.title.performLongClick()
        pickMenuEntry(activity, activity.getString(R.string.select))
        // Selecting a category shows the sort popup.
        assertEquals(View.VISIBLE, activity.views().sortPopup.visibility)
        // Moving down swaps Infantry below Cavalry. That is why the sort check below reads
        // subCategories[1].
        activity.views().moveDownButton.performClick()
        assertEquals(listOf("Cavalry", "Infantry"), storedRoot { it.subCategories.first().name == "Cavalry" }.subCategories.map { it.name })
        activity.views().sortButton.performClick()
        // Sorting the selected Infantry ascending puts Archers before Pikes.
        pickMenuEntry(activity, activity.getString(R.string.sort_ascending))

        assertEquals(listOf("Archers", "Pikes"), storedRoot { it.subCategories[1].items.first().name == "Archers" }.subCategories[1].items.map { it.name })
    }

    @Test
    fun deleteACategoryAndRemoveAnItemBySwiping() {
        val root = storeRoot("Infantry")
        val tanks = CollectionItem("Tanks", 3)
        runBlocking { RealmStorage.store(root.apply { items.add(tanks) }) }
        val activity = startCollections()

        // Swipes row 0 of the category list through the activity's reorderHelper, then answers the
        // dialog; Infantry leaves storage.
        swipe(activity.field("reorderHelper"), activity.views().recyclerView, 0)
        answer()
        assertTrue(storedRoot { it.subCategories.isEmpty() }.subCategories.isEmpty())
        val items = activity.views().collectionView
        // The item list swipes through its own touchHelper on its inner RecyclerView.
        swipe(items.field("touchHelper"), (items.binding as RecyclerBinding2).recyclerView, 0)
        answer()

        assertTrue(storedRoot { it.items.isEmpty() }.items.isEmpty())
        // Tanks is gone from the root and from storage as a whole; here stored polls a Boolean
        // with done as identity.
        assertTrue(stored({ RealmStorage.loadCollectionItem(tanks.uuid) == null }) { it })
    }

    @Test
    fun addASubCategoryFromTheTree() {
        storeRoot("Infantry")
        val activity = startCollections()
        activity.views().showTreeButton.performClick()
        val list = TrackScreens.rowsKept((activity.views().treeView.binding as app.databinding.CategoryPageBinding).recyclerList)

        // The long click on the first tree row's title, then sub_category and the name Pikes,
        // nests Pikes under Infantry.
        list.getChildAt(0).findViewById<View>(R.id.titleText).performLongClick()
        pickMenuEntry(activity, activity.getString(R.string.sub_category))
        activity.supportFragmentManager.fragments.filterIsInstance<TextInputDialog>().single().listener!!.invoke("Pikes")

        assertEquals(listOf("Pikes"), storedRoot { it.subCategories.single().subCategories.isNotEmpty() }.subCategories.single().subCategories.map { it.name })

        // The tree's "Add entry" opens the new-item form for that category (an existing item moves by its own menu).
        TrackScreens.openMenu(activity) { TrackScreens.rowsKept(list).getChildAt(0).findViewById<View>(R.id.titleText).performLongClick() }
        // Pauses the Choreographer before the form opens, as in the other item form tests.
        ShadowChoreographer.setPaused(true)
        pickMenuEntry(activity, activity.getString(R.string.add_entry))
        waitFor { activity.supportFragmentManager.fragments.filterIsInstance<CollectionItemFragment>().any { it.hasBinding() && it.binding.okButton.isEnabled } }
        val form = activity.supportFragmentManager.fragments.filterIsInstance<CollectionItemFragment>().single()
        form.binding.nameEdit.setText("Tanks")
        form.binding.okButton.performClick()

        // The new item lands in Infantry, the category the tree menu was opened on, while the root
        // keeps no items.
        val root = storedRoot { it.subCategories.single().items.isNotEmpty() }
        assertEquals(listOf("Tanks"), root.subCategories.single().items.map { it.name })
        assertTrue(root.items.isEmpty())
    }

    @Test
    fun theShowPreviewsOptionIsKept() {
        storeTanks()
        val activity = startCollections()

        // Toggles previews through the options menu item.
        shadowOf(activity).clickMenuItem(R.id.showPreviews)

        assertEquals(false, activity.views().collectionView.showPreviews)
        // The preference is read with true as the default, so false shows the option was written
        // under the show_previews key.
        assertEquals(false, activity.getPreferences(0).getBoolean(activity.getString(R.string.show_previews), true))
    }

    /** Tanks (3) with the stages Base, Paint and the completion stage. */
    private fun storeStagedTanks(): CollectionItem {
        val tanks = CollectionItem("Tanks", 3)
        // The statuses are added in list order, Base first, which moveAndDeleteAStage relies on.
        listOf(CollectionStage("Base", -32768), CollectionStage("Paint", -14848), CollectionStage("Done", -1, CollectionStage.Type.COMPLETION))
            .forEach { tanks.stageStatus.add(de.garbelio.trackmytime.model.collection.CollectionStageStatus(0, it)) }
        runBlocking { RealmStorage.store(CollectionCategory("root", Date(), "root").apply { items.add(tanks) }) }
        return tanks
    }

    /** The collection "Tanks" of [knight] with one stage, the stage's linked items opened from its title. */
    private fun stageLinksOf(knight: TrackingItem): Triple<CollectionItem, CollectionActivity, app.databinding.RecyclerBinding> {
        runBlocking { RealmStorage.store(knight) }
        val tanks = CollectionItem("Tanks", 3).apply { trackingItems.add(knight); stageStatus.add(de.garbelio.trackmytime.model.collection.CollectionStageStatus(0, CollectionStage("Base", -32768))) }
        runBlocking { RealmStorage.store(CollectionCategory("root", Date(), "root").apply { items.add(tanks) }) }
        val activity = startCollection(tanks)
        // Clicking the stage's title opens the linked items fragment; the wait lasts until its
        // button has a click listener.
        activity.stageRow(0).binding.titleWrapper.performClick()
        waitFor { activity.supportFragmentManager.fragments.any { it is app.dialogs.TrackingItemsFragment && it.isResumed && it.binding.button.hasOnClickListeners() } }
        return Triple(tanks, activity, activity.supportFragmentManager.fragments.filterIsInstance<app.dialogs.TrackingItemsFragment>().single().binding)
    }

    /**
     * The i-th stage view in the stage container, taken through TrackScreens.rowsKept.
     */
    private fun CollectionActivity.stageRow(i: Int) = TrackScreens.rowsKept(binding<MainLayoutBinding>().stageContainer).getChildAt(i) as CollectionStageItemView

    @Test
    fun aStageAtAHundredPercentShowsItsAddButtonFaded() {
        val tanks = storeStagedTanks()
        // The full percentage is stored before the screen starts, so the screen loads it.
        tanks.stageStatus[0].percentage = 1f
        runBlocking { RealmStorage.store(tanks) }
        val activity = startCollection(tanks)

        val add = activity.stageRow(0).binding.addButton
        // At 100 percent the stage's add button is disabled and drawn at alpha 0.3.
        assertEquals(false, add.isEnabled)
        assertEquals(0.3f, add.alpha, 0.001f)
    }

    @Test
    fun countAStageUpAndSetItWithTheSlider() {
        val tanks = storeStagedTanks()
        val activity = startCollection(tanks)

        // addButton moves the first stage's count from 0 to 1. The slider's listener, given 3,
        // then sets it to 3.
        activity.stageRow(0).binding.addButton.performClick()
        assertEquals(1, storedTanks(tanks.uuid) { it.stageStatus[0].count == 1 }.stageStatus[0].count)
        activity.stageRow(0).binding.count.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        activity.supportFragmentManager.fragments.filterIsInstance<SliderDialog>().single().listener!!.onSelected(Pair(3, null))

        assertEquals(3, storedTanks(tanks.uuid) { it.stageStatus[0].count == 3 }.stageStatus[0].count)
    }

    @Test
    @Config(qualifiers = "w540dp-h1100dp-xhdpi")
    fun aStagesPercentIsKeptWhenTheSliderIsConfirmed() {
        // Base starts at 0.35, which the slider's title shows as 35%.
        val tanks = CollectionItem("Tanks", 3).apply { stageStatus.add(de.garbelio.trackmytime.model.collection.CollectionStageStatus(0, CollectionStage("Base", -32768)).apply { percentage = 0.35f }) }
        runBlocking { RealmStorage.store(CollectionCategory("root", Date(), "root").apply { items.add(tanks) }) }
        val activity = startCollection(tanks)

        activity.stageRow(0).binding.count.performClick()
        waitFor { activity.supportFragmentManager.fragments.any { it is SliderDialog && it.isResumed } }
        val slider = activity.supportFragmentManager.fragments.filterIsInstance<SliderDialog>().single().binding as app.databinding.TimePickerBinding2
        assertEquals("35%", slider.titleView.text.toString())
        tap(slider.addButton)

        // Confirming without a change leaves 0.35 on the screen's loaded item, which is read here
        // rather than from storage.
        assertEquals(0.35f, activity.collectionItem!!.stageStatus[0].percentage)
    }

    @Test
    fun moveAndDeleteAStage() {
        val tanks = storeStagedTanks()
        val activity = startCollection(tanks)

        activity.stageRow(0).binding.moreButton.performClick()
        pickMenuEntry(activity, activity.getString(R.string.stage_move_down))
        // Moving the first stage down gives Paint, Base, Done. Deleting the new first stage,
        // Paint, leaves Base and Done.
        assertEquals(listOf("Paint", "Base", "Done"), storedTanks(tanks.uuid) { it.stageStatus[0].stage.name == "Paint" }.stageStatus.map { it.stage.name })
        activity.stageRow(0).binding.moreButton.performClick()
        pickMenuEntry(activity, activity.getString(R.string.button_delete))
        answer()

        assertEquals(listOf("Base", "Done"), storedTanks(tanks.uuid) { it.stageStatus.size == 2 }.stageStatus.map { it.stage.name })
    }

    @Test
    fun showTheStagesAsPercentAndTime() {
        val tanks = storeStagedTanks()
        val activity = startCollection(tanks)
        // The first stage row's text is kept so the wait below can see it change.
        val before = activity.stageRow(0).text

        activity.binding<MainLayoutBinding>().viewModeButton.performClick()
        pickMenuEntry(activity, activity.getString(R.string.view_mode_percent))
        waitFor { activity.stageRow(0).text != before }
        assertTrue(activity.stageRow(0).text.toString().contains("%"))
        activity.binding<MainLayoutBinding>().viewModeButton.performClick()
        pickMenuEntry(activity, activity.getString(R.string.view_mode_time))

        // Time mode with no tracked sessions shows the no_tracking_data_found toast.
        assertEquals(activity.getString(R.string.no_tracking_data_found), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun renameTheItemFromItsTitle() {
        val tanks = storeTanks()
        val activity = startCollection(tanks)
        // The item's name sits in the action bar's custom view; clicking it opens a
        // TextInputDialog.
        val title = activity.supportActionBar!!.customView.findViewById<TextView>(R.id.text_2)
        assertEquals("Tanks", title.text.toString())

        title.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        activity.supportFragmentManager.fragments.filterIsInstance<TextInputDialog>().single().listener!!.invoke("Heavy tanks")

        assertEquals("Heavy tanks", storedTanks(tanks.uuid) { it.name != "Tanks" }.name)
        // Both the stored item and the title show the new name.
        assertEquals("Heavy tanks", title.text.toString())
    }

    @Test
    fun linkAndUnlinkATrackingItem() {
        val knight = TrackingItem("Knight").apply { isRoot = true }
        runBlocking { RealmStorage.store(knight) }
        val tanks = storeTanks()
        val activity = startCollection(tanks)

        activity.binding<MainLayoutBinding>().pickerButton.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val list = laidOut(activity.supportFragmentManager.fragments.filterIsInstance<TrackingItemTreeFragment>().single().binding.listView)
        (list.getChildAt(0) as TrackingItemView).binding.nameView.performClick()
        assertEquals(listOf(knight.uuid), storedTanks(tanks.uuid) { it.trackingItems.isNotEmpty() }.trackingItems.map { it.uuid })
        swipe(activity.field("touchCallback"), activity.binding<MainLayoutBinding>().footerRecyclerView, 0)
        answer()

        assertTrue(storedTanks(tanks.uuid) { it.trackingItems.isEmpty() }.trackingItems.isEmpty())
    }

    @Test
    fun startAndStopALinkedItemsTimer() {
        val knight = TrackingItem("Knight").apply { isRoot = true }
        runBlocking { RealmStorage.store(knight) }
        val tanks = CollectionItem("Tanks", 3).apply { trackingItems.add(knight) }
        runBlocking { RealmStorage.store(CollectionCategory("root", Date(), "root").apply { items.add(tanks) }) }
        val activity = startCollection(tanks)
        // A lambda, so each call lays out the footer list again and reads its current first row.
        val row = { laidOut(activity.binding<MainLayoutBinding>().footerRecyclerView).getChildAt(0) as TrackingItemView }

        row().binding.playButton.performClick()
        // Play sets isCounting on the stored item. Pause clears it and leaves exactly one session.
        var stored = stored({ RealmStorage.findAll(TrackingItem::class).single() }) { it.isCounting }
        assertTrue(stored.isCounting)
        row().binding.pauseButton.performClick()
        stored = stored({ RealmStorage.findAll(TrackingItem::class).single() }) { !it.isCounting && it.sessions.isNotEmpty() }

        assertEquals(1, stored.sessions.size)
    }

    @Test
    fun linkAPartOfTheItemToAStage() {
        // Knight holds the part Helmet. The picker's first row is Helmet, so clicking it links
        // Helmet to the stage.
        val (tanks, activity, linked) = stageLinksOf(TrackingItem("Knight").apply { isRoot = true; children.add(TrackingItem("Helmet")) })
        linked.button.performClick()
        waitFor { activity.supportFragmentManager.fragments.any { it is TrackingItemTreeFragment && it.isResumed } }
        val list = laidOut(activity.supportFragmentManager.fragments.filterIsInstance<TrackingItemTreeFragment>().single().binding.listView)
        (list.getChildAt(0) as TrackingItemView).binding.nameView.performClick()

        val stage = storedTanks(tanks.uuid) { it.stageStatus.single().trackingItems.isNotEmpty() }.stageStatus.single()
        assertEquals(listOf("Helmet"), stage.trackingItems.map { it.name })
    }

    @Test
    @Config(qualifiers = "w540dp-h1100dp-xhdpi")
    fun aStagesEmptyLinkedItemsAndPickerSayItAndThePickerLeadsToTheProjects() {
        val (_, activity, linked) = stageLinksOf(TrackingItem("Knight").apply { isRoot = true })
        // The empty stage says "Nothing linked yet", and its picker says "Nothing to pick here".
        assertTrue(linked.titleText.isShown && linked.titleText.text.toString() == "Nothing linked yet")
        tap(linked.button)
        waitFor { activity.supportFragmentManager.fragments.any { it is TrackingItemTreeFragment && it.isResumed } }
        val picker = activity.supportFragmentManager.fragments.filterIsInstance<TrackingItemTreeFragment>().single().binding
        assertTrue(picker.captionText.isShown && picker.captionText.text.toString() == "Nothing to pick here")
        // the way to the projects wears the projects' shape (the dashboard's, as in the drawer)
        val projects = activity.getDrawable(R.drawable.ic_dashboard)!!
        // The button's drawable is compared with ic_dashboard by class and intrinsic size, not by
        // identity.
        assertEquals(listOf(projects.javaClass, projects.intrinsicWidth, projects.intrinsicHeight), picker.firstButton.drawable.let { listOf(it.javaClass, it.intrinsicWidth, it.intrinsicHeight) })
        tap(picker.firstButton)
        // After firstButton the picker lists the root project Knight.
        assertEquals(listOf("Knight"), (0 until laidOut(picker.listView).childCount).map { (picker.listView.getChildAt(it) as TrackingItemView).item?.name })
    }

    @Test
    @Config(qualifiers = "w540dp-h1100dp-xhdpi")
    fun addAPartWithoutWorkloadToALinkedItemOfAStage() {
        val knight = TrackingItem("Knight").apply { isRoot = true }
        runBlocking { RealmStorage.store(knight) }
        // Knight is linked to the item and to its only stage.
        val tanks = CollectionItem("Tanks", 3).apply { trackingItems.add(knight); stageStatus.add(de.garbelio.trackmytime.model.collection.CollectionStageStatus(0, CollectionStage("Base", -32768)).apply { trackingItems.add(knight) }) }
        runBlocking { RealmStorage.store(CollectionCategory("root", Date(), "root").apply { items.add(tanks) }) }
        val activity = startCollection(tanks)

        activity.stageRow(0).binding.titleWrapper.performClick()
        val linked = { activity.supportFragmentManager.fragments.filterIsInstance<app.dialogs.TrackingItemsFragment>().singleOrNull()?.binding?.recyclerView }
        waitFor { linked()?.childCount == 1 }
        // The add button on the linked Knight row opens AddItemDialog, whose timeInput takes the
        // new part's name.
        tap((linked()!!.getChildAt(0) as TrackingItemView).binding.addButton)
        waitFor { activity.supportFragmentManager.fragments.any { it is app.dialogs.AddItemDialog && it.isResumed } }
        val add = activity.supportFragmentManager.fragments.filterIsInstance<app.dialogs.AddItemDialog>().single().binding as app.databinding.TimeEntryBinding3
        add.timeInput.setText("Helmet")
        tap(add.titleText) // the workload label hides the workload
        tap(add.saveButton)

        // The new part is Knight's only child, stored with the name Helmet and a null workload.
        val part = stored({ RealmStorage.findAll(TrackingItem::class).single().children }) { it.isNotEmpty() }.single()
        assertEquals("Helmet" to null, part.name to part.workload)
    }
}
