/*
 * Robolectric tests that drive the dashboard activity the way a user would. Each test stores
 * TrackingItems through RealmStorage, starts MainActivity_, then taps rows, menus, dialogs and
 * notification actions, and checks the adapter, the store, posted notifications, ConfigStore and
 * the messages recorded in MessageClient.SENT. The store, ConfigStore and MessageClient.SENT
 * outlive a single activity, and tests that read SENT clear it first. Items have to be stored
 * before startDashboard runs, because it waits for root items. RecyclerViews have to be measured
 * and laid out before their rows can be read as child views.
 */
package de.garbelio.trackmytime.app

import android.app.Notification
import android.app.NotificationManager
import android.os.Looper
import app.dialogs.TextInputDialog
import app.dialogs.TrackingItemListDialog
import app.dialogs.TrackingItemTreeFragment
import app.cleanup.ConfigStore
import com.google.android.gms.wearable.MessageClient
import de.garbelio.trackmytime.R
import de.garbelio.trackmytime.web.response.VersionResponse
import org.robolectric.shadows.ShadowDialog
import com.fenmevik.firestart.storage.RealmStorage
import de.garbelio.trackmytime.model.palette.PaletteEntry
import de.garbelio.trackmytime.model.palette.PaletteRef
import de.garbelio.trackmytime.model.tracking.TrackingItem
import de.garbelio.trackmytime.storage.ModelCache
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

/** The app starts from its manifest: MainApplication, then the launcher MainActivity_ (the dashboard). */
@RunWith(RobolectricTestRunner::class)
class DashboardTest {

    /**
     * Runs before every test, so no test starts with models that ModelCache kept from the one
     * before it.
     */
    @Before
    fun clearCaches() {
        // Only the model cache is cleared here; tests read back what they wrote through
        // RealmStorage and ConfigStore.
        ModelCache.clearAll()
    }

    /**
     * setup() takes the activity through create, start and resume. The wait needs both the
     * adapter's rootItems and a non-empty rootItems on the activity, so a test that stores no root
     * item would never get past it.
     */
    private fun startDashboard(): MainActivity {
        // Builds the generated subclass MainActivity_ but returns it as MainActivity, which is all
        // the callers need.
        val activity = Robolectric.buildActivity(MainActivity_::class.java).setup().get()
        // Returning before the roots load would let the assertions that follow read an empty list.
        waitFor { activity.getAdapter()?.rootItems != null && activity.rootItems.isNotEmpty() }
        return activity
    }

    /** The dashboard with Knight's timer started (the watch messages sent before it cleared), and its notifications. */
    private fun dashboardTicking(): Pair<org.robolectric.android.controller.ActivityController<MainActivity_>, org.robolectric.shadows.ShadowNotificationManager> {
        // The single root item that the callers expect to find and start.
        runBlocking { RealmStorage.store(TrackingItem("Knight").apply { isRoot = true; order = 0 }) }
        val controller = Robolectric.buildActivity(MainActivity_::class.java).setup()
        val activity = controller.get()
        // Unlike startDashboard, this waits only on the activity's own rootItems, which is enough
        // to resume the single item.
        waitFor { activity.rootItems.isNotEmpty() }
        MessageClient.SENT.clear()
        // single() fails unless exactly one root loaded; resume() starts Knight's timer, which
        // leads to the notification the callers read.
        activity.rootItems.single().resume()
        // The controller is returned instead of the activity so callers can pause the dashboard,
        // hand it a new intent and resume it.
        return controller to shadowOf(activity.getSystemService(NotificationManager::class.java))
    }

    /**
     * Sorted by name, so the result does not depend on store order: storing Knight and then Castle
     * gives [Castle, Knight].
     */
    private fun storedNames() = runBlocking { RealmStorage.findAll(TrackingItem::class).mapNotNull { it.name }.sorted() }

    @Test
    fun startsFromManifestAndListsStoredItems() {
        // Robolectric builds the application class named in the manifest, so this checks that the
        // manifest names MainApplication.
        assertTrue(RuntimeEnvironment.getApplication() is MainApplication)
        runBlocking { RealmStorage.storeAll(listOf(TrackingItem("Knight").apply { isRoot = true; order = 0 }, TrackingItem("Dragon").apply { isRoot = true; order = 1 })) }

        val activity = startDashboard()

        // The dashboard lists roots by their order field (Knight 0, Dragon 1), not alphabetically
        // as storedNames would.
        assertEquals(listOf("Knight", "Dragon"), activity.getAdapter()!!.rootItems.map { it.name })
        assertEquals(2, activity.getAdapter()!!.itemCount)
        // Once setup() has resumed it, the activity is the one MainApplication records as current.
        assertEquals(activity, MainApplication.instance?.currentActivity)
    }

    /**
     * Runs on a 540dp wide, 1100dp tall xhdpi screen configuration; several tests below use the
     * same qualifiers.
     */
    @Test
    @Config(qualifiers = "w540dp-h1100dp-xhdpi")
    fun addAnItem() {
        runBlocking { RealmStorage.store(TrackingItem("Knight").apply { isRoot = true; order = 0 }) }
        val activity = startDashboard()

        tap(activity.findViewById(R.id.addItemButton))
        // single() fails if the add button opened no TextInputDialog or more than one.
        val dialog = activity.supportFragmentManager.fragments.filterIsInstance<TextInputDialog>().single()
        // The dialog's binding is cast to the text entry layout to reach its name field and add
        // button.
        val form = dialog.binding as app.databinding.TextEntryDialogBinding
        form.nameEdit.setText("Castle")
        tap(form.addButton)
        // The new item reaches the store after the tap, so the assertions wait for the second
        // stored name.
        waitFor { storedNames().size == 2 }

        // The adapter appends the new root after the existing one, while storedNames returns the
        // names alphabetically.
        assertEquals(listOf("Knight", "Castle"), activity.getAdapter()!!.rootItems.map { it.name })
        assertEquals(listOf("Castle", "Knight"), storedNames())
    }

    @Test
    fun addAnItemFromATemplate() {
        // Bust is stored as a template and not as a root, so the dashboard starts with Knight
        // alone.
        runBlocking { RealmStorage.storeAll(listOf(TrackingItem("Knight").apply { isRoot = true; order = 0 }, TrackingItem("Bust").apply { isTemplate = true })) }
        val activity = startDashboard()

        // A long press on the add button, rather than a click, opens the template list.
        activity.mainBinding!!.addButton.performLongClick()
        waitFor { activity.supportFragmentManager.fragments.any { it is TrackingItemListDialog } }
        val list = (activity.supportFragmentManager.fragments.single { it is TrackingItemListDialog } as TrackingItemListDialog).binding.recyclerView
        waitFor { (list.adapter?.itemCount ?: 0) > 0 }
        // A RecyclerView creates no row views until it is measured and laid out, so getChildAt(0)
        // would be null without these two calls.
        list.measure(0, 0)
        list.layout(0, 0, 1000, 2000)
        list.getChildAt(0).performClick()
        // Both conditions are awaited: the pick has to be stored and the list has to have closed
        // before the assertions run.
        waitFor { storedNames().size == 2 && activity.supportFragmentManager.fragments.none { it is TrackingItemListDialog } }

        assertTrue("the template list closes after the pick", activity.supportFragmentManager.fragments.none { it is TrackingItemListDialog })
        assertEquals(listOf("Knight", "Bust"), activity.rootItems.map { it.name })
        assertEquals(listOf("Bust", "Knight"), storedNames())
    }

    @Test
    fun startAndPauseATimerFromItsRow() {
        runBlocking { RealmStorage.store(TrackingItem("Knight").apply { isRoot = true; order = 0 }) }
        val activity = startDashboard()
        val list = activity.mainBinding!!.recyclerView
        list.measure(0, 0)
        list.layout(0, 0, 1000, 2000)
        val row = list.getChildAt(0) as de.garbelio.trackmytime.view.items.TrackingItemView
        val item = activity.rootItems.single()

        // isCounting is checked straight after the click with no wait, so the play button starts
        // counting synchronously.
        row.binding.playButton.performClick()
        assertTrue(item.isCounting)
        val notifications = shadowOf(activity.getSystemService(NotificationManager::class.java))
        // The notification is posted after the click returns, so it is awaited.
        waitFor { notifications.allNotifications.isNotEmpty() }
        assertEquals("Knight", notifications.allNotifications.single().extras.getString(Notification.EXTRA_TITLE))

        row.binding.pauseButton.performClick()
        assertTrue(!item.isCounting)
        // Pausing ends a session that is written to the store later, so the count is awaited
        // before being asserted.
        waitFor { runBlocking { RealmStorage.findAll(TrackingItem::class).single().sessions.size } == 1 }
        assertEquals(1, runBlocking { RealmStorage.findAll(TrackingItem::class).single().sessions.size })
    }

    @Test
    fun theRowsPlayTriangleShowsItsShapeOnItsButtonUnderBloodNight() {
        // The palette is chosen before the item is stored and the dashboard started, so the row is
        // drawn in it.
        chooseBloodNight()
        runBlocking { RealmStorage.store(TrackingItem("Knight").apply { isRoot = true; order = 0 }) }
        val list = startDashboard().mainBinding!!.recyclerView
        list.measure(0, 0)
        list.layout(0, 0, 1000, 2000)
        val play = (list.getChildAt(0) as de.garbelio.trackmytime.view.items.TrackingItemView).binding.playButton

        // the triangle's rim as its drawable takes it in the screen's theme, against the button's ground
        val path = play.resources.getXml(R.drawable.ic_play).apply { while (name != "path") next() }
        // Resolves the path's strokeColor through the button's context, so theme attribute
        // references resolve in the screen's theme; 0 is the fallback if it cannot be resolved.
        val rim = play.context.obtainStyledAttributes(android.util.Xml.asAttributeSet(path), intArrayOf(android.R.attr.strokeColor)).getColor(0, 0)
        val ground = play.context.obtainStyledAttributes(intArrayOf(androidx.appcompat.R.attr.colorButtonNormal)).getColor(0, 0)
        // 3:1 is the WCAG minimum contrast for graphical objects against their background.
        assertTrue(androidx.core.graphics.ColorUtils.calculateContrast(rim, ground) >= 3)
    }

    @Test
    fun aStartedTimerIsSentToTheWatch() {
        // Cleared before the timer starts, so the first recorded message is the one the start
        // sent.
        MessageClient.SENT.clear()
        runBlocking { RealmStorage.store(TrackingItem("Knight").apply { isRoot = true; order = 0 }) }
        val activity = startDashboard()

        activity.rootItems.single().resume()
        waitFor { MessageClient.SENT.isNotEmpty() }

        val sent = MessageClient.SENT.first()
        assertEquals("/project", sent.path)
        // The payload is checked as text for two JSON fields rather than parsed, so field order
        // does not matter.
        assertTrue(String(sent.data).let { it.contains("\"name\":\"Knight\"") && it.contains("\"isTicking\":true") })
    }

    @Test
    fun pauseAllFromTheNotification() {
        val (controller, notifications) = dashboardTicking()
        val activity = controller.get()
        waitFor { notifications.allNotifications.isNotEmpty() }

        // Action 0 of the single notification is pause-all; the shadow exposes the Intent wrapped
        // in its PendingIntent as savedIntent.
        val pauseAll = notifications.allNotifications.single().actions[0].actionIntent
        // Android pauses the dashboard, hands it the new intent and resumes it.
        controller.pause().newIntent(shadowOf(pauseAll).savedIntent).resume()
        // The pause arrives through the new intent and is applied afterwards, so the check on
        // every root is awaited.
        waitFor { activity.getAdapter()!!.rootItems.none { it.isCounting } }

        assertTrue(activity.getAdapter()!!.rootItems.single().let { it.name == "Knight" && !it.isCounting })
    }

    @Test
    fun stopAllFromTheNotificationLeavesNoNotification() {
        val (controller, notifications) = dashboardTicking()
        val activity = controller.get()
        // Waits until the start has both posted its notification and reached the watch, so
        // clearing SENT next removes only those messages.
        waitFor { notifications.allNotifications.isNotEmpty() && MessageClient.SENT.isNotEmpty() }
        MessageClient.SENT.clear()

        // Action 1 of the same notification is stop-all.
        val stopAll = notifications.allNotifications.single().actions[1].actionIntent
        controller.pause().newIntent(shadowOf(stopAll).savedIntent).resume()
        // The pause's own status change ends with the watch being told; a notification it posted would show by then.
        waitFor { MessageClient.SENT.any { String(it.data).contains("\"isTicking\":false") } }
        // Idles the main looper 50 times with 20 ms sleeps, about one second, so a notification
        // posted late would be present at the assertion.
        repeat(50) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) }

        assertTrue(!activity.rootItems.single().isCounting)
        // Comparing with an empty list makes a failure print any notification that is still
        // present.
        assertEquals(emptyList<Notification>(), notifications.allNotifications)
    }

    @Test
    @Config(qualifiers = "w540dp-h1100dp-xhdpi")
    fun aProjectHiddenOnItsOwnScreenIsGoneOnReturn() {
        runBlocking { RealmStorage.storeAll(listOf(TrackingItem("Knight").apply { isRoot = true; order = 0 }, TrackingItem("Dragon").apply { isRoot = true; order = 1 })) }
        val dashboard = Robolectric.buildActivity(MainActivity_::class.java).setup()
        val activity = dashboard.get()
        // The adapter count and then the laid-out child count are awaited, so the first row exists
        // when it is tapped.
        waitFor { activity.getAdapter()!!.itemCount == 2 }
        val list = activity.mainBinding!!.recyclerView
        waitFor { list.childCount == 2 }

        // Tapping a row records a start of SessionActivity on the dashboard's shadow, which is
        // taken as the intent for the next screen.
        tap(list.getChildAt(0))
        dashboard.pause()
        val screen = Robolectric.buildActivity(SessionActivity::class.java, shadowOf(activity).nextStartedActivity).setup()
        // The dashboard is paused before the session screen is built and stopped after it,
        // matching the order Android uses when one activity covers another.
        dashboard.stop()
        val session = screen.get()
        waitFor { session.trackingItem != null }
        tap(session.binding<app.databinding.MainContentBinding2>().optionButton)
        // Picks the options entry whose title is the string with that resource id.
        TrackScreens.pickMenuEntry(session, session.getString(2131886170))
        session.finish()
        screen.pause()
        // Restarting and resuming the dashboard is what has to drop the project hidden meanwhile;
        // the wait covers the reload.
        dashboard.restart().resume()
        waitFor { activity.getAdapter()!!.itemCount == 1 }

        assertEquals(1, activity.getAdapter()!!.itemCount)
        // The adapter count can change before the RecyclerView has rebuilt its rows, so the child
        // count is awaited as well.
        waitFor { list.childCount == 1 }
        assertEquals("Dragon", (list.getChildAt(0) as de.garbelio.trackmytime.view.items.TrackingItemView).item?.name)
    }

    @Test
    fun openAnItemsSessions() {
        runBlocking { RealmStorage.store(TrackingItem("Knight").apply { isRoot = true; order = 0 }) }
        val activity = startDashboard()
        val list = activity.mainBinding!!.recyclerView
        list.measure(0, 0)
        list.layout(0, 0, 1000, 2000)

        list.getChildAt(0).performClick()

        val started = shadowOf(activity).nextStartedActivity
        assertEquals("de.garbelio.trackmytime.app.SessionActivity", started.component!!.className)
        // The session screen is told which item to show by the item's uuid in the trackingItemId
        // extra.
        assertEquals(activity.rootItems.single().uuid, started.getStringExtra("trackingItemId"))
    }

    /**
     * Flattens a view tree depth-first with each parent before its children: a group holding A and
     * B gives [group, A and its descendants, B and its descendants]. A view that is not a
     * ViewGroup gives a list of only itself.
     */
    private fun views(v: android.view.View): List<android.view.View> =
        listOf(v) + ((v as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

    /**
     * Searches the action bar for the one view whose content description is the AppCompat overflow
     * text; single() fails if there are none or several.
     */
    private fun overflowButton(activity: MainActivity) = activity.getString(androidx.appcompat.R.string.abc_action_menu_overflow_description)
        .let { more -> views(activity.findViewById(androidx.appcompat.R.id.action_bar)).single { it.contentDescription == more } }

    /** Opens the options menu from the header's overflow button (or the given one) and picks its entry with this title (it must be shown). */
    private fun chooseOption(activity: MainActivity, title: Int, button: android.view.View = overflowButton(activity)) {
        tap(button)
        // The menu opens in a popup window, and the shadow application gives the latest one; its
        // content must hold exactly one ListView.
        val list = views(shadowOf(activity.application).latestPopupWindow.contentView).filterIsInstance<android.widget.ListView>().single()
        // Finds the menu entry by comparing titles with the resolved string, and fails unless
        // exactly one entry matches.
        val i = (0 until list.adapter.count).single { (list.adapter.getItem(it) as android.view.MenuItem).title == activity.getString(title) }
        // Passes the row view at that index, which exists only if the entry is on screen.
        list.performItemClick(list.getChildAt(i), i, list.adapter.getItemId(i))
        // Runs the queued main-thread work so the menu action has taken effect when the caller
        // asserts.
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    @Config(qualifiers = "w540dp-h1100dp-xhdpi")
    fun everyShownButtonDoesAJobHere() {
        runBlocking { RealmStorage.store(TrackingItem("Knight").apply { isRoot = true; order = 0 }) }
        val activity = startDashboard()

        // Collections' header buttons (the same layout) have no job on the dashboard
        val idle = views(activity.mainBinding!!.root).filter { it is android.widget.ImageButton && it.isShown && !it.hasOnClickListeners() }
        // Mapping to resource entry names makes a failure name each idle button, not just count
        // them.
        assertEquals(emptyList<String>(), idle.map { activity.resources.getResourceEntryName(it.id) })
        // Guards against the check passing because nothing is shown at all.
        assertTrue(activity.mainBinding!!.addButton.isShown)
    }

    @Test
    @Config(qualifiers = "w540dp-h1100dp-xhdpi")
    fun hiddenItemsShowOnlyOnRequest() {
        runBlocking { RealmStorage.storeAll(listOf(TrackingItem("Knight").apply { isRoot = true; order = 0 }, TrackingItem("Old").apply { isRoot = true; order = 1; isHidden = true })) }
        val activity = startDashboard()
        // Old is hidden, so only Knight is listed at first.
        assertEquals(1, activity.getAdapter()!!.itemCount)

        // Show all adds the hidden row back; the hide option then takes it out again, and each
        // change is asserted right after the option is chosen.
        chooseOption(activity, R.string.showAll)
        assertEquals(2, activity.getAdapter()!!.itemCount)
        chooseOption(activity, R.string.dash_option_hide)
        assertEquals(1, activity.getAdapter()!!.itemCount)
    }

    @Test
    @Config(qualifiers = "w540dp-h1100dp-xhdpi")
    fun theMoreOptionsButtonOpensTheOptions() {
        runBlocking { RealmStorage.storeAll(listOf(TrackingItem("Knight").apply { isRoot = true; order = 0 }, TrackingItem("Old").apply { isRoot = true; order = 1; isHidden = true })) }
        val activity = startDashboard()

        // The same option is reached through the header's own more-options button instead of the
        // overflow button.
        chooseOption(activity, R.string.showAll, activity.findViewById(R.id.moreOptions))
        assertEquals(2, activity.getAdapter()!!.itemCount)
    }

    @Test
    @Config(qualifiers = "w540dp-h1100dp-xhdpi")
    fun hidePalettesTakesThePaintDotsOffTheRows() {
        // 0xFFCC0000 is a Long literal because it exceeds Int.MAX_VALUE; toInt() gives the same 32
        // bits as an ARGB Int.
        runBlocking { RealmStorage.store(TrackingItem("Knight").apply { isRoot = true; order = 0; paletteRefs.add(PaletteRef(PaletteEntry("Red", 0xFFCC0000.toInt()))) }) }
        val activity = startDashboard()
        val list = activity.mainBinding!!.recyclerView
        // Lays the list out again on every call, so the second call sees the rows as they are
        // after the option.
        fun dots() = views(list.also { layOut(it) }).filterIsInstance<de.garbelio.trackmytime.view.items.TrackingItemView>().single().binding.paintDotArea.visibility
        assertEquals(android.view.View.VISIBLE, dots())

        chooseOption(activity, R.string.dash_option_hide_palette)
        assertEquals(android.view.View.GONE, dots())
    }

    @Test
    @Config(qualifiers = "w540dp-h1100dp-xhdpi")
    fun aDateDaysAheadShowsDueSoonAndAPassedDateOverdue() {
        // Offsets now by whole days: 5 gives 5 × 86,400,000 = 432,000,000 ms ahead and -3 gives
        // three days back. The L suffix keeps the product a Long.
        fun dueIn(days: Int) = de.garbelio.trackmytime.model.tracking.Workload().apply { dueAt = java.util.Date(System.currentTimeMillis() + days * 86_400_000L) }
        runBlocking { RealmStorage.storeAll(listOf(TrackingItem("Knight").apply { isRoot = true; order = 0; workload = dueIn(5) }, TrackingItem("Dragon").apply { isRoot = true; order = 1; workload = dueIn(-3) })) }
        val list = startDashboard().mainBinding!!.recyclerView
        // Finds the row by its shown name and reads the color of its due-date background; the cast
        // fails if that background is not a ColorDrawable.
        fun ground(name: String) = (views(list.also { layOut(it) }).filterIsInstance<de.garbelio.trackmytime.view.items.TrackingItemView>()
            .single { it.binding.nameView.text.toString() == name }.binding.dueDate.background as android.graphics.drawable.ColorDrawable).color

        assertEquals(list.context.getColor(R.color.workloadDueSoonColor), ground("Knight"))
        assertEquals(list.context.getColor(R.color.workloadOverdueColor), ground("Dragon"))
    }

    @Test
    @Config(qualifiers = "w540dp-h1100dp-xhdpi")
    fun anItemWithoutAWorkloadShowsTheDueDateOfItsChild() {
        // Only Army is a root; Knight carries the workload and is reached only as Army's child.
        val army = TrackingItem("Army").apply { isRoot = true; order = 0 }
        val knight = TrackingItem("Knight").apply { workload = de.garbelio.trackmytime.model.tracking.Workload().apply { dueAt = java.util.Date(System.currentTimeMillis() + 5 * 86_400_000L) } }
        army.children.add(knight)
        // Both are stored, the child explicitly as well as through Army's children list.
        runBlocking { RealmStorage.storeAll(listOf(army, knight)) }
        val list = startDashboard().mainBinding!!.recyclerView
        val row = views(list.also { layOut(it) }).filterIsInstance<de.garbelio.trackmytime.view.items.TrackingItemView>().single { it.binding.nameView.text.toString() == "Army" }

        // Army has no workload of its own, so a visible due date on its row comes from its child.
        assertEquals(android.view.View.VISIBLE, row.binding.dueDate.visibility)
    }

    @Test
    @Config(qualifiers = "w540dp-h1100dp-xhdpi")
    fun hideTheItemsOfAMarkerPickedFromTheOptionsAlsoAfterARestart() {
        runBlocking { RealmStorage.storeAll(listOf(TrackingItem("Knight").apply { isRoot = true; order = 0; marker = "*" }, TrackingItem("Dragon").apply { isRoot = true; order = 1 })) }
        val activity = startDashboard()

        chooseOption(activity, R.string.dash_option_hide_specific)
        val dialog = ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog
        // The marker dialog lists a no-marker entry first, then each marker in use.
        assertEquals(listOf("No marker", "*"), (0 until dialog.listView.adapter.count).map { dialog.listView.adapter.getItem(it).toString() })
        // Position 1 is "*", the marker on Knight; a null view is enough for the list's click
        // handler.
        dialog.listView.performItemClick(null, 1, 1)
        tap(dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE))

        fun shown(dashboard: MainActivity) = views(dashboard.mainBinding!!.recyclerView.also { layOut(it) })
            .filterIsInstance<de.garbelio.trackmytime.view.items.TrackingItemView>().map { it.item?.name }
        assertEquals(listOf("Dragon"), shown(activity))

        // the app starts again: the choice is read back from the store
        waitFor { ConfigStore.clear(); runBlocking { ConfigStore.getList("hiddenMarkers") } == listOf("*") }
        // Cleared so the second dashboard loads its items again instead of reusing those of the
        // first.
        ModelCache.clearAll()
        assertEquals(listOf("Dragon"), shown(startDashboard()))
    }

    @Test
    fun startsAgainOverTheSafetyCopyOfAnEarlierStart() {
        // The item is stored before the backup, so the copy holds Knight.
        runBlocking { RealmStorage.store(TrackingItem("Knight").apply { isRoot = true; order = 0 }); app.cleanup.BackupManager.makeBackup(RuntimeEnvironment.getApplication()) }
        // a new process, with the copy an earlier start made: its time is read back from its file name
        app.cleanup.BackupManager::class.java.getDeclaredField("lastChecked").apply { isAccessible = true }.set(app.cleanup.BackupManager, null)

        // The restarted dashboard still lists Knight.
        assertEquals(listOf("Knight"), startDashboard().rootItems.map { it.name })
    }

    @Test
    fun everyDrawerEntryOpensAScreenThatStarts() {
        // No items are stored here, and the activity is built directly, because startDashboard
        // would wait for a root item.
        val activity = Robolectric.buildActivity(MainActivity_::class.java).setup().get()
        val nav = activity.mainBinding!!.navList
        val started = mutableListOf<android.content.Intent>()
        for (list in listOf(nav.navDocList, nav.navColorList, nav.navMiscList)) {
            list.measure(0, 0)
            // 4000 px of height lets every drawer entry be laid out as a child.
            list.layout(0, 0, 1000, 4000)
            for (i in 0 until list.childCount) {
                list.getChildAt(i).performClick()
                // nextStartedActivity removes the intent it returns; null means the click started
                // nothing.
                shadowOf(activity).nextStartedActivity?.let { started += it }
            }
        }
        println(started.map { it.component!!.shortClassName })
        // Each recorded intent starts its own activity; any exception becomes one line with the
        // screen's short class name, so a failure lists every screen that did not start.
        val failures = started.mapNotNull { intent ->
            runCatching { Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<android.app.Activity>, intent).setup() }
                .exceptionOrNull()?.let { intent.component!!.shortClassName + ": " + it }
        }
        assertEquals(failures.joinToString("\n"), emptyList<String>(), failures)
        // At least 16 drawer entries have to start a screen.
        assertTrue(started.size >= 16)
    }

    private fun layOut(list: android.view.View) {
        list.measure(0, 0)
        list.layout(0, 0, 1000, 2000)
    }

    /**
     * Sorted by the order field, so the result follows the dashboard's order and not the store's.
     */
    private fun storedRoots() = runBlocking { RealmStorage.findAll(TrackingItem::class).sortedBy { it.order } }

    @Test
    fun moveAnItemUp() {
        runBlocking { RealmStorage.storeAll(listOf(TrackingItem("Knight").apply { isRoot = true; order = 0 }, TrackingItem("Dragon").apply { isRoot = true; order = 1 })) }
        val activity = startDashboard()
        val list = activity.mainBinding!!.recyclerView
        layOut(list)

        // A long press on the second row (Dragon) selects it and shows the move actions.
        list.getChildAt(1).performLongClick()
        activity.findViewById<android.view.View>(R.id.moveUp).performClick()
        // The new order is awaited in the store, then checked both there and in the adapter.
        waitFor { storedRoots().map { it.name } == listOf("Dragon", "Knight") }

        assertEquals(listOf("Dragon", "Knight"), storedRoots().map { it.name })
        assertEquals(listOf("Dragon", "Knight"), activity.getAdapter()!!.rootItems.map { it.name })
    }

    @Test
    fun moveAnItemUnderAnother() {
        runBlocking { RealmStorage.storeAll(listOf(TrackingItem("Knight").apply { isRoot = true; order = 0 }, TrackingItem("Dragon").apply { isRoot = true; order = 1 })) }
        val activity = startDashboard()
        layOut(activity.mainBinding!!.recyclerView)

        activity.mainBinding!!.recyclerView.getChildAt(1).performLongClick()
        // The parent picker opens as a fragment after the click, so its presence is awaited.
        activity.findViewById<android.view.View>(R.id.pickParent).performClick()
        waitFor { activity.supportFragmentManager.fragments.any { it is TrackingItemTreeFragment } }
        val picker = activity.supportFragmentManager.fragments.single { it is TrackingItemTreeFragment } as TrackingItemTreeFragment
        // The fragment's view and a tree of more than one row are awaited before the second row is
        // tapped.
        waitFor { picker.view != null && (picker.binding.listView.adapter?.itemCount ?: 0) > 1 }
        layOut(picker.binding.listView)
        picker.binding.listView.getChildAt(1).performClick()
        // Once Dragon is under Knight, Knight is the only item storedRoots returns.
        waitFor { storedRoots().size == 1 }

        assertEquals(listOf("Knight"), storedRoots().map { it.name })
        assertEquals(listOf("Dragon"), storedRoots().single().children.map { it.name })
    }

    @Test
    fun aDismissedHintStaysDismissed() {
        runBlocking { RealmStorage.store(TrackingItem("Knight").apply { isRoot = true; order = 0 }) }
        val activity = startDashboard()
        val hints = activity.findViewById<android.view.View>(R.id.hintsLayout)
        // The hint appears after the dashboard starts, so it is awaited.
        waitFor { hints.visibility == android.view.View.VISIBLE }
        assertEquals(android.view.View.VISIBLE, hints.visibility)

        activity.findViewById<android.view.View>(R.id.closeHints).performClick()
        assertEquals(android.view.View.GONE, hints.visibility)
        // A second dashboard starts in the same process and has to keep the dismissal.
        val again = startDashboard()
        // The hint would show within these two seconds if it were not kept dismissed.
        repeat(100) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) }
        assertEquals(android.view.View.GONE, again.findViewById<android.view.View>(R.id.hintsLayout).visibility)
    }

    @Test
    fun theUsageHintShowsOnceATimerRuns() {
        runBlocking { RealmStorage.store(TrackingItem("Knight").apply { isRoot = true; order = 0 }) }
        val activity = startDashboard()
        val hint = activity.findViewById<android.view.View>(R.id.usageHintsLayout)

        activity.rootItems.single().resume()
        // The usage hint appears only after a timer runs, so it is awaited after resume().
        waitFor { hint.visibility == android.view.View.VISIBLE }
        activity.findViewById<android.view.View>(R.id.closeUsageHints).performClick()

        assertEquals(android.view.View.GONE, hint.visibility)
        // The flag is written after the close click, so it is awaited before being asserted.
        waitFor { runBlocking { ConfigStore.getBoolean("notificationUsageHintShown", false) } }
        assertTrue(runBlocking { ConfigStore.getBoolean("notificationUsageHintShown", false) })
    }

    @Test
    fun aNewerVersionShowsTheUpdateNoticeAndTheNewsOnce() {
        runBlocking { RealmStorage.store(TrackingItem("Knight").apply { isRoot = true; order = 0 }) }
        val activity = startDashboard()
        val version = VersionResponse().apply {
            version = 900
            news = listOf(VersionResponse.NewsEntry().apply { id = "n1"; title = "Hello"; text = "News" })
        }
        val notice = activity.findViewById<android.view.View>(R.id.updateLayout)

        // onVersion suspends, so runBlocking calls it on the test thread.
        runBlocking { activity.onVersion(version) }
        assertEquals(android.view.View.VISIBLE, notice.visibility)
        // The news comes up as a dialog alongside the update notice.
        val news = ShadowDialog.getLatestDialog()
        assertTrue(news != null && news.isShowing)
        news.dismiss()
        activity.findViewById<android.view.View>(R.id.closeUpdate).performClick()
        assertEquals(android.view.View.GONE, notice.visibility)

        // The same version again: the notice stays closed, no news dialog is showing, and the news
        // id is stored only once.
        runBlocking { activity.onVersion(version) }
        assertEquals(android.view.View.GONE, notice.visibility)
        assertTrue(!ShadowDialog.getLatestDialog().isShowing)
        assertEquals(listOf("n1"), runBlocking { ConfigStore.getList("shown_news") })
    }
}
