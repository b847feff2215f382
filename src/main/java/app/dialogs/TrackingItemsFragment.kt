/*
 * Shows a dialog that lists tracking items as an indented tree, where the user can open a session,
 * add root items or children, collapse branches and delete entries. setItems or showWithItems
 * supply the root list, and onResume calls reloadItems, which flattens the roots and their
 * descendants into visibleItems with per-item depths, loads every stored item on the IO dispatcher
 * and builds the adapter. Each change to the tree calls flattenItems and then
 * notifyDataSetChanged, so visibleItems and itemDepths are rebuilt before the list redraws. A 200
 * ms ticker refreshes the timers in bound views and, at most about once a second, re-evaluates the
 * notification reminder.
 */
package app.dialogs

import listeners.ItemClickListener
import android.Manifest
import android.app.AlertDialog
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.util.Log
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.ItemTouchHelper
import app.adapter.CategoryListAdapter
import app.backup.ReminderNotifier
import app.cleanup.ThemeManager
import app.databinding.RecyclerBinding
import app.events.HeaderFooterRecyclerAdapter
import app.cleanup.AppScope
import app.gallery.ResettableSubject
import app.ui.ActivityProvider
import app.ui.ImageSwipeCallback
import app.ui.bind
import com.fenmevik.firestart.storage.RealmStorage
import com.karumi.dexter.Dexter
import com.karumi.dexter.listener.PermissionGrantedResponse
import com.karumi.dexter.listener.single.BasePermissionListener
import de.garbelio.trackmytime.R
import de.garbelio.trackmytime.app.SessionActivity
import de.garbelio.trackmytime.model.tracking.TrackingItem
import de.garbelio.trackmytime.model.tracking.Workload
import de.garbelio.trackmytime.view.items.TrackingItemView
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.concurrent.TimeUnit

/**
 * Editing depends on which callbacks are set: with onItemsChanged null, views are frozen and the
 * add button is hidden; with onItemDeleted null, no swipe helper is attached.
 */
class TrackingItemsFragment : BaseBindingDialog<RecyclerBinding>(R.layout.dlg_tracking_refs) {
    /**
     * Root list shared with the caller by reference, so removeItem and addItemIfNew change the
     * caller's list too; if it is null, reloadItems dismisses the dialog.
     */
    private var items: MutableList<TrackingItem>? = null
    var onItemsChanged: (() -> Unit)? = null
    var onItemDeleted: ((TrackingItem) -> Unit)? = null

    /**
     * Depth of each visible item from the last flattenItems: roots are 0 and each child is one
     * deeper than its parent; bindItemView reads a missing entry as 0.
     */
    private var itemDepths: HashMap<TrackingItem, Int>? = null
    /**
     * Toggled by toggleCollapse. appendChildren lists an item's children only when its uuid is in
     * this set, unless it is told to include collapsed items.
     */
    val collapsedUuids = HashSet<String>()
    /**
     * When set, these become the root items of the tree picker opened by showAddItemDialog.
     */
    var extraItems: List<TrackingItem>? = null
    /**
     * Kept so a later reload points the existing swipe callback at the new adapter instead of
     * attaching a second ItemTouchHelper.
     */
    private var itemTouchHelper: ImageSwipeCallback? = null

    /**
     * Backing list of the adapter; flattenItems clears and refills this same instance, so the
     * adapter keeps a valid reference.
     */
    private val visibleItems = ArrayList<TrackingItem>()

    /**
     * Emits every 200 ms; every subscriber gets its own independent timer.
     */
    private val repeatTicker =
        Observable.interval(200L, TimeUnit.MILLISECONDS).repeat()
    var expandable = true
    var lastUpdateTime = System.currentTimeMillis()
    val disposable = ResettableSubject()
    /**
     * Limits the runtime notification permission request to one per fragment instance.
     */
    private var permissionRequested = false

    override fun onResume() {
        super.onResume()
        reloadItems()
    }

    override fun onPause() {
        super.onPause()
        disposable.reset()
    }

    fun setItems(items: MutableList<TrackingItem>) {
        this.items = items
        reloadItems()
    }

    /**
     * Items are set before showing so that the onResume reload finds them.
     */
    fun showWithItems(context: AppCompatActivity, items: MutableList<TrackingItem>) {
        this.items = items
        show(context.supportFragmentManager, TrackingItemsFragment::class.java.name)
    }

    private fun reloadItems() {
        val items = this@TrackingItemsFragment.items
        if (items == null) {
            Log.e(
                TrackingItemsFragment::class.java.name,
                "No confirmation listener set or no data available"
            )
            dismiss()
            return
        } else flattenItems()

        val items2 = ArrayList<TrackingItem>()
        launch {
            val allItems = withContext(Dispatchers.IO) {
                RealmStorage.instance.findAll(TrackingItem::class)
            }
            disposable.reset()
            // periodically refresh the timer reminder until the subject is reset
            repeatTicker
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .takeUntil(disposable)
                .bind(
                    binding.emptyText,
                    action = { refreshIfStale(allItems, it) })
            // Holds every stored item, not just the roots; bindItemView hands it to deleteItem, so
            // reminder checks see every stored item.
            items2.addAll(allItems)
            // prepare adapter
            val adapter = CategoryListAdapter(visibleItems, this@TrackingItemsFragment::createItemView)
            adapter.setBindAction { view, item -> bindItemView(items2, view as TrackingItemView, item as TrackingItem) }
            adapter.setOnItemClickListener { confirmDelete(adapter, it) }
            adapter.setSelectionListener { removeItem(it as TrackingItem) }

            binding.titleText.visibility =
                if (this@TrackingItemsFragment.items.isNullOrEmpty()) View.VISIBLE else View.GONE
            binding.recyclerView.adapter = adapter
            // Swipe handling exists only when a delete callback is set; a reload reuses the
            // earlier callback.
            if (onItemDeleted != null) {
                itemTouchHelper?.run { setAdapter(adapter) } ?: ImageSwipeCallback(adapter).also {
                    ItemTouchHelper(it).attachToRecyclerView(binding.recyclerView)
                    itemTouchHelper = it
                }
            }

            // INVISIBLE hides the add button but keeps its layout space.
            binding.button.visibility = if (onItemsChanged == null) View.INVISIBLE else View.VISIBLE
            binding.button.setOnClickListener { showAddItemDialog() }
        }
    }

    private fun bindItemView(
        items: ArrayList<TrackingItem>,
        view: TrackingItemView,
        item: TrackingItem,
    ) {
        if (onItemsChanged == null)
            view.freeze()
        // Only root items from the items list show their path; descendants do not.
        view.showPath = this@TrackingItemsFragment.items?.contains(item) == true
        val depth = itemDepths?.get(item) ?: 0
        view.depth = depth
        view.showPalette = true
        view.expandable = expandable
        if (onItemsChanged != null)
            view.onTimersChanged = ItemClickListener { _, item -> deleteItem(items, item) }
        view.setOnClickListener(this::openSession)
        // Each bound view subscribes to its own ticker; refreshView skips the update while the
        // fragment is not resumed.
        repeatTicker
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .bind(
                view,
                action = { refreshView(view) })

        if (onItemsChanged != null)
            view.onAddClicked = ItemClickListener(this@TrackingItemsFragment::showAddChildDialog)
        view.onCollapseExpandClick = ItemClickListener(this@TrackingItemsFragment::toggleCollapse)
    }

    /**
     * Stores the item on AppScope, off the main thread, then re-evaluates the timer reminder
     * against the given list.
     */
    private fun deleteItem(items: ArrayList<TrackingItem>, item: TrackingItem) {
        AppScope.launch { RealmStorage.instance.store(item) }
        requestNotificationPermission(items)
    }

    /**
     * The session screen receives the item's uuid and name as extras.
     */
    private fun openSession(view: View, item: TrackingItem) = startActivity(
        Intent(
            ActivityProvider.get(this),
            SessionActivity::class.java
        ).apply {
            putExtra("trackingItemId", item.uuid)
            putExtra("titleText", item.name)
        }
    )

    private fun refreshView(view: TrackingItemView) {
        if (isResumed)
            view.updateCounting()
    }

    /**
     * The tick value is ignored. Example: with ticks every 200 ms, a difference of exactly 1000 is
     * not greater than 1000, so the check fires at 1200 ms and then about every sixth tick.
     */
    private fun refreshIfStale(items: List<TrackingItem>, tick: Long) {
        if (System.currentTimeMillis() - lastUpdateTime > 1000) {
            requestNotificationPermission(items)
            lastUpdateTime = System.currentTimeMillis()
        }
    }

    private fun showAddChildDialog(view: View, item: TrackingItem) {
        val addDialog = AddItemDialog()
        addDialog.setOnAddListener { onChildCreated(addDialog, item, it as AddItemDialog.NamedTimestamp) }
        addDialog.show(ActivityProvider.get(this), "")
    }

    private fun onChildCreated(
        addDialog: AddItemDialog,
        item: TrackingItem,
        nameAndEstimationGoal: AddItemDialog.NamedTimestamp,
    ) {
        // A timestamp of zero or less leaves the new item without a workload estimation.
        val newItem = TrackingItem(nameAndEstimationGoal.name)
        if (nameAndEstimationGoal.timestamp > 0)
            newItem.workload = Workload().apply { estimation = nameAndEstimationGoal.timestamp }
        // With the dialog's options expanded, the child is appended at the end; otherwise it is
        // inserted first.
        if (addDialog.isOptionsExpanded())
            item.children.add(newItem)
        else
            item.children.add(0, newItem)
        AppScope.launch { RealmStorage.instance.store(item) }

        // Putting the parent's uuid in the set makes appendChildren list its children, so the new
        // child shows up.
        if (item.uuid !in collapsedUuids) collapsedUuids.add(item.uuid)
        flattenItems()
        binding.recyclerView.adapter?.notifyDataSetChanged()
        onItemsChanged?.invoke()
    }

    /**
     * Three paths: below API 33 no runtime permission is needed; if permission is already granted,
     * the reminder is set directly; otherwise it is requested once. Each path sets the reminder
     * from whether any item in the list is counting, and runs the block handed back by
     * ReminderNotifier inside AppScope.launch.
     */
    private fun requestNotificationPermission(items: List<TrackingItem>) {
        val activity = activity ?: ActivityProvider.get(this)
        if (Build.VERSION.SDK_INT < 33) {
            ReminderNotifier(activity).setTimerReminder(items.any { it.isCounting }) {
                AppScope.launch { it() }
            }
            return
        }

        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.POST_NOTIFICATIONS)
            == PackageManager.PERMISSION_GRANTED
        ) {
            ReminderNotifier(activity).setTimerReminder(items.any { it.isCounting }) {
                AppScope.launch { it() }
            }
            return
        }

        // If the user denies the request, later calls do nothing here because the flag stays true,
        // and no reminder is set.
        if (!permissionRequested) {
            permissionRequested = true
            Dexter.withContext(activity)
                .withPermission(Manifest.permission.POST_NOTIFICATIONS)
                .withListener(object : BasePermissionListener() {
                    override fun onPermissionGranted(response: PermissionGrantedResponse) {
                        ReminderNotifier(activity).setTimerReminder(items.any { it.isCounting }) {
                            AppScope.launch { it() }
                        }
                    }
                })
                .check()
        }
    }

    private fun toggleCollapse(view: View, item: TrackingItem) {
        // remove returns false when the uuid is absent, so this call flips the uuid's membership
        // in the set.
        if (!collapsedUuids.remove(item.uuid))
            collapsedUuids.add(item.uuid)
        flattenItems()
        binding.recyclerView.adapter?.notifyDataSetChanged()
    }

    private fun confirmDelete(adapter: CategoryListAdapter, it: HeaderFooterRecyclerAdapter.ClickEvent) {
        val items = items
        // Only root items, or any item when there is no root list, can be deleted; clicks on
        // descendants get an explanatory dialog instead. Every button calls notifyDataSetChanged
        // so the rows redraw.
        if (items == null || it.item in items)
            AlertDialog.Builder(ActivityProvider.get(this), ThemeManager.dialogTheme)
                .setMessage(R.string.deleteItemConfirmation)
                .setCancelable(false)
                .setPositiveButton(R.string.yes) { di, _ ->
                    it.perform()
                    // Flattens again after the delete action so visibleItems matches the tree
                    // before the redraw.
                    flattenItems()
                    adapter.notifyDataSetChanged()
                    di.dismiss()
                }
                .setNegativeButton(R.string.no) { dialog, _ ->
                    adapter.notifyDataSetChanged()
                    dialog.dismiss()
                }
                .create()
                .show()
        else
            AlertDialog.Builder(ActivityProvider.get(this), ThemeManager.dialogTheme)
                .setMessage(R.string.pathElementCannotBeChanged)
                .setCancelable(false)
                .setPositiveButton(R.string.ok) { dialog, _ ->
                    adapter.notifyDataSetChanged()
                    dialog.dismiss()
                }
                .create()
                .show()
    }

    private fun removeItem(it: TrackingItem) {
        // Removes only the root entry and updates the empty title; visibleItems is left unchanged
        // here.
        items?.remove(it)
        binding.titleText.visibility =
            if (this.items.isNullOrEmpty()) View.VISIBLE else View.GONE
        onItemDeleted?.invoke(it)
    }

    private fun createItemView(): TrackingItemView = TrackingItemView(ActivityProvider.get(this))

    fun showAddItemDialog() {
        val runTaskDialog = RunTaskDialog()
        runTaskDialog.showOwnedTask(ActivityProvider.get(this))
        launch {
            // load all items together with their children
            val allItems = withContext(Dispatchers.IO) {
                RealmStorage.instance
                    .findAll(TrackingItem::class)
                    .sortedBy(TrackingItem::order)
                    .flatMapTo(ArrayList()) {
                        // In the picker, each stored item is followed by all of its descendants
                        // regardless of collapse state; the depth map here is thrown away.
                        ArrayList<TrackingItem>().apply {
                            add(it)
                            appendChildren(it, this, HashMap(), 1, true)
                        }
                    }
            }

            val treeView = TrackingItemTreeFragment()
            extraItems?.let { treeView.setRootItems(it) }
            treeView.setClickHandler { addItemIfNew(treeView, it) }
            treeView.setItems(ActivityProvider.get(this@TrackingItemsFragment), allItems)
            // The progress dialog closes only once the picker has its items.
            runTaskDialog.dismiss()
        }
    }

    private fun addItemIfNew(treeView: TrackingItemTreeFragment, it: TrackingItem) {
        // Picking an item that is already a root just closes the picker, so no duplicates are
        // added.
        if (items?.contains(it) == true) {
            treeView.dismiss()
        } else {
            binding.titleText.visibility = View.GONE
            items?.add(it)
            flattenItems()
            binding.recyclerView.adapter?.notifyDataSetChanged()
            onItemsChanged?.invoke()
            treeView.dismiss()
        }
    }

    /**
     * Builds a depth-first pre-order list of the tree. Example: roots A (child B, which has child
     * C) and D, with A and B in collapsedUuids, give A0, B1, C2, D0. With expandable false, only
     * the roots are listed.
     */
    private fun flattenItems() {
        val items = ArrayList<TrackingItem>();
        val itemDepths = HashMap<TrackingItem, Int>();
        this@TrackingItemsFragment.items?.forEach {
            itemDepths[it] = 0
            items.add(it)
            if (expandable) appendChildren(it, items, itemDepths, 1, false)
        }

        visibleItems.clear()
        visibleItems.addAll(items)
        this.itemDepths = itemDepths
    }

    private fun appendChildren(
        item: TrackingItem,
        items: ArrayList<TrackingItem>,
        itemDepths: HashMap<TrackingItem, Int>?,
        level: Int,
        includeCollapsed: Boolean,
    ) {
        // Children are appended when there is no depth map, when the item's uuid is in
        // collapsedUuids, or when includeCollapsed is true; each child is recorded at the current
        // level before its own children, which get level + 1.
        if (itemDepths == null || !isExpanded(item) || includeCollapsed)
            for (child in item.children) {
                items.add(child)
                itemDepths?.put(child, level)
                appendChildren(child, items, itemDepths, level + 1, includeCollapsed)
            }
    }

    /**
     * True when the uuid is absent from collapsedUuids.
     */
    private fun isExpanded(item: TrackingItem) = item.uuid !in collapsedUuids
}
