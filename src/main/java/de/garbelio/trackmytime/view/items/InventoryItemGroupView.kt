/*
 * Header row for a group of inventory items. It has expand and collapse toggles, an edit button
 * and an add (menu) button, and each reports its click with the bound item. applyCollapsed reads
 * groupCount, groupColor, addListener and the edit listener, so these must be set before it runs.
 * bind stores the item and the edit listener, then calls applyCollapsed. lastColor records the
 * separator color last applied, so repeated calls do not recolor it.
 */
package de.garbelio.trackmytime.view.items

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import androidx.core.view.isVisible
import app.databinding.HeaderBindingBase
import de.garbelio.trackmytime.R
import de.garbelio.trackmytime.model.inventory.InventoryItem
import listeners.AnyItemClickListener as ItemClickListener
import style.StyleDrawables
import style.ViewStyleBinder
import app.cleanup.ThemeManager
import util.dispatch
import app.util.onClick

class InventoryItemGroupView(
	context: Context, attrs: AttributeSet
) : BaseBindingView<HeaderBindingBase>(context, R.layout.item_paint_group, attrs) {

	var lastColor: Int? = null
	var groupColor: Int = 0
	var groupCount: Int = 0
	var expandListener: ItemClickListener? = null
	private var editListener: ItemClickListener? = null
	var addListener: ItemClickListener? = null
	private var item: InventoryItem? = null
	private var fallbackGroup: String? = null
	override fun onBind() {
		ViewStyleBinder(binding.backgroundView) { it.background }
	}

	fun bind(item: InventoryItem, collapsed: Boolean, editNameListener: ItemClickListener?) {
		this.item = item
		editListener = editNameListener
		applyCollapsed(collapsed)
		// Both toggles dispatch to the same listener; only the visible one tells which action it
		// was.
		binding.expandView.onClick { expandListener.dispatch(this@InventoryItemGroupView, item) }
		binding.collapseView.onClick { expandListener.dispatch(this@InventoryItemGroupView, item) }
		binding.editButton.onClick { editNameListener.dispatch(this@InventoryItemGroupView, item) }
	}

	fun applyCollapsed(collapsed: Boolean) {
		binding.titleText.text = "[$groupCount]"

		binding.expandView.isVisible = collapsed
		binding.collapseView.isVisible = !collapsed


		// The name falls back to fallbackGroup, then to the empty string resource.
		binding.headerTitle.text = item?.group ?: fallbackGroup ?: context.getString(R.string.empty)
		binding.menuButton.setOnClickListener {
			// The click is ignored while no item is bound.
			addListener.dispatch(this@InventoryItemGroupView, item ?: return@setOnClickListener)
		}
		binding.menuButton.isVisible = addListener != null
		binding.editButton.isVisible = editListener != null
		// The placeholder shows only when editing is available and adding is not.
		binding.addPlaceholder.isVisible = editListener != null && addListener == null
		if (lastColor == null || lastColor != groupColor) {
			lastColor = groupColor
			// A groupColor of 0 means no group color, so the separator takes the theme background,
			// or white when the store has no value.
			if (groupColor != 0) {
				binding.separator.setBackgroundColor(groupColor)
			}
			else {
				binding.separator.setBackgroundColor(ThemeManager.store.value?.background ?: Color.WHITE)
			}
		}


	}

	fun setDragging(dragging: Boolean) {
		// While dragging, the blended color is used; otherwise the theme background, or white when
		// no theme value is stored.
		binding.backgroundView.setBackgroundColor(
			if (dragging) StyleDrawables.blendedColor()
			else ThemeManager.store.value?.background ?: Color.WHITE
		)
	}
}
