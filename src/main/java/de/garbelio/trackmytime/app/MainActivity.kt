package de.garbelio.trackmytime.app

import android.view.MenuItem
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import app.adapter.TrackingListAdapter
import app.databinding.ActivityMainBinding
import de.garbelio.trackmytime.web.response.VersionResponse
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
import app.sync.ProjectSyncer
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
        // The item the ordering bar (moveUp, moveDown, pickParent, orderDone) acts on.
        private var selectedItem: TrackingItem? = null

        // A timer started or paused anywhere in the tree redraws the rows and the notification;
        // the items that "Stop all" pauses leave the notification away.
        private val statusListener = StatusChangedListener { item, originator ->
            val showNotification = stopAll != true
            launch {
                if (originator) SaveTrackingItem(item.getRoot())
                if (item.isCounting) SaveLastStartedUuid(item.getRoot())
                CheckUsageHintState(item)
                adapter?.markedUuid = ConfigStore.getString("lastStarted")
                adapter?.refreshMarks()
                updateNotification(showNotification)
                ServiceCallbackCoroutine(this@MainActivity)()
            }
        }

        // The paired watch gets the last started project (app.sync, through the Wearable API).
        private val syncer by lazy { ProjectSyncer(this) }
        fun getService(): ProjectSyncer = syncer

        fun syncProject() {
            val item = rootItems.firstOrNull { it.uuid == adapter?.markedUuid } ?: return
            launch { SendProjectInfoCoroutine(this@MainActivity, item)() }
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
                a.setFooterAdapter { _, item -> selectItem(item as TrackingItem) }
            }
            b.recyclerView.layoutManager = LinearLayoutManager(this)
            b.recyclerView.adapter = adapter
            b.addButton.setOnClickListener { addItem() }
            b.addButton.setOnLongClickListener { addItemLong(); true }
            // Collections' header buttons of this shared layout have no job on the dashboard
            listOf(b.expandCollectionsArea, b.moreButton, b.collapseItemsButton).forEach { it.visibility = View.GONE }
        }

        override fun setupViews() {
            val b = mainBinding ?: return
            setupNavLists(b.navList.navDocList, b.navList.navColorList, b.navList.navMiscList)
            launch { if (VersionHintCoroutine() < 842) showView(R.id.hintsLayout, true) }
            checkVersion()
        }

        private fun showView(id: Int, visible: Boolean) {
            findViewById<View>(id)?.visibility = if (visible) View.VISIBLE else View.GONE
        }

        /** Asks the server for its version at most once a day: an update notice, then the news. */
        private fun checkVersion() {
            launch {
                if (System.currentTimeMillis() - ReadUpdateTimeCoroutine() < android.text.format.DateUtils.DAY_IN_MILLIS) return@launch
                val version = try { withContext(Dispatchers.IO) { ApiLevelCoroutine() } } catch (e: Exception) { return@launch }
                SaveUpdateTimeCoroutine()
                onVersion(version)
            }
        }

        /** The update notice shows once per newer version; the news entries follow. */
        suspend fun onVersion(version: VersionResponse) {
            if (version.version > 842 && UpdateHintCoroutine(version) < version.version) showView(R.id.updateLayout, true)
            showNewsDialog(version.news ?: emptyList())
        }

        /** Hides the loading overlay and redraws the rows. */
        fun refreshView() {
            hideLoading()
            adapter?.refresh()
        }

        // A notification action reaches the running dashboard (singleTop) as a new intent, which
        // Android follows with onResume.
        override fun onNewIntent(intent: android.content.Intent) {
            super.onNewIntent(intent)
            setIntent(intent)
        }

        // Each time the dashboard comes to the front (first start, back from another screen, a
        // notification action) it shows the stored state.
        override fun onResume() {
            super.onResume()
            reload()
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
                .setMultiChoiceItems(markers.map { it.ifEmpty { getString(R.string.dash_no_marker) } }.toTypedArray(), checked) { _, i, on -> checked[i] = on }
                .setPositiveButton(android.R.string.ok) { _, _ ->
                    hiddenMarkers.clear()
                    hiddenMarkers.addAll(markers.filterIndexed { i, _ -> checked[i] })
                    adapter?.filterMarkers = hiddenMarkers.toList()
                    adapter?.refresh()
                    launch { SaveHiddenMarkers(this@MainActivity)() }
                }
                .show()
        }

        fun hideHints() = showView(R.id.hintsLayout, false)
        fun dismissUpdate() = showView(R.id.updateLayout, false)
        fun dismissUsageHints() = showView(R.id.usageHintsLayout, false)

        fun toggleHintPopup() {
            val hints = findViewById<View>(R.id.hintsLayout) ?: return
            showView(R.id.hintsLayout, hints.visibility != View.VISIBLE)
        }

        fun showUpdateNotice() {
            androidx.appcompat.app.AlertDialog.Builder(this, app.cleanup.ThemeManager.dialogTheme)
                .setMessage(R.string.newVersionAvailable)
                .setPositiveButton(android.R.string.ok) { _, _ -> dismissUpdate() }
                .show()
        }

        /** A long-pressed row is the item the ordering bar acts on. */
        fun selectItem(item: TrackingItem) {
            selectedItem = item
            showView(R.id.orderBar, true)
        }

        fun getSelectedItem(): TrackingItem? = selectedItem

        fun clearSelection() {
            selectedItem = null
            showView(R.id.orderBar, false)
        }

        fun moveItemUp() = moveSelected(-1)
        fun moveItemDown() = moveSelected(1)

        // A child moves among its siblings (skipping hidden ones unless shown), a root among the
        // roots by its stored order.
        private fun moveSelected(offset: Int) {
            val item = selectedItem ?: return
            val parent = item.parent
            if (parent != null) {
                parent.moveChild(item, offset, !showHidden)
            } else {
                val index = rootItems.indexOf(item) + offset
                if (index < 0 || index >= rootItems.size) return
                rootItems = (rootItems - item).toMutableList().apply { add(index, item) }
                rootItems.forEachIndexed { i, root -> root.order = i }
            }
            adapter?.refresh()
            launch { RealmStorage.storeAll(if (parent != null) listOf(item.getRoot()) else rootItems) }
        }

        /** Offers every item outside the selected one's subtree as its new parent, the top level first. */
        fun pickParent() {
            val item = selectedItem ?: return
            val topLevel = TrackingItem(getString(R.string.dash_top_level))
            val picker = app.dialogs.TrackingItemTreeFragment()
            picker.setClickHandler { picked ->
                picker.dismiss()
                moveToParent(item, if (picked === topLevel) null else TrackingItem.findById(picked.uuid, rootItems) ?: return@setClickHandler)
            }
            launch { reloadTrackingListCoroutine(mutableListOf(item), topLevel, picker) }
        }

        private fun moveToParent(item: TrackingItem, newParent: TrackingItem?) {
            val oldRoot = item.getRoot()
            if (item.parent != null) item.parent!!.children.remove(item) else rootItems = rootItems - item
            item.isRoot = newParent == null
            if (newParent == null) rootItems = rootItems + item else newParent.children.add(item)
            rootItems.forEachIndexed { i, root -> root.order = i }
            oldRoot.recalculateTime()
            item.getRoot().recalculateTime()
            adapter?.refresh()
            launch { RealmStorage.storeAll((rootItems + item).distinct()) }
        }

        fun finishOrdering() = clearSelection()

        // The theme's action bar (WindowDecorActionBar) leaves openOptionsMenu() unhandled: the header's overflow shows the entries.
        fun showMoreOptions() { findViewById<androidx.appcompat.widget.Toolbar>(androidx.appcompat.R.id.action_bar)?.showOverflowMenu() }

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
                showView(R.id.usageHintsLayout, true)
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
