package de.garbelio.trackmytime.app

import android.content.Intent
import android.os.Looper
import android.widget.TextView
import app.databinding.MainContentBinding2
import app.dialogs.TextInputDialog
import app.dialogs.TimeEditDialog
import app.databinding.TimeEntryBinding
import de.garbelio.trackmytime.model.common.Progress
import de.garbelio.trackmytime.view.items.SessionItemView
import de.garbelio.trackmytime.view.items.TodoItemView
import com.fenmevik.firestart.storage.RealmStorage
import de.garbelio.trackmytime.R
import de.garbelio.trackmytime.model.collection.CollectionCategory
import de.garbelio.trackmytime.model.collection.CollectionItem
import de.garbelio.trackmytime.model.tracking.Session
import de.garbelio.trackmytime.model.tracking.Todo
import de.garbelio.trackmytime.model.tracking.TrackingItem
import de.garbelio.trackmytime.storage.ModelCache
import de.garbelio.trackmytime.view.items.CollectionItemView
import de.garbelio.trackmytime.view.items.TrackingItemView
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.util.Date

/** SessionActivity (one tracking item) as TrackingItemsFragment starts it: extras trackingItemId and titleText. */
@RunWith(RobolectricTestRunner::class)
class SessionScreenTest {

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

    private fun start(item: TrackingItem): SessionActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), SessionActivity::class.java)
            .putExtra("trackingItemId", item.uuid).putExtra("titleText", item.name)
        val activity = Robolectric.buildActivity(SessionActivity::class.java, intent).setup().get()
        waitFor { activity.trackingItem != null }
        return activity
    }

    private fun SessionActivity.views() = binding<MainContentBinding2>()

    /** The item as the store file holds it (caches dropped). */
    private fun stored(uuid: String, done: (TrackingItem) -> Boolean): TrackingItem {
        var item: TrackingItem? = null
        waitFor {
            ModelCache.clearAll()
            item = runBlocking { RealmStorage.findAll(TrackingItem::class) }.firstNotNullOfOrNull { it.findById(uuid) }
            item?.let(done) == true
        }
        return item!!
    }

    private fun knight(): TrackingItem {
        val item = TrackingItem("Knight").apply { isRoot = true }
        item.sessions.add(Session().apply { start = Date(System.currentTimeMillis() - 7_200_000); end = Date(System.currentTimeMillis() - 3_600_000) })
        runBlocking { RealmStorage.store(item) }
        return item
    }

    @Test
    fun showsTheStoredItemAndItsSessions() {
        val item = knight()
        val activity = start(item)

        assertEquals("Knight", activity.trackingItem!!.name)
        assertEquals(1, activity.views().historyRecycler.adapter!!.itemCount)
    }

    @Test
    fun startAndPauseTheTimer() {
        val item = knight()
        val activity = start(item)

        activity.views().overlayLayout.performClick()
        assertTrue(activity.trackingItem!!.isCounting)
        activity.views().playButton.performClick()

        assertFalse(activity.trackingItem!!.isCounting)
        assertEquals(2, stored(item.uuid) { it.sessions.size == 2 }.sessions.size)
    }

    @Test
    fun timerRefusesToStartWhileItsRootCounts() {
        val root = TrackingItem("Army").apply { isRoot = true }
        val child = TrackingItem("Knight")
        root.children.add(child)
        root.resume()
        runBlocking { RealmStorage.store(root) }
        val activity = start(child)

        activity.views().overlayLayout.performClick()

        assertFalse(activity.trackingItem!!.isCounting)
        assertEquals(activity.getString(2131887222), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun addATodo() {
        val item = knight()
        val activity = start(item)

        activity.views().addTodoButton.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        activity.supportFragmentManager.fragments.filterIsInstance<TextInputDialog>().single().listener!!.invoke("Prime")

        assertEquals(listOf("Prime"), stored(item.uuid) { it.todos.isNotEmpty() }.todos.map { it.title })
        assertEquals(1, activity.views().todoList.adapter!!.itemCount)
    }

    @Test
    fun openATodo() {
        val item = knight()
        val todo = Todo().apply { title = "Prime" }
        item.todos.add(todo)
        runBlocking { RealmStorage.store(item) }
        val activity = start(item)
        val list = activity.views().todoList
        list.measure(0, 0)
        list.layout(0, 0, 1000, 2000)

        list.getChildAt(0).performClick()

        val next = shadowOf(activity).nextStartedActivity
        assertEquals(TodoActivity::class.java.name, next.component!!.className)
        assertEquals(todo.uuid, next.getStringExtra("itemId"))
    }

    @Test
    fun openASubItem() {
        val item = knight()
        val sub = TrackingItem("Shield")
        item.children.add(sub)
        runBlocking { RealmStorage.store(item) }
        val activity = start(item)
        val rows = activity.views().subProjects

        (rows.getChildAt(0) as TrackingItemView).binding.expandView.performClick()
        rows.getChildAt(1).performClick()

        val next = shadowOf(activity).nextStartedActivity
        assertEquals(SessionActivity::class.java.name, next.component!!.className)
        assertEquals(sub.uuid, next.getStringExtra("trackingItemId"))
    }

    @Test
    fun openChartsAndPaletteOfTheItem() {
        val item = knight()
        val activity = start(item)

        activity.views().chartsButton.performClick()
        val charts = shadowOf(activity).nextStartedActivity
        activity.views().paletteButton.performClick()
        val palette = shadowOf(activity).nextStartedActivity

        assertEquals(ChartsActivity::class.java.name, charts.component!!.className)
        assertEquals(item.uuid, charts.getStringExtra("trackingItemId"))
        assertEquals(PaletteActivity::class.java.name, palette.component!!.className)
        assertEquals(item.uuid, palette.getStringExtra("uuid"))
    }

    @Test
    fun countUpALinkedCollectionAndOpenIt() {
        val item = knight()
        val tanks = CollectionItem("Tanks", 2)
        tanks.trackingItems.add(item)
        val root = CollectionCategory("root", Date(), "root").apply { items.add(tanks) }
        runBlocking { RealmStorage.store(root); RealmStorage.store(item) }
        val activity = start(item)
        val list = activity.views().collectionList
        list.measure(0, 0)
        list.layout(0, 0, 1000, 2000)
        val row = list.getChildAt(0) as CollectionItemView

        row.binding.addButton.performClick()
        row.binding.title.performClick()

        waitFor { runBlocking { ModelCache.clearAll(); RealmStorage.loadCollectionItem(tanks.uuid)?.count } == 3 }
        assertEquals(3, runBlocking { RealmStorage.loadCollectionItem(tanks.uuid)!!.count })
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(CollectionActivity::class.java.name, next.component!!.className)
        assertEquals(tanks.uuid, next.getStringExtra("collectionItemId"))
    }

    private fun SessionActivity.laidOut(list: androidx.recyclerview.widget.RecyclerView) = list.also {
        it.measure(0, 0)
        it.layout(0, 0, 1000, 2000)
    }

    @Test
    fun editASessionsLength() {
        val item = knight()
        val activity = start(item)
        val row = activity.laidOut(activity.views().historyRecycler).getChildAt(0) as SessionItemView

        row.binding.timeText.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = activity.supportFragmentManager.fragments.filterIsInstance<TimeEditDialog>().single()
        (dialog.binding as TimeEntryBinding).timeEdit.time = 2_700_000L
        (dialog.binding as TimeEntryBinding).timeConfirm.performClick()

        val session = stored(item.uuid) { it.sessions.single().let { s -> s.end.time - s.start.time } == 2_700_000L }.sessions.single()
        assertEquals(2_700_000L, session.end.time - session.start.time)
    }

    @Test
    fun continueAPastSession() {
        val item = knight()
        val activity = start(item)
        val row = activity.laidOut(activity.views().historyRecycler).getChildAt(0) as SessionItemView

        row.binding.dateText.performLongClick()
        waitFor { activity.trackingItem!!.isCounting }

        assertTrue(activity.trackingItem!!.isCounting)
        assertTrue(stored(item.uuid) { it.isCounting }.isCounting)
    }

    @Test
    fun addATaskAndCycleItsTodo() {
        val item = knight()
        item.todos.add(Todo().apply { title = "Prime" })
        runBlocking { RealmStorage.store(item) }
        val activity = start(item)
        val row = activity.laidOut(activity.views().todoList).getChildAt(0) as TodoItemView

        row.binding.leftButton.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        activity.supportFragmentManager.fragments.filterIsInstance<TextInputDialog>().single().listener!!.invoke("Black")
        row.binding.progressIndicator.performClick()

        val todo = stored(item.uuid) { it.todos.single().tasks.isNotEmpty() && it.todos.single().progress == Progress.IN_PROGRESS }.todos.single()
        assertEquals(listOf("Black"), todo.tasks.map { it.title })
        assertEquals(Progress.IN_PROGRESS, todo.progress)
    }
}
