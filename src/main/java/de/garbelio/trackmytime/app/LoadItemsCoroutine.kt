/*
 * Loads the root tracking items from Realm storage, puts them in order, attaches the status
 * listener to every item in the tree, and fills the adapter with collapsed ids, the last-started
 * mark and the hidden markers before publishing the list to rootItems.
 */
package de.garbelio.trackmytime.app

import android.content.Context
import app.cleanup.ConfigStore
import app.cleanup.AppScope
import com.fenmevik.firestart.storage.RealmStorage
import de.garbelio.trackmytime.R
import de.garbelio.trackmytime.model.tracking.CollapsedTrackingItem
import de.garbelio.trackmytime.model.tracking.TrackingItem
import de.garbelio.trackmytime.storage.tracking.TrackingItemStorage
import kotlinx.coroutines.launch

suspend fun MainActivity.LoadItemsCoroutine(): List<TrackingItem> {
    val hiddenMarkers = getHiddenMarkers()
    // Markers from the config list are added to the activity's own hidden markers; a missing list
    // adds nothing.
    hiddenMarkers += ConfigStore.getList("hiddenMarkers") ?: emptyList()

    val prefs = getSharedPreferences(javaClass.simpleName, Context.MODE_PRIVATE)
    val ignoreHidden = prefs.getBoolean(getString(R.string.ignore_hidden), true)
    // With the ignore_hidden preference on, which is the default, the query carries the
    // SKIP_NESTED_IF_HIDDEN flag; with it off, no flags are set.
    val filter = RealmStorage.QueryFilter().setFlags(if(ignoreHidden) TrackingItemStorage.Flags.SKIP_NESTED_IF_HIDDEN.value else 0L)
    val loadedRoots: MutableList<TrackingItem> = RealmStorage.findAllWhere(TrackingItem::class, filter).toMutableList()
    // Only stopped items have their time recalculated; counting items keep their loaded values.
    loadedRoots.forEach { if(!it.isCounting) it.recalculateTime() }
    runStartupChecksFor(loadedRoots)
    val minByOrNull = loadedRoots.minByOrNull { it.order }
    // A smallest order of -1 causes a renumbering in load order, so three items get 0, 1 and 2,
    // which are saved in the background; otherwise the list is sorted ascending by order.
    if (minByOrNull?.order == -1) {
        loadedRoots.forEachIndexed { i, trackingItem ->
            trackingItem.order = i
        }
        AppScope.launch {
            RealmStorage.storeAll(loadedRoots)
        }
    } else if (loadedRoots.size > 1) {
        loadedRoots.sortWith(Comparator { o1, o2 -> o1.order.compareTo(o2.order) })
    }
    getStatusListener()?.let { listener ->
        var all = loadedRoots.toList()
        // Walks the tree level by level: each pass sets the listener on one level and gathers the
        // next level's children, stopping at a level with none.
        while(all.isNotEmpty()) {
            val children = ArrayList<TrackingItem>()
            all.forEach {
                children.addAll(it.children)
                it.setOnStatusChangedListener(listener)
            }
            all = children
        }
    }
    val loadedCollapsed = RealmStorage.findAll(CollapsedTrackingItem::class)
    // The collapsed ids are cleared first so that ids from an earlier load do not remain.
    getAdapter()?.collapsedUuids?.clear()
    getAdapter()?.collapsedUuids?.addAll(loadedCollapsed.map { it.uuid })
    getAdapter()?.markedUuid = ConfigStore.getString("lastStarted")
    getAdapter()?.filterMarkers = hiddenMarkers.toList()
    // rootItems is assigned via AppScope.post rather than directly on this coroutine, once the
    // adapter holds the hidden markers and collapsed items that its first drawing applies.
    AppScope.post {
        rootItems = loadedRoots
    }
    return loadedRoots
}
