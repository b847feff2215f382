/*
 * Shows a palette group as a titled card, bound to one PaletteGroupItem at a time. bind decides
 * which controls are visible from which listeners are set at that moment, so callers assign
 * listeners before calling bind. onBind wires the fixed buttons once. Their handlers read the
 * stored viewModel at click time and pass this overlay plus that model to the matching listener,
 * doing nothing before a first bind. refresh re-runs bind with the stored model, and setDragging
 * swaps the card background while a drag is in progress.
 */
package de.garbelio.trackmytime.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import app.listeners.AnyAmountChangeListener as AmountChangeListener
import app.cleanup.ThemeManager
import listeners.AnyItemClickListener as ItemClickListener
import palette.PaletteGroupItem
import style.StyleDrawables
import style.ViewStyleBinder
import util.dispatch
import de.garbelio.trackmytime.R
import de.garbelio.trackmytime.view.items.BaseBindingView
import de.garbelio.trackmytime.view.items.InventoryItemView
import app.databinding.TitledCardBinding

class GroupOverlay(context: Context, attrs: AttributeSet) : BaseBindingView<TitledCardBinding>(context, R.layout.group_overlay, attrs) {

    private var viewModel: PaletteGroupItem? = null

    var onAddListener: ItemClickListener? = null
    var onEditListener: ItemClickListener? = null
    var onStreamClicked: ItemClickListener? = null
    var onCollapseListener: ItemClickListener? = null
    var onDataChanged: AmountChangeListener? = null
    var onClick: ItemClickListener? = null

    /**
     * leftButton and rightButton may be null in the binding, so their listeners are attached only
     * when present.
     */
    override fun onBind() {

        val overlay = (binding as TitledCardBinding).root
        ViewStyleBinder(overlay)

        (binding as TitledCardBinding).leftButton?.setOnClickListener { jvmView ->
            jvmView.onEditClicked()
        }
        (binding as TitledCardBinding).logoImage.setOnClickListener { jvmView ->
            jvmView.onStreamButtonClicked()
        }

        (binding as TitledCardBinding).rightButton?.setOnClickListener { jvmView ->
            jvmView.onCollapseClicked()
        }

        (binding as TitledCardBinding).actionButton.setOnClickListener { jvmView ->
            jvmView.onSecondaryCollapseClicked()
        }
    }

    fun bind(viewModel: PaletteGroupItem) {

        this.viewModel = viewModel

        (binding as TitledCardBinding).thumbnail.isVisible = onAddListener != null
        (binding as TitledCardBinding).thumbnail.setOnClickListener { jvmView ->
            jvmView.onAddClicked(viewModel)
        }

        (binding as TitledCardBinding).badgeImage.isVisible = onDataChanged != null && onAddListener == null
        (binding as TitledCardBinding).logoImage.isVisible = onStreamClicked != null
        viewModel.group?.let { titleString -> (binding as TitledCardBinding).titleView.text = titleString }
        (binding as TitledCardBinding).iconImage.isVisible =
            onCollapseListener != null && viewModel.collapsed != null
        (binding as TitledCardBinding).actionButton.isVisible =
            onCollapseListener != null && viewModel.collapsed == false
        (binding as TitledCardBinding).rightButton?.isVisible =
            onCollapseListener != null && viewModel.collapsed == true
        // The colour is computed only the first time a group key is seen and is then reused from
        // the shared groupColors map, so one group gets the same colour in every view. Three 7-bit
        // slices of the hash, at bits 2, 10 and 18, are shifted into bits 16, 8 and 0 and added to
        // a base value.
        val nameHash = viewModel.group.hashCode() * 620161
        val group = (binding as TitledCardBinding).separator
        // derives a stable color per group name and caches it
        group.setBackgroundColor(
            InventoryItemView.groupColors.getOrPut(viewModel.group) {

                -9408400 + ((nameHash shr 2) and 0x7F shl 16) + (nameHash shr 10 and 0x7F shl 8) + (nameHash shr 18 and 0x7F)
            },
        )

        (binding as TitledCardBinding).separator.isVisible = onCollapseListener != null
        (binding as TitledCardBinding).accentView.isVisible = onCollapseListener == null
        (binding as TitledCardBinding).leftButton?.isInvisible = onDataChanged == null

        // With a product or entry reference, the title set above is final; a null group then
        // leaves the text as it already was.
        if (viewModel.ref.product != null || viewModel.ref.entry != null) {

            return
        }

        (binding as TitledCardBinding).titleView.text = viewModel.group ?: context.getString(R.string.group_label)
    }

    fun refresh() {

        // Rebinding also re-evaluates visibility, so listener changes made after the first bind
        // take effect here.
        bind(viewModel ?: return)
    }

    fun setDragging(inProgress: Boolean) {

        (binding as TitledCardBinding).root.setBackgroundColor(
            if (inProgress) {

                StyleDrawables.blendedColor()
            } else {

                // Falls back from the current style to the stored theme value, then to -1.
                ThemeManager.currentStyle?.background ?: ThemeManager.store.value?.background ?: -1
            },
        )
    }

    private fun View.onAddClicked(groupItem: PaletteGroupItem) {

        onAddListener.dispatch(this@GroupOverlay, groupItem)
    }

    private fun View.onEditClicked() {

        dispatchClick()
    }

    private fun View.dispatchClick() {

        // Edit clicks reach any listener only while onDataChanged is set, the same condition that
        // makes leftButton visible.
        val onDataChanged = onDataChanged ?: return

        // onClick is used whenever the first expression yields null, which is the case when
        // onEditListener is unset.
        onEditListener?.dispatch(this@GroupOverlay, viewModel ?: return) ?: onClick.dispatch(this@GroupOverlay, viewModel ?: return)
    }

    private fun View.onStreamButtonClicked() {

        onStreamClicked.dispatch(this@GroupOverlay, viewModel ?: return)
    }

    private fun View.onCollapseClicked() {

        onCollapseListener.dispatch(this@GroupOverlay, viewModel ?: return)
    }

    private fun View.onSecondaryCollapseClicked() {

        onCollapseListener.dispatch(this@GroupOverlay, viewModel ?: return)
    }
}
