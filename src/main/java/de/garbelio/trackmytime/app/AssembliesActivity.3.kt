/*
 * Lists assemblies in a two-column view and lets the user add, edit, reorder, re-parent, copy bits
 * into and delete them. The list comes from a parent assembly's sub-assemblies, from a kit's
 * top-level assemblies, or from the bits box when the kitId extra is an empty string.
 * readIntentExtras fills the state fields, loadData resolves the kit and parent on the IO
 * dispatcher, and setupList binds the view. Every edit changes the in-memory lists first, then
 * persists through KitStorage, either inside a coroutine or through BackgroundQueue, and then
 * re-applies the filtered items. Navigation starts this activity again, or the bits and detail
 * screens, with the same extras it reads.
 */
package de.garbelio.trackmytime.app

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.drawerlayout.widget.DrawerLayout
import data.KitStorage
import app.cleanup.ThemeManager as ThemeStyles
import app.cleanup.KitCache as WebKitRepository
import app.databinding.DrawerBinding3 as ActivityAssembliesBinding
import de.garbelio.trackmytime.R
import de.garbelio.trackmytime.model.bitz.Assembly
import de.garbelio.trackmytime.model.bitz.Bit
import de.garbelio.trackmytime.model.bitz.Classifiable
import de.garbelio.trackmytime.model.bitz.Kit
import de.garbelio.trackmytime.storage.bitz.KitDO
import de.garbelio.trackmytime.view.ToolbarView as NavHeader
import de.garbelio.trackmytime.view.items.AssemblyItemView
import app.dialogs.BuildDialogFragment as AssemblyEditDialog
import app.dialogs.ItemSelectionDialog as AssemblyPickerDialog
import app.dialogs.KitPickerDialog
import app.dialogs.ActionsDialog as KitSourceDialog
import app.util.Action
import app.dialogs.AssemblyEditFragment as NewAssemblyDialog
import app.dialogs.TextInputDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.ui.PopupMenuBuilder
import style.ActionStyleBinder as StyleObserver
import app.cleanup.BackgroundQueue

class AssembliesActivity : BaseActivity<ActivityAssembliesBinding>(R.layout.activity_assemblies) {
    companion object

    /**
     * Used by applyBitSelection to order collected bits. Names null, "B", "A" sort as null, "A",
     * "B", because null compares as "".
     */
    private class NameComparator : Comparator<Bit> {
        override fun compare(first: Bit, second: Bit): Int {
            // Bit keeps no index, so bits are ordered by name, with a null name sorting as an
            // empty string.
            return (first.name
                ?: "").compareTo(second.name ?: "")
        }
    }

    /**
     * Loaded kit. It stays null in bits-box mode, and editable == false hides the add button and
     * limits the menus.
     */
    private var kit: Kit? = null
    /**
     * A null value makes loadData finish the activity. An empty string selects bits-box mode.
     */
    private var kitId: String? = null
    private var parentAssembly: Assembly? = null
    /**
     * A copy of the bits box's assemblies, filled only in bits-box mode, and the last fallback of
     * getSubAssemblyList.
     */
    private var assemblyList: ArrayList<Assembly>? = null
    private var kitName = ""
    private var parentAssemblyId: String? = null
    private var showVariants = false
    /**
     * Three states. It is null when the extra is absent, and then the built clauses in
     * getVisibleAssemblies add nothing.
     */
    private var showBuilt: Boolean? = null
    private var showNameOnly = false
    /**
     * When true, kits come from WebKitRepository instead of KitStorage, and the flag is forwarded
     * to every screen opened from here.
     */
    private var web = false

    override fun readIntentExtras() {
        super.readIntentExtras()
        intent.extras?.let {
            kitName = it.getString("kitName", "")
            kitId = it.getString("kitId")
            parentAssemblyId = it.getString("parentAssemblyId")
            showVariants = it.getBoolean("showVariants")
            // containsKey is checked first because getBoolean returns false for a missing key,
            // which would turn "absent" into an explicit false.
            showBuilt = if (!it.containsKey("showBuilt")) null else it.getBoolean("showBuilt")
            showNameOnly = it.getBoolean("showNameOnly")
            web = intent.extras?.getBoolean("web") ?: false
        }
    }

    override fun initViews() {
        super.initViews()
        val navHeader = NavHeader.from(this, binding.drawerLayout)
        navHeader.findView<TextView>(R.id.header_title)?.also {
            // Example: showNameOnly true with an empty kitName gives an empty title. Otherwise an
            // empty name falls back to the variants or assemblies label.
            it.text = if (showNameOnly || kitName.length > 0) kitName
            else if (showVariants) getString(R.string.assembly_list_variants)
            else getString(R.string.assembly_list_assemblies)
        }

        setupNavLists(
            binding.navList.navDocList,
            binding.navList.navColorList,
            binding.navList.navMiscList
        )
        val activity = this
        // A tap adds through onAddPressed. A long press offers copy targets, and returning true
        // consumes the event.
        binding.menuButton.setOnClickListener { onAddClick(activity, it) }
        binding.menuButton.setOnLongClickListener { onAddLongClick(activity, it) }
        binding.assembliesView.title = (if (showVariants) getString(R.string.assembly_list_variants) else getString(R.string.assembly_list_assemblies))
        // Repaints the add button with the accent of the style passed to applyStyle.
        StyleObserver(binding.menuButton) { applyStyle(activity, it) }
    }

    override fun getDrawerLayout(): DrawerLayout {
        return binding.drawerLayout
    }

    /**
     * The kit and parent are resolved off the main thread, and the list is bound back on the main
     * thread. If getSubAssemblyList yields null, for example when no kit was found for a non-empty
     * kitId, the activity finishes instead of showing an empty list.
     */
    override fun loadData() {
        if (kitId == null) {
            finish()
            return
        }
        showProgress()
        launch {
            val assemblies = withContext(Dispatchers.IO) {
                if (kitId == "") {
                    assemblyList = ArrayList(KitStorage.getBitsBox().assemblies)
                } else {
                    kit = if (web) WebKitRepository.findKit(kitId) else KitStorage.loadKit(kitId)
                }
                // parentAssemblyId is looked up only inside kit, so in bits-box mode, where kit
                // stays null, parentAssembly remains null.
                parentAssemblyId?.let { parentAssembly = kit?.findAssembly(it) }
                getSubAssemblyList()
            }
            if (assemblies == null) {
                finish()
                return@launch
            }
            setupList()
            hideProgress()
        }
    }

    /**
     * Unlike loadData, this runs on the calling thread and reads a local kit from KitDO.cache. A
     * missing cache entry leaves kit null, so the list falls back to parentAssembly's stale
     * reference or to assemblyList.
     */
    override fun refresh() {
        kit = if (web)
            WebKitRepository.findKit(kitId)
        else kitId?.let { KitDO.cache[it]?.get() }
        parentAssemblyId?.also { parentAssembly = kit?.findAssembly(it) }
        setupList()
    }

    private fun setupList() {
        // The button is hidden only when a kit is loaded and marked non-editable. With no kit, as
        // in bits-box mode, it stays visible.
        binding
            .menuButton
            .visibility =
            if (kit?.editable == false) {
                View.GONE
            } else View.VISIBLE

        binding.assembliesView.columns = 2
        binding.assembliesView.onItemClicked = { openAssemblyDetail(this, it as Assembly) }
        // Computed once per setupList, so every bound item uses the tint rule of the current
        // parent.
        val isVariant = parentAssembly?.isVariant == true
        binding.assembliesView.onBind = { view, item ->
            bindItemView(
                isVariant,
                this,
                view as AssemblyItemView,
                item as Assembly
            )
        }
        binding.assembliesView.onItemLongClicked = { view, item ->
            onItemLongClick(this, view as AssemblyItemView, item as Assembly)
        }

        val assemblies = getVisibleAssemblies()
        binding.assembliesView.applyItems(assemblies)

        // submit the items again once the list view has been laid out
        binding.assembliesView.post { binding.assembliesView.applyItems(assemblies) }
    }

    private fun bindItemView(
        isVariant: Boolean,
        activity: AssembliesActivity,
        view: AssemblyItemView,
        item: Assembly,
    ) {
        // Under a variant parent, the tint depends on the item's position in the filtered list,
        // which indexOf recomputes for each bind. Otherwise owned, built items get one fixed value
        // and all others another.
        view.imageTint = (
            if (isVariant)
                item.getTint(activity.getVisibleAssemblies().indexOf(item))
            else if (item.isOwned() && item.isBuilt)
                0xffe0ffd0.toInt()
            else 0xffffffff.toInt()
        )
        view.onBitsTapped = { openBitsScreen(activity, it) }
        view.onAssembliesTapped = { openSubAssemblies(activity, it) }
        view.onVariantsTapped = { openVariants(activity, it) }
    }

    /**
     * The title falls back to a hint only when the name is null, whereas openSubAssemblies also
     * treats an empty name that way. The kitId passes on the current id unless it is null or
     * empty, then the assembly's kit uuid, then "". For example, from the bits box an assembly of
     * kit "k1" passes "k1".
     */
    private fun openBitsScreen(
        activity: AssembliesActivity,
        assembly: Assembly,
    ) {
        val intent = Intent(activity, BitsActivity::class.java)
        intent.putExtra(
            "kitName",
            assembly.name
                ?: activity.getString(if (assembly.isVariant) R.string.hint_search_variant else R.string.hint_search_assembly)
        )
        val currentKitId = activity.kitId
        intent.putExtra("kitId", if (currentKitId.isNullOrEmpty()) assembly.kit?.uuid ?: "" else currentKitId)
        intent.putExtra("parentAssemblyId", assembly.uuid)
        intent.putExtra("web", activity.web)
        activity.startActivity(intent)
    }

    /**
     * Opens a nested instance of this activity scoped to the tapped assembly. The title uses a
     * variant or assembly hint when the name is null or empty.
     */
    private fun openSubAssemblies(
        activity: AssembliesActivity,
        assembly: Assembly,
    ) {
        val intent = Intent(activity, AssembliesActivity::class.java)
        val name = assembly.name
        intent.putExtra(
            "kitName",
            if (name.isNullOrEmpty())
                activity.getString(if (assembly.isVariant) R.string.hint_search_variant else R.string.hint_search_assembly)
            else name
        )
        val currentKitId = activity.kitId
        intent.putExtra("kitId", if (currentKitId.isNullOrEmpty()) assembly.kit?.uuid ?: "" else currentKitId)
        intent.putExtra("parentAssemblyId", assembly.uuid)
        intent.putExtra("web", activity.web)
        activity.startActivity(intent)
    }

    /**
     * Like openSubAssemblies, but it sets showVariants so the nested list is labelled and filtered
     * for variants. The title fallback is always the assembly hint, and showBuilt is not
     * forwarded, so it arrives as null.
     */
    private fun openVariants(
        activity: AssembliesActivity,
        assembly: Assembly,
    ) {
        val intent = Intent(activity, AssembliesActivity::class.java)
        val name = assembly.name
        intent.putExtra("kitName", if (name.isNullOrEmpty()) activity.getString(R.string.hint_search_assembly) else name)
        val currentKitId = activity.kitId
        intent.putExtra(
            "kitId",
            if (currentKitId.isNullOrEmpty()) assembly.kit?.uuid ?: "" else currentKitId
        )
        intent.putExtra("parentAssemblyId", assembly.uuid)
        intent.putExtra("showVariants", true)
        intent.putExtra("web", activity.web)
        activity.startActivity(intent)
    }

    private fun onItemLongClick(
        activity: AssembliesActivity,
        view: AssemblyItemView,
        item: Assembly,
    ) {
        activity.showItemActions(item, view)
    }

    /**
     * Opens the detail screen for one assembly. It resolves the kit id the same way as the other
     * navigation helpers and also passes the item's variant flag.
     */
    private fun openAssemblyDetail(
        activity: AssembliesActivity,
        item: Assembly,
    ) {
        val intent = Intent(activity, AssemblyActivity::class.java)
        val currentKitId = activity.kitId
        intent.putExtra(
            "kitId",
            if (currentKitId.isNullOrEmpty()) item.kit?.uuid ?: "" else currentKitId
        )
        intent.putExtra("itemId", item.uuid)
        intent.putExtra("isVariant", item.isVariant)
        intent.putExtra("web", activity.web)
        activity.startActivity(intent)
    }

    /**
     * Without kitbash, it goes straight to createAssembly with no selection. With kitbash, a
     * source dialog first offers local kits (actionD) or web kits (actionE). Both lead to
     * showKitPicker, then onKitsSelected, and finally onSelection with the chosen assemblies.
     */
    private fun showAssemblyPicker(
        assembly: Assembly,
        targetIsBitsBox: Boolean,
        restricted: Boolean = true,
        kitbash: Boolean = false,
    ) {
        val activity = this
        val onSelection: (List<Assembly>?) -> Unit = { selection ->
            createAssembly(activity, kitbash, assembly, targetIsBitsBox, restricted, selection)
        }
        if (!kitbash) onSelection(null)
        else {
            val onKits: (List<Kit>) -> Unit = { activity.showKitPicker(activity, onSelection, it) }
            val dialog = KitSourceDialog()
            dialog.actionD = Action { onAssembliesPicked(onKits) }
            dialog.actionE = Action { launchPickerJob(activity, onKits) }
            dialog.showDialog(activity)
        }
    }

    /**
     * For a kitbash, a new assembly with the same name is built, and its sourceKit comes from the
     * original's sourceKit or else its kit. Only when the dialog reports kit selection does it
     * gain the original plus the selection as sub-assemblies. The progress indicator covers only
     * the dialog setup, since it is hidden just before show.
     */
    private fun createAssembly(
        activity: AssembliesActivity,
        kitbash: Boolean,
        assembly: Assembly,
        targetIsBitsBox: Boolean,
        restricted: Boolean,
        selection: List<Assembly>?,
    ) {
        activity.showProgress(true, true)
        val toAdd =
            if (!kitbash) assembly
            else Assembly(assembly.name).apply {
                this.sourceKit = assembly.sourceKit ?: assembly.kit
            }
        AssemblyEditDialog().apply {
            setUseInventory(targetIsBitsBox)
            setMoveToBitsBox(targetIsBitsBox)
            setUnrestricted(!restricted)
            if (kitbash)
                setOnKitsSelected {
                    toAdd.propagation = false
                    toAdd.subAssemblies.add(assembly)
                    toAdd.subAssemblies.addAll(selection ?: emptyList())
                }
        }.apply {
            activity.hideProgress()
            show(
                activity,
                toAdd,
                mode = if (targetIsBitsBox) AssemblyEditDialog.IntoBitsBox(assembly.isVariantAssembly())
                else AssemblyEditDialog.IntoKit(assembly.isVariantAssembly()),
            )
        }
    }

    private fun showKitPicker(
        activity: AssembliesActivity,
        onSelection: (List<Assembly>?) -> Unit,
        kits: List<Kit>,
    ) {
        KitPickerDialog().apply {
            selectionEnabled(true)
            onConfirm = { onKitsSelected(onSelection, activity, it) }
            show(activity, kits)
        }
    }

    /**
     * Example: kit A with two assemblies and kit B with none give three candidates, the last being
     * a synthetic assembly holding B's bits. Exactly one candidate skips the picker. Zero
     * candidates still open it, with an empty list.
     */
    private fun onKitsSelected(
        onSelection: (List<Assembly>?) -> Unit,
        activity: AssembliesActivity,
        selectedKits: List<Kit>,
    ) {
        val assemblies = selectedKits.flatMap { it.assemblies }
        // kits without assemblies are offered as one assembly holding all of their bits
        val kitsWithoutAssemblies = selectedKits.filter { it.assemblies.isEmpty() }.map { selectedKit ->
            Assembly(selectedKit.name).apply {
                propagation = false
                bits.addAll(selectedKit.bits)
            }
        }
        val candidates = assemblies + kitsWithoutAssemblies
        if (candidates.size == 1) {
            onSelection(candidates)
            return
        }
        AssemblyPickerDialog().apply {
            setMultiSelectEnabled(true)
            setSelectionListener { onSelection(it) }
            show(activity, candidates)
        }
    }

    /**
     * Targets are the siblings in the parent's list, and the method returns silently when the
     * parent is neither a Kit nor an Assembly. It excludes the assembly itself, every variant when
     * a variant is being moved, and any variant that already has bits.
     */
    private fun showMoveTargets(assembly: Assembly) {
        val dialog = AssemblyPickerDialog()
        val newBase = ((assembly.parent as? Kit)?.assemblies ?: ((assembly.parent as? Assembly)?.subAssemblies)) ?: return
        dialog
            .apply {
                setMultiSelectEnabled(false)
                setSelectionListener { onMoveTargetsPicked(this@AssembliesActivity, newBase, assembly, it) }
            }
            .show(this, newBase.filter { it != assembly }.filter {
                !(it.isVariant && (assembly.isVariant || it.bits.isNotEmpty()))
            })
    }

    /**
     * Example: with showVariants false and showBuilt null, only non-variants show. With showBuilt
     * true, variants that are built with an amount above 0 are added too, and a null amount counts
     * as 0.
     */
    private fun getVisibleAssemblies(): List<Assembly> {
        // entries of the listed kind are always shown, others only when they match the built filter
        return getSubAssemblyList()?.filter {
            it.isVariant == showVariants ||
                (showBuilt == false && !it.isBuilt) ||
                (showBuilt == true && it.isBuilt && (it.amount ?: 0) > 0)
        } ?: emptyList()
    }

    /**
     * This is the object handed to KitStorage.save after edits. It is null when kitId is non-empty
     * but no kit or parent was resolved.
     */
    private fun getCurrentParent(): Classifiable? {
        return parentAssembly ?: kit ?: if (kitId == "") KitStorage.getBitsBox() else null
    }

    /**
     * Same priority as getCurrentParent, but the last fallback is the local bits-box copy rather
     * than the bits box itself.
     */
    private fun getSubAssemblyList(): MutableList<Assembly>? =
        parentAssembly?.subAssemblies
            ?: kit?.assemblies
            ?: assemblyList

    /**
     * Built assemblies get edit and clone entries. Unbuilt ones get edit, variant edit and kitbash
     * entries. All of these, plus edit bits and edit base assembly, appear only when no loaded kit
     * is marked non-editable.
     */
    private fun showEditMenu(
        show: Assembly,
        itemView: AssemblyItemView,
    ) {
        PopupMenuBuilder(this).apply {
            if (kit?.editable != false) {
                add(
                    getString(if (show.isBuilt) R.string.menu_edit else R.string.menu_edit_assembly),
                    R.drawable.ic_edit_white_24dp
                ) {
                    editDetails(show)
                }
                    .apply {
                        if (!show.isBuilt)
                            add(getString(R.string.menu_edit_variant), R.drawable.ic_edit_white_24dp) {
                                editVariantDetails(show)
                            }
                    }
                    .apply {
                        if (!show.isBuilt)
                            add(getString(R.string.menu_add_kitbash), R.drawable.ic_add_basket_white_24dp) {
                                addKitbash(show)
                            }
                    }
                if (show.isBuilt)
                    add(getString(R.string.menu_clone), R.drawable.ic_edit_white_24dp) {
                        showBuiltPicker(show)
                    }
            }
        }
            .apply {
                if (kit?.editable != false) {
                    add(getString(R.string.menu_edit_bits), R.drawable.ic_edit_white_24dp) {
                        editBits(show)
                    }
                    add(getString(R.string.menu_edit_base_assembly), R.drawable.ic_edit_white_24dp) {
                        editBaseAssembly(show)
                    }
                }
            }
            .show(itemView, this)
    }

    /**
     * The move entry appears only when the item sits under an assembly rather than directly in a
     * kit. The copy entry runs moveItem, which re-parents the item under a sibling picked in
     * showMoveTargets.
     */
    private fun showSecondaryMenu(
        item: Assembly,
        view: AssemblyItemView,
    ) {
        PopupMenuBuilder(this)
            .apply {
                if (item.parent !is Kit)
                    add(getString(R.string.menu_move), R.drawable.ic_baseline_move_up_24) {
                        moveToKitLevel(item)
                    }
            }
            .add(getString(R.string.menu_copy), R.drawable.ic_baseline_move_down_24) {
                moveItem(item)
            }
            .show(view, this)
    }

    /**
     * Edit, decrease, remove and delete need editable != false, so they also appear with no kit.
     * Move up and move to need editable == true and therefore a loaded kit. Locate is always
     * offered. The decrease entry shows the current amount and appears only above 1, with null
     * treated as 1.
     */
    private fun showItemActions(
        item: Assembly,
        view: AssemblyItemView,
    ) {
        PopupMenuBuilder(this)
            .apply {
                if (kit?.editable != false)
                    add(getString(R.string.menu_edit_item), R.drawable.ic_edit_white_24dp) {
                        editItem(item, view)
                    }
            }
            .apply {
                if ((kit?.editable != false) && (item.amount ?: 1) > 1)
                    add(getString(R.string.msg_decrease_by, item.amount ?: 1), R.drawable.ic_remove_white_24dp) {
                        onAmountTapped(item)
                    }
            }
            .apply {
                if (kit?.editable != false)
                    add(getString(R.string.menu_remove), R.drawable.ic_delete_white_24dp) {
                        onDeleteTapped(item)
                    }
            }
            .apply {
                if (kit?.editable == true)
                    add(getString(R.string.menu_move_up), R.drawable.ic_up_white_24dp) {
                        moveAssemblyUp(item)
                    }
            }
            .apply {
                if (kit?.editable == true)
                    add(getString(R.string.menu_move_to), R.drawable.ic_outline_keyboard_backspace_24) {
                        onSecondaryAction(this@AssembliesActivity, item, view)
                    }
            }
            .add(getString(R.string.menu_locate_on_rack), R.drawable.ic_location_on_white_24dp) {
                openLocator(item)
            }
            .apply {
                if (kit?.editable != false)
                    add(getString(R.string.msg_delete), R.drawable.ic_baseline_delete_forever_24) {
                        removeAssembly(item)
                    }
            }.show(view, this)
    }

    private fun onAddClick(
        activity: AssembliesActivity,
        view: View,
    ) {
        activity.onAddPressed()
    }

    private fun onAddLongClick(
        activity: AssembliesActivity,
        view: View,
    ): Boolean {
        activity.showCopyTargets()
        return true
    }

    /**
     * Does nothing unless an editable kit and a parent assembly are present. Candidates are the
     * kit's top-level assemblies, minus the source and every ancestor found by walking parent
     * links while they are assemblies. In variants mode, it also drops those already holding a
     * variant sub-assembly.
     */
    private fun showCopyTargets() {
        val currentKit = kit ?: return
        if (!currentKit.editable) return
        val source = parentAssembly ?: return
        AssemblyPickerDialog()
            .apply {
                setSelectionListener { onKitsForCopy(source, currentKit, it) }
            }
            .show(this,
                currentKit.assemblies.filter {
                    // skip the current assembly and everything that contains it
                    var parent: Assembly? = source
                    while (parent != null) {
                        if (parent == it) return@filter false
                        parent = parent.parent as? Assembly
                    }
                    if (showVariants && it.subAssemblies.any { sub -> sub.isVariant }) return@filter false else return@filter true
                }
            )
    }

    /**
     * Each chosen top-level assembly is taken out of the kit's list and nested under source, and
     * then the whole kit is saved once on the IO dispatcher.
     */
    private fun onKitsForCopy(
        source: Assembly,
        kit: Kit,
        targets: List<Assembly>,
    ) {
        showProgress(true, true)
        launch {
            withContext(Dispatchers.IO) {
                targets.forEach {
                    kit.assemblies.remove(it)
                    source.subAssemblies.add(it)
                }
                KitStorage.save(kit)
            }
            setupList()
            hideProgress()
        }
    }

    private fun applyStyle(
        activity: AssembliesActivity,
        style: ThemeStyles.Style,
    ) {
        activity.binding.menuButton.background = top.defaults.drawabletoolbox.DrawableBuilder().rectangle().solidColor(style.accent).build()
    }

    /**
     * In bits-box mode, it first offers a placeholder variant holding one Bit(null), with a count
     * cap of 999. Inventory is used unless the parent is explicitly unbuilt. Skip dismisses and
     * opens the new-assembly dialog, kit selection fills the bits, and finishing rebuilds the
     * list. Other modes go straight to the new-assembly dialog.
     */
    private fun onAddPressed() {
        val activity = this
        val proceed = { showNewAssemblyDialog(activity) }
        if (kitId == "") {
            val dialog = AssemblyEditDialog()
            dialog.setMaxCount(999)
            dialog.setUnrestricted(true)
            dialog.setUseInventory(parentAssembly?.isBuilt != false)
            dialog.setOnSkip { dismissAndRun(dialog, proceed) }
            val assembly = Assembly("").apply {
                this.propagation = false
                this.isVariant = true
                this.bits.add(Bit(null))
            }
            dialog.setOnKitsSelected { applyBitSelection(activity, assembly, dialog, it) }
            dialog.setOnFinished { refreshList() }
            dialog.show(activity, assembly, mode = AssemblyEditDialog.IntoBitsBox(true))
            return
        }
        proceed.invoke()
    }

    private fun showNewAssemblyDialog(activity: AssembliesActivity) {
        NewAssemblyDialog().apply {
            onSave = { activity.createNewAssembly(it) }
            show(activity)
        }
    }

    /**
     * isBuilt comes from the parent, else the kit's owned flag, else it is true only in bits-box
     * mode. Example: a top-level list of a kit whose isOwned is false creates an unbuilt assembly.
     * In bits-box mode, the new item goes into the stored bits box list and into the local copy
     * that the view reads.
     */
    private fun createNewAssembly(
        assembly: Assembly
    ) {
        assembly.isVariant = showVariants
        assembly.isBuilt = parentAssembly?.isBuilt ?: kit?.isOwned ?: (kitId == "")
        val destinationList = parentAssembly?.subAssemblies ?: kit?.assemblies ?: KitStorage.getBitsBox().assemblies.also {
            getSubAssemblyList()?.add(assembly)
        }
        destinationList.add(assembly)

        BackgroundQueue.enqueue { KitStorage.save(getCurrentParent()) }

        // open the created assembly
        Intent(this@AssembliesActivity, AssemblyActivity::class.java).also {
            val currentKitId = kitId
            // An empty or null kitId is replaced by the bits box's uuid, so the detail screen gets
            // a concrete id.
            it.putExtra("kitId", if (currentKitId.isNullOrEmpty()) KitStorage.getBitsBox().uuid else currentKitId)
            it.putExtra("itemId", assembly.uuid)
            it.putExtra("isVariant", showVariants)
            startActivity(it)
        }
    }

    /**
     * Removing and then inserting at index 0 moves the item to the front, not one step up. For
     * example, [A, B, C] with C becomes [C, A, B]. The save is queued, and the view is refreshed
     * immediately.
     */
    private fun moveAssemblyUp(assembly: Assembly) {
        (parentAssembly?.subAssemblies ?: kit?.assemblies)?.remove(assembly)
        (parentAssembly?.subAssemblies ?: kit?.assemblies)?.add(0, assembly)
        BackgroundQueue.enqueue { KitStorage.save(getCurrentParent()) }
        binding.assembliesView.applyItems(getVisibleAssemblies())
    }

    private fun editItem(
        show: Assembly,
        view: AssemblyItemView,
    ) {
        showEditMenu(show, view)
    }

    private fun onAmountTapped(assembly: Assembly) {
        decreaseAmount(assembly)
    }

    /**
     * A null amount counts as 1. The menu offers this only above 1, so for example 3 becomes 2.
     * Only the assembly itself is saved.
     */
    private fun decreaseAmount(assembly: Assembly) {
        launch {
            showProgress(true, true)
            withContext(Dispatchers.IO) {
                assembly.amount = (assembly.amount ?: 1) - 1
                KitStorage.save(assembly)
            }
            setupList()
            hideProgress()
        }
    }

    private fun onDeleteTapped(item: Assembly) {
        deleteAssembly(item)
    }

    /**
     * The storage delete runs on the IO dispatcher. The item is then dropped from the shown list
     * on the main thread before rebinding.
     */
    private fun deleteAssembly(assembly: Assembly) {
        launch {
            showProgress(true, true)
            withContext(Dispatchers.IO) {
                KitStorage.delete(assembly)
            }
            getSubAssemblyList()?.remove(assembly)
            setupList()
            hideProgress()
        }
    }

    /**
     * KitStorage.moveToKit performs the re-parenting, and the list is rebuilt afterwards.
     */
    private fun moveToKitLevel(assembly: Assembly) {
        launch {
            showProgress(true, true)
            withContext(Dispatchers.IO) {
                KitStorage.moveToKit(assembly)
            }
            setupList()
            hideProgress()
        }
    }

    private fun moveItem(item: Assembly) {
        showMoveTargets(item)
    }

    private fun onSecondaryAction(
        activity: AssembliesActivity,
        item: Assembly,
        view: AssemblyItemView,
    ) {
        activity.showSecondaryMenu(item, view)
    }

    /**
     * Bits referencing other kits add those kits' ids, with duplicates removed. For example, bits
     * from kits k1 and k2 give kitIds [k1, k2] and kitId k1. With no bit kits, kitId falls back to
     * the item's sourceKit, then the current kit. Each bit id prefers its referenced bit's uuid.
     */
    private fun openLocator(item: Assembly) {
        Intent(this@AssembliesActivity, LocatorActivity::class.java).apply {
            val involvedBits = ArrayList(item.getAllInvolvedBits())
            val involvedKits = involvedBits.mapNotNull { it.kit }.distinct()
            putExtra("kitId", involvedKits.firstOrNull()?.uuid ?: (item.sourceKit ?: kit)?.uuid)
            putExtra("kitIds", ArrayList(involvedKits.map { it.uuid }))
            putExtra("bitIds", ArrayList(involvedBits.map { it.bitRef?.uuid ?: it.uuid }))
            putExtra("web", web)
            startActivity(this)
        }
    }

    /**
     * Deletion is queued while the in-memory removal is immediate. It removes from the kit's
     * top-level list and from the shown list, which may be the same list, and removing an absent
     * element leaves a list unchanged.
     */
    private fun removeAssembly(show: Assembly) {
        BackgroundQueue.enqueue { KitStorage.delete(show) }
        show.kit?.assemblies?.remove(show)
        getSubAssemblyList()?.remove(show)
        binding.assembliesView.applyItems(getVisibleAssemblies())
    }

    /**
     * Edit, variant edit and kitbash target the bits box, while edit bits and edit base assembly
     * target the kit. Variant edit, kitbash and base-assembly edit lift the restriction.
     */
    private fun editDetails(show: Assembly) {
        showAssemblyPicker(show, targetIsBitsBox = true)
    }

    private fun editVariantDetails(show: Assembly) {
        showAssemblyPicker(show, targetIsBitsBox = true, restricted = false)
    }

    private fun addKitbash(show: Assembly) {
        showAssemblyPicker(show, targetIsBitsBox = true, false, kitbash = true)
    }

    private fun showBuiltPicker(show: Assembly) {
        copyFromBuilt(show)
    }

    private fun editBits(show: Assembly) {
        showAssemblyPicker(show, targetIsBitsBox = false)
    }

    private fun editBaseAssembly(show: Assembly) {
        showAssemblyPicker(show, targetIsBitsBox = false, restricted = false)
    }

    /**
     * The current dialog is dismissed before proceed runs, so only the new-assembly dialog stays
     * on screen.
     */
    private fun dismissAndRun(
        dialog: AssemblyEditDialog,
        proceed: () -> Unit,
    ) {
        dialog.dismiss()
        proceed()
    }

    /**
     * The non-null assertion makes a null name from the text dialog throw.
     */
    private fun applyName(
        dialog: AssemblyEditDialog,
        name: String?,
    ) {
        dialog.setName(name!!)
    }

    /**
     * The name prompt opens, but the placeholder's bits are replaced immediately, without waiting
     * for it. They become all bits collected from the chosen kits, sorted by NameComparator.
     */
    private fun applyBitSelection(
        activity: AssembliesActivity,
        assembly: Assembly,
        dialog: AssemblyEditDialog,
        kits: List<Kit>,
    ) {
        TextInputDialog().apply {
            setOnConfirm { applyName(dialog, it) }
            show(activity, "", activity.getString(R.string.abc_kit))
        }
        assembly.bits.apply {
            clear()
            addAll(
                KitStorage.collectBits(kits)
                    .sortedWith(NameComparator())
            )
        }
    }

    private fun refreshList() {
        setupList()
    }

    /**
     * Local kits are read synchronously on the calling thread.
     */
    private fun onAssembliesPicked(onKits: (List<Kit>) -> Unit) {
        onKits(KitStorage.getAllKits())
    }

    /**
     * Web kits are fetched on the IO dispatcher, and onKits runs back in the activity's coroutine.
     */
    private fun launchPickerJob(
        activity: AssembliesActivity,
        onKits: (List<Kit>) -> Unit,
    ) {
        activity.launch {
            val kits = withContext(Dispatchers.IO) { WebKitRepository.kits }
            onKits(kits)
        }
    }

    /**
     * The picker is single-select, so only the first target is used, and an empty selection does
     * nothing. The source leaves its sibling list, joins the destination's sub-assemblies, and the
     * current parent is saved.
     */
    private fun onMoveTargetsPicked(
        activity: AssembliesActivity,
        collection: MutableList<Assembly>,
        source: Assembly,
        targets: List<Assembly>,
    ) {
        val destination = targets.firstOrNull() ?: return
        activity.launch {
            activity.showProgress(true, true)
            withContext(Dispatchers.IO) {
                collection.remove(source)
                destination.subAssemblies.add(source)
                KitStorage.save(activity.getCurrentParent())
            }
            activity.setupList()
            activity.hideProgress()
        }
    }

    /**
     * Candidates are built siblings with a different uuid. If there are none, no dialog is shown.
     */
    fun copyFromBuilt(assembly: Assembly) {
        val newBase = ((assembly.parent as? Kit)?.assemblies ?: ((assembly.parent as? Assembly)?.subAssemblies)) ?: return
        val candidates = newBase.filter { it.isBuilt && it.uuid != assembly.uuid }.let { it.ifEmpty { null } } ?: return
        AssemblyPickerDialog()
            .apply {
                setMultiSelectEnabled(false)
                setSelectionListener { copyFromBuiltPicked(this@AssembliesActivity, assembly, newBase, it) }
            }.show(this, candidates)
    }

    /**
     * The target's bit list is cleared and refilled with the picked assembly's bits before the
     * current parent is saved on the IO dispatcher.
     */
    private fun copyFromBuiltPicked(
        activity: AssembliesActivity,
        show: Assembly,
        newBase: List<Assembly>,
        pickedAssemblies: List<Assembly>,
    ) {
        val source = pickedAssemblies.firstOrNull() ?: return
        activity.launch {
            activity.showProgress(true, true)
            withContext(Dispatchers.IO) {
                show.bits.clear()
                show.bits.addAll(source.bits)
                KitStorage.save(activity.getCurrentParent())
            }
            activity.setupList()
            activity.hideProgress()
        }
    }
}
