/*
 * Shows one kit and lets the user browse and edit it: loadData fetches it through KitDO or the web
 * cache, and updateUi renders the header fields and three horizontal grids from it. The grids hold
 * the kit's bits, its non-variant assemblies and its variants. Long presses open context menus
 * that start other activities or open build, picker and tag dialogs. Each edit changes the
 * in-memory Kit, queues a KitDO save on BackgroundTasks and calls updateUi, which rebuilds every
 * list from kit. readIntentExtras fills itemId and webMode, which the other methods read.
 * initViews creates imageHelper, which updateUi dereferences with !!.
 */
package de.garbelio.trackmytime.app

import de.garbelio.trackmytime.R
import adapters.ItemListAdapter as CategoryListAdapter
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.drawerlayout.widget.DrawerLayout
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.databinding.ActivityKitBinding
import de.garbelio.trackmytime.model.bitz.Assembly
import de.garbelio.trackmytime.model.bitz.Bit
import de.garbelio.trackmytime.model.bitz.Kit
import de.garbelio.trackmytime.storage.bitz.KitDO
import de.garbelio.trackmytime.view.AssemblyListView
import de.garbelio.trackmytime.view.ToastUtils
import de.garbelio.trackmytime.view.ToolbarView
import de.garbelio.trackmytime.view.items.AssemblyItemView
import de.garbelio.trackmytime.view.items.BitItemView
import app.dialogs.ActionsDialog
import app.dialogs.AssemblyEditFragment as AssemblyCreateDialog
import app.dialogs.ItemSelectionDialog as AssemblyPickerDialog
import app.dialogs.BuildDialogFragment
import app.dialogs.KitPickerDialog
import app.dialogs.TagEditDialog
import dialogs.ViewListDialog
import util.ViewUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.cleanup.KitCache
import app.cleanup.KitRepository
import app.cleanup.ThemeManager as Styles
import photo.PhotoPicker
import style.ActionStyleBinder as StyleObserver
import app.ui.CommentsController
import app.ui.ContextHelper
import app.ui.ContextMenuBuilder
import app.ui.ImageStripController
import app.ui.ImageZoomer
import app.util.Action
import app.gallery.BitImportController as AddBitsDialog
import app.cleanup.BackgroundTasks
import app.gallery.WindowSizes
import java.lang.ref.WeakReference
import java.util.Date

/**
 * All screen state hangs off the kit field. Its header, tags, pictures, comments and the three
 * adapters are rebuilt from it on each updateUi call, so code that changes the kit calls updateUi
 * afterwards.
 */
class KitActivity : BaseActivity<ActivityKitBinding>(R.layout.activity_kit) {

    /**
     * When true, each bit tile shows an owned count. updateUi reloads this field from default
     * shared preferences on every call, so the stored preference decides the value, not a direct
     * assignment here.
     */
    private var showOwned = false
    /**
     * Set by the expand and collapse buttons from the name field's height: positive after
     * expanding, negative after collapsing.
     */
    private var bitsScrollOffset = 0
    /**
     * Created on the first updateUi that has a kit and reused afterwards; later calls only point
     * it at the current kit.
     */
    private var commentsHelper: CommentsController? = null
    /**
     * Created on the first updateUi that has a kit and reused afterwards; later calls call
     * setPictureContainer with the current kit.
     */
    private var imagesHelper: ImageStripController? = null
    /**
     * Null until loadData or refresh supplies a kit. updateUi and most menus return early while it
     * is null.
     */
    var kit: Kit? = null
    /**
     * Kit uuid from the intent. The literal value BitsBox changes the toolbar title, hides the
     * detail rows and turns off the expand button.
     */
    var itemId: String? = null
    private var titleText: String? = null
    private var showTitles = false
    /**
     * Read from the web extra. It picks KitCache over KitDO.cache in refresh, is passed to
     * KitDO.load, is forwarded to every launched screen that sets the web extra, and hides the
     * edit toggle.
     */
    private var webMode = false
    /**
     * Passed to the bit import dialog as its listCallback. It holds the activity only through a
     * WeakReference.
     */
    private var photoPicker: PhotoPicker? = null
    /**
     * Created in initViews. updateUi passes it with !! to the picture and comment controllers, and
     * the back handler asks it first.
     */
    private var imageHelper: ImageZoomer? = null
        private set
    /**
     * Row counts for the three horizontal grids. The plus and minus buttons keep them between 1
     * and 3, and they are stored in preferences named after this class.
     */
    private var bitColumns = 1
    private var assemblyColumns = 1
    private var variantColumns = 1

    companion object

    /**
     * Chooses the target screen by content: bits come first, then non-variant sub-assemblies, else
     * the variant detail. Example: an assembly with no bits and sub-assemblies [variant A,
     * assembly B] opens AssembliesActivity because B is not a variant. With only variant A it
     * falls through to AssemblyActivity with isVariant set.
     */
    private fun openAssembly(assembly: Assembly) {
        // Does nothing while no kit is loaded, because every branch needs the kit uuid.
        val current = kit ?: return
        val hasSubMenus = assembly.subAssemblies.filter { !it.isVariant }.isNotEmpty()

        if (assembly.bits.isNotEmpty()) {
            Intent(this, BitsActivity::class.java).apply {
                // Only a null name is replaced by the placeholder here. An empty name is passed as
                // is, while the branch below replaces both null and empty.
                putExtra("kitName", assembly.name ?: getString(R.string.dummy_assembly_name))
                putExtra("parentAssemblyId", assembly.uuid)
                putExtra("kitId", current.uuid)
                putExtra("web", webMode)
                startActivity(this)
            }
        } else if (hasSubMenus) {
            Intent(this, AssembliesActivity::class.java).apply {
                putExtra("kitName", assembly.name.let { if(it.isNullOrEmpty()) getString(R.string.dummy_assembly_name) else it })
                putExtra("parentAssemblyId", assembly.uuid)
                putExtra("kitId", current.uuid)
                putExtra("web", webMode)
                startActivity(this)
            }
        } else {
            Intent(this, AssemblyActivity::class.java).apply {
                putExtra("isVariant", true)
                putExtra("itemId", assembly.uuid)
                putExtra("kitId", current.uuid)
                putExtra("web", webMode)
                startActivity(this)
            }
        }
    }

    /**
     * Long-press menu for a non-variant assembly. It works on the assembly's own kit rather than
     * this screen's kit, and the menu that is shown is whatever the add chain returns.
     */
    private fun showAssemblyMenu(assembly: Assembly, itemView: View) {
        // An assembly with no kit gets no menu at all.
        val assemblyKit = assembly.kit ?: return
        val menu = ContextMenuBuilder(this).add(getString(R.string.view), R.drawable.ic_baseline_visibility_24) {
            val intent = Intent(this, AssemblyActivity::class.java)
            intent.putExtra("itemId", assembly.uuid)
            intent.putExtra("kitId", assemblyKit.uuid)
            intent.putExtra("web", webMode)
            startActivity(intent)
        }
        if (assembly.editable) {
            menu.add(getString(R.string.edit), R.drawable.ic_baseline_edit_24) {
                showBuildMenu(assembly, itemView)
            }
        }
        // Copying as a variant is offered only for an editable assembly with no variants that does
        // not hold both bits and sub-assemblies. Example: 4 bits and 0 sub-assemblies qualifies; 4
        // bits and 2 sub-assemblies does not.
        if (assembly.editable && assembly.getVariantsCount() == 0 &&
                (assembly.bits.isEmpty() || assembly.subAssemblies.isEmpty())) {
            menu.add(getString(R.string.copy_as_variant), R.drawable.ic_view_copy_2) {
                // The assembly stays in kit.assemblies. updateUi splits that list by isVariant, so
                // flipping the flag moves the tile from the assemblies grid to the variants grid.
                assembly.isVariant = true
                // The save is handed to executeDebounced keyed by the assembly uuid. updateUi runs
                // right away from the changed in-memory object.
                BackgroundTasks.executeDebounced(assembly.uuid) { KitDO.saveAssembly(assembly) }
                updateUi()
            }
        }
        val extendedMenu = menu.add(getString(R.string.add_to), R.drawable.ic_baseline_playlist_add_24) {
            val intent = Intent(this, AssembliesActivity::class.java)
            var name = assemblyKit.name
            if (name.isNullOrEmpty()) {
                name = getString(R.string.unnamed_kit)
            }
            intent.putExtra("kitName", name)
            intent.putExtra("kitId", assemblyKit.uuid)
            intent.putExtra("web", webMode)
            startActivity(intent)
        }.add(getString(R.string.usage), R.drawable.ic_baseline_two_wheeler_24) {
            // The locator gets every distinct kit touched by the involved bits. kitId prefers the
            // first such kit, then sourceKit, then the assembly's kit. A bit with a bitRef is
            // identified by the referenced bit's uuid.
            val intent = Intent(this, LocatorActivity::class.java)
            val involvedBits = ArrayList(assembly.getAllInvolvedBits())
            val kits = involvedBits.mapNotNull { it.kit }.distinct()
            intent.putExtra("kitId", kits.firstOrNull()?.uuid ?: (assembly.sourceKit ?: assemblyKit).uuid)
            intent.putExtra("kitIds", ArrayList(kits.map { it.uuid }))
            intent.putExtra("bitIds", ArrayList(involvedBits.map { it.bitRef?.uuid ?: it.uuid }))
            intent.putExtra("web", webMode)
            startActivity(intent)
        }
        if (assembly.editable) {
            extendedMenu.add(getString(R.string.delete), R.drawable.ic_baseline_delete_forever_24) {
                ViewUtils.confirm(this, getString(R.string.delete_assembly_confirm), getString(R.string.delete)) {
                    // The assembly is removed from the in-memory list before the background
                    // delete, so the updateUi that follows no longer shows it.
                    assemblyKit.assemblies.remove(assembly)
                    BackgroundTasks.execute { KitDO.deleteAssembly(assembly) }
                    updateUi()
                }
            }
        }
        extendedMenu.show(itemView, this)
    }

    /**
     * Variant counterpart of showAssemblyMenu. Viewing passes isVariant, add_to opens the variants
     * list, and conversion replaces copy-as-variant.
     */
    private fun showVariantMenu(assembly: Assembly, itemView: View) {
        val assemblyKit = assembly.kit ?: return
        val menu = ContextMenuBuilder(this).add(getString(R.string.view), R.drawable.ic_baseline_visibility_24) {
            val intent = Intent(this, AssemblyActivity::class.java)
            intent.putExtra("itemId", assembly.uuid)
            intent.putExtra("kitId", assemblyKit.uuid)
            intent.putExtra("isVariant", true)
            intent.putExtra("web", webMode)
            startActivity(intent)
        }
        if (assembly.editable) {
            menu.add(getString(R.string.edit), R.drawable.ic_baseline_edit_24) {
                showBuildMenu(assembly, itemView)
            }
        }
        // Conversion and deletion depend on the owning kit being editable, whereas the edit entry
        // depends on the variant's own editable flag.
        if (assemblyKit.editable) {
            menu.add(getString(R.string.convert_to_assembly), R.drawable.ic_baseline_call_split_24) {
                // Clearing the flag moves the tile back to the assemblies grid on the next
                // updateUi, and the assembly is saved under its uuid.
                assembly.isVariant = false
                BackgroundTasks.executeDebounced(assembly.uuid) { KitDO.saveAssembly(assembly) }
                updateUi()
            }
        }
        val extendedMenu = menu.add(getString(R.string.add_to), R.drawable.ic_baseline_playlist_add_24) {
            val intent = Intent(this, AssembliesActivity::class.java)
            var name = assemblyKit.name
            if (name.isNullOrEmpty()) {
                name = getString(R.string.unnamed_kit)
            }
            intent.putExtra("kitName", name)
            intent.putExtra("kitId", assemblyKit.uuid)
            intent.putExtra("showVariants", true)
            intent.putExtra("web", webMode)
            startActivity(intent)
        }.add(getString(R.string.usage), R.drawable.ic_baseline_two_wheeler_24) {
            val intent = Intent(this, LocatorActivity::class.java)
            val involvedBits = ArrayList(assembly.getAllInvolvedBits())
            val kits = involvedBits.mapNotNull { it.kit }.distinct()
            intent.putExtra("kitId", kits.firstOrNull()?.uuid ?: (assembly.sourceKit ?: assemblyKit).uuid)
            intent.putExtra("kitIds", ArrayList(kits.map { it.uuid }))
            intent.putExtra("bitIds", ArrayList(involvedBits.map { it.bitRef?.uuid ?: it.uuid }))
            intent.putExtra("web", webMode)
            startActivity(intent)
        }
        if (assemblyKit.editable) {
            extendedMenu.add(getString(R.string.delete), R.drawable.ic_baseline_delete_forever_24) {
                ViewUtils.confirm(this, getString(R.string.delete_variant_confirm), getString(R.string.delete)) {
                    assemblyKit.assemblies.remove(assembly)
                    BackgroundTasks.execute { KitDO.deleteAssembly(assembly) }
                    updateUi()
                }
            }
        }
        extendedMenu.show(itemView, this)
    }

    /**
     * targetIsBitsBox picks IntoBitsBox or IntoKit mode and sets both the inventory and
     * move-to-bits-box flags. restricted=false makes the dialog unrestricted. kitbash builds a
     * fresh target from assemblies the user picks; without it the dialog opens at once on the
     * given assembly.
     */
    private fun openBuildDialog(
        assembly: Assembly,
        targetIsBitsBox: Boolean,
        restricted: Boolean = true,
        kitbash: Boolean = false
    ) {
        // Shared continuation that configures and shows BuildDialogFragment. It receives null when
        // not kitbashing and the picked assemblies otherwise.
        val onAssembliesChosen = { assemblies: List<Assembly>? ->
            showProgress(true, true)
            val target: Assembly
            if (!kitbash) {
                target = assembly
            } else {
                // The kitbash target is a new Assembly named like the source, so the source
                // assembly itself is not changed. Its sourceKit falls back to the assembly's kit
                // when it has none of its own.
                target = Assembly(assembly.name)
                target.sourceKit = assembly.sourceKit ?: assembly.kit
            }
            val dialog = BuildDialogFragment()
            dialog.setUseInventory(targetIsBitsBox)
            dialog.setMoveToBitsBox(targetIsBitsBox)
            dialog.setUnrestricted(!restricted)
            if (kitbash) {
                // Sub-assemblies are attached only when the dialog reports kits selected. The
                // source assembly goes in first, then the picked ones, and propagation is turned
                // off on the combined target.
                dialog.setOnKitsSelected {
                    target.propagation = false
                    target.subAssemblies.add(assembly)
                    target.subAssemblies.addAll(assemblies ?: emptyList())
                }
            }
            hideProgress()
            dialog.show(
                this, target,
                mode = if (targetIsBitsBox) BuildDialogFragment.IntoBitsBox(assembly.isVariantAssembly())
                else BuildDialogFragment.IntoKit(assembly.isVariantAssembly())
            )
        }
        // Non-kitbash builds need no picking, so the continuation runs directly with null.
        if (!kitbash)
            onAssembliesChosen.invoke(null)
        else {
            // Shows a multi-select kit picker over the given kits and turns the selection into
            // candidate assemblies.
            val pickAssemblies = { availableKits: List<Kit> ->
                val kitPicker = KitPickerDialog()
                kitPicker.selectionEnabled(true)
                kitPicker.onConfirm = { selectedKits: List<Kit> ->
                    val assemblies = ArrayList<Assembly>()
                    for (selected in selectedKits) {
                        // Every assembly of every selected kit becomes a candidate.
                        assemblies.addAll(selected.assemblies)
                    }
                    val kitsWithoutAssemblies = selectedKits.filter { it.assemblies.isEmpty() }
                    val wrapped = kitsWithoutAssemblies.map { selected ->
                        val wrapper = Assembly(selected.name)
                        wrapper.propagation = false
                        wrapper.bits.addAll(selected.bits)
                        wrapper
                    }
                    val all = assemblies + wrapped
                    if (all.size == 1) {
                        onAssembliesChosen.invoke(all)
                    } else {
                        val assemblyPicker = AssemblyPickerDialog()
                        assemblyPicker.setMultiSelectEnabled(true)
                        assemblyPicker.setSelectionListener { pickedAssemblies: List<Assembly> ->
                            onAssembliesChosen.invoke(pickedAssemblies)
                        }
                        assemblyPicker.show(this, all)
                    }
                }
                kitPicker.show(this, availableKits)
            }
            // Offers two kit sources. actionD uses KitRepository.getKits() synchronously; actionE
            // loads KitCache kits on the IO dispatcher and then continues the picking on the
            // activity's coroutine.
            val dialog = ActionsDialog()
            dialog.actionD = Action { pickAssemblies(KitRepository.getKits()) }
            dialog.actionE = Action {
                launch {
                    val webKits = withContext(Dispatchers.IO) { KitCache.loadKits() }
                    pickAssemblies(webKits)
                }
            }
            dialog.showDialog(this)
        }
    }

    /**
     * Opens a build dialog in VariantFromKit mode on a blank variant template. It allows up to
     * 999, is unrestricted and does not use the inventory.
     */
    private fun createVariant(templateOwner: Kit) {
        val dialog = BuildDialogFragment()
        dialog.setMaxCount(999)
        dialog.setUnrestricted(true)
        dialog.setUseInventory(false)
        val template = Assembly("")
        template.propagation = false
        template.isVariant = true
        // Placeholder bit so the template is not empty before any kit is chosen. The selection
        // callback replaces it.
        template.bits.add(Bit(null))
        dialog.setOnKitsSelected { kits: List<Kit> ->
            template.bits.clear()
            template.bits.addAll(KitRepository.toTransientBits(kits).sortedBy { it.name })
        }
        // The grids are refreshed only when the dialog finishes.
        dialog.setOnFinished { updateUi() }
        dialog.show(this, template, mode = BuildDialogFragment.VariantFromKit(templateOwner))
    }

    /**
     * Build actions for one assembly. kit?.editable != false is true both for an editable kit and
     * while kit is still null, so only a loaded read-only kit hides the entries.
     */
    private fun showBuildMenu(assembly: Assembly, itemView: View) {
        val menu = ContextMenuBuilder(this)
        if (kit?.editable != false) {
            // The label follows isBuilt, but both states open the same restricted build into the
            // bits box.
            val buildMenu = menu.add(
                getString(if (assembly.isBuilt) R.string.mark_as_unbuilt else R.string.mark_as_built),
                R.drawable.ic_baseline_edit_24
            ) {
                openBuildDialog(assembly, true)
            }
            // Unbuilt assemblies also get surplus (unrestricted into the bits box) and build
            // (kitbash from picked assemblies).
            if (!assembly.isBuilt) {
                buildMenu.add(getString(R.string.surplus), R.drawable.ic_baseline_edit_24) {
                    openBuildDialog(assembly, true, false)
                }
            }
            if (!assembly.isBuilt) {
                buildMenu.add(getString(R.string.build), R.drawable.ic_baseline_handyman_24) {
                    openBuildDialog(assembly, true, false, true)
                }
            }
            // Only built assemblies offer copying another built sibling's build onto this one.
            if (assembly.isBuilt) {
                menu.add(getString(R.string.build_again), R.drawable.ic_baseline_edit_24) {
                    buildAgain(assembly)
                }
            }
        }
        if (kit?.editable != false) {
            // Stockpile and scrap both target the kit rather than the bits box; scrap is
            // unrestricted.
            menu.add(getString(R.string.stockpile), R.drawable.ic_baseline_edit_24) {
                openBuildDialog(assembly, false)
            }
            menu.add(getString(R.string.scrap), R.drawable.ic_baseline_edit_24) {
                openBuildDialog(assembly, false, false)
            }
        }
        menu.show(itemView, this)
    }


    /**
     * Lists the assemblies of the bit's kit that use the bit, each with count 1, in an
     * AssemblyListView inside a ViewListDialog. A tap opens the assembly; a long tap offers the
     * usage locator, falling back to the bit's kit for kitId.
     */
    private fun showUses(item: Bit) {
        val itemKit = item.kit ?: return
        val uses = itemKit.findUses(item)
        val listView = AssemblyListView(this)
        listView.title = getString(R.string.used_in_builds)
        listView.onAssemblyLongTapped = { view: View, assembly: Assembly ->
            ContextMenuBuilder(this).add(getString(R.string.usage), R.drawable.ic_baseline_two_wheeler_24) {
                val intent = Intent(this, LocatorActivity::class.java)
                val involvedBits = ArrayList(assembly.getAllInvolvedBits())
                val kits = involvedBits.mapNotNull { it.kit }.distinct()
                intent.putExtra("kitId", kits.firstOrNull()?.uuid ?: (assembly.sourceKit ?: itemKit).uuid)
                intent.putExtra("kitIds", ArrayList(kits.map { it.uuid }))
                intent.putExtra("bitIds", ArrayList(involvedBits.map { it.bitRef?.uuid ?: it.uuid }))
                intent.putExtra("web", webMode)
                startActivity(intent)
            }.show(view, this)
        }
        listView.onAssemblyTapped = { assembly: Assembly ->
            val intent = Intent(this, AssemblyActivity::class.java)
            intent.putExtra("kitId", assembly.kit?.uuid)
            intent.putExtra("itemId", assembly.uuid)
            intent.putExtra("web", webMode)
            startActivity(intent)
        }
        // associateWith gives every found assembly the count 1. The two other maps are passed
        // empty.
        listView.showAssemblies(uses.associateWith { 1 }, emptyMap(), emptyMap())
        ViewListDialog().show(this, listOf(listView))
    }

    /**
     * Long-press menu for a bit tile. View opens the bit and add_to opens the bits list of the
     * bit's kit.
     */
    private fun showBitMenu(bit: Bit, itemView: View) {
        val bitKit = bit.kit ?: return
        val menu = ContextMenuBuilder(this).add(getString(R.string.view), R.drawable.ic_baseline_visibility_24) {
            val intent = Intent(this, BitActivity::class.java)
            intent.putExtra("itemId", bit.uuid)
            intent.putExtra("web", webMode)
            startActivity(intent)
        }.add(getString(R.string.add_to), R.drawable.ic_baseline_playlist_add_24) {
            val intent = Intent(this, BitsActivity::class.java)
            intent.putExtra("kitName", bitKit.name)
            intent.putExtra("kitId", bitKit.uuid)
            intent.putExtra("web", webMode)
            startActivity(intent)
        }
        // Find uses is offered only when the bit's kit has assemblies that could contain it.
        if (bitKit.assemblies.isNotEmpty()) {
            menu.add(getString(R.string.find_uses), R.drawable.ic_baseline_search_24) {
                showUses(bit)
            }
        }
        if (bit.editable) {
            menu.add(getString(R.string.delete), R.drawable.ic_baseline_delete_forever_24) {
                ViewUtils.confirm(this, getString(R.string.delete_bit_confirm), getString(R.string.delete)) {
                    // bit.kit is cleared first, so deleteBit receives the kit captured in bitKit;
                    // bit.kit is already null at that point.
                    bit.kit = null
                    bitKit.bits.remove(bit)
                    BackgroundTasks.execute { KitDO.deleteBit(bitKit, bit) }
                    updateUi()
                }
            }
        }
        // The checkbox icon shows the current state. The new value is written to default
        // preferences before updateUi, because updateUi reads showOwned back from there.
        menu.add(
            getString(R.string.show_owned),
            if (showOwned) R.drawable.ic_baseline_check_box_24 else R.drawable.ic_baseline_check_box_outline_blank_24
        ) {
            showOwned = !showOwned
            PreferenceManager.getDefaultSharedPreferences(this).edit()
                .putBoolean(getString(R.string.show_owned_property), showOwned).apply()
            updateUi()
        }.show(itemView, this)
    }

    /**
     * Long press on the add-bits button offers creating a variant. The menu is anchored on the
     * bits grid.
     */
    private fun showBitsButtonMenu() {
        val current = kit ?: return
        ContextMenuBuilder(this).add(getString(R.string.add_variant), R.drawable.ic_baseline_add_24) {
            createVariant(current)
        }.show(binding.bitsWrapper, this)
    }

    /**
     * Adds the assembly from the edit dialog to the kit, saves the whole kit in the background,
     * and opens it with isVariant=true.
     */
    private fun addVariant() {
        val dialog = AssemblyCreateDialog()
        dialog.onSave = { variant: Assembly ->
            kit?.assemblies?.add(variant)
            BackgroundTasks.execute { kit?.let { KitDO.save(it) } }
            val intent = Intent(this, AssemblyActivity::class.java)
            intent.putExtra("kitId", kit?.uuid)
            intent.putExtra("itemId", variant.uuid)
            intent.putExtra("isVariant", true)
            startActivity(intent)
        }
        dialog.show(this)
    }

    /**
     * Same flow as addVariant, but isVariant is forced to false so updateUi shows the new assembly
     * in the assemblies grid.
     */
    private fun addAssembly() {
        val dialog = AssemblyCreateDialog()
        dialog.onSave = { assembly: Assembly ->
            assembly.isVariant = false
            kit?.assemblies?.add(assembly)
            BackgroundTasks.execute { kit?.let { KitDO.save(it) } }
            val intent = Intent(this, AssemblyActivity::class.java)
            intent.putExtra("kitId", kit?.uuid)
            intent.putExtra("itemId", assembly.uuid)
            startActivity(intent)
        }
        dialog.show(this)
    }

    /**
     * Each tag change sorts the tags case-insensitively when there are at least two, redraws the
     * chips and queues a kit save keyed by the kit uuid. The dialog opens only when the kit has a
     * tag list.
     */
    private fun editTags() {
        val dialog = TagEditDialog()
        dialog.changeListener = {
            val tags = kit?.tags
            if (tags != null && tags.size > 1) {
                tags.sortWith(compareBy { it.lowercase() })
            }
            binding.tags.setChips(kit?.tags ?: emptyList(), emptyList())
            BackgroundTasks.executeDebounced(kit?.uuid) { kit?.let { KitDO.save(it) } }
        }
        kit?.tags?.let { dialog.show(this, it) }
    }

    /**
     * The cancel and confirm buttons are rewired only for owned kits or build plans: cancel builds
     * a variant from owned kits only, confirm from all kits. enabled is false for build plans and
     * while no kit is loaded.
     */
    private fun addBits() {
        val dialog = AddBitsDialog(this)
        if (kit?.isOwned == true || kit?.isBuildPlan == true) {
            dialog.cancelAction = { addVariantFromKits(true) }
            dialog.confirmAction = { addVariantFromKits(false) }
        }
        dialog.listCallback = photoPicker
        dialog.enabled = kit?.let { !it.isBuildPlan } ?: false
        // Tag suggestions are the distinct tags of the kit's bits, sorted case-insensitively.
        // Picked bits are appended, shown, then saved with the whole kit.
        dialog.pickImages(
            kit?.bits?.flatMap { it.tags }?.distinct()?.sortedBy { it.lowercase() } ?: listOf()
        ) { bits: List<Bit> ->
            kit?.bits?.addAll(bits)
            updateUi()
            BackgroundTasks.execute { kit?.let { KitDO.save(it) } }
        }
    }

    /**
     * Loads kits on IO (owned only when ownedOnly is true), leaves out this kit, and opens a
     * VariantFromKits build dialog on a blank variant template.
     */
    private fun addVariantFromKits(ownedOnly: Boolean) {
        launch {
            showProgress(true, true)
            val kits = withContext(Dispatchers.IO) { KitDO.loadKits(ownedOnly) }
            val dialog = BuildDialogFragment()
            dialog.setKits(kits.filter { it != kit })
            dialog.setMaxCount(999)
            // Build plans do not use the inventory; every other kit does, including while kit is
            // null.
            dialog.setUseInventory(kit?.isBuildPlan != true)
            dialog.setUnrestricted(true)
            val template = Assembly("")
            template.propagation = false
            template.isVariant = true
            template.bits.add(Bit(null))
            dialog.setOnKitsSelected { selected: List<Kit> ->
                template.bits.clear()
                // Replaces the placeholder with name-sorted transient bits of the chosen kits,
                // discarding any earlier selection.
                template.bits.addAll(KitRepository.toTransientBits(selected).sortedBy { it.name })
            }
            dialog.setOnFinished { updateUi() }
            hideProgress()
            // If kit is null when loading finishes, the progress is hidden but no dialog appears.
            val owner = kit ?: return@launch
            dialog.show(this@KitActivity, template, mode = BuildDialogFragment.VariantFromKits(owner))
        }
    }

    /**
     * Copies a build from a built sibling onto this assembly. Siblings are the parent kit's
     * assemblies or, under an assembly, its sub-assemblies. Example: siblings [A built, B unbuilt,
     * this] offer only A. With no built sibling, or a parent of neither type, nothing happens.
     */
    fun buildAgain(assembly: Assembly) {
        val siblings = (assembly.parent as? Kit)?.assemblies
            ?: (assembly.parent as? Assembly)?.subAssemblies
        if (siblings != null) {
            val built = siblings.filter { it.isBuilt && it.uuid != assembly.uuid }.takeIf { it.isNotEmpty() }
            if (built != null) {
                val dialog = AssemblyPickerDialog()
                dialog.setMultiSelectEnabled(false)
                // Single selection, so only the first picked assembly is used.
                dialog.setSelectionListener { picked: List<Assembly> ->
                    val source = picked.firstOrNull()
                    if (source != null) {
                        launch {
                            // The copy runs on IO, and the grids redraw on the activity's
                            // coroutine once it returns.
                            withContext(Dispatchers.IO) { KitDO.copyBuild(source, assembly, siblings) }
                            updateUi()
                        }
                    }
                }
                dialog.show(this, built)
            }
        }
    }

    /**
     * Without an itemId there is nothing to show, so the activity closes. A kit that KitDO.load
     * cannot find also closes it.
     */
    override fun loadData() {
        if (itemId == null) {
            finish()
            return
        }
        showProgress()
        launch {
            val loaded = withContext(Dispatchers.IO) { KitDO.load(itemId, webMode) }
            if (loaded == null) {
                finish()
                return@launch
            }
            // The kit is assigned before updateUi, which returns early while kit is null.
            kit = loaded
            updateUi()
            hideProgress()
        }
    }

    /**
     * Takes the kit from the local KitDO cache or, in web mode, from KitCache without loading. A
     * missing entry leaves the current kit and screen unchanged.
     */
    override fun refresh() {
        val cached = if (!webMode) {
            KitDO.cache[itemId]?.get()
        } else {
            KitCache.find(itemId)
        }
        if (cached != null) {
            this.kit = cached
            updateUi()
        }
    }

    /**
     * Sets up the photo picker and the back behaviour.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        photoPicker = PhotoPicker(WeakReference(this))
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // an open zoomed image is closed first
                if (imageHelper?.handleBack() == true) {
                    return
                }
                // Without a zoomed image, back closes the activity.
                finish()
            }
        })
    }


    /**
     * webMode defaults to false when the extra or the whole extras bundle is missing.
     */
    override fun readIntentExtras() {
        super.readIntentExtras()
        titleText = intent.extras?.getString("titleText")
        itemId = intent.extras?.getString("itemId")
        webMode = intent.extras?.getBoolean("web", false) ?: false
    }

    override fun getDrawerLayout(): DrawerLayout {
        return binding.appDrawerLayout
    }

    /**
     * Wires every view once. All handlers read the kit field when they run, so they work with a
     * kit that loadData or refresh sets later.
     */
    override fun initViews() {
        super.initViews()

        val toolbar = ToolbarView.attach(
            this, binding.appDrawerLayout
        )

        val tvTitle = toolbar.findView(R.id.title_label) as TextView?
        tvTitle?.text = getString(if (itemId == "BitsBox") R.string.bits_box else R.string.kit)

        binding.navigation.apply {
            setupNavLists(navDocList, navColorList, navMiscList)
        }
        // updateUi needs this helper, so initViews has to run before the first updateUi.
        imageHelper = ImageZoomer(
            ContextHelper.asAppCompatActivity(this),
            binding.imageContainer, binding.expandedImageView
        )

        // BitsBox hides both detail rows. Its expand button is also a no-op.
        if(itemId == "BitsBox") {
            binding.kitDetailsRow.visibility = View.GONE
            binding.kitExtrasRow.visibility = View.GONE
        }

        // Tag removal is enabled only in edit mode, through tags.onDelete in the toggle below.
        val deleteTag: (String) -> Unit = { tag: String ->
            kit?.tags?.remove(tag)
            binding.tags.setChips(kit?.tags ?: emptyList(), emptyList())
            BackgroundTasks.executeDebounced(kit?.uuid) { kit?.let { KitDO.save(it) } }
        }

        // Toggles inline editing only for an editable loaded kit. The name field's flag flips and
        // the other five fields copy it, so one tap switches all six together.
        val toggleEditingListener = View.OnClickListener {
            val current = kit
            if (current != null && current.editable) {
                binding.name.editing = !binding.name.editing
                binding.manufacturer.editing = binding.name.editing
                binding.releaseYear.editing = binding.name.editing
                binding.sculptors.editing = binding.name.editing
                binding.amount.editing = binding.name.editing
                binding.instructions.editing = binding.name.editing
                // Outside edit mode the incomplete flag shows as a label; inside, as a checkbox.
                binding.incompleteLabel.visibility =
                    if (!binding.name.editing && kit?.incomplete == true) View.VISIBLE else View.GONE
                binding.incompleteCheckbox.visibility = if (binding.name.editing) View.VISIBLE else View.GONE
                binding.lastUpdated.visibility =
                    if (!binding.name.editing && kit?.lastUpdated != null) View.VISIBLE else View.GONE
                // Runs on every toggle, so the detail fields are expanded when editing starts and
                // stay expanded when it ends.
                binding.expandButton.callOnClick()
                binding.tags.onDelete = if (binding.name.editing) deleteTag else null
                if (!binding.name.editing) {
                    // The keyboard is hidden only when leaving edit mode.
                    ViewUtils.hideKeyboard(this, binding.name)
                }
            }
        }
        tvTitle?.setOnClickListener(toggleEditingListener)

        val toggleEdit = toolbar.findView<View>(R.id.toggle_editing)
        toggleEdit?.let {
            // In web mode the toggle is INVISIBLE, so it keeps its space but cannot be tapped. The
            // title tap still calls the listener, which checks kit.editable.
            it.visibility = if (!webMode) View.VISIBLE else View.INVISIBLE
            it.setOnClickListener(toggleEditingListener)
        }

        binding.editTagsButton.setOnClickListener { editTags() }

        binding.addAssemblyButton.setOnClickListener { addAssembly() }

        binding.addBitsButton.setOnClickListener { addBits() }
        binding.addBitsButton.setOnLongClickListener {
            showBitsButtonMenu()
            true
        }

        binding.addVariantButton.setOnClickListener {
            addVariant()
        }

        binding.expandButton.setOnClickListener {
            if (itemId != "BitsBox") {
                // Example: a 48 px name field and 5 dp = 10 px give 48 × 3 + 10 × 2 = 164.
                bitsScrollOffset = binding.name.height * 3 + ViewUtils.dpToPx(this, 5f).toInt() * 2
                binding.expandedDetails.visibility = View.VISIBLE
                binding.expandButton.visibility = View.GONE
                binding.collapseButton.visibility = View.VISIBLE
                updateUi()
            }
        }

        binding.collapseButton.setOnClickListener {
            // Example: with the same sizes, -(48 × 3 + 2 + 10) = -156.
            bitsScrollOffset = -(binding.name.height * 3 + 2 + ViewUtils.dpToPx(this, 5f).toInt())
            binding.expandedDetails.visibility = View.GONE
            binding.expandButton.visibility = View.VISIBLE
            binding.collapseButton.visibility = View.GONE
            updateUi()
        }

        binding.bitsButton.setOnClickListener {
            val intent = Intent(this, BitsActivity::class.java)
            intent.putExtra("kitName", kit?.name)
            intent.putExtra("kitId", kit?.uuid)
            intent.putExtra("web", webMode)
            startActivity(intent)
        }

        binding.assembliesButton.setOnClickListener {
            val intent = Intent(this, AssembliesActivity::class.java)
            var name = kit?.name
            if (name.isNullOrEmpty()) {
                name = getString(R.string.unnamed_kit)
            }
            intent.putExtra("kitName", name)
            intent.putExtra("kitId", kit?.uuid)
            intent.putExtra("web", webMode)
            startActivity(intent)
        }

        binding.variantsButton.setOnClickListener {
            val intent = Intent(this, AssembliesActivity::class.java)
            var name = kit?.name
            if (name.isNullOrEmpty()) {
                name = getString(R.string.unnamed_kit)
            }
            intent.putExtra("kitName", name)
            intent.putExtra("kitId", kit?.uuid)
            intent.putExtra("showVariants", true)
            intent.putExtra("web", webMode)
            startActivity(intent)
        }

        binding.locatorButton.setOnClickListener {
            val bit = kit?.bits?.firstOrNull()
            // The locator opens on the kit that the first bit's reference belongs to, else the
            // first bit's own kit, else this kit. With no bits it uses this kit.
            val locatorKit = if (bit != null) bit.bitRef?.kit ?: bit.kit ?: kit else kit
            val intent = Intent(this, LocatorActivity::class.java)
            intent.putExtra("kitId", locatorKit?.uuid)
            intent.putExtra("web", webMode)
            startActivity(intent)
        }

        // Column counts and the titles switch are stored in preferences named after this class,
        // while show-owned uses the default preferences.
        val sharedPreferences = getSharedPreferences(KitActivity::class.java.simpleName, MODE_PRIVATE)

        bitColumns = sharedPreferences.getInt(getString(R.string.bit_columns_property), 1)
        binding.bitsWrapper.layoutManager = GridLayoutManager(this, bitColumns, RecyclerView.HORIZONTAL, false)

        // Greys out (alpha 0.35) and disables whichever button would leave 1..3, stores the count
        // and installs a fresh GridLayoutManager. The same pattern repeats for assemblies and
        // variants.
        val updateBitColumns = {
            binding.bitColumnsPlus.isEnabled = bitColumns < 3
            binding.bitColumnsPlus.alpha = if (bitColumns < 3) 1f else 0.35f
            binding.bitColumnsMinus.isEnabled = bitColumns > 1
            binding.bitColumnsMinus.alpha = if (bitColumns > 1) 1f else 0.35f
            sharedPreferences.edit().putInt(getString(R.string.bit_columns_property), bitColumns).apply()
            binding.bitsWrapper.layoutManager = GridLayoutManager(this, bitColumns, RecyclerView.HORIZONTAL, false)
        }

        binding.bitColumnsPlus.setOnClickListener {
            // Clamped at 3. Example: pressing plus at 3 computes minOf(3, 4) = 3, so the count
            // stays put.
            bitColumns = minOf(3, bitColumns + 1)
            updateBitColumns()
        }

        binding.bitColumnsMinus.setOnClickListener {
            bitColumns = maxOf(1, bitColumns - 1)
            updateBitColumns()
        }

        assemblyColumns = sharedPreferences.getInt(getString(R.string.assembly_columns_property), 1)
        binding.assembliesWrapper.layoutManager = GridLayoutManager(this, assemblyColumns, RecyclerView.HORIZONTAL, false)

        val updateAssemblyColumns = {
            binding.assemblyColumnsPlus.isEnabled = assemblyColumns < 3
            binding.assemblyColumnsPlus.alpha = if (assemblyColumns < 3) 1f else 0.35f
            binding.assemblyColumnsMinus.isEnabled = assemblyColumns > 1
            binding.assemblyColumnsMinus.alpha = if (assemblyColumns > 1) 1f else 0.35f
            sharedPreferences.edit().putInt(getString(R.string.assembly_columns_property), assemblyColumns).apply()
            binding.assembliesWrapper.layoutManager =
                GridLayoutManager(this, assemblyColumns, RecyclerView.HORIZONTAL, false)
        }

        binding.assemblyColumnsPlus.setOnClickListener {
            assemblyColumns = minOf(3, assemblyColumns + 1)
            updateAssemblyColumns()
        }

        binding.assemblyColumnsMinus.setOnClickListener {
            assemblyColumns = maxOf(1, assemblyColumns - 1)
            updateAssemblyColumns()
        }

        variantColumns = sharedPreferences.getInt(getString(R.string.variant_columns_property), 1)
        binding.variantsWrapper.layoutManager = GridLayoutManager(this, variantColumns, RecyclerView.HORIZONTAL, false)

        val updateVariantColumns = {
            binding.variantColumnsPlus.isEnabled = variantColumns < 3
            binding.variantColumnsPlus.alpha = if (variantColumns < 3) 1f else 0.35f
            binding.variantColumnsMinus.isEnabled = variantColumns > 1
            binding.variantColumnsMinus.alpha = if (variantColumns > 1) 1f else 0.35f
            sharedPreferences.edit().putInt(getString(R.string.variant_columns_property), variantColumns).apply()
            binding.variantsWrapper.layoutManager =
                GridLayoutManager(this, variantColumns, RecyclerView.HORIZONTAL, false)
        }

        binding.variantColumnsPlus.setOnClickListener {
            variantColumns = minOf(3, variantColumns + 1)
            updateVariantColumns()
        }

        binding.variantColumnsMinus.setOnClickListener {
            variantColumns = maxOf(1, variantColumns - 1)
            updateVariantColumns()
        }

        StyleObserver(binding.appDrawerLayout) { style: Styles.Style ->
            binding.appDrawerLayout.setBackgroundColor(style.background)
        }

        binding.name.apply {
            // The trimmed name is written on every text change, and the save is queued under the
            // kit uuid.
            onTextChange = { text: String ->
                kit?.name = text.trim()
                BackgroundTasks.executeDebounced(kit?.uuid) { kit?.let { KitDO.save(it) } }
            }
        }
        binding.amount.apply {
            onTextChange = { text: String ->
                kit?.let {
                    // Whitespace-only or non-numeric text becomes null. Example: " 12 " gives 12,
                    // "abc" gives null.
                    val trimmed = text.trim().ifEmpty { null }
                    it.amount = trimmed?.toIntOrNull()
                }
                BackgroundTasks.executeDebounced(kit?.uuid) { kit?.let { KitDO.save(it) } }
            }
        }
        binding.releaseYear.apply {
            onTextChange = { text: String ->
                kit?.let {
                    val trimmed = text.trim().ifEmpty { null }
                    it.releaseYear = trimmed?.toIntOrNull()
                }
                BackgroundTasks.executeDebounced(kit?.uuid) { kit?.let { KitDO.save(it) } }
            }
        }
        binding.manufacturer.apply {
            onTextChange = { text: String ->
                kit?.let {
                    // Blank text clears the field to null rather than storing an empty string.
                    val trimmed = text.trim()
                    it.manufacturer = if (trimmed.isEmpty()) null else trimmed
                }
                BackgroundTasks.executeDebounced(kit?.uuid) { kit?.let { KitDO.save(it) } }
            }
        }
        binding.sculptors.apply {
            onTextChange = { text: String ->
                kit?.let {
                    val trimmed = text.trim()
                    it.sculptors = if (trimmed.isEmpty()) null else trimmed
                }
                BackgroundTasks.executeDebounced(kit?.uuid) { kit?.let { KitDO.save(it) } }
            }
        }
        binding.incompleteCheckbox.setOnCheckedChangeListener { _, checked ->
            kit?.incomplete = if (checked) true else null
            BackgroundTasks.executeDebounced(kit?.uuid) { kit?.let { KitDO.save(it) } }
        }

        binding.instructions.apply {
            onTextChange = { text: String ->
                val uri = Uri.parse(text)
                if (uri != null) {
                    kit?.instructionsUrl = uri
                    BackgroundTasks.executeDebounced(kit?.uuid) { kit?.let { KitDO.save(it) } }
                }
            }
        }

        // The saved titles switch decides which of the two buttons is visible. Each button flips
        // the preference, swaps the buttons and redraws.
        showTitles = sharedPreferences.getBoolean(getString(R.string.show_titles_property), false)
        binding.showTitlesButton.visibility = if (showTitles) View.GONE else View.VISIBLE
        binding.hideTitlesButton.visibility = if (showTitles) View.VISIBLE else View.GONE

        binding.showTitlesButton.setOnClickListener {
            sharedPreferences.edit().putBoolean(getString(R.string.show_titles_property), true).apply()
            showTitles = true
            binding.showTitlesButton.visibility = View.GONE
            binding.hideTitlesButton.visibility = View.VISIBLE
            updateUi()
        }
        binding.hideTitlesButton.setOnClickListener {
            sharedPreferences.edit().putBoolean(getString(R.string.show_titles_property), false).apply()
            showTitles = false
            binding.showTitlesButton.visibility = View.VISIBLE
            binding.hideTitlesButton.visibility = View.GONE
            updateUi()
        }
        binding.instructions.setOnClickListener {
            // Tapping opens the link only outside edit mode, so editing the field does not launch
            // a browser.
            if (!binding.instructions.editing) {
                try {
                    val instructionsUrl = kit?.instructionsUrl
                    if (instructionsUrl != null) {
                        startActivity(Intent(Intent.ACTION_VIEW, instructionsUrl))
                    }
                } catch (e: Exception) {
                    // Any failure to start the viewer, such as no app handling the URI, ends in a
                    // toast.
                    ToastUtils.show(R.string.error_opening_link, this, 1)
                }
            }
        }

    }

    /**
     * Renders the whole screen from kit and returns when none is loaded. It is called after each
     * change, so it reuses the controllers and adapters instead of recreating them.
     */
    private fun updateUi() {
        val kit = kit ?: return
        val sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this)
        // showOwned is refreshed from default preferences here, which is why the toggle in
        // showBitMenu writes there first.
        showOwned = sharedPreferences.getBoolean(getString(R.string.show_owned_property), false)

        binding.lastUpdated.visibility =
            if (!binding.name.editing
                && kit.lastUpdated != null
            )
                View.VISIBLE
            else
                View.GONE
        // A missing lastUpdated is formatted as the current date, but the label is hidden in that
        // case.
        binding.lastUpdated.text = android.text.format.DateFormat.getLongDateFormat(applicationContext)
            .format(kit.lastUpdated ?: Date())

        binding.name.apply {
            // The hint depends on whether the kit is owned.
            hint = getString(if (kit.isOwned) R.string.kits else R.string.category)
            text = kit.name
        }

        binding.releaseYear.text = kit.releaseYear?.toString()
        binding.amount.text = kit.amount?.toString()
        binding.sculptors.text = kit.sculptors
        binding.manufacturer.text = kit.manufacturer
        binding.instructions.bold = true
        binding.instructions.text = kit.instructionsUrl?.toString()
        // In web mode the locator button appears only when the kit has sprues.
        binding.locatorButton.visibility = if(!webMode || kit.sprues != null) View.VISIBLE else View.GONE
        binding.incompleteLabel.visibility =
            if (!binding.name.editing
                && kit.incomplete == true
            )
                View.VISIBLE
            else
                View.GONE
        binding.incompleteCheckbox.isChecked = kit.incomplete == true
        binding.incompleteCheckbox.visibility = if (binding.name.editing) View.VISIBLE else View.GONE

        // Add and edit buttons exist only for editable kits.
        binding.addBitsButton.visibility = if (kit.editable) View.VISIBLE else View.GONE
        binding.editTagsButton.visibility = if (kit.editable) View.VISIBLE else View.GONE
        binding.addAssemblyButton.visibility = if (kit.editable) View.VISIBLE else View.GONE
        binding.addVariantButton.visibility = if (kit.editable) View.VISIBLE else View.GONE

        // The larger of the scroll view's width and the window width, so a scroll view not yet
        // laid out (width 0) still gives usable sizes. Example: 1080 px gives 490 px for assembly
        // tiles and 337 px for titled bit tiles.
        val max = maxOf(binding.scrollView.width, WindowSizes.getWindowWidth(binding.scrollView))

        // Untitled tiles use this fixed 80 dp width; titled tiles use the width-based sizes below.
        val thumbnail = ViewUtils.dpToPx(this, 80f).toInt()
        val bigThumbnail = (max / 2.2f).toInt()
        val bitThumbnail = (max / 3.2f).toInt()

        // Passed only for editable kits; for other kits the picture controller gets null. It
        // redraws and saves the kit.
        val onImagesChanged: () -> Unit = {
            updateUi()
            BackgroundTasks.execute { KitDO.save(kit) }
        }
        // Built on the first call that has a kit. Every call then sets the thumbnail width and
        // points the controller at the current kit.
        var images = imagesHelper
        if (images == null) {
            images = ImageStripController(this, kit, binding.photosButton, binding.imagePreview, binding.imageWrapper,
                imageHelper!!,
                onImagesChanged.takeIf { kit.editable }
            )
        }
        images.setThumbnailWidth(120f)
        images.setPictureContainer(kit)
        imagesHelper = images
        var comments = commentsHelper
        if (comments == null) {
            comments = CommentsController(
                this, kit,
                binding.commentsButton, binding.commentsContainer,
                imageHelper!!
            )
        }
        comments.setOnChanged { }
        comments.commentsContainer = kit
        commentsHelper = comments

        binding.tags.checkable = false
        binding.tags.setChips(
            kit.tags,
            listOf()
        )

        val subAssemblies = kit.assemblies.filter { !it.isVariant }.sortedBy { it.name }
        val variants = kit.assemblies.filter { it.isVariant }

        // Owned counts are computed once per updateUi and read by every bit tile bound in this
        // pass.
        val bitCounts = KitRepository.countBitsByRef()
        // Sets up bit tiles. A tap on the tile opens the kit's bits list, a tap on the number
        // opens that bit, and a long press opens the bit menu.
        val bitsBinder = { adapter: CategoryListAdapter<Bit, BitItemView> ->
            adapter.setOnBindItem { itemView, bit ->
                itemView.showOwned = if (!showOwned) null else bitCounts[bit.bitRef ?: bit] ?: 0
                // && binds tighter than ||, so titles appear when the global switch is on or when
                // bits are the only list with entries.
                itemView.showTitle = showTitles || subAssemblies.isEmpty() && variants.isEmpty()
                itemView.maxWidth = if (!itemView.showTitle) thumbnail else bitThumbnail
                itemView.onNrTapped = {
                    val intent = Intent(this, BitActivity::class.java)
                    intent.putExtra("itemId", bit.uuid)
                    intent.putExtra("web", webMode)
                    startActivity(intent)
                }
            }
            adapter.setOnItemClicked { _, _ ->
                val intent = Intent(this, BitsActivity::class.java)
                intent.putExtra("kitId", kit.uuid)
                var name = kit.name
                if (name.isNullOrEmpty()) {
                    name = getString(R.string.unnamed_kit)
                }
                intent.putExtra("kitName", name)
                intent.putExtra("web", webMode)
                startActivity(intent)
            }
            adapter.setOnItemLongClicked { view, bit ->
                showBitMenu(bit, view)
            }
        }

        binding.bitsWrapper.visibility = if (kit.bits.isEmpty()) View.GONE else View.VISIBLE

        // An existing adapter is reused: its listeners are rebound because they capture this
        // call's kit, lists and sizes, then its items are replaced. Only the first call creates
        // and attaches an adapter.
        @Suppress("UNCHECKED_CAST")
        val bitsAdapter = binding.bitsWrapper.adapter as? CategoryListAdapter<Bit, BitItemView>
        if (bitsAdapter != null) {
            bitsBinder(bitsAdapter)
            bitsAdapter.setItems(kit.bits)
        } else {
            val adapter = CategoryListAdapter(kit.bits) { BitItemView(this) }
            bitsBinder(adapter)
            binding.bitsWrapper.adapter = adapter
        }

        // Empty grids are hidden. Non-variant assemblies are sorted by name; variants keep the
        // kit's order.
        binding.assembliesWrapper.visibility = if (subAssemblies.isEmpty()) View.GONE else View.VISIBLE
        val assembliesBinder = { adapter: CategoryListAdapter<Assembly, AssemblyItemView> ->
            adapter.setOnBindItem { itemView, assembly ->
                itemView.alpha = if (kit.isOwned && !assembly.isBuilt) 0.5f else 1f
                itemView.imageTint = if (kit.isOwned && assembly.isBuilt) -2031664 else -1
                // Titles show when the switch is on or when this grid is the only one with
                // entries.
                itemView.showTitle = showTitles || kit.bits.isEmpty() && variants.isEmpty()
                itemView.maxWidth = if (!itemView.showTitle) thumbnail else bigThumbnail
                // The bits, assemblies and variants shortcuts on a tile each open the matching
                // list scoped to this assembly. An unnamed assembly gets a placeholder title.
                itemView.onBitsTapped = {
                    val intent = Intent(this, BitsActivity::class.java)
                    var name = assembly.name
                    if (name.isNullOrEmpty()) {
                        name = getString(R.string.unnamed_assembly)
                    }
                    intent.putExtra("kitName", name)
                    intent.putExtra("parentAssemblyId", assembly.uuid)
                    intent.putExtra("kitId", kit.uuid)
                    intent.putExtra("web", webMode)
                    startActivity(intent)
                }
                itemView.onAssembliesTapped = {
                    val intent = Intent(this, AssembliesActivity::class.java)
                    var name = assembly.name
                    if (name.isNullOrEmpty()) {
                        name = getString(R.string.unnamed_assembly)
                    }
                    intent.putExtra("kitName", name)
                    intent.putExtra("parentAssemblyId", assembly.uuid)
                    intent.putExtra("kitId", kit.uuid)
                    intent.putExtra("web", webMode)
                    startActivity(intent)
                }
                itemView.onVariantsTapped = {
                    val intent = Intent(this, AssembliesActivity::class.java)
                    var name = assembly.name
                    if (name.isNullOrEmpty()) {
                        name = getString(R.string.dummy_assembly_name)
                    }
                    intent.putExtra("kitName", name)
                    intent.putExtra("parentAssemblyId", assembly.uuid)
                    intent.putExtra("kitId", kit.uuid)
                    intent.putExtra("showVariants", true)
                    intent.putExtra("web", webMode)
                    startActivity(intent)
                }
            }
            adapter.setOnItemClicked { _, assembly ->
                val intent = Intent(this, AssemblyActivity::class.java)
                intent.putExtra("itemId", assembly.uuid)
                intent.putExtra("kitId", kit.uuid)
                intent.putExtra("web", webMode)
                startActivity(intent)
            }
            adapter.setOnItemLongClicked { itemView, assembly ->
                showAssemblyMenu(assembly, itemView)
            }
        }
        @Suppress("UNCHECKED_CAST")
        val assembliesAdapter = binding.assembliesWrapper.adapter as? CategoryListAdapter<Assembly, AssemblyItemView>
        // Same reuse rule as the bits adapter: rebind the listeners, then replace the items.
        if (assembliesAdapter != null) {
            assembliesBinder(assembliesAdapter)
            assembliesAdapter.setItems(subAssemblies)
        } else {
            val adapter = CategoryListAdapter(subAssemblies) { AssemblyItemView(this) }
            assembliesBinder(adapter)
            binding.assembliesWrapper.adapter = adapter
        }

        binding.variantsWrapper.visibility = if (variants.isEmpty()) View.GONE else View.VISIBLE
        // Variant tiles send every tap, including the three shortcuts, through openAssembly, which
        // picks the screen from the variant's contents.
        val variantsBinder = { adapter: CategoryListAdapter<Assembly, AssemblyItemView> ->
            adapter.setOnBindItem { itemView, assembly ->
                itemView.alpha = if (kit.isOwned && !assembly.isBuilt) 0.5f else 1f
                // Titles show when the switch is on or when this grid is the only one with
                // entries.
                itemView.showTitle = showTitles || kit.bits.isEmpty() && subAssemblies.isEmpty()
                itemView.maxWidth = if (!itemView.showTitle) thumbnail else bigThumbnail
                itemView.onBitsTapped = { openAssembly(assembly) }
                itemView.onAssembliesTapped = { openAssembly(assembly) }
                itemView.onVariantsTapped = { openAssembly(assembly) }
            }
            adapter.setOnItemClicked { _, assembly ->
                openAssembly(assembly)
            }
            adapter.setOnItemLongClicked { itemView, assembly ->
                showVariantMenu(assembly, itemView)
            }
        }
        @Suppress("UNCHECKED_CAST")
        val variantsAdapter = binding.variantsWrapper.adapter as? CategoryListAdapter<Assembly, AssemblyItemView>
        // Same reuse rule as the other adapters: rebind the listeners, then replace the items.
        if (variantsAdapter != null) {
            variantsBinder(variantsAdapter)
            variantsAdapter.setItems(variants)
        } else {
            val adapter = CategoryListAdapter(variants) { AssemblyItemView(this) }
            variantsBinder(adapter)
            binding.variantsWrapper.adapter = adapter
        }

        binding.name.post {
            // re-measure the lists once the header has been laid out
            binding.bitsWrapper.requestLayout()
            // Only the assemblies and variants grids that have entries get a new layout pass; the
            // bits grid always does.
            if (subAssemblies.isNotEmpty()) binding.assembliesWrapper.requestLayout()
            if (variants.isNotEmpty()) binding.variantsWrapper.requestLayout()
        }
    }


}
