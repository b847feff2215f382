/*
 * Drives SessionActivity for one stored tracking item under Robolectric with native graphics, and
 * checks that each control changes both the screen and the stored record. knight stores a root
 * item with one finished session. start opens the activity on an item through trackingItemId and
 * titleText and waits until the item is loaded; the tests then tap, click, swipe or drag. stored
 * reads the item back, searching every stored root for its uuid, and keeps reading until a given
 * condition holds, so assertions run only after the screen's writes have landed. Private touch
 * helpers and fields are reached through reflection, and dialogs through the fragment manager.
 */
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
import de.garbelio.trackmytime.model.tracking.Workload
import org.robolectric.annotation.GraphicsMode
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.ShadowDialog
import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.content.DialogInterface
import androidx.recyclerview.widget.RecyclerView
import app.databinding.CommentEditBinding
import app.databinding.DialogCommentsBinding
import app.databinding.WorkloadBinding
import app.dialogs.CommentEditDialog
import app.dialogs.CommentsDialog
import app.dialogs.GenericListDialog
import app.dialogs.LabelInputDialog
import app.dialogs.WorkloadDialog
import de.garbelio.trackmytime.app.TrackScreens.answer
import de.garbelio.trackmytime.app.TrackScreens.drag
import de.garbelio.trackmytime.app.TrackScreens.pickMenuEntry
import de.garbelio.trackmytime.app.TrackScreens.pickTreeRow
import de.garbelio.trackmytime.app.TrackScreens.swipe
import de.garbelio.trackmytime.model.tracking.Task
import de.garbelio.trackmytime.view.items.TaskItemView
import java.util.Calendar
import java.util.Date
import android.net.Uri
import android.view.View
import androidx.core.graphics.drawable.toBitmap
import app.dialogs.SwatchPaletteFragment
import de.garbelio.trackmytime.model.collection.CollectionStage
import de.garbelio.trackmytime.model.collection.CollectionStageStatus
import de.garbelio.trackmytime.model.common.Image
import de.garbelio.trackmytime.model.palette.PaletteEntry
import de.garbelio.trackmytime.model.palette.PaletteRef
import de.garbelio.trackmytime.view.items.CollectionStageItemView

/** SessionActivity (one tracking item) as TrackingItemsFragment starts it: extras trackingItemId and titleText. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class SessionScreenTest {

    @get:org.junit.Rule
    val noUncaught = TrackScreens.NoUncaught()

    @Before
    fun clearCaches() {
        // Emptied before each test so that no copy of an item cached by an earlier test is shown
        // in place of the newly stored one.
        ModelCache.clearAll()
    }

    private fun start(item: TrackingItem): SessionActivity {
        // The intent has an explicit component plus the same two extras the list screen passes,
        // with the item's name as titleText.
        val intent = Intent(RuntimeEnvironment.getApplication(), SessionActivity::class.java)
            .putExtra("trackingItemId", item.uuid).putExtra("titleText", item.name)
        val activity = Robolectric.buildActivity(SessionActivity::class.java, intent).setup().get()
        // trackingItem is filled only after setup returns, so the wait comes before loaded is
        // given the activity.
        waitFor { activity.trackingItem != null }
        return loaded(activity)
    }

    private fun SessionActivity.views() = binding<MainContentBinding2>()

    /** The list once the screen's own layout pass has put its rows on the window. */
    private fun rows(list: RecyclerView) = list.also {
        // Waits until the list has height and at least one row, and its first row is attached and
        // laid out; clicking or casting rows before that would find none.
        waitFor { it.height > 0 && it.childCount > 0 && it.getChildAt(0).isAttachedToWindow && it.getChildAt(0).height > 0 }
    }

    /** The item as the store file holds it (caches dropped). */
    private fun stored(uuid: String, done: (TrackingItem) -> Boolean): TrackingItem {
        var item: TrackingItem? = null
        waitFor {
            // Each pass reads every stored TrackingItem, asks each one for the uuid through
            // findById, and keeps the first non-null result.
            item = fromStore { RealmStorage.findAll(TrackingItem::class) }.firstNotNullOfOrNull { it.findById(uuid) }
            // A missing item counts as not done, so reading goes on until the item exists and
            // meets done.
            item?.let(done) == true
        }
        return item!!
    }

    private fun knight(): TrackingItem {
        val item = TrackingItem("Knight").apply { isRoot = true }
        // The session runs from two hours ago to one hour ago: 7,200,000 minus 3,600,000 leaves
        // 3,600,000 ms, the one-hour length that later tests measure against.
        item.sessions.add(Session().apply { start = Date(System.currentTimeMillis() - 7_200_000); end = Date(System.currentTimeMillis() - 3_600_000) })
        runBlocking { RealmStorage.store(item) }
        return item
    }

    @Test
    fun showsTheStoredItemAndItsSessions() {
        val item = knight()
        val activity = start(item)

        assertEquals("Knight", activity.trackingItem!!.name)
        // One seeded session gives exactly one history row.
        assertEquals(1, activity.views().historyRecycler.adapter!!.itemCount)
    }

    @Test
    fun theOptionsDiamondShowsOnItsButtonUnderBloodNight() {
        chooseBloodNight()
        val options = start(knight()).views().optionButton

        // the diamond as the button draws it, against the button's ground in the screen's theme
        val drawn = options.drawable.toBitmap()
        val ground = options.context.obtainStyledAttributes(intArrayOf(androidx.appcompat.R.attr.colorButtonNormal)).getColor(0, 0)
        val pixels = IntArray(drawn.width * drawn.height).also { drawn.getPixels(it, 0, drawn.width, 0, 0, drawn.width, drawn.height) }
        assertTrue(pixels.any { it ushr 24 == 255 && androidx.core.graphics.ColorUtils.calculateContrast(it, ground) >= 3 })
    }

    @Test
    @Config(qualifiers = "w540dp-h1100dp-xhdpi")
    fun startAndPauseTheTimer() {
        val item = knight()
        val activity = start(item)

        // The first tap starts counting and the play tap pauses it, so the stored item ends with
        // the seeded session plus the new one, 2 in all.
        tap(activity.views().overlayLayout)
        assertTrue(activity.trackingItem!!.isCounting)
        tap(activity.views().playButton)

        assertFalse(activity.trackingItem!!.isCounting)
        assertEquals(2, stored(item.uuid) { it.sessions.size == 2 }.sessions.size)
    }

    @Test
    fun timerRefusesToStartWhileItsRootCounts() {
        val root = TrackingItem("Army").apply { isRoot = true }
        val child = TrackingItem("Knight")
        root.children.add(child)
        // resume is called on the root before storing, so the root is stored while counting and
        // the child's start is refused.
        root.resume()
        runBlocking { RealmStorage.store(root) }
        val activity = start(child)

        activity.views().overlayLayout.performClick()

        assertFalse(activity.trackingItem!!.isCounting)
        // The toast has to carry exactly the text of that string resource.
        assertEquals(activity.getString(2131887222), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun addATodo() {
        val item = knight()
        val activity = start(item)

        activity.views().addTodoButton.performClick()
        // Idling the main looper runs the pending fragment transaction, so the fragment manager
        // lists the dialog.
        shadowOf(Looper.getMainLooper()).idle()
        // The listener is called with the text directly, as if the user had typed and confirmed
        // it.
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
        rows(list)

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

        // Expanding the first row shows its sub item as row 1, and that row is then clicked.
        waitFor { rows.childCount > 0 }
        (rows.getChildAt(0) as TrackingItemView).binding.expandView.performClick()
        waitFor { rows.childCount > 1 }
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
        rows(list)
        val row = list.getChildAt(0) as CollectionItemView

        // After one add tap and one title tap, the stored count must reach 3 and
        // CollectionActivity must start with the collection's uuid.
        row.binding.addButton.performClick()
        row.binding.title.performClick()

        waitFor { fromStore { RealmStorage.loadCollectionItem(tanks.uuid)?.count } == 3 }
        assertEquals(3, runBlocking { RealmStorage.loadCollectionItem(tanks.uuid)!!.count })
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(CollectionActivity::class.java.name, next.component!!.className)
        assertEquals(tanks.uuid, next.getStringExtra("collectionItemId"))
    }

    @Test
    fun editASessionsLength() {
        val item = knight()
        val activity = start(item)
        val row = rows(activity.views().historyRecycler).getChildAt(0) as SessionItemView

        row.binding.timeText.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The time is set to 2,700,000 ms, which is 45 minutes, and the stored session must then
        // span exactly that from start to end.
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
        val row = rows(activity.views().historyRecycler).getChildAt(0) as SessionItemView

        // A long click on a past session's date continues it, so the item counts both on screen
        // and in the store.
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
        val row = rows(activity.views().todoList).getChildAt(0) as TodoItemView

        row.binding.leftButton.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        activity.supportFragmentManager.fragments.filterIsInstance<TextInputDialog>().single().listener!!.invoke("Black")
        row.binding.progressIndicator.performClick()

        val todo = stored(item.uuid) { it.todos.single().tasks.isNotEmpty() && it.todos.single().progress == Progress.IN_PROGRESS }.todos.single()
        assertEquals(listOf("Black"), todo.tasks.map { it.title })
        assertEquals(Progress.IN_PROGRESS, todo.progress)
    }
    /**
     * getDeclaredField looks only at SessionActivity's own fields, not those of its superclasses;
     * isAccessible lets a private value be read.
     */
    private fun SessionActivity.field(name: String): Any? =
        SessionActivity::class.java.getDeclaredField(name).apply { isAccessible = true }.get(this)

    private fun <T> dialogOf(activity: SessionActivity, type: Class<T>): T {
        // A dialog counts only once its binding exists. Every fragment of the type is cast to
        // BaseBindingDialog, so a type outside that hierarchy throws.
        waitFor { activity.supportFragmentManager.fragments.any { type.isInstance(it) && (it as app.dialogs.BaseBindingDialog<*>).hasBinding() } }
        // last() returns the last matching fragment the manager lists when several are present,
        // such as a second CommentEditDialog.
        return activity.supportFragmentManager.fragments.filterIsInstance(type).last()
    }

    @Test
    @Config(qualifiers = "w540dp-h1100dp-xhdpi")
    fun renameAndMarkTheItemFromItsTitle() {
        val item = knight()
        val activity = start(item)
        // The item's name is looked for in the action bar's custom view, under text_2.
        val title = activity.supportActionBar!!.customView.findViewById<TextView>(R.id.text_2)
        assertEquals("Knight", title.text.toString())

        title.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = activity.supportFragmentManager.fragments.filterIsInstance<LabelInputDialog>().single()
        // The rename goes through the listener directly; the stored name must then become
        // "Paladin".
        dialog.listener!!.invoke("Paladin")
        // the name field's unused button (the password toggle of other name dialogs) is not shown
        assertEquals(View.GONE, dialog.binding.clearButton.visibility)
        tap(dialog.binding.emojiButton)
        // the first of the ten emoji (each is stored when tapped)
        val option = (shadowOf(activity.application).latestPopupWindow.contentView as de.garbelio.trackmytime.view.EmojiPicker).binding.option0
        tap(option)
        val marker = option.text.toString()

        // Name and marker are written separately, so the read waits until both are stored.
        val stored = stored(item.uuid) { it.name == "Paladin" && it.marker == marker }
        assertEquals("Paladin", stored.name)
        assertEquals(marker, stored.marker)
        // The title shows the chosen marker at its end, after the name.
        assertTrue(marker.isNotEmpty() && title.text.toString().endsWith(marker))

        // The emoji picker's clear takes the marker away (the user's second tap on its button comes after the button's
        // 500 ms guard against double taps).
        Thread.sleep(600)
        tap(dialog.binding.emojiButton)
        val picker = shadowOf(activity.application).latestPopupWindow.contentView as de.garbelio.trackmytime.view.EmojiPicker
        // The clear button in the reopened picker leaves the stored marker null.
        tap(picker.binding.clearButton)
        assertEquals(null, stored(item.uuid) { it.marker == null }.marker)
    }

    @Test
    fun setTheCreatedDateAndMoveASessionsStart() {
        val item = knight()
        val activity = start(item)

        // The created date is set through a DatePickerDialog. Its months start at 0, so
        // updateDate(2020, 4, 17) sets 17 May 2020, and only the year is checked afterwards.
        activity.views().counterText.performClick()
        (ShadowDialog.getLatestDialog() as DatePickerDialog).apply { updateDate(2020, 4, 17) }.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        (rows(activity.views().historyRecycler).getChildAt(0) as SessionItemView).binding.dateText.performClick()
        (ShadowDialog.getLatestDialog() as DatePickerDialog).apply { updateDate(2021, 0, 3) }.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Confirming the session's date opens a time picker, which is set to 9:30 and confirmed.
        shadowOf(Looper.getMainLooper()).idle()
        (ShadowDialog.getLatestDialog() as TimePickerDialog).apply { updateTime(9, 30) }.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        val year = { d: Date -> Calendar.getInstance().apply { time = d }[Calendar.YEAR] }
        val stored = stored(item.uuid) { it.created?.let(year) == 2020 && year(it.sessions.single().start) == 2021 }
        assertEquals(2020, year(stored.created!!))
        val start = Calendar.getInstance().apply { time = stored.sessions.single().start }
        // Calendar.MONTH is zero-based as well, so January 2021 reads as 0.
        assertEquals(listOf(2021, 0, 3, 9, 30), listOf(start[Calendar.YEAR], start[Calendar.MONTH], start[Calendar.DAY_OF_MONTH], start[Calendar.HOUR_OF_DAY], start[Calendar.MINUTE]))
        // The session is still 3,600,000 ms long, so moving its start moved its end by the same
        // amount.
        assertEquals(3_600_000L, stored.sessions.single().let { it.end.time - it.start.time })
    }

    @Test
    fun deleteASessionBySwipingIt() {
        val item = knight()
        val activity = start(item)

        // The swipe on row 0 goes through the private sessionTouchHelper, read by reflection;
        // answer() follows before the store is checked.
        swipe(activity.field("sessionTouchHelper"), activity.views().historyRecycler, 0)
        answer()

        assertEquals(0, stored(item.uuid) { it.sessions.isEmpty() }.sessions.size)
        // The session must be gone from both the store and the adapter.
        assertEquals(0, activity.views().historyRecycler.adapter!!.itemCount)
    }

    @Test
    fun splitASessionFromItsMenu() {
        val item = knight()
        val activity = start(item)
        val row = { rows(activity.views().historyRecycler).getChildAt(0) as SessionItemView }

        TrackScreens.openMenu(activity) { row().binding.timeText.performLongClick() }
        pickMenuEntry(activity, activity.getString(2131887152))
        // dialogOf waits until the time dialog has its binding, so the split length can be set on
        // it.
        val dialog = dialogOf(activity, TimeEditDialog::class.java)
        (dialog.binding as TimeEntryBinding).timeEdit.time = 2_400_000L
        (dialog.binding as TimeEntryBinding).timeConfirm.performClick()

        val sessions = stored(item.uuid) { it.sessions.size == 2 }.sessions.sortedBy { it.start }
        assertEquals(2_400_000L, sessions[0].end.time - sessions[0].start.time)
        // The first part is 2,400,000 ms. The rest of the 3,600,000 ms session, 1,200,000 ms, goes
        // to the second part, with up to 2 ms allowed.
        assertTrue(sessions[1].end.time - sessions[1].start.time in 1_200_000L..1_200_002L)
    }

    @Test
    fun commentASessionAndTheItem() {
        val item = knight()
        val activity = start(item)

        (rows(activity.views().historyRecycler).getChildAt(0) as SessionItemView).binding.commentButton.performClick()
        (dialogOf(activity, CommentsDialog::class.java).binding as DialogCommentsBinding).fabButton.performClick()
        val edit = dialogOf(activity, CommentEditDialog::class.java)
        // The click is made only once the confirm button has its listener, so it is not lost.
        waitFor { (edit.binding as CommentEditBinding).commentConfirmButton.hasOnClickListeners() }
        (edit.binding as CommentEditBinding).inputText.setText("Thin coats")
        (edit.binding as CommentEditBinding).commentConfirmButton.performClick()

        activity.views().commentsButton.performClick()
        // The item's comments button must open a new CommentEditDialog, not the one used for the
        // session.
        val itemComment = dialogOf(activity, CommentEditDialog::class.java).also { assertTrue(it !== edit) }
        waitFor { (itemComment.binding as CommentEditBinding).commentConfirmButton.hasOnClickListeners() }
        (itemComment.binding as CommentEditBinding).inputText.setText("Weathered")
        (itemComment.binding as CommentEditBinding).commentConfirmButton.performClick()

        // Each comment must land on its own owner, so the session's comments and the item's
        // comments are read separately.
        val stored = stored(item.uuid) { it.sessions.single().comments.isNotEmpty() && it.comments.isNotEmpty() }
        assertEquals(listOf("Thin coats"), stored.sessions.single().comments.map { it.text })
        assertEquals(listOf("Weathered"), stored.comments.map { it.text })
    }

    @Test
    fun setTheWorkload() {
        val item = knight()
        val activity = start(item)

        // The workload dialog's secondaryButton opens a time dialog for the estimate.
        activity.views().workloadButton.performClick()
        (dialogOf(activity, WorkloadDialog::class.java).binding as WorkloadBinding).workloadView.binding.secondaryButton.performClick()
        val time = dialogOf(activity, TimeEditDialog::class.java)
        (time.binding as TimeEntryBinding).timeEdit.time = 36_000_000L
        (time.binding as TimeEntryBinding).timeConfirm.performClick()

        // 36,000,000 ms is 10 hours, the figure the labels below must show.
        assertEquals(36_000_000L, stored(item.uuid) { it.workload?.estimation != null }.workload!!.estimation)
        // the dialog and the screen's workload card show the 10 hours
        val dialog = (dialogOf(activity, WorkloadDialog::class.java).binding as WorkloadBinding).workloadView.binding
        assertEquals(activity.getString(R.string.bit_estimation_hours, 10f), dialog.unitText.text.toString())
        assertEquals(activity.getString(R.string.tsk_today_total, 10f), dialog.headingText.text.toString())
        assertEquals(activity.getString(R.string.d_hours_needed, "10h"), activity.views().workloadView.binding.firstLabel.text.toString())
        // The dialog's two texts must contain "10.0" and the screen's card must contain "10h".
        listOf(dialog.unitText.text, dialog.headingText.text).forEach { assertTrue("$it", it.contains("10.0")) }
        assertTrue(activity.views().workloadView.binding.firstLabel.text.contains("10h"))
    }

    @Test
    fun hideTheItemAndLeaveItOutOfTheStatistics() {
        val item = knight()
        val activity = start(item)

        activity.views().optionButton.performClick()
        // Two menu entries, picked by the text of their string resources, set the hidden and the
        // statistics flags, and both must be stored.
        pickMenuEntry(activity, activity.getString(2131886170))
        activity.views().optionButton.performClick()
        pickMenuEntry(activity, activity.getString(2131886536))

        val stored = stored(item.uuid) { it.isHidden && it.ignoreForStats }
        assertTrue(stored.isHidden)
        assertTrue(stored.ignoreForStats)
        activity.views().optionButton.performClick()
        // The two later entries clear both flags again; the assertFalse fails if either one stays
        // set.
        pickMenuEntry(activity, activity.getString(2131887251))
        activity.views().optionButton.performClick()
        pickMenuEntry(activity, activity.getString(2131887266))
        assertFalse(stored(item.uuid) { !it.isHidden && !it.ignoreForStats }.let { it.isHidden || it.ignoreForStats })
    }

    @Test
    fun reorderAndRemoveTodos() {
        val item = knight()
        item.todos.add(Todo().apply { title = "Prime" })
        item.todos.add(Todo().apply { title = "Paint" })
        runBlocking { RealmStorage.store(item) }
        val activity = start(item)

        drag(activity.field("todoTouchHelper"), activity.views().todoList, 0, 1)
        assertEquals(listOf("Paint", "Prime"), stored(item.uuid) { it.todos.firstOrNull()?.title == "Paint" }.todos.map { it.title })
        // Swiping row 0, which is now Paint, removes it once answered, leaving only Prime.
        swipe(activity.field("todoTouchHelper"), activity.views().todoList, 0)
        answer()

        assertEquals(listOf("Prime"), stored(item.uuid) { it.todos.size == 1 }.todos.map { it.title })
    }

    @Test
    fun editMoveAndDeleteTasksOfATodo() {
        val item = knight()
        item.todos.add(Todo().apply { title = "Prime"; tasks.add(Task().apply { title = "Black" }); tasks.add(Task().apply { title = "White" }) })
        runBlocking { RealmStorage.store(item) }
        val activity = start(item)
        rows(activity.views().todoList)
        val task = { i: Int -> shadowOf(Looper.getMainLooper()).idle(); ((activity.views().todoList.getChildAt(0) as TodoItemView).binding.taskContainer.getChildAt(i) as TaskItemView).binding.actionButton }

        TrackScreens.openMenu(activity) { task(0).performClick() }
        pickMenuEntry(activity, activity.getString(R.string.action_move_down))
        // Moving Black down turns Black, White into White, Black.
        assertEquals(listOf("White", "Black"), stored(item.uuid) { it.todos.single().tasks.first().title == "White" }.todos.single().tasks.map { it.title })
        TrackScreens.openMenu(activity) { task(1).performClick() }
        // Task 1 is now Black, and the edit renames it Grey; deleting task 0, White, then leaves
        // only Grey.
        pickMenuEntry(activity, activity.getString(R.string.action_edit))
        activity.supportFragmentManager.fragments.filterIsInstance<TextInputDialog>().last().listener!!.invoke("Grey")
        TrackScreens.openMenu(activity) { task(0).performClick() }
        pickMenuEntry(activity, activity.getString(R.string.action_delete))
        answer()

        assertEquals(listOf("Grey"), stored(item.uuid) { it.todos.single().tasks.map { t -> t.title } == listOf("Grey") }.todos.single().tasks.map { it.title })
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = "w540dp-h1100dp-xhdpi")
    fun addTheItemToACategoryAndUnlinkACollection() {
        val item = knight()
        val tanks = CollectionItem("Tanks", 2).apply { trackingItems.add(item) }
        val root = CollectionCategory("root", Date(), "root").apply { items.add(tanks); subCategories.add(CollectionCategory("Infantry")) }
        runBlocking { RealmStorage.store(root); RealmStorage.store(item) }
        val activity = start(item)
        // The add button is tapped only after the private currentCategory field has been set.
        waitFor { activity.field("currentCategory") != null }

        activity.views().addToCategoryButton.performClick()
        val picker = dialogOf(activity, GenericListDialog::class.java)
        // Picking the "Infantry" row in the tree links the item to that sub-category.
        pickTreeRow((picker.binding as app.databinding.RecursiveItemBinding).recursiveView, "Infantry")
        assertEquals(listOf("Infantry"), stored(item.uuid) { it.collectionCategories.isNotEmpty() }.collectionCategories.map { it.name })
        (rows(activity.views().collectionCategoryList).getChildAt(0) as de.garbelio.trackmytime.view.items.CollectionCategoryView).binding.title.performClick()
        // The category row's title opens a screen whose "uuid" extra is the sub-category's uuid.
        assertEquals(root.subCategories.single().uuid, shadowOf(activity).nextStartedActivity.getStringExtra("uuid"))

        swipe(activity.field("collectionTouchHelper"), activity.views().collectionList, 0)
        answer()
        waitFor { fromStore { RealmStorage.loadCollectionItem(tanks.uuid)?.trackingItems?.isEmpty() } == true }
        assertTrue(runBlocking { RealmStorage.loadCollectionItem(tanks.uuid)!!.trackingItems.isEmpty() })
        // Unlinking must empty the collection's trackingItems in the store and remove its row from
        // the screen.
        assertEquals(0, activity.views().collectionList.adapter!!.itemCount)
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = "w540dp-h1100dp-xhdpi")
    fun aFreshInstallPicksACollectionFromTheEmptyCollectionRow() {
        val item = knight()
        val activity = start(item)

        tap(activity.views().addToCategoryButton)
        // loadingView is a private field of BaseActivity, so it is read through that class. The
        // test waits until the overlay has left the view tree.
        val overlay = BaseActivity::class.java.getDeclaredField("loadingView").apply { isAccessible = true }.get(activity) as View
        await { overlay.parent == null }
        tap(activity.views().collectionItem)
        val form = dialogOf(activity, app.dialogs.CollectionItemFragment::class.java)
        // The form is used only once okButton is enabled, and its name field must already hold the
        // item's name, "Knight".
        waitFor { (form.binding as app.databinding.EditFormBinding).okButton.isEnabled }
        assertEquals("Knight", (form.binding as app.databinding.EditFormBinding).nameEdit.text.toString())
        (form.binding as app.databinding.EditFormBinding).okButton.performClick()

        // Only the item has been stored, so after OK the root category must hold exactly one
        // collection, named after the item and linked to it.
        waitFor { fromStore { RealmStorage.loadCollectionCategory()?.items?.size } == 1 }
        val stored = runBlocking { RealmStorage.loadCollectionCategory()!!.items.single() }
        assertEquals("Knight", stored.name)
        assertEquals(listOf(item.uuid), stored.trackingItems.map { it.uuid })
    }

    @Test
    @Config(qualifiers = "w540dp-h1100dp-xhdpi")
    fun compactModeAndTheExtraInfo() {
        val item = knight()
        val activity = start(item)

        tap(activity.views().statsLayout)

        assertEquals(android.view.View.VISIBLE, activity.views().moreButton.visibility)
        assertEquals(android.view.View.GONE, activity.views().todosSection.visibility)
        activity.views().showExtraInfoButton.performClick()
        assertEquals(android.view.View.VISIBLE, activity.views().extraInfo.visibility)
        activity.views().moreButton.performClick()
        // One entry of the more menu must open exactly one TextInputDialog.
        pickMenuEntry(activity, activity.getString(2131886356))
        assertEquals(1, activity.supportFragmentManager.fragments.filterIsInstance<TextInputDialog>().size)
    }

    @Test
    fun countAStageOfALinkedCollectionUpAndDown() {
        val item = knight()
        val tanks = CollectionItem("Tanks", 2).apply { trackingItems.add(item); stageStatus.add(CollectionStageStatus(0, CollectionStage("Base", -32768))) }
        runBlocking { RealmStorage.store(CollectionCategory("root", Date(), "root").apply { items.add(tanks) }); RealmStorage.store(item) }
        val activity = start(item)
        // The item's only collection starts expanded, its stages shown.
        val stages = { (rows(activity.views().collectionList).getChildAt(0) as CollectionItemView).binding.stageList }
        // Both lambdas look the views up again on every call, so each tap hits the stage row as it
        // is currently bound.
        val stage = { stages().also { list -> waitFor { list.childCount > 0 } }.getChildAt(0).let { it as CollectionStageItemView }.binding }

        stage().addButton.performClick()
        stage().addButton.performClick()
        // Two adds must take the stored stage count to 2 before the subtract, which must bring it
        // back to 1.
        waitFor { fromStore { RealmStorage.loadCollectionItem(tanks.uuid)?.stageStatus?.single()?.count } == 2 }
        stage().subButton.performClick()

        waitFor { fromStore { RealmStorage.loadCollectionItem(tanks.uuid)?.stageStatus?.single()?.count } == 1 }
        assertEquals(1, runBlocking { RealmStorage.loadCollectionItem(tanks.uuid)!!.stageStatus.single().count })
    }

    @Test
    fun showTheSwatchesOfThePaletteFromItsMenu() {
        val item = knight()
        // A one-byte file gives the item an image at a file Uri.
        val photo = java.io.File(RuntimeEnvironment.getApplication().filesDir, "knight.jpg").apply { writeBytes(byteArrayOf(1)) }
        item.images.add(Image(Uri.fromFile(photo)))
        item.paletteRefs.add(PaletteRef(PaletteEntry("Red", 0xFF990000.toInt())))
        runBlocking { RealmStorage.store(item) }
        val activity = start(item)
        // The palette menu is used only after its button has become visible.
        waitFor { activity.views().paletteMenuButton.visibility == View.VISIBLE }

        activity.views().paletteMenuButton.performClick()
        pickMenuEntry(activity, activity.getString(R.string.show_swatches))

        waitFor { activity.supportFragmentManager.fragments.any { it is SwatchPaletteFragment } }
        assertEquals(1, activity.supportFragmentManager.fragments.filterIsInstance<SwatchPaletteFragment>().size)
    }

    @Test
    @Config(qualifiers = "w540dp-h1100dp-xhdpi")
    fun aPaintsNameReadsOnWhatIsDrawnUnderIt() {
        val item = knight()
        item.paletteRefs.add(PaletteRef(PaletteEntry("Mephiston Red", 0xFF9A1115.toInt())))
        item.paletteRefs.add(PaletteRef(PaletteEntry("Ice Blue", 0xFFA6C8E0.toInt())))
        runBlocking { RealmStorage.store(item) }
        val preview = start(item).views().palettePreview
        waitFor { preview.childCount == 2 && preview.getChildAt(1).height > 0 }

        // Each of the two paints' captions is checked against what the window draws beneath it.
        for (caption in (0..1).map { (preview.getChildAt(it) as de.garbelio.trackmytime.view.items.PaletteItemView2).binding.captionText }) {
            // the window drawn without the name: the pixels under it
            caption.visibility = View.INVISIBLE
            // The caption is hidden while the whole window is drawn, so the bitmap holds only what
            // lies under its text, and it is shown again afterwards.
            val window = caption.rootView
            val drawn = android.graphics.Bitmap.createBitmap(window.width, window.height, android.graphics.Bitmap.Config.ARGB_8888)
            window.draw(android.graphics.Canvas(drawn))
            caption.visibility = View.VISIBLE
            val at = IntArray(2).also { caption.getLocationInWindow(it) }
            // Index i inside the caption maps to its window position plus (i % width, i / width),
            // so with width 100, index 250 is 50 across and 2 down.
            val under = (0 until caption.width * caption.height).map { drawn.getPixel(at[0] + it % caption.width, at[1] + it / caption.width) }
            // Every pixel under the caption must reach a contrast ratio of 3 with its text colour,
            // and a failure is labelled with the caption's text.
            assertTrue(caption.text.toString(), under.all { androidx.core.graphics.ColorUtils.calculateContrast(caption.currentTextColor, it) >= 3 })
        }
    }

    @Test
    fun shareThePaletteAsAPictureFromItsMenu() {
        val item = knight()
        item.paletteRefs.add(PaletteRef(PaletteEntry("Red", 0xFF990000.toInt())))
        runBlocking { RealmStorage.store(item) }
        val activity = start(item)
        waitFor { activity.views().paletteMenuButton.visibility == View.VISIBLE }

        activity.views().paletteMenuButton.performClick()
        pickMenuEntry(activity, activity.getString(2131887098))

        var chooser: Intent? = null
        // The started intent is captured inside the wait, because nextStartedActivity hands out
        // each intent only once.
        waitFor { shadowOf(activity).nextStartedActivity?.also { chooser = it } != null }
        // The chooser wraps the share intent under EXTRA_INTENT, and that intent's EXTRA_STREAM is
        // the picture Uri.
        val picture = chooser!!.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        assertEquals("de.garbelio.trackmytime.fileprovider", picture.authority)
        // read() returns -1 only at the end of the stream, so any value of 0 or more shows the
        // picture has at least one byte.
        assertTrue(activity.contentResolver.openInputStream(picture)!!.use { it.read() } >= 0)
    }

    @Test
    @Config(qualifiers = "w540dp-h1100dp-xhdpi")
    fun pauseAndTheDeletesLookApartFromEachOther() {
        // A 10-hour workload makes the workload card show, with its close button, next to the play
        // button.
        val item = knight().apply { workload = Workload().apply { estimation = 36_000_000L; createdAtWorkAmount = 0L } }
        runBlocking { RealmStorage.store(item) }
        val activity = start(item)
        // The timer is started so that the two buttons are compared while it runs.
        tap(activity.views().overlayLayout)
        val deleteWorkload = activity.views().workloadView.binding.closeButton
        assertTrue(activity.views().playButton.isShown && deleteWorkload.isShown)
        // The drawables of the two buttons must not have the same outline, as sameOutline judges
        // it.
        assertFalse(sameOutline(activity.views().playButton.drawable, deleteWorkload.drawable))

        // the comments dialog: delete all at once beside the delete that asks first
        (rows(activity.views().historyRecycler).getChildAt(0) as SessionItemView).binding.commentButton.performClick()
        // The first session's comments dialog supplies the second pair of buttons, close and
        // share.
        val comments = dialogOf(activity, CommentsDialog::class.java).binding as DialogCommentsBinding
        assertTrue(comments.closeButton.isShown && comments.shareButton.isShown)
        assertFalse(sameOutline(comments.closeButton.drawable, comments.shareButton.drawable))
    }
}
