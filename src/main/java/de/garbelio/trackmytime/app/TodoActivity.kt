package de.garbelio.trackmytime.app

import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.recyclerview.widget.ItemTouchHelper
import app.adapter.CategoryListAdapter
import app.cleanup.ThemeManager
import app.dialogs.LabelInputDialog as NameDialogFragment
import app.listeners.SelectionListener
import listeners.ItemClickListener
import app.dialogs.TextInputDialog
import app.dialogs.TrackingItemTreeFragment
import app.events.HeaderFooterRecyclerAdapter
import app.cleanup.AppScope
import app.gallery.ResettableSubject
import app.gallery.TimeFormatter
import app.ui.CommentsController
import app.ui.ContextHelper
import app.ui.ImageStripController
import app.ui.ImageSwipeCallback
import app.ui.ImageZoomer
import ui.ItemTouchHelperCallback as ItemSwipeCallback
import com.fenmevik.firestart.storage.RealmStorage
import de.garbelio.trackmytime.model.common.Image
import de.garbelio.trackmytime.model.common.Progress
import de.garbelio.trackmytime.model.tracking.Task
import de.garbelio.trackmytime.model.tracking.Todo
import de.garbelio.trackmytime.model.tracking.TrackingItem
import de.garbelio.trackmytime.storage.tracking.TodoDO
import de.garbelio.trackmytime.view.ToastUtils
import de.garbelio.trackmytime.view.ToolbarView
import de.garbelio.trackmytime.view.items.TaskItemView
import de.garbelio.trackmytime.view.items.TrackingItemView
import app.databinding.DrawerScreenBinding3
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable as Action
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import util.anyMatch
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.HashMap
import java.util.concurrent.TimeUnit

class TodoActivity : BaseActivity<DrawerScreenBinding3>(2131492925) {

    companion object

    /**
     * Both this and titleText come from intent extras and stay null when the intent has no extras.
     */
    private var itemId: String? = null
    private var titleText: String? = null
    private var currentTodo: Todo? = null
    private var currentItem: TrackingItem? = null
    /**
     * Each root item followed by all of its descendants, so lookups for the owning item search the
     * whole tree.
     */
    private var allItems: List<TrackingItem>? = null
    private var photosController: ImageStripController? = null
    private var commentsController: CommentsController? = null
    /**
     * Reset in onPause. The timer also uses it as its takeUntil signal, so a reset stops the
     * ticking.
     */
    private var disposables: ResettableSubject = ResettableSubject()
    private var subscriptions: Action = Action()
    /**
     * Both helpers are kept so that each RecyclerView gets an ItemTouchHelper attached only once
     * across refreshes.
     */
    private var taskTouchHelper: ImageSwipeCallback? = null
    private var itemTouchHelper: ImageSwipeCallback? = null
    private var rootItems: List<TrackingItem>? = null

    // Tree expansion state
    private var expandedItems = HashMap<TrackingItem, Boolean>()
    /**
     * Filled by flattenItems and read by bindItemView. Keys are the items themselves, as in
     * expandedItems.
     */
    private var itemDepths = HashMap<TrackingItem, Int>()

    override fun getDrawerLayout() = binding.appDrawerLayout

    /**
     * Null until onResume runs. Rows bound before then get no timer.
     */
    private var timer: Observable<Long>? = null
    private var imageViewer: ImageZoomer? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The image zoomer gets the first chance to consume back. When no viewer exists or
        // handleBack does not return true, the activity finishes.
        onBackPressedDispatcher.addCallback(this, object: OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                val viewer = imageViewer
                if (viewer?.handleBack() != true) finish()
            }
        })
    }

    override fun readIntentExtras() {
        super.readIntentExtras()

        itemId = intent.extras?.getString("itemId")
        titleText = intent.extras?.getString("titleText")
    }

    override fun initViews() {
        super.initViews()
        // Setup drawer navigation
        val toolbarTitle = ToolbarView.FACTORY.create(this@TodoActivity, binding.appDrawerLayout).findView<TextView>(2131297664)
        toolbarTitle?.text = getString(2131887232)
        val recyclerDoc = binding.navList.navDocList
        val recyclerColor = binding.navList.navColorList
        val recyclerMisc = binding.navList.navMiscList
        setupNavLists(recyclerDoc, recyclerColor, recyclerMisc)

        // The comment and photo controllers in refreshView are built with imageViewer!!, so this
        // must run before the first refresh.
        val context = ContextHelper.getActivity(this)
        imageViewer = ImageZoomer(context, binding.imageContainer, binding.expandedImageView)
    }

    override fun loadData() {
        showLoading()
        launch {
            val todo = withContext(Dispatchers.IO) {
                rootItems = RealmStorage.instance.findAll(TrackingItem::class)
                allItems = rootItems?.flatMap { listOf(it) + it.getAllChildren() }
                currentItem = allItems?.firstOrNull { it.todos.anyMatch { todo -> todo.uuid == itemId } }
                TodoDO.getFromCache(itemId) ?: RealmStorage.instance.query(Todo::class, RealmStorage.QueryFilter("uuid", itemId))
            }
            if (todo == null)  {
                finish()
                return@launch
            }
            currentTodo = todo
            refreshView()
            hideLoading()
        }
    }

    private fun refreshView() {
        currentTodo?.let { todo ->
            currentItem = allItems?.firstOrNull { item -> item.todos.anyMatch { it.uuid == todo.uuid } }

            binding.counterText.text = todo.title
            // The grid's top level holds at most one entry, the owner. Expanded descendants are
            // added under it by flattenItems.
            val items = currentItem?.let { mutableListOf(it) } ?: mutableListOf()
            // The adapter is created on the first refresh. Later refreshes only replace its items.
            val adapter = (binding.gridRecyclerView.adapter as? CategoryListAdapter)?.also { it.setItems(flattenItems(items)) } ?: run {
                val adapter = CategoryListAdapter(flattenItems(items), ::createItemView)
                binding.gridRecyclerView.adapter = adapter
                adapter
            }
            // Set again on every refresh so the closures capture this refresh's items list, which
            // confirmRemoveItem and itemRemoved also change.
            adapter.setBindAction { view, item -> bindItemView(view as TrackingItemView, items, item as TrackingItem) }

            adapter.notifyDataSetChanged()
            // A click asks for confirmation first. The selection callback does the actual
            // detaching.
            adapter.setOnItemClickListener { event -> confirmRemoveItem(items, adapter, event) }
            adapter.setSelectionListener { item -> itemRemoved(todo, items, adapter, item as TrackingItem) }

            // The first refresh creates the swipe callback and attaches it. Later ones only point
            // the existing callback at the adapter.
            val helper = itemTouchHelper ?: ImageSwipeCallback(adapter).also {
                ItemTouchHelper(it).attachToRecyclerView(binding.gridRecyclerView)
            }
            helper.setAdapter(adapter)
            itemTouchHelper = helper

            // Show "Add to Item" button only on standalone todos
            binding.addToItemButton.visibility = when (currentItem) {
                null -> android.view.View.VISIBLE
                else -> android.view.View.GONE
            }
            binding.addToItemButton.setOnClickListener { showAddToItemDialog() }

            // Load default progress and added date of Todo
            binding.progressIndicator.setProgress(todo.progress)

            val dateFormat: DateFormat = SimpleDateFormat("EE, #")
            val secAgo: String =
                TimeFormatter.formatLocalDate(todo.created, ContextHelper.getActivity(this))
            // '#' is not a SimpleDateFormat pattern letter, so it passes through literally and is
            // then swapped for the local date. For example, "Mon, #" becomes "Mon, " followed by
            // the date.
            binding.titleText.text = dateFormat.format(todo.created).replace("#", secAgo)

            // The when covers all three Progress values, so the label always gets a string.
            fun updateProgressLabel() {
                binding.emptyText.text = when (todo.progress) {
                    Progress.NOT_STARTED -> getString(2131886804)
                    Progress.IN_PROGRESS -> getString(2131886548)
                    Progress.DONE -> getString(2131886406)
                }
            }

            // Steps to the next entry and wraps. With three entries, ordinal 2 gives (2 + 1) % 3 =
            // 0, back to the first.
            fun cycleProgress() {
                val values = Progress.entries
                todo.progress = values[(todo.progress.ordinal + 1) % values.size]
                binding.progressIndicator.setProgress(todo.progress)
                updateProgressLabel()
                // The UI is updated before this write is launched, and nothing here waits for the
                // store to finish.
                AppScope.launch { RealmStorage.instance.store(todo) }
            }
            updateProgressLabel()
            binding.progressIndicator.setOnClickListener { cycleProgress() }
            binding.emptyText.setOnClickListener { cycleProgress() }
            binding.counterText.setOnClickListener {
                showEditTitleDialog()
            }
            binding.menuButton.setOnClickListener {
                showNewTaskDialog()
            }

            // Task list
            val adapterTask = (binding.listRecyclerView.adapter as? CategoryListAdapter)?.also { it.setItems(todo.tasks) } ?: run {
                val adapterTask = CategoryListAdapter(todo.tasks, ::createTaskView)
                binding.listRecyclerView.adapter = adapterTask
                val helper = taskTouchHelper?.also { it.setAdapter(adapterTask) } ?: ItemSwipeCallback(adapterTask).also {
                    ItemTouchHelper(it).attachToRecyclerView(binding.listRecyclerView)
                }
                taskTouchHelper = helper
                adapterTask.setRangeChangedListener { i, j -> onTaskMoved(todo, adapterTask, i, j) }
                adapterTask
            }
            adapterTask.setBindAction { view, task -> bindTaskView(todo, view as TaskItemView, task as Task, ::updateProgressLabel) }
            adapterTask.setOnItemClickListener { event -> showDeleteTaskDialog(todo, event) }
            adapterTask.setSelectionListener { task -> task as Task
                // The index is read before removal so notifyItemRemoved gets the row's old
                // position.
                val index = todo.tasks.indexOf(task)
                todo.tasks.remove(task)
                adapterTask.notifyItemRemoved(index)
                AppScope.launch {
                    RealmStorage.instance.delete(task)
                }
            }

            commentsController = (commentsController ?: CommentsController(this, todo, binding.commentsButton, binding.commentsContainer, imageViewer!!)).apply {
                setOnChanged {  }
                commentsContainer = todo
            }

            photosController = (photosController ?: run { ImageStripController(this, todo, binding.photosButton, binding.imagePreview, binding.imageWrapper, imageViewer!!) {
                refreshView()
                AppScope.launch { RealmStorage.instance.store(todo) }
            } }).apply {
                setPictureContainer(todo)
            }
        }
    }

    private fun showEditTitleDialog() {
        val dialog = NameDialogFragment()
        // The new title is written to the model, shown through refreshView and then stored.
        dialog.listener = SelectionListener { text ->
            currentTodo?.title = text
            refreshView()
            AppScope.launch { RealmStorage.instance.store(currentTodo) }
        }
        dialog.show(this, currentTodo?.title ?: "")
    }

    private fun createTaskView(): TaskItemView {
        val view = TaskItemView(this@TodoActivity)
        return view
    }

    private fun showNewTaskDialog() {
        val dialog = TextInputDialog()
        // Reads the pref_align_new_task preference, which defaults to true, into the dialog's
        // flag. addTask then uses that flag to choose where the task goes.
        dialog.setPasswordVisible(
            this@TodoActivity.getSharedPreferences(
                MainApplication::class.simpleName,
                MODE_PRIVATE
            ).getBoolean("pref_align_new_task", true))
        dialog.setListener { text -> addTask(dialog, text) }
        dialog.show(this@TodoActivity, "", getString(2131886355))
    }

    private fun addTask(dialog: TextInputDialog, text: String) {
        // Compared with true because the getter may return null. True appends the task at the end,
        // while false or null inserts it at index 0.
        if (dialog.getPasswordVisible() == true) {
            currentTodo?.tasks?.add(Task().apply { title = text })
        } else
            currentTodo?.tasks?.add(0, Task().apply { title = text })
        refreshView()
        AppScope.launch { RealmStorage.instance.store(currentTodo) }
    }

    private fun onTaskMoved(todo: Todo, adapter: CategoryListAdapter, from: Int, to: Int) {
        // Removes the task and reinserts it at the target. Moving from 0 to 2 in [a, b, c] first
        // gives [b, c], then [b, c, a].
        todo.tasks.add(to, todo.tasks.removeAt(from))
        adapter.notifyItemMoved(from, to)
        AppScope.launchDebounced(todo.uuid) { RealmStorage.instance.store(todo) }
    }

    private fun bindTaskView(
        todo: Todo,
        item: TaskItemView,
        task: Task,
        onProgressChanged: () -> Unit
    ) {
        item.onStatusClicked = {
            val values = Progress.entries
            task.progress = values[(task.progress.ordinal + 1) % values.size]
            item.bindTask(task)
            if (task.progress == Progress.IN_PROGRESS && todo.progress == Progress.NOT_STARTED) {
                todo.progress = Progress.IN_PROGRESS
            }
            binding.progressIndicator.setProgress(todo.progress)
            onProgressChanged()
            AppScope.launchDebounced(todo.uuid) { RealmStorage.instance.store(todo) }
        }
    }


    private fun showDeleteTaskDialog(
        todo: Todo,
        event: HeaderFooterRecyclerAdapter.ClickEvent
    ) {
        // The dialog cannot be cancelled, so one of the buttons must close it. The negative button
        // redraws the row to undo the swipe.
        AlertDialog.Builder(ContextHelper.getActivity(this), ThemeManager.dialogTheme).setMessage(2131886388)
            .setCancelable(false).setPositiveButton(2131886371) { dialog, _ ->
                event.perform()
                dialog.dismiss()
            }
            .setNegativeButton(2131886258) { dialog, _ ->
                (binding.listRecyclerView.adapter)?.notifyItemChanged(todo.tasks.indexOf(event.item))
                dialog.dismiss()
            }
            .create()
            .show()
    }

    // Flattens the item tree into a list, descending only into expanded items and recording each depth
    private fun flattenItems(items: List<TrackingItem>, depth: Int = 0): MutableList<TrackingItem> {
        val result = mutableListOf<TrackingItem>()
        for (item in items) {
            result.add(item)
            itemDepths[item] = depth
            if (expandedItems[item] == true) {
                result.addAll(flattenItems(item.children, depth + 1))
            }
        }
        return result
    }

    private fun bindItemView(view: TrackingItemView, items: List<TrackingItem>, item: TrackingItem) {
        // Items that were never flattened get depth 0.
        view.depth = itemDepths[item] ?: 0
        view.expanded = expandedItems[item] == true
        // True only for the top-level owner rows in items. Descendant rows come from flattenItems
        // and are not in that list.
        view.showPath = items.contains(item)
        view.setOnClickListener { _: View, sub: TrackingItem -> openSession(sub) }
        view.showPreview = true
        view.onPreviewClicked = ItemClickListener { previewView, trackingItem ->
            onPreviewClick(item, previewView, trackingItem)
        }
        view.showPalette = true
        view.timer = timer
        view.marked = false
        view.onCollapseExpandClick = ItemClickListener(::toggleExpanded)
        view.onStartFailed = ItemClickListener(::showStartFailedToast)
        view.onTimersChanged = ItemClickListener { timerView, changed ->
            toggleDepthItems(item, timerView, changed)
        }
    }

    /**
     * The edit callback is set before opening. The viewer shows the first image of the row's item,
     * and nothing opens when that item has no images.
     */
    private fun onPreviewClick(item: TrackingItem, previewView: View, item2: TrackingItem) {
        binding.expandedImageView.onImageEdited = { old, new -> onImageEdited(item, old, new) }
        item.images.firstOrNull()?.let { image -> imageViewer?.open(previewView, image) }
    }

    private fun createItemView(): TrackingItemView = TrackingItemView(this@TodoActivity)

    private fun onImageEdited(item: TrackingItem, orig: Image, replaced: Image) {
        val index = item.images.indexOf(orig)
        // The replacement takes the original's place at the same index. A missing original leaves
        // the list untouched.
        if (index >= 0) {
            item.images[index] = replaced
            AppScope.launch { RealmStorage.instance.store(item) }
            refreshView()
        }
    }

    /**
     * Rows that are not top-level entries of items cannot be removed, so the list is only redrawn
     * to restore the swiped row.
     */
    private fun confirmRemoveItem(items: MutableList<TrackingItem>, adapter: CategoryListAdapter, event: HeaderFooterRecyclerAdapter.ClickEvent) {
        if (items.contains(event.item).not()) {
            adapter.notifyDataSetChanged()
        } else {
            AlertDialog.Builder(
                ContextHelper.getActivity(this),
                ThemeManager.dialogTheme
            ).setMessage(2131886324)
                .setCancelable(false).setPositiveButton(
                    getString(2131887254)
                ) { dialog, _ ->
                    event.perform()
                    refreshView()
                    dialog.dismiss()
                }
                .setNegativeButton(2131886258) { dialog, _ ->
                    adapter.notifyDataSetChanged()
                    dialog.dismiss()
                }
                .create()
                .show()
        }
    }

    private fun itemRemoved(todo: Todo, items: MutableList<TrackingItem>, adapter: CategoryListAdapter, item: TrackingItem) {
        item.todos.remove(todo)
        items.remove(item)
        adapter.setItems(flattenItems(items))
        binding.gridRecyclerView.forceLayout()
        AppScope.launch { RealmStorage.instance.store(item) }
    }

    override fun onPause() {
        super.onPause()
        // Resetting the subject ends the shared timer, so rows stop ticking while the screen is
        // paused.
        disposables.reset()
    }

    override fun onResume() {
        super.onResume()
        subscriptions = Action()
        // A new timer is built on each resume. It emits at once and then every 200 ms on the main
        // thread until disposables is reset. Rows pick it up when they are next bound.
        timer = Observable.interval(0L, 200L, TimeUnit.MILLISECONDS).takeUntil(disposables)
            .observeOn(AndroidSchedulers.mainThread())
    }

    private fun showAddToItemDialog() {
        val todo = currentTodo ?: return
        val allItems = allItems
        if (allItems != null && allItems.anyMatch { item -> item.todos.anyMatch { it.uuid == todo.uuid } }) return
        val dialog = TrackingItemTreeFragment()
        val items = mutableListOf<TrackingItem>()
        val depths = HashMap<TrackingItem, Int>()
        // Depth-first pre-order walk: each item is added before its children, each one level
        // deeper.
        fun addItems(item: TrackingItem, depth: Int) {
            depths[item] = depth
            items.add(item)
            item.children.forEach { addItems(it, depth + 1) }
        }

        rootItems?.forEach { item -> addItems(item, 0) }
        dialog.setRootItems(rootItems ?: emptyList())
        dialog.setClickHandler { item ->
            item.todos.add(todo)
            refreshView()
            AppScope.launch { RealmStorage.instance.store(item) }
            dialog.dismiss()
        }
        dialog.setItems(ContextHelper.getActivity(this), items)
    }

    private fun showStartFailedToast(trackingItemView: View, trackingItem: TrackingItem) {
        ToastUtils.showToastRes(2131886155, this@TodoActivity, Toast.LENGTH_SHORT)
    }

    /**
     * SessionActivity receives the item's uuid and name as extras.
     */
    private fun openSession(item: TrackingItem) {
        val intent = Intent(this@TodoActivity, SessionActivity::class.java)
        intent.putExtra("trackingItemId", item.uuid)
        intent.putExtra("titleText", item.name)
        startActivity(intent)
    }

    private fun toggleExpanded(view: View, item: TrackingItem) {
        // A missing entry counts as collapsed, so the first click expands the item. The refresh
        // flattens the tree again.
        expandedItems[item] = expandedItems[item] != true
        refreshView()
    }

    private fun toggleDepthItems(
        trackingItem: TrackingItem,
        trackingItemView: View,
        item: TrackingItem
    ) {
        // Stores the root of the row's tree on AppScope, not the item that was passed in as
        // changed.
        AppScope.launch {
            val root = trackingItem.getRoot()
            RealmStorage.instance.store(root)
        }
    }
}
