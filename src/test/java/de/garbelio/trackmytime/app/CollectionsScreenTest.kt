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
import java.util.Date

/**
 * CollectionsActivity as the drawer starts it (the root category) and CollectionActivity as
 * CollectionsActivity starts it (collectionItemId, titleText).
 */
@RunWith(RobolectricTestRunner::class)
class CollectionsScreenTest {

    @Before
    fun clearCaches() {
        ModelCache.clearAll()
    }

    private fun waitFor(condition: () -> Boolean) {
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(20)
        }
    }

    private fun <T> stored(read: suspend () -> T, done: (T) -> Boolean): T {
        var value: T? = null
        waitFor {
            ModelCache.clearAll()
            value = runBlocking { read() }
            done(value!!)
        }
        return value!!
    }

    private fun storedRoot(done: (CollectionCategory) -> Boolean) = stored({ RealmStorage.loadCollectionCategory()!! }, done)

    /** root > Infantry, and the item Tanks (3) in root. */
    private fun storeRoot(vararg subCategories: String): CollectionCategory {
        val root = CollectionCategory("root", Date(), "root")
        subCategories.forEach { root.subCategories.add(CollectionCategory(it)) }
        runBlocking { RealmStorage.store(root) }
        return root
    }

    private fun startCollections(): CollectionsActivity {
        val activity = Robolectric.buildActivity(CollectionsActivity::class.java).setup().get()
        waitFor { activity.currentCategory != null && activity.binding<ActivityMainBinding>().recyclerView.adapter != null }
        return activity
    }

    private fun CollectionsActivity.views() = binding<ActivityMainBinding>()

    private fun CollectionsActivity.categoryRow(): CollectionCategoryView {
        val list = views().recyclerView
        list.measure(0, 0)
        list.layout(0, 0, 1000, 2000)
        return list.getChildAt(0) as CollectionCategoryView
    }

    private fun startCollection(item: CollectionItem): CollectionActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), CollectionActivity::class.java)
            .putExtra("collectionItemId", item.uuid).putExtra("titleText", item.name)
        val activity = Robolectric.buildActivity(CollectionActivity::class.java, intent).setup().get()
        waitFor { activity.collectionItem != null && activity.rootItems != null }
        return activity
    }

    private fun storeTanks(): CollectionItem {
        val tanks = CollectionItem("Tanks", 3)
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

        assertEquals(1, activity.views().recyclerView.adapter!!.itemCount)
        assertEquals(1, activity.views().collectionView.getAdapter()!!.itemCount)
        assertEquals(View.GONE, activity.views().bottomLayout.visibility)
    }

    @Test
    fun openASubCategory() {
        val root = storeRoot("Infantry")
        val activity = startCollections()

        activity.categoryRow().binding.title.performClick()

        val next = shadowOf(activity).nextStartedActivity
        assertEquals(CollectionsActivity::class.java.name, next.component!!.className)
        assertEquals(root.subCategories.single().uuid, next.getStringExtra("uuid"))
    }

    @Test
    fun createTheSampleCollection() {
        storeRoot()
        val activity = startCollections()
        assertEquals(View.VISIBLE, activity.views().bottomLayout.visibility)

        activity.views().createDefaultButton.performClick()

        assertEquals(2, storedRoot { it.subCategories.size == 2 }.subCategories.size)
    }

    @Test
    fun startEmptyWithTheDefaultStages() {
        storeRoot()
        val activity = startCollections()

        activity.views().startEmptyButton.performClick()

        val stages = stored({ RealmStorage.findAll(CollectionStage::class) }) { it.size == 4 }
        assertEquals(listOf("0", "1", "2", "3"), stages.map { it.uuid }.sorted())
        assertEquals(View.VISIBLE, activity.views().addButton.visibility)
    }

    @Test
    fun addACategoryButNotTwiceTheSameName() {
        storeRoot("Infantry")
        val activity = startCollections()

        for (name in listOf("Tanks", "Infantry")) {
            activity.views().addCategoryButton.performClick()
            shadowOf(Looper.getMainLooper()).idle()
            activity.supportFragmentManager.fragments.filterIsInstance<TextInputDialog>().last().listener!!.invoke(name)
        }

        assertEquals(listOf("Infantry", "Tanks"), storedRoot { it.subCategories.size > 1 }.subCategories.map { it.name })
        assertEquals(2, activity.views().recyclerView.adapter!!.itemCount)
    }

    @Test
    fun renameACategory() {
        storeRoot("Infantry")
        val activity = startCollections()

        activity.categoryRow().binding.editButton.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        activity.supportFragmentManager.fragments.filterIsInstance<TextInputDialog>().single().listener!!.invoke("Cavalry")

        assertEquals("Cavalry", storedRoot { it.subCategories.single().name != "Infantry" }.subCategories.single().name)
    }

    @Test
    fun showTheTree() {
        storeRoot("Infantry")
        val activity = startCollections()

        activity.views().showTreeButton.performClick()

        assertEquals(View.VISIBLE, activity.views().treeView.visibility)
        assertEquals(View.GONE, activity.views().collectionsContent.visibility)
    }

    @Test
    fun openAnItemOfTheCategory() {
        val tanks = storeTanks()
        val activity = startCollections()
        val list = activity.views().collectionView.binding.recyclerView
        list.measure(0, 0)
        list.layout(0, 0, 1000, 2000)

        (list.getChildAt(0) as CollectionItemView).binding.title.performClick()

        val next = shadowOf(activity).nextStartedActivity
        assertEquals(CollectionActivity::class.java.name, next.component!!.className)
        assertEquals(tanks.uuid, next.getStringExtra("collectionItemId"))
    }

    @Test
    fun anItemShowsItsCount() {
        val activity = startCollection(storeTanks())

        assertEquals("[3]", activity.binding<MainLayoutBinding>().captionText.text.toString())
    }

    @Test
    fun countAnItemUpAndDown() {
        val tanks = storeTanks()
        val activity = startCollection(tanks)

        activity.binding<MainLayoutBinding>().addButton.performClick()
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
        val list = activity.binding<MainLayoutBinding>().footerRecyclerView
        list.measure(0, 0)
        list.layout(0, 0, 1000, 2000)

        (list.getChildAt(0) as TrackingItemView).binding.nameView.performClick()

        val next = shadowOf(activity).nextStartedActivity
        assertEquals(SessionActivity::class.java.name, next.component!!.className)
        assertEquals(knight.uuid, next.getStringExtra("trackingItemId"))
    }

    @Test
    fun anUnknownItemClosesTheScreen() {
        storeTanks()
        val intent = Intent(RuntimeEnvironment.getApplication(), CollectionActivity::class.java).putExtra("collectionItemId", "gone")
        val activity = Robolectric.buildActivity(CollectionActivity::class.java, intent).setup().get()
        waitFor { activity.isFinishing }

        assertTrue(activity.isFinishing)
    }
}
