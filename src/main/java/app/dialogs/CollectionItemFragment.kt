/*
 * Shows a dialog for editing one collection item: its name, overall count, per-stage counts,
 * images, comments and linked tracking items. onResume calls loadItem. If the item is already set,
 * loadItem binds it at once; otherwise it loads the stage definitions on the IO dispatcher,
 * normalises them and builds a new item. bindItem then fills the views and the stage list, and
 * setupListeners wires the buttons. An item with an empty name is in "add" mode, where custom
 * stages can be ticked and OK saves through the confirm listener. Stage edits keep every stage
 * count at or below the item count and the completion stage count at or below the stage just
 * changed.
 */
package app.dialogs

import app.adapter.CategoryListAdapter
import android.app.AlertDialog
import android.content.Context
import android.util.Log
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.app.AppCompatActivity
import com.fenmevik.firestart.storage.Storage
import app.cleanup.AppScope
import app.gallery.ResettableSubject
import app.gallery.TimeFormatter
import app.databinding.EditFormBinding
import app.databinding.ProgressItemBinding2 as ItemCollectionStageBinding
import de.garbelio.trackmytime.R
import de.garbelio.trackmytime.app.CollectionsActivity
import de.garbelio.trackmytime.model.collection.CollectionItem
import de.garbelio.trackmytime.model.collection.CollectionStage
import de.garbelio.trackmytime.model.collection.CollectionStageStatus
import de.garbelio.trackmytime.model.common.Comment
import de.garbelio.trackmytime.model.common.Image
import de.garbelio.trackmytime.model.tracking.TrackingItem
import de.garbelio.trackmytime.view.ToastUtils as Messages
import de.garbelio.trackmytime.view.items.CollectionStageItemView
import de.garbelio.trackmytime.view.items.TrackingItemView
import app.ui.ContextHelper
import app.ui.ContextMenuBuilder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.listeners.AmountChangeListener
import app.listeners.SelectionListener
import app.listeners.DataChangedListener
import listeners.ItemClickListener
import style.ActionStyleBinder
import app.cleanup.ThemeManager
import util.ViewUtils
import util.containsMatch
import java.util.Date
import java.util.concurrent.TimeUnit
import kotlin.math.max
import kotlin.math.min

class CollectionItemFragment : BaseBindingDialog<EditFormBinding>(R.layout.dlg_collection_edit) {
    /**
     * Stage definitions sorted by order, loaded by loadItemCoroutine. They are handed to the stage
     * picker and replaced by updateStages.
     */
    private var stages: List<CollectionStage>? = null
    /**
     * Stages ticked in add mode. loadItemCoroutine fills it with every stage; until then it is
     * null, so toggling, addStage and the custom-stage filter in saveItem leave it alone.
     */
    private var selectedStages: MutableList<CollectionStage>? = null
    /**
     * The item being edited. Set by show() before display, or by the loading coroutine when show()
     * was given null.
     */
    var item: CollectionItem? = null
        private set
    private var itemListener: AmountChangeListener<CollectionItem?>? = null
    private var imageListener: AmountChangeListener<Image>? = null
    private var commentListener: AmountChangeListener<Comment>? = null
    private var confirmListener: SelectionListener<CollectionItem?>? = null
    /**
     * Chooses the label format used in formatStageValue; the mode setters change it and reload so
     * every row is rebound.
     */
    private var viewMode: DisplayMode = DisplayMode.COUNT

    // Repeating 200 ms tick used to refresh the stage labels
    private var debouncer = io.reactivex.rxjava3.core.Observable.interval(200L, TimeUnit.MILLISECONDS).repeat()
    /**
     * Merged into takeUntil of every stage label timer, so those timers stop when this subject
     * emits; reset() is called before rebinding and in onPause.
     */
    private var disposables = ResettableSubject()
    /**
     * When non-null, pre-fills the name field instead of the item name and keeps bindItem from
     * focusing the field and popping up the keyboard for a new item.
     */
    private var nameOverride: String? = null
    /**
     * Flipped only by onHelpClicked. Within this class it only picks the toast message and the
     * button icon.
     */
    var isSortAscending: Boolean = true
        private set

    fun setNameOverride(override: String?) {
        this.nameOverride = override
    }

    /**
     * Receives the item when saveItem accepts it. loadItem dismisses the dialog if both this and
     * the item listener are null, so set it before the dialog resumes.
     */
    fun setConfirmListener(listener: SelectionListener<CollectionItem?>?) {
        this.confirmListener = listener
    }

    /**
     * Stores the item before showing under the class name tag; a null item makes loadItemCoroutine
     * create a fresh one with an empty name.
     */
    fun show(context: AppCompatActivity, item: CollectionItem?) {
        this.item = item
        show(context.supportFragmentManager, CollectionItemFragment::class.java.name)
    }

    /**
     * Fills every view from the item; an empty name selects add mode. For example, "" shows the OK
     * bar, stage editing and name focus, and hides the edit button, the row layout, the mode group
     * and the duration.
     */
    private fun bindItem(item: CollectionItem) {
        val add = item.name.length == 0

        this.binding.summaryText.setText(item.name.ifEmpty { getString(R.string.collection_item_default_name) })
        // Names longer than 10 characters switch to the condensed typeface, so an 11-character
        // name is condensed and a 10-character one is not.
        if (item.name.length > 10) {
            this.binding.summaryText.setTypeface(TrackingItemView.condensedTypeface)
        } else {
            this.binding.summaryText.setTypeface(TrackingItemView.sansSerifTypeface)
        }

        this.binding.helpButton.setOnClickListener(View.OnClickListener { v: View? -> this.onHelpClicked() })
        this.binding.nameEdit.setText(nameOverride ?: item.name)
        this.binding.addStage.setVisibility(if (add) View.GONE else View.VISIBLE)
        this.binding.editStage.setVisibility(if (add) View.VISIBLE else View.GONE)

        // The total is shown in brackets, for example count 3 becomes "[3]", matching
        // increaseCount and decrementCount.
        this.binding.count.setText("[" + item.count + "]")
        this.binding.buttonBar.setVisibility(if (add) View.VISIBLE else View.GONE)
        this.binding.editButton.setVisibility(if (add) View.GONE else View.VISIBLE)
        this.binding.okButton.setVisibility(if (add) View.VISIBLE else View.GONE)
        this.binding.rowLayout.setVisibility(if (add) View.GONE else View.VISIBLE)
        binding.modeGroup.setVisibility(if (add) View.GONE else View.VISIBLE)
        // startCount shows the image count and endCount the comment count; refreshImages and the
        // comment callbacks keep them current.
        this.binding.startCount.setCount(item.images.size)
        this.binding.endCount.setCount(item.comments.size)
        this.binding.unitText.setText(TimeFormatter.formatDuration(item.timeInMs))
        this.binding.unitText.setVisibility(if (add) View.GONE else View.VISIBLE)
        this.binding.countHint.setCount(item.trackingItems.size)
        // Ends the label timers from the previous binding before the rows are rebound and start
        // new ones.
        disposables.reset()
        val existingAdapter = this.binding.historyList.getAdapter()
        // On rebinding only the list is swapped. The bind action keeps the add flag and item
        // captured when the adapter was first created.
        if (existingAdapter is CategoryListAdapter) {
            val adapter = existingAdapter
            adapter.setItems(item.stageStatus)
        } else {
            val adapter: CategoryListAdapter =
                CategoryListAdapter(item.stageStatus,
                    { this.createStageView() })
            adapter.setBindAction { v, s ->
                this.bindStageView(
                    add,
                    item,
                    adapter,
                    v as CollectionStageItemView,
                    s as CollectionStageStatus
                )
            }
            this.binding.historyList.setAdapter(adapter)
        }
        // The 200 ms delay lets the dialog attach before the keyboard is requested; this only
        // happens for a new item without a name override.
        if (add && nameOverride == null) {
            this.binding.nameEdit.requestFocus()
            this.binding.nameEdit.postDelayed(Runnable { this.showKeyboard() }, 200)
        }
        // Re-enables OK, which loadItem disables before binding.
        binding.okButton.setEnabled(true)
    }

    /**
     * Removes one stage row from the item, notifies the item listener and redraws the list.
     */
    private fun removeStageStatus(item: CollectionItem, stageStatus: CollectionStageStatus) {
        item.stageStatus.remove(stageStatus)
        if (this.itemListener != null) this.itemListener!!.onChanged(item)
        val adapter = binding.historyList.getAdapter()
        adapter?.notifyDataSetChanged()
    }

    /**
     * Configures one stage row. In add mode only CUSTOM stages get a checkbox and the counter is
     * capped at 1; otherwise the cap is the item count.
     */
    private fun bindStageView(
        add: Boolean,
        item: CollectionItem,
        adapter: CategoryListAdapter,
        v: CollectionStageItemView,
        s: CollectionStageStatus
    ) {
        v.checkable = add && s.stage.stageType == CollectionStage.Type.CUSTOM
        v.onCheckChange = ItemClickListener { clicked: View, stageStatus: CollectionStageStatus ->
            this.toggleStageSelection(clicked, stageStatus)
        }
        // A row is checked only when selectedStages exists and holds its stage.
        v.checked = if (this.selectedStages == null) false else this.selectedStages!!.contains(s.stage)
        v.configMode = add
        v.moreSpacer = !add
        v.maxCount = if (add) 1 else item.count
        // Kept as a lambda so each timer tick re-reads the current count, percentage or tracked
        // time.
        val itemLabelSupplier = { formatStageValue(s, item) }
        v.text = itemLabelSupplier()
        // Resets the row's own stop signal, then starts a 200 ms tick on the main thread that
        // rewrites the row's count text. The tick runs until either disposables or v.once emits,
        // and hasBinding guards ticks arriving after the views are gone.
        v.once.reset()
        debouncer.subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io()).observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread()).takeUntil(io.reactivex.rxjava3.core.Observable.merge(this.disposables, v.once))
            .subscribe { _: Long ->
                if (hasBinding()) {
                    (v.binding as ItemCollectionStageBinding).count.text = itemLabelSupplier()
                }
            }

        v.onItemClicked = ItemClickListener { clicked: View, stageStatus: CollectionStageStatus ->
            this.showTrackingDialog(
                item,
                clicked,
                stageStatus
            )
        }
        // Completion rows get no "more" action; showStageMenu also returns early for them.
        v.onMoreClicked = if (s.stage.stageType == CollectionStage.Type.COMPLETION) null else ItemClickListener { clicked: View, stageStatus: CollectionStageStatus ->
            this.onStageMore(item, v, clicked, stageStatus)
        }
        v.onAddClicked = ItemClickListener { clicked: View, stageStatus: CollectionStageStatus ->
            this.incrementStageCount(
                item,
                adapter,
                clicked,
                stageStatus
            )
        }
        v.onSubClicked = ItemClickListener { clicked: View, stageStatus: CollectionStageStatus ->
            this.decrementStageCount(
                item,
                adapter,
                clicked,
                stageStatus
            )
        }
        v.onCountClicked = ItemClickListener { clicked: View, stageStatus: CollectionStageStatus ->
            this.onCountClicked(
                adapter,
                item,
                clicked,
                stageStatus
            )
        }
    }

    /**
     * Collects the children of every tracking item on the item as extra choices, then opens the
     * stage's own tracking items. Any change there is forwarded to the item listener.
     */
    private fun showTrackingDialog(item: CollectionItem, view: View, stageStatus: CollectionStageStatus) {
        val trackingDialog = TrackingItemsFragment()
        val projects = ArrayList<TrackingItem>()
        for (trackingItem in item.trackingItems) {
            projects.addAll(trackingItem.children)
        }
        trackingDialog.extraItems = projects
        trackingDialog.onItemsChanged = { this.notifyTrackingChanged(item) }
        val context = ContextHelper.activityOf(this)
        trackingDialog.showWithItems(context, stageStatus.trackingItems)
    }

    /**
     * Opens the stage context menu for the row that was tapped.
     */
    private fun onStageMore(
        item: CollectionItem,
        itemView: CollectionStageItemView,
        view: View,
        stage: CollectionStageStatus
    ) {
        this.showStageMenu(item, itemView, stage)
    }

    /**
     * Raises a stage by one, capped at the item count. For a non-completion stage the completion
     * count is lowered to at most the new value; for the completion stage every stage is raised to
     * at least it. Example: item count 5, completion at 2, stage A at 1: adding to completion
     * gives 3 and lifts A to 3.
     */
    private fun incrementStageCount(
        item: CollectionItem,
        adapter: CategoryListAdapter,
        view: View,
        stageStatus: CollectionStageStatus
    ) {
        stageStatus.count = min(item.count, stageStatus.count + 1)
        if (stageStatus.stage.stageType != CollectionStage.Type.COMPLETION) {
            val completionStatus =
                item.stageStatus.firstOrNull { it.stage.stageType == CollectionStage.Type.COMPLETION }
            // Example: stage A goes from 2 to 3 while completion is 4, so completion drops to 3;
            // if completion was 2 it stays 2.
            if (completionStatus != null) completionStatus.count =
                min(completionStatus.count, stageStatus.count)
        } else {
            for (s in item.stageStatus) {
                s.count = max(stageStatus.count, s.count)
            }
        }
        if (this.itemListener != null) this.itemListener!!.onChanged(item)
        adapter.notifyDataSetChanged()
    }

    /**
     * Lowers a stage by one with a floor of 0, then clamps the completion stage to at most that
     * count. Decrementing completion itself just yields min(x, x). Example: A from 3 to 2 with
     * completion at 3 gives completion 2.
     */
    private fun decrementStageCount(
        item: CollectionItem,
        adapter: CategoryListAdapter,
        view: View,
        stageStatus: CollectionStageStatus
    ) {
        stageStatus.count = max(stageStatus.count - 1, 0)
        val last =
            item.stageStatus.firstOrNull { it.stage.stageType == CollectionStage.Type.COMPLETION }
        if (last != null) last.count =
            min(last.count, stageStatus.count)
        if (this.itemListener != null) this.itemListener!!.onChanged(item)
        adapter.notifyDataSetChanged()
    }

    /**
     * In TIME mode opens the tracking dialog like showTrackingDialog. Otherwise it opens a slider
     * from the stage count with the item count as the limit, and applies the returned (count,
     * percentage) pair with the same completion rules as incrementStageCount.
     */
    private fun onCountClicked(
        adapter: CategoryListAdapter,
        item: CollectionItem,
        view: View,
        stageStatus: CollectionStageStatus
    ) {
        if (viewMode == DisplayMode.TIME) {
            val trackingDialog = TrackingItemsFragment()
            val projects = ArrayList<TrackingItem>()
            for (trackingItem in item.trackingItems) {
                projects.addAll(trackingItem.children)
            }
            trackingDialog.extraItems = projects
            trackingDialog.onItemsChanged = { this.notifyTrackingChanged(item) }
            val context = ContextHelper.activityOf(this)
            trackingDialog.showWithItems(context, stageStatus.trackingItems)
        } else {
            val slider =
                SliderDialog()
            slider.showTabs = true
            // The slider starts from the stored percentage; the result may hand back null, which
            // makes formatStageValue fall back to the bracketed count.
            slider.percentValue = stageStatus.percentage
            slider.listener = SelectionListener<Any> { value ->
                @Suppress("UNCHECKED_CAST")
                val result = value as Pair<Int, Float?>
                stageStatus.count = result.first
                stageStatus.percentage = result.second
                if (stageStatus.stage.stageType != CollectionStage.Type.COMPLETION) {
                    val last =
                        item.stageStatus
                            .firstOrNull { it.stage.stageType == CollectionStage.Type.COMPLETION }
                    if (last != null) last.count =
                        min(last.count, stageStatus.count)
                } else {
                    for (s in item.stageStatus) {
                        s.count = max(stageStatus.count, s.count)
                    }
                }

                if (itemListener != null) itemListener!!.onChanged(item)
                adapter.notifyDataSetChanged()
            }
            val context = ContextHelper.activityOf(this)
            slider.showDialog(context, stageStatus.count, item.count)
        }
    }

    /**
     * Removes the stage if it was selected, otherwise adds it. With no selection list, nothing
     * happens.
     */
    private fun toggleStageSelection(v: View, status: CollectionStageStatus) {
        if (selectedStages == null || !selectedStages!!.remove(status.stage)) {
            if (selectedStages != null) selectedStages!!.add(status.stage)
        }
    }

    /**
     * Builds the row label. In COUNT mode a stored percentage wins, for example 0.25 gives
     * "25.0%", otherwise it gives "[2]". PERCENT divides the count by the item count, with a
     * minimum divisor of 1, so 3 of 8 gives "37.5%". TIME shows the stage's tracked duration.
     * String.format uses the default locale, so the decimal separator may vary.
     */
    private fun formatStageValue(stageStatus: CollectionStageStatus, item: CollectionItem): String {
        when (viewMode) {
            DisplayMode.COUNT -> {
                val percentage = stageStatus.percentage
                if (percentage != null) return String.format(
                    "%.1f%%",
                    100 * percentage
                )
                return "[" + stageStatus.count + "]"
            }

            DisplayMode.PERCENT -> {
                // max(1, ...) keeps an item count of 0 from dividing by zero; a stage count of 2
                // then shows "200.0%".
                val percent =
                    (stageStatus.count * 100).toFloat() / max(1, item.count)
                return String.format("%.1f%%", percent)
            }

            else -> return TimeFormatter.formatDuration(stageStatus.getTimeInMs())
        }
    }

    private fun showKeyboard() {
        // Does nothing if the fragment has no context or the service is not an InputMethodManager.
        val imm = context?.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
        imm?.showSoftInput(this.binding.nameEdit, 0)
    }

    private fun notifyImageChanged(image: Image) {
        if (this.imageListener != null) this.imageListener!!.onChanged(image)
    }

    /**
     * Flips the sort flag, shows the matching toast and swaps the button icon to match.
     */
    private fun onHelpClicked() {
        isSortAscending = !isSortAscending
        Messages.show(
            if (isSortAscending) R.string.msg_sorted_asc else R.string.msg_sorted_desc,
            ContextHelper.activityOf(this),
            0
        )
        binding.helpButton.setImageDrawable(
            androidx.core.content.ContextCompat.getDrawable(
                ContextHelper.activityOf(
                    this
                ),
                if (isSortAscending) R.drawable.ic_sort_ascending else R.drawable.ic_sort_descending
            )
        )
    }

    private fun createStageView(): CollectionStageItemView {
        return CollectionStageItemView(ContextHelper.activityOf(this))
    }

    /**
     * Adds one to the item count with no upper limit and leaves stage counts alone. With no item
     * the label shows "[0]" and the listener still gets null.
     */
    private fun increaseCount() {
        if (this.item != null) this.item!!.count = (if (this.item == null) 0 else this.item!!.count) + 1
        this.binding.count.setText("[" + (if (this.item == null) 0 else this.item!!.count) + "]")
        if (this.itemListener != null) this.itemListener!!.onChanged(this.item)
        binding.historyList.getAdapter()?.notifyDataSetChanged()
    }

    private fun notifyTrackingChanged(item: CollectionItem) {
        if (this.itemListener != null) this.itemListener!!.onChanged(item)
    }

    /**
     * Clamps every stage count to the item count, for example item count 3 turns a stage at 5 into
     * 3.
     */
    private fun setStageStatusUpdated(item: CollectionItem) {
        val stages = item.stageStatus
        for (stage in stages) {
            stage.count = min(item.count, stage.count)
        }
    }

    /**
     * Applies the slider result: the first value becomes the item count and clamps every stage to
     * it; the percentage part is ignored here.
     */
    private fun setCountFromDialog(result: Pair<Int, Float?>) {
        if (this.item != null) this.item!!.count = result.first
        if (this.item != null) {
            for (status in this.item!!.stageStatus) {
                status.count = min(result.first, status.count)
            }
        }
        if (this.itemListener != null) this.itemListener!!.onChanged(this.item)
        this.binding.count.setText("[" + (if (this.item == null) 0 else this.item!!.count) + "]")
        binding.historyList.getAdapter()?.notifyDataSetChanged()
    }

    private fun showStagePicker() {
        // A null item makes this false, because null is not equal to 0.
        val add = this.item?.name?.length == 0

        val stagePicker = CustomStageDialog()
        val currentStages = this.stages

        // Replacing the whole stage set is offered only in add mode once stages are loaded;
        // picking a single stage always goes through addStage.
        if (add && currentStages != null) {
            stagePicker.setOnStagesChanged { results: List<CollectionStage> ->
                this.updateStages(add, results)
            }
        }
        stagePicker.setOnStageSelected { stage: CollectionStage -> this.addStage(stage) }
        val context = ContextHelper.activityOf(this)
        stagePicker.show(context, currentStages)
    }

    /**
     * Merges a new stage selection into the item. Stages missing by uuid are inserted, sorted by
     * order, just before the last row, with count 1 in add mode or 0 otherwise. CUSTOM rows whose
     * stage is no longer selected are then dropped. Example: [A, B, Completion] plus new C gives
     * [A, B, C, Completion].
     */
    private fun updateStages(add: Boolean, results: List<CollectionStage>) {
        val sortedResult = ArrayList<CollectionStage>(results)
        sortedResult.sortBy { it.order }

        if (this.item != null) {
            val stageStatusList = this.item!!.stageStatus
            // Inserting before the last row keeps the final entry, the completion stage as loaded,
            // at the end; an empty list inserts at 0.
            val startIndex = max(0, (stageStatusList.size - 1))

            val newStagesToAdd = ArrayList<CollectionStage>()
            for (newStage in sortedResult) {
                if (!stageStatusList.containsMatch { existingStatus -> existingStatus.stage.uuid == newStage.uuid }) {
                    newStagesToAdd.add(newStage)
                }
            }

            val newStageStatuses = ArrayList<CollectionStageStatus>()
            for (newStage in newStagesToAdd) {
                newStageStatuses.add(
                    CollectionStageStatus(
                        if (add) 1 else 0,
                        newStage
                    )
                )
            }

            stageStatusList.addAll(startIndex, newStageStatuses)

            // Custom stages that are no longer part of the selection are dropped
            val statusesToRemove = ArrayList<CollectionStageStatus>()
            for (status in stageStatusList) {
                if (status.stage.stageType == CollectionStage.Type.CUSTOM && !sortedResult.containsMatch { newStage -> newStage.uuid == status.stage.uuid }
                ) {
                    statusesToRemove.add(status)
                }
            }

            stageStatusList.removeAll(statusesToRemove.toSet())

            // Stores the picker result in its original order, not the sorted copy.
            this.stages = ArrayList<CollectionStage>(results)
            binding.historyList.getAdapter()?.notifyDataSetChanged()
        }
    }

    private fun notifyImageEdited(view: View, image: Image) {
        onImageSelected(view, image)
    }

    /**
     * Adds one picked stage unless a row with the same uuid already exists. It marks the stage as
     * selected, inserts a count-0 row before the last one and reloads the whole dialog.
     */
    private fun addStage(stage: CollectionStage) {
        if (this.item != null) {
            val stages = this.item!!.stageStatus
            if (stages.containsMatch { existing -> existing.stage.uuid == stage.uuid }) {
                return
            }
        }
        Log.d(
            ViewUtils.logTag(this),
            "Selected " + stage + " " + this.item + " " + (if (this.item != null) this.item!!.stageStatus else null)
        )
        if (this.selectedStages != null && !this.selectedStages!!.contains(stage)) {
            if (this.selectedStages != null) this.selectedStages!!.add(stage)
        }
        if (this.item != null) {
            val stages = this.item!!.stageStatus
            // Example: with 3 rows the new row goes to index 2, just ahead of the last row; with
            // no rows it goes to 0.
            stages.add(
                max(
                    0,
                    (if (this.item != null) this.item!!.stageStatus.size else 1) - 1
                ), CollectionStageStatus(0, stage)
            )
        }
        if (this.itemListener != null) this.itemListener!!.onChanged(this.item)
        loadItem()
    }

    /**
     * An empty name refocuses the field and keeps the dialog open. Otherwise it stores the name
     * and drops CUSTOM rows that are not ticked, which only happens when a selection list exists.
     * It then zeroes every stage count, hands the item to the confirm listener and dismisses.
     */
    private fun saveItem() {
        if (!hasBinding()) return
        val name = this.binding.nameEdit.getText().toString()
        if (name.length == 0) {
            this.binding.nameEdit.requestFocus()
            if (this.getDialog() != null && this.getDialog()!!.getWindow() != null) {
                this.getDialog()!!.getWindow()!!.setSoftInputMode(4)
            }
            return
        }
        if (this.item != null) this.item!!.name = name

        if (this.item != null) {
            val unselectedStageStatuses = ArrayList<CollectionStageStatus>()
            for (status in this.item!!.stageStatus) {
                if (status.stage.stageType == CollectionStage.Type.CUSTOM && this.selectedStages != null && !this.selectedStages!!.contains(
                        status.stage
                    )
                ) {
                    unselectedStageStatuses.add(status)
                }
            }
            this.item!!.stageStatus.removeAll(unselectedStageStatuses)
            // Every remaining stage starts at 0, whatever counts were set while editing.
            for (status in item!!.stageStatus) {
                status.count = 0
            }
            // Dismissal also happens when there is no item, in which case the listener is not
            // called.
            if (this.confirmListener != null) this.confirmListener!!.onSelected(this.item!!)
        }
        dismiss()
    }

    /**
     * Lets the user pick the total count with 1000 as the limit; setCountFromDialog applies the
     * result.
     */
    private fun showCountDialog() {
        val countPicker = SliderDialog()
        countPicker.listener = SelectionListener<Any> { result ->
            @Suppress("UNCHECKED_CAST")
            this.setCountFromDialog(result as Pair<Int, Float?>)
        }
        val context = ContextHelper.activityOf(this)
        countPicker.showDialog(context, if (this.item == null) 0 else this.item!!.count, 1000)
    }

    private fun showNameDialog() {
        val nameInput = TextInputDialog()
        nameInput.setOnConfirm { name: String -> this.renameItem(name) }
        val context = ContextHelper.activityOf(this)
        nameInput.show(
            context,
            this.item?.name ?: ""
        )
    }

    /**
     * Renames the item and updates the summary only; the typeface chosen in bindItem stays until
     * the next bind.
     */
    private fun renameItem(name: String) {
        if (this.item != null) this.item!!.name = name
        if (this.itemListener != null) this.itemListener!!.onChanged(this.item)
        this.binding.summaryText.setText(name)
    }

    /**
     * Saves the item in the background and updates the image counter right away, without waiting
     * for the save.
     */
    private fun refreshImages() {
        AppScope.runInBackground {
            Storage.store(item)
        }
        val count = if (item == null) 0 else item!!.images.size
        binding.startCount.setCount(count)
    }

    /**
     * Does nothing without an item. Comment edits go to the image listener and comment clicks go
     * to notifyCommentChanged; both refresh the comment counter.
     */
    private fun showComments() {
        val saveImageItem = this.item ?: return

        CommentsDialog().apply {
            dataChangedListener = DataChangedListener {
                if (itemListener != null) itemListener!!.onChanged(saveImageItem)
                this@CollectionItemFragment.binding.endCount.setCount(saveImageItem.comments.size)
            }

            editCommentListener = app.listeners.AmountChangeListener { image -> notifyImageChanged(image as Image) }
            commentClickListener = app.listeners.AmountChangeListener { comment -> notifyCommentChanged(saveImageItem, comment as Comment) }
        }.showComments(ContextHelper.activityOf(this), saveImageItem)
    }

    /**
     * Sorts the item's own image list in place, newest first, with an unknown creation date
     * treated as the epoch so those images go last. The same list instance is handed to the sheet.
     */
    private fun showImages() {
        val collectionItem = this.item ?: return

        val barrierImages = collectionItem.images
        barrierImages.sortByDescending { it.created ?: Date(0L) }

        ImagePickerSheet().apply {
            setImageActionListener(ItemClickListener { view: View, image: Any -> notifyImageEdited(view, image as Image) })

            setOnAddListener(DataChangedListener { sortImagesAndRefresh(collectionItem) })
        }.show(ContextHelper.activityOf(this), collectionItem.images)
    }

    private fun onImageSelected(view: View, image: Image) {
        if (this.imageListener != null) this.imageListener!!.onChanged(image)
        this.refreshImages()
    }

    /**
     * Re-sorts after the sheet adds an image, then saves and refreshes the counter.
     */
    private fun sortImagesAndRefresh(item: CollectionItem) {
        val images = item.images
        images.sortByDescending { it.created ?: Date(0L) }
        this.refreshImages()
    }

    /**
     * Shows the item's tracking items; deleting one removes it from the item and updates the
     * duration and count.
     */
    private fun showTrackingItems() {
        val saveTrackingItem = this.item ?: return

        val trackingDialog = TrackingItemsFragment()
        trackingDialog.onItemDeleted = { trackingItem: TrackingItem -> this.removeTrackingItem(saveTrackingItem, trackingItem) }
        trackingDialog.onItemsChanged = { this.notifyTrackingRemoved(saveTrackingItem) }
        val context = ContextHelper.activityOf(this)
        trackingDialog.showWithItems(context, saveTrackingItem.trackingItems)
    }

    /**
     * The shown duration comes from item.timeInMs after removal, so it reflects the remaining
     * tracking items.
     */
    private fun removeTrackingItem(item: CollectionItem, trackingItem: TrackingItem) {
        item.trackingItems.remove(trackingItem)
        if (this.itemListener != null) this.itemListener!!.onChanged(item)
        this.binding.unitText.setText(TimeFormatter.formatDuration(item.timeInMs))
        this.binding.countHint.setCount(item.trackingItems.size)
    }

    private fun notifyTrackingRemoved(item: CollectionItem) {
        if (this.itemListener != null) this.itemListener!!.onChanged(item)
        this.binding.unitText.setText(TimeFormatter.formatDuration(item.timeInMs))
        this.binding.countHint.setCount(item.trackingItems.size)
    }

    /**
     * Lowers the item count with a floor of 0, then clamps every stage to the new total. Example:
     * from 1 to 0, every stage becomes 0.
     */
    private fun decrementCount() {
        if (this.item != null) this.item!!.count = max(0, (if (this.item == null) 1 else this.item!!.count) - 1)
        this.binding.count.setText("[" + (if (this.item == null) 0 else this.item!!.count) + "]")
        if (this.item != null) setStageStatusUpdated(this.item!!)
        if (this.itemListener != null) this.itemListener!!.onChanged(this.item)
        binding.historyList.getAdapter()?.notifyDataSetChanged()
    }

    /**
     * Each mode switch calls loadItem, which rebinds every row so labels use the new format at
     * once.
     */
    private fun setCountViewMode() {
        this.viewMode = DisplayMode.COUNT
        loadItem()
    }

    private fun setPercentViewMode() {
        viewMode = DisplayMode.PERCENT
        loadItem()
    }

    private fun setTimeViewMode() {
        this.viewMode = DisplayMode.TIME
        loadItem()
    }

    /**
     * Builds the row menu. Move up appears above index 0; move down only below index size-2, so
     * the last row never moves and nothing moves into it. Example: with 4 rows, indices 0 and 1
     * can move down. Remove is offered only outside add mode.
     */
    private fun showStageMenu(
        item: CollectionItem,
        button: View,
        stage: CollectionStageStatus
    ) {
        val add = item.name.length == 0
        if (stage.stage.stageType == CollectionStage.Type.COMPLETION) return
        val menu = ContextMenuBuilder(ContextHelper.activityOf(this))

        if (item.stageStatus.indexOf(stage) > 0) menu.addItem(
            getString(R.string.msg_move_up),
            R.drawable.ic_arrow_up
        ) {
            this.moveStageUp(
                item,
                stage,
                this
            )
        }
        if (item.stageStatus.indexOf(stage) < item.stageStatus.size - 2) menu.addItem(
            getString(R.string.msg_move_down),
            R.drawable.ic_arrow_down
        ) {
            this.moveStageDown(
                item,
                stage,
                this
            )
        }
        if (!add) menu.addItem(
            getString(R.string.msg_remove),
            R.drawable.ic_delete
        ) {
            this.confirmRemoveStage(
                add,
                this,
                item,
                stage
            )
        }
        menu.show(button, this)
    }

    /**
     * Takes the stage out and reinserts it one position earlier, then notifies the listener and
     * redraws.
     */
    private fun moveStageUp(
        item: CollectionItem,
        stage: CollectionStageStatus,
        f: CollectionItemFragment
    ) {
        var index = item.stageStatus.indexOf(stage)
        if (index > 0) {
            item.stageStatus.remove(stage)
            item.stageStatus.add(--index, stage)
            if (itemListener != null) itemListener!!.onChanged(item)
            f.binding.historyList.getAdapter()?.notifyDataSetChanged()
        }
    }

    /**
     * The size-2 limit means that after removal the stage lands at index+1, still ahead of the
     * last row.
     */
    private fun moveStageDown(
        item: CollectionItem,
        stage: CollectionStageStatus,
        f: CollectionItemFragment
    ) {
        var index = item.stageStatus.indexOf(stage)
        if (index < item.stageStatus.size - 2) {
            item.stageStatus.remove(stage)
            item.stageStatus.add(++index, stage)
            if (itemListener != null) itemListener!!.onChanged(item)
            binding.historyList.getAdapter()?.notifyDataSetChanged()
        }
    }

    /**
     * In add mode removes at once; otherwise asks for confirmation and does nothing on cancel.
     */
    private fun confirmRemoveStage(
        add: Boolean,
        f: CollectionItemFragment,
        item: CollectionItem,
        stage: CollectionStageStatus
    ) {
        val remove =
            { this.removeStageStatus(item, stage) }
        if (add) remove()
        else AlertDialog.Builder(
            ContextHelper.activityOf(f),
            ThemeManager.dialogTheme
        )
            .setMessage(f.getString(R.string.msg_confirm_remove))
            .setPositiveButton(R.string.msg_remove) { dialog, which -> remove() }
            .setNegativeButton(
                R.string.msg_cancel
            ) { dialog, which -> }
            .create()
            .show()
    }

    /**
     * Needs a confirm or item listener, or it logs and dismisses. It applies the list background
     * style and disables OK until binding finishes. A present item is bound synchronously;
     * otherwise one is loaded behind a progress dialog.
     */
    private fun loadItem() {
        if (confirmListener == null && itemListener == null) {
            Log.e(CollectionItemFragment::class.java.name, "No confirmation listener set or no data available")
            dismiss()
            return
        }

        ActionStyleBinder(binding.historyList) { style: ThemeManager.Style -> this.applyBackgroundColor(style) }
        val onItemLoaded: (CollectionItem) -> Unit = { bindItem(it) }

        binding.okButton.setEnabled(false)
        val currentItem = item
        if (currentItem != null) {
            onItemLoaded(currentItem)
            setupListeners()
        } else {
            // The item is loaded on the IO dispatcher and then bound on the caller's context.
            // Listeners are wired once the loaded item is bound.
            launch {
                val loadDialog = RunTaskDialog()
                loadDialog.show(ContextHelper.activityOf(this@CollectionItemFragment))
                val loadedItem = withContext(Dispatchers.IO) { loadItemCoroutine() }
                // The item is stored before binding, so later calls from onResume or the mode
                // setters take the synchronous branch instead of building another new item.
                item = loadedItem
                onItemLoaded(loadedItem)
                loadDialog.dismiss()
                setupListeners()
            }
        }
    }

    /**
     * Runs after every load, so each call re-registers all the click and editor handlers on the
     * current views.
     */
    private fun setupListeners() {
        ViewUtils.setOnEditorAction(binding.nameEdit) { _, actionId, _ ->
            this.onEditorAction(
                actionId
            )
        }
        ViewUtils.setOnClick(binding.showPhotos) {
            this.onImagesClicked()
        }
        ViewUtils.setOnClick(
            binding.viewModeCount
        ) { this.setCountViewMode() }
        ViewUtils.setOnClick(
            binding.viewModeTime
        ) { this.setTimeViewMode() }
        ViewUtils.setOnClick(
            binding.viewModePercent
        ) { this.setPercentViewMode() }
        ViewUtils.setOnClick(
            binding.showComments
        ) { this.onCommentsClicked() }
        binding.cancelButton.setOnClickListener(View.OnClickListener { c: View? -> this.dismiss() })
        ViewUtils.setOnClick(
            binding.editButton
        ) { this.onEditClicked() }
        binding.leftButton.setOnClickListener(View.OnClickListener { v: View? -> this.increaseCount() })
        binding.clearButton.setOnClickListener(View.OnClickListener { v: View? -> this.onDecrementClicked() })
        ViewUtils.setOnClick(
            binding.count
        ) { this.onCountLabelClicked() }
        ViewUtils.setOnClick(
            binding.addStage
        ) { this.onAddStageClicked() }
        ViewUtils.setOnClick(
            binding.editStage
        ) { this.onEditStageClicked() }
        ViewUtils.setOnClick(
            binding.okButton
        ) { this.saveItem() }
        ViewUtils.setOnClick(
            binding.showProjects
        ) { this.onProjectsClicked() }
    }

    /**
     * Next and Done both try to save. Returning true consumes every editor action, including ones
     * that do not save.
     */
    private fun onEditorAction(actionId: Int): Boolean {
        if (actionId == EditorInfo.IME_ACTION_NEXT || actionId == EditorInfo.IME_ACTION_DONE) {
            this.saveItem()
        }
        return true
    }

    private fun onImagesClicked() {
        this.showImages()
    }

    private fun onCommentsClicked() {
        this.showComments()
    }

    private fun onEditClicked() {
        this.showNameDialog()
    }

    private fun onDecrementClicked() {
        this.decrementCount()
    }

    private fun onCountLabelClicked() {
        this.showCountDialog()
    }

    private fun onAddStageClicked() {
        this.showStagePicker()
    }

    private fun onEditStageClicked() {
        this.showStagePicker()
    }

    private fun onProjectsClicked() {
        this.showTrackingItems()
    }

    private fun applyBackgroundColor(style: ThemeManager.Style) {
        binding.historyList.setBackgroundColor(style.background)
    }

    /**
     * Stops the label timers while paused; onResume's loadItem starts new ones.
     */
    override fun onPause() {
        super.onPause()
        this.disposables.reset()
    }

    /**
     * Reloads and rebinds on every resume. If a tracking dialog is still open, it is given the
     * current item's tracking items, or dismissed when there is no item.
     */
    override fun onResume() {
        super.onResume()
        loadItem()

        findDialogOfClass(
            TrackingItemsFragment::class.java
        ) { trackingDialog ->
            loadTrackingItems(
                this,
                trackingDialog as TrackingItemsFragment
            )
        }
    }

    private fun loadTrackingItems(f: CollectionItemFragment, trackingDialog: TrackingItemsFragment) {
        val trackingItems = if (f.item == null) null else f.item!!.trackingItems
        if (trackingItems != null) trackingDialog.setItems(trackingItems)
        else trackingDialog.dismiss()
    }

    enum class DisplayMode {
        COUNT,
        PERCENT,
        TIME
    }

    /**
     * Forwards the comment to the comment listener and refreshes the comment counter.
     */
    private fun notifyCommentChanged(
        item: CollectionItem,
        comment: Comment
    ) {
        if (this.commentListener != null) this.commentListener!!.onChanged(comment)
        this.binding.endCount.setCount(item.comments.size)
    }

    /**
     * Loads every stored stage, creating and saving defaults when none exist. It renumbers orders
     * if more than one stage has order 0, adds a completion stage if missing, saves when changed
     * and sorts. With no item it builds a new one with an empty name and count 1. In both cases
     * every stage starts selected.
     */
    private suspend fun loadItemCoroutine(): CollectionItem {
        val stages = Storage.findAll(CollectionStage::class).toMutableList()

        var needsSave = false

        if (stages.isEmpty()) {
            val defaultCollectionStages = CollectionsActivity.createDefaultStages(ContextHelper.activityOf(this))
            AppScope.runInBackground {
                Storage.storeAll(defaultCollectionStages)
            }
            stages.addAll(defaultCollectionStages)
        }

        // Counts how many stages have order 0; a single 0 is treated as a valid first position.
        var zeroVal = 0
        for (stage in stages) {
            if (stage.order == 0) zeroVal++
        }

        // Several stages without an order: number them by their list position
        if (zeroVal > 1) {
            needsSave = true
            var index = 0
            for (stage in stages) {
                stage.order = index++
            }
        }

        val hasCompletionStage = stages.containsMatch { stage ->
            stage.stageType == CollectionStage.Type.COMPLETION
        }

        if (!hasCompletionStage) {
            needsSave = true
            stages.add(CollectionsActivity.createCompletionStage(ContextHelper.activityOf(this)))
        }

        if (needsSave) {
            Storage.storeAll(stages)
        }

        // Sorted after any completion stage is added, so that stage's order decides where it sits.
        stages.sortBy { it.order }

        this.stages = stages

        var item = this.item
        if (item == null) {
            // A new item has an empty name, so bindItem treats it as add mode.
            val newItem = CollectionItem("", 1)

            val targetList = newItem.stageStatus
            // Every stage starts at count 1, matching the item count, and each status shares the
            // new item's disabledConstraints.
            val tempList = stages.map { stage ->
                val status = CollectionStageStatus(1, stage)
                status.disabledConstraints = newItem.disabledConstraints
                status
            }

            targetList.addAll(tempList)
            item = newItem
        }

        // Every stage starts ticked, so saveItem keeps all custom stages unless the user unticks
        // them.
        this.selectedStages = ArrayList<CollectionStage>(stages)

        return item
    }
}
