/*
 * Shows the stored paint sets, either all of them or only those tagged with the group name passed
 * in the launching intent. loadData does the work in a coroutine, in this order: it reads or
 * creates the stash, may add a set for the intent's uuid, saves the stash, loads the product
 * library, builds the group list and the height distributor, wires the PaintSetsView callbacks,
 * loads inventory and wishlist and hands everything to the view, then registers dialog routes and
 * button listeners. Edits change the in-memory models first, then queue a save through SaveQueue
 * or AppScope.debounce and refresh the view. The groups, items and filter flags are kept in
 * SharedPreferences named after the class's simple name. paintSet and restoredPickerUuid let a
 * recreated paint picker find its set again.
 */
package de.garbelio.trackmytime.app

import app.adapter.PaintSetAdapter as GroupsAdapter
import listeners.ItemClickListener
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.widget.SearchView
import androidx.drawerlayout.widget.DrawerLayout
import com.fenmevik.firestart.storage.Storage
import com.fenmevik.firestart.storage.RealmStorage
import app.cleanup.ThemeManager as AppStyle
import app.cleanup.InventoryHolder as Inventory
import app.cleanup.PaletteRepository as Wishlist
import app.databinding.DrawerScreenBinding2 as ActivityPaintSetsBinding
import app.databinding.ListLayoutBinding as ViewPaintSetsBinding
import de.garbelio.trackmytime.R
import de.garbelio.trackmytime.model.common.Comment
import de.garbelio.trackmytime.model.inventory.InventoryItem
import de.garbelio.trackmytime.model.inventory.PaintSet
import de.garbelio.trackmytime.model.inventory.PaintSetStash
import de.garbelio.trackmytime.model.inventory.ProductLibrary
import de.garbelio.trackmytime.model.palette.ColorComponent
import de.garbelio.trackmytime.model.palette.ColorMix
import de.garbelio.trackmytime.model.palette.PaletteEntry
import de.garbelio.trackmytime.model.palette.PaletteRef
import de.garbelio.trackmytime.view.PaintSetsView
import de.garbelio.trackmytime.view.ToastUtils
import de.garbelio.trackmytime.view.ToolbarView
import de.garbelio.trackmytime.view.ViewHeightDistributor
import dialogs.CloneOptionsDialog
import app.dialogs.PaletteEditFragment as ColorMixDialog
import app.dialogs.CategoryListFragment as DetailsDialog
import app.dialogs.ImagePickerSheet as ListDialog
import app.dialogs.PaletteDialogFragment2 as PaintPickerDialog
import app.dialogs.PaletteSelectionDialog as PaintSetPickerDialog
import app.dialogs.ProgressDialog as ShareProgressDialog
import dialogs.SimilarPaintsDialog
import app.dialogs.ProductCategoryListFragment as SimilarProductsDialog
import app.dialogs.TextInputDialog
import util.ListUtils
import items.PaintSetItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import persistence.SaveQueue
import style.ViewStyleBinder as BackgroundStyler
import style.ActionStyleBinder as ButtonStyler
import app.ui.ActivityProvider
import app.ui.ImageZoomer
import app.api.WebClient
import app.cleanup.AppScope
import app.gallery.ThumbnailLoader as ImageCache
import top.defaults.drawabletoolbox.DrawableBuilder
import app.listeners.AmountChangeListener
import app.listeners.DataChangedListener
import app.listeners.SelectionListener

// activity_sets is bound by DrawerScreenBinding2 (also PaintSetsDownloadActivity's binding); the names this
// screen reads stand for its fields of the same view type.
private val ActivityPaintSetsBinding.appDrawerLayout get() = drawerLayout
private val ActivityPaintSetsBinding.navigation get() = navList
private val ActivityPaintSetsBinding.imageContainer get() = contentFrame
private val ActivityPaintSetsBinding.expandedImageView get() = imageViewer
private val ActivityPaintSetsBinding.groupsList get() = gridView
private val ActivityPaintSetsBinding.fewSetsHint get() = emptyText
private val ActivityPaintSetsBinding.itemsHeader get() = titleText
private val ActivityPaintSetsBinding.groupsHeader get() = subtitleText
private val ActivityPaintSetsBinding.orchestrator get() = contentLayout
private val ActivityPaintSetsBinding.groupsSection get() = overlayLayout
private val ActivityPaintSetsBinding.expandCollectionsArea get() = toolbarLayout
private val ActivityPaintSetsBinding.expandAllWrapper get() = footerLayout
private val ActivityPaintSetsBinding.sortPopup get() = bottomLayout
private val ActivityPaintSetsBinding.downloadButton get() = menuButton
private val ActivityPaintSetsBinding.addGroupButton get() = searchButton
private val ActivityPaintSetsBinding.addSetButton get() = backButton
private val ActivityPaintSetsBinding.addToGroupButton get() = addButton
private val ActivityPaintSetsBinding.collapseItemsButton get() = closeButton
private val ActivityPaintSetsBinding.collapseGroupsButton get() = deleteButton
private val ActivityPaintSetsBinding.expandGroupsButton get() = settingsButton
private val ActivityPaintSetsBinding.closeSortButton get() = sortButton
private val ActivityPaintSetsBinding.disableFilterButton get() = filterButton
private val ActivityPaintSetsBinding.enableFilterButton get() = resetButton
private val ActivityPaintSetsBinding.expandAllButton get() = startButton
private val ActivityPaintSetsBinding.collapseAllButton get() = stopButton
private val ActivityPaintSetsBinding.expandItemsButton get() = shareButton
private val ActivityPaintSetsBinding.moveTopButton get() = helpButton
private val ActivityPaintSetsBinding.moveBottomButton get() = refreshButton
private val ActivityPaintSetsBinding.moveUpButton get() = zoomButton
private val ActivityPaintSetsBinding.moveDownButton get() = exportButton
/**
 * Gives the list layout inside PaintSetsView the same kind of alias. PaintSetsView's binding is
 * cast to this type wherever the item list is needed.
 */
private val ViewPaintSetsBinding.itemsList get() = recyclerView

/**
 * Every use of binding below casts it to ActivityPaintSetsBinding before reading the aliased
 * views.
 */
class PaintSetsActivity : BaseActivity<ActivityPaintSetsBinding>(2131492923) {

    companion object {
    }

    /**
     * Holds the set most recently bound to a paint picker by bindPaintPicker. Its uuid is written
     * to the instance state, and onGroupRoute looks it up again.
     */
    private var paintSet: PaintSet? = null
    private var productLibrary: ProductLibrary? = null
    /**
     * Stays null until loadData's coroutine assigns it. showGroupSets, createGroup and
     * moveSelectedSet treat null as "no sets" or do nothing.
     */
    var paintSetStash: PaintSetStash? = null
    private var progressDialog: ShareProgressDialog? = null
    /**
     * Created only in all-sets mode, and only once, because loadData keeps an existing instance.
     */
    private var orchestrator: ViewHeightDistributor? = null
    /**
     * These three flags mirror SharedPreferences values. The toggle methods and
     * updateFilterVisibility write them back whenever they change.
     */
    private var groupsExpanded: Boolean = true
    private var itemsExpanded: Boolean = true
    private var filterHidden: Boolean = false
    private var zoom: ImageZoomer? = null
    /**
     * Read from the saved state in onCreate, before the base class is created. onGroupRoute uses
     * it when paintSet is still null after recreation.
     */
    private var restoredPickerUuid: String? = null

    /**
     * The "uuid" extra. When set, loadData adds that set to the stash unless the stash already
     * holds a set with the same uuid.
     */
    var paletteUuid: String? = null
    /**
     * The "group" extra. Null selects the all-sets mode, and a value narrows the screen to one
     * group.
     */
    private var groupName: String? = null
    /**
     * The same HashSet instance is handed to PaintSetsView as its selection, so clearing it here
     * also clears the view's selection.
     */
    private val selectedItems = HashSet<PaletteRef>()
    /**
     * The web API client, used to download a shared set in loadData and to upload one in
     * uploadSet.
     */
    private val stateHolder = WebClient.getApi()

    /**
     * Works only in group mode. It opens the set picker so more sets can be tagged with the
     * current group.
     */
    private fun refreshGroup() {
        groupName?.let { showGroupSets(it) }
    }

    /**
     * The typed text is used as a group name for showGroupSets. A group exists only once a set
     * carries the tag, so cancelling the picker leaves nothing behind.
     */
    private fun showAddGroupDialog() {
        TextInputDialog().apply {
            setListener { showGroupSets(it) }
            show(this@PaintSetsActivity, "", this@PaintSetsActivity.getString(2131886346))
        }
    }

    /**
     * The three button stylers differ only in their target view. Each fills its button with a
     * plain rectangle in the style's accent color, and each is called back through the
     * ButtonStyler instances set up in setupViews.
     */
    private fun applyStyleToFirstButton(activity: PaintSetsActivity, style: AppStyle.Style) {
        (activity.binding as ActivityPaintSetsBinding).addSetButton.apply {
            background = DrawableBuilder().rectangle().solidColor(style.accent).build()
        }
    }

    private fun applyStyleToSecondButton(activity: PaintSetsActivity, style: AppStyle.Style) {
        (activity.binding as ActivityPaintSetsBinding).addToGroupButton.apply {
            background = DrawableBuilder().rectangle().solidColor(style.accent).build()
        }
    }

    private fun applyStyleToThirdButton(activity: PaintSetsActivity, style: AppStyle.Style) {
        (activity.binding as ActivityPaintSetsBinding).downloadButton.apply {
            background =
                DrawableBuilder().rectangle().solidColor(style.accent).build()
        }
    }

    /**
     * Returns the style's gradientSteps value. It is passed as the selector for the groups list's
     * BackgroundStyler.
     */
    private fun styleColumns(style: AppStyle.Style): Int =
        style.gradientSteps

    /**
     * Returns the style's textHighlight value, used the same way for the sort popup.
     */
    private fun styleRows(style: AppStyle.Style): Int =
        style.textHighlight

    /**
     * Both extras are optional. A missing extra, or a missing extras bundle, leaves the field
     * null.
     */
    override fun readIntentExtras() {
        super.readIntentExtras()
        paletteUuid = intent.extras?.getString("uuid")
        groupName = intent.extras?.getString("group")
    }

    /**
     * Clones one palette ref into the given set. CloneOptionsDialog is told whether there are
     * comments, and whether any comment has images. On confirm, the pair's first flag copies the
     * comments and its second flag also copies their images.
     */
    private fun showPaletteCommentsFor(ref: PaletteRef, set: PaintSet) {
        val dialog = CloneOptionsDialog()
        dialog.setHasComments(ref.comments.isNotEmpty())
        dialog.setHasImages(ref.comments.any { it.images.isNotEmpty() })
        dialog.setOnConfirm { options: Pair<Boolean, Boolean> ->
            showProgress(true, true)
            // The clone is built inside a coroutine because every copied image goes through
            // ImageCache.cacheImageLocally.
            launch {
                // The clone keeps the entry and the product, and copies of the comments and their
                // images as the options choose.
                val copy = PaletteRef(ref.entry, ref.product)
                if (options.first) copy.comments.addAll(ref.comments.map { comment ->
                    Comment(comment.text).apply {
                        // Images are copied only inside the comment branch. So choosing images
                        // without comments copies nothing beyond the entry and the product.
                        if (options.second) images.addAll(comment.images.map { ImageCache.cacheImageLocally(it, this@PaintSetsActivity) })
                    }
                })
                set.add(copy)
                // The save is queued, so the refresh and hideProgress below run without waiting
                // for it.
                SaveQueue.post { Storage.save(set) }
                (binding as ActivityPaintSetsBinding).paintSetsView.refresh()
                hideProgress()
            }
        }
        dialog.show(this)
    }

    /**
     * Opens the download screen. Its button is hidden in group mode.
     */
    private fun openDownloadActivity() {
        startActivity(Intent(this, PaintSetsDownloadActivity::class.java))
    }

    /**
     * Builds the toolbar on the drawer layout, whose title view may be missing, hence the safe
     * calls. It then reads the stored filter flag and switches between the two modes.
     */
    override fun setupViews() {
        super.setupViews()
        val title =
            ToolbarView.FACTORY.create(this, (binding as ActivityPaintSetsBinding).appDrawerLayout).findView<TextView>(
                R.id.toolbarTitle
            )

        // The default is the current field value, false, when no preference has been stored yet.
        filterHidden =
            getSharedPreferences(PaintSetsActivity::class.java.simpleName, Context.MODE_PRIVATE)
                .getBoolean(getString(2131886948), filterHidden)

        // zoom is created here and then given to PaintSetsView. The back callback from onCreate
        // asks it first.
        zoom = ImageZoomer(
            this,
            (binding as ActivityPaintSetsBinding).imageContainer,
            (binding as ActivityPaintSetsBinding).expandedImageView
        )
        (binding as ActivityPaintSetsBinding).paintSetsView.zoom = zoom!!
        // Group mode shows the group name as the title and hides the group list, the expand-all
        // row and the download button. It does not apply the stored filter flag to the view.
        if (groupName != null) {
            title?.text = groupName
            (binding as ActivityPaintSetsBinding).groupsSection.visibility = View.GONE
            (binding as ActivityPaintSetsBinding).expandAllWrapper.visibility = View.GONE
            (binding as ActivityPaintSetsBinding).downloadButton.visibility = View.GONE
        } else {
            // All-sets mode hides the add-to-group button and applies the stored filter flag to
            // the view.
            title?.setText(2131886779)
            (binding as ActivityPaintSetsBinding).addToGroupButton.visibility = View.GONE
            (binding as ActivityPaintSetsBinding).paintSetsView.useFilter = filterHidden
        }
        (binding as ActivityPaintSetsBinding).paintSetsView.group = groupName
        (binding as ActivityPaintSetsBinding).disableFilterButton.visibility = if (filterHidden) View.VISIBLE else View.GONE
        (binding as ActivityPaintSetsBinding).enableFilterButton.visibility = if (!filterHidden) View.VISIBLE else View.GONE
        // The three drawer lists come from the navigation part of the binding.
        setupNavLists(
            (binding as ActivityPaintSetsBinding).navigation.navDocList,
            (binding as ActivityPaintSetsBinding).navigation.navColorList,
            (binding as ActivityPaintSetsBinding).navigation.navMiscList
        )
        // Each styler calls back into the matching applyStyleTo method with the current style.
        ButtonStyler((binding as ActivityPaintSetsBinding).addSetButton) { applyStyleToFirstButton(this, it) }
        ButtonStyler((binding as ActivityPaintSetsBinding).addToGroupButton) { applyStyleToSecondButton(this, it) }
        ButtonStyler((binding as ActivityPaintSetsBinding).downloadButton) { applyStyleToThirdButton(this, it) }
        // These two areas are styled with the default selector. The groups list and the sort popup
        // get the selectors defined above.
        BackgroundStyler((binding as ActivityPaintSetsBinding).expandCollectionsArea)
        BackgroundStyler((binding as ActivityPaintSetsBinding).expandAllWrapper)
        BackgroundStyler((binding as ActivityPaintSetsBinding).groupsList, ::styleColumns)
        BackgroundStyler((binding as ActivityPaintSetsBinding).sortPopup, ::styleRows)
        (binding as ActivityPaintSetsBinding).searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {

            // Every keystroke goes to the view's filter text. Returning false leaves the
            // SearchView's own handling in place.
            override fun onQueryTextChange(newText: String): Boolean {
                (binding as ActivityPaintSetsBinding).paintSetsView.setFilterText(newText)
                return false
            }

            // Submitting is handled the same way as typing.
            override fun onQueryTextSubmit(query: String): Boolean {
                return onQueryTextChange(query)
            }
        })
    }

    /**
     * Gives the base class the drawer layout from this screen's binding.
     */
    override fun getDrawerLayout(): DrawerLayout =
        (binding as ActivityPaintSetsBinding).appDrawerLayout

    /**
     * showProgress runs before the coroutine starts, and hideProgress runs once setData has been
     * called. Clicks on the buttons do nothing until the end of the coroutine, where their
     * listeners are attached.
     */
    override fun loadData() {
        showProgress()
        launch {
            // Only the all-sets mode restores the two expand flags. The toggle calls apply them to
            // the views and write the same values back.
            if (groupName == null) {
                groupsExpanded =
                    this@PaintSetsActivity.getSharedPreferences(
                        this@PaintSetsActivity.javaClass.simpleName,
                        Context.MODE_PRIVATE
                    ).getBoolean(
                        this@PaintSetsActivity.getString(2131886947),
                        groupsExpanded
                    )
                itemsExpanded =
                    this@PaintSetsActivity.getSharedPreferences(
                        this@PaintSetsActivity.javaClass.simpleName,
                        Context.MODE_PRIVATE
                    ).getBoolean(
                        this@PaintSetsActivity.getString(2131886946),
                        itemsExpanded
                    )
                this@PaintSetsActivity.toggleGroupsExpanded(groupsExpanded)
                this@PaintSetsActivity.toggleItemsExpanded(itemsExpanded)
            }

            // Loads the stash stored under the uuid "sets" off the main thread. If none exists, a
            // new empty one with that uuid is created, and the save below stores it.
            val stash = withContext(Dispatchers.IO) { Storage.query(PaintSetStash::class, RealmStorage.QueryFilter("uuid", "sets")) } ?: PaintSetStash("sets")
            paintSetStash = stash

            // A uuid from the launching intent is added only when the stash does not already hold
            // a set with it, so reopening the same link does not add duplicates: the set stored
            // here (saved from a palette), else the one shared on the web service.
            if (paletteUuid != null && !ListUtils.contains(stash.sets) { it.isSameUuid(paletteUuid) }) {
                withContext(Dispatchers.IO) {
                    // The local copy of the set is preferred, and the web service is asked only
                    // when there is none. If both give null, nothing is added.
                    paletteUuid?.let { uuid -> (Storage.query(PaintSet::class, RealmStorage.QueryFilter("uuid", uuid)) ?: stateHolder.download(uuid))?.let { stash.sets.add(it) } }
                }
            }
            // Saves the stash even when nothing changed, which persists a newly created stash. The
            // hint set next is visible while the stash holds five sets or fewer: with 5 sets it
            // shows, with 6 it is hidden.
            withContext(Dispatchers.IO) {
                Storage.save(stash)
            }
            (binding as ActivityPaintSetsBinding).fewSetsHint.visibility =
                if (stash.sets.size > 5) View.GONE else View.VISIBLE

            // Loaded once here. findSimilar reuses this value and loads the library itself only if
            // it is still null.
            withContext(Dispatchers.IO) {
                productLibrary = Storage.loadProductLibrary()
            }

            loadListAdapter(stash)
            if (groupName == null) {
                // 88 dp is converted to pixels (unit 1 is TypedValue.COMPLEX_UNIT_DIP) before it
                // goes to the distributor. Registering both lists lets distribute(), called by the
                // toggles, share the height between them.
                orchestrator = orchestrator ?: ViewHeightDistributor(
                    (binding as ActivityPaintSetsBinding).orchestrator,
                    TypedValue.applyDimension(1, 88.0f, resources.displayMetrics).toInt()
                ).apply {
                    register((binding as ActivityPaintSetsBinding).groupsList)
                    register(((binding as ActivityPaintSetsBinding).paintSetsView.binding as ViewPaintSetsBinding).itemsList)
                }
            }
            (binding as ActivityPaintSetsBinding).paintSetsView.selection = selectedItems
            (binding as ActivityPaintSetsBinding).paintSetsView.onItemLongClicked = ItemClickListener { view, item -> showItemMenu(view, item) }
            (binding as ActivityPaintSetsBinding).paintSetsView.onShareClicked = SelectionListener { paint -> shareSet(paint) }
            (binding as ActivityPaintSetsBinding).paintSetsView.dataHandler = DataChangedListener { reloadStash(stash) }
            (binding as ActivityPaintSetsBinding).paintSetsView.deletionHandler = AmountChangeListener { paintSet ->
                removeSetFromStash(
                    stash,
                    paintSet
                )
            }
            (binding as ActivityPaintSetsBinding).paintSetsView.onAddToWishlistClicked = SelectionListener { addToWishlist(it) }
            (binding as ActivityPaintSetsBinding).paintSetsView.onAddToInventoryClicked = SelectionListener { addToInventory(it) }
            (binding as ActivityPaintSetsBinding).paintSetsView.onFindSimilarClicked = SelectionListener { findSimilar(it) }
            (binding as ActivityPaintSetsBinding).paintSetsView.onFindSimilarInInventoryClicked = SelectionListener { findSimilarInInventory(it) }
            (binding as ActivityPaintSetsBinding).paintSetsView.onComposeClicked = SelectionListener { compose(it) }
            (binding as ActivityPaintSetsBinding).paintSetsView.onItemEditClicked = ItemClickListener { view, item -> onItemEditAction(view, item) }
            (binding as ActivityPaintSetsBinding).paintSetsView.commentDeletionHandler = AmountChangeListener { deleteComment(it) }
            (binding as ActivityPaintSetsBinding).paintSetsView.onCloneClickedClicked = SelectionListener { cloneSetWithRef(it) }
            (binding as ActivityPaintSetsBinding).paintSetsView.collapseHandler = AmountChangeListener { toggleCollapse(it) }
            (binding as ActivityPaintSetsBinding).paintSetsView.onAddClicked = SelectionListener { addSetClicked(it) }

            // By this point every PaintSetsView callback is assigned. Inventory and wishlist are
            // read off the main thread because setData needs their items.
            val inventory = withContext(Dispatchers.IO) { Inventory.getStash() }
            val wishlist = withContext(Dispatchers.IO) { Wishlist.getStash() }
            // The collapsed-set state is applied to the stash before setData hands the sets to the
            // view.
            ApplyCollapsedSets(this@PaintSetsActivity, stash)()
            (binding as ActivityPaintSetsBinding).paintSetsView.setData(stash.sets, inventory.items, wishlist.items)
            hideProgress()

            // From here on the buttons are live. The first/last/up/down buttons feed moveItem, and
            // the remaining buttons toggle sections, switch the filter, select or deselect
            // everything, or open dialogs.
            registerRoutes(stash)
            (binding as ActivityPaintSetsBinding).disableFilterButton.setOnClickListener { showFilter() }
            (binding as ActivityPaintSetsBinding).enableFilterButton.setOnClickListener { hideFilter() }
            (binding as ActivityPaintSetsBinding).addGroupButton.setOnClickListener { openAddGroup() }
            (binding as ActivityPaintSetsBinding).addToGroupButton.setOnClickListener { refreshGroupClicked() }
            (binding as ActivityPaintSetsBinding).expandAllButton.setOnClickListener {
                (binding as ActivityPaintSetsBinding).paintSetsView.deselectAll()
            }
            (binding as ActivityPaintSetsBinding).collapseAllButton.setOnClickListener {
                (binding as ActivityPaintSetsBinding).paintSetsView.selectAll()
            }
            (binding as ActivityPaintSetsBinding).itemsHeader.setOnClickListener { toggleItems() }
            (binding as ActivityPaintSetsBinding).collapseItemsButton.setOnClickListener { toggleItems() }
            (binding as ActivityPaintSetsBinding).expandItemsButton.setOnClickListener { toggleItems() }
            (binding as ActivityPaintSetsBinding).groupsHeader.setOnClickListener { toggleGroups() }
            (binding as ActivityPaintSetsBinding).collapseGroupsButton.setOnClickListener { toggleGroups() }
            (binding as ActivityPaintSetsBinding).expandGroupsButton.setOnClickListener { toggleGroups() }
            (binding as ActivityPaintSetsBinding).moveTopButton.setOnClickListener { setSortAsc() }
            (binding as ActivityPaintSetsBinding).moveBottomButton.setOnClickListener { setSortDesc() }
            (binding as ActivityPaintSetsBinding).moveUpButton.setOnClickListener { setSortNone() }
            (binding as ActivityPaintSetsBinding).moveDownButton.setOnClickListener { setSortStop() }
            (binding as ActivityPaintSetsBinding).closeSortButton.setOnClickListener { clearSelection() }
            (binding as ActivityPaintSetsBinding).downloadButton.setOnClickListener { openDownloadActivity() }
            (binding as ActivityPaintSetsBinding).addSetButton.setOnClickListener { showCreateGroupDialog() }
        }
    }

    /**
     * Compares the uuids with ==. It is called only after paletteUuid has been checked for null.
     */
    private fun PaintSet.isSameUuid(uuid: String?): Boolean = this.uuid == uuid

    /**
     * The group list is the distinct union of every set's groups, in order of first appearance:
     * sets tagged [A, B] and [B, C] give [A, B, C]. An existing adapter is updated in place.
     * Otherwise a new one is created, whose header click opens a group and whose footer click
     * removes it.
     */
    private fun loadListAdapter(paintSetStash: PaintSetStash) {
        val view = (binding as ActivityPaintSetsBinding).groupsList
        val adapter = view.adapter
        if (adapter is GroupsAdapter) {
            adapter.updateData(
                paintSetStash.sets.flatMap { it.groups }.distinct().toList(),
                paintSetStash.sets
            )
        } else {
            view.adapter =
                GroupsAdapter(
                    this,
                    paintSetStash.sets.flatMap { it.groups }.distinct().toList(),
                    paintSetStash.sets
                )
                    .apply {
                        setHeaderAdapter(ItemClickListener<String> { clicked, group -> loadSet(clicked, group) })
                        setFooterAdapter(ItemClickListener<String> { clicked, group -> removeGroup(paintSetStash, clicked, group) })
                    }
        }
    }

    /**
     * Starts another instance of this activity in group mode for the tapped group.
     */
    private fun loadSet(view: View, group: String) {
        val intent = Intent(this, PaintSetsActivity::class.java)
        intent.putExtra("group", group)
        startActivity(intent)
    }

    /**
     * After confirmation, the group tag is removed from every set in the stash. The sets stay, and
     * the group disappears from the list because no set carries it any more.
     */
    private fun removeGroup(
        paintSetStash: PaintSetStash,
        view: View,
        group: String
    ) {
        AlertDialog.Builder(this, AppStyle.dialogTheme).setMessage(2131886319)
            .setPositiveButton(getString(2131886405)) { _, _ ->
                for (set in paintSetStash.sets) {
                    set.groups.remove(group)
                }
                SaveQueue.post { Storage.save(paintSetStash) }
                (binding as ActivityPaintSetsBinding).paintSetsView.refresh()
                val adapter = (binding as ActivityPaintSetsBinding).groupsList.adapter
                if (adapter is GroupsAdapter) {
                    adapter.updateData(paintSetStash.sets.flatMap { it.groups }.distinct().toList())
                }
            }
            .setNegativeButton(2131886258) { _, _ -> }
            .create().show()
    }

    /**
     * Called through the view's dataHandler. It queues a save of the whole stash and rebuilds the
     * group list from the current sets.
     */
    private fun reloadStash(paintSetStash: PaintSetStash) {
        SaveQueue.post {
            Storage.save(paintSetStash)
        }

        val adapter = (binding as ActivityPaintSetsBinding).groupsList.adapter
        if (adapter is GroupsAdapter) {
            adapter.updateData(paintSetStash.sets.flatMap { it.groups }.distinct().toList())
        }
    }

    /**
     * Called through the view's deletionHandler. It queues the deletion of the set's stored record
     * and rebuilds the group list from paintSetStash.sets.
     */
    private fun removeSetFromStash(paintSetStash: PaintSetStash, paintSet: PaintSet) {
        SaveQueue.post {
            Storage.delete(paintSet)
        }

        val adapter = (binding as ActivityPaintSetsBinding).groupsList.adapter
        if (adapter is GroupsAdapter) {
            adapter.updateData(paintSetStash.sets.flatMap { it.groups }.distinct().toList())
        }
    }

    /**
     * Handlers for five dialog classes. The paint picker is bound to its set again, and the other
     * four are dismissed.
     */
    private fun registerRoutes(stash: PaintSetStash) {
        registerDialog(PaintPickerDialog::class.java) { onGroupRoute(stash, it) }
        registerDialog(ListDialog::class.java, ::onImageRoute)
        registerDialog(TextInputDialog::class.java, ::onTextRoute)
        registerDialog(SimilarProductsDialog::class.java, ::onCategoryRoute)
        registerDialog(DetailsDialog::class.java, ::onCategoryListRoute)
    }

    /**
     * Finds the set by the uuid of paintSet, or by the restored uuid when paintSet is null. If no
     * set matches, the picker is left unbound.
     */
    private fun onGroupRoute(stash: PaintSetStash, dialog: PaintPickerDialog) {
        val set = stash.sets.firstOrNull { it.uuid == (paintSet?.uuid ?: restoredPickerUuid) }
        if (set != null) {
            bindPaintPicker(dialog, set)
        }
    }

    private fun onImageRoute(dialog: ListDialog) {
        dialog.dismiss()
    }

    private fun onTextRoute(dialog: TextInputDialog) {
        dialog.dismiss()
    }

    private fun onCategoryRoute(dialog: SimilarProductsDialog) {
        dialog.dismiss()
    }

    private fun onCategoryListRoute(dialog: DetailsDialog) {
        dialog.dismiss()
    }

    /**
     * Passes true, so filterHidden becomes true. showFilter passes false.
     */
    private fun hideFilter() {
        showFilterState(true)
    }

    private fun showFilter() {
        showFilterState(false)
    }

    private fun openAddGroup() {
        showAddGroupDialog()
    }

    private fun refreshGroupClicked() {
        refreshGroup()
    }

    private fun toggleGroups() {
        toggleGroupsExpanded(!groupsExpanded)
    }

    private fun toggleItems() {
        toggleItemsExpanded(!itemsExpanded)
    }

    /**
     * The four sort buttons map to moveItem with these deltas: Int.MIN_VALUE moves to the front,
     * Int.MAX_VALUE to the end, -1 one place up and 1 one place down.
     */
    private fun setSortAsc() {
        moveItem(Int.MIN_VALUE)
    }

    private fun setSortDesc() {
        moveItem(Int.MAX_VALUE)
    }

    private fun setSortNone() {
        moveItem(-1)
    }

    private fun setSortStop() {
        moveItem(1)
    }

    private fun showFilterState(value:Boolean) {
        updateFilterVisibility(value)
    }

    /**
     * Drops both kinds of selection, the ref set and the selected set, and closes the sort popup.
     */
    private fun clearSelection() {
        selectedItems.clear()
        (binding as ActivityPaintSetsBinding).paintSetsView.selectedSet = null
        (binding as ActivityPaintSetsBinding).sortPopup.visibility = View.GONE
    }

    /**
     * A long press opens the sort popup.
     */
    private fun showItemMenu(view: View, model: PaintSetItem) {
        // The header entry of a set selects the whole set for sorting
        if (model.item.ref == PaintSetsView.placeholder) {
            selectedItems.clear()
            (binding as ActivityPaintSetsBinding).paintSetsView.selectedSet = model.set
            (binding as ActivityPaintSetsBinding).sortPopup.visibility = View.VISIBLE
            return
        }
        // Any other entry becomes the only selected ref, so a previous selection does not carry
        // over.
        selectedItems.clear()
        selectedItems.add(model.item.ref)
        (binding as ActivityPaintSetsBinding).sortPopup.visibility = View.VISIBLE
        (binding as ActivityPaintSetsBinding).paintSetsView.refresh()
    }

    /**
     * Sharing needs at least two palette refs and at least one image, and each failed check shows
     * its own message and stops. The positive button asks for a name before uploading, and the
     * neutral button uploads without one.
     */
    private fun shareSet(set: PaintSet) {
        if (set.paletteRefs.size < 2) {
            AlertDialog.Builder(this, AppStyle.dialogTheme).setMessage(2131886669).create().show()
            return
        }
        if (set.images.isEmpty()) {
            AlertDialog.Builder(this, AppStyle.dialogTheme).setMessage(2131886665).create().show()
            return
        }
        AlertDialog.Builder(this, AppStyle.dialogTheme).setMessage(2131887099)
            .setPositiveButton(2131886127) { _, _ ->
                val dialog = TextInputDialog()
                dialog.hint = getString(2131886443)
                dialog.show(this, "")
                dialog.setListener { uploadSet(set, it) }
            }
            .setNeutralButton(2131886163) { _, _ -> uploadSet(set) }
            .setNegativeButton(2131886107) { dialogInterface, _ -> dialogInterface.dismiss() }
            .create().show()
    }

    /**
     * The toast appears at once, while the addRef call waits in SaveQueue.
     */
    private fun addToWishlist(ref: PaletteRef) {
        SaveQueue.post { Wishlist.addRef(ref, 0) }
        ToastUtils.show(2131886145, ActivityProvider.get(this), 1)
    }

    /**
     * Same flow as the wishlist, but passes 1 instead of 0 to addRef.
     */
    private fun addToInventory(ref: PaletteRef) {
        SaveQueue.post { Inventory.addRef(ref, 1) }
        ToastUtils.show(2131886143, ActivityProvider.get(this), 1)
    }

    /**
     * Reuses the cached library or loads it off the main thread and caches it. A dialog passed in
     * is filled again, and otherwise a new one is created.
     */
    private fun findSimilar(model: PaintSetItem, dialog: SimilarProductsDialog? = null) {
        launch {
            val library = productLibrary ?: withContext(Dispatchers.IO) { Storage.loadProductLibrary() }
            productLibrary = library
            (dialog ?: SimilarProductsDialog()).loadLibrary(this@PaintSetsActivity, library.entries, model.item.ref)
        }
    }

    /**
     * Suggests similar paints from the inventory. The picked item's entry and product go into a
     * new PaletteRef, which is appended to the tapped item's set and saved before the dialog
     * closes. The dialog is shown only if it is not already added.
     */
    private fun findSimilarInInventory(model: PaintSetItem, dialog: SimilarPaintsDialog<InventoryItem>? = null) {
        val similarDialog = dialog ?: SimilarPaintsDialog<InventoryItem>()
        similarDialog.setOnItemClicked { _, item ->
            model.set.add(PaletteRef(item.paletteRef?.entry, item.paletteRef?.product))
            SaveQueue.post { Storage.save(model.set) }
            (binding as ActivityPaintSetsBinding).paintSetsView.refresh()
            similarDialog.dismiss()
        }
        similarDialog.setInventory(Inventory.items)
        similarDialog.setWishlist(Wishlist.items)
        similarDialog.setShowAll(true)
        if (!similarDialog.isAdded) {
            similarDialog.show(
                this,
                PaletteRef(model.item.ref.entry, model.item.ref.product),
                Inventory.items
            )
        }
    }

    /**
     * Opens the mix editor with a new entry that takes the item's name and color. Its mix holds
     * one component, the item's ref at 50.0f. The ref saved by the editor is appended to the set.
     */
    private fun compose(model: PaintSetItem) {
        val dialog = ColorMixDialog()
        dialog.setOnSaved { ref ->
            model.set.add(ref)
            SaveQueue.post { Storage.save(model.set) }
            (binding as ActivityPaintSetsBinding).paintSetsView.refresh()
            dialog.dismiss()
        }
        if (!dialog.isAdded) {
            val entry = PaletteEntry(model.item.ref.displayName, model.item.ref.displayColor)
            val mix = ColorMix()
            mix.add(ColorComponent(PaletteRef(model.item.ref.entry, model.item.ref.product), 50.0f))
            entry.mix = mix
            dialog.show(this, PaletteRef(entry), true)
        }
    }

    /**
     * Renames the tapped item's set. When the set has no name, the dialog starts from a default
     * string instead.
     */
    private fun onItemEditAction(view: View, model: PaintSetItem) {
        val dialog = TextInputDialog()
        dialog.setListener { text ->
            model.set.name = text
            (binding as ActivityPaintSetsBinding).paintSetsView.refresh()
            SaveQueue.post { Storage.save(model.set) }
        }
        val name = model.set.name ?: getString(2131886346)
        dialog.show(this, name)
    }

    /**
     * Only removes the stored comment. Removing it from its ref's list is left to the caller.
     */
    private fun deleteComment(comment: Comment) {
        SaveQueue.post { Storage.delete(comment) }
    }

    private fun cloneSetWithRef(ref: Pair<PaletteRef, PaintSet>) {
        showPaletteCommentsFor(ref.first, ref.second)
    }

    /**
     * An empty set shows the expand-all button and hides collapse-all, and a non-empty set does
     * the opposite. The collapsed sets are then saved through the queue.
     */
    private fun toggleCollapse(set: Set<PaintSet>) {
        (binding as ActivityPaintSetsBinding).expandAllButton.visibility =
            if (set.isEmpty()) View.VISIBLE else View.GONE
        (binding as ActivityPaintSetsBinding).collapseAllButton.visibility =
            if (!set.isEmpty()) View.VISIBLE else View.GONE
        SaveQueue.post { saveCollapsedSets(set) }
    }

    /**
     * Binds a fresh picker to the set before showing it, so paintSet is already recorded if the
     * activity is recreated while the picker is open.
     */
    private fun addSetClicked(set:PaintSet) {
        val dialog = PaintPickerDialog()
        bindPaintPicker(dialog, set)
        dialog.show(this, 15)
    }

    /**
     * Multi-select is on and custom entries are off. Each chosen ref is copied into a new
     * PaletteRef of its entry and product before it is appended. After saving, the set is expanded
     * so the new paints are visible.
     */
    private fun bindPaintPicker(dialog: PaintPickerDialog, set: PaintSet) {
        paintSet = set
        dialog.setMultiSelect(true)
        dialog.setCustomEntriesEnabled(false)
        dialog.setOnPaintsSelected { refs: List<PaletteRef> ->
            for (ref in refs) {
                set.add(PaletteRef(ref.entry, ref.product))
            }
            (binding as ActivityPaintSetsBinding).paintSetsView.refresh()
            SaveQueue.post { Storage.save(set) }
            dialog.dismiss()
            (binding as ActivityPaintSetsBinding).paintSetsView.setExpanded(set)
            (binding as ActivityPaintSetsBinding).paintSetsView.refresh()
        }
    }

    /**
     * Offers only the sets not yet tagged with the group. The contains check keeps a set from
     * getting the same tag twice. The group list is rebuilt and the groups section expanded so the
     * new group shows up.
     */
    private fun showGroupSets(value:String) {
        val dialog = PaintSetPickerDialog()
        dialog.setSelection(HashSet())
        dialog.setCollapsedItems(paintSetStash?.sets ?: emptyList())
        dialog.setRemoveListener { set ->
            if (!set.groups.contains(value)) {
                set.groups.add(value)
            }
            SaveQueue.post { Storage.save(set) }
            val adapter = (binding as ActivityPaintSetsBinding).groupsList.adapter
            if (adapter is GroupsAdapter) {
                adapter.updateData(
                    paintSetStash?.sets?.flatMap { it.groups }?.distinct()?.toList() ?: emptyList()
                )
            }
            (binding as ActivityPaintSetsBinding).paintSetsView.refresh()
            toggleGroupsExpanded(true)
            dialog.dismiss()
        }
        dialog.showFor(
            this,
            paintSetStash?.sets?.filter { !it.groups.contains(value) } ?: emptyList(),
            emptyList(),
            emptyList()
        )
    }

    /**
     * Marks the progress dialog for auto-dismiss, then closes it on a coroutine. If the activity
     * is still alive, a non-empty message is shown, and an empty value shows nothing.
     */
    private fun showResultDialog(value:String) {
        progressDialog?.isAutoDismiss = true
        launch {
            if (isAlive()) {
                progressDialog?.dismiss()
                if (value.isNotEmpty()) {
                    AlertDialog.Builder(this@PaintSetsActivity, AppStyle.dialogTheme).setMessage(value).create().show()
                }
            }
        }
    }

    /**
     * Called from the upload callback on the IO dispatcher, so the UI work runs in launch. The
     * percentage is current * 100 / max(1, max), using integer division: current 3 of max 8 gives
     * 37. A max of 0 divides by 1. When current equals max, the dialog closes and the completion
     * message is shown.
     */
    private fun updateProgress(current:Int,max:Int,step:Int) {
        if (current == max) {
            progressDialog?.isAutoDismiss = true
        }
        launch {
            if (isAlive()) {
                progressDialog?.updateProgress(step, current * 100 / Math.max(1, max))
                if (current == max) {
                    progressDialog?.dismiss()
                    AlertDialog.Builder(this@PaintSetsActivity, AppStyle.dialogTheme).setMessage(2131887086).create()
                        .show()
                }
            }
        }
    }

    /**
     * A new progress dialog is created for each upload. Any exception from upload ends in the
     * failure message. Success is reported by updateProgress when current reaches max.
     */
    private fun uploadSet(set: PaintSet, name: String? = null) {
        launch {
            progressDialog = ShareProgressDialog()
            progressDialog?.show(this@PaintSetsActivity)
            try {
                withContext(Dispatchers.IO) {
                    stateHolder.upload(set, name) { current, max, step -> updateProgress(current, max, step) }
                }
            } catch (e: Exception) {
                showResultDialog(getString(2131887124))
            }
        }
    }

    /**
     * The group buttons switch with INVISIBLE, so they keep their space. The items buttons below
     * use GONE. distribute() runs before the item list and the view are asked to lay out again.
     */
    private fun toggleGroupsExpanded(value:Boolean) {
        groupsExpanded = value
        getSharedPreferences(PaintSetsActivity::class.java.simpleName, Context.MODE_PRIVATE).edit()
            .putBoolean(getString(2131886947), value).apply()
        (binding as ActivityPaintSetsBinding).groupsList.visibility =
            if (value) View.VISIBLE else View.GONE
        (binding as ActivityPaintSetsBinding).expandGroupsButton.visibility =
            if (value) View.INVISIBLE else View.VISIBLE
        (binding as ActivityPaintSetsBinding).collapseGroupsButton.visibility =
            if (!value) View.INVISIBLE else View.VISIBLE
        orchestrator?.distribute()
        ((binding as ActivityPaintSetsBinding).paintSetsView.binding as ViewPaintSetsBinding).itemsList.requestLayout()
        (binding as ActivityPaintSetsBinding).paintSetsView.requestLayout()
    }

    /**
     * Hides or shows both the inner item list and the whole PaintSetsView, then redistributes the
     * height to the groups list.
     */
    private fun toggleItemsExpanded(value:Boolean) {
        itemsExpanded = value
        getSharedPreferences(PaintSetsActivity::class.java.simpleName, Context.MODE_PRIVATE).edit()
            .putBoolean(getString(2131886946), value).apply()
        ((binding as ActivityPaintSetsBinding).paintSetsView.binding as ViewPaintSetsBinding).itemsList.visibility =
            if (value) View.VISIBLE else View.GONE
        (binding as ActivityPaintSetsBinding).paintSetsView.visibility =
            if (value) View.VISIBLE else View.GONE
        (binding as ActivityPaintSetsBinding).expandItemsButton.visibility =
            if (value) View.GONE else View.VISIBLE
        (binding as ActivityPaintSetsBinding).collapseItemsButton.visibility =
            if (!value) View.GONE else View.VISIBLE
        orchestrator?.distribute()
        (binding as ActivityPaintSetsBinding).groupsList.requestLayout()
    }

    /**
     * The value is written to preferences before the field, the two filter buttons and the view's
     * filter are updated. Exactly one of the two buttons stays visible.
     */
    private fun updateFilterVisibility(value:Boolean) {
        getSharedPreferences(PaintSetsActivity::class.java.simpleName, Context.MODE_PRIVATE).edit()
            .putBoolean(getString(2131886948), value).apply()
        filterHidden = value
        (binding as ActivityPaintSetsBinding).disableFilterButton.visibility =
            if (filterHidden) View.VISIBLE else View.GONE
        (binding as ActivityPaintSetsBinding).enableFilterButton.visibility =
            if (!filterHidden) View.VISIBLE else View.GONE
        (binding as ActivityPaintSetsBinding).paintSetsView.useFilter = value
    }


    /**
     * Moves the selected ref inside its set. The ref is removed first, so newIndex counts
     * positions in the shorter list. For refs [a, b, c, d], moving c up gives index 2, the list
     * [a, b, d], newIndex 1, and the result [a, c, b, d]. Moving a up from index 0 is clamped to
     * 0. With no selected ref, the selected set is moved instead.
     */
    private fun moveItem(delta:Int) {
        val selected = (binding as ActivityPaintSetsBinding).paintSetsView.selected ?: return moveSelectedSet(delta)
        val set = selected.set
        val index = set.paletteRefs.indexOf(selected.item.ref)

        if (index < 0)
            return

        set.paletteRefs.remove(selected.item.ref)

        val newIndex = when (delta) {
            Int.MIN_VALUE -> 0
            Int.MAX_VALUE -> set.paletteRefs.size
            else -> Math.min(Math.max(0, index + delta), set.paletteRefs.size)
        }

        set.paletteRefs.add(newIndex, selected.item.ref)
        // Saves are debounced per set uuid, so quick repeated moves lead to fewer saves.
        AppScope.debounce(set.uuid) {
            persistPaintSet(set)
        }

        val adapter = (binding as ActivityPaintSetsBinding).paintSetsView.adapter
        // The adapter is told the signed distance of the move. Without an adapter, the move is
        // also tried on the selected set.
        adapter?.moveItem(selected, newIndex - index)
        if (adapter == null)
            moveSelectedSet(delta)
    }

    /**
     * Moves the selected set inside the stash. Int.MIN_VALUE targets index 0, Int.MAX_VALUE
     * targets the last index, and any other delta targets index + delta.
     */
    private fun moveSelectedSet(delta:Int) {
       val set = (binding as ActivityPaintSetsBinding).paintSetsView.selectedSet?: return
       val index = paintSetStash?.sets?.indexOf(set) ?: -1

       if (index < 0)
           return

        var newIndex = when (delta) {
            Int.MIN_VALUE -> 0
            Int.MAX_VALUE -> paintSetStash?.sets?.size?.minus(1) ?: return
            else -> index + delta
        }

        // Skips sets that are not shown in the current view
        val group = groupName
        val stash = paintSetStash
        if(group != null && stash != null) {
            // The loop runs only strictly between the first and last index. Example: sets
            // [s0..s4], s1 moved down, s2 lacks the group and s3 has it. newIndex goes 2, then 3.
            // After removal s1 is inserted at 3, giving [s0, s2, s3, s1, s4].
            while (newIndex > 0 && newIndex < stash.sets.size - 1 && group !in stash.sets[newIndex].groups)
                newIndex += delta
        } else
            if(paintSetStash != null && filterHidden) {
                // In the all-sets mode, when filterHidden is true, the loop steps over sets that
                // carry any group.
                while (newIndex > 0 && newIndex < paintSetStash!!.sets.size - 1 && paintSetStash!!.sets[newIndex].groups.isNotEmpty())
                    newIndex += delta
            }

        paintSetStash?.sets?.removeAt(index)
        // The target is clamped to the list after removal: to 0 at the low end and to its size at
        // the high end.
        paintSetStash?.sets?.add(Math.min(paintSetStash?.sets?.size ?: 0, Math.max(0, newIndex)), set)
        AppScope.debounce(paintSetStash?.uuid) {
            Storage.save(paintSetStash)
        }

        (binding as ActivityPaintSetsBinding).paintSetsView.refresh()
   }

    /**
     * Lets the debounced block in moveItem save the set from a suspend context.
     */
    private suspend fun persistPaintSet(set: PaintSet) {
        Storage.save(set)
    }

    /**
     * The dialog's passwordVisible flag is set to true here, and createGroup reads it to choose
     * where the new set goes.
     */
    private fun showCreateGroupDialog() {
        TextInputDialog().apply {
            passwordVisible = true
            setListener { text ->
                createGroup(this, text)
            }

            show(this@PaintSetsActivity, "", this@PaintSetsActivity.getString(2131886351))
        }
    }

    /**
     * Adds a new set named with the typed text. When passwordVisible is true, the set goes to the
     * end of the stash, otherwise to the front. In group mode it is tagged with the current group
     * so it shows up there. The whole stash is then saved through the queue.
     */
    private fun createGroup(dialog:TextInputDialog, value:String) {
        paintSetStash?.sets?.add(
            if (dialog.passwordVisible == true) paintSetStash?.sets?.size ?: 0 else 0,
            PaintSet().apply {
                name = value
                this@PaintSetsActivity.groupName?.let { groups.add(it) }
            })
        (binding as ActivityPaintSetsBinding).paintSetsView.refresh()
        SaveQueue.post {
            Storage.save(paintSetStash)
        }
    }

    /**
     * Stores the uuid of the set bound to the picker, or null if no picker was bound.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("pickerSetUuid", paintSet?.uuid)
    }

    /**
     * restoredPickerUuid is assigned before super.onCreate, so it is already set when the base
     * class's onCreate runs. On back, an open zoomed image is handled first, and otherwise the
     * activity finishes.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        restoredPickerUuid = savedInstanceState?.getString("pickerSetUuid")
        super.onCreate(savedInstanceState)
        onBackPressedDispatcher.addCallback(this,
            object : OnBackPressedCallback(true) {

                override fun handleOnBackPressed() {
                    if (zoom?.handleBack() == true)
                        return
                    this@PaintSetsActivity.finish()
                }
            })

    }
}
