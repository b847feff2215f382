/*
 * Renders one inventory list row, which is either a group header (an item with no paletteRef) or a
 * concrete entry with a color preview, an amount counter, captions and action buttons. Callers set
 * the public listener properties and related sets, then call bind. bind wires the click handlers,
 * builds the comment list, applies selection and calls refreshViews, which picks the group or
 * entry layout and, for entries, calls updateOwnedAmounts. Cached last-applied values (lastName,
 * lastDescription, lastAmountText, lastGroupColor, groupVisible, shownOwnedAmounts, selected) let
 * repeated refreshes skip setters whose values did not change. Selection and drag state both
 * decide the card and comments backgrounds, so both are kept in fields. Taps go through companion
 * helpers that hand the listener, this view and the item or a pair to dispatch.
 */
package de.garbelio.trackmytime.view.items

import app.adapter.CommentAdapter
import android.content.Context
import android.graphics.Color
import android.view.View
import listeners.AnyItemClickListener as ItemClickListener
import de.garbelio.trackmytime.R
import de.garbelio.trackmytime.model.inventory.InventoryItem
import de.garbelio.trackmytime.model.inventory.ProductInfo
import de.garbelio.trackmytime.model.palette.PaletteRef
import de.garbelio.trackmytime.model.tracking.TrackingItem
import de.garbelio.trackmytime.view.DraggableForeground
import de.garbelio.trackmytime.view.ToastUtils
import util.dispatch
import compat.DrawableUtils
import app.listeners.AnyAmountChangeListener as AmountChangeListener
import app.cleanup.LibraryCache
import app.cleanup.ThemeManager
import style.ActionStyleBinder
import style.StyleDrawables
import app.ui.ContextHelper
import app.ui.ContextMenuBuilder
import app.databinding.InventoryDetailBinding
import kotlin.math.max

/**
 * The drag framework moves foregroundViewGroup as the draggable part, and setSelection implements
 * Selectable.
 */
class InventoryItemView(context: Context) :
    BaseBindingView<InventoryDetailBinding>(context, R.layout.item_inventory), DraggableForeground, Selectable {

    /**
     * Starts as null, and null never equals a Boolean, so the first setSelection call always
     * applies a background.
     */
    private var selected: Boolean? = null
    /**
     * Starts as null, so if ownedAmounts is also still null the first updateOwnedAmounts leaves
     * the owned icon untouched.
     */
    private var shownOwnedAmounts: Int? = null

    /**
     * The options menu shows the edit, find similar, find similar in inventory, move, mark
     * ordered, comments and change request entries only when the matching listener below is
     * non-null.
     */
    var onMarkOrderedClicked: ItemClickListener? = null

    var onSubmitChangeRequestClicked: ItemClickListener? = null

    var onCompareClicked: ItemClickListener? = null

    var onShowProjectsClicked: ItemClickListener? = null

    var onShowMixesClicked: ItemClickListener? = null

    var onCommentImageClicked: ItemClickListener? = null

    /**
     * Copied into groupItemView during bind, so it must be assigned before bind for the group
     * header to use it; onAddClicked is handled the same way.
     */
    var onExpandOrCollapsedClicked: ItemClickListener? = null

    var onAddClicked: ItemClickListener? = null

    /**
     * Overwritten by the longPressListener argument of bind.
     */
    var onLongPreviewPress: ItemClickListener? = null

    /**
     * Overwritten by bind; when no options menu is shown, a non-null value makes the tertiary
     * button visible.
     */
    var onMoveToInventoryClicked: ItemClickListener? = null

    var onEditClicked: ItemClickListener? = null

    var onFindSimilarClicked: ItemClickListener? = null

    /**
     * When this or onEditCommentsClicked is non-null, refreshViews replaces the tertiary button
     * with the options button.
     */
    var onFindSimilarInInventoryClicked: ItemClickListener? = null

    /**
     * A null value hides both favorite buttons; otherwise showAsFavorite decides which of the two
     * is visible.
     */
    var onFavoriteClicked: ItemClickListener? = null

    var onEditCommentsClicked: ItemClickListener? = null

    /**
     * A non-empty set shows a caption with its size and adds a menu entry that passes the item and
     * this set as a Pair.
     */
    var relatedProjects: MutableSet<TrackingItem>? = null

    var relatedMixes: MutableSet<PaletteRef>? = null

    /**
     * useGroups gates the group divider on entry rows; collapsed and groupCount are handed to
     * groupItemView.
     */
    var useGroups: Boolean = true
    var collapsed: Boolean = false
    var groupCount: Int = 0

    var item: InventoryItem? = null

    /**
     * The owned icon shows only for a non-null value of 0 or more: 3 shows the filled star, 0
     * shows the outline star, and null or -1 hides it.
     */
    var ownedAmounts: Int? = null

    /**
     * iconFifth shows only for a non-null value of 0 or more.
     */
    var wishlistAmounts: Int? = null

    var showAsFavorite: Boolean = false

    // Last values applied to the views, used to skip redundant updates
    private var groupVisible: Boolean? = null
    private var lastName: String? = null
    private var lastDescription: String? = null
    private var lastAmountText: String? = null
    private var lastGroupColor: Int? = null
    /**
     * On each style event the background is rebuilt for the current selection with force set,
     * which skips the unchanged-state check.
     */
    override fun onBind() {
        ActionStyleBinder(binding.foregroundViewGroup) { style: ThemeManager.Style ->
            onSelectionEvent(this, style)
        }
    }

    private var amountListener: AmountChangeListener? = null
    /**
     * Null when the bound item has no comments; setDragging checks it before recoloring.
     */
    private var commentsView: CommentAdapter? = null
    /**
     * Kept so that bind can pick the comments background while a drag is in progress.
     */
    private var isDragging: Boolean = false

    override fun getForegroundView(): View = binding.foregroundViewGroup

    /**
     * Group rows hand the drag state to the group header. Entry rows use the highlighted circle
     * while selected or dragging, and the bordered circle otherwise.
     */
    override fun setDragging(dragging: Boolean) {
        isDragging = dragging
        if (item?.paletteRef == null) { // group
            binding.groupItemView.setDragging(dragging)
        } else {
            binding.foregroundViewGroup.setBackground(
                if ((selected == true) || dragging) StyleDrawables
                    .createSelectedCircle() else StyleDrawables
                    .createCircleWithBorder()
            )

            if (commentsView != null) {
                // When highlighted the comments use the blended color; otherwise they use the
                // theme background, or white when the theme store has no value.
                val bgColor = if ((selected == true) || dragging) StyleDrawables
                    .blendedColor() else ThemeManager.store.value?.background
                    ?: Color.WHITE
                commentsView!!.setItemsBackgroundColor(bgColor)
            }
        }
    }

    /**
     * Changes item.amount in place with no upper bound (4 becomes 5), then shows the new count and
     * passes the changed item to the amount listener.
     */
    private fun incrementAmount() {
        if (item != null) {
            item!!.amount = (if (item != null) item!!.amount else 0) + 1
        }
        binding.itemCount.setText(item?.amount.toString())
        if (amountListener != null) {
            amountListener!!.onAmountChanged(item ?: return)
        }
    }

    /**
     * Clamps at zero through max: 1 becomes 0, and 0 stays 0. Each time the result is 0 a warning
     * toast is shown, and the listener is still notified.
     */
    private fun decrementAmount() {
        if (item != null) {
            item!!.amount = max(0, (if (item != null) item!!.amount else 1) - 1)
        }
        binding.itemCount.setText(if (item != null) item!!.amount.toString() else "")
        if (item != null && item!!.amount == 0) {
            ToastUtils.showToastRes(R.string.warning_empty_inventory_item, ContextHelper.get(this), 0)
        }
        if (amountListener != null) {
            amountListener!!.onAmountChanged(item ?: return)
        }
    }

    /**
     * Colors the divider for entry rows and the header for group rows. The divider is shown only
     * when groups are in use and the entry has both a group name and a paletteRef.
     */
    private fun updateGroupColor() {
        val hasGroups = (useGroups && item?.group != null
                && item?.paletteRef != null)
        // groups without a registered color get one derived from the hash of their name
        val hash: Int = (item?.group?.hashCode() ?: 0) * 620161
        // The color is computed once per group name, including null, and kept in the shared
        // companion map, so rows in the same group share one color. Kotlin infix calls such as
        // shr, and, shl bind left to right, so each 7-bit field is masked before shifting. For
        // hash 1024: (1024 shr 2) and 0x7F is 0, (1024 shr 6) and 0x7F is 16, which shifted by 8
        // gives 4096, and (1024 shr 10) and 0x7F is 1, giving -9408400 + 4096 + 1.
        val groupColor: Int = groupColors.getOrPut(item?.group) {
            (-9408400 + ((hash shr 2) and 0x7F shl 16)
                    + ((hash shr 6) and 0x7F shl 8) + ((hash shr 10) and 0x7F))
        }

        if (item?.paletteRef == null) {
            // A group header without a group name gets a transparent color.
            binding.groupItemView.groupColor = if (item?.group != null) groupColor else Color.TRANSPARENT
        }

        // The color is written again when the divider was not shown last time, because its
        // visibility may change just below.
        if (groupVisible != true || lastGroupColor == null || lastGroupColor != groupColor) {
            binding.divider.setBackgroundColor(groupColor)
        }
        if (lastGroupColor == null || lastGroupColor != groupColor) {
            lastGroupColor = groupColor
        }

        // Visibility is toggled only when it differs from the last applied state.
        if (groupVisible != hasGroups) {
            groupVisible = hasGroups
            binding.divider.setVisibility(if (hasGroups) View.VISIBLE else View.GONE)
        }
    }

    /**
     * Does nothing until an item is bound. Layout choices come first, then captions, then either
     * the entry-specific or the group-specific fields.
     */
    fun refreshViews() {
        if (item == null) {
            return
        }

        val isGroup: Boolean = item!!.paletteRef == null
        binding.groupItemView.setVisibility(if (isGroup) View.VISIBLE else View.GONE)
        binding.footerLayout.setVisibility(if (isGroup) View.GONE else View.VISIBLE)
        binding.headerLayout.setVisibility(if (isGroup) View.GONE else View.VISIBLE)
        binding.iconFourth.setVisibility(if (item!!.ordered) View.VISIBLE else View.GONE)
        // The second icon marks entries whose palette entry is referenced more than once, for
        // example a refCount of 2.
        binding.iconSecond.setVisibility(
            if ((item!!.paletteRef?.entry?.refCount ?: 0) > 1
            ) View.VISIBLE else View.GONE
        )

        // The caption is a format string filled with the number of related projects.
        val projectCaption = if (this.relatedProjects == null || this.relatedProjects!!.isEmpty()) null else getContext()
            .getString(R.string.changerequest_projects, this.relatedProjects!!.size)
        if (projectCaption != null) {
            binding.captionText.setText(projectCaption)
            binding.captionText.setVisibility(View.VISIBLE)
        } else {
            binding.captionText.setVisibility(View.GONE)
        }

        val mixCaption = if (this.relatedMixes == null || this.relatedMixes!!.isEmpty()) null else getContext()
            .getString(R.string.changerequest_mixes, this.relatedMixes!!.size)
        if (mixCaption != null) {
            binding.relatedMixesText.setText(mixCaption)
            binding.relatedMixesText.setVisibility(View.VISIBLE)
        } else {
            binding.relatedMixesText.setVisibility(View.GONE)
        }

        // This reads the visibilities set just above, so it must stay after both caption blocks.
        // The column is hidden only when both captions are hidden.
        if (!((binding.relatedMixesText.visibility == View.VISIBLE) || (binding.captionText.visibility == View.VISIBLE))) {
            binding.leftColumn.setVisibility(View.GONE)
        } else {
            binding.leftColumn.setVisibility(View.VISIBLE)
        }

        if (!isGroup) {
            if ((onFindSimilarInInventoryClicked == null) && (onEditCommentsClicked == null)) {
                binding.tertiaryButton.setVisibility(if (onMoveToInventoryClicked == null) View.GONE else View.VISIBLE)
                binding.optionsButton.setVisibility(View.GONE)
            } else {
                binding.tertiaryButton.setVisibility(View.GONE)
                binding.optionsButton.setVisibility(View.VISIBLE)
            }
            // Also runs updateGroupColor, which is how entry rows get their divider updated.
            updateOwnedAmounts()
            val color: Int = item!!.color
            val color2: Int = item!!.color2
            val name = item!!.name
            if (lastName != name) {
                lastName = name
                binding.subheadingText.setText(name)
                // Names longer than 15 characters use the bold typeface, so a 16-character name is
                // bold and a 15-character one is not.
                if (name.length > 15) {
                    binding.subheadingText.setTypeface(TrackingItemView.sansSerifBoldTypeface)
                } else {
                    binding.subheadingText.setTypeface(TrackingItemView.sansSerifTypeface)
                }
            }
            val amountText = item!!.amount.toString()
            if (lastAmountText != amountText) {
                lastAmountText = amountText
                binding.itemCount.setText(amountText)
            }
            // Dark previews get white digits: luminosity 79 gives white, 80 gives black.
            binding.itemCount.setTextColor(if (item!!.luminosity < 80) Color.WHITE else Color.BLACK)


            // The description comes from the category's ProductInfo in LibraryCache when a product
            // exists, otherwise from the palette entry. Without an entry, the count text is forced
            // to black, which overrides the luminosity choice above.
            val product = if (item!!.paletteRef == null) null else item!!.paletteRef?.product

            var itemDescription = ""
            if (product != null) {
                val info = LibraryCache.getProductInfo(product.categoryId)

                if (info == null) {
                    itemDescription = ""
                } else {
                    itemDescription = info.getDescription(product) ?: ""
                }
            } else if (item!!.paletteRef != null) {
                if (item!!.paletteRef?.entry != null) {
                    itemDescription = ProductInfo.getDescription(item!!.paletteRef!!.entry!!)
                } else {
                    binding.itemCount.setTextColor(Color.BLACK)
                }
            } else {
                binding.itemCount.setTextColor(Color.BLACK)
            }


            if (lastDescription != itemDescription) {
                // Descriptions of 25 characters or more use the bold typeface.
                if (itemDescription.length >= 25) {
                    binding.titleText.setTypeface(TrackingItemView.sansSerifBoldTypeface)
                } else {
                    binding.titleText.setTypeface(TrackingItemView.sansSerifTypeface)
                }
                lastDescription = itemDescription
                binding.titleText.setText(lastDescription)
            }

            // The preview colors are set on every refresh, without a cache.
            binding.preview.setColors(color, color2)
        } else {
            // Group rows reuse the header layout and show groupCount instead of an amount.
            updateGroupColor()
            binding.groupItemView.groupCount = groupCount
            binding.headerLayout.setVisibility(View.VISIBLE)
        }
        // Applied to both row kinds; the group header handles collapsed itself.
        binding.groupItemView.applyCollapsed(collapsed)
    }

    /**
     * Reads ownedAmounts, wishlistAmounts, showAsFavorite and onFavoriteClicked, so it can be
     * called alone after those change. For group rows it only recolors and reapplies collapsed.
     */
    fun updateOwnedAmounts() {
        updateGroupColor()
        if (item?.paletteRef == null) {
            binding.groupItemView.applyCollapsed(collapsed)
            return
        }

        binding.iconFifth.setVisibility(if (((wishlistAmounts ?: -1) >= 0)) View.VISIBLE else View.GONE)
        if (shownOwnedAmounts != ownedAmounts) {
            shownOwnedAmounts = ownedAmounts
            binding.ownedIcon.setVisibility(if (((ownedAmounts ?: -1) >= 0)) View.VISIBLE else View.GONE)
            binding.ownedIcon.setImageDrawable(
                DrawableUtils.getDrawable(
                    getContext(),
                    if (ownedAmounts == null || ownedAmounts != 0
                    ) R.drawable.ic_star
                    else R.drawable.ic_star_outline
                )
            )
        }

        // Exactly one favorite button is visible when onFavoriteClicked is set: add when
        // showAsFavorite is false, remove when it is true.
        binding.addFavoriteButton.setVisibility(if (onFavoriteClicked == null || showAsFavorite) View.GONE else View.VISIBLE)
        binding.removeFavoriteButton.setVisibility(if (onFavoriteClicked == null || !showAsFavorite) View.GONE else View.VISIBLE)
    }

    /**
     * bind never touches these buttons, so a read-only state stays in place across later binds.
     */
    fun setReadOnly(readOnly: Boolean) {
        binding.addButton.setVisibility(if (readOnly) View.GONE else View.VISIBLE)
        binding.removeButton.setVisibility(if (readOnly) View.GONE else View.VISIBLE)
    }

    /**
     * The handlers capture the item argument, so taps report the item from the most recent bind.
     * The fields, the group header, the comments, the selection and finally refreshViews are
     * applied in that order, so refreshViews sees the new state.
     */
    fun bind(
        item: InventoryItem,
        amountListener: AmountChangeListener?,
        clickListener: ItemClickListener?,
        longPressListener: ItemClickListener?,
        moveListener: ItemClickListener?, isSelected: Boolean
    ) {
        binding.addButton.setOnClickListener { v: View? -> onAddPressed(this) }
        binding.removeButton.setOnClickListener { v: View? -> onRemovePressed(this) }

        // Both favorite buttons send the same listener, view and item, so one callback gets both
        // add and remove taps.
        binding.addFavoriteButton.setOnClickListener { v: View? ->
            fireWithConfirm(
                onFavoriteClicked, this, item
            )
        }
        binding.removeFavoriteButton.setOnClickListener { v: View? ->
            fireWithConfirm(
                onFavoriteClicked, this, item
            )
        }
        binding.optionsButton.setOnClickListener { v: View? -> showOptionsMenu() }
        binding.itemCount.setOnLongClickListener { v: View? ->
            fireLongClick(
                onLongPreviewPress, this, item
            )
        }
        binding.preview.setOnLongClickListener { v: View? ->
            fireLongClick(
                onLongPreviewPress, this, item
            )
        }

        this.item = item
        this.amountListener = amountListener
        this.onLongPreviewPress = longPressListener
        this.onMoveToInventoryClicked = moveListener
        setOnClickListener { v: View? -> onItemClicked(clickListener, this, item, v) }
        // Copies the current values; assigning these properties after bind does not reach the
        // group header until the next bind.
        binding.groupItemView.expandListener = onExpandOrCollapsedClicked
        binding.groupItemView.addListener = onAddClicked
        // The group header gets the click listener only when an amount listener was supplied.
        binding.groupItemView.bind(item, collapsed,
            if (amountListener == null) null else clickListener)
        val paletteRef = item.paletteRef
        // Rows without comments drop the adapter and clear the container, so no views from an
        // earlier bind remain.
        if (paletteRef == null || paletteRef.comments == null || paletteRef.comments.isEmpty()) {
            commentsView = null
            binding.commentsContainer.removeAllViews()
            binding.commentsContainer.visibility = View.GONE
        } else if (item.paletteRef != null) {
            binding.commentsContainer.visibility = View.VISIBLE
            // uses the new selection state, which is applied to the card below
            val bgColor = if (isSelected || isDragging) StyleDrawables
                .blendedColor() else ThemeManager.store.value?.background
                ?: Color.WHITE
            // A new adapter is built on every bind, using the comments of the current paletteRef.
            commentsView = CommentAdapter(
                getContext(),
                binding.commentsContainer,
                paletteRef.comments,
                onCommentImageClicked,
                bgColor
            )
        }
        // Runs before refreshViews so the card background matches isSelected, which the comments
        // color above was also based on.
        setSelection(isSelected)

        refreshViews()
    }

    /**
     * Returns without showing anything when no item is bound. Entries are added in a fixed order,
     * and each action gets the item read when the menu opened.
     */
    fun showOptionsMenu() {
        val it = item ?: return

        val menu = ContextMenuBuilder(ContextHelper.get(this))

        if (onEditClicked != null) {
            menu.addItem(
                resources.getString(R.string.edit),
                R.drawable.ic_edit
            ) { fireEdit(this, it) }
        }

        if (onFindSimilarClicked != null) {
            menu.addItem(
                resources.getString(R.string.search_similar),
                R.drawable.ic_search
            ) { fireFindSimilar(this, it) }
        }

        if (onFindSimilarInInventoryClicked != null) {
            menu.addItem(
                resources.getString(R.string.search_similar_in_details),
                R.drawable.ic_search
            ) { fireFindSimilarInInventory(this, it) }
        }

        if (onMoveToInventoryClicked != null) {
            menu.addItem(
                resources.getString(R.string.move_to_collection),
                R.drawable.ic_collect
            ) { fireMoveToInventory(this, it) }
        }
        if (onMarkOrderedClicked != null) {
            menu.addItem(
                getResources().getString(R.string.mark_ordered),
                if ((it.ordered)) R.drawable.ic_shipped_true else R.drawable.ic_shipped_false
            ) { fireMarkOrdered(this, it) }
        }

        if (onEditCommentsClicked != null) {
            menu.addItem(
                resources.getString(R.string.add_comments),
                R.drawable.ic_comment
            ) { fireEditComments(this, it) }
        }

        if (onSubmitChangeRequestClicked != null) {
            menu.addItem(
                resources.getString(R.string.submit_changerequest),
                R.drawable.ic_call_change_request
            ) { fireSubmitChangeRequest(this, it) }
        }

        // This entry depends only on paletteRef being set, not on whether onCompareClicked is set.
        if (it.paletteRef != null) {
            menu.addItem(
                resources.getString(R.string.compare), R.drawable.ic_compare_box
            ) { fireCompare(this, it) }
        }

        if (this.relatedProjects != null && !this.relatedProjects!!.isEmpty()) {
            menu.addItem("Show related projects", R.drawable.ic_assignment) {
                fireShowProjects(
                    this,
                    it
                )
            }
        }
        if (this.relatedMixes != null && !this.relatedMixes!!.isEmpty()) {
            menu.addItem(
                "Show related Mixes", R.drawable.ic_mixes
            ) { fireShowMixes(this, it) }
        }
        // The menu is anchored to the foreground view, the part that moves while dragging.
        menu.show(this.foregroundView, ContextHelper.get(this))
    }

    override fun setSelection(isSelected: Boolean) {
        updateSelectionState(isSelected, false)
    }

    /**
     * With force false, a repeated call with the same state returns early. The style callback in
     * onBind passes true to rebuild the drawable.
     */
    private fun updateSelectionState(isSelected: Boolean, force: Boolean) {
        if ((selected == isSelected) && !force) { // same state, no visual change
            return
        }
        selected = isSelected
        foregroundView.setBackground(
            if (isSelected) StyleDrawables
                .createSelectedCircle() else StyleDrawables
                .createCircleWithBorder()
        )
    }

    /**
     * groupColors is shared by every InventoryItemView and is filled lazily by updateGroupColor,
     * so a color stays fixed for a group name once it is computed.
     */
    companion object {
        val groupColors: HashMap<String?, Int> = HashMap<String?, Int>()

        init {
            // This name gets a preset color, so updateGroupColor's getOrPut never computes one for
            // it.
            groupColors["-= Favourites =-"] = -0x8ec567
        }

        /**
         * Returning true marks the long press as consumed, so Android does not also deliver a
         * normal click for the same touch.
         */
        private fun fireLongClick(
            listener: ItemClickListener?, view: InventoryItemView,
            item: InventoryItem
        ): Boolean {
            dispatch(listener, view, item)
            return true
        }

        private fun fireFindSimilarInInventory(view: InventoryItemView, item: InventoryItem) {
            dispatch(view.onFindSimilarInInventoryClicked, view, item)
        }

        private fun fireMoveToInventory(view: InventoryItemView, item: InventoryItem) {
            dispatch(view.onMoveToInventoryClicked, view, item)
        }

        private fun fireWithConfirm(
            listener: ItemClickListener?,
            view: InventoryItemView, item: InventoryItem
        ) {
            dispatch(listener, view, item)
        }

        private fun fireMarkOrdered(view: InventoryItemView, item: InventoryItem) {
            dispatch(view.onMarkOrderedClicked, view, item)
        }

        private fun fireEditComments(view: InventoryItemView, item: InventoryItem) {
            dispatch(view.onEditCommentsClicked, view, item)
        }

        private fun fireSubmitChangeRequest(view: InventoryItemView, item: InventoryItem) {
            dispatch(view.onSubmitChangeRequestClicked, view, item)
        }

        private fun fireCompare(view: InventoryItemView, item: InventoryItem) {
            dispatch(view.onCompareClicked, view, item)
        }

        /**
         * Returns without dispatching when relatedProjects is null; otherwise it sends the item
         * and the set together as a Pair.
         */
        private fun fireShowProjects(view: InventoryItemView, item: InventoryItem) {
            val projects = view.relatedProjects ?: return
            dispatch(view.onShowProjectsClicked, view, Pair(item, projects))
        }

        private fun fireShowMixes(view: InventoryItemView, item: InventoryItem) {
            // Works like fireShowProjects, but with relatedMixes.
            val mixes = view.relatedMixes ?: return
            dispatch(view.onShowMixesClicked, view, Pair(item, mixes))
        }

        private fun fireEdit(view: InventoryItemView, item: InventoryItem) {
            dispatch(view.onEditClicked, view, item)
        }

        private fun fireFindSimilar(view: InventoryItemView, item: InventoryItem) {
            dispatch(view.onFindSimilarClicked, view, item)
        }

        private fun onAddPressed(view: InventoryItemView) {
            view.incrementAmount()
        }

        private fun onRemovePressed(view: InventoryItemView) {
            view.decrementAmount()
        }

        /**
         * Calls the listener directly instead of going through dispatch, and only when it is
         * non-null.
         */
        private fun onItemClicked(
            listener: ItemClickListener?, view: InventoryItemView,
            item: InventoryItem, v: View?
        ) {
            if (listener != null) {
                listener.onClick(view, item)
            }
        }

        /**
         * The style argument is not read; a selection state that was never set counts as
         * unselected.
         */
        private fun onSelectionEvent(view: InventoryItemView, style: ThemeManager.Style) {
            view.updateSelectionState(view.selected ?: false, true)
        }
    }
}
