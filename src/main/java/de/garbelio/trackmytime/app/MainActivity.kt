package de.garbelio.trackmytime.app

import android.view.MenuItem
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import app.adapter.TrackingListAdapter
import app.databinding.ActivityMainBinding
import app.databinding.MainDrawerBinding4
import app.dialogs.TextInputDialog
import app.dialogs.TrackingItemListDialog
import com.fenmevik.firestart.storage.RealmStorage
import app.cleanup.ConfigStore
import app.cleanup.StorageCleaner
import de.garbelio.trackmytime.model.palette.PaletteRef
import de.garbelio.trackmytime.model.tracking.TrackingItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.cleanup.AppScope
import de.garbelio.trackmytime.R
import de.garbelio.trackmytime.model.tracking.StatusChangedListener
import de.garbelio.trackmytime.util.CrashReportUploader
import kotlinx.coroutines.launch

/**
 * The dashboard: the root tracking items with their timers. MainActivity_ wires its layout
 * (activity_main), options menu, clicks and the extras of the timer notification.
 */
open class MainActivity : BaseActivity<ActivityMainBinding>(R.layout.activity_main) {
        @JvmField var stopAll: Boolean? = null
        @JvmField var pauseAll: Boolean? = null
        @JvmField var resumeId: String? = null
        @JvmField var crashReportUploader: CrashReportUploader? = null
        @JvmField var mainBinding: ActivityMainBinding? = null
        @JvmField var hideItem: MenuItem? = null
        @JvmField var showHiddenItem: MenuItem? = null

        /** The roots as last loaded; setting them redraws the list. */
        var rootItems: List<TrackingItem> = emptyList()
            set(value) {
                field = value
                adapter?.setRootItems(value)
            }
        private val hiddenMarkers = ArrayList<String>()
        private var adapter: TrackingListAdapter? = null
        private var showHidden = false

        // A timer started or paused anywhere in the tree redraws the rows and the notification.
        private val statusListener = StatusChangedListener { item, originator ->
            launch {
                if (originator) SaveTrackingItem(item.getRoot())
                if (item.isCounting) SaveLastStartedUuid(item.getRoot())
                adapter?.markedUuid = ConfigStore.getString("lastStarted")
                adapter?.refreshMarks()
                updateNotification(true)
            }
        }

        /** A dialog may be shown: the screen is alive and its state not yet saved. */
        fun canShowDialog(): Boolean = isAlive() && !supportFragmentManager.isStateSaved

        fun getHiddenMarkers(): MutableList<String> = hiddenMarkers
        fun getAdapter(): TrackingListAdapter? = adapter
        fun getStatusListener(): StatusChangedListener? = statusListener

        /** Start-up maintenance on the loaded roots: unlinked rows go, the fail-safe copy is renewed. */
        suspend fun runStartupChecksFor(items: List<TrackingItem>) {
            if (items.isEmpty()) return
            StorageCleaner.runCleanup(this)
            showDialogCoroutine()
        }

        override fun getDrawerLayout() = mainBinding?.drawerLayout

        /** Called by MainActivity_ once the layout is bound, with mainBinding set. */
        fun initBinding() {
            val b = mainBinding ?: return
            if (adapter == null) adapter = TrackingListAdapter(this).also { a ->
                a.setFilterEnabled(!showHidden)
                a.setHeaderAdapter { _, item -> openItem(item as TrackingItem) }
            }
            b.recyclerView.layoutManager = LinearLayoutManager(this)
            b.recyclerView.adapter = adapter
            b.addButton.setOnClickListener { addItem() }
            b.addButton.setOnLongClickListener { addItemLong(); true }
        }

        override fun setupViews() {
            val b = mainBinding ?: return
            setupNavLists(b.navList.navDocList, b.navList.navColorList, b.navList.navMiscList)
            reload()
        }

        // A notification action reaches the running dashboard (singleTop) as a new intent.
        override fun onNewIntent(intent: android.content.Intent) {
            super.onNewIntent(intent)
            setIntent(intent)
        }

        override fun setIntent(newIntent: android.content.Intent?) {
            super.setIntent(newIntent)
            if (adapter != null) reload()
        }

        /** Loads the roots, then applies a notification action (stop all, pause all, resume one). */
        fun reload() {
            launch {
                val items = LoadItemsCoroutine()
                adapter?.setRootItems(items)
                val flat = items.flatMap { listOf(it) + it.getAllChildren() }
                when {
                    stopAll == true || pauseAll == true -> flat.filter { it.isCounting }.forEach { it.pause() }
                    resumeId != null -> TrackingItem.findById(resumeId!!, items)?.resume()
                    else -> null
                }?.let { _ ->
                    RealmStorage.storeAll(flat)
                    adapter?.refresh()
                }
                updateNotification(stopAll != true)
                launch { ShowHiddenItemsHintCoroutine() }
                stopAll = null
                pauseAll = null
                resumeId = null
            }
        }

        /** Asks for a name and adds a new root item at the end. */
        fun addItem() {
            val dialog = TextInputDialog()
            dialog.setListener { name -> if (!name.isNullOrBlank()) createItem(TrackingItem(name.trim())) }
            dialog.show(this, "")
        }

        /** Long press on add: a new root item from one of the templates. */
        fun addItemLong() {
            val dialog = TrackingItemListDialog()
            dialog.setOnItemSelected { template ->
                createItem(TrackingItem.copyAsTemplate(template, template.name ?: "", true))
            }
            // The list needs an action for a long-pressed row: the template opens for editing.
            dialog.setItemActionHandler { _, template -> openItem(template) }
            launch { loadTemplates(dialog, this@MainActivity) }
        }

        fun createItem(item: TrackingItem) {
            item.isRoot = true
            item.order = rootItems.size
            item.setOnStatusChangedListener(statusListener)
            rootItems = rootItems + item
            launch { SaveTrackingItem(item) }
        }

        /** Opens the item's sessions (SessionActivity, named so that this screen builds before it). */
        private fun openItem(item: TrackingItem) {
            startActivity(android.content.Intent().setClassName(this, "de.garbelio.trackmytime.app.SessionActivity")
                .putExtra("trackingItemId", item.uuid)
                .putExtra("titleText", item.name))
        }

        fun showHiddenItems() {
            showHidden = true
            adapter?.setFilterEnabled(false)
            showHiddenItem?.isVisible = false
            hideItem?.isVisible = true
        }

        fun hideItems() {
            showHidden = false
            adapter?.setFilterEnabled(true)
            showHiddenItem?.isVisible = true
            hideItem?.isVisible = false
        }

        /** Hides the palette dots of every row. */
        fun hidePalette() {
            adapter?.showPalette = false
            adapter?.refresh()
        }

        /** Lets the user pick the markers whose root items are hidden; the choice is kept. */
        fun hideSpecific() {
            val markers = rootItems.map { it.marker?.trim() ?: "" }.distinct().sorted()
            val checked = markers.map { hiddenMarkers.contains(it) }.toBooleanArray()
            androidx.appcompat.app.AlertDialog.Builder(this)
                .setMultiChoiceItems(markers.toTypedArray(), checked) { _, i, on -> checked[i] = on }
                .setPositiveButton(android.R.string.ok) { _, _ ->
                    hiddenMarkers.clear()
                    hiddenMarkers.addAll(markers.filterIndexed { i, _ -> checked[i] })
                    adapter?.filterMarkers = hiddenMarkers.toList()
                    adapter?.refresh()
                    launch { SaveHiddenMarkers(this@MainActivity)() }
                }
                .show()
        }

        // The hint, update and usage-hint views these act on are not part of activity_main, so
        // MainActivity_ finds none of them and wires none of these.
        fun hideHints() {}
        fun dismissUpdate() {}
        fun dismissUsageHints() {}
        fun toggleHintPopup() {}
        fun showUpdateNotice() {}
        // Likewise the ordering bar (moveUp, moveDown, pickParent, orderDone) and moreOptions.
        fun moveItemUp() {}
        fun moveItemDown() {}
        fun pickParent() {}
        fun finishOrdering() {}
        fun showMoreOptions() {}

        private suspend fun FinishTrackingItem(item: TrackingItem) {
            RealmStorage.delete(item)
        }

        private suspend fun SaveLastStartedUuid(item: TrackingItem) {
            // This stores only the item's uuid under "lastStarted", not the item itself.
            ConfigStore.saveValue("lastStarted", item.uuid)
        }

        // Shows the notification usage hint once while an item is counting
        private suspend fun CheckUsageHintState(item: TrackingItem) {
            var hintShown: String? = withContext(Dispatchers.IO) { ConfigStore.getString("notificationUsageHintShown") }
            // The flag is read as a string, so a missing value (null) counts the same as not yet
            // shown. The hint only appears while the item is counting.
            if (item.isCounting && hintShown != "true") {
                (binding as MainDrawerBinding4).statusLayout.visibility = View.VISIBLE
                // The flag is written in the background, so the hint becomes visible before the
                // write finishes and the UI does not wait on it.
                AppScope.runInBackground {
                    ConfigStore.setBoolean("notificationUsageHintShown", true)
                }
            }
        }

        private suspend fun RemoveTrackingItem(item: TrackingItem) {
            RealmStorage.store(item)
        }

        private suspend fun SaveTrackingItem(item: TrackingItem) {
            RealmStorage.store(item)
        }


        private suspend fun InvokeAction(action: () -> Unit) {
            action()
        }

        companion object {
            /** The palette refs the swatch picker sent last (its "save all tags" action). */
            var sentItems: List<PaletteRef> = emptyList()
                private set

            fun setItems(items: List<PaletteRef>) {
                sentItems = items
            }
        }
    }
