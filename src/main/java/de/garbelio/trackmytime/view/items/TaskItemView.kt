/*
 * Shows a task row with its title and progress and sends taps on either to onStatusClicked. The
 * action button opens a context menu built at tap time from the callbacks set then: edit and
 * delete always appear, and the move entries only when their callbacks exist. As
 * DraggableForeground it exposes the foreground group and recolors it while the row is dragged.
 */
package de.garbelio.trackmytime.view.items

import android.content.Context
import android.graphics.Color
import android.view.View
import androidx.core.view.isVisible
import app.adapter.Bindable
import app.cleanup.ThemeManager
import style.ActionStyleBinder
import style.StyleDrawables
import app.ui.ContextHelper
import app.ui.ContextMenuBuilder
import de.garbelio.trackmytime.R
import de.garbelio.trackmytime.model.tracking.Task
import de.garbelio.trackmytime.view.DraggableForeground
import app.databinding.ProgressRowBinding

class TaskItemView(context: Context?) : BaseBindingView<ProgressRowBinding>(
    context!!,
    R.layout.item_todo_task
), DraggableForeground, Bindable<Task> {
    /**
     * The button's visibility reads onDeleteClicked during binding; the menu reads all the
     * callbacks when the button is tapped.
     */
    var onStatusClicked: (() -> Unit)? = null
    var onEditClicked: ((Task) -> Unit)? = null
    var onDeleteClicked: ((Task) -> Unit)? = null
    var onMoveUpClicked: ((Task) -> Unit)? = null
    var onMoveDownClicked: ((Task) -> Unit)? = null

    override fun bind(item: Task) = bindTask(item)

    override fun onBind() {
        super.onBind()
        // The style callback resets the foreground to its non-dragging color.
        ActionStyleBinder(this) { setDragging(false) }
    }

    fun bindTask(item: Task) {
        binding.statusText.text = item.title
        binding.progressIndicator.setProgress(item.progress)
        binding.progressIndicator.setOnClickListener { notifyStatusClicked() }
        binding.statusText.setOnClickListener { notifyStatusClicked() }

        // Set onDeleteClicked before binding; setting it later does not show the button until the
        // next bind.
        binding.actionButton.isVisible = onDeleteClicked != null
        binding.actionButton.setOnClickListener {
            handleMenuClick(item)
        }
    }

    /**
     * Uses a blended color while dragging, otherwise the theme background, or white if the store
     * has no value.
     */
    override fun setDragging(dragging: Boolean) {
        binding.foregroundViewGroup.setBackgroundColor(
            if (dragging) {
                StyleDrawables.blendedColor()
            } else {
                ThemeManager.store.value?.background ?: Color.WHITE
            }
        )
    }

    override fun getForegroundView(): View = binding.foregroundViewGroup

    private fun handleMenuClick(task: Task) {
        // Edit and delete are added even when their callbacks are null, so choosing them then does
        // nothing.
        ContextMenuBuilder(context)
            .addItem(context.getString(R.string.action_edit), R.drawable.ic_action_edit) {
                onEditClicked?.invoke(task)
            }
            .addItem(context.getString(R.string.action_delete), R.drawable.ic_action_delete) {
                onDeleteClicked?.invoke(task)
            }
            .also { menu ->
                if (onMoveUpClicked != null) {
                    menu.addItem(
                        context.getString(R.string.action_move_up),
                        R.drawable.ic_action_move_up
                    ) {
                        onMoveUpClicked?.invoke(task)
                    }
                }
            }
            .also { menu ->
                if (onMoveDownClicked != null) {
                    menu.addItem(
                        context.getString(R.string.action_move_down),
                        R.drawable.ic_action_move_down
                    ) {
                        onMoveDownClicked?.invoke(task)
                    }
                }
            }
            .show(
                host = this,
                hostLifeCycle = ContextHelper.get(this)
            )
    }

    private fun notifyStatusClicked() {
        onStatusClicked?.invoke()
    }
}
