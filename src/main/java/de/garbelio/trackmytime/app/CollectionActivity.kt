/*
 * Shows one collection item, chosen by the uuid passed in the intent, with its count, its list of
 * stages with a value per stage, and the tracking items attached to it as an expandable tree.
 * loadData first shows a copy from CollectionRepository, then loads the category, root tracking
 * items and the item itself off the main thread before it wires the buttons. refreshContent
 * rebuilds the header, the adapters and the controllers from collectionItem, and most edits call
 * it or notify an adapter afterwards. Edits change the in-memory item first, then persist it with
 * RealmStorage in a coroutine on AppScope. A 200 ms ticker created in onResume keeps the stage
 * texts live, and resetting the ResettableSubject disposables (in onPause and refreshContent) is
 * the stop signal for those subscriptions.
 */
package de.garbelio.trackmytime.app

import app.adapter.CategoryListAdapter
import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.recyclerview.widget.ItemTouchHelper
import com.fenmevik.firestart.storage.RealmStorage
import app.cleanup.CollectionRepository
import app.cleanup.ThemeManager
import app.databinding.MainLayoutBinding
import de.garbelio.trackmytime.R
import listeners.ItemClickListener
import app.listeners.SelectionListener
import de.garbelio.trackmytime.model.collection.CollectionCategory
import de.garbelio.trackmytime.model.collection.CollectionItem
import de.garbelio.trackmytime.model.collection.CollectionStage
import de.garbelio.trackmytime.model.collection.CollectionStageStatus
import de.garbelio.trackmytime.model.common.Image
import de.garbelio.trackmytime.model.tracking.TrackingItem
import de.garbelio.trackmytime.view.ToastUtils
import de.garbelio.trackmytime.view.ToolbarView
import de.garbelio.trackmytime.view.items.CollectionStageItemView
import de.garbelio.trackmytime.view.items.TrackingItemView
import app.dialogs.CollectionItemFragment
import app.dialogs.SliderDialog
import app.dialogs.TextInputDialog
import app.dialogs.TrackingItemTreeFragment
import app.dialogs.TrackingItemsFragment
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.util.logTag
import style.ActionStyleBinder
import kotlinx.coroutines.Dispatchers
import app.ui.CommentsController
import app.ui.ContextHelper
import app.ui.ContextMenuBuilder
import app.ui.ImageStripController
import app.ui.ImageSwipeCallback
import app.ui.ImageZoomer
import app.cleanup.AppScope
import app.gallery.ResettableSubject
import app.gallery.TimeFormatter
import io.reactivex.rxjava3.core.Observable
import java.util.concurrent.TimeUnit

class CollectionActivity : BaseActivity<MainLayoutBinding>(R.layout.activity_collection) {

    /**
     * Helpers used as row callbacks; they take the activity as an explicit parameter because the
     * companion object has no instance of its own.
     */
    companion object {
        private fun onItemTimersChanged(item: TrackingItem, view: View, changed: TrackingItem) {
            // Stores the root of the bound item rather than the changed node, so a timer change
            // anywhere in a tree persists the whole tree from its top.
            AppScope.launch {
                RealmStorage.instance.apply {
                    val root = item.getRoot()
                    store(root)
                }
            }
        }

        private fun onItemStartFailed(activity: CollectionActivity, view: View, failed: TrackingItem) {
            ToastUtils.showToastRes(R.string.session_already_running, activity, Toast.LENGTH_SHORT)
        }

        private fun onImagePreviewClicked(activity: CollectionActivity, view: View, item: TrackingItem) {
            // Installs the edit callback before the preview opens, so an image edited in the
            // zoomed view replaces the image inside this tracking item.
            activity.binding<MainLayoutBinding>().expandedImageView.onImageEdited = { old, new ->
                onImageReplaced(activity, item, old, new)
            }
            // With no images the function returns here without opening the preview, but the edit
            // callback set above stays installed.
            activity.imagePreview?.open(view, item.images.firstOrNull() ?: return)
        }

        private fun onImageReplaced(activity: CollectionActivity, item: TrackingItem, image: Image, newImage: Image) {
            activity.replaceImage(item, image, newImage)
        }

        private fun onItemExpandToggled(activity: CollectionActivity, view: View, item: TrackingItem) {
            // A missing entry counts as collapsed, so the first click stores true; refreshContent
            // then re-flattens the list so the children appear or disappear.
            activity.expandedItems[item] = !(activity.expandedItems[item] ?: false)
            activity.refreshContent()
        }

        private fun openSessionForItem(activity: CollectionActivity, view: View, sub: TrackingItem) {
            // The session screen gets the tracking item's uuid and name as extras.
            val intent = Intent(activity, SessionActivity::class.java)
            with(intent) {
                putExtra("trackingItemId", sub.uuid)
                putExtra("titleText", sub.name)
            }
            activity.startActivity(intent)
        }

        private fun removeTrackingItem(
            item: CollectionItem,
            adapter: CategoryListAdapter,
            activity: CollectionActivity,
            removed: TrackingItem
        ) {
            // Only direct attachments of the collection can be removed; a child row that is
            // visible because its parent is expanded is not in trackingItems, so the function
            // returns without changes.
            if (item.trackingItems.indexOf(removed) < 0) return
            item.trackingItems.remove(removed)
            // After removal the visible rows are re-flattened with the current expansion state, so
            // expanded children of the removed item leave the list too.
            val visibleItems = activity.flattenVisibleItems(item.trackingItems)
            adapter.setItems(visibleItems)
            activity.binding<MainLayoutBinding>().footerRecyclerView.forceLayout()
            AppScope.launch { RealmStorage.instance.storeCollectionItem(item) }
        }

        private fun doNothing() {
        }

        private fun createStageView(activity: CollectionActivity) =
            CollectionStageItemView(activity)
    }

    /**
     * Null until loadData finds the item; most handlers below return early or do nothing while it
     * is null.
     */
    var collectionItem: CollectionItem? = null
    private var imagePreview: ImageZoomer? = null

    var collectionItemId:String? = null
    private var titleText: String? = null

    /**
     * Either extra may be missing; without collectionItemId, loadData finishes the activity.
     */
    override fun readIntentExtras() {
        super.readIntentExtras()
        titleText = intent.extras?.getString("titleText")
        collectionItemId = intent.extras?.getString("collectionItemId")
    }

    override fun setupDrawer() {
        super.setupDrawer()

        val toolbar = ToolbarView.FACTORY.create(this, binding<MainLayoutBinding>().appDrawerLayout)

        val title = toolbar.findView<TextView>(R.id.text_2)?.apply {
            text = titleText ?: ""
        }

        // Does nothing while collectionItem is null. On confirm it updates the toolbar title,
        // renames the model, persists it and refreshes the content.
        val editTitle = { view: View ->
            collectionItem?.also { item ->
                TextInputDialog().also {
                    it.show(ContextHelper.activity(this), item.name)
                    it.setListener { name ->
                        title?.text = name
                        item.name = name
                        AppScope.launch { RealmStorage.instance.storeCollectionItem(item) }
                        refreshContent()
                    }
                }
            }
        }

        title?.setOnClickListener { editTitle(it) }

        toolbar.findView<View>(R.id.action_button)?.apply {
            visibility = View.VISIBLE
            setOnClickListener { editTitle(it) }
        }

        binding<MainLayoutBinding>().navList.also {
            setupNavLists(it.navDocList, it.navColorList, it.navMiscList)
        }

        // refreshContent passes imagePreview!! to both controllers, so this must run before the
        // first refreshContent call or that call throws.
        imagePreview = ImageZoomer(ContextHelper.activity(this), binding<MainLayoutBinding>().imageContainer, binding<MainLayoutBinding>().expandedImageView)

        // Applies the style's activity background colour to the drawer layout whenever the binder
        // delivers a style.
        ActionStyleBinder(binding<MainLayoutBinding>().appDrawerLayout) {
            binding<MainLayoutBinding>().appDrawerLayout.setBackgroundColor(it.activityBackground)
        }
    }

    override fun getDrawerLayout() = binding<MainLayoutBinding>().appDrawerLayout

    override fun loadData() {
        showLoading()
        // No id means nothing to show, so the activity closes immediately.
        val collectionItemId = collectionItemId ?: let { finish(); return }

        // A repository hit is shown at once; the loading indicator stays visible until the
        // coroutine below has finished.
        CollectionRepository.findByUuid(collectionItemId)?.also {
            collectionItem = it
            refreshContent()
        }

        // category and rootItems are filled here on the IO dispatcher; the header path and the
        // tracking item picker stay empty until this has finished.
        launch {
            withContext(Dispatchers.IO) {
                category = RealmStorage.instance.loadCollectionCategory()
                rootItems = RealmStorage.instance.loadTrackingItems()
            }

            // The repository is checked again, then storage; if neither has the item the activity
            // finishes and the buttons are never wired.
            val item = CollectionRepository.all().firstOrNull { it.uuid == collectionItemId }
                ?: withContext(Dispatchers.IO) { RealmStorage.instance.loadCollectionItem(collectionItemId) }
                ?: let { finish(); return@launch }

            collectionItem = item
            refreshContent()
            hideLoading()

            // Button listeners are attached only after the item is loaded, so taps during loading
            // do nothing.
            binding<MainLayoutBinding>().run {
                addButton.setOnClickListener { incrementCount() }
                // The back button in the layout lowers the count; it does not navigate.
                backButton.setOnClickListener { decrementCount() }
                syncButton.setOnClickListener { syncCollectionItem() }
                viewModeButton.setOnClickListener { addStageView() }

                menuButton.setOnClickListener { toggleListVisibility() }
                actionButton.setOnClickListener { toggleListVisibility() }

                pickerButton.setOnClickListener { showTrackingItemPicker() }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // The image preview gets the first chance to consume Back (for example to close a
                // zoomed image); only if it declines does the activity finish.
                val handledByPreview = imagePreview?.handleBack() ?: false
                if (handledByPreview) return
                finish()
            }
        })
    }

    override fun onPause() {
        super.onPause()
        // Resetting disposables is the stop signal for every ticker subscription bound with
        // takeUntil, so the text stops updating while the screen is paused.
        disposables.reset()
    }

    private var ticker: Observable<Long>? = null

    override fun onResume() {
        super.onResume()
        // A new ticker is built on each resume: it emits right away and then every 200 ms on the
        // main thread. Nothing runs until a row or stage view subscribes to it.
        ticker = Observable
            .interval(0L, 200L, TimeUnit.MILLISECONDS)
            .takeUntil(disposables)
            .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())

        // The rename listener is attached to a TextInputDialog through showDialogOfClass only once
        // an item is loaded.
        if (collectionItem == null) return

        showDialogOfClass(TextInputDialog::class.java) { setupEditNameDialog(it) }
    }

    /**
     * Shared stop signal: the ticker and each stage-row subscription use it in takeUntil, and
     * onPause and refreshContent reset it.
     */
    private val disposables = ResettableSubject()

    private fun setupEditNameDialog(editNameDlg: TextInputDialog) {
        editNameDlg.setListener { applyNameChange(this, it) }
    }

    private fun selectCountMode() {
        displayMode = CollectionItemFragment.DisplayMode.COUNT
        refreshContent()
    }

    private fun selectTimeMode() {
        displayMode = CollectionItemFragment.DisplayMode.TIME
        // Time mode also checks whether any stage has tracking data; the view refreshes either
        // way.
        checkViewForCollection(
            previouslySelectedItem = collectionItem,
            viewModeSetter = { refreshContent() }
        )
    }

    private fun selectPercentMode() {
        displayMode = CollectionItemFragment.DisplayMode.PERCENT
        refreshContent()
    }

    private fun toggleListVisibility() {
        // visible is true when the stage list is currently hidden. Example: stage list GONE gives
        // stage list VISIBLE, menu button GONE, action button VISIBLE, so exactly one of the two
        // buttons shows.
        val visible = binding<MainLayoutBinding>().stageContainer.visibility == View.GONE
        binding<MainLayoutBinding>().menuButton.visibility = if (visible) View.GONE else View.VISIBLE
        binding<MainLayoutBinding>().actionButton.visibility = if (visible) View.VISIBLE else View.GONE

        binding<MainLayoutBinding>().stageContainer.visibility = if (visible) View.VISIBLE else View.GONE
    }

    private fun incrementCount() {
        collectionItem?.let {
            it.count = it.count + 1
        }
        // The caption shows "[0]" when no item is loaded.
        binding<MainLayoutBinding>().captionText.text = "[${collectionItem?.count ?: 0}]"
        AppScope.launch {
            RealmStorage.instance.storeCollectionItem(collectionItem)
        }
        // The stage list is notified because its views use item.count as maxCount and, in percent
        // mode, as the divisor.
        binding<MainLayoutBinding>().stageContainer.adapter?.notifyDataSetChanged()
    }

    private fun decrementCount() {
        collectionItem?.let {
            it.decrement()
        }
        binding<MainLayoutBinding>().captionText.text = "[${collectionItem?.count ?: 0}]"
        AppScope.launch {
            RealmStorage.instance.storeCollectionItem(collectionItem)
        }
        binding<MainLayoutBinding>().stageContainer.adapter?.notifyDataSetChanged()
    }

    private fun syncCollectionItem() {
        val item = collectionItem ?: return
        // Runs in the activity's own launch rather than AppScope, and the refresh comes after the
        // store call returns.
        launch {
            RealmStorage.instance.storeCollectionItem(item)
            refreshContent()
        }
    }

    private fun applyNameChange(activity: CollectionActivity, s: String) {
        with(activity) {
            collectionItem?.apply {
                name = s
            }
            AppScope.launch {
                // The item is read again inside the coroutine, so if it is null by then nothing is
                // stored.
                RealmStorage.instance.storeCollectionItem(collectionItem ?: return@launch)
            }
            refreshContent()
        }
    }

    /**
     * Example in count mode: a percentage of 0.25 gives "25.0%", while no percentage and a count
     * of 3 gives "[3]". String.format uses the default locale, so the decimal separator can be a
     * comma.
     */
    private fun formatStageValue(stageStatus: CollectionStageStatus, item: CollectionItem): String {
        return when (displayMode) {
            CollectionItemFragment.DisplayMode.COUNT -> {
                if (stageStatus.percentage != null) {
                    String.format("%.1f%%", (100 * stageStatus.percentage!!))
                } else {
                    "[${stageStatus.count}]"
                }
            }

            CollectionItemFragment.DisplayMode.PERCENT -> {
                // Without a stored percentage the share is the stage count over the item count,
                // with a divisor of at least 1. Example: 3 of 12 gives "25.0%", while 3 with an
                // item count of 0 divides by 1 and gives "300.0%".
                String.format("%.1f%%", (100 * (stageStatus.percentage
                    ?: (stageStatus.count.toFloat() / maxOf(1, item.count)))))
            }

            else -> TimeFormatter.formatDuration(stageStatus.getTimeInMs())
        }
    }

    /**
     * Both are loaded in loadData: category supplies the header path and rootItems the picker
     * tree.
     */
    var category: CollectionCategory? = null
    var rootItems: List<TrackingItem>? = null
    /**
     * Keyed by TrackingItem, so a lookup depends on that type's equals and hashCode; entries are
     * kept across refreshes.
     */
    private val expandedItems = HashMap<TrackingItem, Boolean>()
    /**
     * Written by flattenVisibleItems and read when rows are bound to indent them; entries are
     * overwritten on each pass, not cleared.
     */
    private val itemDepths = HashMap<TrackingItem, Int>()

    /**
     * Depth-first pre-order flattening that enters children only of expanded items. Example: [A,
     * B] with A expanded and A's children [A1] gives [A, A1, B], with depths A=0, A1=1, B=0.
     */
    private fun flattenVisibleItems(
        items: List<TrackingItem>,
        depth: Int = 0
    ): List<TrackingItem> {
        val result = mutableListOf<TrackingItem>()
        items.forEach { item ->
            result.add(item)
            itemDepths[item] = depth
            if (expandedItems[item] == true) {
                result += flattenVisibleItems(item.children, depth + 1)
            }
        }
        return result
    }

    private var touchCallback: ImageSwipeCallback? = null
    private var commentsController: CommentsController? = null
    private var photosController: ImageStripController? = null

    private fun refreshContent() {
        val item = collectionItem ?: return

        // The header path is set only when the category is loaded and the parent's path map
        // contains this item; an empty path clears the header, and otherwise the old text stays.
        category?.let { cat ->
            val parent = cat.parentOf(item)
            parent?.calculatePaths()?.get(item)?.let { path ->
                binding<MainLayoutBinding>().headerText.text = if (path.isEmpty()) "" else "> $path"
            }
        }

        binding<MainLayoutBinding>().captionText.text = "[${item.count}]"

        // The row adapter is reused when present and otherwise created and installed; either way
        // it receives the freshly flattened rows.
        val listAdapter = (binding<MainLayoutBinding>().footerRecyclerView.adapter
            as? CategoryListAdapter)
            ?.also { it.setItems(flattenVisibleItems(item.trackingItems)) }
            ?: CategoryListAdapter(flattenVisibleItems(item.trackingItems)) { TrackingItemView(this) }
                .also { binding<MainLayoutBinding>().footerRecyclerView.adapter = it }

        // The bind action is replaced on every refresh, so rows bound later use the handlers built
        // for the current item.
        listAdapter.setBindAction { v, t ->
            val view = v as TrackingItemView
            val trackingItem = t as TrackingItem
            view.onTimersChanged = ItemClickListener { changedView, changed -> onItemTimersChanged(trackingItem, changedView, changed) }
            view.onStartFailed = ItemClickListener { failedView, failed -> onItemStartFailed(this, failedView, failed) }
            view.depth = itemDepths[trackingItem] ?: 0
            view.expanded = expandedItems[trackingItem] == true
            // Only direct attachments show their path; expanded children do not.
            view.showPath = item.trackingItems.contains(trackingItem)
            view.onPreviewClicked = ItemClickListener { clickedView, _ -> onImagePreviewClicked(this, clickedView, trackingItem) }
            view.showPalette = true
            view.showPreview = true
            view.timer = ticker
            view.marked = false
            view.onCollapseExpandClick = ItemClickListener { clickedView, clicked -> onItemExpandToggled(this, clickedView, clicked) }
            view.setOnClickListener { clickedView, clicked -> openSessionForItem(this, clickedView, clicked) }
        }

        listAdapter.notifyDataSetChanged()

        // Only direct attachments can be deleted. For any other row the adapter is just
        // re-notified so the row is drawn again in place.
        listAdapter.setOnItemClickListener { pending ->
            if (!item.trackingItems.contains(pending.item)) {
                listAdapter.notifyDataSetChanged()
                return@setOnItemClickListener
            }
            // The dialog cannot be dismissed outside its buttons, so the row is always either
            // removed through pending.perform or restored by Cancel.
            AlertDialog.Builder(
                ContextHelper.activity(this),
                ThemeManager.dialogTheme
            )
                .setMessage(R.string.alert_confirm_delete_not_removed)
                .setCancelable(false)
                .setPositiveButton(getString(R.string.yes)) { dialog, _ ->
                    pending.perform()
                    refreshContent()
                    dialog.dismiss()
                }
                .setNegativeButton(R.string.button_cancel) { dialog, _ ->
                    listAdapter.notifyDataSetChanged()
                    dialog.dismiss()
                }
                .create()
                .show()
        }
        listAdapter.setSelectionListener { removed -> removeTrackingItem(item, listAdapter, this, removed as TrackingItem) }

        // The swipe callback and its ItemTouchHelper are created and attached once; later
        // refreshes only point the callback at the current adapter, so no second helper is
        // attached to the RecyclerView.
        val callback = (touchCallback ?: ImageSwipeCallback(listAdapter)).apply {
            setAdapter(listAdapter)
        }
        if (touchCallback == null) ItemTouchHelper(callback).attachToRecyclerView(binding<MainLayoutBinding>().footerRecyclerView)
        touchCallback = callback

        // Created on the first refresh with that item and reused afterwards, with
        // setPictureContainer pointing it at the current item; a photo change refreshes and
        // persists.
        val photosController = (photosController ?: ImageStripController(
            this,
            item,
            binding<MainLayoutBinding>().photosButton,
            binding<MainLayoutBinding>().imagePreview,
            binding<MainLayoutBinding>().imageWrapper,
            imagePreview!!
        ) {
            refreshContent()
            AppScope.launch { RealmStorage.instance.storeCollectionItem(item) }
        })
        photosController.setPictureContainer(item)
        this.photosController = photosController

        // Also created once and then retargeted at the current item; comment changes trigger no
        // refresh.
        val commentsController = commentsController ?: CommentsController(
            this,
            item,
            binding<MainLayoutBinding>().commentsButton,
            binding<MainLayoutBinding>().commentsContainer,
            imagePreview!!)
        commentsController.setOnChanged { doNothing() }
        commentsController.commentsContainer = item
        this.commentsController = commentsController

        // Resetting here ends the stage views' running subscriptions before the stage adapter
        // below rebinds them and subscribes again.
        disposables.reset()

        val stageAdapter = binding<MainLayoutBinding>().stageContainer.adapter as? CategoryListAdapter

        if(stageAdapter != null) {
            stageAdapter.setItems(item.stageStatus)
        }
        else {
            // The stage bind action is set only when this adapter is created; later refreshes just
            // replace its items.
            CategoryListAdapter(item.stageStatus) { createStageView(this) }.also {
                binding<MainLayoutBinding>().stageContainer.adapter = it
                it.setBindAction { view, stageStatus -> bindStageView(item, this, it, view as CollectionStageItemView, stageStatus as CollectionStageStatus) }
            }
        }
    }

    private fun showStageOptions(item: CollectionItem, button: View, stageStatus: CollectionStageStatus) {
        val nameEmpty = item.name.isEmpty()

        // Completion stages get no options menu.
        if(stageStatus.stage.stageType == CollectionStage.Type.COMPLETION) return

        val menu = ContextMenuBuilder(ContextHelper.activity(this))
        // Move up is offered above index 0. Move down is offered only below size-2: with four
        // stages only indexes 0 and 1 can move down, so no stage is moved into the last slot.
        if (item.stageStatus.indexOf(stageStatus) > 0) {
            menu.addItem(getString(R.string.stage_move_up), R.drawable.ic_arrow_up) {
                moveStageUp(item, stageStatus, this)
            }
        }
        if (item.stageStatus.indexOf(stageStatus) < item.stageStatus.size - 2) {
            menu.addItem(getString(R.string.stage_move_down), R.drawable.ic_arrow_down) {
                moveStageDown(item, stageStatus, this)
            }
        }
        menu.addItem(getString(R.string.button_delete), R.drawable.ic_delete) {
            // nameEmpty is the collection item's name, not the stage's; it decides whether
            // deletion asks for confirmation.
            confirmDeleteStage(nameEmpty, this, item, stageStatus)
        }
        menu.show(button, this)
    }

    private fun moveStageUp(item: CollectionItem, stageStatus: CollectionStageStatus, activity: CollectionActivity) {
        val position = item.stageStatus.indexOf(stageStatus)
        if (position > 0) {
            // Remove, then insert at the shifted index. Example: [S0, S1, S2, C] moving S1 up
            // removes it and inserts at 0, giving [S1, S0, S2, C].
            item.stageStatus.remove(stageStatus)
            item.stageStatus.add(position - 1, stageStatus)
            AppScope.launch { RealmStorage.instance.storeCollectionItem(item) }
            activity.binding<MainLayoutBinding>().stageContainer.adapter?.notifyDataSetChanged()
        }
    }

    private fun moveStageDown(item: CollectionItem, stageStatus: CollectionStageStatus, activity: CollectionActivity) {
        val position = item.stageStatus.indexOf(stageStatus)
        if (position < item.stageStatus.size - 2) {
            // After removal the later stages shift left, so inserting at position+1 places the
            // stage after its former neighbour. Example: [S0, S1, S2, C] moving S0 down gives [S1,
            // S0, S2, C].
            item.stageStatus.remove(stageStatus)
            item.stageStatus.add(position + 1, stageStatus)
            AppScope.launch { RealmStorage.instance.storeCollectionItem(item) }
            activity.binding<MainLayoutBinding>().stageContainer.adapter?.notifyDataSetChanged()
        }
    }

    private fun confirmDeleteStage(nameEmpty: Boolean, activity: CollectionActivity, item: CollectionItem, stageStatus: CollectionStageStatus) {
        val deleteAction = { deleteStage(item, stageStatus, activity) }

        // An unnamed collection item deletes the stage without asking; otherwise the delete runs
        // only from the dialog's positive button.
        if(nameEmpty) deleteAction() else AlertDialog.Builder(
            ContextHelper.activity(activity),
            ThemeManager.dialogTheme
        )
            .setMessage(activity.getString(R.string.alert_confirm_delete))
            .setPositiveButton(R.string.button_delete) { _, _ ->
                deleteAction()
            }
            .setNegativeButton(R.string.button_cancel) { _, _ ->
            }
            .create()
            .show()
    }

    /**
     * Depth-first pre-order walk that appends every descendant of parent to out, with the root's
     * children at the given depth and each level one deeper.
     */
    private fun collectChildrenInto(parent: TrackingItem, out: MutableList<TrackingItem>, depthMap: HashMap<TrackingItem, Int>?, depth: Int) {
        parent.children.forEach { child ->
            out.add(child)
            depthMap?.also { it[child] = depth }
            collectChildrenInto(child, out, depthMap, depth + 1)
        }
    }

    private fun showTrackingItemPicker() {
        val item = collectionItem ?: return
        TrackingItemTreeFragment().apply {
            val flattened = mutableListOf<TrackingItem>()
            val depthMap = HashMap<TrackingItem, Int>()

            (rootItems ?: emptyList()).forEach { root ->
                depthMap[root] = 0
                flattened.add(root)
                collectChildrenInto(root, flattened, depthMap, 1)
            }

            setRootItems(rootItems ?: emptyList())
            setClickHandler {
                // Picking an item that is already attached just closes the picker and adds no
                // duplicate.
                if (item.trackingItems.contains(it)) {
                    dismiss()
                } else {
                    item.trackingItems.add(it)
                    refreshContent()
                    AppScope.launch { RealmStorage.instance.storeCollectionItem(item) }
                    dismiss()
                }
            }
            setItems(ContextHelper.activity(this@CollectionActivity), flattened)
        }
    }

    /**
     * Example: images [a, b, c] with b replaced by x first become [a, x, b, c] and then [a, x, c].
     * The tracking item itself is stored, not the collection.
     */
    private fun replaceImage(target: TrackingItem, image: Image, newImage: Image) {
        val imageIndex = target.images.indexOf(image)
        if (imageIndex >= 0) {
            target.images.add(imageIndex, newImage)
            target.images.remove(image)
            AppScope.launch { RealmStorage.instance.storeItem(target) }
            refreshContent()
        }
    }

    private fun bindStageView(
        item: CollectionItem,
        activity: CollectionActivity,
        adapter: CategoryListAdapter,
        v: CollectionStageItemView,
        stageStatus: CollectionStageStatus
    ) {
        with(activity) {
            // maxCount and the initial text are set on every bind, because recycled views can
            // carry values from another stage.
            v.maxCount = item.count
            v.text = formatStageValue(stageStatus, item)

            Log.d(activity.logTag(), "binding ${stageStatus.stage.name} ${v.hashCode()}")
            // Resetting once ends the subscription left from this recycled view's previous
            // binding, so each view keeps only one ticker subscription.
            v.once.reset()

            v.moreSpacer = stageStatus.stage.stageType == CollectionStage.Type.COMPLETION

            // refresh the text on every tick until the activity or this view binding is reset
            ticker?.subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                ?.observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                ?.takeUntil(io.reactivex.rxjava3.core.Observable.merge(disposables, v.once))
                ?.subscribe { v.text = formatStageValue(stageStatus, item) }

            v.onItemClicked = ItemClickListener { view, collectionStageStatus ->
                if (item.trackingItems.isEmpty() && collectionStageStatus.trackingItems.isEmpty()) {
                    ToastUtils.showToastRes(R.string.no_tracking_items_found, activity, Toast.LENGTH_LONG)
                    return@ItemClickListener
                }

                val dlg = TrackingItemsFragment()
                    .also { fragment ->
                        val extraItems = item.trackingItems.flatMap { it.children }
                        fragment.extraItems = extraItems
                        fragment.onItemDeleted = {
                            adapter.notifyDataSetChanged()
                            AppScope.launch {
                                RealmStorage.instance.storeCollectionItem(item)
                            }
                        }
                        fragment.onItemsChanged = {
                            adapter.notifyDataSetChanged()
                            AppScope.launch {
                                RealmStorage.instance.storeCollectionItem(item)
                            }
                        }
                    }
                dlg.showWithItems(ContextHelper.activity(activity), collectionStageStatus.trackingItems)

            }

            // Completion stages get no more-button handler, which matches showStageOptions
            // returning early for them.
            v.onMoreClicked =
                if (stageStatus.stage.stageType == CollectionStage.Type.COMPLETION) null
                else ItemClickListener { _, status -> showStageOptions(item, v, status) }
            v.onAddClicked = ItemClickListener { view, status ->
                status.increment(item.stageStatus, item.count)
                AppScope.launch { RealmStorage.instance.storeCollectionItem(item) }
                adapter.notifyDataSetChanged()
            }
            v.onSubClicked = ItemClickListener { view, status ->
                status.decrement(item.stageStatus)
                AppScope.launch { RealmStorage.instance.storeCollectionItem(item) }
                adapter.notifyDataSetChanged()
            }
            v.onCountClicked = ItemClickListener { view, status ->
                if (displayMode == CollectionItemFragment.DisplayMode.TIME) {
                    val dlg = TrackingItemsFragment()
                        .also { fragment ->
                            val extraItems = item.trackingItems.flatMap { it.children }
                            fragment.extraItems = extraItems
                            fragment.onItemsChanged = {
                                AppScope.launch { RealmStorage.instance.storeCollectionItem(item) }
                            }
                        }
                    dlg.showWithItems(ContextHelper.activity(activity), status.trackingItems)
                    return@ItemClickListener
                }
                val percentDialog = SliderDialog()
                percentDialog.showTabs = true
                percentDialog.percentValue = status.percentage
                percentDialog.listener = SelectionListener {
                    // The slider reports a Pair of count and optional percentage; the casts assume
                    // that shape, and validateAmounts then reconciles the stage against all the
                    // stages.
                    val pair = it as Pair<*, *>
                    status.count = pair.first as Int
                    status.percentage = pair.second as Float?
                    status.validateAmounts(item.stageStatus)
                    AppScope.launch { RealmStorage.instance.storeCollectionItem(item) }
                    adapter.notifyDataSetChanged()
                }
                percentDialog.showDialog(ContextHelper.activity(activity), status.count, item.count)
            }
        }
    }

    private fun deleteStage(
        item: CollectionItem,
        stageStatus: CollectionStageStatus,
        activity: CollectionActivity
    ) {
        // Removes the stage from the item, persists it in the background and notifies the stage
        // list.
        item.stageStatus.remove(stageStatus)
        AppScope.launch { RealmStorage.instance.storeCollectionItem(item) }
        activity.binding<MainLayoutBinding>().stageContainer.adapter?.notifyDataSetChanged()
    }

    private fun addStageView() {
        // Popup anchored on the stage list that switches between the three display modes.
        ContextMenuBuilder(this)
            .addItem(getString(R.string.view_mode_count), R.drawable.ic_view_list_white_24dp) {
                selectCountMode()
            }
            .addItem(getString(R.string.view_mode_percent), R.drawable.ic_gauge) {
                selectPercentMode()
            }
            .addItem(getString(R.string.view_mode_time), R.drawable.ic_edit_time) {
                selectTimeMode()
            }
            .show(binding<MainLayoutBinding>().stageContainer, this)
    }

    /**
     * Read by formatStageValue on each tick and by the count-click handler; it starts in count
     * mode.
     */
    private var displayMode= CollectionItemFragment.DisplayMode.COUNT

    private fun checkViewForCollection(
        previouslySelectedItem: CollectionItem?,
        viewModeSetter: () -> Unit
    ) {
        // With no item nothing happens, not even the refresh.
        val item = previouslySelectedItem ?: return
        if (item.stageStatus.any { it.trackingItems.isNotEmpty() }) {
            viewModeSetter()
            return
        }

        // The toast only warns: the mode setter runs in both branches.
        ToastUtils.showToast(getString(R.string.no_tracking_data_found), this, Toast.LENGTH_LONG)
        viewModeSetter()
    }

}
