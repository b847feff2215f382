/*
 * Shows a list of model kits, either from local storage or from a web cache, sorted by date or by
 * name, and offers per-kit actions through context menus. On load, refresh() or onDataChanged()
 * reads the favorites and the kits, then reads the stored sort mode. sortKits() then sorts the
 * shared kits list in place, wires the kitsView callbacks and applies the items. Menu actions run
 * storage work on Dispatchers.IO inside launch, and afterwards either re-sort the list or open
 * another activity. A web download collects every image path of a WebKit and downloads each one.
 * Each image URI in the kit tree is then pointed at a copy in the thumbnails directory, and the
 * kit is saved once the last image completes.
 */
package de.garbelio.trackmytime.app

import de.garbelio.trackmytime.R
import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.drawerlayout.widget.DrawerLayout
import top.defaults.drawabletoolbox.DrawableBuilder
import app.cleanup.ConfigStore
import app.cleanup.KitCache
import app.cleanup.KitRepository
import app.cleanup.ThemeManager
import app.databinding.KitsDrawerBinding as ActivityKitsBinding
import de.garbelio.trackmytime.model.bitz.Assembly
import de.garbelio.trackmytime.model.bitz.Bit
import de.garbelio.trackmytime.model.bitz.Kit
import de.garbelio.trackmytime.model.common.Comment
import de.garbelio.trackmytime.model.common.Image
import de.garbelio.trackmytime.storage.bitz.AssemblyDO
import de.garbelio.trackmytime.storage.bitz.BitDO
import de.garbelio.trackmytime.storage.bitz.KitDO
import de.garbelio.trackmytime.view.items.KitItemView
import de.garbelio.trackmytime.view.ToastUtils
import de.garbelio.trackmytime.view.ToolbarView
import de.garbelio.trackmytime.web.request.WebContainer
import de.garbelio.trackmytime.web.request.WebImageContainer
import de.garbelio.trackmytime.web.request.WebKit
import app.cleanup.AppScope
import app.dialogs.TextInputDialog
import app.dialogs.KitPickerDialog
import app.dialogs.ProgressDialog
import app.dialogs.ConsentDialog
import app.dialogs.BuildDialogFragment
import style.ActionStyleBinder
import app.ui.ContextMenuBuilder
import util.findFirstNotNull
import util.showConfirmDialog
import files.StorageFiles
import app.files.StoragePaths
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import java.io.File
import java.util.Date
import java.util.UUID
import app.api.WebClient
import app.api.WebDtoMapper
import com.fenmevik.firestart.storage.RealmStorage














class KitsActivity : BaseActivity<ActivityKitsBinding>(2131492910) {

    /**
     * Stays null until the first load; while it is null, sortKits() wires the callbacks but
     * returns before applying any items. Loaders fill it with a fresh mutable list so it can be
     * sorted in place.
     */
    var kits: MutableList<Kit>? = null
    /**
     * Read from the "onlyOwn" extra. It picks the toolbar title, and local kits are kept only when
     * their isOwned equals this value.
     */
    private var onlyOwn: Boolean = false
    /**
     * Read from the "web" extra. It switches the kit source to KitCache, switches the sort keys
     * and preference key, and hides both action buttons.
     */
    private var webMode: Boolean = false

    override fun getDrawerLayout(): DrawerLayout = binding.drawerLayout

    /**
     * Kit uuids marked as favorite, persisted as a list under "kit_favorites" in ConfigStore. The
     * same set instance is handed to kitsView in sortKits(), so the view sees later additions and
     * removals.
     */
    var favorites: HashSet<String> = hashSetOf()
    /**
     * Restored by ordinal from SharedPreferences, so the stored int indexes SortMode.entries.
     */
    private var sortMode = SortMode.BY_DATE

    /**
     * Ordinals are persisted, with BY_DATE as 0 and BY_NAME as 1. Reordering the constants would
     * change what stored values mean.
     */
    private enum class SortMode {
        BY_DATE, BY_NAME
    }

    override fun readIntentExtras() {
        super.readIntentExtras()
        // Both flags default to false when there are no extras or the key is absent.
        onlyOwn = intent.extras?.getBoolean("onlyOwn") ?: false
        webMode = intent.extras?.getBoolean("web") ?: false
    }

    override fun initViews() {
        super.initViews()
        ToolbarView.of(this, binding.drawerLayout).findView<TextView>(R.id.title)?.text =
            getString(if (onlyOwn) 2131886218 else 2131886574)
        setupNavLists(binding.navList.navDocList, binding.navList.navColorList, binding.navList.navMiscList)
        // The close button opens the add-kit dialog, and the menu button opens a web-mode copy of
        // this screen.
        binding.closeButton.setOnClickListener { showAddKitDialog() }

        binding.kitsView.title = (getString(2131886582))

        // Starts a new instance of this activity with "web" set to true, so that instance loads
        // from KitCache.
        binding.menuButton.setOnClickListener { onWebClicked(it) }

        binding.kitsView.onMoreTapped = { view ->
            onMoreTapped(view)
        }

        // Each binder passes a ThemeManager.Style, whose background colour fills a plain rectangle
        // drawable on the button.
        ActionStyleBinder(binding.menuButton) { it ->
            setBitsBackground(it)
        }
        ActionStyleBinder(binding.closeButton) { it ->
            setAssembliesBackground(it)
        }
    }

    private fun onWebClicked(view: View) {
        startActivity(Intent(this, KitsActivity::class.java).apply {
            putExtra("web", true)
        })
    }

    /**
     * Only the sort mode that is not active is offered, so the menu always holds a single switch
     * option.
     */
    private fun onMoreTapped(view: View) {
        // This must be the same preferences file and key that refresh() and onDataChanged() read,
        // or the chosen order is lost on the next load.
        val preferences = getSharedPreferences(KitsActivity::class.java.simpleName, MODE_PRIVATE)
        val menu = ContextMenuBuilder(this)
        if (sortMode != SortMode.BY_NAME) {
            menu.addItem(
                getString(2131887133),
                2131231073
            ) {
                sortByName(preferences)
            }
        }
        if (sortMode != SortMode.BY_DATE) {
            menu.addItem(
                getString(if (webMode) 2131887138 else 2131887130),
                2131231073
            ) {
                sortByDate(preferences)
            }
        }
        menu.show(
            view, this
        )
    }

    override fun loadData() = refresh()

    /**
     * Shows the loading state, then reads the sort mode on the main thread. Favorites and kits are
     * loaded on IO, and sorting plus hideLoading() run back on the main thread.
     */
    override fun refresh() {
        showLoading()
        launch {
            // The preference key differs between web and local mode, so each list keeps its own
            // order. The default is 0 (BY_DATE) for web and 1 (BY_NAME) for local.
            sortMode = SortMode.entries[getSharedPreferences(
                this@KitsActivity::class.java.simpleName, MODE_PRIVATE
            ).getInt(
                getString(if (webMode) 2131886971 else 2131886917),
                if (webMode) 0 else 1
            )]
            withContext(Dispatchers.IO) {
                // reload favorites and kits off the main thread
                ConfigStore.getList("kit_favorites")?.let {
                    favorites = HashSet(it)
                }
                // Wrapping the result in ArrayList gives sortKits() a mutable copy to sort in
                // place.
                kits = ArrayList(if (webMode) {
                    KitCache.loadKits()
                } else {
                    // Local kits appear only if their ownership matches onlyOwn and they are not
                    // build plans.
                    KitDO.cache.getAll().filter {
                        it.isOwned == onlyOwn && !it.isBuildPlan
                    }
                })
            }
            sortKits()
            hideLoading()
        }
    }

    /**
     * A synchronous counterpart of refresh(). It blocks on ConfigStore and loads on the calling
     * thread. The favorites-then-name ordering built here is replaced by the keys in sortKits()
     * once the sort mode has been read.
     */
    override fun onDataChanged() {
        // restore favorites
        runBlocking { ConfigStore.getList("kit_favorites") }?.toList()?.let {
            favorites = HashSet(it)
        }
        kits = (if (webMode) {
            KitCache.kits
        } else {
            KitDO.cache.getAll().filter {
                it.isOwned == onlyOwn && !it.isBuildPlan
            }
        }).sortedWith { e1, e2 ->
            compareValues(!favorites.contains(e1.uuid), !favorites.contains(e2.uuid))
        }.sortedBy { it.name }.toMutableList()
        sortMode = SortMode.entries[getSharedPreferences(
            KitsActivity::class.java.simpleName, MODE_PRIVATE
        ).getInt(
            getString(if (webMode) 2131886971 else 2131886917),
            if (webMode) 0 else 1
        )]
        sortKits()
    }

    /**
     * apply() writes the preference asynchronously, while the list is re-sorted at once with the
     * new mode.
     */
    private fun sortByDate(preferences: SharedPreferences) {
        sortMode = SortMode.BY_DATE
        preferences.edit().putInt(
            getString(if (webMode) 2131886971 else 2131886917),
            sortMode.ordinal
        ).apply()
        sortKits()
    }

    /**
     * This mirrors sortByDate() but stores the ordinal of BY_NAME.
     */
    private fun sortByName(preferences: SharedPreferences) {
        sortMode = SortMode.BY_NAME
        preferences.edit().putInt(
            getString(if (webMode) 2131886971 else 2131886917),
            sortMode.ordinal
        ).apply()
        sortKits()
    }

    /**
     * Builds a string key for each kit and compares the keys with compareValues, which places null
     * before any non-null key. It then shows or hides the buttons, rewires the kitsView callbacks
     * and hands the sorted list to the view.
     */
    private fun sortKits() {
        kits?.let {
            // Lists with zero or one kit are left unsorted.
            if (it.size > 1) {
                // favorites get "#1" so they come before the rest; the bits box has no key and comes first
                it.sortWith { a, b ->
                    val sA = if (webMode) when (sortMode) {
                        SortMode.BY_NAME -> {
                            // A web name key is "name --uuid", so equal names are ordered by uuid.
                            // A kit with no name gets a null key and sorts first.
                            a.name?.let { "${it} --${a.uuid}" }
                        }

                        // Subtracting from Long.MAX_VALUE makes newer dates smaller, and every
                        // result keeps 19 digits, so string order matches numeric order. For
                        // example, 1000 ms gives 9223372036854774807 and 2000 ms gives
                        // 9223372036854773807, so 2000 ms sorts first. A missing date gives
                        // Long.MAX_VALUE and sorts last.
                        SortMode.BY_DATE -> {
                            (Long.MAX_VALUE - (KitCache.findKit(a.uuid)?.lastUpdated
                                ?: Date(0)).time).toString()
                        }
                    } else {
                        // Favorites get the "#1" prefix and others get "#2", so favorites come
                        // first in either mode.
                        val sort = if (favorites.contains(a.uuid)) "#1" else "#2"
                        if (a.uuid != "BitsBox") {
                            when (sortMode) {
                                SortMode.BY_NAME -> {
                                    // The prefix is joined with a possibly null value, so a kit
                                    // with no name gets the key "#1null" or "#2null".
                                    sort + (a.name?.let { "${it} --${a.uuid}" })
                                }

                                SortMode.BY_DATE -> {
                                    // This uses the same inverted-millis number as web mode, but
                                    // from the kit's created date, after the favorite prefix.
                                    sort + (Long.MAX_VALUE - (a.created ?: Date(0)).time)
                                }
                            }
                        } else {
                            // The null key makes the "BitsBox" entry compare less than every other
                            // kit.
                            null
                        }
                    }
                    val sB = if (webMode) when (sortMode) {
                        SortMode.BY_NAME -> {
                            b.name?.let { "${it} --${b.uuid}" }
                        }

                        SortMode.BY_DATE -> {
                            (Long.MAX_VALUE - (KitCache.findKit(b.uuid)?.lastUpdated
                                ?: Date(0)).time).toString()
                        }
                    } else {
                        val sort = if (favorites.contains(b.uuid)) "#1" else "#2"
                        if (b.uuid != "BitsBox") {
                            when (sortMode) {
                                SortMode.BY_NAME -> {
                                    sort + (b.name?.let { "${it} --${b.uuid}" })
                                }

                                SortMode.BY_DATE -> {
                                    sort + (Long.MAX_VALUE - (b.created ?: Date(0)).time)
                                }
                            }
                        } else {
                            null
                        }
                    }
                    compareValues(sA, sB)
                }
            }
        }
        // Adding kits is offered only locally, and the web entry point only in the non-owned local
        // list.
        binding.closeButton.visibility = if (!webMode) View.VISIBLE else View.GONE
        binding.menuButton.visibility = if (!onlyOwn && !webMode) View.VISIBLE else View.GONE
        binding.kitsView.onItemClicked = { kit ->
            openKitDetails(kit as Kit)
        }
        binding.kitsView.favorites = favorites
        binding.kitsView.onFavRemoved = ::removeFavorite
        binding.kitsView.onBind = { kitItemView, kit ->
            bindKitItem(kitItemView as KitItemView, kit as Kit)
        }
        binding.kitsView.onItemLongClicked = { kitItemView, kit ->
            handleLongClick(
                kitItemView as KitItemView, kit as Kit
            )
        }
        // If kits is null, this returns from sortKits() without applying anything.
        binding.kitsView.applyItems(kits ?: return)
        // Invalidating in a posted runnable redraws the view after the new items have been laid
        // out.
        binding.kitsView.post { binding.kitsView.invalidate() }
    }

    /**
     * Removes the uuid, persists the set on AppScope, and re-sorts so the kit loses its "#1"
     * prefix. The list is built when the AppScope task runs.
     */
    private fun removeFavorite(kit: Kit) {
        favorites.remove(kit.uuid)
        AppScope.execute { ConfigStore.putList("kit_favorites", favorites.toList()) }
        sortKits()
    }

    /**
     * The mirror of removeFavorite(): it adds the uuid, persists the set and re-sorts.
     */
    private fun addFavorite(kit: Kit) {
        favorites.add(kit.uuid)
        AppScope.execute { ConfigStore.putList("kit_favorites", favorites.toList()) }
        sortKits()
    }

    /**
     * Asks for contact and password in a ConsentDialog. On submit it swaps that dialog for a
     * ProgressDialog and runs UploadKitJob with those values.
     */
    private fun promptLogin(kit: Kit) {
        ConsentDialog().run {
            setOnSubmitListener { contact, password ->
                dismiss()
                ProgressDialog().run {
                    show(this@KitsActivity)
                    launch {
                        // UploadKitJob runs on the IO dispatcher and reports progress and errors to
                        // updateProgress and showError.
                        with(UploadKitJob(this@run, this@KitsActivity, kit, password, contact)) { invoke() }
                    }
                }
            }
            show(this@KitsActivity)
        }
    }

    /**
     * A true flag makes copyToBitsBox() use the bits-box operation with owned and withdraw set.
     */
    private fun copyToBitsBoxAction(kit: Kit) {
        copyToBitsBox(kit, true)
    }

    /**
     * A false flag makes copyToBitsBox() use the build-plan operation with owned and withdraw
     * cleared.
     */
    private fun copyToOthersAction(kit: Kit) {
        copyToBitsBox(kit, false)
    }

    private fun handleLongClick(kitItemView: KitItemView, kit: Kit) {
        showKitMenu(kit, kitItemView)
    }

    private fun setAssembliesBackground(style: ThemeManager.Style) {
        binding.closeButton.background =
            DrawableBuilder().rectangle().solidColor(style.background)
                .build()
    }

    private fun setBitsBackground(style: ThemeManager.Style) {
        binding.menuButton.background =
            DrawableBuilder().rectangle().solidColor(style.background)
                .build()
    }

    private fun bindKitItem(kitItemView: KitItemView, kit: Kit) {

        kitItemView.onDownloadTapped = if (webMode) {
            { webKit -> matchWebKit(webKit) }
        } else {
            null
        }

        kitItemView.onBitsTapped = {
            openBits(it)
        }
        kitItemView.onAssembliesTapped = {
            openAssemblies(it)
        }
        kitItemView.onVariantsTapped = {
            openVariants(it)
        }

    }

    /**
     * Builds the kit menu from editable, isOwned and the "BitsBox" uuid. A kit that is not
     * editable gets at most the delete entry, and only when it is owned and not "BitsBox".
     */
    private fun showKitMenu(kit: Kit, kitItemView: KitItemView) {
        val menu = ContextMenuBuilder(this, 2131493172)
        if (kit.editable) {
            menu.addItem(getString(2131886233), 2131230953) {
                showMoreMenu(kit, kitItemView)
            }
        }
        if (kit.editable && !kit.isOwned) {
            menu.addItem(getString(2131886628), 2131230862) {
                // For an editable, non-owned kit this copies it with flag true and then re-sorts.
                persistKit(kit, true)
            }
        } else if (kit.editable && kit.uuid != "BitsBox") {
            menu.addItem(getString(2131887241), 2131231200) {
                openKit(kit)
            }
        }
        if (kit.editable && kit.isOwned) {
            menu.addItem(getString(2131887238), 2131231116) {
                createAssemblyForKit(kit)
            }
        }
        if (kit.editable && !kit.isOwned) {
            menu.addItem(getString(2131886880), 2131230980) {
                showVariantMenu(kit, kitItemView)
            }
        } else if (kit.editable && kit.uuid != "BitsBox" && KitRepository.getKits().size > 1) {
            menu.addItem(getString(2131886660), 2131230980) {
                showKitChoice(kit)
            }
        }
        if (kit.editable) {
            menu.addItem(getString(2131887257), 2131230992) {
                promptLogin(kit)
            }
        }
        if (kit.editable) {
            menu.addItem(getString(2131886420), 2131230940) {
                exportKit(kit)
            }
        }
        if (kit.editable) {
            menu.addItem(getString(2131887085), 2131231068) {
                addFavorite(kit)
            }
        }
        if ((kit.editable || kit.isOwned) && kit.uuid != "BitsBox") {
            menu.addItem(getString(2131886371), 2131231001) {
                showDeleteKitConfirm(kit)
            }
        }
        menu.show(kitItemView, this)
    }

    /**
     * Runs makeKitUnowned on IO, then opens KitActivity for the kit and re-sorts the list.
     */
    private fun openKit(item: Kit) {
        showLoading(true, true)

        launch {
            withContext(Dispatchers.IO) {
                KitRepository.makeKitUnowned(item, this@KitsActivity)
            }
            startActivity(Intent(this@KitsActivity, KitActivity::class.java).apply {
                putExtra("itemId", item.uuid)
                putExtra("titleText", item.name.let { name ->
                    if (name.isNullOrEmpty()) getString(2131886571) else name
                })
            })
            hideLoading()
            sortKits()
        }
    }

    /**
     * Finds the first cached web kit whose uuid is contained in this kit's uuid. A null web uuid
     * is treated as an empty string, which any uuid contains. With no match, nothing happens.
     */
    private fun matchWebKit(kit: Kit) {
        KitCache.webKits.firstOrNull { webKit ->
            kit.uuid.contains(webKit.uuid ?: "")
        }?.let { webKit ->
            showWebKitDialog(webKit, kit)
        }
    }

    private fun showCopyTargetChoice(item: Kit) {
        KitPickerDialog().run {
            selectionEnabled(false)
            onConfirm = { onCopyTargetSelected(item, it) }
            // The picker excludes the kit itself, and only the first selected kit is used.
            show(this@KitsActivity, KitRepository.getKits().filter { it != item })
        }
    }

    private fun onCopyTargetSelected(kit: Kit, selected: List<Kit>) {
        selected.firstOrNull()?.let { target ->
            copyIntoKit(kit, target)
        }
    }

    private fun copyIntoKit(item: Kit, target: Kit) {
        // First copies the kit with flag false, then merges that new copy into the chosen target.
        persistKit(item, false) { newKit -> mergeKits(newKit, target) }
    }

    private fun showKitChoice(kit: Kit) {
        KitPickerDialog().run {
            selectionEnabled(false)
            onConfirm = { onMergeSelected(kit, it) }
            show(this@KitsActivity, KitRepository.getKits().filter { it != kit })
        }
    }

    private fun onMergeSelected(kit: Kit, selected: List<Kit>) {
        selected.firstOrNull()?.let { j ->
            mergeKits(
                kit, j
            )
        }
    }

    /**
     * Runs mergeKit on IO with both kits, then opens KitActivity for j and re-sorts the list.
     */
    private fun mergeKits(i: Kit, j: Kit) {
        showLoading(true, true)

        launch {
            withContext(Dispatchers.IO) {
                KitRepository.mergeKit(i, j)
            }
            startActivity(Intent(this@KitsActivity, KitActivity::class.java).apply {
                putExtra("itemId", j.uuid)
                putExtra("titleText", j.name.let { name ->
                    if (name.isNullOrEmpty()) getString(2131886571) else name
                })
            })
            hideLoading()
            sortKits()
        }
    }

    /**
     * BuildDialogFragment receives owned and withdraw equal to flag and an operation chosen by
     * flag.
     */
    private fun copyToBitsBox(i: Kit, flag: Boolean) {
        BuildDialogFragment().run {
            setOwned(flag)
            setWithdraw(flag)
            openBuild(
                this@KitsActivity, kit = i, operation = if (flag) {
                    BuildDialogFragment.AddToBitsBoxOperation(true)
                } else {
                    BuildDialogFragment.AddBuildPlanOperation(true)
                }
            )
        }
    }

    /**
     * Builds a transient variant Assembly holding the kit's bits sorted by name and opens the
     * build dialog in free-select mode with factor 999. Going back re-sorts the list.
     */
    private fun createVariant(i: Kit) {
        BuildDialogFragment().run {
            setWithdraw(false)
            setDefaultKits(false)
            setFactor(999)
            setOwned(i.isOwned)
            setFreeSelectMode(true)
            Assembly("").run {
                propagation = false
                isVariant = true
                bits.addAll(i.bits.sortedBy { bit -> bit.name })
                setOnBack {
                    sortKits()
                }
                openBuild(this@KitsActivity, this, operation = BuildDialogFragment.SelectKitOperation(i))
            }
        }
    }

    /**
     * Replaces the assembly's bits with transient bits built from the chosen kits, sorted by name.
     */
    private fun assignBits(assembly: Assembly, kits: List<Kit>) {
        assembly.bits.clear()
        assembly.bits.addAll(KitRepository.toTransientBits(kits).sortedBy { bit -> bit.name })
    }

    private fun createAssemblyForKit(kit: Kit) {
        BuildDialogFragment().run {
            setFactor(999)
            setFreeSelectMode(true)
            Assembly("").run {
                propagation = false
                isVariant = true
                // The assembly starts with one Bit(null), which assignBits() clears when onDone
                // delivers the chosen kits.
                bits.add(Bit(null))
                setOnDone { assignBits(this, it) }
                setOnBack { sortKits() }
                openBuild(
                    this@KitsActivity,
                    this,
                    operation = BuildDialogFragment.SelectKitOperation(kit)
                )
            }
        }
    }

    /**
     * Runs copyKitDeep on IO, then reloads through refresh(). refresh() shows its own loading
     * state and hides it when its reload finishes.
     */
    private fun exportKit(i: Kit) {
        showLoading(true, true)

        launch {
            withContext(Dispatchers.IO) {
                KitRepository.copyKitDeep(i, this@KitsActivity)
            }
            // refresh() refetches and re-sorts the whole list after the refresh.
            refresh()
            hideLoading()
        }
    }

    /**
     * Downloads the kit data through ImportKit.Download on IO. The success toast appears only when
     * a kit was stored.
     */
    private fun downloadKitWithoutImages(kit: Kit) {
        launch {
            showLoading(true, true)
            val stored = withContext(Dispatchers.IO) {
                // The invoke operator is called directly on the new Download instance.
                ImportKit.Download(kit)()
            }
            hideLoading()
            if (stored != null) ToastUtils.show(2131886406, this@KitsActivity, 0)
        }
    }

    /**
     * The kit name, uuid and current web flag are passed as extras.
     */
    private fun openAssemblies(kit: Kit) {
        startActivity(Intent(
            this, AssembliesActivity::class.java
        ).apply {
            putExtra("kitName", kit.name.let { name ->
                if (name.isNullOrEmpty()) getString(2131886571) else name
            })
            putExtra("kitId", kit.uuid)
            putExtra("web", webMode)
        })
    }

    /**
     * This uses the same extras as openAssemblies() plus "showVariants" set to true.
     */
    private fun openVariants(kit: Kit) {
        startActivity(Intent(
            this, AssembliesActivity::class.java
        ).apply {
            putExtra("kitName", kit.name.let { name ->
                if (name.isNullOrEmpty()) getString(2131886571) else name
            })
            putExtra("kitId", kit.uuid)
            putExtra("showVariants", true)
            putExtra("web", webMode)
        })
    }

    /**
     * This opens BitsActivity with the same kit name, uuid and web extras.
     */
    private fun openBits(kit: Kit) {
        startActivity(Intent(
            this, BitsActivity::class.java
        ).apply {
            putExtra("kitName", kit.name.let { name ->
                if (name.isNullOrEmpty()) getString(2131886571) else name
            })
            putExtra("kitId", kit.uuid)
            putExtra("web", webMode)
        })
    }

    /**
     * This opens KitActivity with the kit uuid, display name and web flag.
     */
    private fun openKitDetails(kit: Kit) {
        startActivity(Intent(this, KitActivity::class.java).apply {
            putExtra("itemId", kit.uuid)
            putExtra("titleText", kit.name.let { name ->
                if (name.isNullOrEmpty()) getString(2131886571) else name
            })
            putExtra("web", webMode)
        })
    }

    /**
     * Offers two options: copying into another kit through a picker, or creating a variant.
     */
    private fun showVariantMenu(item: Kit, kitItemView: KitItemView) {
        ContextMenuBuilder(this).addItem(
            getString(2131886148),
            2131230980
        ) {
            showCopyTargetChoice(item)
        }.addItem(
            getString(2131887080), 2131230980
        ) {
            createVariant(item)
        }.show(
            kitItemView, this
        )
    }

    /**
     * Searches the assembly's own images, then its sub-assemblies recursively, then its comments.
     * The first image whose URI string equals source is repointed and returned, which stops the
     * search. Null means no match.
     */
    private fun replaceAssemblyImage(src: Assembly, source: String, newUri: Uri): Image? {
        val image = src.images.firstOrNull { it.imageUri.toString() == source }
        if (image != null) {
            image.imageUri = newUri
            return image
        }
        return src.subAssemblies.findFirstNotNull { replaceAssemblyImage(it, source, newUri) }
            ?: src.comments.findFirstNotNull { replaceCommentImage(it, source, newUri) }
    }

    /**
     * Checks the bit's images before its comments, stopping at the first match.
     */
    private fun replaceBitImage(src: Bit, source: String, newUri: Uri): Image? {
        val image = src.images.firstOrNull { it.imageUri.toString() == source }
        if (image != null) {
            image.imageUri = newUri
            return image
        }
        return src.comments.findFirstNotNull { replaceCommentImage(it, source, newUri) }
    }

    /**
     * Updates at most the first matching image of the comment and returns it, or null.
     */
    private fun replaceCommentImage(src: Comment, source: String, newUri: Uri): Image? {
        val image = src.images.firstOrNull { it.imageUri.toString() == source }
        image?.imageUri = newUri
        return image
    }

    /**
     * Search order is the kit's images, then assemblies, bits, comments, and finally sprue images.
     * Only the first match found is repointed.
     */
    private fun replaceKitImage(src: Kit, source: String, newUri: Uri) {
        val image = src.images.firstOrNull { it.imageUri.toString() == source }
        if (image != null) {
            image.imageUri = newUri
        } else if (src.assemblies.findFirstNotNull { replaceAssemblyImage(it, source, newUri) } == null &&
            src.bits.findFirstNotNull { replaceBitImage(it, source, newUri) } == null &&
            src.comments.findFirstNotNull { replaceCommentImage(it, source, newUri) } == null
        ) {
            src.sprues?.images?.firstOrNull { it.imageUri.toString() == source }?.imageUri = newUri
        }
    }

    /**
     * Called for each progress report of an image download. At 100 percent it copies the file into
     * a thumbnails directory and repoints the matching image. On the last image it saves the kit.
     * It returns false only when the copy fails.
     */
    private fun onImageDownloaded(
        kit: Kit,
        index: Int,
        count: Int,
        percent: Int,
        exportedFileName: String,
        downloadPath: String,
        progressDialog: ProgressDialog
    ): Boolean {
        if (percent == 100) {
            // The thumbnails directory is created on demand.
            val directory = File(StoragePaths.pathOf(StoragePaths.baseDir(this)) + "thumbnails/")
            if (!directory.exists()) {
                directory.mkdirs()
            }
            // A random UUID file name keeps each copied image from overwriting another.
            val target = File(StoragePaths.pathOf(StoragePaths.baseDir(this)) + "thumbnails/" + UUID.randomUUID() + ".jpg")
            // The URI is rewritten before the copy is attempted.
            replaceKitImage(kit, exportedFileName, Uri.fromFile(target))
            val downloaded = File(downloadPath)
            // If the copy fails, the progress dialog is dismissed without a message.
            if (!StorageFiles.copy(downloaded, target)) {
                showProgress(null, progressDialog)
                return false
            }
            // The downloaded temporary file is deleted only after a successful copy.
            downloaded.delete()
            // index equal to count marks the last image. The kit becomes editable and is saved in
            // the background.
            if (index == count) {
                progressDialog.isAutoDismiss = true
                kit.editable = true
                AppScope.execute { KitDO.save(kit) }
                launch {
                    ToastUtils.show(2131886406, this@KitsActivity, 0)
                }
            }
        }
        launch {
            if (isAlive()) {
                if (index == count && percent == 100) {
                    progressDialog.dismiss()
                } else {
                    // The secondary value is overall progress, for example index 3 of count 4
                    // gives 75.
                    progressDialog.updateProgress(percent, index * 100 / count)
                }
            }
        }
        return true
    }

    /**
     * Flattens every image path in a web DTO tree. A WebKit adds its bits, assemblies and sprue
     * images, a WebAssembly adds its bits and assemblies, and any WebContainer adds its comments.
     * Null lists count as empty. For example, a kit with 2 images and one bit with 1 image yields
     * 3 paths.
     */
    fun collectWebImages(webImageContainer: WebImageContainer): List<String> {
        return (webImageContainer.images ?: listOf()) + (if (webImageContainer is WebKit) {
            webImageContainer.bits?.flatMap { bit ->
                collectWebImages(bit)
            } ?: listOf()
        } else {
            listOf()
        }) + (if (webImageContainer is WebKit) {
            (webImageContainer.assemblies?.flatMap { collectWebImages(it) }
                ?: listOf()) + (webImageContainer.sprueCollection?.images ?: listOf())
        } else {
            listOf()
        }) + (if (webImageContainer is WebKit.WebAssembly) {
            webImageContainer.bits?.flatMap { bit ->
                collectWebImages(bit)
            } ?: listOf()
        } else {
            listOf()
        }) + (if (webImageContainer is WebKit.WebAssembly) {
            webImageContainer.assemblies?.flatMap { collectWebImages(it) } ?: listOf()
        } else {
            listOf()
        }) + (if (webImageContainer is WebContainer) {
            webImageContainer.comments?.flatMap { comment ->
                collectWebImages(comment)
            } ?: listOf()
        } else {
            listOf()
        })
    }

    private fun downloadWebKit(webKit: WebKit) {
        ProgressDialog().run {
            show(this@KitsActivity)
            launch {
                // The size of this list is the count that onImageDownloaded() compares index
                // against.
                val images = collectWebImages(webKit)
                withContext(Dispatchers.IO) {
                    // Download errors route to showProgress(), which dismisses this dialog and
                    // shows the message.
                    KitCache.download(webKit, images, onImage = { kit, index, percent, fileName, path ->
                        onImageDownloaded(kit, index, images.size, percent, fileName, path, this@run)
                    }, onError = { message ->
                        showProgress(message, this@run)
                    })
                }
            }
        }
    }

    /**
     * Shows the image download size in megabytes, for example 5242880 bytes gives 5.0, and a null
     * size gives 0. The positive button downloads with images and the negative button without.
     */
    private fun showWebKitDialog(
        webKit: WebKit,
        kit: Kit
    ) {
        AlertDialog.Builder(
            this,
            ThemeManager.dialogTheme
        )
            .setMessage(getString(2131886577, (webKit.imageSizes?.toFloat() ?: 0f) / 1024f / 1024f))
            .setPositiveButton(2131886572) { _, _ ->
                downloadWebKit(webKit)
            }
            .setNegativeButton(2131886578) { _, _ ->
                downloadKitWithoutImages(kit)
            }
            .create().show()
    }

    /**
     * Opens a text input with empty initial text and adds a kit named by the entered text.
     */
    private fun showAddKitDialog() {
        TextInputDialog().run {
            setListener { text -> addNewKit(text) }
            showDialog(this@KitsActivity, "")
        }
    }

    /**
     * Saves the kit on IO under a loading indicator. The list itself is not changed here.
     */
    private fun addKit(i: Kit) {
        showLoading(true, true)
        launch {
            withContext(Dispatchers.IO) {
                KitDO.save(i)
            }
            hideLoading()
        }
    }

    /**
     * Copies the kit on IO through copyKit with the given flag. If a callback is supplied it
     * receives the new copy, otherwise the current list is re-sorted.
     */
    private fun persistKit(kit: Kit, flag: Boolean, function: ((newKit: Kit) -> Unit)? = null) {
        showLoading(true, true)
        launch {
            val newKit = withContext(Dispatchers.IO) {
                KitRepository.copyKit(kit, flag, this@KitsActivity)
            }
            hideLoading()
            if (function != null) {
                function(newKit)
            } else {
                sortKits()
            }
        }
    }

    /**
     * i equal to j marks completion: the dialog may auto-dismiss, and a completion message is
     * shown. Dividing by max(1, j) avoids a zero divisor, and i=2 with j=4 reports 50. l is passed
     * as the first progress argument.
     */
    fun updateProgress(i: Int, j: Int, l: Int, progressDialog: ProgressDialog) {
        if (i == j) {
            progressDialog.isAutoDismiss = true
        }
        launch {
            if (isAlive()) {
                progressDialog.updateProgress(l, i * 100 / Math.max(1, j))
                if (i == j) {
                    progressDialog.dismiss()
                    AlertDialog.Builder(
                        this@KitsActivity,
                        ThemeManager.dialogTheme
                    )
                        .setMessage(2131886580)
                        .create().show()
                }
            }
        }
    }

    /**
     * Dismisses the dialog if the activity is alive. An empty message shows no alert.
     */
    fun showError(message: String, progressDialog: ProgressDialog) {
        progressDialog.isAutoDismiss = true
        launch {
            if (isAlive()) {
                progressDialog.dismiss()
                if (message.isNotEmpty()) {
                    AlertDialog.Builder(
                        this@KitsActivity,
                        ThemeManager.dialogTheme
                    )
                        .setMessage(message)
                        .create().show()
                }
            }
        }
    }

    /**
     * Dismisses the dialog if the activity is alive, and shows an alert only for a non-null
     * message.
     */
    private fun showProgress(message: String?, progressDialog: ProgressDialog) {
        launch {
            if (isAlive()) {
                progressDialog.dismiss()
                message?.let {
                    AlertDialog.Builder(
                        this@KitsActivity,
                        ThemeManager.dialogTheme
                    )
                        .setMessage(it)
                        .create().show()
                }
            }
        }
    }

    /**
     * The first entry copies with flag true and the second with flag false.
     */
    private fun showMoreMenu(item: Kit, kitItemView: KitItemView) {
        ContextMenuBuilder(this).addItem(
            getString(2131886240), 2131230953
        ) {
            copyToBitsBoxAction(item)
        }.addItem(
            getString(2131886241), 2131230953
        ) {
            copyToOthersAction(item)
        }.show(
            kitItemView, this
        )
    }

    /**
     * The confirmation text depends on whether the kit is owned.
     */
    private fun showDeleteKitConfirm(kit: Kit) {
        showConfirmDialog(
            getString(if (kit.isOwned) 2131886384 else 2131886382),
            getString(2131886371)
        ) {
            deleteKit(kit)
        }
    }

    /**
     * Clears references to this kit on every cached assembly and bit, then deletes the kit through
     * RealmStorage in the background. The kit is dropped from the list and the view is updated
     * without re-sorting.
     */
    private fun deleteKit(kit: Kit) {
        AssemblyDO.cache.getAll().forEach { assembly ->
            if (assembly.kit?.uuid == kit.uuid) {
                assembly.kit = null
            }
        }
        BitDO.cache.getAll().forEach { bit ->
            if (bit.kit?.uuid == kit.uuid) {
                bit.kit = null
            }
        }
        AppScope.execute { RealmStorage.delete(kit) }
        kits?.remove(kit)
        binding.kitsView.applyItems(kits ?: emptyList())
    }

    /**
     * Creates a kit from the entered text. Its isOwned follows onlyOwn, so it matches this list's
     * filter when the list is reloaded.
     */
    private fun addNewKit(text: String) {
        Kit(text).run {
            isOwned = onlyOwn
            kits?.add(this)
            kits?.let {
                if (it.size > 1) {
                    // The name sort is replaced by the key order from sortKits().
                    it.sortBy { kit -> kit.name }
                }
            }
            sortKits()
            // Saving runs after the list is updated, so the kit shows before the save completes.
            addKit(this)
        }
    }

    companion object


    internal class ImportKit {
        internal class Download(private val kit: Kit) {
            public suspend operator fun invoke(): Kit? {
                // Underscores are removed from the uuid for the request, for example "ab_cd"
                // becomes "abcd".
                val webKit = WebClient.getApi().downloadKit(
                    kit.uuid.replace(
                        "_",
                        ""
                    )
                )
                // If the DTO cannot be mapped to a kit, null is returned and nothing is stored.
                val theKit = WebDtoMapper().toKit(webKit) ?: return null
                KitCache.updateKit(webKit, theKit)
                // The mapped kit is marked editable and local before both it and its sprues are
                // stored.
                theKit.editable = true
                theKit.haveLocally = true
                RealmStorage.store(theKit)
                RealmStorage.store(theKit.sprues)
                return theKit
            }
        }
    }
    /**
     * Writes the current favorites to ConfigStore under "kit_favorites" through setList.
     */
    internal class SaveFavorites(private val activity: KitsActivity) {
        public suspend operator fun invoke() {
            val favs = activity.favorites.toList()
            ConfigStore.setList("kit_favorites", favs)
        }
    }
    /**
     * Deletes the given kit through RealmStorage when invoked.
     */
    internal class DeleteKit(private val kit: Kit) {
        public suspend operator fun invoke() {
            RealmStorage.delete(kit)
        }
    }


}
