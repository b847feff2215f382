/*
 * Shows and edits one assembly or variant of a kit: its name, part number, amount, tags, photos
 * and comments, plus three horizontal grids of its bits, sub-assemblies and variants.
 * readIntentExtras stores the ids, initViews wires every listener and restores the per-grid row
 * counts, and loadData resolves the assembly and its kit from caches on Dispatchers.IO before
 * calling updateUi. updateUi redraws the header rows and the variants grid and calls updateLists
 * for the other two grids. Edits change the shared assembly object in place, hand
 * AssemblyStorage.update to AppScope and then call updateUi. Every render path returns early while
 * assembly is null, so nothing is drawn until loadData or refresh sets it.
 */
package de.garbelio.trackmytime.app

import adapters.ItemListAdapter as CategoryListAdapter
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.drawerlayout.widget.DrawerLayout
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.fenmevik.firestart.storage.AssemblyStorage
import app.databinding.ActivityAssemblyBinding
import de.garbelio.trackmytime.model.bitz.Assembly
import de.garbelio.trackmytime.model.bitz.Bit
import de.garbelio.trackmytime.model.bitz.Kit
import de.garbelio.trackmytime.storage.bitz.AssemblyDO
import de.garbelio.trackmytime.storage.bitz.KitDO
import de.garbelio.trackmytime.view.ToolbarView
import de.garbelio.trackmytime.view.items.AssemblyItemView
import de.garbelio.trackmytime.view.items.BitItemView
import app.dialogs.ActionsDialog
import app.dialogs.AssemblyEditFragment
import app.dialogs.BitSelectionDialog
import app.dialogs.BuildDialogFragment
import app.dialogs.ItemSelectionDialog
import app.dialogs.KitPickerDialog
import app.dialogs.TagEditDialog
import util.dpToPx
import util.hideKeyboard
import util.showConfirmDialog
import tutorial.showHint
import tutorial.tutorialStep
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.cleanup.KitCache
import app.cleanup.KitRepository
import style.ActionStyleBinder
import app.ui.CommentsController
import app.ui.ContextHelper
import app.ui.ContextMenuBuilder
import app.ui.ImageStripController
import app.ui.ImageZoomer
import app.util.Action
import app.cleanup.AppScope
import app.gallery.WindowSizes
import kotlin.math.max
import kotlin.math.min
import com.fenmevik.firestart.storage.RealmStorage
import com.fenmevik.firestart.storage.RealmStorage.QueryFilter
import de.garbelio.trackmytime.R


/**
 * Screen state lives in the fields below. Only assembly is public, and loadData and refresh
 * replace it as a whole rather than copying into it.
 */
class AssemblyActivity : BaseActivity<ActivityAssemblyBinding>(R.layout.activity_assembly) {
    /**
     * Restored in initViews from the activity's own preferences file. When false, an item shows
     * its title only if the other two grids are empty.
     */
    private var showTitles: Boolean = false
    /**
     * Read again from the default shared preferences on every updateUi and flipped from the bit
     * menu. When true, each bit view gets its owned count instead of null.
     */
    private var showOwned: Boolean = false
    /**
     * Both sections are reused across updateUi calls and set to null while a variant is shown,
     * because variants have no photos or comments.
     */
    private var commentsSection: CommentsController? = null
    private var photosSection: ImageStripController? = null
    /**
     * Taken from KitDO.cache by kitId and may stay null on a cache miss. Null counts as editable
     * in the build menu checks (editable != false), but it blocks pickExistingAssemblies.
     */
    private var parentKit: Kit? = null
    var assembly: Assembly? = null
    /**
     * A null itemId makes loadData finish the activity at once.
     */
    private var itemId: String? = null
    private var kitId: String? = null
    /**
     * Only picks the toolbar title and the name hint. Everything else checks assembly.isVariant.
     */
    private var isVariantIntent: Boolean = false
    /**
     * Created in initViews and force-unwrapped in updateUi, so initViews must run before any
     * render.
     */
    private var imageZoom: ImageZoomer? = null
    /**
     * Chooses KitCache over AssemblyDO.cache for lookups, hides the edit button and is forwarded
     * as the "web" extra to most screens opened from here.
     */
    private var isWeb: Boolean = false

    /**
     * Row counts of the three grids, each kept between 1 and 3 and persisted under its own
     * preference key.
     */
    private var bitsColumns = 1
    private var assembliesColumns = 1
    private var variantsColumns = 1

    /**
     * Missing extras leave both ids null. The isVariant flag falls back to false through the
     * elvis, and web through the == true comparison.
     */
    override fun readIntentExtras() {
        super.readIntentExtras()
        itemId = intent.extras?.getString("itemId")
        kitId = intent.extras?.getString("kitId")
        isVariantIntent = intent.extras?.getBoolean("isVariant") ?: false
        isWeb = intent.extras?.getBoolean("web", false) == true
    }

    /**
     * Wires every static listener once. Data-dependent visibility is left to updateUi.
     */
    override fun initViews() {
        super.initViews()
        val toolbar = ToolbarView.create(this, binding.appDrawerLayout)
        val title = toolbar.findView(R.id.toolbarTitle) as TextView?
        title?.text = getString(if (isVariantIntent) R.string.title_variant_main else R.string.title_assembly_main)
        setupNavLists(binding.navigation.navDocList, binding.navigation.navColorList, binding.navigation.navMiscList)
        // The title and the edit button share one listener. toggleEditing itself checks
        // assembly.editable, so tapping the title while editing is not allowed does nothing.
        val editListener = View.OnClickListener { toggleEditing() }
        title?.setOnClickListener(editListener)
        val editButton = toolbar.findView<View>(R.id.editButton)
        if (editButton != null) {
            // INVISIBLE rather than GONE keeps the toolbar layout the same in web mode.
            editButton.visibility = if (!isWeb) View.VISIBLE else View.INVISIBLE
            editButton.setOnClickListener(editListener)
        }
        // One zoomer is shared by the photo strip and the comments section, and the back handler
        // asks it first.
        imageZoom = ImageZoomer(ContextHelper.get(this), binding.imageContainer, binding.expandedImageView)

        // The preferences file is named after this class. The toggle listeners below use
        // javaClass.simpleName, which is the same name for this final class, so reads and writes
        // hit the same file.
        showTitles = getSharedPreferences(AssemblyActivity::class.java.simpleName, MODE_PRIVATE).getBoolean(
            getString(R.string.pref_assembly_show_titles), false
        )
        // Exactly one of the two buttons is visible, and it offers the opposite of the current
        // state.
        binding.showTitlesButton.visibility = if (showTitles) View.GONE else View.VISIBLE
        binding.hideTitlesButton.visibility = if (showTitles) View.VISIBLE else View.GONE
        // Persists the flag, swaps the buttons and redraws, so the bind callbacks pick up the new
        // showTitles value.
        binding.showTitlesButton.setOnClickListener {
            val editor = getSharedPreferences(javaClass.simpleName, MODE_PRIVATE).edit()
            editor.putBoolean(getString(R.string.pref_assembly_show_titles), true)
            editor.apply()
            showTitles = true
            binding.showTitlesButton.visibility = View.GONE
            binding.hideTitlesButton.visibility = View.VISIBLE
            updateUi()
        }
        binding.hideTitlesButton.setOnClickListener {
            val editor = getSharedPreferences(javaClass.simpleName, MODE_PRIVATE).edit()
            editor.putBoolean(getString(R.string.pref_assembly_show_titles), false)
            editor.apply()
            showTitles = false
            binding.showTitlesButton.visibility = View.VISIBLE
            binding.hideTitlesButton.visibility = View.GONE
            updateUi()
        }
        binding.addTagButton.setOnClickListener { editTags() }
        if (isVariantIntent) {
            binding.name.hint = getString(R.string.hint_variant_name)
        }
        // A short tap creates a new child through a dialog, and a long press picks existing
        // assemblies of the kit. The variant buttons do the same with isVariant set to true.
        binding.addAssemblyButton.setOnClickListener { addAssembly(false) }
        binding.addAssemblyButton.setOnLongClickListener { pickExistingAssemblies(false); true }
        binding.addBitsButton.setOnClickListener { addBits() }
        binding.addBitsButton.setOnLongClickListener { showBitsMenu(); true }
        binding.addVariantButton.setOnClickListener { addAssembly(true) }
        binding.addVariantButton.setOnLongClickListener { pickExistingAssemblies(true); true }
        // Passes the raw name, which may be null. The assemblies buttons below fall back to a
        // localized title instead.
        binding.allBitsButton.setOnClickListener {
            val intent = Intent(this, BitsActivity::class.java)
            intent.putExtra("kitName", assembly?.name)
            intent.putExtra("parentAssemblyId", assembly?.uuid)
            intent.putExtra("kitId", kitId)
            intent.putExtra("web", isWeb)
            startActivity(intent)
        }
        binding.allAssembliesButton.setOnClickListener {
            val intent = Intent(this, AssembliesActivity::class.java)
            // A null or empty name falls back to the variants or the assemblies title, depending
            // on the shown assembly's isVariant.
            intent.putExtra("kitName", assembly?.name?.takeIf { it.isNotEmpty() }
                ?: getString(if (assembly?.isVariant == true) R.string.title_variants else R.string.title_assemblies))
            intent.putExtra("parentAssemblyId", assembly?.uuid)
            intent.putExtra("kitId", kitId)
            intent.putExtra("web", isWeb)
            startActivity(intent)
        }
        binding.allVariantsButton.setOnClickListener {
            val intent = Intent(this, AssembliesActivity::class.java)
            intent.putExtra("kitName", assembly?.name?.takeIf { it.isNotEmpty() } ?: getString(R.string.title_variants))
            intent.putExtra("parentAssemblyId", assembly?.uuid)
            intent.putExtra("kitId", kitId)
            intent.putExtra("showVariants", true)
            intent.putExtra("web", isWeb)
            startActivity(intent)
        }
        ActionStyleBinder(binding.appDrawerLayout) { style ->
            binding.appDrawerLayout.setBackgroundColor(style.background)
        }
        // Does nothing when the assembly has no kit.
        binding.kitName.setOnClickListener {
            val kit = assembly?.kit
            if (kit != null) {
                openKit(kit)
            }
        }
        binding.sourceKitName.setOnClickListener {
            // Prefers the source kit, falls back to the kit, and returns when both are null.
            val kit = assembly?.sourceKit ?: assembly?.kit ?: return@setOnClickListener
            openKit(kit)
        }
        binding.parentName.setOnClickListener {
            // The parent is either a Kit or an Assembly. A kit opens the kit or plan screen, and
            // an assembly opens another instance of this activity as a non-variant.
            val parentKit = assembly?.parent as? Kit
            if (parentKit != null) {
                openKit(parentKit)
            } else {
                val parentAssembly = assembly?.parent as? Assembly
                if (parentAssembly != null) {
                    openAssembly(parentAssembly.uuid, false)
                }
            }
        }
        // Whitespace is trimmed and blank input is stored as null, so "  Arm " becomes "Arm" and "
        // " becomes null. The save is keyed by the uuid, and its lambda reads this.assembly when
        // it runs rather than capturing it now.
        binding.name.onTextChange = { text ->
            assembly?.let {
                val trimmed = text.trim()
                it.name = if (trimmed.isEmpty()) null else trimmed
            }
            AppScope.executeDebounced(assembly?.uuid) { this@AssemblyActivity.assembly?.let { AssemblyStorage.update(it) } }
        }
        // Same trimming and null rule as the name, followed by the same keyed save.
        binding.partNumber.onTextChange = { text ->
            assembly?.let {
                val trimmed = text.trim()
                it.partNumber = if (trimmed.isEmpty()) null else trimmed
            }
            AppScope.executeDebounced(assembly?.uuid) { this@AssemblyActivity.assembly?.let { AssemblyStorage.update(it) } }
        }
        // Parses the trimmed text with toIntOrNull: "12 " gives 12, while "" and "abc" both give
        // null. Under a build plan the grids are redrawn immediately, before the save is queued.
        binding.amount.onTextChange = { text ->
            assembly?.let {
                val trimmed = text.trim().ifEmpty { null }
                it.amount = trimmed?.toIntOrNull()
            }
            if (parentKit?.isBuildPlan == true) {
                updateLists()
            }
            AppScope.executeDebounced(assembly?.uuid) { this@AssemblyActivity.assembly?.let { AssemblyStorage.update(it) } }
        }
        // Collects the bitRef of every bit and drops bits without one. Falls back to the source
        // kit, then to parentKit, for the kit id.
        binding.locateButton.setOnClickListener {
            openLocator(ArrayList(assembly?.bits?.mapNotNull { it.bitRef } ?: emptyList()), assembly?.sourceKit ?: parentKit)
        }

        // The same preferences file as the titles flag, now used for the three row counts.
        val preferences = getSharedPreferences(AssemblyActivity::class.java.simpleName, MODE_PRIVATE)
        bitsColumns = preferences.getInt(getString(R.string.pref_assembly_bits_columns), 1)
        // With HORIZONTAL orientation the GridLayoutManager span count is the number of rows in
        // the scrolling strip, so this "columns" value sets how many rows it has.
        binding.bitsWrapper.layoutManager = GridLayoutManager(this, bitsColumns, RecyclerView.HORIZONTAL, false)
        // Enables plus only below 3 and minus only above 1, dims disabled buttons to 0.35 alpha,
        // persists the count and installs a new layout manager with the new span count.
        val updateBitsColumns = {
            binding.bitsColumnsPlus.isEnabled = bitsColumns < 3
            binding.bitsColumnsPlus.alpha = if (bitsColumns < 3) 1.0f else 0.35f
            binding.bitsColumnsMinus.isEnabled = bitsColumns > 1
            binding.bitsColumnsMinus.alpha = if (bitsColumns > 1) 1.0f else 0.35f
            val editor = preferences.edit()
            editor.putInt(getString(R.string.pref_assembly_bits_columns), bitsColumns)
            editor.apply()
            binding.bitsWrapper.layoutManager = GridLayoutManager(this, bitsColumns, RecyclerView.HORIZONTAL, false)
        }
        binding.bitsColumnsPlus.setOnClickListener {
            // Clamped at 3, so a click at 3 leaves the value at 3 and only re-saves it.
            bitsColumns = min(3, bitsColumns + 1)
            updateBitsColumns()
        }
        binding.bitsColumnsMinus.setOnClickListener {
            // Clamped at 1, so a click at 1 leaves the value at 1.
            bitsColumns = max(1, bitsColumns - 1)
            updateBitsColumns()
        }

        // Same pattern as the bits grid, with the assemblies key and wrapper.
        assembliesColumns = preferences.getInt(getString(R.string.pref_assembly_assemblies_columns), 1)
        binding.assembliesWrapper.layoutManager = GridLayoutManager(this, assembliesColumns, RecyclerView.HORIZONTAL, false)
        val updateAssembliesColumns = {
            binding.assembliesColumnsPlus.isEnabled = assembliesColumns < 3
            binding.assembliesColumnsPlus.alpha = if (assembliesColumns < 3) 1.0f else 0.35f
            binding.assembliesColumnsMinus.isEnabled = assembliesColumns > 1
            binding.assembliesColumnsMinus.alpha = if (assembliesColumns > 1) 1.0f else 0.35f
            val editor = preferences.edit()
            editor.putInt(getString(R.string.pref_assembly_assemblies_columns), assembliesColumns)
            editor.apply()
            binding.assembliesWrapper.layoutManager = GridLayoutManager(this, assembliesColumns, RecyclerView.HORIZONTAL, false)
        }
        binding.assembliesColumnsPlus.setOnClickListener {
            assembliesColumns = min(3, assembliesColumns + 1)
            updateAssembliesColumns()
        }
        binding.assembliesColumnsMinus.setOnClickListener {
            assembliesColumns = max(1, assembliesColumns - 1)
            updateAssembliesColumns()
        }

        // Same pattern again for the variants grid.
        variantsColumns = preferences.getInt(getString(R.string.pref_assembly_variants_columns), 1)
        binding.variantsWrapper.layoutManager = GridLayoutManager(this, variantsColumns, RecyclerView.HORIZONTAL, false)
        val updateVariantsColumns = {
            binding.variantsColumnsPlus.isEnabled = variantsColumns < 3
            binding.variantsColumnsPlus.alpha = if (variantsColumns < 3) 1.0f else 0.35f
            binding.variantsColumnsMinus.isEnabled = variantsColumns > 1
            binding.variantsColumnsMinus.alpha = if (variantsColumns > 1) 1.0f else 0.35f
            val editor = preferences.edit()
            editor.putInt(getString(R.string.pref_assembly_variants_columns), variantsColumns)
            editor.apply()
            binding.variantsWrapper.layoutManager = GridLayoutManager(this, variantsColumns, RecyclerView.HORIZONTAL, false)
        }
        binding.variantsColumnsPlus.setOnClickListener {
            variantsColumns = min(3, variantsColumns + 1)
            updateVariantsColumns()
        }
        binding.variantsColumnsMinus.setOnClickListener {
            variantsColumns = max(1, variantsColumns - 1)
            updateVariantsColumns()
        }
    }

    override fun getDrawerLayout(): DrawerLayout = binding.appDrawerLayout

    /**
     * Shows progress and resolves both objects on Dispatchers.IO. parentKit is always taken from
     * KitDO.cache, while the assembly comes from KitCache in web mode and from AssemblyDO.cache
     * otherwise.
     */
    override fun loadData() {
        if (itemId == null) {
            finish()
            return
        }
        showProgress()
        launch {
            val assembly = withContext(Dispatchers.IO) {
                parentKit = KitDO.cache[kitId]?.get() as Kit?
                if (isWeb) KitCache.getAssembly(itemId) else AssemblyDO.cache[itemId]?.get() as Assembly?
            }
            // An assembly that cannot be found closes the screen instead of rendering an empty
            // one.
            if (assembly == null) {
                finish()
                return@launch
            }
            // Must be assigned before updateUi, which reads the field and returns early when it is
            // null.
            this@AssemblyActivity.assembly = assembly
            updateUi()
            hideProgress()
        }
    }

    /**
     * Runs synchronously on the caller's thread. State is replaced only when both the assembly and
     * its kit are found; otherwise the current assembly stays on screen.
     */
    override fun refresh() {
        val assembly = if (!isWeb) {
            AssemblyDO.cache[itemId]?.get() as Assembly?
        } else {
            KitCache.getAssembly(itemId)
        }
        if (assembly != null) {
            val kit = KitDO.cache[kitId]?.get() as Kit?
            if (kit != null) {
                parentKit = kit
                this.assembly = assembly
                updateUi()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Back first lets the image zoomer close an expanded image, and only when it does not
        // consume the event does the activity finish.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                if (imageZoom?.handleBack() == true) return
                finish()
            }
        })
    }

    /**
     * Fills the bits and sub-assemblies grids. The variants grid is built in updateUi after this
     * call.
     */
    private fun updateLists() {
        val assembly = this.assembly ?: return
        // The scroll view is 0 wide before its first layout, so the window width covers the first
        // pass. The larger of the two is used.
        val maxWidth = max(binding.scrollView.width, WindowSizes.getWindowWidth(binding.scrollView))
        val subAssemblies = assembly.subAssemblies.filter { !it.isVariant }
        val variants = assembly.subAssemblies.filter { it.isVariant }
        // Owned counts are keyed by Bit. Without any kits the map is empty, so every owned count
        // reads as 0.
        val ownedBits: Map<Bit, Int> = if (KitRepository.hasKits()) KitRepository.countBitsByRef() else emptyMap()
        val kit = assembly.kit
        // Required counts are used only when the assembly's kit is a build plan; otherwise the map
        // is empty and no item is marked missing.
        val requiredBits: Map<Bit, Int> = (if (kit != null && kit.isBuildPlan) assembly.kit?.requiredBits else null) ?: emptyMap()
        // A variant that has sub-assemblies hides the bits header, and updateUi's tutorial hint
        // then anchors to the assemblies header.
        binding.bitsHeader.visibility = if (assembly.isVariant && assembly.subAssemblies.isNotEmpty()) View.GONE else View.VISIBLE
        binding.bitsWrapper.visibility = if (assembly.bits.isEmpty()) View.GONE else View.VISIBLE

        // Applied to reused adapters as well, so the callbacks capture this call's maps and flags
        // instead of the ones from the first render.
        val configureBits: (CategoryListAdapter<Bit, BitItemView>) -> Unit = { adapter ->
            adapter.setOnBindItem { itemView, bit ->
                itemView.imageTint = if (!assembly.isVariant) null else assembly.getChildTint(assembly.bits.indexOf(bit))
                val assemblyKit = assembly.kit
                // Both maps are looked up by bitRef, falling back to the bit itself. With 4
                // required and 3 owned the bit is marked missing; with 4 owned it is not.
                itemView.showMissing = if (assemblyKit != null && assemblyKit.isBuildPlan) {
                    (requiredBits[bit.bitRef ?: bit] ?: 0) > (ownedBits[bit.bitRef ?: bit] ?: 0)
                } else {
                    false
                }
                itemView.setSelection(false)
                // A title is shown when the user asked for titles, or when bits are the only
                // non-empty grid.
                itemView.showTitle = showTitles || (subAssemblies.isEmpty() && variants.isEmpty())
                // Null hides the owned count entirely, which is different from showing 0.
                itemView.showOwned = if (showOwned) ownedBits[bit.bitRef ?: bit] ?: 0 else null
                // With titles the width is maxWidth / 3.2, so 1080 px gives 337; without titles it
                // is a fixed 80 dp converted to pixels.
                itemView.maxWidth = (if (itemView.showTitle) maxWidth / 3.2f else dpToPx(this, 80.0f)).toInt()
            }
            adapter.setOnItemClicked { _, _ -> openBits(assembly, R.string.title_assemblies) }
            adapter.setOnItemLongClicked { view, bit -> showBitMenu(bit, view) }
        }
        // The safe cast yields null on the first render, which creates and installs a new adapter;
        // later renders reconfigure and refill the existing one.
        @Suppress("UNCHECKED_CAST")
        val bitsAdapter = binding.bitsWrapper.adapter as? CategoryListAdapter<Bit, BitItemView>
        if (bitsAdapter != null) {
            configureBits(bitsAdapter)
            bitsAdapter.setItems(assembly.bits)
        } else {
            val adapter = CategoryListAdapter(assembly.bits) { BitItemView(this) }
            configureBits(adapter)
            binding.bitsWrapper.adapter = adapter
        }

        // A variant that has bits hides the assemblies header.
        binding.assembliesHeader.visibility = if (assembly.isVariant && assembly.bits.isNotEmpty()) View.GONE else View.VISIBLE
        val variant = assembly.isVariant
        val configureAssemblies: (CategoryListAdapter<Assembly, AssemblyItemView>) -> Unit = { adapter ->
            adapter.setOnBindItem { itemView, item ->
                val assemblyKit = assembly.kit
                // missing if any bit this part needs is required more often than it is owned
                itemView.showMissing = assemblyKit != null && assemblyKit.isBuildPlan &&
                    item.getRequiredBits().keys.any { bit ->
                        (requiredBits[bit.bitRef ?: bit] ?: 0) > (ownedBits[bit.bitRef ?: bit] ?: 0)
                    }
                // Variants tint each child by its index among the non-variant sub-assemblies.
                // Otherwise the colour depends on whether the displayed assembly, not the child,
                // is owned and built.
                itemView.imageTint = if (variant) {
                    assembly.getTint(subAssemblies.indexOf(item))
                } else {
                    if (assembly.isOwned() && assembly.isBuilt) -2031664 else -1
                }
                itemView.setSelection(false)
                // A title is shown when titles are on, or when sub-assemblies are the only
                // non-empty grid.
                itemView.showTitle = showTitles || (assembly.bits.isEmpty() && variants.isEmpty())
                // With titles the width is maxWidth / 2.2, so 1080 px gives 490.
                itemView.maxWidth = (if (itemView.showTitle) maxWidth / 2.2f else dpToPx(this, 80.0f)).toInt()
                // Counter taps on a child open that child's own bits or lists, not the lists of
                // this assembly.
                itemView.onBitsTapped = { _ -> openBits(item, R.string.title_assemblies) }
                itemView.onAssembliesTapped = { _ -> openAssemblies(item, R.string.title_assemblies, false) }
                itemView.onVariantsTapped = { _ -> openAssemblies(item, R.string.title_variants, true) }
            }
            adapter.setOnItemClicked { _, item -> openAssembly(item.uuid, false) }
            adapter.setOnItemLongClicked { view, item -> showAssemblyMenu(item, view) }
        }
        @Suppress("UNCHECKED_CAST")
        val assembliesAdapter = binding.assembliesWrapper.adapter as? CategoryListAdapter<Assembly, AssemblyItemView>
        if (assembliesAdapter != null) {
            configureAssemblies(assembliesAdapter)
            assembliesAdapter.setItems(subAssemblies)
        } else {
            val adapter = CategoryListAdapter(subAssemblies) { AssemblyItemView(this) }
            configureAssemblies(adapter)
            binding.assembliesWrapper.adapter = adapter
        }
    }

    /**
     * Redraws every data-dependent view of the screen. Callers invoke it after each in-memory
     * change.
     */
    private fun updateUi() {
        val assembly = this.assembly ?: return
        // Re-read on every render so that a toggle from the bit menu, or from elsewhere, takes
        // effect here.
        showOwned = PreferenceManager.getDefaultSharedPreferences(this)
            .getBoolean(getString(R.string.pref_assembly_show_owned), false)
        // Shows "-" when neither a source kit nor a kit is set.
        binding.sourceKitName.text = (assembly.sourceKit ?: assembly.kit)?.name ?: "-"
        binding.kitName.text = assembly.kit?.name ?: "-"
        binding.parentName.text = assembly.parent?.name ?: "-"
        // Build-plan kits are labelled as a goal, others as a plan.
        binding.kitLabel.text = getString(if (assembly.kit?.isBuildPlan == true) R.string.title_goal else R.string.title_plan)
        binding.sourceKitRow.visibility = if (assembly.sourceKit != null) View.VISIBLE else View.GONE
        // Each row appears only when it adds something: the kit row when it differs from the
        // source kit, and the parent row when the parent differs from the kit.
        binding.kitRow.visibility = if (assembly.kit != null && assembly.kit != assembly.sourceKit) View.VISIBLE else View.GONE
        binding.parentRow.visibility = if (assembly.parent != null && assembly.parent != assembly.kit) View.VISIBLE else View.GONE
        binding.variantLabel.visibility = if (assembly.isVariant) View.VISIBLE else View.GONE
        binding.locateButton.visibility = if (assembly.kit != null) View.VISIBLE else View.GONE
        // Lets the photo strip trigger a redraw and a save after it changes the pictures.
        val onPhotosChanged: () -> Unit = {
            updateUi()
            AppScope.execute { AssemblyStorage.update(assembly) }
        }

        binding.photosLayout.visibility = if (!assembly.isVariant) View.VISIBLE else View.GONE
        photosSection = if (assembly.isVariant) {
            null
        } else {
            // Reuses the existing controller when there is one. The change callback is passed only
            // for editable assemblies, so a read-only strip gets null.
            val section = photosSection ?: ImageStripController(
                this, assembly, binding.photosButton, binding.imagePreview, binding.imageWrapper, imageZoom!!,
                if (!assembly.editable) null else onPhotosChanged
            )
            section.setThumbnailWidth(120.0f)
            // Points a reused controller at the current assembly, which refresh or loadData may
            // have replaced since the controller was built.
            section.setPictureContainer(assembly)
            section
        }

        binding.commentsLayout.visibility = if (!assembly.isVariant) View.VISIBLE else View.GONE
        commentsSection = if (assembly.isVariant) {
            null
        } else {
            // Same reuse rule as the photo strip. The container is reassigned below for the same
            // reason.
            val section = commentsSection ?: CommentsController(
                this, assembly, binding.commentsButton, binding.commentsContainer, imageZoom!!
            )
            section.setOnChanged { }
            section.commentsContainer = assembly
            section
        }

        // The four add buttons are shown only for editable assemblies.
        binding.addBitsButton.visibility = if (assembly.editable) View.VISIBLE else View.GONE
        binding.addTagButton.visibility = if (assembly.editable) View.VISIBLE else View.GONE
        binding.addAssemblyButton.visibility = if (assembly.editable) View.VISIBLE else View.GONE
        binding.addVariantButton.visibility = if (assembly.editable) View.VISIBLE else View.GONE
        updateLists()

        // Recomputes the width and the split that updateLists uses, now for the variants grid.
        val maxWidth = max(binding.scrollView.width, WindowSizes.getWindowWidth(binding.scrollView))
        val subAssemblies = assembly.subAssemblies.filter { !it.isVariant }
        val variants = assembly.subAssemblies.filter { it.isVariant }
        // The variants section is hidden for build-plan kits, for variants themselves and for
        // built assemblies.
        binding.variantsHeader.visibility =
            if (assembly.kit?.isBuildPlan == true || assembly.isVariant || assembly.isBuilt) View.GONE else View.VISIBLE
        binding.variantsWrapper.visibility = if (variants.isEmpty()) View.GONE else View.VISIBLE
        // Every tap on a variant, whether on the item or on a counter, goes through
        // openAssemblyContent, which chooses the screen from what the variant holds.
        val configureVariants: (CategoryListAdapter<Assembly, AssemblyItemView>) -> Unit = { adapter ->
            adapter.setOnBindItem { itemView, item ->
                itemView.showTitle = showTitles || (assembly.bits.isEmpty() && subAssemblies.isEmpty())
                itemView.maxWidth = (if (itemView.showTitle) maxWidth / 2.2f else dpToPx(this, 80.0f)).toInt()
                itemView.onBitsTapped = { _ -> openAssemblyContent(item) }
                itemView.onAssembliesTapped = { _ -> openAssemblyContent(item) }
                itemView.onVariantsTapped = { _ -> openAssemblyContent(item) }
            }
            adapter.setOnItemClicked { _, item -> openAssemblyContent(item) }
            adapter.setOnItemLongClicked { view, item -> showVariantMenu(item, view) }
        }
        @Suppress("UNCHECKED_CAST")
        val variantsAdapter = binding.variantsWrapper.adapter as? CategoryListAdapter<Assembly, AssemblyItemView>
        if (variantsAdapter != null) {
            configureVariants(variantsAdapter)
            variantsAdapter.setItems(variants)
        } else {
            val adapter = CategoryListAdapter(variants) { AssemblyItemView(this) }
            configureVariants(adapter)
            binding.variantsWrapper.adapter = adapter
        }
        // Posted so the "all" buttons change visibility after the current layout pass.
        binding.name.post {
            binding.allBitsButton.visibility = if (assembly.bits.isEmpty()) View.GONE else View.VISIBLE
            binding.allAssembliesButton.visibility = if (subAssemblies.isEmpty()) View.GONE else View.VISIBLE
            binding.allVariantsButton.visibility = if (variants.isEmpty()) View.GONE else View.VISIBLE
        }
        binding.name.text = assembly.name
        binding.partNumber.visibility = if (assembly.isVariant) View.GONE else View.VISIBLE
        binding.partNumber.text = assembly.partNumber
        binding.amount.text = assembly.amount?.toString()
        binding.tagsHeader.visibility = if (assembly.isVariant) View.GONE else View.VISIBLE
        binding.tags.visibility = if (!assembly.isVariant) View.VISIBLE else View.GONE
        // Chips are shown as not checkable. Variants get no chips at all, because their tag row is
        // hidden.
        binding.tags.checkable = false
        if (!assembly.isVariant) {
            binding.tags.setChips(assembly.tags, emptyList())
        }
        // Posted so the header visibility set by updateLists is final: the bits header is the
        // anchor when visible, otherwise the assemblies header.
        binding.name.post {
            val anchor = if (binding.bitsHeader.visibility == View.VISIBLE) binding.bitsHeader else binding.assembliesHeader
            tutorialStep(assembly.isVariant, getString(R.string.info_on_variants)) { _ ->
                showHint(getString(R.string.hint_bit_assembly), anchor, onDismiss = { })
            }
        }
    }

    /**
     * Falls back to the given title when the name is null or empty, so an unnamed child shows that
     * title.
     */
    private fun openBits(assembly: Assembly, fallbackTitle: Int) {
        val intent = Intent(this, BitsActivity::class.java)
        intent.putExtra("kitName", assembly.name?.takeIf { it.isNotEmpty() } ?: getString(fallbackTitle))
        intent.putExtra("parentAssemblyId", assembly.uuid)
        intent.putExtra("kitId", kitId)
        intent.putExtra("web", isWeb)
        startActivity(intent)
    }

    /**
     * The showVariants extra is added only when true, so the receiving screen sees it as absent
     * otherwise.
     */
    private fun openAssemblies(assembly: Assembly, fallbackTitle: Int, showVariants: Boolean) {
        val intent = Intent(this, AssembliesActivity::class.java)
        intent.putExtra("kitName", assembly.name?.takeIf { it.isNotEmpty() } ?: getString(fallbackTitle))
        intent.putExtra("parentAssemblyId", assembly.uuid)
        intent.putExtra("kitId", kitId)
        if (showVariants) {
            intent.putExtra("showVariants", true)
        }
        intent.putExtra("web", isWeb)
        startActivity(intent)
    }

    /**
     * The isVariant extra only changes the new screen's title and name hint.
     */
    private fun openAssembly(uuid: String?, variant: Boolean) {
        val intent = Intent(this, AssemblyActivity::class.java)
        intent.putExtra("itemId", uuid)
        intent.putExtra("kitId", kitId)
        if (variant) {
            intent.putExtra("isVariant", true)
        }
        intent.putExtra("web", isWeb)
        startActivity(intent)
    }

    /**
     * Build plans open PlanActivity without the web extra; other kits open KitActivity with it.
     * The fallback title checks this screen's assembly.kit ownership, not the ownership of the kit
     * argument.
     */
    private fun openKit(kit: Kit) {
        if (kit.isBuildPlan) {
            val intent = Intent(this, PlanActivity::class.java)
            intent.putExtra("itemId", kit.uuid)
            intent.putExtra("titleText", kit.name?.takeIf { it.isNotEmpty() } ?: getString(R.string.title_build_plan))
            startActivity(intent)
        } else {
            val intent = Intent(this, KitActivity::class.java)
            intent.putExtra("itemId", kit.uuid)
            intent.putExtra(
                "titleText", kit.name?.takeIf { it.isNotEmpty() }
                    ?: getString(if (assembly?.kit?.isOwned == true) R.string.title_kit else R.string.title_kit_not_owned)
            )
            intent.putExtra("web", isWeb)
            startActivity(intent)
        }
    }

    /**
     * Kits are deduplicated in the order they are first met. Bits from kits A, A, B give kitIds
     * [A, B] and kitId A. Each bit id prefers the bitRef uuid.
     */
    private fun openLocator(bits: List<Bit>, fallbackKit: Kit?) {
        val intent = Intent(this, LocatorActivity::class.java)
        val kits = bits.mapNotNull { it.kit }.distinct()
        intent.putExtra("kitId", kits.firstOrNull()?.uuid ?: fallbackKit?.uuid)
        intent.putExtra("kitIds", ArrayList(kits.map { it.uuid }))
        intent.putExtra("bitIds", ArrayList(bits.map { it.bitRef?.uuid ?: it.uuid }))
        intent.putExtra("web", isWeb)
        startActivity(intent)
    }

    /**
     * Picks the first non-empty content: bits, then non-variant sub-assemblies. Only when both are
     * empty is the item opened as a variant in this activity.
     */
    private fun openAssemblyContent(assembly: Assembly) {
        val subAssemblies = assembly.subAssemblies.filter { !it.isVariant }
        if (assembly.bits.isNotEmpty()) {
            openBits(assembly, R.string.title_variants)
            return
        }
        if (subAssemblies.isNotEmpty()) {
            openAssemblies(assembly, R.string.title_variants, false)
            return
        }
        openAssembly(assembly.uuid, true)
    }

    /**
     * The name field's flag drives the other two fields. Chip deletion works only while editing
     * and persists each removed tag; leaving edit mode hides the keyboard.
     */
    private fun toggleEditing() {
        val assembly = this.assembly
        if (assembly != null && assembly.editable) {
            binding.name.editing = !binding.name.editing
            binding.partNumber.editing = binding.name.editing
            binding.amount.editing = binding.name.editing
            binding.tags.onDelete = if (!binding.name.editing) null else { tag ->
                this.assembly?.tags?.remove(tag)
                binding.tags.setChips(this.assembly?.tags ?: emptyList(), emptyList())
                AppScope.execute { this@AssemblyActivity.assembly?.let { AssemblyStorage.update(it) } }
            }
            if (!binding.name.editing) {
                hideKeyboard(this, binding.name)
            }
        }
    }

    /**
     * After each change the tags are sorted case-insensitively, so ["b", "A"] becomes ["A", "b"].
     * The chips are then redrawn and the assembly saved.
     */
    private fun editTags() {
        val dialog = TagEditDialog()
        dialog.changeListener = { _ ->
            val tags = assembly?.tags
            if (tags != null && tags.size > 1) {
                tags.sortWith(compareBy { it.lowercase() })
            }
            binding.tags.setChips(assembly?.tags ?: emptyList(), emptyList())
            AppScope.execute { this@AssemblyActivity.assembly?.let { AssemblyStorage.update(it) } }
        }
        val tags = assembly?.tags
        // The dialog is not shown when the assembly or its tag list is null.
        if (tags != null) {
            dialog.show(this, tags)
        }
    }

    /**
     * The new child takes the requested variant flag and this assembly's built state. It is added
     * and saved, then opened in a new screen; the web extra is not forwarded.
     */
    private fun addAssembly(isVariant: Boolean) {
        val dialog = AssemblyEditFragment()
        dialog.onSave = { created ->
            created.isVariant = isVariant
            created.isBuilt = assembly?.isBuilt == true
            assembly?.subAssemblies?.add(created)
            updateUi()
            AppScope.execute { this@AssemblyActivity.assembly?.let { AssemblyStorage.update(it) } }
            val intent = Intent(this, AssemblyActivity::class.java)
            intent.putExtra("itemId", created.uuid)
            intent.putExtra("kitId", kitId)
            intent.putExtra("isVariant", isVariant)
            startActivity(intent)
        }
        dialog.show(this)
    }

    /**
     * Requires an editable parentKit and a loaded assembly. Picked assemblies are re-flagged as
     * variant or not, added as children, saved and redrawn in a coroutine.
     */
    private fun pickExistingAssemblies(isVariant: Boolean) {
        val kit = parentKit ?: return
        if (!kit.editable) {
            return
        }
        val assembly = this.assembly ?: return
        val picker = ItemSelectionDialog()
        picker.setSelectionListener { assemblies ->
            showProgress(true, true)
            launch {
                assemblies.forEach {
                    it.isVariant = isVariant
                    assembly.subAssemblies.add(it)
                }
                AssemblyStorage.update(assembly)
                updateUi()
                hideProgress()
            }
        }
        // skip this assembly, its ancestors, its descendants and, for variants, assemblies that already have variants
        val candidates = kit.assemblies.filter { candidate ->
            var current: Assembly? = candidate
            while (current != null) {
                if (current == assembly) {
                    return@filter false
                }
                current = current.parent as? Assembly
            }
            // This walk rejects ancestors, so A is rejected in the same example.
            var ancestor: Assembly? = assembly.parent as? Assembly
            while (ancestor != null) {
                if (ancestor == candidate) {
                    return@filter false
                }
                ancestor = ancestor.parent as? Assembly
            }
            !(isVariant && candidate.subAssemblies.any { it.isVariant })
        }
        picker.show(this, ArrayList(candidates))
    }

    /**
     * For a kit that is neither owned nor a build plan, bits are picked straight from the
     * catalogue. Otherwise a dialog offers buildFromKits with local kits (false) or web kits
     * (true).
     */
    private fun addBits() {
        val assembly = this.assembly ?: return
        if (parentKit?.isOwned != true && parentKit?.isBuildPlan != true) {
            pickBits(assembly)
            return
        }
        val dialog = ActionsDialog()
        dialog.actionD = Action { buildFromKits(false) }
        dialog.actionE = Action { buildFromKits(true) }
        dialog.showDialog(this)
    }

    /**
     * Each picked bit becomes a new Bit that references the catalogue bit, with amount 1. If an
     * entry with the same bitRef exists, its amount is raised by one instead, so picking X while X
     * is at 2 gives 3.
     */
    private fun pickBits(item: Assembly) {
        val dialog = BitSelectionDialog()
        dialog.setSelectionListener { items ->
            for (bit in items) {
                val newBit = Bit(null)
                newBit.bitRef = bit.bitRef ?: bit
                newBit.amount = 1
                val existing = item.bits.firstOrNull { it.bitRef == newBit.bitRef }
                if (existing != null) {
                    existing.amount = (existing.amount ?: 0) + 1
                    continue
                }
                item.bits.add(newBit)
            }
            updateUi()
            AppScope.executeDebounced(item.uuid) { AssemblyStorage.update(item) }
            val intent = Intent(this, BitsActivity::class.java)
            intent.putExtra("kitName", item.name)
            intent.putExtra("parentAssemblyId", item.uuid)
            intent.putExtra("kitId", kitId)
            startActivity(intent)
        }
        // The filter lists every bit involved in any assembly of the parent kit, and the choice is
        // offered from the parent kit's bits.
        dialog.setFilterItems(parentKit?.assemblies?.flatMap { it.getAllInvolvedBits() })
        dialog.show(this, parentKit?.bits ?: emptyList())
    }

    /**
     * Loads the kits on Dispatchers.IO and builds a detached variant as the dialog's target. The
     * placeholder bit is cleared when the user confirms, and the dialog's dismissal redraws the
     * screen.
     */
    private fun buildFromKits(web: Boolean) {
        val assembly = this.assembly ?: return
        launch {
            showProgress(true, true)
            val kits = withContext(Dispatchers.IO) {
                if (web) KitCache.loadKits() else KitRepository.getKits()
            }
            val dialog = BuildDialogFragment()
            dialog.items = kits
            dialog.maxAmount = 999
            dialog.showBuilt = assembly.isBuilt
            dialog.unrestricted = true
            val target = Assembly("")
            target.propagation = false
            target.isVariant = true
            target.bits.add(Bit(null))
            // The variant takes the bits the assembly needs, times the number of builds.
            dialog.onConfirm = { _ ->
                target.bits.clear()
                target.bits.addAll(assembly.getRequiredBits(dialog.amount).map { (bit, count) ->
                    Bit(bit.name).also { it.isTransient = true; it.bitRef = bit; it.amount = count }
                }.sortedWith(compareBy<Bit> { it.name }))
            }
            dialog.onDismiss = { updateUi() }
            hideProgress()
            dialog.show(this@AssemblyActivity, target, target = BuildDialogFragment.PlanTarget(assembly))
        }
    }

    /**
     * Without kitbash the dialog opens at once on the assembly. Kitbash first asks for local or
     * web kits, then for the kits, then, if more than one candidate results, for the assemblies to
     * combine.
     */
    private fun startBuild(assembly: Assembly, targetIsBitsBox: Boolean, restricted: Boolean = true, kitbash: Boolean = false) {
        val showBuildDialog: (List<Assembly>?) -> Unit = { picked ->
            showProgress(true, true)
            val target = if (!kitbash) {
                assembly
            } else {
                val copy = Assembly(assembly.name)
                copy.sourceKit = assembly.sourceKit ?: assembly.kit
                copy
            }
            val dialog = BuildDialogFragment()
            // The number of builds, up to 999 as the other build screens offer.
            dialog.maxAmount = 999
            dialog.showBuilt = targetIsBitsBox
            dialog.toBitsBox = targetIsBitsBox
            dialog.unrestricted = !restricted
            if (kitbash) {
                // On confirm the copy receives the original and the picked assemblies as children,
                // with propagation off.
                dialog.onConfirm = { _ ->
                    target.propagation = false
                    target.subAssemblies.add(assembly)
                    target.subAssemblies.addAll(picked ?: emptyList())
                }
            }
            hideProgress()
            dialog.show(
                this, target,
                target = if (targetIsBitsBox) BuildDialogFragment.BitsBoxTarget(assembly.isVariantAssembly())
                else BuildDialogFragment.CollectionTarget(assembly.isVariantAssembly())
            )
        }
        if (!kitbash) {
            showBuildDialog(null)
        } else {
            val showKitPicker: (List<Kit>) -> Unit = { availableKits ->
                val picker = KitPickerDialog()
                picker.selectionEnabled(true)
                picker.onConfirm = { selectedKits ->
                    val assemblies = selectedKits.flatMap { it.assemblies }
                    val kitAssemblies = selectedKits.filter { it.assemblies.isEmpty() }.map { kit ->
                        val kitAssembly = Assembly(kit.name)
                        kitAssembly.propagation = false
                        kitAssembly.bits.addAll(kit.bits)
                        kitAssembly
                    }
                    val all = assemblies + kitAssemblies
                    if (all.size == 1) {
                        showBuildDialog(all)
                    } else {
                        val assemblyPicker = ItemSelectionDialog()
                        assemblyPicker.setMultiSelectEnabled(true)
                        assemblyPicker.setSelectionListener { pickedAssemblies -> showBuildDialog(pickedAssemblies) }
                        assemblyPicker.show(this, all)
                    }
                }
                picker.show(this, availableKits)
            }
            val dialog = ActionsDialog()
            // Local kits are read on the calling thread, while web kits are loaded on
            // Dispatchers.IO before the picker opens.
            dialog.actionD = Action { showKitPicker(KitRepository.getKits()) }
            dialog.actionE = Action {
                launch {
                    val kits = withContext(Dispatchers.IO) { KitCache.loadKits() }
                    showKitPicker(kits)
                }
            }
            dialog.showDialog(this)
        }
    }

    /**
     * Read-only overview: neither showBuilt nor toBitsBox is set.
     */
    private fun showPartsOverview(assembly: Assembly) {
        val dialog = BuildDialogFragment()
        dialog.showBuilt = false
        dialog.toBitsBox = false
        dialog.show(this, assembly, target = BuildDialogFragment.ViewTarget(assembly.isVariantAssembly()))
    }

    /**
     * Siblings come from a parent kit or a parent assembly. The picker opens only when at least
     * one other sibling is built, and does nothing when there is none.
     */
    fun exchangeBuilt(assembly: Assembly) {
        val siblings = (assembly.parent as? Kit)?.assemblies ?: (assembly.parent as? Assembly)?.subAssemblies
        if (siblings != null) {
            val built = siblings.filter { it.isBuilt && it.uuid != assembly.uuid }.takeIf { it.isNotEmpty() }
            if (built != null) {
                val picker = ItemSelectionDialog()
                picker.setMultiSelectEnabled(false)
                picker.setSelectionListener onSelected@{ pickedList ->
                    val picked = pickedList.firstOrNull() ?: return@onSelected
                    launch {
                        // A built copy of the picked sibling takes the assembly's place; its owner is stored.
                        withContext(Dispatchers.IO) { KitDO.copyBuild(picked, assembly, siblings) }
                        updateUi()
                    }
                }
                picker.show(this, built)
            }
        }
    }

    /**
     * Moves the child's bits into the shown assembly, drops the child, saves the parent and
     * deletes the child record in a separate task.
     */
    private fun mergeBits(assembly: Assembly) {
        val parent = this.assembly ?: return
        showProgress(true, true)
        launch {
            parent.bits.addAll(assembly.bits)
            parent.subAssemblies.remove(assembly)
            AssemblyStorage.update(parent)
            AppScope.execute { AssemblyStorage.delete(assembly) }
            updateUi()
            hideProgress()
        }
    }

    /**
     * Saves the current assembly and redraws it, behind a progress indicator.
     */
    private fun updateBitMap() {
        val assembly = this.assembly ?: return
        showProgress(true, true)
        launch {
            AssemblyStorage.update(assembly)
            updateUi()
            hideProgress()
        }
    }

    /**
     * Undoes the build through KitRepository, saves the result and redraws.
     */
    private fun resetBuild() {
        val assembly = this.assembly ?: return
        launch {
            showProgress(true, true)
            KitRepository.unbuild(assembly)
            AssemblyStorage.update(assembly)
            updateUi()
            hideProgress()
        }
    }

    private fun showBitsMenu() {
        val menu = ContextMenuBuilder(this)
        val kit = parentKit
        // The bit-map entry needs bits and an editable or missing kit. The reset entry needs a
        // built assembly that has children.
        if ((kit == null || kit.editable) && assembly?.bits?.isNotEmpty() == true) {
            menu.add(getString(R.string.action_bit_map), R.drawable.ic_map) { updateBitMap() }
        }
        if (assembly?.isBuilt == true && assembly?.subAssemblies?.isNotEmpty() == true) {
            menu.add(getString(R.string.action_reset_build), R.drawable.ic_merge) { resetBuild() }
        }
        menu.show(binding.bitsWrapper, this)
    }

    private fun showBuildMenu(assembly: Assembly, itemView: View) {
        val menu = ContextMenuBuilder(this)
        // parentKit?.editable != false treats a missing kit as editable.
        if (parentKit?.editable != false) {
            val buildMenu = menu.add(
                getString(if (assembly.isBuilt) R.string.action_rebuild else R.string.action_build), R.drawable.ic_build
            ) { startBuild(assembly, true) }
            // The unrestricted and kitbash entries are offered only while the assembly is not
            // built, and exchange only once it is.
            if (!assembly.isBuilt) {
                buildMenu.add(getString(R.string.action_build_unrestricted), R.drawable.ic_build) { startBuild(assembly, true, false) }
            }
            if (!assembly.isBuilt) {
                buildMenu.add(getString(R.string.action_kitbash), R.drawable.ic_kitbash) { startBuild(assembly, true, false, true) }
            }
            if (assembly.isBuilt) {
                menu.add(getString(R.string.action_exchange_built), R.drawable.ic_build) { exchangeBuilt(assembly) }
            }
        }
        if (parentKit?.editable != false) {
            // Both bits-box entries call startBuild with targetIsBitsBox set to false. The second
            // one also passes restricted as false.
            menu.add(getString(R.string.action_to_bits_box), R.drawable.ic_build) { startBuild(assembly, false) }
            menu.add(getString(R.string.action_to_bits_box_unrestricted), R.drawable.ic_build) { startBuild(assembly, false, false) }
        }
        if (parentKit?.editable != false) {
            menu.add(getString(R.string.action_parts_overview), R.drawable.ic_build) { showPartsOverview(assembly) }
        }
        val kit = parentKit
        // Merging is offered only for a child that has bits but no sub-assemblies of its own.
        if ((kit == null || kit.editable) && assembly.subAssemblies.isEmpty() && assembly.bits.isNotEmpty()) {
            menu.add(getString(R.string.action_merge_bits), R.drawable.ic_merge) { mergeBits(assembly) }
        }
        menu.show(itemView, this)
    }

    /**
     * Long-press actions for a variant in the variants grid. The list and locate actions act on
     * the shown assembly, not on the variant.
     */
    private fun showVariantMenu(assembly: Assembly, itemView: View) {
        val parent = this.assembly ?: return
        val menu = ContextMenuBuilder(this)
            .add(getString(R.string.action_open), R.drawable.ic_open) { openAssembly(assembly.uuid, true) }
        if (assembly.editable) {
            menu.add(getString(R.string.action_build_options), R.drawable.ic_build) { showBuildMenu(assembly, itemView) }
        }
        if (assembly.editable) {
            // Flipping the flag moves the item into the assemblies grid on the redraw, because
            // both grids are split by isVariant.
            menu.add(getString(R.string.action_convert_to_assembly), R.drawable.ic_assembly) {
                assembly.isVariant = false
                AppScope.executeDebounced(assembly.uuid) { AssemblyStorage.update(assembly) }
                updateUi()
            }
        }
        val listMenu = menu.add(getString(R.string.action_show_all), R.drawable.ic_list) {
            openAssemblies(parent, R.string.title_assemblies, true)
        }
        val locateMenu = listMenu.add(getString(R.string.action_locate), R.drawable.ic_locate) {
            openLocator(ArrayList(parent.getAllInvolvedBits()), parent.sourceKit ?: parentKit)
        }
        if (assembly.editable) {
            locateMenu.add(getString(R.string.action_remove_assembly), R.drawable.ic_remove) {
                // After confirmation the variant is removed from the in-memory children and its
                // record deleted, then the screen redraws.
                showConfirmDialog(
                    this, getString(R.string.confirm_remove_variant), getString(R.string.action_remove_assembly),
                    onConfirm = {
                        parent.subAssemblies.remove(assembly)
                        AppScope.execute { AssemblyStorage.delete(assembly) }
                        updateUi()
                    }
                )
            }
        }
        locateMenu.show(itemView, this)
    }

    private fun showAssemblyMenu(assembly: Assembly, itemView: View) {
        val parent = this.assembly ?: return
        val menu = ContextMenuBuilder(this)
            .add(getString(R.string.action_open), R.drawable.ic_open) { openAssembly(assembly.uuid, false) }
        if (assembly.editable) {
            menu.add(getString(R.string.action_build_options), R.drawable.ic_build) { showBuildMenu(assembly, itemView) }
        }
        // Converting to a variant is offered only under an editable parent that is not a variant
        // itself.
        if (parent.editable && !parent.isVariant) {
            menu.add(getString(R.string.action_convert_to_variant), R.drawable.ic_variant) {
                assembly.isVariant = true
                AppScope.executeDebounced(assembly.uuid) { AssemblyStorage.update(assembly) }
                updateUi()
            }
        }
        val listMenu = menu.add(getString(R.string.action_show_all), R.drawable.ic_list) {
            // The fallback title follows the parent's variant state.
            openAssemblies(parent, if (parent.isVariant) R.string.title_variants else R.string.title_assemblies, false)
        }
        val locateMenu = listMenu.add(getString(R.string.action_locate), R.drawable.ic_locate) {
            openLocator(ArrayList(parent.getAllInvolvedBits()), parent.sourceKit ?: parentKit)
        }
        if (assembly.editable) {
            locateMenu.add(getString(R.string.action_remove_assembly), R.drawable.ic_remove) {
                showConfirmDialog(
                    this, getString(R.string.confirm_remove_assembly), getString(R.string.action_remove_assembly),
                    onConfirm = {
                        parent.subAssemblies.remove(assembly)
                        AppScope.execute { AssemblyStorage.delete(assembly) }
                        updateUi()
                    }
                )
            }
        }
        locateMenu.show(itemView, this)
    }

    /**
     * Long-press actions for one bit. Open uses the bit's own uuid, while show all lists every bit
     * of the shown assembly.
     */
    private fun showBitMenu(bit: Bit, itemView: View) {
        val parent = this.assembly ?: return
        val menu = ContextMenuBuilder(this)
            .add(getString(R.string.action_open), R.drawable.ic_open) {
                val intent = Intent(this, BitActivity::class.java)
                intent.putExtra("itemId", bit.uuid)
                intent.putExtra("web", isWeb)
                startActivity(intent)
            }
        val listMenu = menu.add(getString(R.string.action_show_all), R.drawable.ic_list) {
            val intent = Intent(this, BitsActivity::class.java)
            intent.putExtra("kitName", parent.name)
            intent.putExtra("parentAssemblyId", parent.uuid)
            intent.putExtra("kitId", kitId)
            intent.putExtra("web", isWeb)
            startActivity(intent)
        }
        // Removal is offered only for editable bits, and its save is keyed by the parent's uuid.
        if (bit.editable) {
            listMenu.add(getString(R.string.action_remove_bit), R.drawable.ic_remove) {
                showConfirmDialog(
                    this, getString(R.string.confirm_remove_bit), getString(R.string.action_remove_bit),
                    onConfirm = {
                        parent.bits.remove(bit)
                        AppScope.executeDebounced(parent.uuid) { AssemblyStorage.update(parent) }
                        updateUi()
                    }
                )
            }
        }
        // The check icon reflects the current showOwned state. The toggle writes the default
        // preference that updateUi reads back.
        listMenu.add(
            getString(R.string.action_show_owned), if (showOwned) R.drawable.ic_check_on else R.drawable.ic_check_off
        ) {
            showOwned = !showOwned
            val editor = PreferenceManager.getDefaultSharedPreferences(this).edit()
            editor.putBoolean(getString(R.string.pref_assembly_show_owned), showOwned)
            editor.apply()
            updateUi()
        }.show(itemView, this)
    }

    companion object


    /**
     * Stores the current assembly field directly through RealmStorage, without going through
     * AssemblyStorage.
     */
    private suspend fun saveCurrentAssembly() {
        RealmStorage.instance.store(assembly)
    }

    private suspend fun saveAssembly(assembly: Assembly) {
        RealmStorage.instance.store(assembly)
    }

    /**
     * Queries kits with two QueryFilter conditions on isBuildPlan and owned, joined with and, then
     * sorts them and passes them to the callback after the loading indicator is hidden.
     */
    private suspend fun loadKitList(callback: (List<Kit>) -> Unit) {
        showLoading(cancellable = true, blocking = true)
        val kitList = withContext(Dispatchers.IO) {
            val loadedKits = RealmStorage.instance.findAllWhere(
                Kit::class,
                QueryFilter(
                    "isBuildPlan",
                    state = false
                ) and QueryFilter(
                    "owned",
                    state = false
                )
            )
            // The bits box gets an empty sort key, so it comes first
            loadedKits.sortedWith { o1, o2 ->
                val s1 = if (o1.uuid == "BitsBox") "" else o1.name ?: ""
                val s2 = if (o2.uuid == "BitsBox") "" else o2.name ?: ""
                s1.compareTo(
                    s2
                )
            }
        }
        hideLoading()
        callback.invoke(kitList)
    }

    /**
     * Moves all bits into the target and empties the source in memory. Only the target is stored,
     * on Dispatchers.IO, before refresh redraws.
     */
    private suspend fun mergeAssemblies(targetAssembly: Assembly, sourceAssembly: Assembly) {
        targetAssembly.bits.addAll(sourceAssembly.bits)
        sourceAssembly.bits.clear()
        withContext(Dispatchers.IO) {
            RealmStorage.instance.store(targetAssembly)
        }
        refresh()
        hideLoading()
    }

    /**
     * getBitsBoxKit is called first and its result is not used. Web mode looks the kit up in
     * KitCache by uuid; otherwise RealmStorage is queried by uuid. parentKit is set even when
     * itemId is null, and the function then returns null.
     */
    private suspend fun resolveAssembly(): Assembly? {
        KitRepository.instance.getBitsBoxKit()
        val kit = if (isWeb)
            KitCache.instance.findKitByUuid(
                kitId
            )
        else
            RealmStorage.instance.query(
                Kit::class,
                QueryFilter("uuid", kitId)
            )
        this.parentKit = kit
        val assembly = this.parentKit?.findAssembly(itemId ?: return null)
        return assembly
    }

    /**
     * Moves bits and children into the target, empties the source and drops it from the given
     * list. Inside one runOnRealm block both are stored and the source is deleted, then loadData
     * reloads the screen.
     */
    private suspend fun mergeAndRemoveAssembly(targetAssembly: Assembly, sourceAssembly: Assembly, assemblies: MutableList<Assembly>) {
        showLoading(cancellable = true, blocking = true)

        targetAssembly.bits.addAll(sourceAssembly.bits)
        targetAssembly.subAssemblies.addAll(sourceAssembly.subAssemblies)
        sourceAssembly.bits.clear()
        sourceAssembly.subAssemblies.clear()
        assemblies.remove(sourceAssembly)

        RealmStorage.instance.runOnRealm {
            RealmStorage.instance.store(targetAssembly)
            RealmStorage.instance.store(sourceAssembly)
            RealmStorage.instance.delete(sourceAssembly)
        }

        loadData()
        hideLoading()
    }

    /**
     * Stores the given assembly as it is, through RealmStorage.
     */
    private suspend fun saveAssemblyTask(assembly: Assembly) {
        RealmStorage.instance.store(assembly)
    }

    /**
     * Runs the tutorial hints in a chain: bits, then assemblies, then variants. A null result from
     * a tutorialStep call moves on to the next one. Dismissing a hint runs its action and then
     * calls run() again, so the chain is checked from the top after each hint.
     */
    class HintRunnable(
        private val activity: AssemblyActivity,
        private val assembly: Assembly,
        private val assemblies: MutableList<*>,
        private val variants: MutableList<*>
    ) : Runnable {
        override fun run() {

            val bitsHintDisplayed = activity.tutorialStep(
                assembly.bits.isNotEmpty(),
                "pref_bits_hint"
            ) { action -> showBitsHint(activity, this, action) }

            if (bitsHintDisplayed == null) {
                val assembliesHintDisplayed = activity.tutorialStep(
                    assemblies.isNotEmpty(),
                    "pref_assemblies_hint"
                ) { action -> showAssembliesHint(activity, this, action) }

                if (assembliesHintDisplayed == null) {
                    activity.tutorialStep(
                        variants.isNotEmpty(),
                        "pref_variants_hint"
                    ) { action -> showVariantsHint(activity, this, action) }
                }
            }

        }

        /**
         * Anchored to the bits grid. The dismissal runs the step's action before re-running the
         * chain.
         */
        private fun showBitsHint(activity: AssemblyActivity, hintRunnable: HintRunnable, action: () -> Unit) {
            activity.showHint(
                activity.getString(R.string.bits_hint),
                activity.binding.bitsWrapper
            ) {
                action()
                hintRunnable.run()
            }

        }

        /**
         * Anchored to the assemblies grid, with the same dismissal order.
         */
        private fun showAssembliesHint(activity: AssemblyActivity, hintRunnable: HintRunnable, action: () -> Unit) {
            activity.showHint(
                activity.getString(R.string.assemblies_hint),
                activity.binding.assembliesWrapper
            ) {
                action()
                hintRunnable.run()
            }

        }

        /**
         * Anchored to the variants grid, with the same dismissal order.
         */
        private fun showVariantsHint(activity: AssemblyActivity, hintRunnable: HintRunnable, action: () -> Unit) {
            activity.showHint(
                activity.getString(R.string.variants_hint),
                activity.binding.variantsWrapper
            ) {
                action()
                hintRunnable.run()
            }
        }

    }
}
