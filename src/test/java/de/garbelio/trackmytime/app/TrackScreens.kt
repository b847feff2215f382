package de.garbelio.trackmytime.app

import android.app.Activity
import android.content.DialogInterface
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import app.databinding.CategoryPageBinding
import com.fenmevik.firestart.storage.RealmStorage
import de.garbelio.trackmytime.storage.ModelCache
import kotlinx.coroutines.runBlocking
import de.garbelio.trackmytime.R
import de.garbelio.trackmytime.view.items.ActionMenuItem
import de.garbelio.trackmytime.view.items.RecursiveView
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** Chooses the "Blood night" style in Settings, as a user does, and waits until the app has stored it. */
fun chooseBloodNight() {
    val settings = org.robolectric.Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
    androidx.preference.PreferenceManager.getDefaultSharedPreferences(settings).edit()
        .putString(settings.getString(R.string.settings_select_style), settings.getString(R.string.pref_style_blood_night)).commit()
    waitFor { runBlocking { app.cleanup.ConfigStore.getList("pref_styles") } != null }
}

/**
 * Runs the main looper until the condition holds: the screens load and store on other threads, which a loaded machine
 * may keep busy for seconds. Gives up after 30 s (the test's own assertion then tells what is missing).
 */
fun waitFor(condition: () -> Boolean) {
    val end = System.currentTimeMillis() + 30_000
    while (System.currentTimeMillis() < end) {
        shadowOf(Looper.getMainLooper()).idle()
        if (condition()) return shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(20)
    }
    System.err.println("waitFor gave up after 30 s at " + Throwable().stackTrace.getOrNull(1))
}

/** [waitFor], then fails unless the condition holds. */
fun await(condition: () -> Boolean) {
    waitFor(condition)
    org.junit.Assert.assertTrue(condition())
}

/**
 * Reads the store file as it is now, not the screen's objects: the model caches are dropped and the read made on the
 * storage thread, in one step. Dropped on another thread, beside a load or store of the screen, the screen could take
 * up objects read back for the test and store its own stale ones over them (a count going back up).
 */
fun <T> fromStore(read: suspend () -> T): T = runBlocking { RealmStorage.runOnRealm { ModelCache.clearAll(); read() } }

/**
 * Waits until the screen has loaded (its loading overlay, BaseActivity.showLoading, is gone): a screen still loading
 * when the test reads the store back would look its objects up again and take up the ones read for the test.
 */
fun <A : Activity> loaded(activity: A): A = activity.also {
    val content = it.findViewById<ViewGroup>(android.R.id.content)
    waitFor { it.isFinishing || (0 until content.childCount).map(content::getChildAt).none { v -> v is android.widget.FrameLayout && v.childCount == 1 && v.getChildAt(0) is android.widget.ProgressBar } }
}

/**
 * Taps a control as a user can: scrolled into view, it must be shown inside its window with a size (a test class that checks this runs in
 * a phone-sized window: `@Config(qualifiers = "w540dp-h1100dp-xhdpi")`, 1080x2200). The tap is a finger's at the control's centre,
 * delivered through its window's root view, so whatever lies over the control there (an overlay, a dialog's ground) takes it.
 * A [held] finger stays down past the long-press time before it lifts.
 */
fun tap(view: View, held: Boolean = false) {
    shadowOf(Looper.getMainLooper()).idle()
    // the user scrolls the control into view where it lies in a scrolled list or page
    view.requestRectangleOnScreen(android.graphics.Rect(0, 0, view.width, view.height), true)
    shadowOf(Looper.getMainLooper()).idle()
    val at = IntArray(2).also { view.getLocationOnScreen(it) }
    val window = view.rootView
    val name = runCatching { view.resources.getResourceEntryName(view.id) }.getOrElse { view.toString() }
    org.junit.Assert.assertTrue("$name is not on screen: ${at.toList()} ${view.width}x${view.height} in ${window.width}x${window.height}",
        view.isShown && view.width > 0 && view.height > 0 && at[0] >= 0 && at[1] >= 0 &&
            at[0] + view.width <= window.width && at[1] + view.height <= window.height)
    val inWindow = IntArray(2).also { view.getLocationInWindow(it) }
    val x = inWindow[0] + view.width / 2f
    val y = inWindow[1] + view.height / 2f
    val time = android.os.SystemClock.uptimeMillis()
    window.dispatchTouchEvent(android.view.MotionEvent.obtain(time, time, android.view.MotionEvent.ACTION_DOWN, x, y, 0))
    if (held) shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(android.view.ViewConfiguration.getLongPressTimeout() + 200L))
    val up = if (held) android.os.SystemClock.uptimeMillis() else time + 50
    window.dispatchTouchEvent(android.view.MotionEvent.obtain(time, up, android.view.MotionEvent.ACTION_UP, x, y, 0))
    shadowOf(Looper.getMainLooper()).idle()
}

/** Whether text in this colour reads against the dialog's ground (a contrast of at least 4.5). */
fun readsOn(dialog: android.app.Dialog, color: Int): Boolean {
    val ground = android.util.TypedValue().also { dialog.context.theme.resolveAttribute(android.R.attr.colorBackground, it, true) }.data
    return androidx.core.graphics.ColorUtils.calculateContrast(color, ground) >= 4.5
}

/**
 * Whether two pictures show the same outline, their colours left out: each drawn at its own size, cut to what it paints
 * and sampled 8x8. The test class runs with `@GraphicsMode(GraphicsMode.Mode.NATIVE)`, which draws the pixels (one
 * method in that mode would start a second sandbox, which cannot load the store's native library again).
 */
fun sameOutline(a: android.graphics.drawable.Drawable, b: android.graphics.drawable.Drawable): Boolean {
    fun outline(d: android.graphics.drawable.Drawable): List<Boolean> {
        val copy = d.constantState!!.newDrawable().mutate()
        val (w, h) = (copy.intrinsicWidth.takeIf { it > 0 } ?: 48) to (copy.intrinsicHeight.takeIf { it > 0 } ?: 48)
        val bitmap = android.graphics.Bitmap.createBitmap(w, h, android.graphics.Bitmap.Config.ARGB_8888)
        copy.setBounds(0, 0, w, h); copy.draw(android.graphics.Canvas(bitmap))
        val on = { x: Int, y: Int -> android.graphics.Color.alpha(bitmap.getPixel(x, y)) > 64 }
        val xs = (0 until w).filter { x -> (0 until h).any { on(x, it) } }
        val ys = (0 until h).filter { y -> (0 until w).any { on(it, y) } }
        return (0 until 64).map { on(xs.first() + (it % 8 * 2 + 1) * (xs.last() - xs.first()) / 16, ys.first() + (it / 8 * 2 + 1) * (ys.last() - ys.first()) / 16) }
    }
    return outline(a) == outline(b)
}

/** Helpers the tracking screens' tests share: menus, swipes and drags in lists, dialogs. */
object TrackScreens {

    /** An uncaught error would end the test JVM through the app's crash reporter: it fails the test instead. */
    class NoUncaught : org.junit.rules.ExternalResource() {
        private val seen = java.util.Collections.synchronizedList(ArrayList<Throwable>())
        override fun before() = Thread.setDefaultUncaughtExceptionHandler { _, e -> seen.add(e) }
        override fun after() { seen.firstOrNull()?.let { throw AssertionError("uncaught in the screen", it) } }
    }

    private fun views(view: View): List<View> =
        listOf(view) + ((view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

    /**
     * Opens a menu on a list row: the row may leave the window in a pass before the menu shows (then nothing shows),
     * so the tap is repeated until a new menu is on screen.
     */
    fun openMenu(activity: Activity, open: () -> Unit) {
        val before = shadowOf(activity.application).latestPopupWindow
        repeat(20) {
            open()
            shadowOf(Looper.getMainLooper()).idle()
            val now = shadowOf(activity.application).latestPopupWindow
            if (now != null && now !== before && now.isShowing) return
            Thread.sleep(20)
        }
    }

    /** Taps the entry with this label in the context menu (balloon) the screen showed last. */
    fun pickMenuEntry(activity: Activity, label: String) {
        shadowOf(Looper.getMainLooper()).idle()
        val popup = shadowOf(activity.application).latestPopupWindow
        check(popup?.isShowing == true) { "no menu shown" }
        val menu = popup!!.contentView
        views(menu).filterIsInstance<ActionMenuItem>().first { it.binding.listItemLabel.text.toString() == label }
            .binding.iconButton.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Gives the list a height of its own: the screen's layout gives it none here, and the window pass that follows a
     * hand-made layout would take the rows off the window before a menu on a row shows.
     */
    fun rowsKept(list: RecyclerView) = list.apply {
        layoutParams = layoutParams.apply { height = 3000 }
        repeat(150) {
            shadowOf(Looper.getMainLooper()).idle()
            if (childCount > 0 && getChildAt(0).isAttachedToWindow) return@apply
            Thread.sleep(20)
        }
        laidOut(this)
    }

    fun laidOut(list: RecyclerView) = list.apply {
        measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST))
        layout(0, 0, 1000, 4000)
    }

    /** Swipes row [position] away through the list's own ItemTouchHelper callback. */
    fun swipe(callback: Any?, list: RecyclerView, position: Int) {
        val holder = laidOut(list).findViewHolderForAdapterPosition(position)!!
        (callback as ItemTouchHelper.Callback).onSwiped(holder, ItemTouchHelper.LEFT)
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Drags row [from] onto row [to] through the list's own ItemTouchHelper callback. */
    fun drag(callback: Any?, list: RecyclerView, from: Int, to: Int) {
        laidOut(list)
        (callback as ItemTouchHelper.Callback).onMove(list, list.findViewHolderForAdapterPosition(from)!!, list.findViewHolderForAdapterPosition(to)!!)
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Presses a button of the alert dialog shown last. */
    fun answer(which: Int = DialogInterface.BUTTON_POSITIVE) {
        shadowOf(Looper.getMainLooper()).idle()
        when (val dialog = ShadowDialog.getLatestDialog()) {
            is androidx.appcompat.app.AlertDialog -> dialog.getButton(which).performClick()
            is android.app.AlertDialog -> dialog.getButton(which).performClick()
            else -> error("no alert dialog: $dialog")
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Taps the row titled [name] in a tree list (RecursiveView), as its dialog shows it. */
    fun pickTreeRow(tree: RecursiveView<*, *>, name: String) {
        val list = (tree.binding as CategoryPageBinding).recyclerList
        fun row() = (0 until list.childCount).map { list.getChildAt(it) }
            .firstOrNull { row -> views(row).any { (it as? android.widget.TextView)?.text?.toString() == name } }
        waitFor { row() != null }
        tap(row()!!.findViewById(R.id.titleText))
    }
}
