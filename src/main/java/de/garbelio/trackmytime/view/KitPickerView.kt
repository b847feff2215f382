/*
 * Lets the user pick kits from a list, either several or one. populate wires the header buttons
 * and hands the kits and the current selection to kitsView, whose taps go to toggleKit. With
 * multiSelect, toggles accumulate in selection until the close button confirms it; without it,
 * each tap confirms at once. multiSelect, showHint, onAdd and selection must be set before
 * populate, which reads them once.
 */
package de.garbelio.trackmytime.view

import android.content.Context
import android.view.View
import app.databinding.KitsBinding
import de.garbelio.trackmytime.R
import de.garbelio.trackmytime.model.bitz.Kit
import de.garbelio.trackmytime.view.items.BaseBindingView
import top.defaults.drawabletoolbox.DrawableBuilder as ShapeBuilder
import style.ActionStyleBinder
import style.StyleDrawables

class KitPickerView(context: Context) : BaseBindingView<KitsBinding>(context, R.layout.view_kits_pick_dlg) {

    var title: String? = null
        set(value) {
            field = value
            binding.headerTitleText.text = value
        }
    var onConfirm: ((List<Kit>) -> Unit)? = null
    var onAdd: (() -> Unit)? = null

    var multiSelect: Boolean = true
    var showHint: Boolean = true
    var selection: ArrayList<Kit> = arrayListOf()

    override fun onBind() {
        super.onBind()

        ActionStyleBinder(binding.headerLayout) {
            binding.headerLayout.background = StyleDrawables.createTopRoundedBackground()
            binding.listLayout.background = StyleDrawables.createRoundedSurface()
            binding.menuButton.background = ShapeBuilder().rectangle().solidColor(it.accent).build()
        }
    }

    fun populate(kits: List<Kit>) {
        binding.menuButton.setOnClickListener(::onAddClick)
        binding.menuButton.visibility = if (onAdd != null) VISIBLE else GONE

        // INVISIBLE rather than GONE keeps the close button's space in the header when
        // single-select hides it.
        binding.closeButton.visibility = if (multiSelect) VISIBLE else INVISIBLE
        binding.closeButton.setOnClickListener(::onConfirmClick)
        binding.titleText.visibility = if (showHint) VISIBLE else GONE

        binding.kitsView.setSelection(selection)
        binding.kitsView.onItemClicked = this::toggleKit
        binding.kitsView.updateItems(kits)
    }

    private fun onAddClick(view: View) {
        onAdd?.invoke()
    }

    private fun onConfirmClick(view: View) {
        // Passes the selection list itself, so later toggles also change what the receiver holds.
        onConfirm?.invoke(selection)
    }

    private fun toggleKit(kit: Kit) {
        // remove returns false when the kit was absent, so one tap adds a kit and a second tap
        // removes it.
        if (!selection.remove(kit)) {
            selection.add(kit)
        }
        binding.kitsView.refreshSelection()
        if (!multiSelect) {
            // Auto-confirm on single-select
            onConfirm?.invoke(listOf(kit))
        }
    }
}
