/*
 * Shows a stage dialog for one collection item and applies what the user does there to that item's
 * stage statuses. invoke loads and sorts all stages on the IO dispatcher, then wires the result,
 * reset and stage-selected callbacks before showing the sheet. Each change made through these
 * callbacks is saved asynchronously through AppScope and then the grid adapter is redrawn.
 */
package de.garbelio.trackmytime.app

import app.cleanup.ThemeManager
import app.dialogs.CustomStageDialog
import app.cleanup.AppScope
import util.anyMatch
import util.isSortedBy
import de.garbelio.trackmytime.model.collection.CollectionItem
import de.garbelio.trackmytime.model.collection.CollectionStage
import de.garbelio.trackmytime.model.collection.CollectionStageStatus
import android.app.AlertDialog
import android.content.DialogInterface
import kotlinx.coroutines.withContext
import kotlinx.coroutines.Dispatchers

/**
 * Displays the constraints sheet and applies updates to the selected [CollectionItem].
 */
internal class ShowConstraintsSheetCoroutine(
    private val item: CollectionItem,
    private val activity: CollectionActivity
) {
    suspend operator fun invoke() {
        // Because apply's lambda is inline, the suspend stage load below can run inside it, and
        // the callbacks use this to mean the sheet.
        val sheet = CustomStageDialog().apply {
            onResultCallback = { result -> applyConstraintsResult(this, result) }
            // The box starts checked when the item's constraints are enabled.
            checkState = !item.disabledConstraints
            // Stages load on the dispatcher from Dispatchers.IO before the sheet is shown.
            val stages = withContext(Dispatchers.IO) {
                LoadStagesCoroutine().invoke()
            }
            onResetListener = {
                showClearConfirmDialog(activity)
            }
            onStageSelectedListener = ::addStageStatus
            // The uuids of stages the item already holds are handed to the sheet before it is
            // shown.
            selectedUuids = item.getStageStatus().map { it.getStage().uuid }
            showForStages(activity, stages)
        }
    }

    private fun stageOrderOf(status: CollectionStageStatus): Int = status.getStage().getOrder()

    private fun showClearConfirmDialog(activity: CollectionActivity) {
        AlertDialog.Builder(activity, ThemeManager.getDialogTheme())
            .setMessage(activity.getString(R.string.clear_assignment_confirm_message))
            .setNegativeButton(R.string.cancel) { di, i -> onClearCancelled(di, i) }
            .setPositiveButton(activity.getString(R.string.clear_assignment_confirm_positive)) { di, i -> onClearConfirmed(activity, di, i) }
            .create()
            .show()
    }

    private fun onClearCancelled(di: DialogInterface, i: Int) {

    }

    /**
     * Re-sorts each item's statuses in the category by stage order, stores the category
     * asynchronously and redraws the grid; a null category skips the sort.
     */
    private fun onClearConfirmed(activity: CollectionActivity, di: DialogInterface, i: Int) {
        activity.category?.getAllItems()?.forEach { item ->
            item.getStageStatus().let { stageStatus ->
                if (stageStatus.size > 1)
                    stageStatus.sortWith(StageStatusOrderSorter())
            }
        }
        AppScope.runAsync {
            SaveCategoryCoroutine(activity).invoke()
        }
        activity.binding.gridRecyclerView.let {
            it.adapter?.notifyDataSetChanged()
        }
    }

    /**
     * Only an explicit false in checkState disables constraints; the flag is copied to the item
     * and to every status, and each status checks its amounts against the item's full status list.
     */
    private fun applyConstraintsResult(sheet: CustomStageDialog, result: List<*>) {
        val disabled = sheet.checkState == false
        item.disabledConstraints = disabled
        item.getStageStatus().forEach { stageStatus ->
            stageStatus.disabledConstraints = disabled
            stageStatus.validateAmounts(item.getStageStatus())
        }

        // The grid is redrawn here only while constraints stay enabled, while runRefresh below
        // runs in both cases.
        if (!disabled) {
            activity.binding.gridRecyclerView.adapter?.notifyDataSetChanged()
        }

        val scope = AppScope
        // The save is asynchronous, so runRefresh may run before storage finishes.
        scope.runAsync {
            SaveItemAfterConstraintChange(item).invoke()
        }
        activity.runRefresh()
    }

    private fun addStageStatus(stage: CollectionStage) {
        // A stage the item already has, matched by uuid, is ignored, so this path never adds a
        // duplicate status.
        if (item.getStageStatus().anyMatch { isSameStage(stage, it) }) return

        // re-sort after inserting only if the list was already in stage order
        val hasOrderedStages = item.getStageStatus().isSortedBy {
            stageOrderOf(it)
        }
        // The new status takes the item's constraint flag and goes before the last entry: with
        // three statuses it lands at index 2, and an empty list takes it at index 0.
        item.getStageStatus().add(
            maxOf(0, item.getStageStatus().size - 1),
            CollectionStageStatus(0, stage).also { status ->
                status.disabledConstraints = item.disabledConstraints
            }
        )

        if (hasOrderedStages && item.getStageStatus().size > 1)
            item.getStageStatus().sortWith(StageStatusOrderComparator())

        AppScope
            .runAsync {
                SaveItemAfterStageAdd(item).invoke()
            }
        activity.binding.gridRecyclerView.adapter?.notifyDataSetChanged()
    }

    private fun isSameStage(
        stage: CollectionStage,
        status: CollectionStageStatus
    ): Boolean = status.getStage().uuid == stage.uuid
}
