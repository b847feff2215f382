package de.garbelio.trackmytime.app

import android.content.Intent
import android.os.Looper
import android.view.View
import de.garbelio.trackmytime.R
import app.adapter.CategoryListAdapter
import app.cleanup.ConfigStore
import app.databinding.DrawerScreenBinding3
import app.databinding.FilterDrawerBinding
import app.dialogs.LabelInputDialog
import app.dialogs.TextInputDialog
import app.dialogs.TrackingItemTreeFragment
import de.garbelio.trackmytime.view.items.TrackingItemView
import com.fenmevik.firestart.storage.RealmStorage
import de.garbelio.trackmytime.model.common.Comment
import de.garbelio.trackmytime.model.common.Progress
import de.garbelio.trackmytime.model.tracking.Task
import de.garbelio.trackmytime.model.tracking.Todo
import de.garbelio.trackmytime.model.tracking.TrackingItem
import de.garbelio.trackmytime.storage.ModelCache
import de.garbelio.trackmytime.view.items.TaskItemView
import de.garbelio.trackmytime.view.items.TodoItemView
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.GraphicsMode
import org.junit.Assert.assertFalse
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import de.garbelio.trackmytime.app.TrackScreens.answer
import de.garbelio.trackmytime.app.TrackScreens.drag
import de.garbelio.trackmytime.app.TrackScreens.laidOut
import de.garbelio.trackmytime.app.TrackScreens.swipe

/** TodosActivity as the drawer starts it, TodoActivity as TodosActivity and SessionActivity start it (itemId, titleText). */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class TodosScreenTest {

    /**
     * JUnit applies this rule around every test of the class.
     */
    @get:org.junit.Rule
    val noUncaught = TrackScreens.NoUncaught()

    /**
     * Runs before every test, so objects cached by an earlier test in the same JVM cannot stand in
     * for what this test stores.
     */
    @Before
    fun clearCaches() {
        ModelCache.clearAll()
    }

    /** The todos as the store file holds them (caches dropped), in their order. */
    private fun storedTodos(done: (List<Todo>) -> Boolean): List<Todo> {
        // Starts empty, and each time waitFor runs the block it is replaced by a fresh read. The
        // list returned is therefore the last one read, which is the one done accepted.
        var todos = emptyList<Todo>()
        waitFor {
            // Sorted by the order field so that assertions on order do not depend on the order
            // findAll returns.
            todos = fromStore { RealmStorage.findAll(Todo::class) }.sortedBy { it.order }
            done(todos)
        }
        return todos
    }

    private fun storeTodos(vararg titles: String): List<Todo> {
        val todos = titles.mapIndexed { i, title -> Todo().apply { this.title = title; order = i.toLong() } }
        runBlocking { RealmStorage.storeAll(todos) }
        return todos
    }

    private fun startList(): TodosActivity {
        val activity = Robolectric.buildActivity(TodosActivity::class.java).setup().get()
        // The adapter is needed before shown() can cast it, so the activity is returned only after
        // the recycler has one.
        waitFor { activity.binding<FilterDrawerBinding>().recyclerView.adapter != null }
        return loaded(activity)
    }

    /**
     * Measures the recycler and lays it out at 1000 by 2000 px so it creates and binds its rows.
     * Without this, getChildAt(0) may find no row to click.
     */
    private fun TodosActivity.list() = binding<FilterDrawerBinding>().recyclerView.also {
        it.measure(0, 0)
        it.layout(0, 0, 1000, 2000)
    }

    private fun TodosActivity.shown() = (list().adapter as CategoryListAdapter).getItems().map { (it as Todo).title }

    private fun startTodo(todo: Todo): TodoActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), TodoActivity::class.java)
            .putExtra("itemId", todo.uuid).putExtra("titleText", todo.title)
        val activity = Robolectric.buildActivity(TodoActivity::class.java, intent).setup().get()
        waitFor { activity.binding<DrawerScreenBinding3>().listRecyclerView.adapter != null || activity.isFinishing }
        return loaded(activity)
    }

    @Test
    fun listsTheStoredTodos() {
        storeTodos("Prime", "Paint")

        // The titles come out in stored order, 0 then 1.
        assertEquals(listOf("Prime", "Paint"), startList().shown())
    }

    @Test
    fun addATodoAtTheEnd() {
        storeTodos("Prime")
        val activity = startList()

        activity.binding<FilterDrawerBinding>().addButton.performClick()
        // Idling the main looper lets the dialog's fragment transaction run, so the
        // TextInputDialog is among the fragments queried next.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("Create to-do", (activity.supportFragmentManager.fragments.filterIsInstance<TextInputDialog>().single().binding as app.databinding.TextEntryDialogBinding).messageText.text.toString())
        activity.supportFragmentManager.fragments.filterIsInstance<TextInputDialog>().single().listener!!.invoke("Varnish")

        assertEquals(listOf("Prime", "Varnish"), activity.shown())
        assertEquals(listOf("Prime", "Varnish"), storedTodos { it.size == 2 }.map { it.title })
    }

    @Test
    fun openATodo() {
        val todo = storeTodos("Prime").single()
        val activity = startList()

        // Robolectric records the started intent instead of launching the activity, and
        // nextStartedActivity hands it back for the checks below.
        activity.list().getChildAt(0).performClick()

        val next = shadowOf(activity).nextStartedActivity
        assertEquals(TodoActivity::class.java.name, next.component!!.className)
        assertEquals(todo.uuid, next.getStringExtra("itemId"))
    }

    @Test
    fun cycleATodosProgressInTheList() {
        storeTodos("Prime")
        val activity = startList()

        (activity.list().getChildAt(0) as TodoItemView).binding.progressIndicator.performClick()

        // One tap moves NOT_STARTED to IN_PROGRESS. The wait accepts any change, and the exact
        // value is asserted afterwards.
        assertEquals(Progress.IN_PROGRESS, storedTodos { it.single().progress != Progress.NOT_STARTED }.single().progress)
    }

    @Test
    fun filterHidesCompletedTodos() {
        storeTodos("Prime", "Paint")
        // Marks Prime DONE directly in the store, then clears the cache so the screen reads the
        // DONE state instead of the objects storeTodos created.
        runBlocking { RealmStorage.store(RealmStorage.findAll(Todo::class).first { it.title == "Prime" }.apply { progress = Progress.DONE }) }
        ModelCache.clearAll()
        val activity = startList()

        // After this click only the not-done Paint is listed, and the completed button is visible.
        activity.binding<FilterDrawerBinding>().openButton.performClick()

        assertEquals(listOf("Paint"), activity.shown())
        assertEquals(View.VISIBLE, activity.binding<FilterDrawerBinding>().completedButton.visibility)
    }

    @Test
    fun collapseAllTodos() {
        val todos = storeTodos("Prime", "Paint")
        val activity = startList()

        activity.binding<FilterDrawerBinding>().collapseAllButton.performClick()
        waitFor { runBlocking { ConfigStore.getList("collapsedTodos") }?.size == 2 }

        // Compared as sets, so the order in which uuids were written does not matter.
        assertEquals(todos.map { it.uuid }.toSet(), runBlocking { ConfigStore.getList("collapsedTodos") }!!.toSet())
        assertTrue((activity.list().getChildAt(0) as TodoItemView).expanded.not())
    }

    @Test
    fun theExpandAllChevronShowsOnItsButtonUnderADarkStyle() {
        // The dark style is chosen before the screen is built, so the theme resolved below is that
        // style's.
        chooseBloodNight()
        val expand = startList().binding<FilterDrawerBinding>().expandAllButton

        // the chevron's fill as its drawable takes it in the screen's theme, against the button's ground
        val path = expand.resources.getXml(R.drawable.ic_expand).apply { while (name != "path") next() }
        // Resolves the path's fillColor through the screen's context, so theme references in the
        // drawable take that theme's values. 0 is returned only when the attribute is absent.
        val chevron = expand.context.obtainStyledAttributes(android.util.Xml.asAttributeSet(path), intArrayOf(android.R.attr.fillColor)).getColor(0, 0)
        val ground = expand.context.obtainStyledAttributes(intArrayOf(androidx.appcompat.R.attr.colorButtonNormal)).getColor(0, 0)
        // calculateContrast gives a ratio from 1 (equal colours) to 21 (black on white). At least
        // 3 is required between the chevron and the button colour.
        assertTrue(androidx.core.graphics.ColorUtils.calculateContrast(chevron, ground) >= 3)
    }

    @Test
    @Config(qualifiers = "w540dp-h1100dp-xhdpi")
    fun aTodoShowsItsTitleAndTasks() {
        val todo = storeTodos("Prime").single().apply { tasks.add(Task().apply { title = "Black" }); tasks.add(Task().apply { title = "White" }) }
        runBlocking { RealmStorage.store(todo) }
        ModelCache.clearAll()

        val views = startTodo(todo).binding<DrawerScreenBinding3>()

        assertEquals("Prime", views.counterText.text.toString())
        assertEquals(2, views.listRecyclerView.adapter!!.itemCount)
        val window = views.root.rootView
        // Waits for both task rows to exist and for the second to have a height, because positions
        // read before layout would be meaningless.
        waitFor { views.listRecyclerView.childCount == 2 && views.listRecyclerView.getChildAt(1).height > 0 }
        for (shown in listOf(views.counterText, views.listRecyclerView.getChildAt(0), views.listRecyclerView.getChildAt(1))) {
            val at = IntArray(2).also { shown.getLocationOnScreen(it) }
            // Each view must be shown, have a height and end within the window height: on the 540
            // by 1100 dp screen set above, that means visible without scrolling.
            assertTrue(shown.isShown && shown.height > 0 && at[1] + shown.height <= window.height)
        }
        assertEquals(View.VISIBLE, views.addToItemButton.visibility)
    }

    @Test
    fun cycleTheTodosProgress() {
        val activity = startTodo(storeTodos("Prime").single())

        activity.binding<DrawerScreenBinding3>().progressIndicator.performClick()

        assertEquals(Progress.IN_PROGRESS, storedTodos { it.single().progress != Progress.NOT_STARTED }.single().progress)
    }

    @Test
    fun todoSaveDirectStoresTheChangedTodo() {
        val todo = storeTodos("Prime").single()

        todo.title = "Undercoat"
        runBlocking { todoSaveDirect(todo) }

        assertEquals(listOf("Undercoat"), storedTodos { it.isNotEmpty() }.map { it.title })
    }

    @Test
    @Config(qualifiers = "w540dp-h1100dp-xhdpi")
    fun renameTheTodo() {
        val activity = startTodo(storeTodos("Prime").single())

        tap(activity.binding<DrawerScreenBinding3>().counterText)
        // The rename goes through a LabelInputDialog, and its listener is called with the new
        // title.
        activity.supportFragmentManager.fragments.filterIsInstance<LabelInputDialog>().single().listener!!.invoke("Undercoat")

        assertEquals("Undercoat", storedTodos { it.single().title != "Prime" }.single().title)
    }

    @Test
    @Config(qualifiers = "w540dp-h1100dp-xhdpi")
    fun addATask() {
        val activity = startTodo(storeTodos("Prime").single())

        tap(activity.binding<DrawerScreenBinding3>().menuButton)
        // On this screen the menu button opens the "Create task" text dialog.
        assertEquals("Create task", (activity.supportFragmentManager.fragments.filterIsInstance<TextInputDialog>().single().binding as app.databinding.TextEntryDialogBinding).messageText.text.toString())
        activity.supportFragmentManager.fragments.filterIsInstance<TextInputDialog>().single().listener!!.invoke("Black")

        assertEquals(listOf("Black"), storedTodos { it.single().tasks.isNotEmpty() }.single().tasks.map { it.title })
    }

    @Test
    fun startingATaskStartsItsTodo() {
        val todo = storeTodos("Prime").single().apply { tasks.add(Task().apply { title = "Black" }) }
        runBlocking { RealmStorage.store(todo) }
        ModelCache.clearAll()
        val list = startTodo(todo).binding<DrawerScreenBinding3>().listRecyclerView
        list.measure(0, 0)
        list.layout(0, 0, 1000, 2000)

        (list.getChildAt(0) as TaskItemView).binding.progressIndicator.performClick()

        val stored = storedTodos { it.single().progress != Progress.NOT_STARTED }.single()
        assertEquals(Progress.IN_PROGRESS, stored.progress)
        assertEquals(Progress.IN_PROGRESS, stored.tasks.single().progress)
    }

    @Test
    fun openTheLinkedTrackingItem() {
        val todo = Todo().apply { title = "Prime" }
        val knight = TrackingItem("Knight").apply { isRoot = true; todos.add(todo) }
        runBlocking { RealmStorage.store(knight) }
        val activity = startTodo(todo)
        val list = activity.binding<DrawerScreenBinding3>().gridRecyclerView
        list.measure(0, 0)
        list.layout(0, 0, 1000, 2000)

        (list.getChildAt(0) as TrackingItemView).binding.nameView.performClick()

        val next = shadowOf(activity).nextStartedActivity
        assertEquals(SessionActivity::class.java.name, next.component!!.className)
        // The started session screen gets the linked item's uuid under trackingItemId.
        assertEquals(knight.uuid, next.getStringExtra("trackingItemId"))
    }

    @Test
    fun anUnknownTodoClosesTheScreen() {
        val activity = startTodo(Todo().apply { title = "Gone" })

        assertTrue(activity.isFinishing)
    }

    @Test
    fun linkAStandaloneTodoToAnItem() {
        val knight = TrackingItem("Knight").apply { isRoot = true }
        runBlocking { RealmStorage.store(knight) }
        val todo = storeTodos("Prime").single()
        val activity = startTodo(todo)

        // The click opens a TrackingItemTreeFragment, which the idle call lets commit before it is
        // queried.
        activity.binding<DrawerScreenBinding3>().addToItemButton.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val list = activity.supportFragmentManager.fragments.filterIsInstance<TrackingItemTreeFragment>().single().binding.listView
        list.measure(0, 0)
        list.layout(0, 0, 1000, 2000)
        (list.getChildAt(0) as TrackingItemView).binding.nameView.performClick()

        var stored: TrackingItem? = null
        waitFor {
            stored = fromStore { RealmStorage.findAll(TrackingItem::class) }.single()
            stored!!.todos.isNotEmpty()
        }
        assertEquals(listOf(todo.uuid), stored!!.todos.map { it.uuid })
        assertEquals(View.GONE, activity.binding<DrawerScreenBinding3>().addToItemButton.visibility)
    }
    /**
     * Reads a private field by reflection. getDeclaredField looks only at the receiver's own
     * class, so a field declared in a superclass throws NoSuchFieldException.
     */
    private fun Any.field(name: String): Any? = javaClass.getDeclaredField(name).apply { isAccessible = true }.get(this)

    @Test
    fun reorderAndDeleteTodosInTheList() {
        storeTodos("Prime", "Paint")
        val activity = startList()

        // Drags row 0 to position 1 through the activity's touch callback. The new order must
        // reach the store, as Paint first.
        drag(activity.field("itemTouchCallback"), activity.list(), 0, 1)
        assertEquals(listOf("Paint", "Prime"), storedTodos { it.firstOrNull()?.title == "Paint" }.map { it.title })
        // After the drag row 0 is Paint, so this swipe targets Paint and answer() deals with the
        // question it raises, which leaves only Prime.
        swipe(activity.field("itemTouchCallback"), activity.list(), 0)
        answer()
        assertEquals(listOf("Prime"), activity.shown())

        // The deletion is checked in the store and again in the list, so a later reload cannot
        // bring Paint back unseen.
        assertEquals(listOf("Prime"), storedTodos { it.size == 1 }.map { it.title })
        assertEquals(listOf("Prime"), activity.shown())
    }

    @Test
    fun theDeleteQuestionsButtonsReadAgainstItsGround() {
        storeTodos("Prime")
        val activity = startList()

        // A swipe on row 0 raises the delete question as a platform AlertDialog.
        swipe(activity.field("itemTouchCallback"), activity.list(), 0)

        val dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog() as android.app.AlertDialog
        for (button in listOf(android.app.AlertDialog.BUTTON_POSITIVE, android.app.AlertDialog.BUTTON_NEGATIVE))
            // Both the positive and the negative button's text colour must pass readsOn against
            // the dialog.
            assertTrue(readsOn(dialog, dialog.getButton(button).currentTextColor))
    }

    @Test
    fun expandAllTodosAgain() {
        storeTodos("Prime", "Paint")
        val activity = startList()
        activity.binding<FilterDrawerBinding>().collapseAllButton.performClick()
        waitFor { runBlocking { ConfigStore.getList("collapsedTodos") }?.size == 2 }

        activity.binding<FilterDrawerBinding>().expandAllButton.performClick()
        // Expanding all removes the config list or empties it; isNullOrEmpty accepts either.
        waitFor { runBlocking { ConfigStore.getList("collapsedTodos") }.isNullOrEmpty() }

        assertTrue(runBlocking { ConfigStore.getList("collapsedTodos") }.isNullOrEmpty())
        assertTrue((activity.list().getChildAt(0) as TodoItemView).expanded)
    }

    @Test
    fun reorderAndDeleteTasks() {
        val todo = storeTodos("Prime").single().apply { tasks.add(Task().apply { title = "Black" }); tasks.add(Task().apply { title = "White" }) }
        runBlocking { RealmStorage.store(todo) }
        ModelCache.clearAll()
        val activity = startTodo(todo)
        val list = activity.binding<DrawerScreenBinding3>().listRecyclerView

        // Drags task 0 to position 1, so the order becomes White, Black, and the store must show
        // that.
        drag(activity.field("taskTouchHelper"), list, 0, 1)
        assertEquals(listOf("White", "Black"), storedTodos { it.single().tasks.first().title == "White" }.single().tasks.map { it.title })
        // Row 0 is now White, so swiping it and answering removes White, leaving Black.
        swipe(activity.field("taskTouchHelper"), list, 0)
        answer()

        assertEquals(listOf("Black"), storedTodos { it.single().tasks.size == 1 }.single().tasks.map { it.title })
    }

    @Test
    fun deleteACommentBySwiping() {
        val todo = storeTodos("Prime").single().apply { comments.add(Comment("Thin the paint")) }
        runBlocking { RealmStorage.store(todo) }
        ModelCache.clearAll()
        val activity = startTodo(todo)
        val list = activity.binding<DrawerScreenBinding3>().commentsContainer

        // Two reflective hops: the activity's commentsController, then that controller's own
        // touchHelper.
        swipe(activity.field("commentsController")!!.field("touchHelper"), list, 0)
        val question = org.robolectric.shadows.ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog
        listOf(android.app.AlertDialog.BUTTON_POSITIVE, android.app.AlertDialog.BUTTON_NEGATIVE).map { question.getButton(it) }
            .single { it.text.toString() == "Delete" }.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        // The comment list is empty after the deletion.
        assertEquals(0, list.adapter!!.itemCount)
    }

    @Test
    fun unlinkATrackingItemBySwiping() {
        val todo = Todo().apply { title = "Prime" }
        val knight = TrackingItem("Knight").apply { isRoot = true; todos.add(todo) }
        runBlocking { RealmStorage.store(knight) }
        val activity = startTodo(todo)

        swipe(activity.field("itemTouchHelper"), activity.binding<DrawerScreenBinding3>().gridRecyclerView, 0)
        answer()

        var stored: TrackingItem? = null
        waitFor { stored = fromStore { RealmStorage.findAll(TrackingItem::class) }.single(); stored!!.todos.isEmpty() }
        assertTrue(stored!!.todos.isEmpty())
        assertEquals(0, activity.binding<DrawerScreenBinding3>().gridRecyclerView.adapter!!.itemCount)
    }

    @Test
    fun startAndStopALinkedItemsTimer() {
        val todo = Todo().apply { title = "Prime" }
        val knight = TrackingItem("Knight").apply { isRoot = true; todos.add(todo) }
        runBlocking { RealmStorage.store(knight) }
        val activity = startTodo(todo)
        // Lays out the grid anew on each call, so after a click the row is fetched as it is bound
        // now, not as it was before.
        val row = { laidOut(activity.binding<DrawerScreenBinding3>().gridRecyclerView).getChildAt(0) as TrackingItemView }
        // Rereads the single stored item until done accepts it and returns that item.
        val stored = { done: (TrackingItem) -> Boolean ->
            var item: TrackingItem? = null
            waitFor { item = fromStore { RealmStorage.findAll(TrackingItem::class) }.single(); done(item!!) }
            item!!
        }

        row().binding.playButton.performClick()
        // Play starts the linked item's counting.
        assertTrue(stored { it.isCounting }.isCounting)
        row().binding.pauseButton.performClick()

        // Pause stops the counting and leaves exactly one recorded session.
        assertEquals(1, stored { !it.isCounting && it.sessions.isNotEmpty() }.sessions.size)
    }

    @Test
    fun theInProgressStatusLooksApartFromALinkedItemsPause() {
        val todo = Todo().apply { title = "Prime"; progress = Progress.IN_PROGRESS }
        runBlocking { RealmStorage.store(TrackingItem("Knight").apply { isRoot = true; todos.add(todo) }) }
        val activity = startTodo(todo)
        val row = { laidOut(activity.binding<DrawerScreenBinding3>().gridRecyclerView).getChildAt(0) as TrackingItemView }

        row().binding.playButton.performClick()
        await { row().binding.pauseButton.visibility == View.VISIBLE }
        assertFalse(sameOutline(activity.binding<DrawerScreenBinding3>().progressIndicator.drawable, row().binding.pauseButton.drawable))
    }

    @Test
    fun anImageEditedFromALinkedItemsPreviewReplacesTheOriginal() {
        val todo = Todo().apply { title = "Prime" }
        runBlocking { RealmStorage.store(TrackingItem("Knight").apply { isRoot = true; todos.add(todo); images.add(de.garbelio.trackmytime.model.common.Image(android.net.Uri.parse("content://images/1"))) }) }
        val activity = startTodo(todo)
        val row = laidOut(activity.binding<DrawerScreenBinding3>().gridRecyclerView).getChildAt(0) as TrackingItemView

        // The click on the preview opens the image in expandedImageView, whose onImageEdited
        // callback is called next with the old and the edited image.
        row.binding.previewImage.performClick()
        val edited = de.garbelio.trackmytime.model.common.Image(android.net.Uri.parse("content://images/2"))
        activity.binding<DrawerScreenBinding3>().expandedImageView.onImageEdited!!.invoke(row.item!!.images.single(), edited)
        var stored: TrackingItem? = null
        waitFor { stored = fromStore { RealmStorage.findAll(TrackingItem::class) }.single(); stored!!.images.any { it.uuid == edited.uuid } }

        // The edited image replaces the original: the stored item ends with the new uuid only, not
        // both.
        assertEquals(listOf(edited.uuid), stored!!.images.map { it.uuid })
    }
}
