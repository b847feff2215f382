/*
 * Shows and edits one Bit record, picked by the "itemId" and "web" intent extras. In web mode it
 * reads from KitCache; otherwise it reads from RealmStorage and BitDO.cache. loadData fetches the
 * bit off the main thread, then setEditMode and refreshViews fill every view from currentBit.
 * Text, tag and image handlers change that shared currentBit in place and then store it through
 * AppScope. Click handlers open KitActivity, PlanActivity, LocatorActivity or another BitActivity.
 * The detach flow reloads kits and then lets the user move the bit into a picked Kit.
 */
package de.garbelio.trackmytime.app

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AlertDialog
import androidx.drawerlayout.widget.DrawerLayout
import com.fenmevik.firestart.storage.RealmStorage
import de.garbelio.trackmytime.model.bitz.Assembly
import de.garbelio.trackmytime.model.bitz.Bit
import de.garbelio.trackmytime.model.bitz.Kit
import de.garbelio.trackmytime.view.ToolbarView
import de.garbelio.trackmytime.storage.bitz.BitDO
import app.cleanup.AppScope
import app.dialogs.KitPickerDialog
import app.dialogs.TagEditDialog
import style.ActionStyleBinder
import app.ui.ImageStripController
import app.ui.ImageZoomer
import app.ui.CommentsController
import app.ui.ContextHelper
import app.cleanup.ThemeManager
import app.cleanup.KitCache
import app.cleanup.KitRepository as StorageKit
import de.garbelio.trackmytime.R
import util.ViewUtils
import app.databinding.ActivityBitBinding
import java.util.ArrayList
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Every handler reads currentBit when it runs, not when it was bound. So listeners set once in
 * setupViews follow whichever bit loadData, refresh or moveBit assigned last.
 */
class BitActivity : BaseActivity<ActivityBitBinding>(R.layout.activity_bit) {

    /**
     * Both controllers are created on the first refreshViews and reused afterwards; later calls
     * only point them at the current item.
     */
    private var commentsView: CommentsController? = null
    private var imageGallery: ImageStripController? = null

    private var currentBit: Bit? = null
    /**
     * Filled by updateKitInfo from StorageKit.findNonZeroBitKits. It feeds the total amount and
     * decides whether handleKitSelection shows a picker.
     */
    private var kitBits: List<Bit>? = null
    private var itemUuid: String? = null
    /**
     * Chooses KitCache over RealmStorage in loadData and refresh, hides the menu button, and is
     * passed on as the "web" extra by most navigation calls.
     */
    private var webMode = false
    /**
     * Shared by the image strip and the comments controller; the back handler asks it first.
     */
    private var fullscreenViewer: ImageZoomer? = null

    override fun readIntentExtras() {
        super.readIntentExtras()
        itemUuid = intent.extras?.getString("itemId")
        // A missing extras bundle or key leaves web mode off.
        webMode = intent.extras?.getBoolean("web", false) ?: false
    }

    override fun setupViews() {
        super.setupViews()
        val toolbar = ToolbarView.attach(this, binding.appDrawerLayout)

        val titleView: TextView? = toolbar.findView(R.id.titleText)
        titleView?.text = getString(R.string.title_bit)

        setupNavLists(binding.navInclude.navDocList, binding.navInclude.navColorList, binding.navInclude.navMiscList)

        // Must exist before refreshViews runs, because refreshViews dereferences it with !! for
        // both controllers.
        fullscreenViewer = ImageZoomer(ContextHelper.get(this), binding.imageContainer, binding.expandedImageView)

        // The title and the menu button share one listener that toggles edit mode.
        val onClick = View.OnClickListener { onEditClick() }
        titleView?.setOnClickListener(onClick)
        val menuButton: View? = toolbar.findView(R.id.menuButton)
        menuButton?.apply {
            visibility = if (!webMode) View.VISIBLE else View.INVISIBLE
            setOnClickListener(onClick)
        }

        binding.editTagsButton.setOnClickListener { onTagsClick() }
        binding.openRefButton.setOnClickListener { openLinkedBit() }
        binding.refName.setOnClickListener { openLinkedBit() }

        // The binder is held only in this local; its callback sets the drawer background colour.
        @Suppress("UNUSED_VARIABLE")
        val styleBinder = ActionStyleBinder(binding.appDrawerLayout) { style ->
            applyStyle(this, style)
        }

        binding.kitLink.setOnClickListener { onKitClick() }
        binding.locateButton.setOnClickListener { openLocator() }
        binding.kitName.setOnClickListener { openPlan() }
        binding.kitsText.setOnClickListener { onKitLabelClick() }
        // Both amount fields first write to currentBit.amount. refreshViews later replaces the
        // refAmount handler so that edits go to the referenced bit instead.
        binding.amount.onTextChange = { setItemAmountFromText(this, it) }
        binding.refAmount.onTextChange = { setItemAmountFromText(this, it) }
        binding.name.onTextChange = { setNameFromText(this, it) }
        binding.partNumber.onTextChange = { setPartNumberFromText(this, it) }
    }

    override fun getDrawerLayout(): DrawerLayout {
        return binding.appDrawerLayout
    }

    override fun loadData() {
        // Without an item id nothing can be looked up, so the screen closes.
        if (itemUuid == null) finish()
        else {
            showLoading()

            launch {
                // The lookup runs on Dispatchers.IO. StorageKit.getKits() is called first, before
                // the bit query.
                val bit = withContext(Dispatchers.IO) {
                    StorageKit.getKits()
                    if (webMode) KitCache.findBit(itemUuid)
                    else RealmStorage.query(Bit::class, RealmStorage.Query("uuid", itemUuid)) as Bit?
                }
                // An unknown uuid closes the screen instead of showing empty fields.
                if (bit == null) finish()
                else {
                    currentBit = bit

                    // The views are drawn from the loaded bit, and then refresh re-reads from the
                    // cache, which replaces currentBit only if the cache has an entry.
                    setEditMode(false)
                    refreshViews()
                    refresh()
                    hideLoading()
                }
            }
        }
    }

    /**
     * In non-web mode the bit comes from BitDO.cache by uuid. If no entry is found, the screen
     * keeps its current state and nothing is redrawn.
     */
    override fun refresh() {
        val bit = if (!webMode) {
            BitDO.cache[itemUuid]?.get()
        }
        else {
            KitCache.findBit(itemUuid)
        }
        if (bit == null) return

        this.currentBit = bit

        setEditMode(false)
        refreshViews()
    }

    /**
     * Applies the per-field edit rules for the current bit. Leaving edit mode also hides the
     * keyboard.
     */
    private fun setEditMode(value: Boolean) {
        val bit = currentBit ?: return

        if (!value)
            ViewUtils.hideKeyboard(this, binding.name)

        // A base bit sits directly in its kit (kit equals parent), so its amount field stays
        // read-only.
        val isBaseBit = bit.kit == bit.parent
        binding.name.editing = value
        binding.partNumber.editing = value
        binding.amount.editing = !isBaseBit && value
        // Comparing with == false or == true means that a bit without a kit leaves both refAmount
        // and ownedAmount read-only.
        binding.refAmount.editing = bit.kit?.isOwned == false && bit.kit?.isBuildPlan == false && value
        binding.ownedAmount.editing = bit.kit?.isOwned == true && value
        // Tag chips can be deleted only while editing a bit without a bitRef, since otherwise the
        // shown tags may belong to the referenced bit.
        binding.filterView.onDelete = if (value && bit.bitRef == null) {
            { tag -> removeTag(bit, this, tag) }
        } else null
    }

    /**
     * Changes the list first and redraws the chips. The store is scheduled through
     * AppScope.debounce, keyed by the bit's uuid.
     */
    private fun removeTag(bit: Bit, activity: BitActivity, tag: String) {
        bit.tags.remove(tag)
        activity.binding.filterView.setChips(bit.tags, emptyList())
        AppScope.debounce(bit.uuid) {
            RealmStorage.store(bit)
        }
    }

    /**
     * Redraws every view from currentBit and reads StorageKit through updateKitInfo. It is called
     * after loads, edits and moves.
     */
    private fun refreshViews() {
        val item = currentBit ?: return

        // A bit without a reference stands for itself here.
        val bitRef = item.bitRef ?: item
        val kit = bitRef.kit

        // && binds tighter than ||, so the fallback text is used for an owned bit without a
        // reference, or when there is no kit, or when the kit has no name.
        if (item.isOwned && item.bitRef == null || kit == null || kit.name == null) {
            binding.kitLink.text = getString(2131886663)
        }
        else {
            val suffix = getString(if (kit.isOwned) R.string.suf_bit else R.string.suf_second)
            binding.kitLink.text = "${kit.name}${suffix}"
        }
        binding.kitName.text = item.kit?.name

        binding.planRow.visibility = if (item.kit?.isBuildPlan == true) View.VISIBLE else View.GONE
        updateKitInfo(item)

        binding.refRow.visibility = if (item.bitRef != null) View.VISIBLE else View.GONE
        binding.refName.text = item.bitRef?.name.takeIf { !it.isNullOrEmpty() } ?: getString(R.string.hint_empty)
        binding.locateButton.visibility = if (item.kit != null) View.VISIBLE else View.GONE

        // The images-changed callback is passed only when the kit is editable; if the item has no
        // kit, the item's own editable flag decides.
        imageGallery = (imageGallery ?: ImageStripController(
            this,
            item,
            binding.photosButton,
            binding.imagePreview,
            binding.imageWrapper,
            fullscreenViewer!!,
            if ((item.kit?.editable ?: item.editable)) ({ onImagesChanged(this, item) }) else null
        )).also {
            // Runs on every refresh, so pending images, thumbnail width and container always match
            // the current item.
            it.setPendingImages(item.bitRef?.images)
            it.setThumbnailWidth(120f)
            it.setPictureContainer(item)
        }

        commentsView = (commentsView ?: CommentsController(
            this,
            item,
            binding.commentsButton,
            binding.commentsContainer,
            fullscreenViewer!!
        )).also {
            it.setOnChanged {
            }
            it.commentsContainer = item
        }

        binding.filterView.checkable = false
        // The bit's own tags are shown; when that list is empty, the referenced bit's tags are
        // shown instead.
        binding.filterView.setChips(
            item.tags.takeIf { it.isNotEmpty() } ?: item.bitRef?.tags ?: emptyList(),
            emptyList()
        )

        binding.name.text = item.name ?: item.bitRef?.name
        binding.partNumber.text = item.partNumber ?: item.bitRef?.partNumber

        val isBaseBit = item.kit == item.parent
        binding.amountCard.visibility = if (!isBaseBit) View.VISIBLE else View.GONE
        // The hint depends on whether the parent is an Assembly that is built.
        binding.amount.hint =
            getString(if ((item.parent as? Assembly)?.isBuilt == true) R.string.label_assembled_second else 2131886160)
        binding.amount.text = if (!isBaseBit) {
            item.amount?.toString()
        } else null

        // The reference amount is shown only outside build plans, when the kit of the referenced
        // bit (or of the item itself) is explicitly not owned.
        binding.refAmountCard.visibility =
            if ((item.kit?.isBuildPlan != true) && ((item.bitRef ?: item).kit?.isOwned == false)) {
                View.VISIBLE
            } else View.GONE
        binding.refAmount.text = (item.bitRef ?: item).amount?.toString()
        // This replaces the setupViews handler, so refAmount edits go through setAmountFromText to
        // bitRef, or to the item when it has no reference.
        binding.refAmount.onTextChange = { setAmountFromText(item, it) }

        // The owned amount edits the matching bit found in the item's own kit, which may be a
        // different object from the item.
        val bit = item.kit?.findBit(item)
        binding.ownedAmountCard.visibility = if (bit != null && bit.kit?.isOwned == true) View.VISIBLE else View.GONE
        binding.ownedAmount.text = bit?.amount?.toString()
        binding.ownedAmount.onTextChange = { applyAmountChange(bit, item, this, it) }

        // The total adds up kitBits with null amounts counted as 0. If kitBits was never set, the
        // text becomes null.
        binding.totalAmount.text = kitBits?.sumOf { it.amount ?: 0 }?.toString()

        val count = listOf(
            binding.refAmountCard.visibility == View.VISIBLE,
            binding.ownedAmountCard.visibility == View.VISIBLE,
            binding.amountCard.visibility == View.VISIBLE
        ).count { it }
        // Example: if only refAmountCard and ownedAmountCard are visible, count is 2, so all four
        // cards use 3 columns; with one or three cards visible, they use 2.
        val columns = if (count == 1 || count == 3) 2 else 3

        binding.refAmountCard.numColumns = columns
        binding.ownedAmountCard.numColumns = columns
        binding.amountCard.numColumns = columns
        binding.totalAmountCard.numColumns = columns

        binding.editTagsButton.visibility = if (item.editable && item.bitRef == null) View.VISIBLE else View.GONE
        binding.openRefButton.visibility = if (item.editable && item.bitRef != null) View.VISIBLE else View.GONE
    }

    /**
     * After image edits, the views are redrawn at once and the bit is stored with AppScope.launch,
     * without debouncing.
     */
    private fun onImagesChanged(activity: BitActivity, bit: Bit) {
        activity.refreshViews()
        AppScope.launch {
            RealmStorage.store(bit)
        }
    }

    /**
     * When StorageKit has no kits, both lists are empty, so kitsRow is hidden and kitBits becomes
     * empty.
     */
    private fun updateKitInfo(item: Bit) {
        val staticKits = if (!StorageKit.hasKits()) emptyList() else StorageKit.findNonZeroBitKits(item.bitRef ?: item)
        kitBits = staticKits

        val exists = if (!StorageKit.hasKits()) emptyList() else StorageKit.findKitsOwningBit(item)
        // A single kit is picked only when exactly one kit owns the bit.
        val kit = exists.takeIf { it.size == 1 }?.firstOrNull()

        binding.kitsRow.visibility = if (exists.isEmpty()) View.GONE else View.VISIBLE

        val isNotOwned = item.kit?.isOwned == false
        // Example: if three kits own the bit and the item's kit is owned, the text is suf_plan
        // with the kit name and 2, the count of the other kits.
        binding.kitsText.text = when {
            kit != null -> kit.name?.let { it + getString(R.string.suf_bit) } ?: "-"
            !isNotOwned && item.kit != null -> getString(R.string.suf_plan, item.kit?.name ?: "-", exists.size - 1)
            else -> getString(R.string.title_plan, exists.size)
        }
    }

    /**
     * Example: " 7 " stores 7, while "0", blank or non-numeric text stores null. The value goes to
     * the referenced bit when one exists.
     */
    private fun setAmountFromText(bit: Bit, text: String) {
        val value = text.trim().toString().toIntOrNull()
        val storeBit = bit.bitRef ?: bit
        storeBit.amount = if (value == 0) null else value
        AppScope.debounce(storeBit.uuid) {
            RealmStorage.store(storeBit)
        }
    }

    /**
     * A 0 is kept only when bit1 is owned; otherwise 0 becomes null. The total and the kit info
     * are recomputed straight away, without a full refreshViews.
     */
    private fun applyAmountChange(bit: Bit?, bit1: Bit, activity: BitActivity, changed: String) {
        val value = changed.trim().toString().toIntOrNull()
        bit?.apply {
            amount = if (value == 0 && !bit1.isOwned) null else value
        }
        activity.binding.totalAmount.text = activity.kitBits?.sumOf { it.amount ?: 0 }?.toString()
        activity.updateKitInfo(bit1)
        AppScope.debounce(bit?.uuid) {
            RealmStorage.store(bit)
        }
    }

    /**
     * Blank text stores null, but "0" stays 0 here, unlike in setAmountFromText.
     */
    private fun setItemAmountFromText(activity: BitActivity, text: String) {
        activity.currentBit?.let { bit ->
            val trimmed = text.trim().toString().takeIf { it.isNotEmpty() }
            bit.amount = trimmed?.toIntOrNull()
        }
        AppScope.debounce(activity.currentBit?.uuid) {
            RealmStorage.store(activity.currentBit)
        }
    }

    /**
     * Blank or whitespace-only names are stored as null, so refreshViews falls back to the
     * referenced bit's name.
     */
    private fun setNameFromText(activity: BitActivity, text: String) {
        activity.currentBit?.let { bit ->
            val trimmed = text.trim().toString()
            bit.name = if (trimmed.isEmpty()) null else trimmed
        }
        AppScope.debounce(activity.currentBit?.uuid) {
            RealmStorage.store(activity.currentBit)
        }
    }

    private fun setPartNumberFromText(activity: BitActivity, text: String) {
        activity.currentBit?.let { bit ->
            val trimmed = text.trim().toString()
            bit.partNumber = if (trimmed.isEmpty()) null else trimmed
        }
        AppScope.debounce(activity.currentBit?.uuid) {
            RealmStorage.store(activity.currentBit)
        }
    }

    /**
     * The name field's editing flag is the toggle state for all fields; bits that are not editable
     * ignore the click.
     */
    private fun onEditClick() {
        val item = currentBit ?: return
        if (!item.editable) return
        setEditMode(!binding.name.editing)
    }

    /**
     * Opens the kit of the referenced bit, or of the item itself, except for an owned bit without
     * a reference. In that case, or when there is no kit, an editable bit gets the detach flow.
     */
    private fun onKitClick() {
        val item = currentBit ?: return
        val bit = if (item.isOwned && item.bitRef == null) null else (item.bitRef ?: item)
        val kit = bit?.kit
        if (kit != null) {
            startActivity(Intent(this, KitActivity::class.java).apply {
                putExtra("itemId", kit.uuid)
                putExtra("titleText", kit.name.takeIf { !it.isNullOrEmpty() } ?: getString(2131886571))
                putExtra("web", webMode)
            })
            return
        }
        if (!item.editable) return
        showDetachDialog(item)
    }

    /**
     * Ids from the referenced bit take precedence; either extra may be null if neither bit has a
     * kit.
     */
    private fun openLocator() {
        startActivity(Intent(this, LocatorActivity::class.java).apply {
            putExtra("kitId", currentBit?.bitRef?.kit?.uuid ?: currentBit?.kit?.uuid)
            putExtra("bitId", currentBit?.bitRef?.uuid ?: currentBit?.uuid)
            putExtra("web", webMode)
        })
    }

    /**
     * Unlike the other navigation calls, no "web" extra is passed here.
     */
    private fun openPlan() {
        val kit = currentBit?.kit ?: return
        startActivity(Intent(this, PlanActivity::class.java).apply {
            putExtra("itemId", kit.uuid)
            putExtra("titleText", kit.name.takeIf { !it.isNullOrEmpty() } ?: getString(R.string.title_plan_second))
        })
    }

    private fun openLinkedBit() {
        val bitRef = currentBit?.bitRef ?: return
        startActivity(Intent(this, BitActivity::class.java).apply {
            putExtra("itemId", bitRef.uuid)
            putExtra("web", webMode)
        })
    }

    private fun onTagsClick() {
        openTagPicker()
    }

    /**
     * An unowned kit is replaced by null, so handleKitSelection falls back to the first entry of
     * kitBits.
     */
    private fun onKitLabelClick() {
        val bit = currentBit ?: return
        val kit = if (bit.kit?.isOwned == false) null else bit.kit
        handleKitSelection(this, kit)
    }

    /**
     * With more than one kit holding the bit, a picker is shown. Otherwise the given kit or the
     * only one from kitBits is opened, and nothing happens if neither exists.
     */
    private fun handleKitSelection(activity: BitActivity, kit: Kit?) {
        if ((activity.kitBits?.size ?: 0) > 1) {
            KitPickerDialog().apply {
                selectionEnabled(false)
                onConfirm = { kits -> openBitForKit(activity, kits) }
            }.show(activity, activity.kitBits?.mapNotNull { it.kit } ?: emptyList())
        }
        else (kit ?: activity.kitBits?.firstOrNull()?.kit)?.let { kit2 ->
            activity.startActivity(Intent(activity, KitActivity::class.java).apply {
                putExtra("itemId", kit2.uuid)
                putExtra("titleText", kit2.name.takeIf { !it.isNullOrEmpty() } ?: activity.getString(if (kit2.isOwned) R.string.label_kit else 2131886571))
            })
        }
    }

    /**
     * Only the first confirmed kit is used, and the bit opened is the one from kitBits that sits
     * in that kit.
     */
    private fun openBitForKit(activity: BitActivity, boxes: List<Kit>) {
        val kit = boxes.firstOrNull() ?: return
        val bit = activity.kitBits?.firstOrNull { it.kit == kit } ?: return
        activity.startActivity(Intent(activity, BitActivity::class.java).apply {
            putExtra("itemId", bit.uuid)
        })
    }

    private fun applyStyle(activity: BitActivity, style: ThemeManager.Style) {
        activity.binding.appDrawerLayout.setBackgroundColor(style.background)
    }

    /**
     * The bit's own tags are copied for editing; if there are none, the referenced bit's tag list
     * is offered instead.
     */
    private fun openTagPicker() {
        val dialog = TagEditDialog()
        var tags = ArrayList(currentBit?.tags ?: emptyList())
        if (tags.isEmpty()) {
            tags = currentBit?.bitRef?.tags ?: ArrayList()
        }
        dialog.changeListener = { applyTags(this, it) }
        // Suggestions come from every bit in the same kit. They are de-duplicated ignoring case
        // (the first spelling wins) and then sorted.
        val suggestions = currentBit?.kit
            ?.bits
            ?.flatMap { it.tags }
            ?.distinctBy { it.lowercase(Locale.ROOT) }
            ?.sorted()
            ?: emptyList()
        dialog.show(this, tags, suggestions)
    }

    /**
     * The whole tag list is replaced by the dialog result and sorted when it has more than one
     * entry, and then stored through the debounced path.
     */
    private fun applyTags(activity: BitActivity, tags: List<String>) {
        activity.currentBit?.tags?.clear()
        activity.currentBit?.tags?.addAll(tags)
        activity.currentBit?.tags?.takeIf { it.size > 1 }?.sort()
        activity.binding.filterView.setChips(
            activity.currentBit?.tags ?: emptyList(),
            emptyList()
        )
        AppScope.debounce(activity.currentBit?.uuid) {
            RealmStorage.store(activity.currentBit)
        }
    }

    /**
     * An owned bit without a reference goes straight to reload-and-pick. Otherwise a dialog offers
     * picking from unowned, non-plan kits after a reload (positive button) or from all StorageKit
     * kits (negative button).
     */
    private fun showDetachDialog(item: Bit?) {
        if (item == null) return
        // The same item is passed as both bit and bit1.
        val move: (List<Kit>) -> Unit = { targets -> pickMoveTarget(this, item, item, targets) }
        val save: () -> Unit = { saveAndReload(this, move) }
        if (item.isOwned && item.bitRef == null) {
            save()
        }
        else {
            AlertDialog.Builder(this, ThemeManager.dialogTheme)
                .setTitle(getString(R.string.title_move))
                .setPositiveButton(getString(R.string.button_create)) { _, _ -> save() }
                .setNegativeButton(getString(R.string.label_kit)) { _, _ -> move(StorageKit.getKits()) }
                .create().show()
        }
    }

    /**
     * Only the first confirmed kit is used; the move happens in moveBit.
     */
    private fun pickMoveTarget(activity: BitActivity, bit: Bit, bit1: Bit, potentialTargets: List<Kit>) {
        val dialog = KitPickerDialog()
        dialog.selectionEnabled(false)
        dialog.onConfirm = { targets -> moveBit(bit, bit1, activity, targets) }
        dialog.show(activity, potentialTargets)
    }

    /**
     * Changes kit membership in memory, saves the affected kits, and then redraws the screen.
     */
    private fun moveBit(bit: Bit, bit1: Bit, activity: BitActivity, targets: List<Kit>) {
        val target = targets.firstOrNull() ?: return

        if (bit.isOwned && bit.bitRef == null) {
            // An owned bit moves to the target; its old kit keeps a reference to it.
            val sourceKit = bit1.kit ?: return
            val bits = sourceKit.bits
            // The new Bit takes the original's amount and points back to it. It becomes the
            // screen's bit, and the intent's itemId is rewritten only when the intent already has
            // extras.
            Bit(null).apply {
                amount = bit1.amount
                bitRef = bit1
            }.also { newBit ->
                activity.itemUuid = newBit.uuid
                if (activity.intent.extras != null) {
                    activity.intent.putExtra("itemId", newBit.uuid)
                }
                activity.currentBit = newBit

                bits.add(newBit)
            }
            sourceKit.bits.remove(bit1)

            // Kit bit lists are sorted by name, with nameless bits sorted as an empty string.
            sourceKit.bits.takeIf { it.size > 1 }?.sortBy { it.name ?: "" }

            target.bits.add(bit1)
            target.bits.takeIf { it.size > 1 }?.sortBy { it.name ?: "" }

            // Both changed kits are saved together.
            AppScope.launch {
                RealmStorage.storeAll(listOf(target, sourceKit))
            }
        }
        else {
            // Only the target kit changes: the referenced bit, or the bit itself, is added, and
            // the source kit is left as it is.
            target.bits.add(bit1.bitRef ?: bit1)
            target.bits.takeIf { it.size > 1 }?.sortBy { it.name ?: "" }
            AppScope.launch {
                RealmStorage.store(target)
            }
        }

        activity.refreshViews()
    }

    /**
     * Shows the loading overlay, loads unowned, non-plan kits on Dispatchers.IO, and then
     * refreshes. The callback runs only after the overlay is hidden.
     */
    private fun saveAndReload(activity: BitActivity, onLoaded: (List<Kit>) -> Unit): Job {
        activity.showLoading(true, true)

        return activity.launch {
            val kits = withContext(Dispatchers.IO) {
                RealmStorage.findAllWhere(
                    Kit::class,
                    RealmStorage.Query("owned", boolValue = false)
                        .and(RealmStorage.Query("isBuildPlan", boolValue = false))
                )
            }
            activity.refresh()
            activity.hideLoading()
            onLoaded(kits)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Back first lets the zoomed image viewer close itself; only when it does not handle the
        // press does the activity finish.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                if (fullscreenViewer?.handleBack() == true) {
                    // handled
                } else finish()
            }
        })
    }

    companion object {
    }
}
