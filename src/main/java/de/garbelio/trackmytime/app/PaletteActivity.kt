/*
 * Shows the palette refs of one tracking item for editing, or a read-only aggregate of items and
 * their children, and routes palette view actions to dialogs, storage and uploads.
 * readIntentExtras sets uuid and includingChildren, and createDraft or getSavedDraft then fill
 * trackingItem and paletteContainer, the two pieces of state most actions read. New refs go into
 * the tracking item through addPaletteRefs, the returned refs are copied into the draft, which is
 * saved and refreshed, and the item is stored through RealmStorage in AppScope. onDataChanged
 * wires the view callbacks for groups, inventory, wishlist, mixes and collapse state, and the menu
 * starts mix creation, paint set export and stream uploads.
 */
package de.garbelio.trackmytime.app

import android.app.Activity
import android.app.AlertDialog
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.preference.PreferenceManager
import de.garbelio.trackmytime.R
import de.garbelio.trackmytime.model.common.Comment
import de.garbelio.trackmytime.model.common.Image
import de.garbelio.trackmytime.model.inventory.PaintSet
import de.garbelio.trackmytime.model.palette.ColorComponent
import de.garbelio.trackmytime.model.palette.ColorMix
import de.garbelio.trackmytime.model.palette.PaletteContainer
import de.garbelio.trackmytime.model.palette.PaletteEntry
import de.garbelio.trackmytime.model.palette.PaletteRef
import de.garbelio.trackmytime.model.palette.findIndexOfLastOfGroup
import de.garbelio.trackmytime.model.tracking.TrackingItem
import de.garbelio.trackmytime.view.items.TrackingItemView
import de.garbelio.trackmytime.view.ToastUtils
import de.garbelio.trackmytime.view.ToolbarDrawerView
import app.gallery.ThumbnailLoader as ImageCache
import app.cleanup.AppScope
import app.dialogs.LoadingDialog
import app.dialogs.PaletteDialog
import app.dialogs.PaletteDialogFragment2 as PaintPickerDialog
import util.ViewUtils as DialogHelper
import colors.ColorBlender
import com.fenmevik.firestart.storage.RealmStorage
import com.fenmevik.firestart.storage.RealmStorage.QueryFilter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import app.cleanup.PaletteHolder
import app.cleanup.PaletteRepository
import app.cleanup.ThemeManager
import app.cleanup.InventoryHolder
import handlers.RefAction
import de.garbelio.trackmytime.storage.tracking.TrackingItemStorage
import app.ui.ContextHelper
import java.util.ArrayList
import java.util.HashMap
import java.util.HashSet
import kotlin.math.max

class PaletteActivity : PaletteActivity2() {

    /**
     * Item uuid taken from the intent extras; in aggregate mode a null value means every tracking
     * item is loaded.
     */
    private var uuid: String? = null
    /**
     * Stays null until readIntentExtras runs or when there are no extras; only true selects the
     * read-only aggregate mode, because every check compares against true.
     */
    private var includingChildren: Boolean? = null
    /**
     * Item returned by getContainer; adding refs, insertion markers and Realm stores all go
     * through it, so a null here makes those actions return early or do nothing.
     */
    private var trackingItem: TrackingItem? = null
    /**
     * Draft whose ref list the palette view shows; refs returned by the item's addPaletteRefs are
     * copied into it before save and refresh.
     */
    private var paletteContainer: PaletteActivity2.PaletteDraft<*>? = null
    /**
     * Lazy so getString runs only once the activity has resources; the localized title doubles as
     * the preference key.
     */
    private val paletteTitleText: String by lazy { getString(R.string.colorpalette) }


    /**
     * Loads the shared palette on the IO dispatcher and appends a copy of the ref holding only
     * entry and product, so the group and comments of the clicked ref are not carried over. The
     * store is launched in AppScope and not awaited, so the toast appears right after the palette
     * is changed in memory.
     */
    private fun saveRefInBackground(ref: PaletteRef) {
        launch {
            val paletteContainer =
                withContext(Dispatchers.IO) { PaletteHolder.getOrLoadPalette() }
            paletteContainer.addPaletteRefs(
                listOf(PaletteRef(ref.entry, ref.product)),
                true
            )
            AppScope.launch { RealmStorage.store(paletteContainer) }
            ToastUtils.showToastRes(R.string.ref_added, ContextHelper.get(this@PaletteActivity), 0)
        }

    }

    /**
     * Both arguments are null when adding a new group from the menu button, and set when adding
     * into an existing group at a position.
     */
    private fun showGroupDialog(groupName: String? = null, index: Int? = null) {
        val dlg = PaintPickerDialog()
        configureGroupDialog(dlg, groupName, index)
        dlg.show(
            ContextHelper.get(this@PaletteActivity),
            0xff
        )
    }


    private fun configureGroupDialog(
        dlg: PaintPickerDialog,
        groupName: String?,
        index: Int?
    ) {
        // Without a tracking item no selection listener is attached, but showGroupDialog still
        // shows the picker.
        getContainer() ?: return

        dlg.setMultiSelect(true)

        // Only the first selection callback is handled
        var enabled = true
        dlg.setOnPaintsSelected { list: List<PaletteRef>? ->
            if (enabled) {
                enabled = false
                onGroupConfirmed(
                    index,
                    this@PaletteActivity,
                    dlg,
                    groupName,
                    list
                )
            }
        }
    }

    /**
     * Picks the path by which the selection reaches the item: when any selected ref carries
     * comments the user is asked first, otherwise the refs are added at once. Every path ends in
     * onAdded, which places the returned refs in the draft through applyPaletteRefs.
     */
    private fun onGroupConfirmed(
        index: Int?,
        activity: PaletteActivity,
        dlg: PaintPickerDialog,
        groupName: String?,
        list: List<PaletteRef>?
    ) {
        val onAdded: (List<PaletteRef>?) -> Unit = { refs: List<PaletteRef>? ->
            applyPaletteRefs(dlg, activity, groupName, index, refs)
        }

        // Recorded on the item before addPaletteRefs runs and cleared again in applyPaletteRefs
        // once the refs are placed.
        if (index != null) activity.getContainer()?.insertionMarker = groupName to index

        val refs = list!!
        val needsCommentValidation = refs.any { it.comments.isNotEmpty() }

        if (needsCommentValidation) {
            val title = activity.getString(R.string.monographieHinzufuegenDialogTitle)
            val message = activity.getString(R.string.monographieHinzufuegenDialogMessage)
            // The first callback adds the refs as they are; the second caches the comment images
            // locally first.
            DialogHelper.showConfirm(
                activity,
                title,
                message,
                R.string.share,
                { addRefsAfterConfirm(onAdded, activity, list, dlg) },
                { uploadImagesAndAdd(activity, list, onAdded, dlg) }
            )
        } else {
            val refsWithGroup = activity.getContainer()?.addPaletteRefs(refs, dlg.isEditing)
            onAdded(refsWithGroup)
        }
    }

    /**
     * Dismisses the picker, launches a store of the item, tags each ref with the group, then
     * inserts into the draft. With an index the refs go at the index reported for the end of the
     * group, but only when it lies in 1..size; otherwise they are appended.
     */
    private fun applyPaletteRefs(
        dlg: PaintPickerDialog,
        activity: PaletteActivity,
        groupName: String?,
        index: Int?,
        list: List<PaletteRef>?
    ) {
        dlg.dismiss()
        AppScope.launch {
            RealmStorage.store(activity.getContainer())
        }
        list?.forEach { it.group = groupName }

        val pc = activity.paletteContainer

        if (pc != null) {
            if (index != null) {
                val lastGroupIndex = findIndexOfLastOfGroup(pc.getPaletteRefs() as List<PaletteRef>, groupName, index)
                // With 8 refs, a result of 0 falls back to appending at the end, and a result of 8
                // inserts at position 8, which is the same as appending.
                if (lastGroupIndex > 0 && lastGroupIndex <= pc.getPaletteRefs().size) {
                    pc.getPaletteRefs().addAll(lastGroupIndex, list ?: emptyList())
                } else {
                    pc.getPaletteRefs().addAll(list ?: emptyList())
                }
            } else {
                pc.getPaletteRefs().addAll(list ?: emptyList())
            }

            pc.save()
            pc.refresh()
        }

        // Cleared so a later add without an index does not reuse this position.
        activity.getContainer()?.insertionMarker = null

        activity.binding.paletteView.refreshButtons()

        activity.scheduleCollapseRefresh()
    }

    private fun addRefsAfterConfirm(
        onAdded: (List<PaletteRef>?) -> Unit,
        activity: PaletteActivity,
        list: List<PaletteRef>?,
        dlg: PaintPickerDialog
    ) {
        val refsWithGroup = activity.getContainer()?.addPaletteRefs(list!!, dlg.isEditing)

        onAdded(refsWithGroup)
    }

    /**
     * Shows the loading view, gathers every image of every comment on the selected refs, caches
     * each one locally and passes the map keyed by image uuid to addPaletteRefs. The loading view
     * is hidden only after onAdded has placed the refs.
     */
    private fun uploadImagesAndAdd(
        activity: PaletteActivity,
        list: List<PaletteRef>?,
        onAdded: (List<PaletteRef>?) -> Unit,
        dlg: PaintPickerDialog
    ) {
        activity.showLoading(true, true)

        activity.launch {
            val refs = list!!

            val images = mutableListOf<Image>()

            for (ref in refs) {
                for (comment in ref.comments) {
                    images.addAll(comment.images)
                }
            }

            // When two images share a uuid, associate keeps the entry of the later one, though
            // cacheImageLocally is still called for both.
            val imageCacheMapTask = images.associate { it.uuid to ImageCache.cacheImageLocally(it, activity) }

            val refsWithGroup =
                activity.getContainer()?.addPaletteRefs(refs, dlg.isEditing, imageCacheMapTask)
            onAdded(refsWithGroup)

            activity.hideLoading()
        }
    }

    /**
     * A present bundle without the flag gives false through the default, while a missing bundle
     * leaves includingChildren null; both cases count as single-item mode.
     */
    override fun readIntentExtras() {
        super.readIntentExtras()

        val extras = intent.extras
        uuid = extras?.getString("uuid")

        val extras2 = intent.extras
        includingChildren = extras2?.getBoolean("includingChildren", false)
    }

    override fun setupViews() {
        super.setupViews()

        setOptionsMenu(R.menu.menu_palette)

        // The menu button always opens the picker for a new group, with no group name or index.
        binding.menuButton.setOnClickListener { onAddGroupClicked(it) }
    }

    override fun getViewHelper(): ToolbarDrawerView {
        return ToolbarDrawerView.create(this, binding.drawerLayout)
    }

    /**
     * Restores only in single-item mode and only from TrackingItemStorage's cache; a cache miss
     * returns null. As a side effect the cached item becomes the trackingItem.
     */
    override fun getSavedDraft(): PaletteActivity2.PaletteDraft<*>? {

        if (includingChildren == true) return null

        val item: TrackingItem? = uuid?.let {
            TrackingItemStorage.getFromCache(it)
        }

        if (item == null) {
            return null
        }
        setTrackingItem(item)

        paletteContainer = PaletteActivity2.DraftPaletteContainer(item)

        return this.paletteContainer
    }

    override fun getContainer(): TrackingItem? {
        return trackingItem
    }

    /**
     * The key is the localized title, so it differs between device languages.
     */
    override fun getPrefKey(): String {
        return paletteTitleText
    }

    fun getItemUuid(): String? {
        return uuid
    }

    /**
     * Three cases: aggregate with no uuid loads every item sorted by order, aggregate with a uuid
     * loads that one item, and single mode tries the cache before Realm. runBlocking holds the
     * calling thread until each query completes.
     */
    override fun createDraft(): PaletteActivity2.PaletteDraft<*>? {

        if (includingChildren == true) {
            if (uuid == null) {
                val trackingItems = runBlocking {
                    RealmStorage.findAll(TrackingItem::class).sortedBy { it.order }
                }
                // Items with order 2 and 1 become the list [order 1, order 2]; the container adds
                // each item's children after it.
                paletteContainer = TrackingItemPaletteContainer(trackingItems)
            } else {
                val item: TrackingItem? = runBlocking {
                    RealmStorage.query(TrackingItem::class, QueryFilter("uuid", getItemUuid()))
                }
                if (item != null) {
                    setTrackingItem(item)
                    paletteContainer = TrackingItemPaletteContainer(listOf(item))
                }
            }
        } else {
            val item = TrackingItemStorage.getFromCache(uuid) ?: runBlocking {
                RealmStorage.query(TrackingItem::class, QueryFilter("uuid", getItemUuid()))
            }

            // The item is set even when null, so group, mix and export actions then find no
            // container and return early.
            paletteContainer = if (item != null) PaletteActivity2.DraftPaletteContainer(item) else null
            setTrackingItem(item)
        }

        return paletteContainer
    }

    override fun getScreenTitle(): String {
        return getString(R.string.colorpaletteAll)
    }

    /**
     * The aggregate view is read-only because its draft discards added refs and saves nothing.
     */
    override fun isEditable(): Boolean {
        return (includingChildren != true)
    }

    /**
     * The hint is hidden once the item has more than 6 refs: 7 hides it, 6 shows it, and a missing
     * item counts as 0 and shows it.
     */
    override fun onDataLoaded() {
        super.onDataLoaded()
        binding.titleText.visibility =
            if ((getContainer()?.paletteRefs?.size ?: 0) > 6) View.GONE else View.VISIBLE
    }

    /**
     * Hands the item uuid back to the caller as the result; it is null when no item was loaded.
     */
    override fun finish() {
        // Create the Intent
        val bundle = Bundle()
        bundle.putString("uuid", getContainer()?.uuid)
        val intent = Intent().putExtras(bundle)

        // Set the result code and data
        setResult(Activity.RESULT_OK, intent)

        // Finish the activity
        super.finish()
    }

    /**
     * Returns true for every id, so ids not listed here are consumed as well.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.itemSelectAggregatePalette -> showPaletteSelection()
            R.id.itemSaveAsPaintSet -> savePaintSet()
            R.id.groupWithChildren -> togglePreference()
            R.id.itemAddGroup -> showGroupView(null)
        }
        return true
    }

    /**
     * Replaces every callback each time the data changes, so the view always calls into this
     * activity's current state.
     */
    override fun onDataChanged() {
        // Set schemes from inventory and wishlist
        binding.paletteView.ownedPaints = InventoryHolder.getInstance().items
        binding.paletteView.wishlistPaints = PaletteRepository.getInstance().items

        // Set click listeners
        binding.paletteView.onStreamClicked = { onStreamClicked(it as String) }
        binding.paletteView.onAddToGroupClicked = { groupName, index ->
            onAddToGroupClicked(
                groupName, index
            )
        }
        binding.paletteView.onAddToInventory = RefAction { onAddToInventory(it) }
        binding.paletteView.onAddToWishlist = RefAction { onAddToWishlist(it) }
        binding.paletteView.onAddToMyMixes = RefAction { onAddToMyMixes(it) }
        binding.paletteView.onCollapseChanged = { onCollapseChanged(it) }

        binding.titleText.text = getString(R.string.palette_hinweis)
        binding.titleText.visibility =
            if ((getContainer()?.paletteRefs?.size ?: 0) > 6) View.GONE else View.VISIBLE
    }

    override fun setTrackingItem(item: TrackingItem?) {
        this.trackingItem = item
    }

    private fun onAddGroupClicked(view: View) {
        showGroupDialog()
    }

    private fun onStreamClicked(groupName: String) {
        showGroupView(groupName)
    }

    private fun onAddToGroupClicked(groupName: String?, index: Int) {
        showGroupDialog(groupName, index)
    }

    /**
     * The toast appears at once; the buttons refresh on the UI thread only after InventoryHolder
     * finishes adding.
     */
    private fun onAddToInventory(ref: PaletteRef?) {
        AppScope.launch {
            InventoryHolder.addRef(ref!!, 1)
            runOnUiThread { activity2Refresh() }
        }
        ToastUtils.showToastRes(R.string.drawer_scheme_added_to_inventory, ContextHelper.get(this), 1)
    }

    /**
     * Same flow as onAddToInventory, but the ref goes to PaletteRepository with 0 as the second
     * argument.
     */
    private fun onAddToWishlist(ref: PaletteRef?) {
        AppScope.launch {
            PaletteRepository.addRef(ref!!, 0)
            runOnUiThread { activity2Refresh() }
        }
        ToastUtils.showToastRes(R.string.added_to_wishlist, ContextHelper.get(this), 1)
    }

    private fun activity2Refresh() {
        binding.paletteView.refreshButtons()
    }

    /**
     * Adds to the shared palette through saveRefInBackground instead of the tracked item.
     */
    private fun onAddToMyMixes(ref: PaletteRef?) {
        saveRefInBackground(ref!!)
    }


    private fun onCollapseChanged(collapsed: List<PaletteRef>) {
        // Passes a copy so the saved list is independent of the view's list.
        saveCollapsed(ArrayList(collapsed))
    }

    /**
     * A plain tap creates a mix from the tapped ref and closes the dialog. A long press enters
     * selection mode, where taps on refs toggle them and a tap with no ref creates one mix from
     * all selected refs, if any, and closes the dialog.
     */
    private fun showPaletteSelection() {
        val loadingDialog = LoadingDialog()
        loadingDialog.show(this)
        val paletteDialog = PaletteDialog()

        // Selection state lives in these closures, so every opened dialog starts empty.
        var selecting = false
        val selectedRefs = HashSet<PaletteRef>()

        paletteDialog.setSelection(selectedRefs)
        val onMixSelected: (List<PaletteRef>) -> Unit = { createMixFromRefs(it) }

        paletteDialog.setOnItemClicked { ref: PaletteRef? ->
            if (selecting) {
                if (ref != null) {
                    // remove returns false when the ref was absent, in which case it is added, so
                    // each tap toggles membership.
                    if (!selectedRefs.remove(ref)) selectedRefs.add(ref)
                    return@setOnItemClicked
                }
                if (selectedRefs.isNotEmpty()) {
                    onMixSelected(ArrayList(selectedRefs))
                }
                paletteDialog.dismiss()
                return@setOnItemClicked
            }
            if (ref != null) {
                onMixSelected(listOf(ref))
            }
            paletteDialog.dismiss()
        }
        paletteDialog.setOnItemLongClicked { ref: PaletteRef ->
            if (!selecting) selectedRefs.clear()
            selecting = true
            paletteDialog.setActionVisible(true)
            if (!selectedRefs.remove(ref)) selectedRefs.add(ref)
        }

        // The dialog is shown only while isAlive() is true and an item exists; the loading dialog
        // is dismissed in every case.
        launch {
            loadingDialog.dismiss()
            if (isAlive()) {
                val container = getContainer() ?: return@launch

                paletteDialog.show(this@PaletteActivity, container)
            }
        }
    }

    /**
     * Builds an unnamed mix entry in which every selected ref contributes amount 50, derives an
     * opaque display color by weighted blending, adds the entry to the item and the draft, stores
     * the item and scrolls to the new ref.
     */
    private fun createMixFromRefs(selected: List<PaletteRef>) {
        val entry = PaletteEntry(getString(R.string.unnamed_mix), 0)

        entry.mix = ColorMix()
        for (ref in selected) {
            // Each component holds a copy with only entry and product, so groups and comments are
            // not copied.
            entry.mix?.add(ColorComponent(PaletteRef(ref.entry, ref.product), 50f))
        }
        val ref = PaletteRef(entry)

        launch {
            val firstComponent = ref.entry?.mix?.components?.firstOrNull() ?: return@launch
            val firstRef = firstComponent.paletteRef ?: return@launch
            var color = firstRef.displayColor
            var totalAmount = firstComponent.amount

            // Blend the remaining components into the first one, weighted by their amounts
            withContext(Dispatchers.IO) {
                val size = ref.entry?.mix?.components?.size ?: 0
                // With three components of amount 50 the weights are 50/100 = 0.5 and then 50/150
                // ≈ 0.333; when all amounts are 0, max(1f, …) keeps the divisor at 1 and each
                // weight is 0.
                for (i in 1 until size) {
                    val component = ref.entry?.mix?.components?.get(i) ?: break
                    val componentRef = component.paletteRef ?: break
                    color = ColorBlender.blend(
                        color,
                        componentRef.displayColor,
                        component.amount / max(1f, totalAmount + component.amount)
                    )
                    totalAmount += component.amount
                }
            }

            // Setting the top byte to 0xFF makes the blended ARGB color fully opaque.
            ref.entry?.color = color or -0x1000000

            paletteContainer?.let { palette ->
                palette.getPaletteRefs().addAll(getContainer()?.addPaletteRefs(listOf(ref), true) ?: emptyList())
                palette.save()
                palette.refresh()
            }

            // Persist
            AppScope.launch {
                RealmStorage.store(getContainer())
            }

            binding.paletteView.refreshButtons()
            binding.paletteView.scrollToRef(ref)
        }
    }

    /**
     * Exports the item's refs as a new PaintSet: each ref is copied with its group, and each
     * comment is rebuilt with locally cached images. The set is stored on the IO dispatcher before
     * PaintSetsActivity opens with its uuid.
     */
    private fun savePaintSet() {
        var item = getContainer() ?: return

        launch {
            showLoading(true, true)
            val sourceRefs = ArrayList(item.paletteRefs)
            val set = PaintSet()
            set.name = item.name

            val refs = sourceRefs.map { ref ->
                val copy = PaletteRef(ref.entry, ref.product)
                copy.group = ref.group

                copy.comments.addAll(
                    ref.comments.map { comment ->
                        Comment(comment.text).apply {
                            images.addAll(comment.images.map { ImageCache.cacheImageLocally(it, this@PaletteActivity) })
                        }
                    })
                copy
            }

            set.paletteRefs.addAll(refs)

            withContext(Dispatchers.IO) {
                RealmStorage.store(set)
            }

            hideLoading()
            startActivity(Intent(this@PaletteActivity, PaintSetsActivity::class.java).also {
                it.putExtra("uuid", set.uuid)
            })
        }
    }

    /**
     * Flips the applyIncluding preference, reading an unset value as true, then starts a stream
     * upload of the whole item.
     */
    private fun togglePreference() {
        val prefs = PreferenceManager.getDefaultSharedPreferences(this)
        val applyIncluding = prefs.getBoolean(getString(R.string.applyIncluding), true)
        prefs.edit().putBoolean(getString(R.string.applyIncluding), !applyIncluding).apply()

        showTrackingItemView()
    }

    private fun showTrackingItemView() {
        showLoading(true, true)

        // The loading view is already showing when this returns early for a missing container, so
        // it is hidden before returning.
        val container = getContainer() ?: run { hideLoading(); return }
        val view = binding.paletteView
        // Upload progress and errors come back through onUploadProgress and onUploadError, which
        // hide the loading view.
        TrackingItemView.launchPaletteStream(
            this,
            container,
            view,
            includeAll = true,
            progressCallback = this::onUploadProgress,
            resultCallback = this::onUploadError
        )
    }

    /**
     * Reacts only to the final report: percentage 100 with done 4 of total 5 is ignored, and 100
     * with 5 of 5 proceeds.
     */
    private fun onUploadProgress(streamId: String, percentage: Int, done: Int, total: Int) {
        if (!(percentage == 100 && done == total)) return

        launch {
            if (!isAlive()) return@launch

            hideLoading()

            // Copy to clipboard
            val clip = ClipData.newPlainText(
                "Stream URL",
                "${app.api.WebHosts.streamBase}$streamId"
            )
            // When the clipboard service is unavailable the link is not copied, but the completion
            // dialog still shows.
            val clipboard = getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager
            clipboard?.setPrimaryClip(clip)

            // Show completion dialog
            AlertDialog.Builder(
                ContextHelper.get(this@PaletteActivity),
                ThemeManager.dialogTheme
            )
                .setTitle(R.string.upload_complete)
                .setMessage(getString(R.string.stream_link_copied, streamId))
                .setPositiveButton(R.string.ok) { _, _ -> }
                .create()
                .show()
        }
    }

    private fun onUploadError(error: String?) {
        launch {
            hideLoading()

            // A null or blank error falls back to the generic message.
            val message = if (!error.isNullOrBlank()) {
                error
            } else {
                getString(R.string.errorOccured_message)
            }

            AlertDialog.Builder(
                ContextHelper.get(this@PaletteActivity),
                ThemeManager.dialogTheme
            ).setMessage(message).setPositiveButton(R.string.ok) { _, _ -> }.create().show()
        }
    }

    /**
     * Same upload flow as showTrackingItemView, passing groupName through; it is null when
     * triggered from the add-group menu item.
     */
    private fun showGroupView(groupName: String?) {
        showLoading(true, true)

        // As in showTrackingItemView, the loading view is hidden if there is no container.
        val container = getContainer() ?: run { hideLoading(); return }
        val view = binding.paletteView
        TrackingItemView.launchPaletteStream(
            this,
            container,
            view,
            groupName,
            false,
            true,
            this::onUploadProgress,
            this::onUploadError
        )
    }

    companion object {
    }

    /**
     * Read-only aggregate draft: flattens each source item and all its children into one list,
     * inserting a header ref before the refs of every item that has any and mapping each entry to
     * the item's name. Its add methods return empty lists and save and refresh do nothing, so
     * edits in aggregate mode are dropped.
     */
    class TrackingItemPaletteContainer : PaletteActivity2.PaletteDraft<FlatPaletteContainer> {
        private val container: FlatPaletteContainer
        private val items: List<TrackingItem>
        private val groupNames: HashMap<PaletteRef?, String?> = HashMap<PaletteRef?, String?>()
        private val refList: ArrayList<PaletteRef?> = ArrayList<PaletteRef?>()

        constructor(src: List<TrackingItem>) {
            this.items = src
            val refs = ArrayList<PaletteRef?>()

            val allContainers = ArrayList<TrackingItem>()
            for (item in src) {
                // An item A with children A1 and A2, followed by item B, gives the order A, A1,
                // A2, B, with the children in the order getAllChildren returns them.
                allContainers.addAll(listOf(item) + item.getAllChildren())
            }

            allContainers.forEach { item ->
                if (item.paletteRefs.isNotEmpty()) {
                    // A fresh ref with no entry and no product marks the start of an item's
                    // section; an item without refs gets no header.
                    val groupItem = PaletteRef(null, null)
                    refList.add(groupItem)
                    // An item without a name is mapped to the empty string, for headers and refs
                    // alike.
                    groupNames[groupItem] = item.name ?: ""
                }
                item.paletteRefs.forEach { ref ->
                    refList.add(ref)
                    groupNames[ref] = item.name ?: ""
                }
                // refs gets only real refs, while refList also holds headers. Refs a1 and a2 in A,
                // none in B and c1 in C give refList [header A, a1, a2, header C, c1] and refs
                // [a1, a2, c1].
                refs.addAll(item.paletteRefs)
            }
            container = FlatPaletteContainer(refs)
        }

        override fun getGroupNames(): HashMap<PaletteRef?, String?> {
            return groupNames
        }

        override fun addPaletteRefs(
            refs: List<PaletteRef?>, singleComment: Boolean, map: MutableMap<String?, Any?>
        ): List<PaletteRef?> {
            return emptyList()
        }

        override fun getUuid(): String? {
            return ""
        }

        override fun save() {
        }

        override fun refresh() {
        }

        override fun toPaletteContainer(): FlatPaletteContainer {
            return container
        }

        override fun getPaletteRefs(): MutableList<PaletteRef?> {
            return refList
        }

        override fun addPaletteRefs(
            refs: List<PaletteRef?>,
            singleComment: Boolean
        ): List<PaletteRef?> {
            return emptyList()
        }
    }

    /**
     * Wraps a fixed ref list, and getPaletteRefs casts it to MutableList, so the caller must pass
     * a mutable list; the constructor above passes an ArrayList. names is never filled, so
     * getGroupNames stays empty.
     */
    class FlatPaletteContainer(private val refs: List<PaletteRef?>) :
        PaletteActivity2.PaletteDraft<FlatPaletteContainer> {
        private val self: FlatPaletteContainer = this
        private val names = HashMap<PaletteRef?, String?>()
        override fun getPaletteRefs(): MutableList<PaletteRef?> {
            return refs as MutableList<PaletteRef?>
        }

        override fun toPaletteContainer(): FlatPaletteContainer {
            return self
        }

        override fun addPaletteRefs(
            refs: List<PaletteRef?>,
            singleComment: Boolean
        ): MutableList<PaletteRef?> {
            return arrayListOf()
        }


        override fun addPaletteRefs(
            refs: List<PaletteRef?>,
            singleComment: Boolean,
            map: MutableMap<String?, Any?>
        ): MutableList<PaletteRef?> {
            return arrayListOf()
        }

        override fun getGroupNames(): HashMap<PaletteRef?, String?> {
            return names
        }

        override fun getUuid(): String? {
            return ""
        }

        override fun save() {
        }

        override fun refresh() {
        }
    }
}
