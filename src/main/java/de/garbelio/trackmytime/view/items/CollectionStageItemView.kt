/*
 * Renders one row for a collection stage status: a title, an item-count badge, a count label, add
 * and subtract buttons, an optional checkbox and a two-part progress bar. bindStatus wires every
 * click listener to the callback fields, then derives enablement, visibility and progress from the
 * status and from the view's own settings (limits, modes, spacer). Those settings and callbacks
 * are read only while binding, so set them before bind; changing them later needs a rebind. The
 * updating flag stops checkbox changes made during binding from reaching onCheckChange.
 */
package de.garbelio.trackmytime.view.items

import android.content.Context
import android.graphics.Color
import android.graphics.Outline
import android.graphics.Rect
import android.view.View
import android.view.ViewOutlineProvider
import androidx.core.view.isVisible
import app.adapter.Bindable
import app.cleanup.ThemeManager
import app.gallery.ResettableSubject
import listeners.ItemClickListener
import style.ActionStyleBinder
import style.StyleDrawables
import app.ui.ContextHelper
import util.dispatch
import util.dp
import de.garbelio.trackmytime.R
import de.garbelio.trackmytime.model.collection.CollectionStage
import de.garbelio.trackmytime.model.collection.CollectionStageStatus
import de.garbelio.trackmytime.view.ColorProgressBar
import app.databinding.ProgressItemBinding2

class CollectionStageItemView(context: Context) : BaseBindingView<ProgressItemBinding2>(
    context,
    R.layout.item_collection_stage
), Selectable, Bindable<CollectionStageStatus> {
    /**
     * Reset each time the view is detached from the window.
     */
    var once = ResettableSubject()
    private var updating = false

    /**
     * The radius is taken from the first bound view's context (5dp) and then reused by every row.
     */
    companion object {
        // Computed once and shared by all instances
        private var cornerRadius: Float? = null
    }

    private var status: CollectionStageStatus? = null
    var checkable: Boolean = false
    var checked: Boolean = false
    /**
     * Has no effect on this view.
     */
    override fun setSelection(selected: Boolean) {
    }

    /**
     * When true, the count label and the add and subtract buttons are hidden.
     */
    var configMode: Boolean = false
    var text: String = ""

    var minCount = 0
    var minBarCount = 0
    var maxCount: Int = 0
    /**
     * When there is no more-callback, true keeps the more button's space as INVISIBLE instead of
     * GONE.
     */
    var moreSpacer: Boolean = false

    var onMoreClicked: ItemClickListener<CollectionStageStatus>? = null
    var onCountClicked: ItemClickListener<CollectionStageStatus>? = null
    var onItemClicked: ItemClickListener<CollectionStageStatus>? = null
    var onCheckChange: ItemClickListener<CollectionStageStatus>? = null
    var onAddClicked: ItemClickListener<CollectionStageStatus>? = null
    var onSubClicked: ItemClickListener<CollectionStageStatus>? = null

    override fun bind(item: CollectionStageStatus) {
        bindStatus(item)
    }

    override fun onBind() {
        // Clips the row to a 5dp rounded rectangle sized to the view's current bounds.
        binding.rowLayout.outlineProvider = object : ViewOutlineProvider() {
            override fun getOutline(view: View?, outline: Outline?) {
                if (view == null) return
                outline ?: return
                val rect = Rect(0, 0, view.width, view.height)
                val cornerRadius = context.dp(5f)
                outline.setRoundRect(rect, cornerRadius)
            }
        }
        binding.rowLayout.clipToOutline = true
        // The callback always sets the same rounded surface as the background; the style argument
        // is unused.
        ActionStyleBinder(binding.rowLayout) { style ->
            binding.rowLayout.background = StyleDrawables.createRoundedSurface()
        }
    }

    fun bindStatus(item: CollectionStageStatus) {
        // Set before isChecked below, so the programmatic change fires onCheckChanged while
        // updating is still true.
        binding.checkbox.setOnCheckedChangeListener { _, _ -> onCheckChanged() }
        binding.moreButton.setOnClickListener { onMoreClicked.dispatch(binding.moreButton, item) }
        binding.titleWrapper.setOnClickListener { onItemClicked.dispatch(binding.moreButton, item) }
        binding.count.setOnClickListener { onCountClicked.dispatch(binding.moreButton, item) }
        binding.addButton.setOnClickListener { onAddClick() }
        binding.subButton.setOnClickListener { onSubClick() }
        // A click on the whole row reports this view, not a child, to onItemClicked.
        setOnClickListener { notifyItemClicked(it, item) }

        status = item
        updating = true
        binding.trailingLayout.isVisible = item.trackingItems.isNotEmpty()
        // Counts from ten up are capped, e.g. 12 items shows "9+".
        binding.subtitleText.text =
            if (item.trackingItems.size < 10) item.trackingItems.size.toString() else "9+"
        binding.valueText.text = item.stage.name
        binding.valueText.typeface =
            if (item.stage.stageType == CollectionStage.Type.COMPLETION) TrackingItemView.sansSerifBoldTypeface else TrackingItemView.sansSerifTypeface

        binding.count.text = text
        // With a percentage, adding is allowed below 1f; without one, while count is below
        // maxCount, e.g. count 10 with maxCount 10 disables it.
        binding.addButton.isEnabled = item.percentage?.let { it < 1f } ?: (item.count < maxCount)
        // The alpha test follows isEnabled, so a disabled add button is drawn faded.
        binding.addButton.alpha =
            if (item.percentage?.let { it < 1f } ?: (item.count < maxCount)) 1f else 0.3f
        binding.subButton.isEnabled =
            item.percentage?.let { it > 0f } ?: (item.count > minCount)
        binding.subButton.alpha =
            if (item.percentage?.let { it > 0 } ?: false || item.count > minCount) 1f else 0.3f

        binding.checkbox.isVisible = checkable
        binding.checkbox.isChecked = checked
        binding.checkboxPlaceholder.isVisible = !checkable

        binding.count.isVisible = !configMode
        binding.addButton.isVisible = !configMode
        binding.subButton.isVisible = !configMode

        // If either step callback is missing, add disappears fully while subtract keeps its space.
        if (onAddClicked == null || onSubClicked == null) {
            binding.addButton.isVisible = false
            binding.subButton.visibility = View.INVISIBLE
        }

        binding.moreButton.visibility =
            if (onMoreClicked != null) View.VISIBLE else if (moreSpacer) View.INVISIBLE else View.GONE

        // A percentage wins and is truncated, e.g. 0.456 gives 45; otherwise the count is raised
        // to at least minBarCount, e.g. count 2 with minBarCount 5 gives 5.
        val progress: Int = item.percentage?.times(100)?.toInt()
            ?: maxOf(minBarCount, item.count)
        val setParts = ColorProgressBar.Part(progress, item.stage.color,
            if (item.stage.stageType == CollectionStage.Type.COMPLETION) 1 else 0
        )
        // Holds the remainder, e.g. 0.4 leaves 60, and count 3 of maxCount 10 leaves 7; a count of
        // 0 gives 1.
        val secondaryProgress: Int =
            item.percentage?.let { 100 - (it * 100).toInt() }
                ?: (if (item.count > 0) (maxCount - item.count) else 1)

        val secondaryColor: Int =
            if ((item.percentage?.let { it <= 0f } ?: (item.count == 0))) {
                item.stage.color
            } else {
                Color.TRANSPARENT
            }
        val secondaryColorFlags: Int =
            if (ThemeManager.loadCurrentStyle()?.isDark == true) 2 else 3
        val parts = listOf(
            setParts,
            ColorProgressBar.Part(
                secondaryProgress,
                secondaryColor,
                secondaryColorFlags
            )
        )

        // Both bars get the same parts list.
        binding.secondaryProgressBar.parts = parts
        binding.secondaryProgressBar.invalidate()

        if (cornerRadius == null) {
            cornerRadius = ContextHelper.get(this).dp(5f)
        }
        // Hidden when there is nothing to show, e.g. count 0 with minBarCount 0.
        binding.progressBar.isVisible = progress != 0
        binding.progressBar.cornerRadius = cornerRadius!!
        binding.progressBar.parts = parts
        binding.progressBar.invalidate()

        updating = false
    }

    /**
     * Notifies the listener first, then recomputes the add button from the stored status with the
     * same rule as bindStatus.
     */
    fun onAddClick() {
        onAddClicked.dispatch(this@CollectionStageItemView, status!!)
        val item = status ?: return
        binding.addButton.isEnabled = item.percentage?.let { it < 1f }
            ?: (item.count < maxCount)
        binding.addButton.alpha =
            if (item.percentage?.let { it < 1f } ?: (item.count < maxCount)) 1f else 0.3f
    }

    /**
     * checked always tracks the checkbox, but the callback fires only for changes outside
     * bindStatus.
     */
    fun onCheckChanged() {
        checked = binding.checkbox.isChecked
        if (updating) {
            return
        }
        onCheckChange.dispatch(this@CollectionStageItemView, status!!)
    }

    /**
     * Notifies the listener first, then recomputes the subtract button from the stored status as
     * in bindStatus.
     */
    fun onSubClick() {
        onSubClicked.dispatch(this@CollectionStageItemView, status!!)
        val item = status ?: return
        binding.subButton.isEnabled =
            item.percentage?.let { it > 0f } ?: (item.count > minCount)
        binding.subButton.alpha =
            if (item.percentage?.let { it > 0 } ?: false || item.count > minCount) 1f else 0.3f
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        once.reset()
    }

    private fun notifyItemClicked(view: View, status: CollectionStageStatus) {
        onItemClicked?.onItemClick(this, status)
    }
}
