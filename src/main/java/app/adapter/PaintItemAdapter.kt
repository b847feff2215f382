/*
 * Shows a filterable list of paint-set items in a header/footer recycler adapter, each row drawn
 * by a PaletteItemView3. The full source list is kept in items, while counts, positions and
 * binding all use visibleItems, the subset that applyFilter rebuilds when the filter text or the
 * source list changes. Inventory lists, highlighted refs, the selected paint set and listeners are
 * stored through setters and read in onBindViewHolder, so a change reaches only views bound after
 * it. Most view callbacks are wrapped so that listeners receive the row's PaintSetItem instead of
 * the view's own model.
 */
package app.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import listeners.ItemClickListener
import app.events.HeaderFooterRecyclerAdapter
import app.events.ItemViewHolder
import app.listeners.AmountChangeListener
import items.PaintSetItem
import palette.PaletteGroupItem
import de.garbelio.trackmytime.model.common.Comment
import de.garbelio.trackmytime.model.inventory.InventoryItem
import de.garbelio.trackmytime.model.inventory.PaintSet
import de.garbelio.trackmytime.model.palette.PaletteRef
import de.garbelio.trackmytime.view.items.PaletteItemView3
import java.util.ArrayList

class PaintItemAdapter(private val context: Context, private var items: MutableList<PaintSetItem>) : HeaderFooterRecyclerAdapter() {

    /**
     * Starts as an unfiltered copy of items and is replaced by applyFilter; every adapter position
     * refers to this list, not to items.
     */
    private var visibleItems: MutableList<PaintSetItem> = ArrayList(items)
    private var ownedPaints: List<InventoryItem>? = null
    private var wishlistPaints: List<InventoryItem>? = null
    private var highlightedRefs: Set<PaletteRef>? = null
    private var selectedPaintSet: PaintSet? = null
    private var primaryActionListener: AmountChangeListener<PaintSetItem>? = null
    private var secondaryActionListener: AmountChangeListener<Comment>? = null
    private var optionsListener: ItemClickListener<PaintSetItem>? = null
    private var addListener: ItemClickListener<PaintSetItem>? = null
    private var collapseListener: ItemClickListener<PaintSetItem>? = null
    private var imageListener: ItemClickListener<PaintSetItem>? = null
    private var commentImageListener: ItemClickListener<Comment>? = null
    private var downloadListener: ItemClickListener<PaintSetItem>? = null
    /**
     * Kept lowercase by setFilterText so applyFilter can compare against lowercased names.
     */
    private var filterText: String = ""

    fun setOwnedPaints(ownedPaints: List<InventoryItem>?) {
        this.ownedPaints = ownedPaints
    }

    fun setSelectedPaintSet(paintSetList: PaintSet?) {
        this.selectedPaintSet = paintSetList
    }

    fun setHighlightedRefs(highlightedRefs: Set<PaletteRef>?) {
        this.highlightedRefs = highlightedRefs
    }

    fun setWishlistPaints(wishlistPaints: List<InventoryItem>?) {
        this.wishlistPaints = wishlistPaints
    }

    fun setOnOptionsListener(l: ItemClickListener<PaintSetItem>?) {
        this.optionsListener = l
    }

    fun setOnAddListener(l: ItemClickListener<PaintSetItem>?) {
        this.addListener = l
    }

    fun setOnCollapseListener(l: ItemClickListener<PaintSetItem>?) {
        this.collapseListener = l
    }

    fun setOnCommentImageListener(l: ItemClickListener<Comment>?) {
        this.commentImageListener = l
    }

    fun setSecondaryActionListener(l: AmountChangeListener<Comment>?) {
        this.secondaryActionListener = l
    }

    fun setPrimaryActionListener(l: AmountChangeListener<PaintSetItem>?) {
        this.primaryActionListener = l
    }

    fun setOnDownloadListener(l: ItemClickListener<PaintSetItem>?) {
        this.downloadListener = l
    }

    /**
     * i is a relative offset, not a target index: an item at 3 with i = -1 moves to 2. There is no
     * bounds check, so an offset past either end throws. Only visibleItems is reordered, so the
     * next applyFilter rebuilds the order from items.
     */
    override fun moveItem(item: Any?, i: Int) {
        val fromPosition = visibleItems.indexOf(item)
        if (fromPosition == -1 || i == 0) return
        val toPosition = fromPosition + i
        visibleItems.add(toPosition, visibleItems.removeAt(fromPosition))
        notifyItemMoved(fromPosition, toPosition)
    }

    /**
     * Removes the row from both lists. items.remove drops the first element equal to it, while
     * visibleItems drops the exact position. Because items is held by reference, the caller's list
     * shrinks as well.
     */
    override fun onBindItem(pos: Int) {
        val item = getItem(pos)
        items.remove(item)
        visibleItems.removeAt(pos)
        notifyItemRemoved(pos)
    }

    /**
     * Moves one visible row from oldPos to newPos; items keeps its order.
     */
    override fun onItemRangeChanged(oldPos: Int, newPos: Int) {
        visibleItems.add(newPos, visibleItems.removeAt(oldPos))
        notifyItemMoved(oldPos, newPos)
    }

    override fun getItemCount(): Int {
        return visibleItems.size
    }

    override fun getItem(position: Int): PaintSetItem {
        return visibleItems[position]
    }

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        val item = getItem(position)
        val paintSet = item.paintSet
        val group = item.groupItem
        // The group's paintSet is overwritten with the row's paint set on every bind, so a group
        // shared by several rows ends up holding the set of the last one bound.
        group.paintSet = paintSet
        
        // Highlight logic
        group.highlighted = highlightedRefs?.any { ref -> ref.uuid == group.paletteRef.uuid } ?: false

        val primaryActionListener = primaryActionListener?.let {
            AmountChangeListener<Any> { g -> firePrimaryAction(item, g as PaletteGroupItem) }
        }

        val view = holder.rootView as PaletteItemView3
        // A row is highlighted if a highlighted ref shares its uuid, or if it belongs to the
        // selected paint set and is owned.
        view.setHighlight(group.highlighted || (paintSet == selectedPaintSet && item.isOwned))
        // The first image becomes the preview, or null when the set has none.
        view.previewImage = paintSet.images.getOrNull(0)
        view.ownedPaints = ownedPaints
        view.wishlistPaints = wishlistPaints
        // An inventory item matches by product uuid or, failing that, by palette entry uuid
        view.ownedAmounts = ownedPaints?.find {
            (it.paletteRef?.product?.uuid != null && it.paletteRef?.product?.uuid == group.paletteRef.product?.uuid) ||
                (it.paletteRef?.entry?.uuid != null && it.paletteRef?.entry?.uuid == group.paletteRef.entry?.uuid)
        }?.amount
        // Uses the same product-then-entry uuid match as ownedAmounts. The amount is null when
        // wishlistPaints is null or nothing matches.
        view.wishlistAmounts = wishlistPaints?.find {
            (it.paletteRef?.product?.uuid != null && it.paletteRef?.product?.uuid == group.paletteRef.product?.uuid) ||
                (it.paletteRef?.entry?.uuid != null && it.paletteRef?.entry?.uuid == group.paletteRef.entry?.uuid)
        }?.amount

        // Each view listener stays null while the matching adapter listener is unset. Otherwise it
        // forwards the row's item, with the group cast from whatever the view reports.
        view.onDownloadListener = if (downloadListener == null) null else ItemClickListener<Any> { v, g -> fireDownloadAction(item, v, g as PaletteGroupItem) }
        view.onOptionsListener = if (optionsListener == null) null else ItemClickListener<Any> { v, g -> fireOptionsModelAction(item, v, g as PaletteGroupItem) }
        view.onImageListener = if (imageListener != null || addListener != null) ItemClickListener<Any> { v, g -> fireImageAction(item, v, g as PaletteGroupItem) } else null
        view.onAddListener = if (addListener == null) null else ItemClickListener<Any> { v, g -> fireAddAction(item, v, g as PaletteGroupItem) }
        view.onCollapseListener = if (collapseListener == null) null else ItemClickListener<Any> { v, g -> fireCollapseAction(item, v, g as PaletteGroupItem) }
        view.onCommentImageClicked = if (commentImageListener == null) null else ItemClickListener<Any> { v, c -> fireCommentImageAction(v, c as Comment) }

        // Option clicks go to headerAdapter and wishlist clicks to footerAdapter, both with the
        // row's PaintSetItem. The secondary listener is wrapped so the view's value is cast to
        // Comment before it is passed on.
        view.setupItem(group, { v, g -> fireOptionsAction(item, v, g as PaletteGroupItem) }, { v, g -> fireWishlistAction(item, v, g as PaletteGroupItem) }, primaryActionListener,
            secondaryActionListener?.let { l -> AmountChangeListener<Any> { c -> l.onChanged(c as Comment) } })
    }

    override fun createItemView(parent: ViewGroup, viewType: Int): PaletteItemView3 {
        return PaletteItemView3(context)
    }

    /**
     * The group reported by the view is ignored; only the row's PaintSetItem reaches the listener.
     */
    private fun firePrimaryAction(item: PaintSetItem, b : PaletteGroupItem) {
        primaryActionListener?.onAmountChanged(item)
    }
    
    private fun fireOptionsAction(item: PaintSetItem, view: View, b : PaletteGroupItem) {
        headerAdapter?.onClick(view, item)
    }

    private fun fireWishlistAction(item: PaintSetItem, view: View, b : PaletteGroupItem) {
        footerAdapter?.onClick(view, item)
    }

    private fun fireDownloadAction(item: PaintSetItem, view: View, b : PaletteGroupItem) {
        downloadListener?.onClick(view, item)
    }

    /**
     * Pairs the group the view reported with the row's paint set in a new PaintSetItem, so the
     * listener sees the clicked group even when it differs from item.groupItem.
     */
    private fun fireOptionsModelAction(item: PaintSetItem, view: View, model: PaletteGroupItem) {
        optionsListener?.onClick(view, PaintSetItem(model, item.paintSet))
    }

    private fun fireImageAction(item: PaintSetItem, view: View, b : PaletteGroupItem) {
        imageListener?.onClick(view, item)
    }

    private fun fireAddAction(item: PaintSetItem, view: View, b: PaletteGroupItem) {
        addListener?.onClick(view, item)
    }

    private fun fireCollapseAction(item: PaintSetItem, view: View, b: PaletteGroupItem) {
        collapseListener?.onClick(view, item)
    }

    private fun fireCommentImageAction(view: View, c: Comment) {
        commentImageListener?.onClick(view, c)
    }

    fun setOnImageListener(l: ItemClickListener<PaintSetItem>?) {
        imageListener = l
    }

    /**
     * Rebuilds visibleItems from items. A row stays if its set name, its group's display name, or
     * (for owned rows only) any palette ref name of its set contains the filter text, all compared
     * in lowercase. For example, the filter red keeps a set named Red Paints. A null set name
     * counts as no match. Any moves made by moveItem are lost.
     */
    fun applyFilter() {
        visibleItems = items.filterTo(ArrayList<PaintSetItem>()) { item ->
            val matchesName = item.paintSet.name?.lowercase()?.contains(filterText) == true
            val matchesGroup = item.groupItem.paletteRef.displayName.lowercase().contains(filterText)
            val matchesPaletteRefs = item.isOwned && item.paintSet.paletteRefs.any { it.displayName.lowercase().contains(filterText) }
            matchesName || matchesGroup || matchesPaletteRefs
        }
        notifyDataSetChanged()
    }

    /**
     * The text is lowercased once here, so matching is case-insensitive, and the list is
     * refiltered at once.
     */
    fun setFilterText(text: String) {
        filterText = text.lowercase()
        applyFilter()
    }

    /**
     * Stores the list by reference without copying it, then refilters so visibleItems reflects the
     * new source.
     */
    fun setItems(items: MutableList<PaintSetItem>) {
        this.items = items
        applyFilter()
    }
   
}
