/*
 * Shows an inventory list in a RecyclerView, where items without a paletteRef are group headers
 * and the items after them are that group's members. applyFilter derives filteredItems and
 * visibleItems from allItems using the filter text, stock filter and collapsed groups, and row
 * access, binding and drags index visibleItems. Binding copies counts, amounts, favourites,
 * related sets and click listeners onto each InventoryItemView, taken from a pool filled by a
 * main-thread coroutine. Drag steps move items in both lists and are reported to the range
 * listener, carrying a collapsed header's hidden children along. The companion sorts item lists by
 * SortMode.
 */
package app.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.cleanup.LibraryCache
import app.events.HeaderFooterRecyclerAdapter
import app.events.HeaderFooterRecyclerAdapter.OnRangeChangedListener
import app.events.ItemViewHolder
import app.listeners.AnyAmountChangeListener as AmountChangeListener
import listeners.ItemClickListener
import listeners.AnyItemClickListener
import de.garbelio.trackmytime.model.tracking.TrackingItem
import util.CollectionPredicates
import de.garbelio.trackmytime.model.common.findGroupIndexOf
import de.garbelio.trackmytime.model.inventory.InventoryItem
import de.garbelio.trackmytime.model.palette.PaletteRef
import de.garbelio.trackmytime.view.items.InventoryItemView
import java.lang.ref.WeakReference
import java.util.Locale
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * allItems is the list that drags and removals write back into, so the caller's list changes with
 * them. collapsedGroups maps a header to its hidden children and is only read here. As a
 * CoroutineScope backed by MainScope, every launch from this adapter runs on the main thread.
 */
class InventoryItemAdapter(
    private val context: Context,
    private var allItems: MutableList<InventoryItem>,
    private val readOnly: Boolean,
    private var collapsedGroups: Map<InventoryItem, List<InventoryItem>>? = null
) : HeaderFooterRecyclerAdapter(),
    CoroutineScope {

    /**
     * Main-thread scope behind coroutineContext, so the pool-filling coroutines create views on
     * the UI thread.
     */
    private val scope = MainScope()
    /**
     * Lookup list for bindItemState: the first entry sharing the product uuid or the entry uuid
     * supplies the owned amount shown on a row.
     */
    private var ownedItems: List<InventoryItem>? = null
    /**
     * Same lookup as ownedItems, supplying the wishlist amount.
     */
    private var wishlistItems: List<InventoryItem>? = null
    private var selection: Set<PaletteRef>? = null
    /**
     * Keyed by product uuid or entry uuid; bindItem unites the sets found under both keys for a
     * row.
     */
    private var relatedProjects: Map<String?, Set<Any>>? = null
    private var relatedMixes: Map<String?, Set<Any>>? = null
    private var onExpandOrCollapsedClicked: ItemClickListener<InventoryItem>? = null
    /**
     * Passed unchanged as the second argument of InventoryItemView.bind.
     */
    private var imageLoader: AmountChangeListener? = null
    private var onIncrementClicked: ItemClickListener<InventoryItem>? = null
    private var onDecrementClicked: ItemClickListener<InventoryItem>? = null
    private var onFindSimilarInInventoryClicked: ItemClickListener<InventoryItem>? = null
    private var onMarkOrderedClicked: ItemClickListener<InventoryItem>? = null
    private var onFavoriteClicked: ItemClickListener<InventoryItem>? = null
    private var onEditCommentsClicked: ItemClickListener<InventoryItem>? = null
    private var onEditClicked: ItemClickListener<InventoryItem>? = null
    private var onFindSimilarClicked: ItemClickListener<InventoryItem>? = null
    /**
     * Receives the clicked item's group and findGroupIndexOf(item, visibleItems); bindItem wraps
     * it into an ItemClickListener.
     */
    private var onAddClicked: ((String?, Int) -> Unit)? = null
    private var onSubmitChangeRequestClicked: ItemClickListener<InventoryItem>? = null
    private var onCompareClicked: ItemClickListener<InventoryItem>? = null
    private var onShowProjectsClicked: ItemClickListener<InventoryItem>? = null
    private var onShowMixesClicked: ItemClickListener<InventoryItem>? = null
    private var onCommentImageClicked: ItemClickListener<InventoryItem>? = null
    /**
     * Null selects the grouped mode in applyFilter, any other value the flat search mode;
     * setFilterText turns empty text into null.
     */
    private var filterText: String? = null

    /** Stock filter mode: null = Alle, 0 = Ausgegangen, 1 = Vorhanden */
    private var stockFilter: Int? = null
    /**
     * Grouped list after the stock filter but before collapsed children are removed; null while
     * searching, in which case recountGroups falls back to allItems.
     */
    private var filteredItems: List<InventoryItem>? = null
    /**
     * Matched against rows by uuid, not by object identity.
     */
    private var favorites: List<InventoryItem>? = null
    private var useGroups = true
    /**
     * Positions in allItems recorded by onItemRangeChanged and read by the range-changed listener;
     * -1 (not found) blocks both the move and the report.
     */
    private var targetPosition = -1
    private var sourcePosition = -1
    /**
     * Header item to the number of its members; filled during grouping and by recountGroups,
     * cleared in search mode so views then see 0.
     */
    private val groupCounts = HashMap<InventoryItem, Int>()
    /**
     * The rows actually displayed; getItem and getItemCount read this list.
     */
    private var visibleItems = ArrayList<InventoryItem>()

    /**
     * Orders understood by compareItems; NAME_DESC, MOST_PROJECTS and MOST_MIXES swap the operands
     * of their ascending counterparts.
     */
    enum class SortMode {
        NAME_ASC, NAME_DESC, HUE, TYPE_AND_NAME, CODE, CODE2,
        MOST_PROJECTS, LEAST_PROJECTS, MOST_MIXES, LEAST_MIXES
    }

    /**
     * Computes visibleItems from the constructor data before the first layout and starts filling
     * the view pool.
     */
    init {
        applyFilter()
        prefillViewPool()
    }

    /**
     * Hands the long press to the footer adapter and returns true, so the long click is consumed
     * and not also treated as a normal click.
     */
    private fun onItemLongClicked(vh: InventoryItemView, item: InventoryItem, it: View): Boolean {
        getFooterAdapter()?.onItemClick(vh, item)
        return true
    }

    /**
     * Refreshes only the data-dependent fields of a view and leaves listeners alone, which lets
     * updateItems call it on views that are already bound. collapsed is true whenever the item is
     * a key of collapsedGroups.
     */
    private fun bindItemState(holder: InventoryItemView, item: InventoryItem) {
        holder.useGroups = useGroups
        holder.groupCount = groupCounts[item] ?: 0
        holder.collapsed = (collapsedGroups?.containsKey(item) == true)
        val favorites = this.favorites
        holder.showAsFavorite = favorites != null && CollectionPredicates.anyMatches(favorites) { it.uuid == item.uuid }
        // A match needs the owned item's product uuid (or entry uuid) to be non-null and equal to
        // this item's, so refs without uuids never match; with no match the amount is null. E.g.
        // equal product uuids match even when the entries differ.
        holder.ownedAmounts = (
            (ownedItems?.firstOrNull {
                (it.paletteRef?.product?.uuid != null && it.paletteRef?.product?.uuid == item.paletteRef?.product?.uuid) ||
                        (it.paletteRef?.entry?.uuid != null && it.paletteRef?.entry?.uuid == item.paletteRef?.entry?.uuid)
            })?.amount
        )
        // Same matching rule, applied to wishlistItems.
        holder.wishlistAmounts = (
            (wishlistItems?.firstOrNull {
                (it.paletteRef?.product?.uuid != null && it.paletteRef?.product?.uuid == item.paletteRef?.product?.uuid) ||
                        (it.paletteRef?.entry?.uuid != null && it.paletteRef?.entry?.uuid == item.paletteRef?.entry?.uuid)
            })?.amount
        )
    }

    /**
     * Full bind of a row: state first, then related sets, listener wiring, the view's own bind and
     * the read-only mode.
     */
    private fun bindItem(holder: InventoryItemView, item: InventoryItem) {
        bindItemState(holder, item)
        // Union of the sets stored under the product uuid and under the entry uuid; a missing map
        // or key adds nothing. E.g. {A, B} under the product and {B, C} under the entry give {A,
        // B, C}.
        holder.relatedProjects = (
            item.paletteRef?.product?.let{ relatedProjects?.get(it.uuid)}.orEmpty() +
                    item.paletteRef?.entry?.let{ relatedProjects?.get(it.uuid)}.orEmpty()
        ) as MutableSet<TrackingItem>
        holder.relatedMixes = (
            item.paletteRef?.product?.let { relatedMixes?.get(it.uuid) }.orEmpty() +
                    item.paletteRef?.entry?.let { relatedMixes?.get(it.uuid) }.orEmpty()
        ) as MutableSet<PaletteRef>
        // Each typed listener is handed to the view as AnyItemClickListener; an unset listener
        // stays null.
        holder.onExpandOrCollapsedClicked = onExpandOrCollapsedClicked as AnyItemClickListener?
        holder.onFindSimilarInInventoryClicked = onFindSimilarInInventoryClicked as AnyItemClickListener?
        holder.onFindSimilarClicked = onFindSimilarClicked as AnyItemClickListener?
        holder.onMarkOrderedClicked = onMarkOrderedClicked as AnyItemClickListener?
        holder.onFavoriteClicked = onFavoriteClicked as AnyItemClickListener?
        holder.onEditCommentsClicked = onEditCommentsClicked as AnyItemClickListener?
        holder.onEditClicked = onEditClicked as AnyItemClickListener?
        holder.onAddClicked = (if (onAddClicked != null) {
            // Group and index are computed at click time, so the index reflects visibleItems as it
            // is when the button is pressed, not when the row was bound.
            ItemClickListener<Any> { _, i -> onAddClicked?.invoke((i as InventoryItem).group, findGroupIndexOf(i, visibleItems)) }
        } else null)
        holder.onSubmitChangeRequestClicked = onSubmitChangeRequestClicked as AnyItemClickListener?
        holder.onCompareClicked = onCompareClicked as AnyItemClickListener?
        holder.onShowProjectsClicked = onShowProjectsClicked as AnyItemClickListener?
        holder.onShowMixesClicked = onShowMixesClicked as AnyItemClickListener?
        holder.onCommentImageClicked = onCommentImageClicked as AnyItemClickListener?
        holder.bind(item, imageLoader, { v, i -> onItemClicked(holder, v, i as InventoryItem) },
            onIncrementClicked as AnyItemClickListener?, onDecrementClicked as AnyItemClickListener?,
            selection?.contains(item.paletteRef) ?: false)
        // Set again on every bind, so a recycled view always reports the item it currently shows.
        holder.setOnLongClickListener { v -> onItemLongClicked(holder, item, v) }
        holder.setReadOnly(readOnly)
    }

    /**
     * The header adapter is notified before selection is read again, so any change to selection
     * made during that call already shows on this row.
     */
    private fun onItemClicked(holder: InventoryItemView, v: View, i: InventoryItem) {
        getHeaderAdapter()?.onItemClick(v, i)
        holder.setSelection(selection?.contains(i.paletteRef) ?: false)
    }

    /**
     * Hands out a prepared view from viewPool when one exists, otherwise constructs one, and
     * tracks every returned view weakly in liveViews for updateItems. Each call also starts
     * another pool-filling coroutine.
     */
    override fun createItemView(parent: ViewGroup, viewType: Int): InventoryItemView {
        prefillViewPool()

        // Taking the view out of the pool ensures the same instance is handed out only once.
        var view = viewPool.getOrNull(0)?.apply { viewPool.remove(this) }

        // Tote WeakReferences entfernen
        liveViews.removeAll { it.get() == null }

        if (view == null) {
            view = InventoryItemView(context)
        }
        liveViews.add(WeakReference(view))
        return view
    }

    // Set für alle aktuell existierenden Views (WeakReferences)
    private val liveViews = HashSet<WeakReference<InventoryItemView>>()

    // Recycler Pool mit fertigen Views
    private val viewPool = ArrayList<InventoryItemView>()

    /** Fills the pool of prepared item views in the background. */
    private fun prefillViewPool() {
        // Tops the pool up to 20 views. delay(0) returns without suspending, so from an empty pool
        // views 1 to 10 are created in one go; once the pool holds more than 10, the loop pauses
        // 50 ms after each new view, letting other main-thread work run between them.
        launch {
            while (viewPool.size < 20) {
                viewPool.add(InventoryItemView(context))
                delay(
                    if(viewPool.size>10)
                        50
                    else
                        0
                )
            }
        }
    }

    /**
     * Delegates to scope, so launch uses MainScope's dispatcher and job.
     */
    override val coroutineContext: CoroutineContext
        get() = scope.coroutineContext

    /**
     * Only stored; views pick it up when they are bound next.
     */
    fun setUseGroups(useGroups: Boolean) {
        this.useGroups = useGroups
    }

    /**
     * Rebuilds groupCounts without filtering or notifying. Headers must come before their members:
     * a member met before any header finds no count under the null key and is skipped. E.g. [H1,
     * a, b, H2, c] gives H1 = 2 and H2 = 1.
     */
    fun recountGroups(){
        groupCounts.clear()
        var groupItem: InventoryItem? = null
        (filteredItems?:allItems).forEach { i ->
            if (i.paletteRef == null) {
                groupItem = i
                groupCounts[i] = 0
            } else {
                groupCounts[groupItem]?.let { count -> groupCounts[groupItem!!] = count + 1 }
            }
        }
    }

    /** Aktualisiert die Filtermetriken */
    private fun applyFilter() {
        // filterText is read once; non-null selects the flat search mode, null the grouped mode.
        val query = filterText
        val filteredItems: List<InventoryItem> =
            if(query!=null) {
                // Query and fields are lowercased with Locale.ROOT so matching does not depend on
                // the device language.
                val lowerQuery = query.lowercase(Locale.ROOT)
                // Search mode drops filteredItems and all group counts, so recountGroups falls
                // back to allItems and bound views show a count of 0.
                this.filteredItems = null
                groupCounts.clear()
                // ── Search mode: flat list, filter by text + stock filter ──
                ArrayList(allItems).filter { item ->
                    val matchesText = item.paletteRef?.displayName?.lowercase(Locale.ROOT)?.contains(lowerQuery) == true ||
                            item.paletteRef?.product?.code?.lowercase(Locale.ROOT)?.contains(lowerQuery) == true ||
                            item.paletteRef?.product?.code2?.lowercase(Locale.ROOT)?.contains(lowerQuery) == true ||
                            (LibraryCache.getProductInfo(item.paletteRef?.product?.categoryId ?: -1)?.type
                                ?.lowercase(Locale.ROOT)?.contains(lowerQuery) == true)
                    // A match in display name, product code, code2 or the LibraryCache category
                    // type is enough; a null field never matches. The stock filter that follows
                    // keeps amount == 0 for 0 and amount > 0 for 1; any other non-null value keeps
                    // nothing.
                    matchesText
                }.filter { item ->
                    stockFilter == null || (stockFilter == 0 && item.amount == 0) || (stockFilter == 1 && item.amount > 0)
                }
            } else {
                // ── Normal mode: unterschiedlich danach ob mit paletteRef oder nicht
                val grouped = ArrayList(allItems).filter { item ->
                    stockFilter == null || (stockFilter == 0 && item.amount == 0) ||
                            (stockFilter == 1 && item.amount > 0) || item.paletteRef == null
                }.
                    let {
                        // Gruppen kommen vor ihren Items
                        var groupItem: InventoryItem? = null
                        // Each header becomes the current group with count 0 and each later member
                        // adds 1 to it; members dropped by the stock filter are already gone, so
                        // counts cover only the members that passed.
                        it.map { i ->
                            if (i.paletteRef == null) {
                                groupItem = i
                                groupCounts[i] = 0
                            } else {
                                // Group Items get counted, even they are not relevant for displayed
                                groupCounts[groupItem]?.let { count -> groupCounts[groupItem!!] = count + 1 }
                            }
                            i
                        }.filter { // Remove groups with zero items if stock filter active
                            // E.g. with stockFilter 0, a group whose members all have amount > 0
                            // loses its header as well, while with no stock filter an empty header
                            // stays.
                            it.paletteRef!=null || stockFilter==null || (groupCounts[it]?:0)>0
                        }
                    }
                // Stored before collapsing, so filteredItems still holds the children of collapsed
                // groups.
                this.filteredItems = grouped
                var currentGroup: InventoryItem? = null
                // currentGroup tracks the latest header; a header with any collapsedGroups entry,
                // even an empty list, hides its members. E.g. [H1, a, H2, b] with H1 collapsed
                // gives [H1, H2, b].
                grouped.filter { i -> // remove all entries of a collapsed group, its header stays
                    if (i.paletteRef == null) currentGroup = i
                    i == currentGroup || collapsedGroups?.get(currentGroup) == null
                }
            }

        // Copied, so later moves and removals on visibleItems do not change filteredItems.
        visibleItems = ArrayList(filteredItems)
        // Full refresh, because filtering can add and remove rows anywhere.
        notifyDataSetChanged()
    }

    /**
     * Converts visible indices into allItems positions. When dragging downward, the target moves
     * past the target row's hidden children, so the item lands after a collapsed group instead of
     * inside it. E.g. visible 1 to visible 3, where row 3 is a header at allItems index 5 with 2
     * hidden children, gives targetPosition 7.
     */
    override fun onItemRangeChanged(oldIndex: Int, newIndex: Int) {
        sourcePosition = allItems.indexOf(visibleItems[oldIndex])
        val visible = visibleItems[newIndex]
        val expandedChildCount = if (newIndex > oldIndex)
            collapsedGroups?.get(visible)?.size ?: 0
        else 0
        targetPosition = allItems.indexOf(visible) + expandedChildCount
        // indexOf returns -1 for an item no longer in allItems; then nothing moves and the stored
        // -1 also suppresses the range report.
        if (sourcePosition >= 0 && targetPosition >= 0) {
            CollectionPredicates.moveElement(allItems, sourcePosition, targetPosition)
            CollectionPredicates.moveElement(visibleItems, oldIndex, newIndex)
            // Visible indices are used here, since they are the positions RecyclerView knows.
            notifyItemMoved(oldIndex, newIndex)
        }
    }

    /**
     * Wraps the caller's listener: the parent's callback arguments are ignored and the positions
     * from the last onItemRangeChanged are used. If the item at the target position is a collapsed
     * header, its hidden children are moved along through shiftAndNotify; otherwise the listener
     * receives the two positions once.
     */
    override fun setRangeChangedListener(listener: OnRangeChangedListener?) =
        super.setRangeChangedListener { _, _ ->
            if (sourcePosition >= 0 && targetPosition >= 0) {
                val target = allItems[targetPosition]
                if (target.paletteRef == null && collapsedGroups?.containsKey(target) == true) {
                    val selected = allItems[targetPosition]
                    // Number of hidden children under that header, 0 when it has no list.
                    val amount = collapsedGroups?.get(selected).orEmpty().size
                    shiftAndNotify(
                        allItems,
                        amount,
                        sourcePosition,
                        targetPosition,
                        listener
                    )
                } else listener?.onRangeChanged(sourcePosition, targetPosition)
            }
    }

    /**
     * Removes the row at index: getItem has to run before removeAt, because it reads
     * visibleItems[index]. allItems.remove drops the first equal element.
     */
    override fun onBindItem(index: Int) {
        allItems.remove(getItem(index))
        visibleItems.removeAt(index)
        notifyItemRemoved(index)
    }

    /**
     * Returns the live list, not a copy, so changes by callers alter the rows without any
     * notification.
     */
    fun getVisibleItems(): ArrayList<InventoryItem> = visibleItems

    override fun getItem(index: Int): InventoryItem =
        visibleItems[index]

    override fun getItemCount() =
        visibleItems.size

    /**
     * Matches when the given string contains a product's EAN as a substring, so a longer scanned
     * code that includes it also matches; returns the first such item in allItems order.
     */
    fun findByEan(ean: String): InventoryItem? = allItems.firstOrNull {
        it.paletteRef?.product?.ean?.let { productEan -> ean.contains(productEan) } == true
    }

    /**
     * The holder's rootView must be an InventoryItemView, as produced by createItemView, or the
     * cast throws.
     */
    fun bindItemViewHolder(holder: ItemViewHolder, position: Int) {
        val itemView = getItem(position)
        bindItem(holder.rootView as InventoryItemView, itemView)
    }

    /**
     * Re-runs the whole filter and refreshes the list.
     */
    fun setStockFilter(stockFilter: Int?) {
        this.stockFilter = stockFilter
        applyFilter()
    }

    /**
     * Re-reads the count for the view's current item (0 for members and while searching) and
     * redraws the view.
     */
    fun refreshGroupCount(view: InventoryItemView) = view.run {
        groupCount = groupCounts[item] ?: 0
        refreshViews()
    }

    /**
     * Empty text ends search mode and returns to the grouped list.
     */
    fun setFilterText(filterText: String) {
        this.filterText = filterText.ifEmpty { null }
        applyFilter()
    }

    /**
     * Inserts at the top of both lists without filtering, so the new row shows even if it fails
     * the current filters, and group counts stay unchanged.
     */
    fun addItem(item: InventoryItem) {
        allItems.add(0, item)
        visibleItems.add(0, item)
        notifyDataSetChanged()
    }

    /**
     * Replaces the source list and filters it again, then refreshes the state of every still-alive
     * view that holds an item, so amounts, counts and favourites update without a rebind;
     * listeners and related sets keep their bound values. Returns this adapter.
     */
    fun updateItems(inventoryItems: MutableList<InventoryItem>) =
        apply {
            this.allItems = inventoryItems
            applyFilter()
            liveViews.forEach { ref ->
                ref.get()?.let { view ->
                    view.item?.also {
                        bindItemState(view,it)
                        view.refreshViews()
                    }
                }
            }
        }

    /**
     * Read by bindItemState, so it shows on the next bind or updateItems call; nothing is notified
     * here.
     */
    fun setOwnedItems(ownedItems: List<InventoryItem>?) {
            this.ownedItems = ownedItems
    }

    fun setWishlistItems(wantedItems: List<InventoryItem>?) {
            wishlistItems = wantedItems
    }

    /**
     * Read when a row is bound and again on each row click.
     */
    fun setSelection(selection: Set<PaletteRef>?) {
        this.selection = selection
    }

    /**
     * Used only when rows are bound; sortItems takes its own map.
     */
    fun setRelatedProjects(relatedProjects: Map<String?, Set<Any>>?) {
        this.relatedProjects = relatedProjects
    }

    fun setRelatedMixes(relatedMixes: Map<String?, Set<Any>>?) {
        this.relatedMixes = relatedMixes
    }

    fun setOnExpandOrCollapsedClicked(listener: ItemClickListener<InventoryItem>?) {
        onExpandOrCollapsedClicked = listener
    }

    /**
     * Row binding goes through bindItemViewHolder, which casts the holder's root view.
     */
    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) =
        bindItemViewHolder(holder, position)

    fun setImageLoader(callback: AmountChangeListener?) {
        imageLoader = callback
    }

    fun setOnSubmitChangeRequestClicked(listener: ItemClickListener<InventoryItem>?) {
        onSubmitChangeRequestClicked = listener
    }

    /**
     * bindItem wraps this only when it is set at the moment a row is bound.
     */
    fun setOnAddClicked(listener: ((String?, Int) -> Unit)?) {
        onAddClicked = listener
    }

    fun setOnFindSimilarClicked(listener: ItemClickListener<InventoryItem>?) {
        onFindSimilarClicked = listener
    }

    fun setOnEditClicked(listener: ItemClickListener<InventoryItem>?) {
        onEditClicked = listener
    }

    fun setOnEditCommentsClicked(listener: ItemClickListener<InventoryItem>?) {
        onEditCommentsClicked = listener
    }

    fun setOnShowMixesClicked(listener: ItemClickListener<InventoryItem>?) {
        onShowMixesClicked = listener
    }

    fun setOnFavoriteClicked(listener: ItemClickListener<InventoryItem>?) {
        onFavoriteClicked = listener
    }

    fun setOnCommentImageClicked(listener: ItemClickListener<InventoryItem>?) {
        onCommentImageClicked = listener
    }

    fun setOnShowProjectsClicked(listener: ItemClickListener<InventoryItem>?) {
        onShowProjectsClicked = listener
    }

    fun setOnCompareClicked(listener: ItemClickListener<InventoryItem>?) {
        onCompareClicked = listener
    }

    fun setOnMarkOrderedClicked(listener: ItemClickListener<InventoryItem>?) {
        onMarkOrderedClicked = listener
    }

    fun setOnFindSimilarInInventoryClicked(listener: ItemClickListener<InventoryItem>?) {
        onFindSimilarInInventoryClicked = listener
    }

    fun setOnDecrementClicked(listener: ItemClickListener<InventoryItem>?) {
        onDecrementClicked = listener
    }

    fun setOnIncrementClicked(listener: ItemClickListener<InventoryItem>?) {
        onIncrementClicked = listener
    }

    /**
     * Read by bindItemState, so updateItems also refreshes favourite marks.
     */
    fun setFavorites(favorites: List<InventoryItem>?) {
        this.favorites = favorites
    }

    companion object {
        /**
         * Sorts in place; sortWith is stable, so items that compare equal keep their relative
         * order. The related maps are consulted only by the project and mix modes.
         */
        fun sortItems(
            items: MutableList<InventoryItem>,
            sort: SortMode,
            stickGroups: Boolean,
            relatedProjects: Map<String?, Set<Any>>?,
            relatedMixes: Map<String?, Set<Any>>?
        ) {
            items.sortWith(Comparator
            { item1: InventoryItem, item2: InventoryItem ->
                compareItems(
                    stickGroups,
                    sort,
                    relatedProjects,
                    relatedMixes,
                    item1,
                    item2
                )
            })
        }

        /**
         * With stickGroups, group membership is decided before the sort mode, so modes only order
         * items within a group and among ungrouped items.
         */
        private fun compareItems(
            stickGroups: Boolean,
            sort: SortMode,
            relatedProjects: Map<String?, Set<Any>>?,
            relatedMixes: Map<String?, Set<Any>>?,
            item1: InventoryItem,
            item2: InventoryItem
        ): Int {
            // Keep grouped items together, group headers first
            if (stickGroups) {
                // Items without a group sort after all grouped items.
                if (item1.group == null && item2.group != null) return 1
                if (item1.group != null && item2.group == null) return -1
                if (item1.group != null && item2.group != null) {
                    // Different groups are ordered by their group strings.
                    if (item1.group != item2.group) return item1.group?.compareTo(
                        item2.group ?: ""
                    ) ?: -1
                    // Within one group, the header (no paletteRef) sorts before its members.
                    if (item1.paletteRef == null) return -1
                    if (item2.paletteRef == null) return 1
                }
            }
            // Missing names and codes compare as empty strings, which sort first in ascending
            // modes.
            return when (sort) {
                SortMode.NAME_ASC -> (item1.paletteRef?.displayName ?: "")
                    .compareTo(item2.paletteRef?.displayName ?: "")

                SortMode.NAME_DESC -> (item2.paletteRef?.displayName ?: "")
                    .compareTo(item1.paletteRef?.displayName ?: "")

                // Uses the first non-null of entry code, product code, entry code2 and product
                // code2; plain string order, so "10" sorts before "9".
                SortMode.CODE -> ((item1.paletteRef?.entry?.code
                    ?: item1.paletteRef?.product?.code
                    ?: item1.paletteRef?.entry?.code2
                    ?: item1.paletteRef?.product?.code2
                    ?: "")
                    .compareTo(
                        item2.paletteRef?.entry?.code
                            ?: item2.paletteRef?.product?.code
                            ?: item2.paletteRef?.entry?.code2
                            ?: item2.paletteRef?.product?.code2
                            ?: ""
                    )
                        )

                // Same chain as CODE but starting with code2.
                SortMode.CODE2 -> ((item1.paletteRef?.entry?.code2
                    ?: item1.paletteRef?.product?.code2
                    ?: item1.paletteRef?.entry?.code
                    ?: item1.paletteRef?.product?.code
                    ?: "")
                    .compareTo(
                        item2.paletteRef?.entry?.code2
                            ?: item2.paletteRef?.product?.code2
                            ?: item2.paletteRef?.entry?.code
                            ?: item2.paletteRef?.product?.code
                            ?: ""
                    )
                        )

                // hsv[0] / 60, truncated, puts hues in sectors: e.g. 75 and 110 both give 1 and
                // tie. Entries with hsv[1] below 0.1 come first; two of those, or two others in
                // the same sector, are ordered by hsv[2] ascending.
                SortMode.HUE -> {
                    val hue1 = (item1.hsv[0] / 60).toInt()
                    val hue2 = (item2.hsv[0] / 60).toInt()
                    if (item1.hsv[1] < .1 && item2.hsv[1] >= .1) return -1
                    if (item2.hsv[1] < .1 && item1.hsv[1] >= .1) return 1
                    if (item2.hsv[1] >= .1 && item1.hsv[1] >= .1 && hue1 != hue2) return if (hue1 >= hue2) 1 else -1
                    item1.hsv[2].compareTo(item2.hsv[2])
                }

                // Category order from LibraryCache comes first, with unknown categories last
                // through Int.MAX_VALUE. Only when both have no info do the entry's brand and then
                // category decide; in all other ties the display name does.
                SortMode.TYPE_AND_NAME -> {
                    val info1 = LibraryCache.getProductInfo(
                        item1.paletteRef?.product?.categoryId ?: -1
                    )
                    val info2 = LibraryCache.getProductInfo(
                        item2.paletteRef?.product?.categoryId ?: -1
                    )
                    val compare = (info1?.order ?: Int.MAX_VALUE)
                        .compareTo(info2?.order ?: Int.MAX_VALUE)
                    if (compare != 0) return compare

                    if (info1 == null && info2 == null) {

                        // compare brand
                        val brand1 = item1.paletteRef?.entry?.brand ?: ""
                        val brand2 = item2.paletteRef?.entry?.brand ?: ""
                        if (brand1 != brand2) return brand1.compareTo(brand2)

                        // compare category
                        val cat1 = item1.paletteRef?.entry?.category ?: ""
                        val cat2 = item2.paletteRef?.entry?.category ?: ""
                        if (cat1 != cat2) return cat1.compareTo(cat2)
                    }

                    // fallback:
                    // compare name
                    (item1.paletteRef?.displayName ?: "")
                        .compareTo(item2.paletteRef?.displayName ?: "")
                }

                // A count is the set size under the product uuid plus the size under the entry
                // uuid, missing keys counting 0; a project listed under both keys counts twice
                // here, unlike the union in bindItem.
                SortMode.LEAST_PROJECTS ->
                    ((relatedProjects?.get(item1.paletteRef?.product?.uuid)?.size ?: 0) +
                            (relatedProjects?.get(item1.paletteRef?.entry?.uuid)?.size ?: 0))
                        .compareTo(
                            (relatedProjects?.get(item2.paletteRef?.product?.uuid)?.size ?: 0) +
                                    (relatedProjects?.get(item2.paletteRef?.entry?.uuid)?.size ?: 0)
                        )

                // Operands swapped against LEAST_PROJECTS, giving descending order.
                SortMode.MOST_PROJECTS ->
                    ((relatedProjects?.get(item2.paletteRef?.product?.uuid)?.size ?: 0) +
                            (relatedProjects?.get(item2.paletteRef?.entry?.uuid)?.size ?: 0))
                        .compareTo(
                            (relatedProjects?.get(item1.paletteRef?.product?.uuid)?.size ?: 0) +
                                    (relatedProjects?.get(item1.paletteRef?.entry?.uuid)?.size ?: 0)
                        )

                // Same summing as LEAST_PROJECTS, using relatedMixes.
                SortMode.LEAST_MIXES ->
                    ((relatedMixes?.get(item1.paletteRef?.product?.uuid)?.size ?: 0) +
                            (relatedMixes?.get(item1.paletteRef?.entry?.uuid)?.size ?: 0))
                        .compareTo(
                            (relatedMixes?.get(item2.paletteRef?.product?.uuid)?.size ?: 0) +
                                    (relatedMixes?.get(item2.paletteRef?.entry?.uuid)?.size ?: 0)
                        )

                // Operands swapped against LEAST_MIXES, giving descending order.
                SortMode.MOST_MIXES ->
                    ((relatedMixes?.get(item2.paletteRef?.product?.uuid)?.size ?: 0) +
                            (relatedMixes?.get(item2.paletteRef?.entry?.uuid)?.size ?: 0))
                        .compareTo(
                            (relatedMixes?.get(item1.paletteRef?.product?.uuid)?.size ?: 0) +
                                    (relatedMixes?.get(item1.paletteRef?.entry?.uuid)?.size ?: 0)
                        )
            }
        }

        /**
         * Moves the block of count children after the header and reports the header's move, then
         * one report per child. Upward, e.g. source 8, target 3, count 2: shiftRange(9, 4, 2) and
         * reports (8,3), (9,4), (10,5). Downward, e.g. source 2, target 7, count 2: shiftRange(2,
         * 7, 2) and reports (2,7) three times.
         */
        private fun shiftAndNotify(
            list: MutableList<InventoryItem>,
            count: Int,
            source: Int,
            target: Int,
            listener: OnRangeChangedListener?
        ) {
            // Starts at 1 when moving upward so the children after the header are addressed, and
            // grows by one with each report in that direction.
            var increment = if (source > target) 1 else 0
            CollectionPredicates.shiftRange(list, source + increment, target + increment, count)
            listener?.onRangeChanged(source, target)
            repeat(count) {
                listener?.onRangeChanged(
                    source + increment,
                    target + increment
                )
                if (source > target) {
                    increment++
                }
            }
        }
    }
}
