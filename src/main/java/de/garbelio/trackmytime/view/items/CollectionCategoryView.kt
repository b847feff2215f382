/*
 * Renders one CollectionCategory as a card: a title, a divider tinted from the category uuid, a
 * linked-project badge, a ColorProgressBar and, when expanded, one row per stage. bindCategory
 * wires the click listeners, stores the category and runs compute. compute walks every item of the
 * category, collects the distinct stages and turns their counts and percentages into bar segments
 * on a scale of 1000. It also returns per-stage totals and the overall item count, which
 * updateStages hands to a StageListAdapter. The expand and collapse buttons go through refresh,
 * which repeats that pass for the stored category.
 */
package de.garbelio.trackmytime.view.items

import android.content.Context
import android.graphics.Color
import android.graphics.Outline
import android.graphics.Rect
import android.graphics.Typeface
import android.view.View
import android.view.ViewOutlineProvider
import android.widget.TextView

import app.adapter.Bindable
import app.adapter.StageListAdapter
import app.cleanup.ThemeManager
import colors.ColorBlender
import app.databinding.CardBinding2
import app.dialogs.TrackingItemsFragment
import listeners.AnyItemClickListener as ItemClickListener
import style.ActionStyleBinder
import style.StyleDrawables
import app.ui.ContextHelper
import util.ViewUtils
import util.dispatch
import util.listContains

import de.garbelio.trackmytime.R
import de.garbelio.trackmytime.model.collection.CollectionCategory
import de.garbelio.trackmytime.model.collection.CollectionStage
import de.garbelio.trackmytime.model.collection.CollectionStageStatus
import de.garbelio.trackmytime.view.ColorProgressBar
import de.garbelio.trackmytime.view.DraggableForeground

import kotlin.math.max

class CollectionCategoryView(context: Context) : BaseBindingView<CardBinding2>(context, R.layout.item_collection_category_recursive),
    Selectable, Bindable<Any?>, DraggableForeground {

    /**
     * Each click listener is captured by the lambdas set in bindCategory, so it must be assigned
     * before binding; onEditClicked also decides whether the edit button is shown.
     */
    var onItemClicked : ItemClickListener? = null
    var onItemLongClicked : ItemClickListener? = null
    var onEditClicked : ItemClickListener? = null

    /** callback invoked when the expand or collapse view is clicked */
    var onCollapseChanged : ItemClickListener? = null

    /**
     * Starts true, so no stage rows are built until something sets this to false.
     */
    var collapsed : Boolean = true

    /**
     * Applied through setSelection only at the end of bindCategory.
     */
    var highlighted : Boolean = false

    /**
     * The last bound category; refresh does nothing while it is still null.
     */
    private var category : CollectionCategory? = null

    /**
     * Created on the first expanded update and reused afterwards.
     */
    private var stageAdapter : StageListAdapter? = null

    /**
     * When false, the divider is hidden and painted with the theme background, or white if no
     * style loads.
     */
    var showColor : Boolean = true

    override fun getForegroundView(): View = binding.foregroundViewGroup

    private fun setForegroundBackground(style : ThemeManager.Style) {
        binding.foregroundViewGroup.background = StyleDrawables.createCircleWithBorder()
    }
    private fun setStripBackground(style : ThemeManager.Style) {
        binding.cardContainer.background = StyleDrawables.createStrokedCircle()
    }

    override fun onBind() {
        // Clips the foreground to a rounded rectangle with a 22dp corner radius; without
        // clipToOutline the outline would only shape the shadow, not the children.
        binding.foregroundViewGroup.outlineProvider = object : ViewOutlineProvider() {
            override fun getOutline(view: View?, outline: Outline?) {
                if(view == null) return
                outline?.setRoundRect(Rect(0, 0, view.width, view.height), ViewUtils.dpToPx(context, 22f))
            }
        }
        binding.foregroundViewGroup.clipToOutline = true

        ActionStyleBinder(binding.foregroundViewGroup) { setForegroundBackground(it) }
        ActionStyleBinder(binding.cardContainer) { setStripBackground(it) }
    }
    /**
     * The cast throws on null or on any type other than CollectionCategory.
     */
    override fun bind(data: Any?) { bindCategory(data as CollectionCategory) }

    /**
     * Does not change collapsed itself; it dispatches onCollapseChanged first and then reads
     * collapsed, so a change the listener makes shows up in the button visibility and the stage
     * list.
     */
    private fun refresh() {
        val category = this.category ?: return
        onCollapseChanged.dispatch(this, category)
        binding.expandView.visibility = if(collapsed) View.VISIBLE else View.GONE
        binding.collapseView.visibility = if(!collapsed) View.VISIBLE else View.GONE
        val result = compute(category,
            binding.colorPreview,
            binding.titleText,
            binding.footerText
        )
        updateStages(result.first, result.second)
        forceLayout()
    }

    /**
     * Every call replaces the listeners with new lambdas bound to this item, so a reused view
     * never reports the previous item.
     */
    fun bindCategory(item : CollectionCategory) {
        binding.title.setOnClickListener { onItemClicked.dispatch(this, item) }
        binding.title.setOnLongClickListener { onItemLongClicked.dispatch(this, item); true }
        binding.editButton.setOnClickListener { onEditClicked.dispatch(this, item) }
        binding.expandView.setOnClickListener {
            refresh()
        }
        binding.collapseView.setOnClickListener {
            refresh()
        }
        binding.expandView.visibility = if(collapsed) View.VISIBLE else View.GONE
        binding.collapseView.visibility = if(!collapsed) View.VISIBLE else View.GONE
        // INVISIBLE rather than GONE keeps the button's space in the layout.
        binding.editButton.visibility = if(onEditClicked == null) View.INVISIBLE else View.VISIBLE

        binding.detailsLayout.visibility = if(item.linkedProjects.isEmpty()) View.GONE else View.VISIBLE

        // Counts 0 to 9 are shown as digits and 10 or more as "9+"; with 0 the whole details
        // layout is already hidden.
        binding.linkedProjectsCount.text = if(item.linkedProjects.size < 10) item.linkedProjects.size.toString() else "9+"

        binding.detailsLayout.setOnClickListener { showLinkedProjects(item, it) }

        category = item
        if(showColor) {
            // Each channel of the grey base is 0x70 plus a masked 7-bit value of at most 0x7F, so
            // it ends at or below 0xEF and never carries into the next channel, even for a
            // negative hash.
            val hash = item.uuid.hashCode() * 620163
            binding.divider.visibility = View.VISIBLE
            // grey base color, each channel shifted by 7 bits of the uuid hash
            binding.divider.setBackgroundColor(
                0xFF707070.toInt() +
                    (((hash shr 2) and 0x7F) shl 16) +
                    (((hash shr 10) and 0x7F) shl 8) +
                    ((hash shr 18) and 0x7F)
            )
        } else {
            binding.divider.visibility = View.GONE
            binding.divider.setBackgroundColor(ThemeManager.loadCurrentStyle()?.background ?: Color.WHITE)
        }
        binding.title.text = item.name
        // Names longer than 12 characters switch to the condensed typeface.
        if(item.name.length > 12)
            binding.title.setTypeface(TrackingItemView.condensedBoldTypeface, Typeface.NORMAL)
        else
            binding.title.setTypeface(TrackingItemView.sansSerifTypeface, Typeface.NORMAL)
        val result = compute(item,
            binding.colorPreview,
            binding.titleText,
            binding.footerText
        )
        updateStages(result.first, result.second)
        // Runs after the backgrounds set in onBind and replaces the foreground drawable with the
        // selected or plain one.
        setSelection(highlighted)
        binding.colorPreview.invalidate()
    }

    private fun showLinkedProjects(category : CollectionCategory, v : View) {
        val dialog = TrackingItemsFragment()
        dialog.showWithItems(ContextHelper.get(this), category.linkedProjects)
    }

    private fun createStageView() : CollectionStageItemView {
        return CollectionStageItemView(context)
    }

    /**
     * While collapsed, all stage rows are removed. Otherwise the bind action is set again on every
     * call, so rows pick up the latest maxCount, the item total from compute.
     */
    private fun updateStages(stages : List<CollectionStageStatus>, maxCount:Int) {
        if(collapsed) {
            binding.stageList.removeAllViews()
            return
        }
        val adapter = stageAdapter ?: StageListAdapter(context,
            binding.stageList,
            stages,
            { createStageView() })
        stageAdapter = adapter
        adapter.setBindAction { view, status -> bindStageCount(maxCount, view as CollectionStageItemView, status as CollectionStageStatus) }
        adapter.setItems(stages)
    }

    private fun bindStageCount(
        maxCount: Int,
        view: CollectionStageItemView,
        status: CollectionStageStatus
    ) {
        view.maxCount = maxCount
        val percentage = status.percentage
        // A percentage of 0.456 gives "46%"; without a percentage the raw count is shown in
        // brackets, e.g. "[7]".
        val text = percentage?.let { String.format("%.0f%%", 100 * it) } ?: "[${status.count}]"
        view.text = text
        view.minCount = 0
    }

    override fun setSelection(selected : Boolean) {
        ActionStyleBinder(binding.foregroundViewGroup) { setSelectionBackground(selected, it) }
    }

    private fun setSelectionBackground(selected : Boolean, style: ThemeManager.Style) {
        binding.foregroundViewGroup.background = if(selected) StyleDrawables.createSelectedCircle() else StyleDrawables.createCircleWithBorder()
    }

    override fun setDragging(dragging: Boolean) {

    }

    companion object {
        /**
         * With 10 items, 4 done and no percentages, a stage with count 7 gets total 10-4=6, ratio
         * (7-4)/6=0.5 and weight 6*(1-0.4)=3.6. completeShare is 400, and the stage's 600 units
         * split into 300 filled and 300 blended.
         */
        fun compute(
            item : CollectionCategory, barView: ColorProgressBar,
            sizeView: TextView? = null,
            ratioView: TextView? = null
        ) : Pair<List<CollectionStageStatus>, Int> {
            val items = item.allItems
            val stages = mutableListOf<CollectionStageStatus>()

            val parts = mutableMapOf<CollectionStage, Float>()
            val totalCounts = mutableMapOf<CollectionStage, Float>()
            val averages = mutableMapOf<CollectionStage, Float>()

            var totalItems = 0

            // 12/100
            var doneItems = 0
            var doneParts = 0f

            val useStageCounts = CollectionItemView.showStageCounts

            items.forEach { item ->
                if(item.count == 0) return@forEach
                totalItems += item.count

                // [Completion -> 0.5]
                val completion = item.stageStatus.firstOrNull { it.stage.stageType == CollectionStage.Type.COMPLETION } ?: return@forEach
                val comp = completion.count
                // Without a percentage, completion is derived from the count, e.g. 4 of 10 gives
                // 0.4.
                val compPercent = completion.percentage ?: if(comp > 0) comp / item.count.toFloat() else 0f

                item.stageStatus.forEach stages@ { status->
                    if (!stages.listContains { it.stage.uuid == status.stage.uuid }) {
                        stages.add(status)
                    }
                    if(status.percentage != null) {
                        totalCounts[status.stage] = (totalCounts[status.stage] ?: 0f) + status.percentage!! * item.count
                    } else {
                        totalCounts[status.stage] = (totalCounts[status.stage] ?: 0f) + status.count
                    }

                    if(status.stage.stageType == CollectionStage.Type.COMPLETION) {
                        if(status.percentage != null) {
                            // count of completed elements, not percent
                            doneItems += (item.count * status.percentage!!).toInt()
                            // part of items
                            doneParts += status.percentage!! * item.count
                        } else {
                            doneItems += status.count
                            doneParts += status.count
                        }
                        // continue statuses.forEach
                        return@stages
                    }

                    // Count items in the stage
                    val total = if(useStageCounts) {
                        item.count.toFloat()
                    } else {
                        // Without stage counts, only the items not yet completed are counted, e.g.
                        // 10 items with 4 completed give 6.
                        completion.percentage?.let { (1 - it) * item.count } ?: (item.count - comp).toFloat()
                    }
                    // Share of those items that reached this stage
                    val ratio = if(useStageCounts) {
                        status.percentage ?: if(total > 0f) status.count / total else 0f
                    } else {
                        // Subtracts the completed share and clamps at zero, so a stage never shows
                        // less than nothing.
                        status.percentage?.let { max(0f, it - compPercent) } ?: if(total > 0f) max(0, status.count - comp)/total else 0f
                    }
                    // Despite its name, this is the weight for the running average below, not a
                    // ratio.
                    val newRatio = total * (1-compPercent)

                    val oldRatio = parts[status.stage] ?: 0f
                    val oldAvg = averages[status.stage] ?: 0f
                    parts[status.stage] = newRatio + oldRatio
                    // Weighted running mean: weight 4 at ratio 0.5, then weight 6 at ratio 1,
                    // gives (4*0.5+6*1)/10 = 0.8.
                    averages[status.stage] = if (parts[status.stage]!! > 0f) {
                        (oldRatio * oldAvg + (ratio * newRatio)) / (parts[status.stage]!!)
                    } else {
                        0f
                    }
                }
            }
            if (stages.size > 1) {
                // Ascending by stage.order via a stable sort, so stages with equal order keep
                // their first-seen order.
                stages.sortWith(StageOrderComparator())
            }
            // Shows every item, including those with count 0, whereas the ratio text uses summed
            // counts.
            sizeView?.text = "[${items.size}]"
            ratioView?.text = "[${doneItems} / $totalItems]"

            val totalParts = parts.values.sum()
            // max(1, …) avoids dividing by zero when all items are empty; 4 done of 10 gives 400
            // of 1000.
            val completeShare = (1000 * doneParts / max(1, totalItems)).toInt()
            val colorParts = mutableListOf<ColorProgressBar.Part>()

            // Each non-completion stage gets two segments, a filled one scaled by its average and
            // one in its color blended 40% toward the background for the rest. Both are weighted
            // by its share of totalParts within the space left after completeShare.
            stages.forEach { status ->
                colorParts.addAll(mutableListOf(
                    ColorProgressBar.Part((if(status.stage.stageType == CollectionStage.Type.COMPLETION) completeShare else {
                        if (totalParts <= 0f) {
                            0
                        } else {
                            ((1000 - completeShare) * (averages[status.stage]
                                    ?: 0f)) * (parts[status.stage] ?: 0f) / totalParts
                        }
                    }).toInt(),
                        status.stage.color,
                        if (status.stage.stageType == CollectionStage.Type.COMPLETION) 1 else 0
                    )
                ))
                if (status.stage.stageType != CollectionStage.Type.COMPLETION) colorParts.add(
                    ColorProgressBar.Part(
                        (((1000 - completeShare) * (1 - (averages[status.stage]
                            ?: 0f))) * (parts[status.stage] ?: 0f) / totalParts).toInt(),
                        ColorBlender.blend(
                            status.stage.color,
                            ThemeManager.loadCurrentStyle()?.background ?: Color.WHITE,
                            0.4f
                        ),
                        if (ThemeManager.loadCurrentStyle()?.isDark == true) 5 else 4
                    )
                )
            }

            barView.parts = colorParts

            // Each stage is returned with its summed count truncated to Int, plus totalItems as
            // the maximum for the stage rows.
            return Pair(
                stages.map {
                    CollectionStageStatus((totalCounts[it.stage] ?: 0f).toInt(),
                        it.stage
                    )
                },
                totalItems
            )
        }

        /**
         * Orders stages ascending by their order value via compareValues.
         */
        private class StageOrderComparator : Comparator<CollectionStageStatus> {
            override fun compare(o1: CollectionStageStatus, o2: CollectionStageStatus): Int {
                return compareValues(o1.stage.order, o2.stage.order)
            }
        }
    }

}
