/*
 * Renders one palette row, which is either a group header or a single paint. Callers set the
 * public listener and amount fields first, then call setupItem, or bind, which passes no
 * callbacks. setupItem wires the click handlers and calls refresh, which reads all of that state
 * to choose overlays, icons, comment rows and component rows. A header shows setOverlay or
 * groupOverlay and a paint shows foregroundViewGroup. Comment editing goes through CommentsDialog,
 * whose callbacks notify the owner and redraw the row.
 */
package de.garbelio.trackmytime.view.items

import app.adapter.Bindable
import app.adapter.CommentAdapter
import app.adapter.ColorAdapter
import android.content.Context
import android.graphics.Color
import android.os.Looper
import android.view.View
import androidx.core.content.ContextCompat
import app.listeners.AnyAmountChangeListener as AmountChangeListener
import app.databinding.OverlayItemBinding
import de.garbelio.trackmytime.R
import de.garbelio.trackmytime.model.common.Comment
import de.garbelio.trackmytime.model.common.Image
import de.garbelio.trackmytime.model.inventory.InventoryItem
import de.garbelio.trackmytime.model.inventory.ProductInfo
import de.garbelio.trackmytime.model.palette.ColorComponent
import de.garbelio.trackmytime.model.palette.PaletteRef
import de.garbelio.trackmytime.view.DraggableForeground
import app.dialogs.CommentsDialog
import app.listeners.DataChangedListener
import app.ui.ContextHelper
import listeners.AnyItemClickListener as ItemClickListener
import util.dispatchClick
import app.cleanup.LibraryCache
import app.cleanup.ThemeManager
import style.ActionStyleBinder
import style.StyleDrawables
import palette.PaletteGroupItem

class PaletteItemView3(context: Context) : BaseBindingView<OverlayItemBinding>(context, R.layout.item_market), DraggableForeground,
	Bindable<PaletteGroupItem>
{

	private var item: PaletteGroupItem? = null
	private var onClick: ItemClickListener? = null
	var onAddListener: ItemClickListener? = null
	var onImageListener: ItemClickListener? = null
	var onOptionsListener: ItemClickListener? = null
	var onDownloadListener: ItemClickListener? = null
	var onEditListener: ItemClickListener? = null
	var onCollapseListener: ItemClickListener? = null
	var onStreamClicked: ItemClickListener? = null
	private var onCommentAdded: AmountChangeListener? = null
	private var onDataChanged: AmountChangeListener? = null
	var previewImage: Image? = null
	var onCommentImageClicked : ItemClickListener? = null
	var onDeleteImage : AmountChangeListener? = null

	/**
	 * Read only by refresh: null hides the icon and 0 or more shows it, so set these before
	 * setupItem or call refresh afterwards.
	 */
	var ownedAmounts: Int? = null
	var ownedPaints: List<InventoryItem>? = null
	var wishlistAmounts: Int? = null
	var wishlistPaints: List<InventoryItem>? = null
	private var commentsAdapter: CommentAdapter? = null

	/**
	 * When true a header shows setOverlay, if it has a paint set, and hides groupOverlay; when
	 * false it shows groupOverlay.
	 */
	var showAsSet = true

	private var dragging : Boolean = false

	override fun bind(item: PaletteGroupItem) {
		bindItem(item)
	}

	/**
	 * The style binder is only created on the main thread; its callback reapplies the current
	 * selection through setHighlight.
	 */
	override fun onBind() {
		if (Thread.currentThread() == Looper.getMainLooper().thread) {
			ActionStyleBinder(this) {setHighlight(isSelected)}
		}
	}

	/**
	 * For headers, groupOverlay is used when neither the add nor the download listener is set,
	 * else setOverlay; setDragging and setHighlight use the same rule, so the three must stay in
	 * step.
	 */
	override fun getForegroundView(): View {
		if (item?.isHeader == true) {
			return if (onAddListener==null && onDownloadListener==null) binding.groupOverlay
				else binding.setOverlay
		}
		return binding.foregroundViewGroup
	}

	/**
	 * Passes no callbacks, so onDataChanged stays null: the comments button is hidden, preview
	 * taps do nothing and dispatchCommentClick returns at once.
	 */
	fun bindItem(item: PaletteGroupItem) {
		setupItem(item, null, null,null, null)
	}

	fun setupItem(
		viewModel: PaletteGroupItem,
		onClick: ItemClickListener?,
		onLongClick: ItemClickListener?,
		onDataChanged: AmountChangeListener?,
		onCommentAdded: AmountChangeListener?
	) {
		binding.commentsButton.setOnClickListener {
			dispatchCommentClick()
		}
		binding.optionsButton.setOnClickListener {
			dispatchClick(onOptionsListener, this, viewModel)
		}
		binding.preview.setOnClickListener(PreviewClickListener(onDataChanged, onClick, this, viewModel))
		this.item = viewModel
		this.onClick = onClick
		this.onDataChanged = onDataChanged
		// Taps report the tapped view, the row or an overlay, but long presses on either overlay
		// report this row view.
		setOnClickListener { onClick?.onItemClicked(this@PaletteItemView3, viewModel) }
		binding.groupOverlay.setOnClickListener { onClick?.onItemClicked(binding.groupOverlay, viewModel) }
		binding.groupOverlay.setOnLongClickListener {
			onLongClick?.onItemClicked(this@PaletteItemView3, viewModel)
			true
		}
		binding.setOverlay.setOnClickListener { onClick?.onItemClicked(binding.setOverlay, viewModel) }
		binding.setOverlay.setOnLongClickListener {
			onLongClick?.onItemClicked(this@PaletteItemView3, viewModel)
			true
		}
		setOnLongClickListener {
			onLongClick?.onItemClicked(this@PaletteItemView3, viewModel)
			true
		}
		this.onCommentAdded = onCommentAdded
		refresh()
	}

	/**
	 * Opens the dialog only when a data-changed listener, an item and a palette ref are all
	 * present; dialog changes call onDataChanged with the whole group item and then redraw the
	 * row.
	 */
	fun dispatchCommentClick() {
		if (onDataChanged == null) return
		val groupItem = item ?: return
		val ref = groupItem.ref ?: return
		val dialog = CommentsDialog()
		dialog.dataChangedListener = DataChangedListener {
			onDataChanged?.onChanged(groupItem)
			refresh()
		}
		dialog.editCommentListener = onDeleteImage
		dialog.commentClickListener = AmountChangeListener { comment ->
			notifyCommentAdded(comment as Comment)
		}
		val activity = ContextHelper.get(this)
		dialog.showPalette(activity, ref)
	}

	private fun notifyCommentAdded(comment: Comment) {
		onCommentAdded?.onChanged(comment)
		refresh()
	}

	fun refresh(onlyCommentsChanged :Boolean = false) {
		val oldItem = item
		val groupItem = item ?: return
		val ref = groupItem.ref

		val group = groupItem.group
		group?.let {
			// stable tint per group name, derived from its hash
			val hash = group.hashCode()*620161
			// Colors are cached in InventoryItemView.groupColors by group name, so each name is
			// computed once and shares its color with that view; bits 2–8, 10–16 and 18–24 of the
			// scaled hash each give a 0–127 value added to the base constant at the red, green and
			// blue byte positions.
			binding.groupIndicator.setBackgroundColor(
				InventoryItemView.groupColors.getOrPut(group) {
					-0x8f8f90 + ((hash shr 2) and 127).shl(16) + ((hash shr 10) and 127).shl(8) + ((hash shr 18) and 127)
				})
		}

		// Since oldItem is read from item just above, this shortcut depends only on
		// onlyCommentsChanged: it updates just the group indicator and skips the rest.
		if (onlyCommentsChanged && oldItem==item) {
			binding.groupIndicator.visibility = if (groupItem.group != null && !groupItem.isHeader) View.VISIBLE else View.GONE
			return
		}

		binding.wishlistIcon.visibility = if ((wishlistAmounts ?: -1) >=0) View.VISIBLE else View.GONE
		binding.ownedIcon.visibility = if ((ownedAmounts ?: -1) >=0) View.VISIBLE else View.GONE
		// The filled bookmark is used only when ownedAmounts is exactly 0; null or any other
		// count, e.g. 3, gets the border icon.
		binding.ownedIcon.setImageDrawable(ContextCompat.getDrawable(context, if (ownedAmounts==null|| ownedAmounts !=0) R.drawable.ic_bookmark_border else R.drawable.ic_bookmark))
		// Shown when the entry is referenced more than once, e.g. refCount 2; a missing entry
		// counts as 0.
		binding.sharedIcon.visibility = if ((ref.entry?.refCount ?: 0) > 1) View.VISIBLE else View.GONE


		if (groupItem.isHeader) {
			binding.groupIndicator.visibility = View.GONE
			binding.foregroundViewGroup.visibility = View.INVISIBLE
			binding.setOverlay.visibility = if (showAsSet && groupItem.paintSet!=null) View.VISIBLE else View.GONE
			binding.setOverlay.onAddListener = onAddListener
			binding.setOverlay.onImageListener = onImageListener
			// Wrapped so the options listener receives this row view instead of the overlay as the
			// clicked view.
			if (onOptionsListener!=null) {
				binding.setOverlay.onOptionsListener = ItemClickListener { _, model -> onOptionsListener?.onItemClicked(this, model) }
			}
			binding.setOverlay.onDownloadListener =onDownloadListener
			binding.setOverlay.previewImage = previewImage
			binding.setOverlay.onCollapseListener = onCollapseListener
			binding.setOverlay.bind(groupItem)
			binding.groupOverlay.visibility = if (showAsSet) View.GONE else View.VISIBLE
			binding.groupOverlay.onClick = onClick
			binding.groupOverlay.onAddListener = onAddListener
			binding.groupOverlay.onDataChanged = onDataChanged
			binding.groupOverlay.onEditListener = onEditListener
			binding.groupOverlay.onCollapseListener = onCollapseListener
			// Headers with a null or empty group name get no stream callback.
			binding.groupOverlay.onStreamClicked = if (groupItem.group.isNullOrEmpty()) null else onStreamClicked
			binding.groupOverlay.bind(groupItem)
		} else {
			binding.groupIndicator.visibility = if (groupItem.group!=null) View.VISIBLE else View.GONE
			binding.groupOverlay.visibility = View.GONE
			binding.setOverlay.visibility = View.GONE
			binding.foregroundViewGroup.visibility = View.VISIBLE
		}
		val displayName = ref.displayName
		// Names of 25 or more characters, e.g. 30, use the condensed typeface; shorter ones use
		// sans serif.
		if (displayName.length >= 25) {
			binding.name.typeface = TrackingItemView.condensedTypeface
		} else {
			binding.name.typeface = TrackingItemView.sansSerifTypeface
		}
		binding.name.text = displayName
		// Shown only for rows with a data-changed listener and no options menu; with no comments
		// the button stays at 30% opacity.
		binding.commentsButton.visibility = if (onDataChanged!=null && onOptionsListener == null) View.VISIBLE else View.INVISIBLE
		binding.commentsButton.alpha = if (ref.comments.isNotEmpty()) 1.0f else 0.3f
		if (onDataChanged!=null && onOptionsListener == null) {
			binding.commentCount.setCount(ref.comments.size)
		} else {
			binding.commentCount.visibility = View.INVISIBLE
		}
		binding.optionsButton.visibility = if (onOptionsListener!=null) View.VISIBLE else View.GONE

		if (ref.comments.isNotEmpty()) {
			binding.commentsContainer.visibility = View.VISIBLE
			// Uses the highlight color while selected or dragging. A new adapter is built on each
			// refresh and kept so setDragging and setHighlight can recolor it.
			val textColor = if (!isSelected && !dragging) ThemeManager.store.value?.textColor else ThemeManager.store.value?.textHighlight
			commentsAdapter = CommentAdapter(
				context,
				binding.commentsContainer,
				ref.comments,onCommentImageClicked
			).apply { textColor?.let { setTextColor(it) } }
		}
		else {
			binding.commentsContainer.removeAllViews()
			binding.commentsContainer.visibility = View.GONE
		}
		val entry = ref.entry?.takeIf {
			it.mix?.components?.isNotEmpty()==true
		}
		binding.mixIcon.visibility = if (entry!=null) View.VISIBLE else View.INVISIBLE
		binding.preview.setColors(ref.displayColor, ref.displayColor2)
		// A product's description comes from the cached info of its category and is shown even
		// when empty. Without a product, the entry's description is used and hidden when empty;
		// with neither, the field is hidden. Product texts over 15 characters use the condensed
		// typeface.
		ref.product?.let {
			val productInfo = LibraryCache.getProductInfo(it.categoryId)
			val description = productInfo?.getDescription(it).orEmpty()
			if (description.length > 15) {
				binding.description.typeface = TrackingItemView.condensedTypeface
			}
			else {
				binding.description.typeface = TrackingItemView.sansSerifTypeface
			}
			binding.description.text = description
			binding.description.visibility = View.VISIBLE
		} ?: let {
			ref.entry?.let {
				val description = ProductInfo.getDescription(it).orEmpty()
				binding.description.text = description
				binding.description.visibility = if (description.isNotEmpty()) View.VISIBLE else View.GONE
			} ?: let {
				binding.description.visibility = View.GONE
			}
		}
		val orgComponents = ref.entry?.mix?.components ?: emptyList()
		// Substitutes are appended after the mix components with 0f as their second value, e.g. 2
		// components and 1 substitute give 3 rows; the substitute set is also passed to the
		// adapter separately.
		val substitutes = ref.substitutes.map { ColorComponent(it, 0f) }
		val components= orgComponents + substitutes
		if (components.isNotEmpty()) {
			binding.componentList.visibility = View.VISIBLE
			ColorAdapter(
				context,
				binding.componentList,
				components,
				null
			).apply {
				setSubstitutes(ref.substitutes.toSet())
				// Clicks are reported as a new PaletteGroupItem wrapping the clicked ref, with
				// this row as the source view.
				setOptionsListener(if (onOptionsListener!=null) ItemClickListener { _, clicked ->
					onOptionsListener?.onItemClicked(this@PaletteItemView3, PaletteGroupItem(clicked as PaletteRef))
				} else null)
				setOwnedItems(ownedPaints)
				setWishlistItems(wishlistPaints)
				rebuild()
			}
		}
		else binding.componentList.visibility = View.GONE
	}

	/**
	 * Text falls back to white when the theme store holds no value.
	 */
	override fun setDragging(isDragging: Boolean) {
		this.dragging = isDragging
		val textColor = if (isSelected || isDragging) ThemeManager.store.value?.textHighlight else ThemeManager.store.value?.textColor
		commentsAdapter?.setTextColor(textColor ?: Color.WHITE)

		if (item?.isHeader == true) {
			if (onAddListener == null && onDownloadListener == null) binding.groupOverlay.setDragging(isDragging)
			else binding.setOverlay.dragging = isDragging
		} else {
			binding.foregroundViewGroup.background = if (isDragging || isSelected) StyleDrawables.createSelectedCircle() else StyleDrawables.createCircleWithBorder()
		}
	}

	fun setHighlight(selected: Boolean) {
		isSelected = selected
		// Unlike setDragging, the unselected color prefers ThemeManager.currentStyle before the
		// store.
		val textColor = if (dragging||isSelected) ThemeManager.store.value?.textHighlight else (ThemeManager.currentStyle?.textColor ?: ThemeManager.store.value?.textColor)
		commentsAdapter?.setTextColor(textColor ?: Color.WHITE)

		if (item?.isHeader == true) {
			if (onAddListener == null && onDownloadListener == null) binding.groupOverlay.setDragging(selected)
			else binding.setOverlay.dragging = selected
		} else {
			binding.foregroundViewGroup.background = if (selected) StyleDrawables.createSelectedCircle() else StyleDrawables.createCircleWithBorder()
		}
	}

	/**
	 * Forwards a preview tap to the click listener only when a data-changed listener exists; it
	 * never calls onDataChanged itself.
	 */
	class PreviewClickListener(
		private val onDataChanged: AmountChangeListener?,
		private val clickListener: ItemClickListener?,
		private val itemView: PaletteItemView3,
		private val item: PaletteGroupItem
	) : View.OnClickListener {

		override fun onClick(view: View) {
			onDataChanged?.let{
				dispatchClick(clickListener,itemView,item)
			}
		}
	}

	companion object {
		private val groupColors = HashMap<String, Int>()
	}
}
