package de.garbelio.trackmytime.view.items

import app.adapter.Bindable
import app.adapter.StageListAdapter
import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.view.View
import app.cleanup.AppScope
import com.fenmevik.firestart.storage.RealmStorage
import app.databinding.ProgressBinding
import de.garbelio.trackmytime.R
import de.garbelio.trackmytime.model.common.Progress
import de.garbelio.trackmytime.model.tracking.Task
import de.garbelio.trackmytime.model.tracking.Todo
import de.garbelio.trackmytime.model.tracking.TrackingItem
import de.garbelio.trackmytime.view.DraggableForeground
import style.ActionStyleBinder
import style.StyleDrawables
import app.cleanup.ThemeManager
import app.cleanup.ThemeManager.Style
import androidx.core.view.children
import kotlinx.coroutines.launch

class TodoItemView(context: Context) : BaseBindingView<ProgressBinding>(context, R.layout.item_todo), DraggableForeground,
    Bindable<Any?> {

    /**
     * When true, tasks whose progress is DONE are left out of the list, though the count label
     * still includes them.
     */
    var filter: Boolean = false
    var parentProject: TrackingItem? = null
    var onStatusClicked: (() -> Unit)? = null
    var onAddClicked: (() -> Unit)? = null
    var onDeleteClicked: ((Task) -> Unit)? = null
    var onEditClicked: ((Task) -> Unit)? = null
    var onMoveUpClicked: ((Task) -> Unit)? = null
    var onMoveDownClicked: ((Task) -> Unit)? = null
    var onExpandCollapseClicked: (() -> Unit)? = null
    var expanded = true

    fun bindTodo(item: Todo) {
        binding.percentText.text = item.title
        // Titles longer than 15 characters use the condensed typeface to fit the row.
        binding.percentText.setTypeface(when (item.title.length > 15) {
            true -> TrackingItemView.condensedTypeface
            else -> TrackingItemView.sansSerifTypeface
        }, Typeface.NORMAL)
        binding.labelText.text = when (item.tasks.isEmpty()) {
            true -> ""
            else -> "[${item.tasks.count { it.progress == Progress.DONE }}/${item.tasks.size}]"
        }
        binding.progressIndicator.setProgress(item.progress)
        binding.progressIndicator.setOnClickListener { onStatusClick(it) }
        binding.leftButton.visibility = if (onAddClicked == null) View.GONE else View.VISIBLE
        binding.leftButton.setOnClickListener { onAddClick(it) }
        binding.rightButton.setOnClickListener { onExpandClick(it) }
        // The right button shows only while expanded and the menu button only while collapsed.
        // Both call onExpandCollapseClicked, so the caller must toggle expanded and rebind.
        binding.rightButton.visibility =
            if (item.tasks.isNotEmpty() && onExpandCollapseClicked != null && expanded) View.VISIBLE else View.GONE
        binding.menuButton.setOnClickListener { onCollapseClick(it) }
        binding.menuButton.visibility =
            if (item.tasks.isNotEmpty() && onExpandCollapseClicked != null && !expanded) View.VISIBLE else View.GONE

        parentProject?.let { item ->
            var p: TrackingItem? = item
            var path = ""
            // Walks up the parents, putting each name in front. Example: parent "Sub" under "Home"
            // gives "Home > Sub", shown as "> Home > Sub".
            while (p != null) {
                path = "${p.name}${if (path.isEmpty()) "" else " > "}$path"
                p = p.parent
            }
            binding.valueText.text = if (path.isEmpty()) "" else "> $path"
        }
        // When parentProject is null the old text is left in place but hidden.
        binding.valueText.visibility = if (parentProject != null) View.VISIBLE else View.GONE

        binding.taskContainer.visibility = if (item.tasks.isEmpty() || !expanded) View.GONE else View.VISIBLE
        // A new TaskItemView is created for each visible task, and rebuild then runs the bind
        // action on each one.
        StageListAdapter(context, binding.taskContainer, item.tasks.filter { !filter || it.progress != Progress.DONE }) {
            createTaskItem()
        }.apply {
            setBindAction { itemView, task ->
                bindTaskItem(item, itemView as TaskItemView, task as Task)
            }
            rebuild()
        }
    }


    private fun bindTaskItem(item: Todo, itemView: TaskItemView, task: Task) {
        itemView.apply {
            onDeleteClicked = this@TodoItemView.onDeleteClicked
            onEditClicked = this@TodoItemView.onEditClicked
            // Moves the task to the next Progress entry by ordinal and wraps from the last entry
            // back to the first.
            onStatusClicked = {
                // Advances the task to the next progress state and saves the todo
                val progressValues = Progress.entries
                progressValues[(task.progress.ordinal + 1) % progressValues.size].let { progress ->
                    task.progress = progress
                    itemView.bindTask(task)
                    if (progress == Progress.IN_PROGRESS && item.progress == Progress.NOT_STARTED) {
                        item.progress = progress
                        this@TodoItemView.binding.progressIndicator.setProgress(item.progress)
                    }
                    AppScope.launch {
                        RealmStorage.instance.store(item)
                    }
                }
            }

            // The first task gets no move-up and the last gets no move-down. indexOf checks the
            // full task list, not the filtered one.
            onMoveUpClicked = if (item.tasks.indexOf(task) > 0) this@TodoItemView.onMoveUpClicked else null
            onMoveDownClicked =
                if (item.tasks.indexOf(task) < item.tasks.size - 1) this@TodoItemView.onMoveDownClicked else null
        }
    }

    private fun createTaskItem(): TaskItemView {
        return TaskItemView(context)
    }

    private fun onStatusClick(view: View) {
        onStatusClicked?.invoke()
    }

    private fun onAddClick(view: View) {
        onAddClicked?.invoke()
    }

    private fun onExpandClick(view: View) {
        onExpandCollapseClicked?.invoke()
    }


    private fun onCollapseClick(view: View) {
        onExpandCollapseClicked?.invoke()
    }


    override fun bind(item: Any?) {
        bindTodo(item as Todo)
    }

    /**
     * The foreground group is the part that moves and takes the drag colour.
     */
    override fun getForegroundView(): View = binding.foregroundViewGroup

    override fun onBind() {
        super.onBind()
        // On each style change the row goes back to its non-dragging colours in the new style. The
        // Style value itself is ignored.
        ActionStyleBinder(this) { onDragFinished(it) }
    }

    private fun onDragFinished(it: Style) {
        setDragging(false)
    }

    override fun setDragging(dragging: Boolean) {
        // While dragging, the row uses the blended style colour. Otherwise it uses the stored
        // theme background, or white when no style is stored.
        binding.foregroundViewGroup.setBackgroundColor(when {
            dragging -> StyleDrawables.blendedColor()
            else -> ThemeManager.store.value?.background ?: Color.WHITE
        })
        // Only task rows that implement DraggableForeground follow the drag state; other children
        // are skipped.
        binding.taskContainer.children.forEach {
            when (it) {
                is DraggableForeground -> it
                else -> null
            }?.setDragging(dragging)
        }
    }
}
