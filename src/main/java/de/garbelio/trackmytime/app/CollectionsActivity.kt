/*
 * Shows one collection category as a screen: its sub categories in a groups list, its items (or,
 * with the all-items filter, every item below it) in a collection view, and the same tree as
 * RecursiveItem rows in a tree view. Without a "uuid" extra the root category is shown.
 * onContentReady loads the root and the shown category on the IO dispatcher, then showCategory
 * binds both lists and wires the adapter and tree callbacks. Later edits such as reorder, rename,
 * duplicate, move, delete and add change the in-memory tree first, refresh the affected views and
 * then queue a save through BackgroundTasks. currentCategory, rootCategory, highlightedCategory
 * and selectedItem are shared by most handlers; the selection helpers set only one of the last
 * two, and that one decides what the move up and move down buttons act on. Opening a sub category
 * or a parent starts another instance of this activity with a "uuid" extra, while items open
 * CollectionActivity.
 */
package de.garbelio.trackmytime.app

import app.adapter.CategoryListAdapter as CollectionCategoryAdapter
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.TypedValue
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.core.view.isGone
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.ItemTouchHelper
import com.fenmevik.firestart.storage.StorageManager
import app.databinding.ActivityMainBinding as ActivityCollectionsBinding
import de.garbelio.trackmytime.R
import de.garbelio.trackmytime.model.collection.CollectionCategory
import de.garbelio.trackmytime.model.collection.CollectionItem
import de.garbelio.trackmytime.model.collection.CollectionStage
import de.garbelio.trackmytime.model.collection.CollectionStageStatus
import de.garbelio.trackmytime.model.common.Image
import de.garbelio.trackmytime.view.ToolbarDrawerView as NavigationHeader
import de.garbelio.trackmytime.view.ToastUtils
import de.garbelio.trackmytime.view.ToolbarDrawerView
import de.garbelio.trackmytime.view.ViewHeightDistributor
import de.garbelio.trackmytime.view.items.CollectionCategoryItemView as CategoryPickerItemView
import de.garbelio.trackmytime.view.items.CollectionCategoryView
import de.garbelio.trackmytime.view.items.CollectionItemRowView
import de.garbelio.trackmytime.view.items.RecursiveItem
import app.dialogs.GenericListDialog
import app.dialogs.CollectionItemFragment as ItemPickerDialog
import app.dialogs.TextInputDialog
import top.defaults.drawabletoolbox.DrawableBuilder
import app.ui.ContextHelper
import app.ui.ContextMenuBuilder
import app.ui.ImageZoomer
import app.ui.ImageSwipeCallback as ReorderCallback
import app.ui.CollectionPayload as SelectionPayload
import app.listeners.AnyAmountChangeListener
import app.listeners.AnySelectionListener
import listeners.ItemClickListener
import listeners.AnyItemClickListener
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.cleanup.ConfigStore
import app.cleanup.ThemeManager
import style.ActionStyleBinder
import style.ViewStyleBinder
import app.cleanup.BackgroundTasks
import util.containsMatching
import java.util.Date
import kotlin.math.max
import kotlin.math.min

/**
 * Uses the activity_main layout through its generated binding, imported here as
 * ActivityCollectionsBinding; setupDrawer hides the views of that layout that this screen does not
 * use.
 */
class CollectionsActivity : BaseActivity<ActivityCollectionsBinding>(R.layout.activity_main) {

    /**
     * Category whose sub categories and items are on screen. It stays null until loading finishes,
     * so handlers reach it through safe calls and do nothing before then.
     */
    var currentCategory: CollectionCategory? = null
    /**
     * Sub category chosen through the select entry of the category menu. While it is set, move up,
     * move down and the sort menu act on it, and selectedItem is ignored.
     */
    var highlightedCategory: CollectionCategory? = null
    /**
     * Item chosen through the collection view's reorder action. moveUp, moveDown and
     * updateActionButtons use it only when no category is highlighted.
     */
    private var selectedItem: CollectionItem? = null

    /**
     * Top of the whole tree, loaded even when a sub category is shown. moveCategory builds its
     * target list from it, and moveCategoryTo detaches through it and saves it.
     */
    var rootCategory: CollectionCategory? = null
    /**
     * Uuid taken from the intent. Null means this screen shows the root, which also keeps the
     * drawer title generic and allows the start-empty layout to appear.
     */
    var parentUuid: String? = null
    /**
     * Drag callback for the groups list. It is created once and later only given the current
     * adapter, so a single ItemTouchHelper is attached to the recycler view.
     */
    private var reorderHelper: ReorderCallback? = null

    /**
     * Open state of the groups section. setGroupsOpen and setItemsOpen together keep at least one
     * of the two sections open.
     */
    private var groupsOpen = true
    private var itemsOpen = true
    /**
     * When true the items list shows category.allItems instead of only the category's own items.
     * The flag is persisted under "filter_collections".
     */
    private var showAllItems = false
    /**
     * Mirrors the show_previews preference of this activity, with true as its default, and is
     * pushed into the collection view.
     */
    private var showPreviews = false

    // uuids of the categories whose sub list is shown expanded
    private var expandedIds = HashSet<String>()

    /**
     * Splits the available height between the groups list and the item list. distribute is called
     * again after a section opens or closes and after an item changes.
     */
    private var orchestrator: ViewHeightDistributor? = null
    /**
     * Full-screen image view. The back callback lets it consume the back press before the screen
     * finishes.
     */
    private var imageExpander: ImageZoomer? = null

    /**
     * Reads the optional "uuid" extra. Without it, parentUuid stays null and onContentReady shows
     * the root category.
     */
    override fun readIntentExtras() {
        super.readIntentExtras()
        parentUuid = intent.extras?.getString("uuid")
    }

    override fun setupDrawer() {
        super.setupDrawer()
        showMenu(2131623940)

        // Sets the generic collections title. On screens with a uuid, showCategory later replaces
        // it with the category name.
        ToolbarDrawerView.of(this, binding.drawerLayout).findView<TextView>(R.id.toolbarDrawerView)?.text = getString(R.string.collections)
        val docList = binding.navList.navDocList
        val colorList = binding.navList.navColorList
        val miscList = binding.navList.navMiscList
        setupNavLists(docList, colorList, miscList)

        // Binds these views to theme colors. The lambda picks which color of the style a view
        // gets, and the add button's background is rebuilt in onToggleStyle.
        ViewStyleBinder(binding.expandCollectionsArea)

        ViewStyleBinder(binding.expandAllWrapper)
        ViewStyleBinder(binding.recyclerView) { it.activityBackground }
        ViewStyleBinder(binding.sortPopup) { it.background }
        ActionStyleBinder(binding.addButton) { onToggleStyle(it) }
        // the dashboard's bottom bar of this shared layout has no job here
        listOf(R.id.hintPopup, R.id.addItemButton, R.id.moreOptions).forEach { findViewById<View>(it).isGone = true }
        // Lets the groups list's recycled view pool keep up to 20 views of view type 0.
        binding.recyclerView.recycledViewPool.setMaxRecycledViews(0, 20)

        imageExpander = ImageZoomer(
            ContextHelper.getActivity(this),
            binding.imageContainer,
            binding.expandedImageView
        )
        // Reads the preview flag from this activity's private preferences. onPrepareOptionsMenu
        // reads it again each time the menu is prepared.
        showPreviews = getPreferences(0).getBoolean(getString(R.string.show_previews), true)
    }

    override fun getDrawerLayout(): DrawerLayout {
        val drawerLayout = binding.drawerLayout
        return drawerLayout
    }

    /**
     * Shows the loading state, wires the collection view callbacks, then loads data in a
     * coroutine. The button listeners are set only after the first category is shown, so the
     * buttons do nothing until loading ends.
     */
    override fun onContentReady() {
        showLoading()
        // A null item from the collection view means the category itself changed.
        // onCollectionItemChanged then rebinds the screen and saves the category rather than one
        // item.
        binding.collectionView.onDataChanged = app.listeners.AmountChangeListener { onCollectionItemChanged(it as CollectionItem?) }
        binding.collectionView.onDeleteItem = AnyAmountChangeListener { removeTrackingItem(it as CollectionItem) }
        binding.collectionView.onOpenParent = ItemClickListener { _, item -> openParentCategory(item) }
        binding.collectionView.onImageClicked = ItemClickListener { v, item -> onItemImageClicked(v, item) }
        launch {
            val category = withContext(Dispatchers.IO) {
                // showAllItems and rootCategory are written on the IO dispatcher. The main-thread
                // code below reads them only after withContext has returned.
                showAllItems = ConfigStore.getBoolean("filter_collections", false)
                // A missing root (a fresh install) is built in memory; the first change stores it.
                rootCategory = StorageManager.loadRootCategory() ?: CollectionCategory("root", Date(), "root")
                // Without a "uuid" extra the root category is shown. If the requested category
                // cannot be loaded, the screen finishes.
                val uuid = parentUuid
                if (uuid == null) rootCategory else StorageManager.loadCategory(uuid)
            }
            if (category == null) {
                finish()
                return@launch
            }
            currentCategory = category
            // The distributor is built once from 88 dp converted to pixels, for example 176 px at
            // a display density of 2.0, and registered on both recycler views. Any later pass
            // reuses the stored instance.
            val distributor = orchestrator ?: ViewHeightDistributor(
                binding.orchestrator,
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 88f, resources.displayMetrics).toInt()
            ).also {
                it.register(binding.recyclerView)
                it.register(binding.collectionView.binding.recyclerView)
            }
            orchestrator = distributor
            showCategory(category)
            onDataLoaded()
            binding.createDefaultButton.setOnClickListener { loadDefaultCollection() }
            binding.moveUpButton.setOnClickListener { moveUp() }
            binding.moveDownButton.setOnClickListener { moveDown() }
            binding.closeSortButton.setOnClickListener { clearSelection() }
            binding.startEmptyButton.setOnClickListener { startEmpty() }
            // Both buttons toggle the filter, and showCategory shows exactly one of them depending
            // on showAllItems.
            binding.filterButton.setOnClickListener { toggleShowAllItems() }
            binding.moreButton.setOnClickListener { toggleShowAllItems() }
            binding.addButton.setOnClickListener { showItemPicker() }
            binding.addCategoryButton.setOnClickListener { showNewCategoryDialog() }
            // The title and the two arrow buttons of each section all toggle that same section.
            binding.titleText.setOnClickListener { toggleItems() }
            binding.expandItemsButton.setOnClickListener { toggleItems() }
            binding.collapseItemsButton.setOnClickListener { toggleItems() }
            binding.groupsTitle.setOnClickListener { toggleGroups() }
            binding.collapseGroupsButton.setOnClickListener { toggleGroups() }
            binding.expandGroupsButton.setOnClickListener { toggleGroups() }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Back first asks the image zoomer to close an open image. Only when handleBack does not
        // return true does the screen finish.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                if (imageExpander?.handleBack() == true) return
                finish()
            }
        })
    }

    /**
     * Flips the preview flag, persists it and redraws the item list. It returns true for every
     * menu item, so no item is passed on to the base class handler.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.showPreviews -> {
                val preferences = getPreferences(0)
                showPreviews = !showPreviews
                preferences.edit().putBoolean(getString(R.string.show_previews), showPreviews).apply()
                binding.collectionView.showPreviews = showPreviews
                binding.collectionView.refreshAdapter()
            }
        }
        return true
    }

    /**
     * Rereads the stored preference on each call, so the check mark and the collection view always
     * follow the saved value.
     */
    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        showPreviews = getPreferences(0).getBoolean(getString(R.string.show_previews), true)
        menu.findItem(R.id.showPreviews)?.isChecked = showPreviews
        binding.collectionView.showPreviews = showPreviews
        return true
    }

    /**
     * Builds the template tree from createDefaultCollection and shows it at once. The save of that
     * tree only runs later on the background queue.
     */
    private fun loadDefaultCollection() {
        val category = createDefaultCollection()
        BackgroundTasks.enqueue { StorageManager.saveCategory(category) }
        currentCategory = category
        showCategory(category)
    }

    /**
     * Flips the filter, updates the title and persists the flag. It forces the items section open
     * before rebinding, so switching the filter always leaves the result visible.
     */
    private fun toggleShowAllItems() {
        showAllItems = !showAllItems
        binding.titleText.text = getString(if (showAllItems) R.string.all_uitems else R.string.items)
        BackgroundTasks.enqueue { ConfigStore.putBoolean("filter_collections", showAllItems) }
        setItemsOpen(true)
        currentCategory?.let { showCategory(it) }
    }

    /**
     * Copies the chosen list into a new ArrayList, so the view holds its own list. Later moves in
     * the category need their own adapter calls or a rebind. The click listeners are set again on
     * every call.
     */
    private fun bindItemsView(category: CollectionCategory) {
        val containerItems = ArrayList(if (showAllItems) category.allItems else category.items)
        binding.collectionView.rootId = category.uuid
        binding.collectionView.onReorderClicked = ItemClickListener { _, item -> selectItem(item) }
        binding.collectionView.onItemClicked = ItemClickListener { _, item -> openCollectionItem(item) }
        binding.collectionView.rootItem = rootCategory
        binding.collectionView.setItems(containerItems)
    }

    /**
     * Moves the highlighted sub category or, when none is highlighted, the selected item one place
     * down inside its own parent list. It then refreshes the views and queues a save of the
     * changed parent. Example: with sub categories [A, B, C] and B highlighted, B is removed at
     * index 1, inserted at min(2, 2) = 2, and the adapter is told about a move from 1 to 2.
     */
    private fun moveDown() {
        val highlighted = highlightedCategory
        if (highlighted != null) {
            currentCategory?.subCategories?.indexOf(highlighted)?.let { indexOf ->
                currentCategory?.subCategories?.remove(highlighted)
                currentCategory?.subCategories?.add(min(currentCategory?.subCategories?.size ?: 0, indexOf + 1), highlighted)
                binding.recyclerView.adapter?.notifyItemMoved(indexOf, min(currentCategory?.subCategories?.size ?: 0, indexOf + 1))
                val category = currentCategory ?: return@let
                bindItemsView(category)
                val current = currentCategory ?: return@let
                binding.treeView.bind(buildCategoryTree(current, -1))

                // The whole shown category is saved, because the order of its sub categories
                // changed.
                BackgroundTasks.enqueueUnique(currentCategory?.uuid) { StorageManager.saveCategory(currentCategory) }
            }
        } else selectedItem?.let { item ->
            currentCategory?.parentOf(item)?.let { parent ->
                val pos = parent.items.indexOf(item)
                parent.items.remove(item)
                // Example: items [a, b, c] with b selected give pos 1 and, after removal, [a, c].
                // newPos is min(2, 2) = 2, giving [a, c, b], and the adapter moves b by 2 - 1 = 1.
                val newPos = min(parent.items.size, pos + 1)
                parent.items.add(newPos, item)
                binding.collectionView.getAdapter()?.moveItem(item, newPos - pos)
                val current = currentCategory ?: return@let
                binding.treeView.bind(buildCategoryTree(current, -1))

                // Only the item's parent is saved, queued under that parent's uuid.
                BackgroundTasks.enqueueUnique(parent.uuid) { StorageManager.saveCategory(parent) }
            }
        }
        // Recomputes the enabled state and alpha of the buttons for the new position.
        updateActionButtons()
    }

    /**
     * Works like moveDown in the other direction; max(0, ...) keeps the first element at index 0.
     * Example: items [a, b, c] with a selected give pos 0 and newPos max(0, -1) = 0, so a stays
     * first and moveItem receives an offset of 0.
     */
    private fun moveUp() {
        val highlighted = highlightedCategory
        if (highlighted != null) {
            currentCategory?.subCategories?.indexOf(highlighted)?.let { indexOf ->
                currentCategory?.subCategories?.remove(highlighted)
                currentCategory?.subCategories?.add(max(0, indexOf - 1), highlighted)
                binding.recyclerView.adapter?.notifyItemMoved(indexOf, max(0, indexOf - 1))
                val category = currentCategory ?: return@let
                bindItemsView(category)
                val current = currentCategory ?: return@let
                binding.treeView.bind(buildCategoryTree(current, -1))

                BackgroundTasks.enqueueUnique(currentCategory?.uuid) { StorageManager.saveCategory(currentCategory) }
            }
        } else selectedItem?.let { item ->
            currentCategory?.parentOf(item)?.let { parent ->
                val pos = parent.items.indexOf(item)
                parent.items.remove(item)
                val newPos = max(0, pos - 1)
                parent.items.add(newPos, item)
                binding.collectionView.getAdapter()?.moveItem(item, newPos - pos)
                val current = currentCategory ?: return@let
                binding.treeView.bind(buildCategoryTree(current, -1))

                BackgroundTasks.enqueueUnique(parent.uuid) { StorageManager.saveCategory(parent) }
            }
        }
        updateActionButtons()
    }

    /**
     * Enters item selection. It clears any highlighted category, redraws both lists so the old and
     * new marks update, and shows the sort popup with the move buttons.
     */
    private fun selectItem(item: CollectionItem) {
        selectedItem = item
        binding.collectionView.selectedItem = item
        highlightedCategory = null
        binding.recyclerView.adapter?.notifyDataSetChanged()
        binding.collectionView.refreshAdapter()
        updateActionButtons()
        binding.sortPopup.visibility = View.VISIBLE
    }

    /**
     * Opens the item's own screen, passing its uuid and its name as the title.
     */
    private fun openCollectionItem(item: CollectionItem) {
        val intent = Intent(this@CollectionsActivity, CollectionActivity::class.java)
        intent.putExtra("collectionItemId", item.uuid)
        intent.putExtra("titleText", item.name)
        startActivity(intent)
    }

    /**
     * Leaves selection mode by clearing both kinds of selection, hiding the popup and redrawing
     * both lists.
     */
    private fun clearSelection() {
        highlightedCategory = null
        selectedItem = null
        binding.sortPopup.visibility = View.GONE
        binding.recyclerView.adapter?.notifyDataSetChanged()
        binding.collectionView.selectedItem = null
        binding.collectionView.refreshAdapter()
    }

    /**
     * Binds everything that depends on the shown category. It is called on load and after edits
     * that change the category's lists, so each call also replaces the listeners it sets.
     */
    private fun showCategory(category: CollectionCategory) {
        if (parentUuid != null) NavigationHeader.of(this, binding.drawerLayout).findView<TextView>(R.id.toolbarDrawerView)?.text = category.name
        binding.titleText.text = getString(if (showAllItems) R.string.all_uitems else R.string.items)
        // The start layout is shown only on the root screen when the category has neither items
        // nor sub categories; otherwise the add button shows. Example: a fresh root with no data
        // gives hideActions = true, so bottomLayout is visible and addButton is gone.
        val hideActions = parentUuid == null && category.items.isEmpty() && category.subCategories.isEmpty()
        binding.bottomLayout.isGone = !hideActions
        binding.addButton.isGone = hideActions
        binding.filterButton.isGone = !showAllItems
        binding.moreButton.isGone = showAllItems
        bindItemsView(category)

        val activity = this@CollectionsActivity
        binding.sortButton.setOnClickListener { showSortMenu() }

        // Reuses the existing groups adapter when there is one and only swaps its list; otherwise
        // it creates one with a factory for the row views.
        var groups = binding.recyclerView.adapter as? CollectionCategoryAdapter
        if (groups != null) {
            groups.setItems(category.subCategories)
        } else {
            groups = CollectionCategoryAdapter(category.subCategories) { createCategoryItemView() }
            binding.recyclerView.adapter = groups
        }
        // The first call creates the drag callback and attaches an ItemTouchHelper. Later calls
        // only point the same callback at the adapter, so no second helper is attached.
        reorderHelper = reorderHelper?.also { it.setAdapter(groups) } ?: run {
            ReorderCallback(groups).also {
                ItemTouchHelper(it).attachToRecyclerView(binding.recyclerView)
            }
        }
        val groupsRef = groups
        // The adapter hands over a pending action that runs only when the dialog's positive button
        // is pressed. The negative button or a cancel just redraws the list.
        groupsRef.setOnItemClickListener { pending ->
            AlertDialog.Builder(activity, ThemeManager.dialogTheme).setMessage(2131886375)
                .setPositiveButton(2131886371) { _, _ -> pending.perform() }
                .setNegativeButton(2131886258) { _, _ -> groupsRef.notifyDataSetChanged() }
                .setOnCancelListener { groupsRef.notifyDataSetChanged() }
                .create().show()
        }
        // The adapter's selection callback deletes that category from the shown category.
        groupsRef.setSelectionListener { item -> deleteCategory(category, groupsRef, item as CollectionCategory) }
        groupsRef.setBindAction { view, item -> bindCategoryView(category, view as CollectionCategoryView, item as CollectionCategory) }

        // Starting at level -1 gives the direct children level 0. The shown category itself does
        // not appear as a row.
        val treeList = buildCategoryTree(category, -1)

        // The tree button is disabled and drawn at half alpha when the tree would have no rows.
        binding.showTreeButton.isEnabled = treeList.isNotEmpty()
        binding.showTreeButton.alpha = if (treeList.isEmpty()) .5f else 1f

        binding.showTreeButton.setOnClickListener { showTree() }
        binding.treeView.onListButtonClicked = { showList() }
        binding.treeView.onAddClicked = { addCategory() }
        binding.treeView.title = getString(R.string.tracking_items)
        binding.treeView.factory = { createTrackingItemView() }
        // Every tree row may be selected.
        binding.treeView.canSelect = { true }
        binding.treeView.onLongClick = AnyItemClickListener { v, item -> showItemMenu(v, item as RecursiveItem) }
        binding.treeView.onConfirmed = AnySelectionListener { item -> openSelection(item as RecursiveItem) }
        binding.treeView.bind(treeList)
    }

    /**
     * A row starts collapsed unless its uuid is in expandedIds, so the expanded state survives
     * rebinds and list swaps while this activity lives.
     */
    private fun bindCategoryView(parent: CollectionCategory, view: CollectionCategoryView, item: CollectionCategory) {
        view.collapsed = !expandedIds.contains(item.uuid)
        view.highlighted = highlightedCategory == item
        view.onCollapseChanged = AnyItemClickListener { _, i -> toggleCollapsed(view, i as CollectionCategory) }
        view.onEditClicked = AnyItemClickListener { _, i -> showRenameDialog(i as CollectionCategory) }
        view.onItemClicked = AnyItemClickListener { _, i -> openSubCategory(i as CollectionCategory) }
        // The long click uses the row's bound item rather than the callback argument, together
        // with the category that showCategory is displaying.
        view.onItemLongClicked = AnyItemClickListener { _, _ -> showCategoryMenu(view, item, parent) }
    }

    /**
     * HashSet.remove returns false when the uuid was absent, so one call either removes or adds
     * it: an expanded row collapses and a collapsed one expands.
     */
    private fun toggleCollapsed(view: CollectionCategoryView, category: CollectionCategory) {
        if (!expandedIds.remove(category.uuid)) {
            expandedIds.add(category.uuid)
        }
        view.collapsed = !expandedIds.contains(category.uuid)
    }

    /**
     * Both entries sort the highlighted category. updateActionButtons shows the sort button only
     * while a category is highlighted.
     */
    private fun showSortMenu() {
        val menu = ContextMenuBuilder(this)
            .addItem(getString(R.string.sort_ascending), 2131231019) { sortAscending() }
            .addItem(getString(R.string.sort_descending), 2131231020) { sortDescending() }
        menu.show(binding.sortButton, this)
    }

    /**
     * Each tree row carries a SelectionPayload holding a category or an item. Category rows get
     * three entries: add a sub category, add an item and move. Item rows get one entry that passes
     * the item to revealItem.
     */
    private fun showItemMenu(view: View, item: RecursiveItem) {
        val _category = (item.item as SelectionPayload).category
        val _item = (item.item as SelectionPayload).collectionItem
        val menu = ContextMenuBuilder(this)
        if (_category != null) {
            menu.addItem(getString(R.string.sub_category), R.drawable.ic_add_24dp) { addSubcategory(_category, item) }
            menu.addItem(getString(R.string.add_entry), R.drawable.ic_baseline_playlist_add_24) { pickItemForCategory(_category, item) }
            menu.addItem(getString(R.string.move_category_collection), R.drawable.ic_move) { moveCategoryDialog(_category) }
        }
        if (_item != null) {
            menu.addItem(getString(R.string.move_category_collection), R.drawable.ic_move) { revealItem(_item) }
        }
        menu.show(view, this)
    }

    /**
     * Opens the name dialog with this category as the parent and expands its row in the tree.
     */
    private fun addSubcategory(category: CollectionCategory, item: RecursiveItem) {
        showNewCategoryDialog(category)
        binding.treeView.expand(item)
    }

    /**
     * Opens the item picker aimed at this category and expands its row in the tree.
     */
    private fun pickItemForCategory(category: CollectionCategory, item: RecursiveItem) {
        showItemPicker(category)
        binding.treeView.expand(item)
    }

    /**
     * Builds the long-click menu of a group row: move it, duplicate it inside its parent, or
     * select it for sorting and reordering.
     */
    private fun showCategoryMenu(anchor: CollectionCategoryView, category: CollectionCategory, parent: CollectionCategory) {
        val ctx = ContextHelper.getActivity(this)
        val menu = ContextMenuBuilder(ctx)
            .addItem(getString(R.string.move_category_collection), R.drawable.ic_move) { moveCategory(category) }
            .addItem(getString(R.string.duplicate), R.drawable.ic_copy) { duplicateCategory(category, parent) }
            .addItem(getString(R.string.select), R.drawable.ic_sort) { selectCategory(category) }
        menu.show(anchor, this)
    }

    private fun moveCategoryDialog(category: CollectionCategory) {
        moveCategory(category)
    }

    /**
     * Hands the item to the collection view's setItemVisible.
     */
    private fun revealItem(item: CollectionItem) {
        binding.collectionView.setItemVisible(item)
    }

    /**
     * Inserts a clone right after the original in the shown category's list. If the original is
     * not found, indexOf gives -1, plus(1) makes 0, and the clone goes first. The shown category
     * is then saved and the screen is rebound.
     */
    private fun duplicateCategory(category: CollectionCategory, parent: CollectionCategory) {
        currentCategory?.subCategories?.add(currentCategory?.subCategories?.indexOf(category)?.plus(1) ?: 0, category.clone())
        BackgroundTasks.enqueue { StorageManager.saveCategory(currentCategory) }
        showCategory(parent)
    }

    /**
     * Enters category selection, the counterpart of selectItem. It drops any selected item so the
     * move buttons act on this category.
     */
    private fun selectCategory(category: CollectionCategory) {
        selectedItem = null
        highlightedCategory = category
        binding.recyclerView.adapter?.notifyDataSetChanged()
        binding.collectionView.refreshAdapter()
        updateActionButtons()
        binding.sortPopup.visibility = View.VISIBLE
    }

    /**
     * Swaps the list content for the tree view; showList swaps back.
     */
    private fun showTree() {
        binding.collectionsContent.visibility = View.GONE
        binding.treeView.visibility = View.VISIBLE
    }

    private fun showList(): Boolean {
        binding.collectionsContent.visibility = View.VISIBLE
        binding.treeView.visibility = View.GONE
        return true
    }

    private fun addCategory() {
        showNewCategoryDialog()
    }

    /**
     * Sorts the highlighted category's items by name in ascending order, recursively, then queues
     * its save and rebinds the items of the shown category.
     */
    private fun sortAscending() {
        val sorted = highlightedCategory
        sorted?.sortItemsRecursive(CollectionCategory.SortMode.NAME_ASC)
        BackgroundTasks.enqueue { StorageManager.saveCategory(sorted) }
        currentCategory?.let { bindItemsView(it) }
    }

    private fun sortDescending() {
        val sorted = highlightedCategory
        sorted?.sortItemsRecursive(CollectionCategory.SortMode.NAME_DESC)
        BackgroundTasks.enqueue { StorageManager.saveCategory(sorted) }
        currentCategory?.let { bindItemsView(it) }
    }

    /**
     * Opens a text dialog prefilled with the current name; the entered text goes to
     * renameCategory.
     */
    private fun showRenameDialog(category: CollectionCategory) {
        val dialog = TextInputDialog()
        dialog.setListener { s -> renameCategory(category, s) }
        dialog.show(ContextHelper.getActivity(this), category.name)
    }

    /**
     * The name is set in memory first, so both lists redraw with the new name before the queued
     * save runs.
     */
    private fun renameCategory(category: CollectionCategory, s: String) {
        category.name = s
        BackgroundTasks.enqueue { StorageManager.saveCategory(category) }
        binding.recyclerView.adapter?.notifyDataSetChanged()
        binding.collectionView.refreshAdapter()
    }

    /**
     * Opens another instance of this screen for the sub category; the back stack returns to this
     * one.
     */
    private fun openSubCategory(category: CollectionCategory) {
        val intent = Intent(this, CollectionsActivity::class.java)
        intent.putExtra("uuid", category.uuid)
        startActivity(intent)
    }

    /**
     * The picker lists the tree from the root without the moved category and everything below it,
     * so a category cannot be moved under itself. Nothing opens while rootCategory is null.
     */
    private fun moveCategory(category: CollectionCategory) {
        val dialog = GenericListDialog<RecursiveItem, CategoryPickerItemView>()
        dialog.setFactory { createPickerItemView() }
        dialog.setOnConfirmed { target -> moveCategoryTo(category, dialog, target!!) }
        val activity = ContextHelper.getActivity(this)
        val root = rootCategory ?: return
        dialog.showItems(activity, buildTreeExcluding(root, category, 0))
    }

    /**
     * Detaches the category through the root and puts it first among the target's sub categories.
     * It then refreshes the views, queues a save of the root and shows a confirmation toast.
     */
    private fun moveCategoryTo(category: CollectionCategory, dialog: GenericListDialog<RecursiveItem, CategoryPickerItemView>, target: RecursiveItem) {
        rootCategory?.remove(category)
        (target.item as CollectionCategory).subCategories.add(0, category)
        dialog.dismiss()
        binding.recyclerView.adapter?.notifyDataSetChanged()
        val category1 = currentCategory ?: return
        bindItemsView(category1)
        val current = currentCategory ?: return
        binding.treeView.bind(buildCategoryTree(current, -1))

        BackgroundTasks.enqueue { StorageManager.saveCategory(rootCategory) }
        ToastUtils.show(R.string.msg_move_category, ContextHelper.getActivity(this), 0)
    }

    /**
     * Builds picker rows, with each sub category's subtree nested as its children; the excluded
     * category and its subtree are skipped at every depth. Example: for a root with children A and
     * B, moving B, the call at level 0 drops B, makes A a level 1 row, and then puts the root row
     * first, giving [root at 0, A at 1].
     */
    private fun buildTreeExcluding(category: CollectionCategory, excluded: CollectionCategory?, level: Int): List<RecursiveItem> {
        val item = RecursiveItem(category, category.name, null, emptyList<RecursiveItem>(), level)
        val list = ArrayList<RecursiveItem>()

        category.subCategories.mapNotNull { subCategory ->
            if (subCategory == excluded) return@mapNotNull null
            RecursiveItem(subCategory, subCategory.name, item, buildTreeExcluding(subCategory, excluded, level + 1), level + 1)
        }.let { list.addAll(it) }

        // Nested calls return only their children. Only the top call that has an exclusion adds
        // the category's own row, which makes the root selectable as a target.
        if (level > 0 || excluded == null) return list
        list.add(0, item)
        return list
    }

    /**
     * Builds one row per sub category, with its subtree nested as children, followed by one row
     * per item whose children are null. The category's own row serves only as the parent reference
     * and is not returned. Example: from -1, a category with sub category A holding item x, plus
     * item y, yields [A at 0 with child x at 1, y at 0].
     */
    private fun buildCategoryTree(category: CollectionCategory, level: Int): List<RecursiveItem> {
        val item = RecursiveItem(SelectionPayload(category, null), category.name, null, emptyList<RecursiveItem>(), level)
        val list = ArrayList<RecursiveItem>()
        list.addAll(category.subCategories.map { subCategory ->
            RecursiveItem(SelectionPayload(subCategory, null), subCategory.name, item, buildCategoryTree(subCategory, level + 1), level + 1)
        })
        list.addAll(category.items.map { collectionItem ->
            RecursiveItem(SelectionPayload(null, collectionItem), collectionItem.name, item, null, level + 1)
        })
        return list
    }

    /**
     * The index is read before removal so the adapter can be told which position went away. The
     * views update at once, while the storage delete runs on the background queue.
     */
    private fun deleteCategory(parent: CollectionCategory, adapter: CollectionCategoryAdapter, category: CollectionCategory) {
        val index = parent.subCategories.indexOf(category)
        category.unlinkAll()
        parent.subCategories.remove(category)
        BackgroundTasks.enqueue { StorageManager.deleteCategory(category) }
        adapter.notifyItemRemoved(index)
        // The tree button state is recomputed from what is left in the parent, so it greys out
        // when the last child goes.
        binding.showTreeButton.isEnabled = parent.subCategories.isNotEmpty() || parent.items.isNotEmpty()
        binding.showTreeButton.alpha = if (parent.subCategories.isEmpty() && parent.items.isEmpty()) .5f else 1f
        bindItemsView(parent)
        val current = currentCategory ?: return
        binding.treeView.bind(buildCategoryTree(current, -1))
    }

    /**
     * Without a category argument, the picked item goes into the shown category.
     */
    private fun showItemPicker(category: CollectionCategory? = null) {
        val dialog = ItemPickerDialog()
        dialog.setConfirmListener { onItemPicked(dialog, category, it) }
        dialog.show(this, null)
    }

    /**
     * The picker's isSortAscending flag decides where the item goes: it is appended when true and
     * inserted at the top otherwise. The screen is rebound, the target category saved and the
     * items section opened.
     */
    private fun onItemPicked(dialog: ItemPickerDialog, category: CollectionCategory?, item: CollectionItem?) {
        if (dialog.isSortAscending) {
            (category ?: currentCategory)?.items?.add(item!!)
        } else {
            (category ?: currentCategory)?.items?.add(0, item!!)
        }
        val current = currentCategory ?: return
        showCategory(current)
        BackgroundTasks.enqueue { StorageManager.saveCategory(category ?: currentCategory) }
        setItemsOpen(true)
    }

    /**
     * Opens a text dialog with empty initial text; the entered name goes to addNewCategory with
     * the given parent, or with null for the shown category.
     */
    private fun showNewCategoryDialog(parent: CollectionCategory? = null) {
        val dialog = TextInputDialog()
        dialog.setListener { s -> addNewCategory(parent, s) }
        dialog.show(this, "", getString(2131886346))
    }

    /**
     * Adds to the given parent or, without one, to the shown category, then saves that category. A
     * name already used there returns before anything changes. The groups section is forced open
     * so the new entry can be seen.
     */
    private fun addNewCategory(parent: CollectionCategory?, name: String?) {
        // names are unique among siblings
        if ((parent ?: currentCategory)?.subCategories?.containsMatching { it.name == name } == true) return
        (parent ?: currentCategory)?.subCategories?.add(CollectionCategory(name!!))
        BackgroundTasks.enqueue { StorageManager.saveCategory(parent ?: currentCategory) }
        setGroupsOpen(true)
        val current = currentCategory ?: return
        showCategory(current)
    }

    /**
     * Hides the start layout and shows the add button. It stores the four default stages but
     * creates no category.
     */
    private fun startEmpty() {
        binding.bottomLayout.visibility = View.GONE
        binding.addButton.visibility = View.VISIBLE
        BackgroundTasks.enqueue { StorageManager.saveStages(createDefaultStages(this@CollectionsActivity)) }
    }

    /**
     * Rebuilds the add button background as a rectangle filled with the style's accent color.
     */
    private fun onToggleStyle(style: ThemeManager.Style) {
        binding.addButton.background = DrawableBuilder()
            .rectangle()
            .solidColor(style.accent)
            .build()
    }

    /**
     * Factory for the group rows of the category adapter.
     */
    private fun createCategoryItemView(): CollectionCategoryView {
        return CollectionCategoryView(this)
    }

    /**
     * Factory for the tree view's rows.
     */
    private fun createTrackingItemView(): CollectionItemRowView {
        return CollectionItemRowView(this)
    }

    /**
     * Factory for the rows of the move-category picker.
     */
    private fun createPickerItemView(): CategoryPickerItemView {
        return CategoryPickerItemView(this)
    }

    /**
     * Puts the new image at the old image's index, in place of the old image.
     * If the item itself does not hold the old image, the first tracking item that does is changed
     * and saved instead.
     */
    private fun replaceImage(item: CollectionItem, old: Image, selectedItem: Image) {
        val image = item.images
        val index = image.indexOf(old)
        if (index < 0) {
            val searchTrackingItem = item.trackingItems.find { t -> t.images.contains(old) }
            if (searchTrackingItem == null) return
            val trackingIndex = searchTrackingItem.images.indexOf(old)
            if (trackingIndex < 0) return
            searchTrackingItem.images[trackingIndex] = selectedItem
            BackgroundTasks.enqueue { StorageManager.saveTrackingItem(searchTrackingItem) }
            binding.collectionView.refreshAdapter()
            return
        }
        item.images[index] = selectedItem
        // Only the changed owner is saved: the item here, or the tracking item in the branch
        // above.
        BackgroundTasks.enqueue { StorageManager.saveItem(item) }
        binding.collectionView.refreshAdapter()
    }

    /**
     * A null argument means the category's structure changed, so the screen is rebound. In both
     * cases the heights are redistributed and one save is queued: for the item when one is given,
     * otherwise for the whole shown category.
     */
    private fun onCollectionItemChanged(it: CollectionItem?) {
        if (it == null) {
            launch { currentCategory?.let { category -> showCategory(category) } }
        }
        launch { orchestrator?.distribute() }
        BackgroundTasks.enqueue {
            if (it != null) StorageManager.saveItem(it) else StorageManager.saveCategory(currentCategory)
        }
    }

    /**
     * Clears the item's tracking items in memory, queues its delete and removes it from the shown
     * category's tree. It then redraws the groups list and rebuilds the tree.
     */
    private fun removeTrackingItem(it: CollectionItem) {
        it.trackingItems.clear()
        BackgroundTasks.enqueue { StorageManager.deleteItem(it) }
        currentCategory?.remove(it)
        binding.recyclerView.adapter?.notifyDataSetChanged()
        val current = currentCategory ?: return
        binding.treeView.bind(buildCategoryTree(current, -1))
    }

    /**
     * The edit callback is set again on each click, so image edits apply to the item clicked last.
     * The first image of the item, or else of its first tracking item that has one, is opened;
     * with no image nothing opens.
     */
    private fun onItemImageClicked(view: View, it: CollectionItem) {
        binding.expandedImageView.onImageEdited = { old, selectedItem -> replaceImage(it, old, selectedItem) }
        val expander = imageExpander ?: return
        // fall back to the first tracking item that has an image
        val image = it.images.firstOrNull()
            ?: it.trackingItems.firstOrNull { t -> t.images.isNotEmpty() }?.images?.firstOrNull()
            ?: return
        expander.open(view, image)
    }

    /**
     * When parentOf finds nothing, the extra is null, so the new screen reads no uuid and shows
     * the root.
     */
    private fun openParentCategory(it: CollectionItem) {
        val intent = Intent(this, CollectionsActivity::class.java)
        intent.putExtra("uuid", currentCategory?.parentOf(it)?.uuid)
        startActivity(intent)
    }

    /**
     * A category payload opens this screen for the payload's uuid. An item payload opens
     * CollectionActivity with the same extras as openCollectionItem. The two fields are checked
     * separately.
     */
    private fun openSelection(item: RecursiveItem) {
        val selection = item.item as SelectionPayload
        if (selection.category != null) {
            val intent = Intent(this@CollectionsActivity, CollectionsActivity::class.java)
            intent.putExtra("uuid", selection.uuid)
            startActivity(intent)
        }
        val collectionItem = selection.collectionItem
        if (collectionItem != null) {
            val intent = Intent(this@CollectionsActivity, CollectionActivity::class.java)
            intent.putExtra("collectionItemId", collectionItem.uuid)
            intent.putExtra("titleText", collectionItem.name)
            startActivity(intent)
        }
    }

    /**
     * A highlighted category takes precedence over a selected item. Example: with sub categories
     * [A, B, C] and B highlighted, index 1 enables move up and B is not last, so both buttons are
     * enabled at full alpha. With A highlighted, move up is disabled at 0.5.
     */
    private fun updateActionButtons() {
        binding.sortButton.isGone = highlightedCategory == null
        highlightedCategory?.let { category ->
            binding.moveUpButton.isEnabled = currentCategory?.subCategories?.indexOf(category) != 0
            binding.moveUpButton.alpha = if (currentCategory?.subCategories?.indexOf(category) == 0) 0.5f else 1f
            binding.moveDownButton.isEnabled = currentCategory?.subCategories?.lastOrNull() != category
            binding.moveDownButton.alpha = if (currentCategory?.subCategories?.lastOrNull() != category) 1f else 0.5f
        } ?: selectedItem?.let { item ->
            currentCategory?.parentOf(item)?.let { parent ->
                binding.moveUpButton.isEnabled = parent.items.indexOf(item) > 0
                binding.moveUpButton.alpha = if (parent.items.indexOf(item) > 0) 1f else 0.5f
                binding.moveDownButton.isEnabled = parent.items.lastOrNull() != item
                binding.moveDownButton.alpha = if (parent.items.lastOrNull() != item) 1f else 0.5f
            }
        }
    }

    private fun toggleGroups() {
        setGroupsOpen(!groupsOpen)
    }

    private fun toggleItems() {
        setItemsOpen(!itemsOpen)
    }

    // an empty category always shows its groups
    private fun setGroupsOpen(open: Boolean) {
        // Example: open = false for a category that has items gives isOpen = false. For a category
        // with no items and no sub categories, isOpen stays true.
        val isOpen = open || (currentCategory?.items?.isEmpty() == true && currentCategory?.subCategories?.isEmpty() == true)
        groupsOpen = isOpen
        // The state is stored in a preference file named after this class's simple name, under a
        // key taken from a string resource.
        getSharedPreferences(CollectionsActivity::class.java.simpleName, 0).edit()
            .putBoolean(getString(2131886947), isOpen).apply()

        binding.recyclerView.visibility = if (isOpen) View.VISIBLE else View.GONE
        // INVISIBLE, unlike GONE, keeps the space of the hidden arrow in the layout.
        binding.expandGroupsButton.visibility = if (isOpen) View.INVISIBLE else View.VISIBLE
        binding.collapseGroupsButton.visibility = if (!isOpen) View.INVISIBLE else View.VISIBLE
        orchestrator?.distribute()
        binding.collectionView.binding.recyclerView.requestLayout()
        binding.collectionView.requestLayout()
        // Closing groups while items are closed reopens the items. That nested call always ends
        // open, so the two setters never call each other again.
        if (!isOpen && !itemsOpen) {
            setItemsOpen(true)
        }
    }

    // a category without sub categories always shows its items
    private fun setItemsOpen(open: Boolean) {
        // Example: a category with no sub categories gives isOpen = true even for open = false,
        // since the groups list would have nothing to show instead.
        val isOpen = open || currentCategory?.subCategories?.isEmpty() == true
        itemsOpen = isOpen
        getSharedPreferences(CollectionsActivity::class.java.simpleName, 0).edit()
            .putBoolean(getString(2131886946), isOpen).apply()

        val view = binding.collectionView
        view.binding.recyclerView.visibility = if (isOpen) View.VISIBLE else View.GONE
        view.visibility = if (isOpen) View.VISIBLE else View.GONE
        binding.expandItemsButton.visibility = if (isOpen) View.GONE else View.VISIBLE
        binding.collapseItemsButton.visibility = if (!isOpen) View.GONE else View.VISIBLE
        orchestrator?.distribute()
        binding.recyclerView.requestLayout()
        // Works like the guard in setGroupsOpen; the nested call always opens, so the calls stop
        // there.
        if (!isOpen && !groupsOpen) {
            setGroupsOpen(true)
        }
    }

    /**
     * Builds an in-memory root with two template sub categories, each holding one item with four
     * stage statuses. The stages use the fixed uuids "0" to "3", and the completion stage gets the
     * largest order, Int.MAX_VALUE.
     */
    private fun createDefaultCollection(): CollectionCategory {
        val leicht = CollectionStage(getString(R.string.stage_template_easy), -32768, uuid = "0").apply {
            order = 0
        }
        val mittel = CollectionStage(getString(R.string.stage_template_medium), -14848, uuid = "1").apply {
            order = 1
        }
        val schwer = CollectionStage(getString(R.string.stage_template_hard), -3412480, uuid = "2").apply {
            order = 2
        }
        val completion = CollectionStage(getString(R.string.stage_template_complete), -16730112, CollectionStage.Type.COMPLETION, uuid = "3").apply {
            order = Int.MAX_VALUE
        }

        return CollectionCategory("root", Date(), "root").apply {
            subCategories.add(CollectionCategory(getString(R.string.item_template_math)).apply {
                items.add(CollectionItem(getString(R.string.item_template_adding), 10).apply {
                    stageStatus.add(CollectionStageStatus(10, leicht))
                    stageStatus.add(CollectionStageStatus(7, mittel))
                    stageStatus.add(CollectionStageStatus(6, schwer))
                    stageStatus.add(CollectionStageStatus(6, completion))
                })
            })
            subCategories.add(CollectionCategory(getString(R.string.item_template_da)).apply {
                items.add(CollectionItem(getString(R.string.item_template_feed), 10).apply {
                    stageStatus.add(CollectionStageStatus(10, leicht))
                    stageStatus.add(CollectionStageStatus(8, mittel))
                    stageStatus.add(CollectionStageStatus(7, schwer))
                    stageStatus.add(CollectionStageStatus(7, completion))
                })
            })
        }
    }

    /**
     * Builders that work with any Context. createDefaultStages returns the same four stages that
     * createDefaultCollection builds inline, in the order 0, 1, 2, then the completion stage.
     */
    companion object {
        /**
         * The completion stage gets the uuid "3" and the largest possible order, Int.MAX_VALUE.
         */
        fun createCompletionStage(context: Context): CollectionStage {
            return CollectionStage(context.getString(R.string.stage_template_complete), -16730112, CollectionStage.Type.COMPLETION, uuid = "3").apply {
                order = Int.MAX_VALUE
            }
        }

        fun createDefaultStages(context: Context): List<CollectionStage> {
            val leicht = CollectionStage(context.getString(R.string.stage_template_easy), -32768, uuid = "0").apply {
                order = 0
            }
            val mittel = CollectionStage(context.getString(R.string.stage_template_medium), -14848, uuid = "1").apply {
                order = 1
            }
            val schwer = CollectionStage(context.getString(R.string.stage_template_hard), -3412480, uuid = "2").apply {
                order = 2
            }
            return listOf(leicht, mittel, schwer, createCompletionStage(context))
        }
    }
}
