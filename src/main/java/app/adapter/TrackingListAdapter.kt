/*
 * Keeps a tree of tracking items, made of roots with nested children, and shows it to a
 * RecyclerView as a flat list of visible rows, each with an indent depth. Changes to roots,
 * filters or collapse state go through refresh, which rebuilds the visible list and depth map and
 * then notifies the whole data set, so positions used in binding and removal index the latest
 * rebuild. Collapse state is a set of uuids kept in memory and mirrored to Realm storage in the
 * background. Item views are built ahead of time on the main coroutine scope, and weak references
 * to handed-out views let marks and counters update without a rebind.
 */
package app.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import app.events.HeaderFooterRecyclerAdapter
import app.events.ItemViewHolder
import app.cleanup.AppScope
import com.fenmevik.firestart.storage.RealmStorage
import de.garbelio.trackmytime.R
import de.garbelio.trackmytime.model.tracking.CollapsedTrackingItem
import de.garbelio.trackmytime.model.tracking.TrackingItem
import de.garbelio.trackmytime.view.items.TrackingItemView
import java.lang.ref.WeakReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import util.dispatchItemClick
import listeners.AnyItemClickListener as ItemClickListener
import io.reactivex.rxjava3.core.Observable

class TrackingListAdapter(private val context: Context) : HeaderFooterRecyclerAdapter(), CoroutineScope by MainScope() {
    val rootItems = ArrayList<TrackingItem>()
    /**
     * Rows in display order: each root followed depth-first by its descendants, unless flat mode
     * or collapse cuts them off; rebuildVisible replaces it wholesale.
     */
    private var visibleItems: MutableList<TrackingItem> = mutableListOf()
    /**
     * Weak so views the RecyclerView drops can be collected; cleared entries are pruned each time
     * a view is created.
     */
    private val boundViews = HashSet<WeakReference<TrackingItemView>>()
    private val recycledViews = ArrayList<TrackingItemView>()
    private var flatList = false
    /**
     * Indent level per visible item, 0 for roots; bindItem falls back to 0 for items missing from
     * the map.
     */
    private var depths = HashMap<TrackingItem, Int>()
    private var filterHidden = false
    var showPalette = true
    var showDate = false
    var showPreview = false
    val collapsedUuids = HashSet<String>()

    var markedUuid: String? = null
    /**
     * With filtering on, a root whose trimmed marker is in this list is skipped; a null marker is
     * compared as the empty string.
     */
    var filterMarkers: List<String?>? = null

    var onItemClicked: ItemClickListener? = null
    private fun onItemClickDispatch(v: View, item: TrackingItem) {
        headerAdapter?.let { dispatchItemClick(it, v, item) }
    }

    var onItemDrag: ItemClickListener? = null
    var onPreviewClicked: ItemClickListener? = null
    var timer: Observable<Long>? = null

    /**
     * Acts only on items with children in tree mode. The uuid set changes at once and refresh
     * redraws immediately, while the storage write runs later on AppScope.
     */
    private fun onCollapseExpandClickDispatch(model: TrackingItem, v: View, item: TrackingItem) {
        if (model.children.isNotEmpty() && !flatList) {
            if (isCollapsed(model)) {
                collapsedUuids.remove(model.uuid)
                AppScope.launch {
                    RealmStorage.instance.delete(CollapsedTrackingItem(model.uuid))
                }
            } else {
                collapsedUuids.add(model.uuid)
                AppScope.launch {
                    RealmStorage.instance.store(CollapsedTrackingItem(model.uuid, ))
                }
            }
            refresh()
        }
    }

    private fun onAddLongClickDispatch(v: View, item: TrackingItem) {
        if (onItemClicked != null) {
            onItemClicked!!.onClick(v, item)
        }
    }

    init {
        prefillRecycledViews()
    }

    /**
     * Used as the pruning predicate for boundViews: true once the view behind the reference has
     * been collected.
     */
    private fun isReferenceCleared(r: WeakReference<*>?): Boolean {
        return r!!.get() == null
    }

    // Creates item views ahead of use, waiting longer between views once ten exist
    private fun prefillRecycledViews() {
        launch {
            // Runs from init and from every createItemView, so several loops may interleave at
            // their delays; the size check before each add stops them all at 20. Views 1 to 10 are
            // followed by a 5 ms pause, views 11 onward by 50 ms.
            while (recycledViews.size < 20) {
                recycledViews.add(TrackingItemView(context))
                val d: Long = if (recycledViews.size > 10) 50 else 5
                delay(d)
            }
        }
    }

    fun removeItem(model : TrackingItem?) {
        rootItems.remove(model)
    }

    /**
     * Sends removal notices for visible descendants, walking children last to first, before the
     * item's own notice. Positions come from the old visibleItems, so this must run before
     * rebuildVisible.
     */
    private fun removeSubtree(index: Int, model: TrackingItem) {
        if (!isCollapsed(model)) {
            val list = model.children
            for (i in list.indices.reversed()) {
                val item = list[i]
                val childIndex = visibleItems.indexOf(item)
                if (childIndex >= 0) removeSubtree(childIndex, item)
            }
        }
        notifyItemRemoved(index)
    }

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        bindItem(holder, position)
    }

    /**
     * Views are reused across items, so every flag and listener is set again on each bind, and
     * setupItem runs last, after the flags it may read.
     */
    fun bindItem(holder: ItemViewHolder, index: Int) {
        val model = visibleItems[index]
        val depth = depths[model] ?: 0
        val view = holder.rootView as TrackingItemView
        view.timer = timer
        view.showDate = showDate
        view.showPalette = showPalette
        view.showPreview = showPreview
        view.onPreviewClicked = onPreviewClicked
        view.marked = markedUuid == model.uuid
        view.setOnClickListener { v: View?, item: TrackingItem -> this.onItemClickDispatch(v!!, item) }
        view.onCollapseExpandClick = listeners.ItemClickListener { v: View?, item: TrackingItem -> this.onCollapseExpandClickDispatch(model, v!!, item) }
        view.setOnLongClickListener(footerAdapter)
        if (flatList) {
            view.freeze()
        }
        view.onAddLongClicked = listeners.ItemClickListener { v: View?, item: TrackingItem -> this.onAddLongClickDispatch(v!!, item) }
        view.setBackgroundColor(ContextCompat.getColor(context, R.color.item_background_color))
        // The expanded argument is true in flat mode whatever the collapse set holds.
        view.setupItem(model, depth, onItemDrag, flatList || !isCollapsed(model))
    }

    override fun createItemView(parent: ViewGroup, viewType: Int): TrackingItemView {
        prefillRecycledViews()
        // Takes the first prebuilt view if one exists, otherwise builds one synchronously.
        var view = recycledViews.getOrNull(0)
        if (view != null) {
            recycledViews.remove(view)
        } else {
            view = TrackingItemView(context)
        }
        boundViews.removeAll(::isReferenceCleared)
        boundViews.add(WeakReference(view))
        return view
    }

    fun refreshMarks() {
        for (bv in boundViews) {
            val v = bv!!.get()
            if (v != null) {
                // The null check keeps an item with a null uuid from matching when nothing is
                // marked, since null == null would be true.
                v.marked = markedUuid == v.item?.uuid && markedUuid != null
            }
            // Counting is updated for every live view, marked or not.
            v?.updateCounting()
        }
    }

    fun addRootItem(item: TrackingItem) {
        rootItems.add(item)
        refresh()
    }

    /**
     * Roots are never filtered here. With null depths, collectChildren ignores collapse state, but
     * hidden children are still dropped while filtering is on.
     */
    fun flattenAll(): List<TrackingItem> {
        val out = ArrayList<TrackingItem>()
        for (root in rootItems) {
            out.add(root)
            collectChildren(root, out, null, 1)
        }
        return out
    }

    override fun getItemCount(): Int {
        return visibleItems.size
    }

    fun setFilterEnabled(v: Boolean) {
        filterHidden = v
        refresh()
    }

    fun setRootItems(items: List<TrackingItem>?) {
        if (items == null) return
        rootItems.clear()
        rootItems.addAll(items)
        refresh()
    }

    fun refresh() {
        rebuildVisible()
        notifyDataSetChanged()
    }

    private fun rebuildVisible() {
        val next = ArrayList<TrackingItem>()
        val nextDepths = HashMap<TrackingItem, Int>()
        for (root in rootItems) {
            if (filterHidden) {
                // Hidden roots are skipped together with their whole subtree.
                if (root.isHidden) continue
                val markers = filterMarkers
                if (markers != null) {
                    val marker = root.marker?.trim() ?: ""
                    if (filterMarkers!!.contains(marker)) continue
                }
            }
            nextDepths[root] = 0
            next.add(root)
            // Flat mode lists only roots, all at depth 0.
            if (!flatList) collectChildren(root, next, nextDepths, 1)
        }
        visibleItems = next
        depths = nextDepths
    }

    private fun collectChildren(parent: TrackingItem, out: MutableList<TrackingItem>, depths: HashMap<TrackingItem, Int>?, level: Int) {
        // The collapse check only applies when depths are passed, that is, from rebuildVisible.
        if (depths != null && isCollapsed(parent)) return
        for (child in parent.children) {
            if (filterHidden && child.isHidden) continue
            out.add(child)
            depths?.put(child, level)
            collectChildren(child, out, depths, level + 1)
        }
    }

    private fun isCollapsed(model: TrackingItem): Boolean {
        return collapsedUuids.contains(model.uuid)
    }

    fun clearCollapsedState(model: TrackingItem) {
        if (isCollapsed(model)) {
            // Only the in-memory set changes here. refresh runs even if the item was not
            // collapsed.
            collapsedUuids.remove(model.uuid)
        }
        refresh()
    }

    fun addRootItemIfAbsent(item: TrackingItem) {
        if (!rootItems.contains(item)) {
            // No refresh here, so the new root shows only after the next refresh.
            rootItems.add(item)
        }
    }

    // Removes the item at the given position from its parent or from the root list
    override fun onBindItem(index: Int) {
        // Reads the item from the current list before the tree changes, so index must match the
        // last rebuild.
        val model = visibleItems[index]
        val parent = model.parent
        if (parent != null) {
            parent.children.remove(model)
            // Passes the negated time, for example -60000 for a child holding 60000 ms.
            parent.adjustTimeBy(-model.getTimeInMs())
        } else {
            rootItems.remove(model)
        }
        removeSubtree(index, model)
        // Rebuilds without notifyDataSetChanged, relying on the per-row removal notices sent
        // above.
        rebuildVisible()
    }

    override fun getItem(index: Int): TrackingItem? {
        return visibleItems[index]
    }

}
