package de.garbelio.trackmytime.app

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.ItemTouchHelper
import com.fenmevik.firestart.storage.RealmStorage
import de.garbelio.trackmytime.R
import de.garbelio.trackmytime.model.common.Progress
import de.garbelio.trackmytime.model.tracking.Task
import de.garbelio.trackmytime.model.tracking.Todo
import de.garbelio.trackmytime.model.tracking.TrackingItem
import de.garbelio.trackmytime.storage.tracking.TrackingItemStorage
import de.garbelio.trackmytime.view.ToolbarView
import de.garbelio.trackmytime.view.items.TodoItemView
import app.cleanup.AppScope
import app.dialogs.TextInputDialog
import style.ActionStyleBinder
import app.ui.ImageZoomer
import ui.ItemTouchHelperCallback
import app.ui.ContextHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.cleanup.ThemeManager
import app.cleanup.ConfigStore
import app.adapter.CategoryListAdapter
import app.databinding.FilterDrawerBinding
import top.defaults.drawabletoolbox.DrawableBuilder
import util.anyMatch
import util.showConfirmDialog
import java.util.HashSet

class TodosActivity : de.garbelio.trackmytime.app.BaseActivity<FilterDrawerBinding>(2131492926) {
    private var todos: MutableList<Todo>? = null
    private var imageViewer: ImageZoomer? = null
    private var itemTouchCallback: ItemTouchHelperCallback? = null
    private var filterActive = false
    private var collapsedUuids: HashSet<String> = hashSetOf()
    private var trackingItems: List<TrackingItem>? = null
    /**
     * Every tracking item followed by all of its children, so the parent lookup in bindTodoView
     * also finds nested items.
     */
    private var flatItems: List<TrackingItem>? = null

    override fun initViews() {
        super.initViews()
        val toolbar = ToolbarView.factory.create(this, binding.appDrawerLayout)
        toolbar.findView<TextView>(R.id.title_view)?.setText(getString(2131886782))
        val navBinding = binding.navList
        setupNavLists(navBinding.navDocList, navBinding.navColorList, navBinding.navMiscList)
        imageViewer = ImageZoomer(ContextHelper.get(this), binding.imageContainer, binding.expandedImageView)

        ActionStyleBinder(binding.addButton) { style: ThemeManager.Style -> onStyleSelected(style) }

        binding.collapseAllButton.setOnClickListener {
            collapseAll()
        }
        binding.expandAllButton.setOnClickListener {
            expandAll()
        }
    }

    override fun getDrawerLayout(): DrawerLayout = binding.appDrawerLayout

    override fun loadData() {
        showLoading()
        launch {
            // loadTodos also sets filterActive, trackingItems, flatItems and collapsedUuids from
            // the IO thread before execution resumes here.
            todos = withContext(Dispatchers.IO) { loadTodos() }
            // forget the collapsed state of todos that no longer exist
            val staleUuids = mutableSetOf<String>().apply {
                addAll(collapsedUuids)
                removeAll(todos?.map { it.uuid }?.toSet() ?: setOf())
            }
            collapsedUuids.removeAll(staleUuids)
            refreshView()
            hideLoading()
        }
    }

    private suspend fun loadTodos(): MutableList<Todo> {
        filterActive = getSharedPreferences(javaClass.simpleName, Context.MODE_PRIVATE).getBoolean("pref_todos_filter", false)
        trackingItems = RealmStorage.instance.findAll(TrackingItem::class)
        flatItems = trackingItems?.flatMap { listOf(it) + it.getAllChildren() }
        collapsedUuids = HashSet(ConfigStore.getList("collapsedTodos") ?: listOf())

        return RealmStorage.instance.findAll(Todo::class).sortedBy { it.order }.toMutableList()
    }

    private fun refreshView() {
        val todos = todos ?: return
        // Exactly one of the two filter buttons is visible; both toggle the flag and re-render.
        binding.completedButton.visibility = if (filterActive) View.VISIBLE else View.GONE
        binding.openButton.visibility = if (!filterActive) View.VISIBLE else View.GONE
        // The filter flag is saved under the same key that loadTodos reads, so it survives
        // restarts.
        binding.completedButton.setOnClickListener { filterActive = !filterActive; getSharedPreferences(javaClass.simpleName, Context.MODE_PRIVATE).edit().putBoolean("pref_todos_filter", filterActive).apply(); refreshView() }
        binding.openButton.setOnClickListener { filterActive = !filterActive; getSharedPreferences(javaClass.simpleName, Context.MODE_PRIVATE).edit().putBoolean("pref_todos_filter", filterActive).apply(); refreshView() }
        binding.collapseAllButton.isEnabled = todos.isNotEmpty(); binding.collapseAllButton.alpha = if (todos.isNotEmpty()) 1f else 0.5f
        binding.expandAllButton.isEnabled = todos.isNotEmpty(); binding.expandAllButton.alpha = if (todos.isNotEmpty()) 1f else 0.5f
        binding.addButton.setOnClickListener { onAddTodoClicked() }

        val filtered = todos.filterNot { filterActive && it.progress == Progress.DONE && it.tasks.all { t -> t.progress == Progress.DONE } }.toMutableList()

        // Later refreshes only swap the items of the existing adapter instead of replacing it.
        val adapter = (binding.recyclerView.adapter as? CategoryListAdapter)?.also { it.setItems(filtered) }
            ?: CategoryListAdapter(filtered) { createTaskView() }.also { binding.recyclerView.adapter = it }
        // The ItemTouchHelper is attached once; later refreshes just point the existing callback
        // at the adapter, so helpers do not pile up.
        itemTouchCallback = itemTouchCallback?.also { it.updateAdapter(adapter) } ?: ItemTouchHelperCallback(adapter).also {
            ItemTouchHelper(it).attachToRecyclerView(binding.recyclerView)
        }
        // Listeners are re-registered on each refresh so they capture the current filtered list.
        adapter.setRangeChangedListener { from, to -> moveTodo(filtered, todos, adapter, from, to) }
        adapter.setOnItemClickListener { ev ->
            AlertDialog.Builder(ContextHelper.get(this), ThemeManager.dialogTheme)
                .setMessage(2131886389)
                .setCancelable(false)
                .setPositiveButton(2131886371) { di, _ -> ev.perform(); di.dismiss() }
                // redraw the list so the swiped row comes back
                .setNegativeButton(2131886258) { di, _ -> binding.recyclerView.adapter?.notifyDataSetChanged(); di.dismiss() }
                .create()
                .show()
        }
        adapter.setSelectionListener { todo -> todos.remove(todo as Todo); deleteTodo(filtered, todo, adapter) }
        adapter.setHeaderAdapter { _, todo: Any? ->
            todo as Todo
            val intent = Intent(this, TodoActivity::class.java)
            intent.putExtra("titleText", todo.title)
            intent.putExtra("itemId", todo.uuid)
            startActivity(intent)
        }
        adapter.setBindAction { view, todo -> bindTodoView(view as TodoItemView, todo as Todo) }
    }

    private fun createTaskView(): TodoItemView = TodoItemView(this)

    private fun deleteTodo(items: MutableList<Todo>, toDelete: Todo, adapter: CategoryListAdapter) {
        val index = items.indexOf(toDelete)
        items.remove(toDelete)
        adapter.notifyItemRemoved(index)
        for (item in TrackingItemStorage.getCached()) {
            item.todos.remove(toDelete)
        }
        AppScope.launch { RealmStorage.instance.delete(toDelete) }
    }

    private fun moveTodo(list: MutableList<Todo>, todos: MutableList<Todo>, adapter: CategoryListAdapter, from: Int, to: Int) {
        val item = list[from]
        val targetIndex = todos.indexOf(list[to])
        todos.remove(item)
        todos.add(targetIndex, item)
        list.add(to, list.removeAt(from))
        todos.forEachIndexed { index, t -> t.order = index.toLong() }
        adapter.notifyItemMoved(from, to)
        AppScope.launchDebounced("TodosActivity.swap") { RealmStorage.instance.storeAll(todos) }
    }

    private fun bindTodoView(view: TodoItemView, todo: Todo) {
        view.filter = filterActive
        // A row is expanded unless its uuid is in collapsedUuids.
        view.expanded = !collapsedUuids.contains(todo.uuid)
        // remove returns false when the uuid was absent, and the uuid is then added, so this
        // single line flips its membership.
        view.onExpandCollapseClicked = {
            if (!collapsedUuids.remove(todo.uuid)) collapsedUuids.add(todo.uuid)
            view.expanded = !view.expanded
            view.bind(todo)
            AppScope.launch { ConfigStore.setList("collapsedTodos", collapsedUuids.toList()) }
        }
        view.parentProject = flatItems?.firstOrNull { it.todos.anyMatch { child -> child.uuid == todo.uuid } }
        view.onAddClicked = {
            val dialog = TextInputDialog()
            val prefs = getSharedPreferences(MainApplication::class.simpleName, Context.MODE_PRIVATE)
            var addAtEnd = prefs.getBoolean("pref_align_new_task", true)
            dialog.setPasswordVisible(addAtEnd)
            dialog.setListener { text ->
                addAtEnd = dialog.getPasswordVisible() ?: false
                prefs.edit().putBoolean("pref_align_new_task", addAtEnd).apply()
                if (addAtEnd) todo.tasks.add(Task().apply { title = text }) else todo.tasks.add(0, Task().apply { title = text })
                collapsedUuids.remove(todo.uuid)
                view.expanded = true
                view.bind(todo)
                AppScope.launch {
                    RealmStorage.instance.store(todo)
                    ConfigStore.setList("collapsedTodos", collapsedUuids.toList())
                }
            }
            dialog.show(this, "", getString(2131886355))
        }
        // Moves progress to the next Progress entry in declaration order, wrapping from the last
        // entry back to the first.
        view.onStatusClicked = {
            todo.progress = Progress.entries[(todo.progress.ordinal + 1) % Progress.entries.size]
            view.bind(todo)
            AppScope.launch { RealmStorage.instance.store(todo) }
        }
        // The new title is trimmed and the whole list is redrawn so every row shows it.
        view.onEditClicked = { task ->
            val dialog = TextInputDialog()
            dialog.setListener { text ->
                task.title = text!!.trim()
                AppScope.launch { RealmStorage.instance.store(task) }
                binding.recyclerView.adapter?.notifyDataSetChanged()
            }
            dialog.show(this, task.title, getString(2131886432))
        }
        view.onDeleteClicked = { task ->
            showConfirmDialog(this, getString(2131886388), getString(2131886371), 2131886258, { },
                {
                    todo.tasks.remove(task)
                    view.bind(todo)
                    AppScope.launch { RealmStorage.instance.delete(task) }
                })
        }
        view.onMoveUpClicked = { task ->
            val index = todo.tasks.indexOf(task)
            todo.tasks.removeAt(index)
            todo.tasks.add(index - 1, task)
            view.bind(todo)
            AppScope.launch { RealmStorage.instance.store(todo) }
        }
        view.onMoveDownClicked = { task ->
            val index = todo.tasks.indexOf(task)
            todo.tasks.removeAt(index)
            todo.tasks.add(index + 1, task)
            view.bind(todo)
            AppScope.launch { RealmStorage.instance.store(todo) }
        }
    }

    /**
     * Uses the same toggle-as-position pattern under "pref_align_new_todo"; after inserting at
     * either end, every order is renumbered so positions stay contiguous before saving and
     * refreshing.
     */
    private fun onAddTodoClicked() {
        val dialog = TextInputDialog()
        val prefs = getSharedPreferences(MainApplication::class.simpleName, Context.MODE_PRIVATE)
        var addAtEnd = prefs.getBoolean("pref_align_new_todo", true)
        dialog.setPasswordVisible(addAtEnd)
        dialog.setListener { text ->
            addAtEnd = dialog.getPasswordVisible() ?: false
            prefs.edit().putBoolean("pref_align_new_todo", addAtEnd).apply()
            val todo = Todo().apply { title = text }
            if (addAtEnd) todos?.add(todo)
            else todos?.add(0, todo)
            todos?.forEachIndexed { index, t -> t.order = index.toLong() }
            AppScope.launch { RealmStorage.instance.storeAll(todos) }
            refreshView()
        }
        dialog.show(this, "", getString(2131886356))
    }

    private fun collapseAll() {
        collapsedUuids.clear()
        collapsedUuids.addAll(todos?.map { it.uuid } ?: emptyList())
        refreshView()
        AppScope.launch { ConfigStore.setList("collapsedTodos", collapsedUuids.toList()) }
    }

    /**
     * An empty set means every row is expanded.
     */
    private fun expandAll() {
        collapsedUuids.clear()
        refreshView()
        AppScope.launch { ConfigStore.setList("collapsedTodos", collapsedUuids.toList()) }
    }

    private fun onStyleSelected(style: ThemeManager.Style) {
        // Repaints the add button as a rectangle filled with the chosen style's accent color.
        binding.addButton.background = DrawableBuilder().rectangle().solidColor(style.accent).build()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Back first goes to the image zoomer; the activity finishes unless handleBack returns
        // true, which includes the case where no viewer exists.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                if (imageViewer?.handleBack() != true) finish()
            }
        })
    }
}
