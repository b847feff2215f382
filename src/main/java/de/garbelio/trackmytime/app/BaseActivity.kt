package de.garbelio.trackmytime.app

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.annotation.LayoutRes
import androidx.annotation.MenuRes
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.databinding.ViewDataBinding
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.cleanup.ConfigStore
import com.fenmevik.firestart.storage.RealmStorage
import de.garbelio.trackmytime.R
import de.garbelio.trackmytime.model.tracking.TrackingItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Base of every screen: inflates layoutResId into binding (LocalizedActivity), runs the template
 * hooks in order (readIntentExtras before inflation; initDrawerHost, setupDrawer, setupNavigation,
 * initViews, setupViews, onSetupComplete after it; then loadInitialData, loadFromStorage, loadData),
 * fills the drawer's three navigation lists, shows a loading overlay, and keeps the running-timer
 * notification.
 */
abstract class BaseActivity<B : ViewDataBinding>(@LayoutRes layoutResId: Int) :
    LocalizedActivity<B>(layoutResId), CoroutineScope by MainScope() {

    private var loadingView: FrameLayout? = null
    private val dialogBinders = HashMap<Class<*>, (Any) -> Unit>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initDrawerHost()
        if (!isDrawerEnabled) getDrawerLayout()?.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
        setupDrawer()
        setupNavigation()
        initViews()
        setupViews()
        onSetupComplete()
        loadInitialData()
        loadFromStorage()
        loadData()
    }

    /** Back in view after another screen: the screen shows what changed meanwhile. */
    override fun onRestart() {
        super.onRestart()
        refresh()
    }

    override fun onContentPrepare() {
        readIntentExtras()
    }

    override fun onDestroy() {
        super.onDestroy()
        cancel()
    }

    /** False keeps the drawer closed: a screen that is reached from outside, not from the drawer. */
    open val isDrawerEnabled: Boolean = true

    open fun readIntentExtras() {}
    open fun initDrawerHost() {}
    open fun setupDrawer() {}
    open fun setupNavigation() {}
    open fun initViews() {}
    open fun setupViews() {}
    /** After the views: listeners and observers. */
    open fun onSetupComplete() {}
    open fun loadInitialData() {}
    open fun loadFromStorage() {}
    open fun loadData() {}
    open fun refresh() {}
    open fun onDataChanged() {}
    open fun onDataLoaded() {
        hideLoading()
    }

    /** The binding as the type the caller names. */
    @Suppress("UNCHECKED_CAST")
    fun <T : ViewDataBinding> binding(): T = binding as T

    /** The drawer that holds the navigation lists; null for screens without one. */
    open fun getDrawerLayout(): DrawerLayout? = null

    /**
     * Fills the three lists of the navigation drawer (nav_list) with the entries of
     * DrawerMenuAdapter: DOCUMENTATION, COLORS and MISC.
     */
    fun setupNavLists(docList: RecyclerView, colorList: RecyclerView, miscList: RecyclerView) {
        val drawer = getDrawerLayout() ?: return
        listOf(docList to "DOCUMENTATION", colorList to "COLORS", miscList to "MISC").forEach { (list, type) ->
            list.layoutManager = LinearLayoutManager(this)
            list.adapter = drawerMenuAdapter(type, drawer)
        }
    }

    /**
     * DrawerMenuAdapter names every screen, so it is looked up by name: this base class of those
     * screens then compiles before all of them do.
     */
    private fun drawerMenuAdapter(type: String, drawer: DrawerLayout): RecyclerView.Adapter<*>? = try {
        val adapterClass = Class.forName("app.adapter.DrawerMenuAdapter")
        val typeClass = Class.forName("app.adapter.DrawerMenuAdapter\$MenuType")
        val menuType = typeClass.enumConstants.first { (it as Enum<*>).name == type }
        adapterClass.getConstructor(Context::class.java, typeClass, DrawerLayout::class.java)
            .newInstance(this, menuType, drawer) as RecyclerView.Adapter<*>
    } catch (e: ReflectiveOperationException) {
        null
    }

    fun isAlive(): Boolean = !isFinishing && !isDestroyed

    /** Whether the screen is in front of the user (resumed). */
    fun isVisibleToUser(): Boolean = lifecycle.currentState.isAtLeast(androidx.lifecycle.Lifecycle.State.RESUMED)

    /** Redraws the drawer's navigation lists; dataChanged after the data behind them changed. */
    fun refreshNavigation(dataChanged: Boolean) {
        val drawer = getDrawerLayout() ?: return
        val lists = ArrayList<RecyclerView>()
        fun collect(view: android.view.View) {
            if (view is RecyclerView) lists.add(view)
            else if (view is ViewGroup) for (i in 0 until view.childCount) collect(view.getChildAt(i))
        }
        collect(drawer)
        lists.forEach { if (dataChanged) it.adapter?.notifyDataSetChanged() else it.invalidate() }
    }

    /** Covers the screen with a spinner; a blocking overlay also takes every touch. */
    fun showLoading(cancellable: Boolean = false, blocking: Boolean = false) {
        val content = findViewById<ViewGroup>(android.R.id.content) ?: return
        val overlay = loadingView ?: FrameLayout(this).also { frame ->
            frame.addView(ProgressBar(this), FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER))
            loadingView = frame
        }
        if (cancellable) overlay.setOnClickListener { hideLoading() } else overlay.setOnClickListener(null)
        overlay.isClickable = blocking || cancellable // after the listener, whose setting makes the overlay clickable
        if (overlay.parent == null) {
            content.addView(overlay, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        }
    }

    fun hideLoading() {
        val overlay = loadingView ?: return
        (overlay.parent as? ViewGroup)?.removeView(overlay)
    }

    fun showProgress(indeterminate: Boolean = true, inputLocked: Boolean = false) =
        showLoading(!inputLocked && !indeterminate, inputLocked)

    fun hideProgress() = hideLoading()

    /** Inflates menuRes as the options menu from now on. */
    fun showMenu(@MenuRes menuRes: Int) {
        menuResId = menuRes
        invalidateOptionsMenu()
    }

    fun setOptionsMenu(@MenuRes menuRes: Int) = showMenu(menuRes)

    /**
     * Hands every dialog of this class that is already shown (restored after a recreation) to
     * binder; dialogs shown later are set up by whoever shows them.
     */
    @Suppress("UNCHECKED_CAST")
    fun <T : Any> registerDialog(dialogClass: Class<T>, binder: (T) -> Unit) {
        dialogBinders[dialogClass] = binder as (Any) -> Unit
        supportFragmentManager.fragments.forEach { bindDialog(it) }
    }

    /** Calls onShown with the dialog of this class that is showing, if one is. */
    fun <T : Any> showDialogOfClass(dialogClass: Class<T>, onShown: ((T) -> Unit)? = null) {
        supportFragmentManager.fragments.firstOrNull { dialogClass.isInstance(it) }?.let {
            onShown?.invoke(dialogClass.cast(it)!!)
        }
    }

    private fun bindDialog(fragment: Fragment) {
        dialogBinders.entries.firstOrNull { it.key.isInstance(fragment) }?.value?.invoke(fragment)
    }

    /**
     * The running-timer notification: while an item counts it shows that item with the actions
     * pause all and stop all; once nothing counts it offers to resume the item started last.
     * With show false, or with no item to show, the notification goes.
     */
    fun updateNotification(show: Boolean) {
        val manager = NotificationManagerCompat.from(this)
        if (!show) {
            manager.cancel(TIMER_NOTIFICATION_ID)
            return
        }
        launch {
            val counting: TrackingItem?
            val resumable: TrackingItem?
            withContext(Dispatchers.IO) {
                val all = RealmStorage.findAll(TrackingItem::class)
                counting = all.firstOrNull { it.isCounting && it.children.none { c -> c.isCounting } }
                    ?: all.firstOrNull { it.isCounting }
                val lastStarted = ConfigStore.getString("lastStarted")
                resumable = if (counting == null) all.firstOrNull { it.uuid == lastStarted } else null
            }
            val item = counting ?: resumable
            if (item == null || !isAlive()) {
                manager.cancel(TIMER_NOTIFICATION_ID)
                return@launch
            }
            if (Build.VERSION.SDK_INT >= 26) {
                getSystemService(NotificationManager::class.java).createNotificationChannel(
                    NotificationChannel(TIMER_CHANNEL_ID, getString(R.string.app_name), NotificationManager.IMPORTANCE_LOW))
            }
            val builder = NotificationCompat.Builder(this@BaseActivity, TIMER_CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_dashboard)
                .setContentTitle(item.name)
                .setOngoing(counting != null)
                .setOnlyAlertOnce(true)
                .setContentIntent(mainIntent(0, null))
            if (counting != null) {
                builder.setUsesChronometer(true)
                    .setWhen(System.currentTimeMillis() - counting.getTimeInMs())
                    .addAction(0, "Pause all", mainIntent(1, "pauseAll"))
                    .addAction(0, "Stop all", mainIntent(2, "stopAll"))
            } else {
                builder.addAction(0, "Resume", mainIntent(3, "resumeId", item.uuid))
            }
            try {
                manager.notify(TIMER_NOTIFICATION_ID, builder.build())
            } catch (e: SecurityException) {
                // POST_NOTIFICATIONS not granted: nothing is shown
            }
        }
    }

    private fun mainIntent(requestCode: Int, extra: String?, uuid: String? = null): PendingIntent {
        // The launcher activity (the dashboard) reads these extras.
        val intent = (packageManager.getLaunchIntentForPackage(packageName) ?: Intent())
            .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
        when (extra) {
            "resumeId" -> intent.putExtra(extra, uuid)
            null -> {}
            else -> intent.putExtra(extra, true)
        }
        return PendingIntent.getActivity(this, requestCode, intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
    }

    companion object {
        private const val TIMER_CHANNEL_ID = "timer"
        private const val TIMER_NOTIFICATION_ID = 1

        /** An exception as text for a report: its stack trace with the causes. */
        fun formatError(e: Throwable): String = android.util.Log.getStackTraceString(e)

        fun describe(e: Throwable): String = formatError(e)
    }
}
