package de.garbelio.trackmytime.app

import adapters.ItemListAdapter
import adapters.LinearListAdapter
import app.adapter.SessionListAdapter
import android.app.AlertDialog
import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.view.ContextThemeWrapper
import android.view.View
import android.view.ViewTreeObserver
import android.widget.DatePicker
import android.widget.ImageView
import android.widget.TextView
import android.widget.TimePicker
import androidx.activity.OnBackPressedCallback
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.fenmevik.firestart.storage.RealmStorage
import app.ui.CollectionPayload as CollectionNode
import app.ui.CommentsController
import app.ui.ContextHelper
import app.ui.ContextMenuBuilder
import app.ui.ImageStripController
import app.ui.ImageZoomer
import ui.ItemTouchHelperCallback as ReorderCallback
import ui.ItemTouchHelperCallback as TodoReorderCallback
import app.databinding.MainContentBinding2
import de.garbelio.trackmytime.R
import de.garbelio.trackmytime.model.collection.CollectionCategory
import de.garbelio.trackmytime.model.collection.CollectionItem
import de.garbelio.trackmytime.model.collection.CollectionStageStatus
import de.garbelio.trackmytime.model.common.Comment
import de.garbelio.trackmytime.model.common.Image
import de.garbelio.trackmytime.model.common.ImageContainer
import de.garbelio.trackmytime.model.common.Progress
import de.garbelio.trackmytime.model.swatches.Swatch
import de.garbelio.trackmytime.model.tracking.Session
import de.garbelio.trackmytime.model.tracking.Task
import de.garbelio.trackmytime.model.tracking.Todo
import de.garbelio.trackmytime.model.tracking.TrackingItem
import de.garbelio.trackmytime.model.tracking.Workload
import de.garbelio.trackmytime.storage.collection.CollectionCategoryDO
import de.garbelio.trackmytime.view.ToolbarDrawerView
import de.garbelio.trackmytime.view.items.CollectionCategoryView
import de.garbelio.trackmytime.view.items.CollectionItemView
import de.garbelio.trackmytime.view.items.PaletteItemView2
import de.garbelio.trackmytime.view.items.RecursiveItem
import de.garbelio.trackmytime.view.items.CollectionItemRowView as RecursiveItemView
import de.garbelio.trackmytime.view.items.TodoItemView
import de.garbelio.trackmytime.view.items.TrackingItemView
import de.garbelio.trackmytime.view.items.SessionItemView
import listeners.ItemClickListener
import app.listeners.SelectionListener
import app.listeners.AmountChangeListener
import app.listeners.DataChangedListener
import de.garbelio.trackmytime.view.showTextToast
import de.garbelio.trackmytime.view.showToastRes
import app.dialogs.CollectionItemFragment
import app.dialogs.CommentsDialog
import app.dialogs.GenericListDialog
import app.dialogs.ImagePickerSheet
import app.dialogs.LabelInputDialog
import app.dialogs.SliderDialog
import app.dialogs.SwatchPaletteFragment
import app.dialogs.TextInputDialog
import app.dialogs.TimeEditDialog
import app.dialogs.WorkloadDialog
import tracking.Workload2
import util.dpToPx
import util.showConfirmDialog
import app.cleanup.AppScope
import app.gallery.ResettableSubject as Subscriptions
import app.gallery.TimeFormatter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.cleanup.ThemeManager
import managers.TrackingItemCache
import swipe.SwipeToDelete
import style.ActionStyleBinder as ThemeListener
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.concurrent.TimeUnit

/**
 * Screen state lives in the fields below; refreshUi reads them on every rebuild, so toggles change
 * the field first and then call refreshUi or rebind the affected view.
 */
class SessionActivity : BaseActivity<MainContentBinding2>(2131492922) {
    /**
     * Read from the "trackingItemId" extra and used as the key for TrackingItemCache.find in both
     * load paths; it stays null when the extra is missing.
     */
    var trackingItemUuid: String? = null
    private var titleText: String? = null
    /**
     * Set by showSessionEditor and showSessionComments just before they bind their dialogs;
     * bindSessionDialog and bindCommentsDialog find the session by it. While null, the comments
     * dialog uses the tracking item itself as its container.
     */
    private var selectedSessionUuid: String? = null
    /**
     * Set when the image sheet for a comment opens and set back to null by the sheet's dismiss
     * listener.
     */
    private var selectedCommentUuid: String? = null
    /**
     * Null until the first onResume. Session rows and sub-item views are given this same
     * observable when they are bound, and refreshUi subscribes to it for the header time.
     */
    private var timer: io.reactivex.rxjava3.core.Observable<Long>? = null
    /**
     * Time of the last updateNotification call from the tick handler, so the notification refresh
     * runs at most about once per second.
     */
    private var lastTickTime: Long = 0
    private var titleView: TextView? = null
    var currentCategory: CollectionCategory? = null
    var categories: List<CollectionCategory>? = null
    /**
     * Membership is toggled by toggleCategoryCollapsed and read by bindCategoryView. Keyed by
     * uuid, so it survives adapter rebuilds, but it is not persisted.
     */
    private var collapsedCategoryUuids = HashSet<String>()
    /**
     * onCreate overwrites this start value with the stored preference, whose default there is
     * false.
     */
    private var compactMode = true
    var trackingItem: TrackingItem? = null
    /**
     * Starts as an empty container. When the loaded item has references it is replaced by them;
     * otherwise the first image moved into it makes this container the item's references.
     */
    private var referenceImages = ImageContainer()
    /**
     * reset() ends every timer subscription made with takeUntil(subscriptions). It is called on
     * pause and at the start of each refreshUi subscription, so one tick handler at most is
     * active.
     */
    private val subscriptions = Subscriptions()
    /**
     * Presence of a key marks a collection as expanded; only true is ever stored as the value.
     */
    private var expandedCollections = HashMap<CollectionItem, Boolean>()
    /**
     * Filled by collectDescendants and read by bindTrackingItemView to indent each sub-item row.
     */
    private var itemDepths = HashMap<TrackingItem, Int>()
    /**
     * An item with value true has its children included by collectDescendants; a missing entry
     * counts as collapsed.
     */
    private var expandedItems = HashMap<TrackingItem, Boolean>()
    private var detailsExpanded = true
    private var showImagesOnly = true
    /**
     * Set by the remove-collection dialog right before confirmation.confirm();
     * removeFromCollection reads it to choose between deleting the collection and storing it.
     */
    private var deleteKeepsCollection = false
    /**
     * The four controllers below are created on the first refreshUi and reused afterwards, each
     * getting its container rebound on every refresh.
     */
    private var commentsController: CommentsController? = null
    private var imagesController: ImageStripController? = null
    private var referencesController: ImageStripController? = null
    private var imageViewerController: ImageZoomer? = null
    private var sessionAdapter: SessionListAdapter? = null
    private var sessions: List<Session>? = null
    /**
     * The reorder callbacks are kept so that each RecyclerView gets its ItemTouchHelper attached
     * once; later refreshes point the existing callback at the new adapter.
     */
    private var todoTouchHelper: TodoReorderCallback? = null
    private var sessionTouchHelper: ReorderCallback? = null
    private var collectionTouchHelper: ReorderCallback? = null
    private var categoryTouchHelper: ReorderCallback? = null

    /**
     * Both extras may be absent; a null uuid then reaches TrackingItemCache.find and a null title
     * shows as an empty string.
     */
    override fun readIntentExtras() {
        super.readIntentExtras()
        trackingItemUuid = intent.extras?.getString("trackingItemId")
        titleText = intent.extras?.getString("titleText")
    }

    /**
     * Builds the toolbar header, navigation lists, image zoomer and theme colour bindings.
     */
    override fun setupNavigation() {
        super.setupNavigation()
        val drawer = binding.appDrawerLayout
        val header = ToolbarDrawerView.create(this, drawer)
        titleView = header.findView<TextView>(R.id.text_2)
        titleView?.text = titleText ?: ""
        // Titles longer than 10 characters get the bold typeface; for example a 12-character name
        // is bold while "Painting" stays regular. The style argument 0 is Typeface.NORMAL.
        titleView?.setTypeface(if ((titleText?.length ?: 0) > 10) TrackingItemView.sansSerifBoldTypeface else TrackingItemView.sansSerifTypeface, 0)
        val onLogoClick = { _: View -> showRenameMenu() }
        // The header width is only known after layout, so the title's max width (header width
        // minus 80 dp) is set in a one-shot global layout listener that unregisters itself on its
        // first call.
        val layoutListener = object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                titleView?.maxWidth = header.width - dpToPx(this@SessionActivity, 80.0f).toInt()
                titleView?.viewTreeObserver?.removeOnGlobalLayoutListener(this)
            }
        }
        titleView?.viewTreeObserver?.addOnGlobalLayoutListener(layoutListener)
        titleView?.setOnClickListener { onLogoClick(it) }
        // When the header has a logo view it is made visible and opens the same rename menu as a
        // click on the title.
        header.findView<View>(R.id.imageView_logo)?.let {
            it.visibility = View.VISIBLE
            it.setOnClickListener { view -> onLogoClick(view) }
        }
        val btn = binding.navHeader
        setupNavLists(btn.navDocList, btn.navColorList, btn.navMiscList)
        val btn1 = binding.imageContainer
        val btn2 = binding.expandedImageView
        // refreshUi dereferences imageViewerController with !! when it creates the image and
        // comments controllers, so this must run before the first refreshUi.
        imageViewerController = ImageZoomer(ContextHelper.get(this), btn1, btn2)
        // Each ThemeListener gets a view and a lambda that recolours it from a ThemeManager.Style:
        // toolbar background, drawer activity background and the accent-filled background of the
        // more button.
        ThemeListener(binding.toolbarLayout) { style: ThemeManager.Style -> binding.toolbarLayout.setBackgroundColor(style.background) }
        ThemeListener(binding.appDrawerLayout) { style: ThemeManager.Style -> binding.appDrawerLayout.setBackgroundColor(style.activityBackground) }
        binding.paletteMenuButton.setOnClickListener { showPaletteMenu() }
        ThemeListener(binding.moreButton) { style: ThemeManager.Style -> binding.moreButton.background = top.defaults.drawabletoolbox.DrawableBuilder().rectangle().solidColor(style.accent).build() }
    }

    override fun getDrawerLayout(): DrawerLayout =
        binding.appDrawerLayout

    /**
     * Loads categories and the item off the main thread, then builds the screen.
     */
    override fun loadInitialData() {
        showLoading()
        // Same preference file and keys as onCreate; both flags are read again here, just before
        // data loading.
        val prefs = getSharedPreferences(SessionActivity::class.java.simpleName, MODE_PRIVATE)
        showImagesOnly = prefs.getBoolean(getString(2131886935), false)
        detailsExpanded = prefs.getBoolean(getString(2131886963), true)
        // The IO steps run one after another: categories and the current category first, then the
        // tracking item. The stored category wins; without one the first cached category is used,
        // and with no categories currentCategory stays null.
        launch {
            withContext(Dispatchers.IO) {
                val all = CollectionCategoryDO.cache.getAll().toList()
                categories = all
                currentCategory = RealmStorage.loadCollectionCategory() ?: all.firstOrNull()
            }
            val loaded = withContext(Dispatchers.IO) { TrackingItemCache.find(trackingItemUuid) }
            // An unknown uuid closes the screen at once, before any UI is built from a null item.
            if (loaded == null) {
                finish()
                return@launch
            }
            referenceImages = loaded.references ?: referenceImages
            // Only an item in exactly one collection has that collection expanded on open; with
            // two or more, all start collapsed.
            if (loaded.collections.size == 1) {
                loaded.collections.getOrNull(0)?.let { expandedCollections[it] = true }
            }
            trackingItem = loaded
            // refreshUi and hideLoading run after the item is set; the sessions list is loaded on
            // IO only after the screen is shown.
            refreshUi()
            hideLoading()
            sessions = withContext(Dispatchers.IO) { loaded.sessions }
        }
    }

    /**
     * Synchronous reload from the cache; the screen is rebuilt only if the item is still found,
     * while the banner and stats click handlers that toggle compact mode are set in either case.
     */
    override fun loadFromStorage() {
        val item = TrackingItemCache.find(trackingItemUuid)
        if (item != null) {
            trackingItem = item
            referenceImages = item.references ?: referenceImages
            refreshUi()
        }
        binding.bannerLayout.setOnClickListener { toggleCompactMode() }
        binding.statsLayout.setOnClickListener { toggleCompactMode() }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Back is offered to the image zoomer first; when handleBack returns true the zoomed image
        // consumed it, otherwise the activity finishes.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                val zoomer = imageViewerController
                if (zoomer != null && zoomer.handleBack()) {
                    return
                }
                finish()
            }
        })
        val prefs = getSharedPreferences(SessionActivity::class.java.simpleName, MODE_PRIVATE)
        showImagesOnly = prefs.getBoolean(getString(2131886935), false)
        detailsExpanded = prefs.getBoolean(getString(2131886963), true)
        // Unlike the other two flags, compactMode is only restored here; its default when nothing
        // is stored is false.
        compactMode = prefs.getBoolean(getString(2131886895), false)
    }

    override fun onPause() {
        super.onPause()
        // Ending the tick subscriptions stops UI and notification updates while the screen is not
        // in front.
        subscriptions.reset()
    }

    override fun onResume() {
        super.onResume()
        // A new interval is made on every resume: first tick at once, then every 200 ms, delivered
        // on the Android main thread. Observable.interval is cold, so each subscriber gets its own
        // tick sequence.
        timer = io.reactivex.rxjava3.core.Observable.interval(0L, 200L, TimeUnit.MILLISECONDS).observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
        // Registers per-class binders with the base activity so a TextInputDialog gets the rename
        // listener and a TimeEditDialog the session-length listener.
        registerDialog(TextInputDialog::class.java) { dialog: TextInputDialog -> bindNameDialog(dialog) }
        registerDialog(TimeEditDialog::class.java) { dialog: TimeEditDialog -> bindSessionDialog(dialog) }
    }

    /**
     * Rebuilds or rebinds every section from trackingItem; without an item it returns at once.
     * Many handlers call it after changing the model, so it must stay free of side effects on the
     * data itself.
     */
    private fun refreshUi() {
        val item = trackingItem ?: return
        // A fresh session adapter is built on each refresh; each bound session row is given the
        // shared timer.
        val adapter = SessionListAdapter(this, item)
        adapter.onSessionBound = { itemView, _ -> (itemView as SessionItemView).timer = timer }
        // The marker is appended after a space only when non-empty, for example name "Knight" with
        // marker "v2" shows "Knight v2"; a null or empty marker shows the name alone.
        titleView?.text = item.name + (item.marker?.takeIf { it.isNotEmpty() }?.let { " $it" } ?: "")
        // Compact mode shows the banner and the more button and hides the stats layout; full mode
        // is the reverse.
        binding.bannerLayout.visibility = if (compactMode) View.VISIBLE else View.GONE
        binding.statsLayout.visibility = if (!compactMode) View.VISIBLE else View.GONE
        binding.moreButton.visibility = if (compactMode) View.VISIBLE else View.GONE
        updateButtons(item)
        // The play button is shown only while this item counts and pauses it; the overlay shown
        // otherwise resumes it.
        binding.playButton.setOnClickListener { pauseTracking() }
        binding.overlayLayout.setOnClickListener { resumeTracking() }
        binding.moreButton.setOnClickListener { showMoreMenu() }
        val created = item.created
        if (created != null) {
            val date = TimeFormatter.formatLocalDate(created, ContextHelper.get(this))
            // "EE" gives the short weekday and '#' is copied literally, then replaced with the
            // localized date, so a Monday gives "Mon, " followed by that date.
            val format = SimpleDateFormat("EE, #")
            binding.counterText.text = format.format(created).replace("#", date)
        } else {
            binding.counterText.text = "-"
        }
        // Tapping the date opens a date picker that rewrites the item's created date.
        binding.counterText.setOnClickListener { showCreatedDatePicker(item) }
        // The session history is capped at 38% of the drawer layout's height when the item has no
        // collections and fewer than 3 comments, for example 760 px of a 2000 px layout; otherwise
        // it is capped at 105 dp.
        val layoutParams = binding.historyRecycler.layoutParams as? ConstraintLayout.LayoutParams
        if (item.collections.isEmpty() && item.comments.size < 3) {
            if (layoutParams != null) {
                layoutParams.matchConstraintMaxHeight = (binding.appDrawerLayout.height * 0.38).toInt()
            }
        } else if (layoutParams != null) {
            layoutParams.matchConstraintMaxHeight = dpToPx(this, 105.0f).toInt()
        }
        // The sessions section hides only in compact mode with no sessions; full mode always shows
        // it.
        binding.sessionsSection.visibility = if (compactMode && item.sessions.isEmpty()) View.GONE else View.VISIBLE
        sessionAdapter = adapter
        // Header taps open the session's comments, image taps show its comment images, time taps
        // edit its length, long taps open the split menu, date taps move its start and footer taps
        // start counting.
        adapter.setHeaderAdapter { _, session: Any? -> showSessionComments(session as Session) }
        adapter.commentImageClickListener = ItemClickListener { view, comment -> showCommentImages(view, comment as Comment) }
        adapter.timeClickListener = ItemClickListener { _, session -> showSessionEditor(session as Session) }
        adapter.timeLongClickListener = ItemClickListener { view, session -> showSessionMenu(view, session as Session) }
        adapter.dateClickListener = ItemClickListener { _, session -> showSessionStartPicker(session as Session) }
        adapter.setFooterAdapter { _, session: Any? -> startSessionCounting(session as Session) }
        // The parent path is shown only for a leaf item that has a parent.
        binding.pathText.visibility = if (item.children.isEmpty() && item.parent != null) View.VISIBLE else View.GONE
        // The path is built upwards by prepending each ancestor's name, so grandparent "A" and
        // parent "B" give "A > B", displayed as "> A > B"; a root item gets an empty path.
        var path = ""
        var parent = item.parent
        while (parent != null) {
            path = parent.name + (if (path.isEmpty()) "" else " > ") + path
            parent = parent.parent
        }
        binding.pathText.text = if (path.isNotEmpty()) "> $path" else ""
        binding.historyRecycler.adapter = adapter
        binding.photosSettingsButton.setOnClickListener { showPhotosSettings() }
        // The adapter's item callback is routed through the swipe-delete confirmation, so it ends
        // in confirmSessionDelete.
        adapter.setOnItemClickListener { confirmSessionDelete(SwipeToDelete.Confirmation(it)) }
        // The callback is kept between refreshes and pointed at the new adapter. Its
        // ItemTouchHelper is attached only when the callback is first created.
        val sessionCallback = sessionTouchHelper ?: ReorderCallback(adapter)
        sessionCallback.setAdapter(adapter)
        if (sessionTouchHelper == null) ItemTouchHelper(sessionCallback).attachToRecyclerView(binding.historyRecycler)
        sessionTouchHelper = sessionCallback
        // Set once now so the header time is right before the first tick arrives.
        binding.captionText.text = TimeFormatter.formatDuration(item.getTimeInMs())
        // Ends the subscription from the previous refresh; without this, every rebuild would add
        // another handler writing to the same views.
        subscriptions.reset()
        // Each tick re-evaluates the counting state: buttons, total time, bold face and style 1
        // (bold) while counting, the counting colour resource or else the theme text colour.
        timer?.takeUntil(subscriptions)?.subscribe { _: Long ->
            updateButtons(item)
            binding.captionText.text = TimeFormatter.formatDuration(item.getTimeInMs())
            binding.captionText.setTypeface(
                if (item.isCounting) TrackingItemView.sansSerifBoldTypeface else TrackingItemView.sansSerifTypeface,
                if (item.isCounting) 1 else 0
            )
            binding.captionText.setTextColor(
                if (item.isCounting) ContextCompat.getColor(this, 2131099706)
                else ThemeManager.store.value?.textColor ?: -16777216
            )
            // refresh the running state at most once per second
            if (System.currentTimeMillis() - lastTickTime > 1000L && item.isCounting) {
                updateNotification(true)
                lastTickTime = System.currentTimeMillis()
            }
        }
        // The placeholder row is shown only when the item is in no collection; it is bound to a
        // new CollectionItem with count 1 and opens the collection picker.
        binding.collectionItem.visibility = if (item.collections.isEmpty()) View.VISIBLE else View.GONE
        binding.collectionItem.showGroupMarker = false
        binding.collectionItem.bind(CollectionItem(getString(2131886348), 1))
        binding.collectionItem.setOnClickListener { showCollectionPicker() }
        binding.workloadView.bind(item)
        // The workload is read before item.workload is cleared so the delete still gets the
        // object; the screen is then rebuilt without it.
        binding.workloadView.onDelete = {
            val workload = item.workload
            AppScope.launch { RealmStorage.delete(workload) }
            item.workload = null
            refreshUi()
        }
        // In compact mode the workload section hides when the item has no workload.
        binding.workloadSection.visibility = if (compactMode && item.workload == null) View.GONE else View.VISIBLE
        binding.workloadView.setOnClickListener { showWorkloadEditor() }
        binding.subProjectsSection.visibility = if (item.children.isEmpty() && compactMode) View.GONE else View.VISIBLE
        binding.subProjects.visibility = if (item.children.isEmpty()) View.GONE else View.VISIBLE
        // The sub-item list holds the item itself first, then any expanded descendants, as
        // flattened by collectDescendants.
        val subItems = LinearListAdapter(ContextHelper.get(this), binding.subProjects, collectDescendants(item)) {
            TrackingItemView(ContextHelper.get(this))
        }
        subItems.setOnBindItem { itemView: TrackingItemView, subItem: TrackingItem -> bindTrackingItemView(adapter, itemView, subItem) }
        subItems.refresh()
        binding.detailsLayout.visibility = if (detailsExpanded) View.VISIBLE else View.GONE
        binding.infoLayout.visibility = if (detailsExpanded) View.GONE else View.VISIBLE
        binding.detailsLayout.setOnClickListener { showDetailsPanel(subItems) }
        binding.infoLayout.setOnClickListener { hideDetailsPanel(subItems) }
        binding.photosSection.visibility = if (compactMode && item.images.isEmpty()) View.GONE else View.VISIBLE
        // Created once; its change callback rebuilds the screen and stores the item captured on
        // the refresh that created the controller.
        val images = imagesController ?: ImageStripController(
            this, item, binding.photosButton, binding.imagePreview, binding.imageWrapper, imageViewerController!!
        ) {
            refreshUi()
            AppScope.launch { RealmStorage.store(item) }
        }
        // Comment images come from every session's comments plus the item's own comments. They go
        // to the strip as pending images only while showImagesOnly is true, and the settings
        // button shows only if at least one exists.
        val sessionCommentImages = item.sessions.flatMap { it.comments }.flatMap { it.images }
        val itemCommentImages = item.comments.flatMap { it.images }
        val allCommentImages = sessionCommentImages + itemCommentImages
        images.setPendingImages(if (!showImagesOnly) emptyList() else allCommentImages)
        binding.photosSettingsButton.visibility = if (allCommentImages.isNotEmpty()) View.VISIBLE else View.GONE
        // The menu action moves an image from the item's photos to its references. item.references
        // is pointed at referenceImages first, so a container that began empty becomes attached to
        // the item.
        images.setOnMenuBuild { builder, image ->
            builder.addItem(getString(2131886697), 2131230856) {
                item.references = referenceImages
                referenceImages.images.add(image)
                item.images.remove(image)
                refreshUi()
                AppScope.launch { RealmStorage.store(item) }
            }
        }
        images.setPictureContainer(item)
        imagesController = images
        // In compact mode the references section hides when the item has no reference images; full
        // mode always shows it.
        binding.refsSection.visibility = if (compactMode) {
            if (item.references?.images.isNullOrEmpty()) View.GONE else View.VISIBLE
        } else {
            View.VISIBLE
        }
        // Built once like the photo controller; its callback assigns the references container to
        // the item, stores it and rebuilds.
        val references = referencesController ?: ImageStripController(
            this, referenceImages, binding.refsButton, binding.refPreview, binding.refWrapper, imageViewerController!!
        ) {
            item.references = referenceImages
            AppScope.launch { RealmStorage.store(item) }
            refreshUi()
        }
        // The reverse move: the image leaves the references and is added to the current item's
        // photos.
        references.setOnMenuBuild { builder, image ->
            builder.addItem(getString(2131886696), 2131230857) {
                referenceImages.images.remove(image)
                trackingItem?.images?.add(image)
                refreshUi()
                AppScope.launch { RealmStorage.store(item) }
            }
        }
        references.setPictureContainer(referenceImages)
        referencesController = references
        // The palette button shows whenever palette refs exist; the section hides only in compact
        // mode without refs.
        binding.paletteMenuButton.visibility = if (item.paletteRefs.isNotEmpty()) View.VISIBLE else View.GONE
        binding.paletteSection.visibility = if (compactMode && item.paletteRefs.isEmpty()) View.GONE else View.VISIBLE
        binding.paletteWrapper.visibility = if (item.paletteRefs.isEmpty()) View.GONE else View.VISIBLE
        val paletteItems = LinearListAdapter(ContextHelper.get(this), binding.palettePreview, item.paletteRefs) {
            PaletteItemView2(ContextHelper.get(this))
        }
        paletteItems.setOnBindItem { itemView, _ -> bindPaletteItem(itemView) }
        paletteItems.refresh()
        binding.commentsSection.visibility = if (compactMode && item.comments.isEmpty()) View.GONE else View.VISIBLE
        // Created once and reused; its container is pointed at the current item on every refresh,
        // and its change callback does nothing.
        val comments = commentsController ?: CommentsController(
            this, item, binding.commentsButton, binding.commentsContainer, imageViewerController!!
        )
        comments.setOnChanged { }
        comments.commentsContainer = item
        commentsController = comments
        // The category adapter is reused when present and only given the new list; otherwise a new
        // one is set on the list view.
        val existingCategories = binding.collectionCategoryList.adapter as? ItemListAdapter<CollectionCategory, CollectionCategoryView>
        val categoryAdapter = if (existingCategories != null) {
            existingCategories.setItems(item.collectionCategories)
            existingCategories
        } else {
            ItemListAdapter(item.collectionCategories) { CollectionCategoryView(this) }.also {
                binding.collectionCategoryList.adapter = it
            }
        }
        categoryAdapter.setOnBindItem { view, category -> bindCategoryView(view, category) }
        // Removing a category from the list only unlinks it from this item and stores the item.
        categoryAdapter.setOnDeleted { category -> removeCategoryFromItem(categoryAdapter, item, category) }
        val categoryCallback = categoryTouchHelper ?: ReorderCallback(categoryAdapter)
        categoryCallback.setAdapter(categoryAdapter)
        if (categoryTouchHelper == null) ItemTouchHelper(categoryCallback).attachToRecyclerView(binding.collectionCategoryList)
        categoryTouchHelper = categoryCallback
        // Collection paths come from the current category; with none, the map is empty and every
        // row gets an empty path.
        val paths = currentCategory?.calculatePaths() ?: emptyMap()
        // Same reuse pattern as the categories: existing adapter gets the item's collections,
        // otherwise a new adapter is installed.
        val existingCollections = binding.collectionList.adapter as? ItemListAdapter<CollectionItem, CollectionItemView>
        val collectionAdapter = if (existingCollections != null) {
            existingCollections.setItems(item.collections)
            existingCollections
        } else {
            ItemListAdapter(item.collections) { CollectionItemView(this) }.also {
                binding.collectionList.adapter = it
            }
        }
        collectionAdapter.setOnBindItem { view, collection -> bindCollectionItemView(paths, view, collection) }
        // A swipe first asks through showRemoveCollectionDialog; after confirmation the adapter
        // calls back into removeFromCollection.
        collectionAdapter.setOnDeleteRequested { confirmation -> showRemoveCollectionDialog(collectionAdapter, confirmation) }
        collectionAdapter.setOnDeleted { collection -> removeFromCollection(item, collectionAdapter, collection) }
        val collectionCallback = collectionTouchHelper ?: ReorderCallback(collectionAdapter)
        collectionCallback.setAdapter(collectionAdapter)
        if (collectionTouchHelper == null) ItemTouchHelper(collectionCallback).attachToRecyclerView(binding.collectionList)
        collectionTouchHelper = collectionCallback
        binding.addTodoButton.setOnClickListener { showAddTodoDialog() }
        binding.todosSection.visibility = if (!compactMode || item.todos.isNotEmpty()) View.VISIBLE else View.GONE
        val existingTodos = binding.todoList.adapter as? ItemListAdapter<Todo, TodoItemView>
        val todoAdapter: ItemListAdapter<Todo, TodoItemView>
        if (existingTodos != null) {
            existingTodos.setItems(item.todos)
            todoAdapter = existingTodos
        } else {
            todoAdapter = ItemListAdapter(item.todos) { TodoItemView(this) }
            binding.todoList.adapter = todoAdapter
            var todoCallback = todoTouchHelper
            if (todoCallback != null) {
                todoCallback.setAdapter(todoAdapter)
            } else {
                todoCallback = TodoReorderCallback(todoAdapter)
                ItemTouchHelper(todoCallback).attachToRecyclerView(binding.todoList)
            }
            todoTouchHelper = todoCallback
            todoAdapter.setOnMoved { from, to -> moveTodo(item, todoAdapter, from, to) }
        }
        // Click, bind and delete handlers are reassigned on every refresh, so they use the current
        // item.
        todoAdapter.setOnItemClicked { _, todo -> openTodo(todo) }
        todoAdapter.setOnBindItem { view, todo -> bindTodoView(view, todo) }
        todoAdapter.setOnDeleteRequested { confirmation -> showRemoveTodoDialog(item, confirmation) }
        todoAdapter.setOnDeleted { todo -> removeTodo(item, todoAdapter, todo) }
        binding.workloadButton.setOnClickListener { showWorkloadEditor() }
        binding.showExtraInfoButton.setOnClickListener { toggleInfoPanel() }
        binding.hideExtraInfoButton.setOnClickListener { toggleInfoPanel() }
        binding.chartsButton.setOnClickListener { openCharts() }
        binding.optionButton.setOnClickListener { showItemOptions() }
        binding.paletteButton.setOnClickListener { openPalette() }
        binding.addToCategoryButton.setOnClickListener { showCollectionTreePicker() }
    }

    /**
     * The overlay hides while this item counts. When the root item counts it stays visible but at
     * half opacity and disabled, so the resume tap is ignored.
     */
    private fun updateButtons(item: TrackingItem) {
        binding.overlayLayout.visibility = if (item.isCounting) View.GONE else View.VISIBLE
        binding.overlayLayout.alpha = if (item.getRoot().isCounting) 0.5f else 1.0f
        binding.overlayLayout.isEnabled = !item.getRoot().isCounting
        binding.playButton.visibility = if (item.isCounting) View.VISIBLE else View.GONE
    }

    /**
     * Binds the TimeEditDialog to the session whose uuid is in selectedSessionUuid; with no match
     * no listener is set.
     */
    private fun bindSessionDialog(dialog: TimeEditDialog) {
        val itemSessions = trackingItem?.sessions ?: return
        for (session in itemSessions) {
            if (session.uuid != selectedSessionUuid) {
                continue
            }
            // The old length is captured before the dialog edits anything, so the confirm handler
            // can compute the change.
            val length = session.end.time - session.start.time
            dialog.setConfirmListener { value ->
                @Suppress("UNCHECKED_CAST") val pair = value as Pair<Long?, Boolean?>
                val start = session.start.time
                // The new end is start plus the entered length, with 0 when no length came back.
                session.end = Date(start + (pair?.first ?: 0L))
                // When the dialog's flag is true, the item and each ancestor are adjusted by new
                // minus old length; shortening a 1,800,000 ms session to 900,000 ms subtracts
                // 900,000 ms at every level.
                if (pair.second == true) {
                    var p: TrackingItem? = trackingItem
                    while (p != null) {
                        p.adjustTimeBy(-length + (pair.first ?: 0L))
                        p = p.parent
                    }
                }
                AppScope.launch { RealmStorage.store(trackingItem) }
                refreshUi()
            }
        }
    }

    /**
     * Every TextInputDialog bound through registerDialog renames the current item.
     */
    private fun bindNameDialog(dialog: TextInputDialog) {
        dialog.setListener { name -> renameItem(name) }
    }

    private fun clearPendingComment() {
        selectedCommentUuid = null
    }

    /**
     * The marker is set in memory first; the screen rebuild does not wait for the background
     * store.
     */
    private fun setMarker(item: TrackingItem, marker: String?) {
        item.marker = marker
        AppScope.launch { RealmStorage.store(item) }
        refreshUi()
    }

    private fun setItemName(item: TrackingItem, name: String) {
        item.name = name
        AppScope.launch { RealmStorage.store(item) }
        refreshUi()
    }

    private fun setTaskTitle(task: Task, title: String) {
        task.title = title.trim()
        AppScope.launch { RealmStorage.store(task) }
        binding.todoList.adapter?.notifyDataSetChanged()
    }

    /**
     * Shows the palette view of the current item inside the content layout.
     */
    private fun showItemDetailsView() {
        val item = trackingItem ?: return
        TrackingItemView.showPaletteInActivity(this, item, binding.content)
    }

    /**
     * The uuid extra may be null when no item is loaded.
     */
    private fun openCharts() {
        Intent(this, ChartsActivity::class.java).apply {
            putExtra("trackingItemId", trackingItem?.uuid)
            startActivity(this)
        }
    }

    private fun openPalette() {
        val item = trackingItem ?: return
        Intent(this, PaletteActivity::class.java).apply {
            putExtra("uuid", item.uuid)
            startActivity(this)
        }
    }

    private fun openCollections(category: CollectionCategory) {
        Intent(this, CollectionsActivity::class.java).apply {
            putExtra("uuid", category.uuid)
            startActivity(this)
        }
    }

    private fun openCollectionDetail(item: CollectionItem) {
        Intent(this, CollectionActivity::class.java).apply {
            putExtra("collectionItemId", item.uuid)
            putExtra("titleText", item.name)
            startActivity(this)
        }
    }

    /**
     * The sub-item list includes the current item itself, so taps on it are ignored instead of
     * opening the same screen again.
     */
    private fun openSubItem(item: TrackingItem) {
        if (item != trackingItem) {
            Intent(ContextHelper.get(this), SessionActivity::class.java).apply {
                putExtra("trackingItemId", item.uuid)
                putExtra("titleText", item.name)
                startActivity(this)
            }
        }
    }

    private fun openTodo(todo: Todo) {
        Intent(this, TodoActivity::class.java).apply {
            putExtra("titleText", todo.title)
            putExtra("itemId", todo.uuid)
            startActivity(this)
        }
    }

    /**
     * The only entry splits the session through adjustSession.
     */
    private fun showSessionMenu(view: View, session: Session) {
        ContextMenuBuilder(this)
            .addItem(getString(2131887152), 2131230962) { adjustSession(session) }
            .show(view, this)
    }

    /**
     * Several entries forward to existing buttons with callOnClick, so the menu and the buttons
     * run the same handlers.
     */
    private fun showMoreMenu() {
        ContextMenuBuilder(this)
            .addItem(getString(2131886441), 2131231000) { showWorkloadEditor() }
            .addItem(getString(2131886435), 2131231042) { openPalette() }
            .addItem(getString(2131886436), 2131231049) { binding.photosButton.callOnClick() }
            .addItem(getString(2131886438), 2131231171) { binding.refsButton.callOnClick() }
            .addItem(getString(2131886428), 2131231075) { binding.commentsButton.callOnClick() }
            .addItem(getString(2131886356), 2131230935) { showAddTodoDialog() }
            .addItem(getString(2131886595), 2131230932) { showCollectionTreePicker() }
            .show(binding.moreButton, this)
    }

    /**
     * The entry's icon reflects the current flag and the tap inverts it.
     */
    private fun showPhotosSettings() {
        ContextMenuBuilder(this)
            .addItem(getString(2131887113), if (showImagesOnly) 2131230935 else 2131230936) { togglePhotosFlag() }
            .show(binding.photosSettingsButton, this)
    }

    /**
     * With no palette refs only a toast is shown. The second entry needs at least one photo of the
     * item, else it shows a different toast.
     */
    private fun showPaletteMenu() {
        val refs = trackingItem?.paletteRefs
        if (!refs.isNullOrEmpty()) {
            ContextMenuBuilder(this)
                .addItem(getString(2131887098), 2131231049) { showItemDetailsView() }
                .addItem(getString(2131887123), 2131231074) {
                    if (!trackingItem?.images.isNullOrEmpty()) {
                        showPaletteSwatches()
                    } else {
                        showToastRes(2131887348, this, 0)
                    }
                }
                .show(binding.paletteWrapper, this)
            return
        }
        showToastRes(2131887347, this, 0)
    }

    /**
     * Builds one swatch per palette ref, each holding just that ref, and hands them with the
     * item's first photo to the dialog; without a photo or refs it returns early.
     */
    private fun showPaletteSwatches() {
        val dialog = SwatchPaletteFragment()
        val image = trackingItem?.images?.firstOrNull() ?: return
        val refs = trackingItem?.paletteRefs ?: return
        val swatches: MutableList<Swatch> = ArrayList<Swatch>(refs.size)
        for (ref in refs) {
            val swatch = Swatch(0, -1.0f, -1.0f, 1, 1, 0, "")
            swatch.addPaletteRefs(listOf(ref), false)
            swatches.add(swatch)
        }
        dialog.setImageAndSwatches(ContextHelper.get(this), image, swatches)
    }

    /**
     * The dialog starts with the item name; its confirm listener sets the marker, its selection
     * listener renames the item.
     */
    private fun showRenameMenu() {
        val item = trackingItem ?: return
        LabelInputDialog().apply {
            show(ContextHelper.get(this@SessionActivity), item.name ?: "")
            confirmListener = { marker: String? -> setMarker(item, marker) }
            listener = SelectionListener { name: String -> setItemName(item, name) }
        }
    }

    /**
     * Edits go into a separate Workload2 holder, so the stored workload changes only in
     * saveWorkload.
     */
    private fun showWorkloadEditor() {
        val item = trackingItem ?: return
        var holder = Workload2()
        val workload = item.workload
        if (workload != null) {
            holder.dueAt = workload.dueAt
            holder.estimation = workload.estimation
            // The current tracked time and the starting work amount are copied only when an
            // estimation exists.
            if (holder.estimation != null) {
                holder.setTimeInMs(item.getTimeInMs())
                holder.createdAtWorkAmount = workload.createdAtWorkAmount
            }
            holder.createdAt = workload.createdAt
        }
        val dialog = WorkloadDialog()
        // Deleting clears the item's workload, updates the section visibility and rebinds the
        // dialog to a fresh empty holder.
        dialog.setOnDeleteListener {
            AppScope.launch { RealmStorage.store(item) }
            item.workload = null
            binding.workloadSection.visibility = if (compactMode && item.workload == null) View.GONE else View.VISIBLE
            // holder is a var captured by both listeners, so after a delete the save listener
            // reads the new, empty holder.
            holder = Workload2()
            dialog.bindWorkload(holder)
            refreshUi()
        }
        dialog.setOnSaveListener { saveWorkload(item, holder) }
        dialog.show(ContextHelper.get(this), holder)
    }

    private fun saveWorkload(item: TrackingItem, holder: Workload2) {
        // An existing workload is kept, else a new one is made; either is updated from the holder.
        item.workload = item.workload ?: Workload()
        // Runs after the assignment above, so the workload is non-null here and the section shows.
        binding.workloadSection.visibility = if (compactMode && item.workload == null) View.GONE else View.VISIBLE
        item.workload?.run {
            dueAt = holder.dueAt
            estimation = holder.estimation
            if (estimation != null) {
                // Without a starting amount from the holder, the current tracked time is used;
                // with 3,600,000 ms tracked, 3,600,000 is stored.
                createdAtWorkAmount = holder.createdAtWorkAmount ?: item.getTimeInMs()
            }
        }
        refreshUi()
        AppScope.launch { RealmStorage.store(item) }
    }

    /**
     * The picker starts at the created date, or today when none is set.
     */
    private fun showCreatedDatePicker(item: TrackingItem) {
        val cal = Calendar.getInstance()
        val created = item.created
        if (created != null) {
            cal.time = created
        }
        DatePickerDialog(ContextThemeWrapper(ContextHelper.get(this), ThemeManager.dialogTheme),
                { _: DatePicker?, y: Int, m: Int, d: Int -> applyCreatedDate(item, y, m, d) },
                cal[Calendar.YEAR], cal[Calendar.MONTH], cal[Calendar.DAY_OF_MONTH]).show()
    }

    /**
     * The calendar starts at now, so the time of day of the new created date is the current time;
     * the month is 0-based as Calendar expects.
     */
    private fun applyCreatedDate(item: TrackingItem, y: Int, m: Int, d: Int) {
        val cal = Calendar.getInstance()
        cal[Calendar.YEAR] = y
        cal[Calendar.MONTH] = m
        cal[Calendar.DAY_OF_MONTH] = d
        item.created = cal.time
        refreshUi()
        AppScope.launch { RealmStorage.store(item) }
    }

    /**
     * A session that is still active cannot be moved; a toast is shown instead. Otherwise a date
     * picker is followed by a time picker.
     */
    private fun showSessionStartPicker(session: Session) {
        val item = trackingItem
        if (item != null && item.isActiveSession(session)) {
            showToastRes(2131886262, ContextHelper.get(this), 0)
            return
        }
        val cal = Calendar.getInstance()
        cal.time = session.start
        DatePickerDialog(ContextThemeWrapper(ContextHelper.get(this), ThemeManager.dialogTheme),
                { _: DatePicker?, y: Int, m: Int, d: Int -> showSessionStartTimePicker(cal, session, y, m, d) },
                cal[Calendar.YEAR], cal[Calendar.MONTH], cal[Calendar.DAY_OF_MONTH]).show()
    }

    /**
     * Starts at the session's current hour and minute in 24-hour mode.
     */
    private fun showSessionStartTimePicker(cal: Calendar, session: Session, y: Int, m: Int, d: Int) {
        TimePickerDialog(ContextThemeWrapper(ContextHelper.get(this), ThemeManager.dialogTheme),
                { _: TimePicker?, h: Int, min: Int -> applySessionTime(session, y, m, d, h, min) },
                cal[Calendar.HOUR_OF_DAY], cal[Calendar.MINUTE], true).show()
    }

    /**
     * Moves the session to the picked date and time while keeping its length; seconds and
     * milliseconds of the old start stay. A 10:00 to 10:30 session moved to 14:15 becomes 14:15 to
     * 14:45.
     */
    private fun applySessionTime(session: Session, y: Int, m: Int, d: Int, h: Int, min: Int) {
        val start = session.start
        val length = session.end.time - start.time
        val cal = Calendar.getInstance()
        cal.time = start
        cal[Calendar.YEAR] = y
        cal[Calendar.MONTH] = m
        cal[Calendar.DAY_OF_MONTH] = d
        cal[Calendar.HOUR_OF_DAY] = h
        cal[Calendar.MINUTE] = min
        val time = cal.time
        session.start = time
        session.end = Date(time.time + length)
        AppScope.launch { RealmStorage.store(trackingItem) }
        refreshUi()
    }

    /**
     * Active sessions cannot be edited. selectedSessionUuid is set before binding so
     * bindSessionDialog finds this session.
     */
    private fun showSessionEditor(session: Session) {
        val dialog = TimeEditDialog()
        val item = trackingItem
        if (item != null && item.isActiveSession(session)) {
            showToastRes(2131886262, ContextHelper.get(this), 0)
            return
        }
        val length = session.end.time - session.start.time
        selectedSessionUuid = session.uuid
        bindSessionDialog(dialog)
        dialog.show(ContextHelper.get(this), length)
    }

    /**
     * Sets selectedSessionUuid so bindCommentsDialog uses this session as the comments container.
     */
    private fun showSessionComments(session: Session) {
        val dialog = CommentsDialog()
        selectedSessionUuid = session.uuid
        bindCommentsDialog(dialog)
        dialog.showSession(ContextHelper.get(this), session)
    }

    /**
     * A single image tapped on an ImageView opens in the inline zoomer with no palette overlay;
     * any other case opens a picker sheet over all of the comment's images.
     */
    private fun showCommentImages(view: View, comment: Comment) {
        val images = comment.images
        if (images.size == 1 && view is ImageView) {
            binding.expandedImageView.paintRefs = null
            imageViewerController?.open(view, images[0])
        } else {
            val dialog = ImagePickerSheet()
            dialog.setPaintRefs(trackingItem?.paletteRefs)
            dialog.setAutoColumns(true)
            selectedCommentUuid = comment.uuid
            dialog.setDismissListener { clearPendingComment() }
            dialog.show(ContextHelper.get(this), comment.images)
        }
    }

    private fun showCollectionPicker() {
        val item = trackingItem ?: return
        showLoading(true, true)
        launch {
            // Without a stored root (a fresh install) a new one is built; the picked collection
            // stores it.
            val root = currentCategory ?: CollectionCategory("root", Date(), "root").also { currentCategory = it }
            // createPath returns the category under the root where the new collection for this
            // item is added.
            val category = root.createPath(item)
            val dialog = CollectionItemFragment()
            dialog.setNameOverride(item.name)
            // The confirm listener expects a non-null collection. It links the item, inserts at
            // the end or the front depending on the sort flag, expands it and scrolls after
            // layout.
            dialog.setConfirmListener { c: CollectionItem? ->
                val collection = c!!
                collection.trackingItems.add(item)
                if (dialog.isSortAscending) {
                    category.items.add(collection)
                } else {
                    category.items.add(0, collection)
                }
                expandedCollections[collection] = true
                refreshUi()
                binding.scrollView.post { binding.scrollView.fullScroll(130) }
                AppScope.launch { RealmStorage.store(root) }
            }
            dialog.show(this@SessionActivity, null)
            hideLoading()
        }
    }

    /**
     * Without a current category it only hides the loading state and does nothing else.
     */
    private fun showCollectionTreePicker() {
        val item = trackingItem ?: return
        showLoading(true, true)
        launch {
            val root = currentCategory ?: return@launch hideLoading()
            val dialog = GenericListDialog<RecursiveItem, RecursiveItemView>()
            dialog.setFactory { RecursiveItemView(this@SessionActivity) }
            dialog.setCanSelect { true }
            dialog.setOnConfirmed { row: RecursiveItem? ->
                val node = row!!.item as CollectionNode
                val collection = node.collectionItem
                // A collection row links the item to that collection and a category row links that
                // category to the item; an existing link is skipped, so duplicates never arise.
                if (collection != null) {
                    if (!collection.trackingItems.contains(item)) {
                        collection.trackingItems.add(item)
                        this@SessionActivity.launch { RealmStorage.store(root) }
                    }
                } else {
                    val category = node.category
                    if (category != null && !item.collectionCategories.contains(category)) {
                        item.collectionCategories.add(category)
                        this@SessionActivity.launch { RealmStorage.store(item) }
                    }
                }
                dialog.dismiss()
                refreshUi()
            }
            dialog.showItems(ContextHelper.get(this@SessionActivity), buildCategoryRows(root))
            hideLoading()
        }
    }

    /**
     * Returns the rows below a category, not its own row: subcategories (with their rows nested)
     * and then items, one level deeper. For root with subcategory S holding X and item Y: [S level
     * 1 with [X level 2], Y level 1].
     */
    private fun buildCategoryRows(category: CollectionCategory, level: Int = 0): List<RecursiveItem> {
        val root = RecursiveItem(CollectionNode(category, null), category.name, null, emptyList<Any>(), level)
        return mutableListOf<RecursiveItem>().apply {
            addAll(category.subCategories.map { sub ->
                RecursiveItem(CollectionNode(sub, null), sub.name, root, buildCategoryRows(sub, level + 1), level + 1)
            })
            addAll(category.items.map { item ->
                RecursiveItem(CollectionNode(null, item), item.name, root, emptyList<Any>(), level + 1)
            })
        }
    }

    /**
     * Pre-order flattening that records each item's depth. With A expanded holding B and C, and B
     * collapsed, it returns [A, B, C] with depths 0, 1, 1.
     */
    private fun collectDescendants(item: TrackingItem, depth: Int = 0): List<TrackingItem> {
        val flat: MutableList<TrackingItem> = mutableListOf(item)
        itemDepths[item] = depth
        if (expandedItems[item] == true) {
            for (child in item.children) {
                flat.addAll(collectDescendants(child, depth + 1))
            }
        }
        return flat
    }

    /**
     * The slider returns a pair of count and percentage; the status is validated against the
     * item's stage statuses before storing.
     */
    private fun showStageCountDialog(item: CollectionItem, status: CollectionStageStatus) {
        val dialog = SliderDialog()
        dialog.showTabs = true
        dialog.storedPercent = status.percentage
        dialog.listener = SelectionListener { value ->
            val pair = value as Pair<*, *>
            status.count = pair.first as Int
            status.percentage = pair.second as Float?
            status.validateAmounts(item.stageStatus)
            AppScope.launch { RealmStorage.store(item) }
            binding.collectionList.adapter?.notifyDataSetChanged()
        }
        dialog.showDialog(ContextHelper.get(this), status.count, item.count)
    }

    /**
     * Flips detailsExpanded and swaps the two layouts. Sub-item rows read the flag for palette and
     * preview, so they are rebound before the flag is saved.
     */
    private fun showDetailsPanel(subItems: LinearListAdapter<*, *>) {
        detailsExpanded = !detailsExpanded
        binding.detailsLayout.visibility = View.GONE
        binding.infoLayout.visibility = View.VISIBLE
        subItems.refresh()
        saveDetailsPreference()
    }

    private fun hideDetailsPanel(subItems: LinearListAdapter<*, *>) {
        detailsExpanded = !detailsExpanded
        binding.detailsLayout.visibility = View.VISIBLE
        binding.infoLayout.visibility = View.GONE
        subItems.refresh()
        saveDetailsPreference()
    }

    private fun saveDetailsPreference() {
        getSharedPreferences(SessionActivity::class.java.simpleName, MODE_PRIVATE).edit()
                .putBoolean(getString(2131886963), detailsExpanded).apply()
    }

    /**
     * The new mode is saved before the rebuild; the toast is shown only when switching into
     * compact mode.
     */
    private fun toggleCompactMode() {
        val prefs = getSharedPreferences(SessionActivity::class.java.simpleName, MODE_PRIVATE)
        compactMode = !compactMode
        prefs.edit().putBoolean(getString(2131886895), compactMode).apply()
        refreshUi()
        if (compactMode) showToastRes(2131886447, this, 0)
    }

    /**
     * Flipping the flag changes whether comment images are passed to the photo strip on the next
     * rebuild.
     */
    private fun togglePhotosFlag() {
        val prefs = getSharedPreferences(SessionActivity::class.java.simpleName, MODE_PRIVATE)
        showImagesOnly = !showImagesOnly
        prefs.edit().putBoolean(getString(2131886935), showImagesOnly).apply()
        refreshUi()
    }

    /**
     * Purely visual and not persisted; the current state is read from the extra info view's
     * visibility.
     */
    private fun toggleInfoPanel() {
        val show = binding.extraInfo.visibility == View.GONE
        binding.showExtraInfoButton.visibility = if (show) View.GONE else View.VISIBLE
        binding.hideExtraInfoButton.visibility = if (show) View.VISIBLE else View.GONE
        binding.extraInfo.visibility = if (show) View.VISIBLE else View.GONE
    }

    private fun toggleItemExpanded(item: TrackingItem) {
        // A missing entry becomes true and true becomes false, so the first tap expands.
        expandedItems[item] = expandedItems[item] != true
        refreshUi()
    }

    /**
     * remove returns null when the key was absent, which then adds it, so each call toggles. An
     * expanded view is scrolled into view after layout.
     */
    private fun toggleCollectionExpanded(view: CollectionItemView, item: CollectionItem) {
        if (expandedCollections.remove(item) == null) {
            expandedCollections[item] = true
        }
        view.collapsed = !expandedCollections.containsKey(item)
        if (!view.collapsed) {
            view.post { binding.scrollView.requestChildFocus(view, view) }
        }
    }

    /**
     * A uuid present in the set shows the category with collapsed false; an absent uuid shows it
     * collapsed.
     */
    private fun toggleCategoryCollapsed(view: CollectionCategoryView, category: CollectionCategory) {
        if (!collapsedCategoryUuids.remove(category.uuid)) {
            collapsedCategoryUuids.add(category.uuid)
        }
        view.collapsed = !collapsedCategoryUuids.contains(category.uuid)
    }

    /**
     * The root item is stored after pausing; the rebuild does not wait for it.
     */
    private fun pauseTracking() {
        trackingItem?.pause()
        AppScope.launch { RealmStorage.store(trackingItem?.getRoot()) }
        refreshUi()
    }

    /**
     * Nothing starts while the root already counts. After resuming, the palette view opens when
     * the item has palette refs.
     */
    private fun resumeTracking() {
        if (trackingItem?.getRoot()?.isCounting == true) {
            showTextToast(getString(2131887222), this, 0)
            return
        }
        trackingItem?.resume()
        AppScope.launch { RealmStorage.store(trackingItem?.getRoot()) }
        refreshUi()
        val refs = trackingItem?.paletteRefs
        if (refs != null && refs.isNotEmpty()) {
            val item = trackingItem ?: return
            TrackingItemView.showPaletteInActivity(this, item, binding.content)
        }
    }

    /**
     * Same root check as resumeTracking, with a longer toast. Here the store finishes before
     * refreshUi runs, since both are in one coroutine.
     */
    private fun startSessionCounting(session: Session) {
        val item = trackingItem ?: return
        if (item.getRoot().isCounting) {
            showTextToast(getString(2131886259), this, 1)
            return
        }
        launch {
            item.resume()
            RealmStorage.store(item.getRoot())
            refreshUi()
        }
    }

    /**
     * An active session cannot be deleted; notifyDataSetChanged redraws the swiped row back in
     * place. Cancel and dismiss restore it the same way.
     */
    private fun confirmSessionDelete(confirmation: SwipeToDelete.Confirmation<Session>) {
        val item = trackingItem
        if (item != null && item.isActiveSession(confirmation.item)) {
            sessionAdapter?.notifyDataSetChanged()
            return
        }
        androidx.appcompat.app.AlertDialog.Builder(ContextHelper.get(this), ThemeManager.dialogTheme)
                .setMessage(getString(2131886317))
                .setPositiveButton(2131886371) { _, _ -> deleteSessionTime(confirmation) }
                .setNegativeButton(2131886258) { _, _ -> sessionAdapter?.notifyDataSetChanged() }
                .setOnCancelListener { sessionAdapter?.notifyDataSetChanged() }
                .create().show()
    }

    /**
     * The session length is subtracted from the item and every ancestor before the row is removed;
     * a 20-minute session takes 1,200,000 ms off each level.
     */
    private fun deleteSessionTime(confirmation: SwipeToDelete.Confirmation<Session>) {
        val length = confirmation.item.end.time - confirmation.item.start.time
        var p: TrackingItem? = trackingItem
        while (p != null) {
            p.adjustTimeBy(-length)
            p = p.parent
        }
        confirmation.confirm()
        refreshUi()
        AppScope.launch { RealmStorage.store(trackingItem) }
    }

    /**
     * Splits one session in two; it does nothing while the item counts.
     */
    private fun adjustSession(session: Session) {
        val item = trackingItem
        if (item != null && item.isCounting) return
        val dialog = TimeEditDialog()
        val length = session.end.time - session.start.time
        dialog.setConfirmListener { value ->
            @Suppress("UNCHECKED_CAST") val pair = value as Pair<Long, Boolean?>
            // The new length must be shorter than the current one; an equal or longer value leaves
            // the session unchanged.
            if (pair.first >= length) {
                return@setConfirmListener
            }
            // Date is mutable, so the end is changed in place; the 60-minute session 10:00–11:00
            // with 2,400,000 ms entered now ends at 10:40.
            session.end.time = session.start.time + pair.first
            // the cut-off remainder becomes a session of its own right after this one
            trackingItem?.sessions?.let { itemSessions ->
                val split = Session(created = Date(session.end.time + 1L))
                split.start.time = split.created!!.time
                split.end.time = split.start.time + 1L + length - pair.first
                itemSessions.add(split)
            }
            // Sessions are re-sorted by start so the split sits right after its source; totals are
            // not touched here.
            trackingItem?.sessions?.sortBy { it.start }
            AppScope.launch { RealmStorage.store(trackingItem) }
            sessionAdapter?.notifyDataSetChanged()
        }
        dialog.setCheckboxVisible(false)
        dialog.show(this, length)
    }

    private fun addTodoItem(dialog: TextInputDialog, title: String) {
        val todo = Todo()
        todo.title = title
        todo.order = System.currentTimeMillis()
        if (dialog.alignNew == true) trackingItem?.todos?.add(todo) else trackingItem?.todos?.add(0, todo)
        val todos = trackingItem?.todos
        if (todos != null) {
            binding.todoList.adapter?.notifyItemInserted(if (dialog.alignNew == true) todos.size - 1 else 0)
        }
        binding.todosSection.visibility = View.VISIBLE
        AppScope.launch { RealmStorage.store(trackingItem) }
    }

    /**
     * The dialog's choice is saved for the next task dialog before the task is added at the end or
     * the front.
     */
    private fun addTaskFromDialog(prefs: SharedPreferences, dialog: TextInputDialog, todo: Todo, view: TodoItemView, title: String) {
        val editor = prefs.edit()
        val b: Boolean = dialog.alignNew ?: false
        editor.putBoolean("pref_align_new_task", b)
                .apply()
        val task = Task()
        task.title = title
        if (dialog.alignNew == true) todo.tasks.add(task) else todo.tasks.add(0, task)
        view.bindTodo(todo)
        AppScope.launch { RealmStorage.store(todo) }
    }

    /**
     * Reads the align preference from the file named after MainApplication, not this activity's
     * file.
     */
    private fun showAddTaskDialog(view: TodoItemView, todo: Todo) {
        val dialog = TextInputDialog()
        val prefs = getSharedPreferences(MainApplication::class.simpleName, MODE_PRIVATE)
        dialog.setAlignNew(prefs.getBoolean("pref_align_new_task", true))
        dialog.setListener { title -> addTaskFromDialog(prefs, dialog, todo, view, title) }
        dialog.show(this, "", getString(2131886355))
    }

    private fun showAddTodoDialog() {
        val dialog = TextInputDialog()
        dialog.setAlignNew(getSharedPreferences(MainApplication::class.simpleName, MODE_PRIVATE).getBoolean("pref_align_new_todo", true))
        dialog.setListener { title -> addTodoItem(dialog, title) }
        dialog.show(this, "", getString(2131886356))
    }

    /**
     * The listener expects a non-null title.
     */
    private fun editTask(task: Task) {
        val dialog = TextInputDialog()
        dialog.setListener { title -> setTaskTitle(task, title!!) }
        dialog.show(this, task.title, getString(2131886432))
    }

    /**
     * Steps to the next Progress value and wraps to the first after the last; with 3 entries,
     * ordinal 2 gives (2 + 1) % 3 = 0.
     */
    private fun cycleTodoProgress(todo: Todo, view: TodoItemView) {
        val entries = Progress.entries
        todo.progress = entries[(todo.progress.ordinal + 1) % entries.size]
        view.bindTodo(todo)
        AppScope.launch { RealmStorage.store(todo) }
    }

    private fun removeTask(todo: Todo, task: Task, view: TodoItemView) {
        todo.tasks.remove(task)
        view.bindTodo(todo)
        AppScope.launch { RealmStorage.delete(task) }
    }

    /**
     * The index is taken before removal so the adapter is told which row disappeared.
     */
    private fun removeTodo(item: TrackingItem, adapter: RecyclerView.Adapter<*>, todo: Todo) {
        val index = item.todos.indexOf(todo)
        item.todos.remove(todo)
        adapter.notifyItemRemoved(index)
        AppScope.launch { RealmStorage.delete(todo) }
    }

    private fun moveTodo(item: TrackingItem, adapter: RecyclerView.Adapter<*>, from: Int, to: Int) {
        item.todos.add(to, item.todos.removeAt(from))
        adapter.notifyItemMoved(from, to)
        AppScope.launchDebounced("SessionActivity.swap") { RealmStorage.store(item) }
    }

    private fun moveTaskUp(todo: Todo, view: TodoItemView, task: Task) {
        val index = todo.tasks.indexOf(task)
        todo.tasks.removeAt(index)
        todo.tasks.add(index - 1, task)
        view.bindTodo(todo)
        AppScope.launch { RealmStorage.store(todo) }
    }

    private fun moveTaskDown(todo: Todo, view: TodoItemView, task: Task) {
        val index = todo.tasks.indexOf(task)
        todo.tasks.removeAt(index)
        todo.tasks.add(index + 1, task)
        view.bindTodo(todo)
        AppScope.launch { RealmStorage.store(todo) }
    }

    private fun confirmDeleteTask(todo: Todo, view: TodoItemView, task: Task) {
        showConfirmDialog(this, getString(2131886388), getString(2131886371), 2131886258, { }, { removeTask(todo, task, view) })
    }

    private fun showRemoveTodoDialog(item: TrackingItem, confirmation: SwipeToDelete.Confirmation<Todo>) {
        AlertDialog.Builder(ContextHelper.get(this), ThemeManager.dialogTheme)
                .setMessage(2131886389)
                .setCancelable(false)
                .setPositiveButton(2131886371) { di, _ ->
                    confirmation.confirm()
                    di.dismiss()
                }
                .setNegativeButton(2131886258) { di, _ ->
                    binding.todoList.adapter?.notifyItemChanged(item.todos.indexOf(confirmation.item))
                    di.dismiss()
                }
                .create().show()
    }

    /**
     * The positive and neutral buttons both confirm the removal and differ only in
     * deleteKeepsCollection; the negative button redraws the list.
     */
    private fun showRemoveCollectionDialog(adapter: RecyclerView.Adapter<*>, confirmation: SwipeToDelete.Confirmation<CollectionItem>) {
        AlertDialog.Builder(ContextHelper.get(this), ThemeManager.dialogTheme).setMessage(2131886325).setCancelable(false)
                .setPositiveButton(getString(2131887254)) { di, _ ->
                    deleteKeepsCollection = false
                    confirmation.confirm()
                    di.dismiss()
                }
                .setNeutralButton(getString(2131886371)) { di, _ ->
                    deleteKeepsCollection = true
                    confirmation.confirm()
                    di.dismiss()
                }
                .setNegativeButton(2131886258) { di, _ ->
                    adapter.notifyDataSetChanged()
                    di.dismiss()
                }
                .create().show()
    }

    /**
     * The index is taken before the item is unlinked from the collection, then the placeholder row
     * is shown again when no collections remain.
     */
    private fun removeFromCollection(item: TrackingItem, adapter: RecyclerView.Adapter<*>, collection: CollectionItem) {
        val index = item.collections.indexOf(collection)
        collection.trackingItems.remove(item)
        adapter.notifyItemRemoved(index)
        binding.collectionItem.visibility = if (item.collections.isEmpty()) View.VISIBLE else View.GONE
        binding.collectionItem.forceLayout()
        // When the flag is set the collection is removed from every cached category and deleted;
        // otherwise the unlinked collection is stored.
        if (deleteKeepsCollection) {
            for (category in CollectionCategoryDO.cache.getAll()) {
                if (category.items.contains(collection)) {
                    category.items.remove(collection)
                }
            }
            AppScope.launch { RealmStorage.delete(collection) }
        } else {
            AppScope.launch { RealmStorage.store(collection) }
        }
    }

    /**
     * Notifies the row index found before the category is removed from the item.
     */
    private fun removeCategoryFromItem(adapter: RecyclerView.Adapter<*>, item: TrackingItem, category: CollectionCategory) {
        adapter.notifyItemRemoved(item.collectionCategories.indexOf(category))
        item.collectionCategories.remove(category)
        AppScope.launch { RealmStorage.store(item) }
    }

    private fun incrementCount(item: CollectionItem) {
        item.count = item.count + 1
        AppScope.launch { RealmStorage.store(item) }
        binding.collectionList.adapter?.notifyDataSetChanged()
    }

    private fun decrementCount(item: CollectionItem) {
        item.decrement()
        AppScope.launch { RealmStorage.store(item) }
        binding.collectionList.adapter?.notifyDataSetChanged()
    }

    /**
     * Slider maximum is 1000. The previous count is passed to validateAmounts so dependent amounts
     * can be checked against the change.
     */
    private fun editCount(item: CollectionItem) {
        val dialog = SliderDialog()
        dialog.listener = SelectionListener { value ->
            val count = item.count
            item.count = (value as Pair<*, *>).first as Int
            item.validateAmounts(count)
            AppScope.launch { RealmStorage.store(item) }
            binding.collectionList.adapter?.notifyDataSetChanged()
        }
        dialog.showDialog(ContextHelper.get(this), item.count, 1000)
    }

    /**
     * The stage status is bounded by the item's stage statuses and its count inside increment.
     */
    private fun incrementStage(item: CollectionItem, status: CollectionStageStatus) {
        status.increment(item.stageStatus, item.count)
        AppScope.launch { RealmStorage.store(item) }
        binding.collectionList.adapter?.notifyDataSetChanged()
    }

    private fun decrementStage(item: CollectionItem, status: CollectionStageStatus) {
        status.decrement(item.stageStatus)
        AppScope.launch { RealmStorage.store(item) }
        binding.collectionList.adapter?.notifyDataSetChanged()
    }

    /**
     * Stores the item and redraws all session rows.
     */
    private fun refreshTimers(adapter: SessionListAdapter, item: TrackingItem) {
        AppScope.launch { RealmStorage.store(item) }
        adapter.notifyDataSetChanged()
    }

    /**
     * The palette overlay is set to the item's refs; the zoomer opens only when the item has at
     * least one photo.
     */
    private fun showPreview(view: View, item: TrackingItem) {
        binding.expandedImageView.paintRefs = item.paletteRefs
        val zoomer = imageViewerController
        if (zoomer != null) {
            val image = item.images.firstOrNull() ?: return
            zoomer.open(view, image)
        }
    }

    /**
     * The row for the current item hides workloads while the workload section is visible and shows
     * the path. Other rows show palette and preview only while details are expanded.
     */
    private fun bindTrackingItemView(adapter: SessionListAdapter, itemView: TrackingItemView, item: TrackingItem) {
        itemView.hideWorkloads = (item == trackingItem && binding.workloadView.visibility == View.VISIBLE)
        itemView.onTimersChanged = ItemClickListener { _, _ -> refreshTimers(adapter, item) }
        itemView.onStartFailed = ItemClickListener { _, _ -> showToastRes(2131887222, this, 0) }
        itemView.depth = itemDepths[item] ?: 0
        itemView.expanded = expandedItems[item] == true
        itemView.showPath = item == trackingItem
        itemView.showPalette = item != trackingItem && detailsExpanded
        itemView.showPreview = item != trackingItem && detailsExpanded
        itemView.onPreviewClicked = ItemClickListener { view, clicked -> showPreview(view, clicked) }
        itemView.timer = timer
        itemView.marked = false
        itemView.onCollapseExpandClick = ItemClickListener { _, clicked -> toggleItemExpanded(clicked) }
        itemView.setOnClickListener { _, sub -> openSubItem(sub) }
    }

    /**
     * Collapsed state comes from expandedCollections and the path from the precomputed map, empty
     * when unknown.
     */
    private fun bindCollectionItemView(paths: Map<CollectionItem, String>, view: CollectionItemView, item: CollectionItem) {
        view.collapsed = !expandedCollections.containsKey(item)
        view.path = paths[item] ?: ""
        view.highlighted = false
        view.onTitleClicked = ItemClickListener { _, _ -> openCollectionDetail(item) }
        // A stage tap runs the same handler as a title tap and opens the collection detail.
        view.onStageClicked = ItemClickListener { _, _ -> view.onTitleClicked?.onClick(view, item) }
        view.showPreview = true
        // The long-press menu opens the collections screen for the item's parent category.
        view.onTitleLongClicked = ItemClickListener { _, _ ->
            ContextMenuBuilder(this)
                .addItem(getString(2131886813), 2131231173) {
                    Intent(this, CollectionsActivity::class.java).apply {
                        putExtra("uuid", item.parentCategory)
                        startActivity(this)
                    }
                }
                .show(view, this)
        }
        view.onCollapseChanged = ItemClickListener { _, _ -> toggleCollectionExpanded(view, item) }
        view.showGroupMarker = false
        view.onAddClicked = ItemClickListener { _, _ -> incrementCount(item) }
        view.onSubClicked = ItemClickListener { _, _ -> decrementCount(item) }
        view.onCountClicked = ItemClickListener { _, _ -> editCount(item) }
        view.onStageAddClicked = ItemClickListener { _, status -> incrementStage(item, status as CollectionStageStatus) }
        view.onStageSubClicked = ItemClickListener { _, status -> decrementStage(item, status as CollectionStageStatus) }
        view.onStageCountClicked = ItemClickListener { _, status -> showStageCountDialog(item, status as CollectionStageStatus) }
    }

    /**
     * Tapping the category opens the collections screen for it.
     */
    private fun bindCategoryView(view: CollectionCategoryView, category: CollectionCategory) {
        view.collapsed = !collapsedCategoryUuids.contains(category.uuid)
        view.showColor = false
        view.onCollapseChanged = ItemClickListener { _, clicked -> toggleCategoryCollapsed(view, clicked as CollectionCategory) }
        view.onItemClicked = ItemClickListener { _, _ -> openCollections(category) }
    }

    private fun bindTodoView(view: TodoItemView, todo: Todo) {
        view.onStatusClicked = { cycleTodoProgress(todo, view) }
        view.onAddClicked = { showAddTaskDialog(view, todo) }
        view.onEditClicked = { task: Task -> editTask(task) }
        view.onDeleteClicked = { task: Task -> confirmDeleteTask(todo, view, task) }
        view.onMoveUpClicked = { task: Task -> moveTaskUp(todo, view, task) }
        view.onMoveDownClicked = { task: Task -> moveTaskDown(todo, view, task) }
    }

    private fun bindPaletteItem(itemView: PaletteItemView2) {
        itemView.maxWidth = dpToPx(this, 80.0f).toInt()
        itemView.onClick = ItemClickListener { _, _ -> openPalette() }
    }

    /**
     * The container is the selected session, or the item when none is selected.
     */
    private fun bindCommentsDialog(dialog: CommentsDialog) {
        val uuid = selectedSessionUuid
        if (uuid != null) {
            dialog.container = trackingItem?.sessions?.firstOrNull { it.uuid == uuid }
        } else {
            dialog.container = trackingItem
        }
        dialog.dataChangedListener = DataChangedListener {
            AppScope.launch { RealmStorage.store(trackingItem) }
            refreshUi()
        }
        // This listener deletes the image it is given; the next one deletes the given comment.
        // Both rebuild the screen.
        dialog.editCommentListener = AmountChangeListener { image ->
            AppScope.launch { RealmStorage.delete(image as Image) }
            refreshUi()
        }
        dialog.commentClickListener = AmountChangeListener { comment ->
            AppScope.launch { RealmStorage.delete(comment as Comment) }
            refreshUi()
        }
    }

    /**
     * Exactly one of hide or show and one of ignore or include is offered; with no item loaded,
     * the menu is shown empty.
     */
    private fun showItemOptions() {
        ContextMenuBuilder(this).run {
            if (trackingItem?.isHidden == false) addItem(getString(2131886170), 2131231082) { hideItem() }
            if (trackingItem?.isHidden == true) addItem(getString(2131887251), 2131231081) { showItem() }
            if (trackingItem?.ignoreForStats == false) addItem(getString(2131886536), 2131230849) { ignoreForStats() }
            if (trackingItem?.ignoreForStats == true) addItem(getString(2131887266), 2131231084) { includeInStats() }
            show(binding.optionButton, this@SessionActivity)
        }
    }

    /**
     * The hidden flag is stored without rebuilding the screen; a toast confirms the change.
     */
    private fun hideItem() {
        trackingItem?.isHidden = true
        AppScope.launch { RealmStorage.store(trackingItem) }
        showTextToast(getString(2131886171), ContextHelper.get(this), 1)
    }

    private fun showItem() {
        trackingItem?.isHidden = false
        AppScope.launch { RealmStorage.store(trackingItem) }
    }

    private fun ignoreForStats() {
        trackingItem?.ignoreForStats = true
        AppScope.launch { RealmStorage.store(trackingItem) }
        showTextToast(getString(2131886535), ContextHelper.get(this), 1)
    }

    private fun includeInStats() {
        trackingItem?.ignoreForStats = false
        AppScope.launch { RealmStorage.store(trackingItem) }
    }

    /**
     * Used by every TextInputDialog registered in onResume.
     */
    private fun renameItem(name: String) {
        trackingItem?.name = name
        AppScope.launch { RealmStorage.store(trackingItem) }
        refreshUi()
    }

    companion object
}
