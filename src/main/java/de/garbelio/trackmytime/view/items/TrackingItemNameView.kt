/*
 * Shows a tracking item's name in a toolbar. Pressing the close button sends the bound item to
 * onEditClicked, and does nothing before any item is bound. It implements DraggableForeground with
 * the toolbar as the foreground, and dragging causes no visual change.
 */
package de.garbelio.trackmytime.view.items

import android.content.Context
import android.view.View
import listeners.ItemClickListener
import style.ViewStyleBinder
import util.dispatch
import de.garbelio.trackmytime.R
import de.garbelio.trackmytime.model.tracking.TrackingItem
import de.garbelio.trackmytime.view.DraggableForeground
import app.databinding.ActionBarLayoutBinding

class TrackingItemNameView(context: Context) : BaseBindingView<ActionBarLayoutBinding>(
    context,
    R.layout.dlg_name_project_edit
), DraggableForeground {
    var onEditClicked: ItemClickListener<TrackingItem>? = null
    private var trackingItem: TrackingItem? = null

    override fun onBind() {
        ViewStyleBinder(binding.toolbar)
        // The close button is the control that starts editing the item.
        binding.closeButton.setOnClickListener {
            handleEditClick(it)
        }
    }

    fun bind(item: TrackingItem) {
        trackingItem = item
        updateNameLabel()
    }

    /**
     * A null name is shown as empty text, and with no item the label is left unchanged.
     */
    private fun updateNameLabel() {
        trackingItem?.let { trackingItem ->
            binding.titleText.text = trackingItem.name ?: ""
        }
    }

    private fun handleEditClick(view: View) = trackingItem?.let { onEditClicked.dispatch(this, it) }

    override fun getForegroundView(): View = binding.toolbar

    override fun setDragging(dragging: Boolean) {
    }
}
