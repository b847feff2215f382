/*
 * Lists the stages passed to show, rebuilding the list on each resume from those stages and the
 * set of checked ones. The checked set starts as every stage. A check change toggles its stage in
 * that set and hands a copy to the changes listener. A row click hands its stage to the selection
 * listener and closes the dialog. The stages are held in memory only, so a recreated dialog has
 * none and closes as soon as it resumes.
 */
package app.dialogs

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import app.adapter.CategoryListAdapter
import app.databinding.ListOptionsBaseBinding
import de.garbelio.trackmytime.R
import de.garbelio.trackmytime.model.collection.CollectionStage
import de.garbelio.trackmytime.model.collection.CollectionStageStatus
import de.garbelio.trackmytime.view.items.CollectionStageItemView
import listeners.ItemClickListener

/**
 * Lists the collection stages to pick one from. With a stages listener the rows can be checked,
 * and every change hands the checked stages to that listener.
 */
class CustomStageDialog : BaseBindingDialog<ListOptionsBaseBinding>(R.layout.dlg_stages_edit) {
    private var stages: List<CollectionStage>? = null
    private val checkedStages = ArrayList<CollectionStage>()
    private var onStagesChanged: ((List<CollectionStage>) -> Unit)? = null
    private var onStageSelected: ((CollectionStage) -> Unit)? = null

    fun setOnStagesChanged(listener: ((List<CollectionStage>) -> Unit)?) {
        onStagesChanged = listener
    }

    fun setOnStageSelected(listener: ((CollectionStage) -> Unit)?) {
        onStageSelected = listener
    }

    fun show(context: AppCompatActivity, stages: List<CollectionStage>?) {
        this.stages = stages
        // Clearing first drops the checks left from an earlier show, so every given stage starts
        // checked.
        checkedStages.clear()
        stages?.let { checkedStages.addAll(it) }
        show(context.supportFragmentManager, CustomStageDialog::class.java.name)
    }

    override fun onResume() {
        super.onResume()
        val stages = stages
        if (stages == null) {
            dismiss()
            return
        }
        val adapter = CategoryListAdapter(stages.map { CollectionStageStatus(0, it) }) {
            CollectionStageItemView(requireContext())
        }
        adapter.setBindAction { view, item ->
            val stageView = view as CollectionStageItemView
            val status = item as CollectionStageStatus
            stageView.configMode = true
            // Rows can be checked only when a changes listener is set.
            stageView.checkable = onStagesChanged != null
            stageView.checked = status.stage in checkedStages
            stageView.text = status.stage.name
            stageView.onCheckChange = ItemClickListener { _, checked ->
                if (!checkedStages.remove(checked.stage)) checkedStages.add(checked.stage)
                // The listener gets a copy, so later toggles do not alter a list it kept.
                onStagesChanged?.invoke(ArrayList(checkedStages))
            }
            stageView.onItemClicked = ItemClickListener { _, selected ->
                onStageSelected?.invoke(selected.stage)
                dismiss()
            }
        }
        // onResume runs on every resume, so the layout manager is set only once, while the adapter
        // is rebuilt each time from checkedStages.
        if (binding.itemList.layoutManager == null) binding.itemList.layoutManager = LinearLayoutManager(requireContext())
        binding.itemList.adapter = adapter
    }
}
