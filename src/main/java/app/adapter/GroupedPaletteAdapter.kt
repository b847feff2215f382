/*
 * Shows a list of palette refs in a RecyclerView, where a ref with neither entry nor product heads
 * a group that can be collapsed over the refs after it. rebuildItems is the central pass: it walks
 * items in order, wraps each ref in a PaletteGroupItem, keeps every wrapper in allItems and only
 * the expanded, filter-matching ones in visibleItems. Every position the adapter hands out indexes
 * visibleItems. bindItem copies highlight, owned and wishlist amounts and the stored listeners
 * onto each PaletteItemView3. The setters only store values, so nothing redraws until
 * rebuildItems, updateSelection or an outside notify call runs.
 */
package app.adapter

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.events.HeaderFooterRecyclerAdapter
import app.events.ItemViewHolder
import app.listeners.AnyAmountChangeListener as AmountChangeListener
import de.garbelio.trackmytime.model.common.findGroupIndexOf
import de.garbelio.trackmytime.model.inventory.InventoryItem
import de.garbelio.trackmytime.model.palette.PaletteRef
import de.garbelio.trackmytime.view.items.PaletteItemView3
import palette.PaletteGroupItem
import listeners.ItemClickListener
import util.anyMatches

class GroupedPaletteAdapter(
    private val context: Context,
    private val items: MutableList<PaletteRef>,
    private val groupSelector: ((PaletteRef) -> String?)? = null
) :
    HeaderFooterRecyclerAdapter() {


    /**
     * Header refs start with collapsed = false and all other refs with null, so a Boolean marks a
     * header and null marks an entry.
     */
    private var visibleItems = items.map {
        PaletteGroupItem(
            it,
            groupSelector?.invoke(it),
            collapsed = if (it.entry == null && it.product == null) {
                false
            } else {
                null
            }
        )
    }.toMutableList()
    /**
     * Starts as a copy of the first visible list; after rebuildItems it also holds entries hidden
     * by a collapsed header or by the filter.
     */
    private var allItems: List<PaletteGroupItem> = ArrayList(visibleItems)
    private var filterText = ""
    private var preselectedRefs: List<PaletteRef>? = null
    private var onIncrementClicked: AmountChangeListener? = null
    private var onDecrementClicked: AmountChangeListener? = null
    private var onStreamClicked: ItemClickListener<PaletteGroupItem>? = null
    private var onOptionsClicked: ItemClickListener<PaletteGroupItem>? = null
    private var onCommentImageClicked: ItemClickListener<PaletteGroupItem>? = null
    private var onAddListener: ((String?, Int) -> Unit)? = null
    private var onCollapseListener: ItemClickListener<PaletteGroupItem>? = null
    private var checkedRefs: Set<PaletteRef>? = null
    private var ownedItems: List<InventoryItem>? = null
    private var wishlistItems: List<InventoryItem>? = null
    private var onDeleteImage: AmountChangeListener? = null

    fun setWishlistItems(wishlistItems: List<InventoryItem>?) {
        this.wishlistItems = wishlistItems
    }

    /**
     * Re-groups only the currently visible wrappers and sends no notification, so the caller must
     * refresh.
     */
    fun assignGroups() {
        val groupSelector = groupSelector ?: return
        visibleItems.forEach { it.group = groupSelector.invoke(it.paletteRef) }
    }

    override fun getItem(position: Int): PaletteGroupItem {
        return visibleItems[position]
    }

    /**
     * Removes the ref from items as well, so a later rebuildItems does not bring it back; allItems
     * keeps the wrapper until that rebuild.
     */
    override fun onBindItem(position: Int) {
        val removed = getItem(position)
        items.remove(removed.paletteRef)
        visibleItems.removeAt(position)
        notifyItemRemoved(position)
    }

    /**
     * Only visibleItems is reordered; items keeps its order, and rebuildItems derives its order
     * from items.
     */
    override fun onItemRangeChanged(fromPosition: Int, toPosition: Int) {
        val moved = visibleItems.removeAt(fromPosition)
        visibleItems.add(toPosition, moved)
        notifyItemMoved(fromPosition, toPosition)
    }

    override fun getItemCount(): Int {
        return visibleItems.size
    }

    fun bindItem(holder: ItemViewHolder, position: Int) {
        val item = getItem(position)

        // Highlight is recomputed only while checkedRefs is set, comparing by uuid; otherwise the
        // value left by updateSelection stays.
        checkedRefs?.let { checkedRefs ->
            item.highlighted = checkedRefs.anyMatches { matchesRef(item, it) }
        }
        val itemView = holder.rootView as PaletteItemView3


        // an inventory item matches by product first, then by palette entry
        itemView.ownedAmounts = ownedItems?.firstOrNull {
                it.paletteRef?.product?.uuid != null && it.paletteRef?.product?.uuid == item.paletteRef.product?.uuid ||
                    it.paletteRef?.entry?.uuid != null && it.paletteRef?.entry?.uuid == item.paletteRef.entry?.uuid
            }?.amount

        itemView.wishlistAmounts = wishlistItems?.firstOrNull {
            it.paletteRef?.product?.uuid != null && it.paletteRef?.product?.uuid == item.paletteRef.product?.uuid ||
                it.paletteRef?.entry?.uuid != null && it.paletteRef?.entry?.uuid == item.paletteRef.entry?.uuid
        }?.amount

        itemView.ownedPaints = ownedItems
        itemView.wishlistPaints = wishlistItems
        itemView.showAsSet = false
        itemView.onOptionsListener = onOptionsClicked as ItemClickListener<Any>?
        itemView.onCommentImageClicked = onCommentImageClicked as ItemClickListener<Any>?
        itemView.onDeleteImage = onDeleteImage
        itemView.onCollapseListener = onCollapseListener as ItemClickListener<Any>?
        itemView.onStreamClicked = onStreamClicked as ItemClickListener<Any>?
        itemView.onAddListener = if (onAddListener != null) {
            ItemClickListener<Any> { _, groupItem ->
                groupItem as PaletteGroupItem
                onAddListener?.invoke(groupItem.group, findGroupIndexOf(groupItem, visibleItems))
            }
        } else null
        itemView.setupItem(item, getHeaderAdapter(), getFooterAdapter(), onIncrementClicked, onDecrementClicked)

        // Applied after setupItem, so the highlight computed above is what the view ends up
        // showing.
        itemView.setHighlight(item.highlighted)
    }

    private fun matchesRef(item: PaletteGroupItem, it: PaletteRef): Boolean {
        return it.uuid == item.paletteRef.uuid
    }

    override fun createItemView(parent: ViewGroup, viewType: Int): PaletteItemView3 {
        return PaletteItemView3(context)
    }

    /**
     * Example: items [H, A, B] with H in preselectedRefs gives H collapsed, A and B stored in
     * H.children, and visible [H]. After H leaves preselectedRefs, rebuildItems(oldH) expands H,
     * matches A at index 1, and calls notifyItemRangeInserted(1, 2).
     */
    fun rebuildItems(preselect: PaletteGroupItem? = null) {
        var preselectIndex: Int? = null

        val newItems = mutableListOf<PaletteGroupItem>()

        val newVisibleItems = mutableListOf<PaletteGroupItem>()
        val preselectedItems = mutableListOf<PaletteGroupItem>()
        var hasCustomRef: PaletteRef? = null
        var previousItem: PaletteGroupItem? = null
        var preselectAdd = true
        var index = -1
        for (item in items) {
            // a ref without entry and product is the header of the following group
            if (item.entry == null && item.product == null) {
                hasCustomRef = item
            }
            val group = groupSelector?.invoke(item)
            // A header is collapsed exactly when preselectedRefs contains it, and is expanded when
            // that list is null. Entries get null.
            val isPreselected = if (item == hasCustomRef) {
                preselectedRefs?.contains(hasCustomRef) == true
            } else null

            val paletteGroupItem = PaletteGroupItem(item, group, collapsed = isPreselected, children = ArrayList())
            // Refs before the first header have no previousItem and are always taken into this
            // branch.
            if (item.entry == null && item.product == null || previousItem?.collapsed != true) {
                // Added before the filter test, so allItems also keeps entries that the filter
                // hides.
                newItems.add(paletteGroupItem)
                // headers stay visible even if they don't match the filter
                if (!item.displayName.lowercase().contains(filterText) && item.group?.lowercase()?.contains(filterText) != true && (item.product != null || item.entry != null)) {
                    continue
                }
                // Headers never reach the continue, so each one becomes previousItem for the
                // entries that follow it.
                if (item == hasCustomRef) {
                    previousItem = paletteGroupItem
                }
                newVisibleItems.add(paletteGroupItem)
                // index is the wrapper's position in newVisibleItems, which is the adapter
                // position the notifications below use.
                index++

                if (preselect != null && (item.entry != null || item.product != null) && previousItem?.group == group && previousItem?.paletteRef == preselect.paletteRef) {
                    if (preselect.children?.contains(item) == true) {
                        if (preselectIndex == null) {
                            preselectAdd = previousItem?.collapsed == true
                            preselectIndex = index
                        }
                        preselectedItems.add(paletteGroupItem)
                    }
                }
            } else {
                // entries of a collapsed group are kept in its header item
                previousItem?.children?.add(item)
                newItems.add(paletteGroupItem)
            }
        }
        visibleItems = newVisibleItems
        allItems = newItems
        // Without a matched preselect range, the whole list is redrawn.
        if (preselectIndex != null) {
            if (preselectAdd) {
                notifyItemRangeRemoved(preselectIndex, preselectedItems.size)
            } else {
                notifyItemRangeInserted(preselectIndex, preselectedItems.size)
            }
        } else {
            notifyDataSetChanged()
        }
    }

    /**
     * Takes effect only at the next rebuildItems.
     */
    fun setPreselectedRefs(preselectedRefs: List<PaletteRef>?) {
        this.preselectedRefs = preselectedRefs
    }

    fun setFilterText(filter: String) {
        // Lowercased here because rebuildItems compares lowercased names against filterText as
        // stored.
        this.filterText = filter.lowercase()
        rebuildItems()
    }

    fun getAllItems(): List<PaletteGroupItem> {
        return allItems
    }

    fun setOnAddListener3(listener: ((String?, Int) -> Unit)?) {
        onAddListener = listener
    }

    fun setOnCollapseListener3(listener: ItemClickListener<PaletteGroupItem>?) {
        onCollapseListener = listener
    }

    fun setOnCommentImageClicked2(listener: ItemClickListener<PaletteGroupItem>?) {
        onCommentImageClicked = listener
    }

    fun setOnIncrementClicked(listener: AmountChangeListener?) {
        onIncrementClicked = listener
    }

    fun setOnDeleteImage2(listener: AmountChangeListener?) {
        onDeleteImage = listener
    }

    fun setOnDecrementClicked(listener: AmountChangeListener?) {
        onDecrementClicked = listener
    }

    fun setOnOptionsClicked(listener: ItemClickListener<PaletteGroupItem>?) {
        onOptionsClicked = listener
    }

    fun setOnStreamClicked2(listener: ItemClickListener<PaletteGroupItem>?) {
        onStreamClicked = listener
    }

    fun setOwnedItems(owned: List<InventoryItem>?) {
        this.ownedItems = owned
    }

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        bindItem(holder, position)
    }

    /**
     * Highlights by paletteRef equality and redraws everything; bindItem overwrites this while
     * checkedRefs is set.
     */
    fun updateSelection(currentPaletteGroup: PaletteGroupItem?) {
        visibleItems.forEach {
            it.highlighted = currentPaletteGroup?.paletteRef == it.paletteRef
        }
        notifyDataSetChanged()
    }

    fun getVisibleItems(): List<PaletteGroupItem> {
        return visibleItems
    }

    /**
     * Stored only; it is read by bindItem on the next redraw.
     */
    fun setCheckedRefs(refs: Set<PaletteRef>?) {
        checkedRefs = refs
    }
}
