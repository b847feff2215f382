/*
 * Shows and edits one kit, loaded by the uuid passed as the itemId extra: its name, amount, tags,
 * photos, comments and a preview of its assemblies. readIntentExtras supplies itemId, initViews
 * wires the listeners and creates the image zoomer, and loadData fetches the kit on an IO
 * dispatcher before calling updateViews. updateViews is the shared redraw path that most edits
 * return to, and it dereferences backHandler with !!, so initViews must have run before a kit
 * arrives. The mutable kit field is the shared state: edits change it in memory, then persist it
 * through RealmStorage via AppScope.execute or AppScope.debounce. Assembly actions either start
 * other activities with itemId/kitId extras or run a chain of dialogs that ends in
 * BuildDialogFragment.
 */
package de.garbelio.trackmytime.app

import de.garbelio.trackmytime.R
import adapters.LinearListAdapter as StageListAdapter
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.activity.OnBackPressedCallback
import androidx.drawerlayout.widget.DrawerLayout

import app.cleanup.KitRepository
import app.cleanup.ThemeManager
import com.fenmevik.firestart.storage.RealmStorage
import com.fenmevik.firestart.storage.RealmStorage.Filter
import app.databinding.ActivityPlanBinding
import de.garbelio.trackmytime.model.bitz.Assembly
import de.garbelio.trackmytime.model.bitz.Bit
import de.garbelio.trackmytime.model.bitz.Kit
import de.garbelio.trackmytime.storage.bitz.KitDO
import de.garbelio.trackmytime.view.ToolbarDrawerView
import de.garbelio.trackmytime.view.items.AssemblyItemView
import app.dialogs.ActionsDialog
import app.dialogs.AssemblyEditFragment
import app.dialogs.BuildDialogFragment
import app.dialogs.ItemSelectionDialog
import app.dialogs.KitPickerDialog
import app.dialogs.TagEditDialog
import app.cleanup.AppScope
import app.gallery.WindowSizes
import style.ActionStyleBinder as ThemeBinder
import app.ui.CommentsController
import app.ui.ContextHelper
import app.ui.ContextMenuBuilder
import app.ui.ImageStripController
import app.ui.ImageZoomer
import app.util.Action
import util.dpToPx
import util.hideKeyboard
import util.showConfirmDialog
import tutorial.showHint
import tutorial.tutorialStep

import kotlin.math.max

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Activity to edit a build plan/kit.
 */
class PlanActivity : BaseActivity<ActivityPlanBinding>(2131492917) {

    /**
     * Created lazily by the first updateViews and reused afterwards; later calls only point it at
     * the current plan.
     */
    private var commentsPresenter: CommentsController? = null
    private var photosPresenter: ImageStripController? = null
    /**
     * Null until loadData finishes, so every kit?. call before then does nothing.
     */
    private var kit: Kit? = null
    private var itemId: String? = null
    private var titleText: String? = null
    /**
     * Read from shared preferences in initViews (default true) and flipped by the show/hide title
     * buttons; each assembly item reads it when bound.
     */
    private var showTitle: Boolean = false
    /**
     * Built in initViews; the back callback and both presenters use it, and updateViews asserts it
     * is non-null.
     */
    private var backHandler: ImageZoomer? = null

    override fun readIntentExtras() {
        super.readIntentExtras()
        // Both extras may be absent; a missing itemId makes loadData finish the activity.
        titleText = intent.extras?.getString("titleText")
        itemId = intent.extras?.getString("itemId")
    }

    override fun initViews() {
        super.initViews()
        val toolbar = ToolbarDrawerView.attach(this, binding.appDrawerLayout)
        // The cast is nullable, so a toolbar without this view leaves the title unset and the
        // title click listener unattached.
        val titleView = toolbar.findView(2131297664) as TextView?
        titleView?.let {
            // A null or empty titleText falls back to a string resource, e.g. "" shows the
            // resource text rather than a blank title.
            it.text = titleText?.takeIf { t -> t.isNotEmpty() }
                    ?: this.getString(2131886236)
        }
        setupNavLists(binding.navigation.navDocList, binding.navigation.navColorList, binding.navigation.navMiscList)
        backHandler = ImageZoomer(ContextHelper.get(this), binding.imageContainer, binding.expandedImageView)
        // One lambda is shared by the title and the toolbar edit button, so both toggle the same
        // editing state.
        val toggle = { v: View -> this.toggleEditing(v) }
        titleView?.setOnClickListener(toggle)
        toolbar.findView<View>(2131296736)?.let { editButton ->
            editButton.visibility = View.VISIBLE
            editButton.setOnClickListener(toggle)
        }
        binding.tagsButton.setOnClickListener { this.onTagsClick(it) }
        binding.addAssemblyButton.setOnClickListener { this.onAddAssemblyClick(it) }
        binding.assembliesButton.setOnClickListener { this.openKitAssemblies(it) }

        // The style callback only recolours the drawer background; see applyStyle.
        ThemeBinder(binding.appDrawerLayout) { style ->
            applyStyle(style)
        }

        // Every text change writes straight into the kit and schedules a save, with no separate
        // save action.
        binding.name.onTextChange = { text -> this.saveKitName(text) }
        binding.amount.onTextChange = { text -> this.saveKitAmount(text) }

        // The preference file is named after this class; the title buttons below write the same
        // key with the same default meaning.
        showTitle = getSharedPreferences(PlanActivity::class.java.simpleName, Context.MODE_PRIVATE)
                .getBoolean(getString(2131886907), true)
        // Exactly one of the two buttons is visible: the one that switches to the state not
        // currently shown.
        binding.showTitlesButton.visibility = if (showTitle) View.GONE else View.VISIBLE
        binding.hideTitlesButton.visibility = if (showTitle) View.VISIBLE else View.GONE

        // Persists the choice first, then updates the flag and swaps the buttons, so updateViews
        // rebinds the items with the new value.
        binding.showTitlesButton.setOnClickListener {
            getSharedPreferences(javaClass.simpleName, Context.MODE_PRIVATE).edit()
                    .putBoolean(getString(2131886907), true).apply()
            showTitle = true
            binding.showTitlesButton.visibility = View.GONE
            binding.hideTitlesButton.visibility = View.VISIBLE
            updateViews()
        }

        binding.hideTitlesButton.setOnClickListener {
            getSharedPreferences(javaClass.simpleName, Context.MODE_PRIVATE).edit()
                    .putBoolean(getString(2131886907), false).apply()
            showTitle = false
            binding.showTitlesButton.visibility = View.VISIBLE
            binding.hideTitlesButton.visibility = View.GONE
            updateViews()
        }
    }

    override fun getDrawerLayout(): DrawerLayout = binding.appDrawerLayout

    override fun loadData() {
        // Without an id there is nothing to look up, so the activity closes before showing
        // progress.
        if (itemId == null) { finish(); return }
        showProgress()
        launch {
            // The lookup runs on the IO dispatcher; the code after it continues in the launch
            // context and touches the views there.
            val loaded = withContext(Dispatchers.IO) { loadKit() }
            // A uuid that matches no stored kit also closes the activity.
            if (loaded == null) { finish(); return@launch }
            kit = loaded
            updateViews()
            hideProgress()
        }
    }

    override fun refresh() {
        // The cache entry is read through get(), which may give null; in that case the kit and
        // views stay as they are.
        val cached = KitDO.cache[itemId]?.get()
        if (cached != null) {
            kit = cached
            updateViews()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered with the activity as lifecycle owner, so it is active only while the activity
        // is.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // When the zoomer reports it consumed the back press, the activity stays open;
                // otherwise it finishes.
                if (backHandler?.handleBack() == true) return
                finish()
            }
        })
    }

    private suspend fun loadKit(): Kit? {
        // The returned list is discarded; only the call runs before the lookup.
        KitRepository.getKits()
        // Looks the kit up by its uuid field, matching itemId; null when nothing matches.
        return RealmStorage.find(Kit::class, Filter("uuid", itemId))
    }

    // Shows the assemblies hint; re-runs itself after each hint step is dismissed.
    private inner class ShowAssemblyHintRunnable(
            private val kit: Kit,
    ) : Runnable {
        override fun run() {
            // The hint is only relevant once the kit has at least one assembly, so that flag and
            // the preference key go to tutorialStep.
            val show = kit.assemblies.isNotEmpty()
            tutorialStep(
                    show,
                    "pref_assemblies_hint",
            ) { next ->
                showAssemblyHintDialog(next)
            }
        }

        private fun showAssemblyHintDialog(next: () -> Unit) {
            showHint(
                    getString(2131886608),
                    binding.assembliesWrapper
            ) {
                // Advancing first and then re-running lets tutorialStep evaluate the next step
                // with the updated state.
                next()
                this@ShowAssemblyHintRunnable.run()
            }
        }
    }

    /**
     * Opens BuildDialogFragment for an assembly. In kitbash mode it works on a fresh assembly that
     * wraps the base and the picked ones instead of on the base itself.
     */
    private fun openAssemblyDialog(
            activity: PlanActivity,
            kitbash: Boolean,
            baseAssembly: Assembly,
            targetIsBitsBox: Boolean,
            restricted: Boolean,
            assemblies: List<Assembly>?
    ) {
        // Progress is shown only while the dialog object is built and is hidden again before
        // openBuild.
        activity.showProgress(true, true)
        // The kitbash copy takes the base's name and sourceKit, falling back to the base's kit;
        // e.g. a base with no sourceKit in kit K gets sourceKit K.
        val workAssembly = if (!kitbash) baseAssembly else Assembly(baseAssembly.name).apply {
            sourceKit = baseAssembly.sourceKit ?: baseAssembly.kit
        }
        val dialog = BuildDialogFragment().apply {
            // Both the kit list and withdrawal follow the bits-box target; restricted mode turns
            // free selection off.
            showKits = targetIsBitsBox
            withdraw = targetIsBitsBox
            freeSelectMode = !restricted
            if (kitbash) {
                // Sub-assemblies are attached only when the dialog reports done, so cancelling
                // leaves the new assembly empty. A null picked list adds just the base.
                setOnDone {
                    workAssembly.propagation = false
                    workAssembly.subAssemblies.add(baseAssembly)
                    workAssembly.subAssemblies.addAll(assemblies ?: emptyList())
                }
            }
        }
        activity.hideProgress()
        // The target picks the operation type, and both operations carry whether the base is a
        // variant.
        val operation = if (targetIsBitsBox) BuildDialogFragment.AddKitOperation(
                baseAssembly.isVariantAssembly()) else
            BuildDialogFragment.AddBuildPlanOperation(baseAssembly.isVariantAssembly())
        dialog.openBuild(activity, workAssembly, op = operation)
    }

    /**
     * Shows the kits in a multi-select picker and passes the confirmed kits on to pickAssemblies,
     * which hands the chosen assemblies to l.
     */
    private fun showKitPicker(activity: PlanActivity, l: (List<Assembly>) -> Unit, kits: List<Kit>) {
        val dialog = KitPickerDialog().apply {
            selectionEnabled(true)
            onConfirm = { selected ->
                pickAssemblies(l, activity, selected)
            }
        }
        dialog.show(activity, kits)
    }

    /**
     * Collects the assemblies of every selected kit, wraps kits without assemblies, and either
     * delivers or asks the user to choose.
     */
    private fun pickAssemblies(l: (List<Assembly>) -> Unit, activity: PlanActivity, selected: List<Kit>) {
        val assemblies = mutableListOf<Assembly>()
        assemblies.addAll(selected.flatMap { it.assemblies })
        // Kits without assemblies are offered as a single assembly holding all their bits
        val emptyKitsAsAssemblies = selected
                .filter { kit -> kit.assemblies.isEmpty() }
                .map { kit ->
                    Assembly(kit.name).apply {
                        // Wrappers are marked propagation = false, like the kitbash assembly in
                        // openAssemblyDialog.
                        propagation = false
                        bits.addAll(kit.bits)
                    }
                }
        // Real assemblies come first, then the wrappers, in the order of the selected kits.
        val pickedAssemblies = assemblies + emptyKitsAsAssemblies
        // A single candidate skips the dialog: one selected kit with no assemblies gives one
        // wrapper, delivered at once. Zero candidates still open the selection dialog.
        if (pickedAssemblies.size == 1) l(pickedAssemblies) else {
            val dialog = ItemSelectionDialog().apply {
                setMultiSelectEnabled(true)
                setSelectionListener { picked -> deliverPicked(l, picked) }
            }
            dialog.show(activity, pickedAssemblies)
        }
    }

    private fun deliverPicked(l: (List<Assembly>) -> Unit, picked: List<Assembly>) = l(picked)

    /**
     * Uses KitRepository's current list without any loading step, unlike loadKitsThenPick.
     */
    private fun deliverCurrentKits(l: (List<Kit>) -> Unit) = l(KitRepository.getKits())

    /**
     * Loads kits off the main thread, then hands them to l on the launch context with progress
     * hidden.
     */
    private fun loadKitsThenPick(activity: PlanActivity, l: (List<Kit>) -> Unit) {
        activity.launch {
            activity.showProgress(true, true)
            val kits = withContext(Dispatchers.IO) {
                // Both conditions are combined with and(): isBuildPlan and owned, each matched
                // against false.
                val filter = Filter("isBuildPlan", boolValue = false).and(Filter("owned", boolValue = false))
                // Sorting gives the kit whose uuid is "BitsBox" the key "" and every other kit its
                // name, or "" when the name is null.
                RealmStorage.findAllWhere(
                        Kit::class,
                        filter
                ).sortedBy { if (it.uuid == "BitsBox") "" else (it.name ?: "") }
            }
            activity.hideProgress()
            l(kits)
        }
    }

    /**
     * Builds the edit menu for one assembly. The first group targets the bits box, and the second
     * group uses targetIsBitsBox = false.
     */
    private fun showAssemblyMenu(assembly: Assembly, itemView: AssemblyItemView) {
        val menu = ContextMenuBuilder(this)
        val plan = kit
        // Treated as editable while the kit isn't loaded yet, so the menu is not empty before
        // loadData completes.
        val editable = plan == null || plan.editable
        if (editable) {
            // The label of the first entry depends on whether the assembly is already built.
            val label = if (assembly.isBuilt) {
                getString(2131886234)
            } else {
                getString(2131886240)
            }
            // The returned builder gets the extra entries below, so they are added after this one.
            val builder = menu.addItem(label, 2131230953) {
                openAssemblyEditor(assembly, true)
            }
            // Unbuilt assemblies also get an unrestricted entry and a kitbash entry, which opens
            // the kit picker flow first.
            if (!assembly.isBuilt) {
                builder.addItem(
                        getString(2131886247),
                        2131230953) {
                    openAssemblyEditor(assembly, true, false)
                }
                builder.addItem(getString(2131886581), 2131230906) {
                    openAssemblyEditor(assembly, true, false, true)
                }
            }
        }
        if (editable) {
            menu.addItem(getString(2131886241), 2131230953) {
                openAssemblyEditor(assembly, false)
            }
            menu.addItem(getString(2131886242), 2131230953) {
                openAssemblyEditor(assembly, false, false)
            }
        }
        // Anchored to the tapped item view.
        menu.show(itemView, this)
    }

    /**
     * Name and amount always share one editing state, taken from the name field after the flip.
     */
    private fun toggleEditing(button: View) {
        binding.name.editing = !binding.name.editing
        if (binding.name.editing) {
            // Tags can be deleted from the chip row only while editing; leaving edit mode clears
            // the handler.
            binding.tagFilter.onDelete = { tag ->
                removeTag(tag)
            }
        } else {
            binding.tagFilter.onDelete = null
        }
        binding.amount.editing = binding.name.editing
        if (!binding.name.editing) {
            hideKeyboard(binding.name)
        }
    }

    private fun onTagsClick(view: View) {
        openTagsDialog()
    }

    private fun onAddAssemblyClick(view: View) {
        openAddAssemblyDialog()
    }

    private fun openKitAssemblies(view: View) {
        val intent = Intent(this, AssembliesActivity::class.java)
        // An unloaded kit, or one with an empty name, sends the fallback string, and kitId may be
        // null.
        intent.putExtra("kitName", kit?.name?.takeIf { it.isNotEmpty() } ?: this.getString(2131886236))
        intent.putExtra("kitId", kit?.uuid)
        startActivity(intent)
    }

    private fun applyStyle(style: ThemeManager.Style) {
        binding.appDrawerLayout.setBackgroundColor(style.background)
    }

    /**
     * When the kit or its tag list is null, the return runs before show, so the built dialog is
     * never displayed.
     */
    private fun openTagsDialog() {
        TagEditDialog().apply {
            changeListener = { tags -> saveTags(tags) }
        }.show(this, kit?.tags ?: return)
    }

    private fun saveTags(tags: List<String>) {
        // Sorts the kit's own tag list in place, e.g. [b, a] becomes [a, b], and shows that list
        // as chips with nothing preselected.
        kit?.tags?.sortBy { it }
        binding.tagFilter.setChips(
                kit?.tags ?: emptyList(),
                emptyList()
        )
        // Uses the same debounce key as the name, amount and tag removal saves: the kit uuid.
        AppScope.debounce(kit?.uuid) { RealmStorage.save(kit) }
    }

    /**
     * Removes the tag in memory, redraws the chips, then schedules the debounced save.
     */
    private fun removeTag(tag: String) {
        kit?.tags?.remove(tag)
        binding.tagFilter.setChips(kit?.tags ?: emptyList(), emptyList())
        AppScope.debounce(kit?.uuid) { RealmStorage.save(kit) }
    }

    private fun openAddAssemblyDialog() {
        AssemblyEditFragment().apply {
            onSave = { assembly -> addNewAssembly(assembly) }
        }.show(this)
    }

    private fun addNewAssembly(assembly: Assembly) {
        // New assemblies added from here are never variants.
        assembly.isVariant = false
        kit?.assemblies?.add(assembly)
        updateViews()
        // The save runs through AppScope.execute, and the editor activity below starts right after
        // it is scheduled.
        AppScope.execute { RealmStorage.save(kit) }
        val intent = Intent(this, AssemblyActivity::class.java)
        intent.putExtra("itemId", assembly.uuid)
        intent.putExtra("kitId", kit?.uuid)
        startActivity(intent)
    }

    /* ---------- assembly preview ---------- */
    private fun updateAssemblyPreview() {
        // Nothing to preview before the kit is loaded.
        val plan = kit ?: return
        // Uses the larger of the scroll view width and the window width, since the scroll view may
        // not be laid out yet and report 0.
        val maxContentWidth = max(
                binding.scrollView.width,
                WindowSizes.getWindowWidth(binding.scrollView)
        )
        // The whole preview section is hidden when the plan has no assemblies.
        binding.assembliesWrapper.visibility = if (plan.assemblies.isEmpty()) View.GONE else View.VISIBLE
        // Stock counts per bit; with no kits in the repository every bit counts as 0 held.
        val stockedIndex = if (KitRepository.hasKits()) {
            KitRepository.countBitsByRef()
        } else {
            emptyMap<Bit, Int>()
        }
        // Required counts for the whole plan; each item is checked against these, not per
        // assembly.
        val kitIndex = plan.requiredBits

        // Builds a new adapter over the plan's assemblies on each call, with one AssemblyItemView
        // per assembly.
        val adapter = StageListAdapter(
                this,
                binding.assembliesPreview,
                plan.assemblies
        ) { AssemblyItemView(this) }
        adapter.setOnBindItem { itemView, assembly ->
            itemView.showTitle = showTitle
            // An item is flagged missing when any bit it requires, looked up by bitRef or else by
            // the bit itself, is held fewer times than the plan needs, e.g. 2 held and 3 needed.
            itemView.showMissing = assembly.getRequiredBits().any { (bit, _) ->
                val have = (stockedIndex[bit.bitRef ?: bit] ?: 0)
                val need = (kitIndex[bit.bitRef ?: bit] ?: 0)
                have < need }
            // With titles the width is maxContentWidth / 2.2, e.g. 1080 px gives 490; without
            // titles it is a fixed 80 dp.
            itemView.maxWidth = (if (itemView.showTitle) maxContentWidth / 2.2f else dpToPx(80f)).toInt()

            // Tap opens the assembly, and the three tap callbacks open its bits, sub-assemblies or
            // variants lists.
            itemView.setOnClickListener { openAssembly(assembly, plan, it) }
            itemView.onBitsTapped = { openBitsList(assembly, plan, it) }
            itemView.onAssembliesTapped = { openAssembliesList(assembly, plan, it) }
            itemView.onVariantsTapped = { openVariantsList(assembly, plan, it) }
            // Long press opens the context menu and returns true, so the event is consumed.
            itemView.setOnLongClickListener {
                onAssemblyLongClick(assembly, itemView, it)
            }
        }
        adapter.refresh()
    }

    private fun openAssembly(assembly: Assembly, plan: Kit, view: View) {
        val intent = Intent(this, AssemblyActivity::class.java)
        intent.putExtra("itemId", assembly.uuid)
        intent.putExtra("kitId", plan.uuid)
        startActivity(intent)
    }

    private fun openBitsList(assembly: Assembly, plan: Kit, it: Assembly) {
        val intent = Intent(this, BitsActivity::class.java)
        intent.putExtra("kitName", assembly.name?.takeIf { it.isNotEmpty() } ?: this.getString(2131886176))
        intent.putExtra("parentAssemblyId", assembly.uuid)
        intent.putExtra("kitId", plan.uuid)
        startActivity(intent)
    }

    private fun openAssembliesList(assembly: Assembly, plan: Kit, it: Assembly) {
        val intent = Intent(this, AssembliesActivity::class.java)
        intent.putExtra("kitName", assembly.name?.takeIf { it.isNotEmpty() } ?: this.getString(2131886176))
        intent.putExtra("parentAssemblyId", assembly.uuid)
        intent.putExtra("kitId", plan.uuid)
        startActivity(intent)
    }

    private fun openVariantsList(assembly: Assembly, plan: Kit, it: Assembly) {
        val intent = Intent(this, AssembliesActivity::class.java)
        intent.putExtra("kitName", assembly.name?.takeIf { it.isNotEmpty() } ?: this.getString(2131887283))
        intent.putExtra("parentAssemblyId", assembly.uuid)
        intent.putExtra("kitId", plan.uuid)
        intent.putExtra("showVariants", true)
        startActivity(intent)
    }

    /**
     * Always reports the long click as handled; anchor is not used.
     */
    private fun onAssemblyLongClick(assembly: Assembly, itemView: AssemblyItemView, anchor: View): Boolean {
        showAssemblyContextMenu(assembly, itemView)
        return true
    }

    private fun showAssemblyContextMenu(assembly: Assembly, itemView: AssemblyItemView) {
        // Assemblies without a kit get no context menu at all.
        val parentKit = assembly.kit ?: return
        ContextMenuBuilder(this)
                .addItem(getString(2131886394), 2131231029) {
                    val intent = Intent(this, AssemblyActivity::class.java)
                    intent.putExtra("itemId", assembly.uuid)
                    intent.putExtra("kitId", parentKit.uuid)
                    startActivity(intent)
                }
                .addItem(getString(2131886339), 2131230939) {
                    copyToBuildPlan(assembly)
                }
                .apply {
                    // Edit and delete entries are added only for editable assemblies; edit opens
                    // the nested assembly menu.
                    if (assembly.editable) {
                        addItem(getString(2131886233), 2131230953) {
                            showAssemblyMenu(assembly, itemView)
                        }
                    }
                }
                .addItem(getString(2131887102), 2131230914) {
                    openAssembliesOfKit(parentKit)
                }
                .addItem(getString(2131886601), 2131230946) {
                    openLocator(assembly, parentKit)
                }
                .apply {
                    if (assembly.editable) {
                        addItem(getString(2131886371), 2131231001) {
                            confirmDeleteAssembly(parentKit, assembly)
                        }
                    }
                }
                .show(itemView, this)
    }

    private fun copyToBuildPlan(assembly: Assembly) {
        launch {
            showProgress(true, true)
            val plans = withContext(Dispatchers.IO) {
                RealmStorage.findAllWhere(Kit::class, Filter("isBuildPlan", boolValue = true))
            }
            val dialog = KitPickerDialog()
            dialog.selectionEnabled(false)
            // A single-selection picker; confirming with nothing selected does nothing.
            dialog.onConfirm = onConfirm@{ selected ->
                val target = selected.firstOrNull() ?: return@onConfirm
                copyAssemblyToKit(assembly, target)
            }
            hideProgress()
            dialog.show(this@PlanActivity, plans)
        }
    }

    /**
     * Deep-copies the assembly, appends it to the target kit, saves, then opens the copy in
     * AssemblyActivity.
     */
    private fun copyAssemblyToKit(assembly: Assembly, kit: Kit) {
        launch {
            showProgress(true, true)
            val copy = withContext(Dispatchers.IO) {
                val copy = KitRepository.copyAssemblyDeep(
                        assembly,
                        this@PlanActivity,
                        assembly.sourceKit
                )
                // Marks the copy's name with a trailing star, e.g. "Wheels" becomes "Wheels*"; an
                // empty name turns into null and null stays null.
                copy.name = copy.name?.let { n -> n.takeIf { it.isNotEmpty() }?.plus("*") }
                // The target kit is changed and saved inside the IO block, and only the copy is
                // returned to the launch context.
                kit.assemblies.add(copy)
                RealmStorage.save(kit)
                copy
            }
            hideProgress()
            updateViews()
            val intent = Intent(this@PlanActivity, AssemblyActivity::class.java)
            intent.putExtra("itemId", copy.uuid)
            intent.putExtra("kitId", kit.uuid)
            startActivity(intent)
        }
    }

    private fun openAssembliesOfKit(kit: Kit) {
        val intent = Intent(this, AssembliesActivity::class.java)
        intent.putExtra("kitName", kit.name?.takeIf { it.isNotEmpty() } ?: this.getString(2131886236))
        intent.putExtra("kitId", kit.uuid)
        startActivity(intent)
    }

    /**
     * Sends every bit involved in the assembly to LocatorActivity, together with the kits those
     * bits come from.
     */
    private fun openLocator(assembly: Assembly, kit: Kit) {
        val intent = Intent(this, LocatorActivity::class.java)
        val allBits = ArrayList(assembly.getAllInvolvedBits())
        // Distinct kits in first-seen order, e.g. bits from kits A, B, A give [A, B].
        val kits = allBits.mapNotNull { it.kit }.distinct()
        // The main kit is the first kit of those bits, else the assembly's sourceKit, else the kit
        // passed in.
        val targetKit = (kits.firstOrNull()?.uuid
                ?: (assembly.sourceKit ?: kit).uuid)
        intent.putExtra("kitId", targetKit)
        intent.putExtra("kitIds", ArrayList(kits.map { it.uuid }))
        // A bit that refers to another bit is identified by the referenced bit's uuid.
        intent.putExtra("bitIds", ArrayList(allBits.map {
            it.bitRef?.uuid ?: it.uuid
        }))
        intent.putExtra("web", false)
        startActivity(intent)
    }

    /**
     * Removal happens only from the confirm callback of the dialog.
     */
    private fun confirmDeleteAssembly(kit: Kit, assembly: Assembly) {
        showConfirmDialog(
                getString(2131886372),
                getString(2131886371)
        ) {
            removeAssembly(kit, assembly)
        }
    }

    /**
     * Removes the assembly from the kit's list in memory first, so updateViews no longer shows it.
     */
    private fun removeAssembly(kit: Kit, assembly: Assembly) {
        kit.assemblies.remove(assembly)
        // Deletes the stored assembly in the background; the kit itself is not saved here.
        AppScope.execute { RealmStorage.delete(assembly) }
        updateViews()
    }

    /**
     * Redraws everything from kit and is called after most changes; does nothing while kit is
     * null.
     */
    private fun updateViews() {
        val plan = kit ?: return
        binding.name.text = plan.name
        binding.amount.text = plan.amount?.toString()
        // Tag editing and adding assemblies are hidden for plans that are not editable.
        binding.tagsButton.visibility = if (plan.editable) View.VISIBLE else View.GONE
        binding.addAssemblyButton.visibility = if (plan.editable) View.VISIBLE else View.GONE
        // After a photo change the views are redrawn and the plan is saved in the background.
        val onPhotosChanged: () -> Unit = {
            updateViews()
            AppScope.execute { RealmStorage.save(plan) }
        }
        // Reuses the existing controller when there is one. A non-editable plan gets null instead
        // of the change callback.
        photosPresenter = (photosPresenter ?: ImageStripController(
                this,
                plan,
                binding.photosButton,
                binding.imagePreview,
                binding.imageWrapper,
                backHandler!!,
                if (!plan.editable) null else onPhotosChanged
        )).apply {
            // Width and picture container are reapplied on every call, so the reused controller
            // follows the current plan.
            setThumbnailWidth(120f)
            setPictureContainer(plan)
        }
        // Same reuse pattern as the photos controller; only its comments container is re-pointed
        // at the plan.
        commentsPresenter = (commentsPresenter ?: CommentsController(
                this,
                plan,
                binding.commentsButton,
                binding.commentsContainer,
                backHandler!!
        )).apply {
            setOnChanged { }
            commentsContainer = plan
        }

        // Tag chips show the plan's tags with none checked and cannot be checked.
        binding.tagFilter.checkable = false
        binding.tagFilter.setChips(plan.tags, emptyList())

        updateAssemblyPreview()
        // A new hint runnable is created on every redraw, and posting it to the name view runs it
        // after the current layout work.
        val hintRunner = ShowAssemblyHintRunnable(
                plan
        )
        binding.name.post(hintRunner)
    }

    private fun saveKitName(text: String) {
        kit?.name = text
        // Saves the whole kit, debounced under the kit uuid.
        AppScope.debounce(kit?.uuid) { RealmStorage.save(kit) }
    }

    private fun saveKitAmount(text: String) {
        // Blank or non-numeric input clears the amount, e.g. "12" gives 12 while "" and "abc" give
        // null; the preview is redrawn right away.
        kit?.amount = text.takeIf { it.isNotEmpty() }?.toIntOrNull()
        updateAssemblyPreview()
        AppScope.debounce(kit?.uuid) { RealmStorage.save(kit) }
    }

    /**
     * Entry point of the edit flows. Without kitbash the build dialog opens at once; with kitbash
     * the user first chooses kits and assemblies.
     */
    private fun openAssemblyEditor(
            assembly: Assembly,
            targetIsBitsBox: Boolean,
            restricted: Boolean = true,
            kitbash: Boolean = false
    ) {
        // Final step of every path: picked assemblies, or null, go to openAssemblyDialog together
        // with the original flags.
        val onPick: (List<Assembly>?) -> Unit = { assemblies ->
            openAssemblyDialog(this, kitbash, assembly, targetIsBitsBox, restricted, assemblies)
        }
        if (!kitbash) {
            onPick(null)
        } else {
            // Kitbash chain: the kit list goes to showKitPicker, then pickAssemblies, then onPick.
            val onKits: (List<Kit>) -> Unit = { kits -> showKitPicker(this, onPick, kits) }
            ActionsDialog().apply {
                // One action takes the repository's current kits directly, the other loads
                // matching kits from storage before picking.
                actionD = Action { deliverCurrentKits(onKits) }
                actionE = Action { loadKitsThenPick(this@PlanActivity, onKits) }
            }.showDialog(this)
        }
    }

    companion object
}
