package de.garbelio.trackmytime.app

import android.widget.TextView
import androidx.drawerlayout.widget.DrawerLayout
import app.cleanup.AppScope
import app.databinding.DrawerBindingBase
import app.dialogs.TextInputDialog
import app.util.Action
import cache.CachedModel
import com.fenmevik.firestart.storage.RealmStorage
import de.garbelio.trackmytime.R
import de.garbelio.trackmytime.model.common.Image
import de.garbelio.trackmytime.model.palette.PaletteContainer
import de.garbelio.trackmytime.model.palette.PaletteRef
import de.garbelio.trackmytime.model.tracking.TrackingItem
import de.garbelio.trackmytime.view.PaletteView
import de.garbelio.trackmytime.view.ToolbarDrawerView
import handlers.ChangeHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Base of the palette screens (MyColorsActivity, PaletteActivity): loads the saved or a new draft
 * of the palette in the background, shows it in the palette view and keeps its collapsed groups
 * under the screen's preference key. An editable palette's view stores its edits through the
 * screen (refs with the palette, comments and images on their own) and adds groups.
 */
abstract class PaletteActivity2 : BaseActivity<DrawerBindingBase>(R.layout.activity_palette) {

    /** A palette as the screen shows it: its refs, their group names, and how it is saved. */
    interface PaletteDraft<T> {
        fun getPaletteRefs(): MutableList<PaletteRef?>
        fun getGroupNames(): HashMap<PaletteRef?, String?>
        fun getUuid(): String?
        fun save()
        fun refresh()
        fun toPaletteContainer(): T
        fun addPaletteRefs(refs: List<PaletteRef?>, singleComment: Boolean): List<PaletteRef?>
        fun addPaletteRefs(refs: List<PaletteRef?>, singleComment: Boolean, map: MutableMap<String?, Any?>): List<PaletteRef?>
    }

    /** The draft of one stored palette container; its refs are grouped by their own group. */
    class DraftPaletteContainer(private val container: PaletteContainer) : PaletteDraft<PaletteContainer> {
        /** The draft's own list: the screens add a ref to the container and to the draft each. */
        private val refs: MutableList<PaletteRef?> = ArrayList(container.paletteRefs)

        override fun getPaletteRefs(): MutableList<PaletteRef?> = refs

        override fun getGroupNames(): HashMap<PaletteRef?, String?> =
            HashMap<PaletteRef?, String?>().also { names -> container.paletteRefs.forEach { names[it] = it.group } }

        override fun getUuid(): String? = container.uuid

        override fun save() {
            AppScope.launch { RealmStorage.store(container) }
        }

        override fun refresh() {
        }

        override fun toPaletteContainer(): PaletteContainer = container

        override fun addPaletteRefs(refs: List<PaletteRef?>, singleComment: Boolean): List<PaletteRef?> =
            container.addPaletteRefs(refs.filterNotNull(), singleComment)

        @Suppress("UNCHECKED_CAST")
        override fun addPaletteRefs(refs: List<PaletteRef?>, singleComment: Boolean, map: MutableMap<String?, Any?>): List<PaletteRef?> =
            container.addPaletteRefs(refs.filterNotNull(), singleComment, map as Map<String, Image>)
    }

    private var draft: PaletteDraft<*>? = null

    abstract fun getSavedDraft(): PaletteDraft<*>?
    abstract fun createDraft(): PaletteDraft<*>?
    abstract fun getContainer(): PaletteContainer?
    abstract fun getPrefKey(): String?
    open fun isEditable(): Boolean = false
    open fun getPaletteTitle(): String? = null
    open fun getScreenTitle(): String? = getPaletteTitle()
    open fun setTrackingItem(item: TrackingItem?) {}
    open fun getViewHelper(): ToolbarDrawerView = ToolbarDrawerView.create(this, binding.drawerLayout)

    override fun getDrawerLayout(): DrawerLayout = binding.drawerLayout

    override fun setupViews() {
        super.setupViews()
        setupNavLists(binding.navList.navDocList, binding.navList.navColorList, binding.navList.navMiscList)
        getViewHelper().findView<TextView>(R.id.title_text)?.text = getScreenTitle()
        if (isEditable()) {
            binding.paletteView.dataHandler = PaletteView.HandlerSet(refHandler, storing<PaletteContainer>(), storing(), storing())
            binding.paletteView.onAddGroupClicked = Action { showAddGroupDialog() }
        }
    }

    @Suppress("UNCHECKED_CAST")
    private fun paletteRefs() = getContainer()?.paletteRefs as? MutableList<PaletteRef>

    /** A ref edited, moved (indices of the palette's list) or removed: the palette is stored. */
    private val refHandler = object : ChangeHandler<PaletteRef> {
        override fun delete(item: PaletteRef) {
            paletteRefs()?.remove(item)
            draft?.getPaletteRefs()?.remove(item)
            draft?.save()
        }

        override fun move(from: Int, to: Int) {
            paletteRefs()?.let { it.add(to, it.removeAt(from)) }
            draft?.save()
        }

        override fun update(item: PaletteRef) {
            draft?.save()
        }
    }

    private fun <T : CachedModel> storing() = object : ChangeHandler<T> {
        override fun delete(item: T) {
            AppScope.launch { RealmStorage.delete(item) }
        }

        override fun move(from: Int, to: Int) {
        }

        override fun update(item: T) {
            AppScope.launch { RealmStorage.store(item) }
        }
    }

    /** A group is a ref without paint that carries the group's name; it goes to the palette's end. */
    private fun showAddGroupDialog() {
        val dialog = TextInputDialog()
        dialog.setOnConfirm { name ->
            val header = PaletteRef().apply { group = name }
            paletteRefs()?.add(header)
            draft?.getPaletteRefs()?.add(header)
            draft?.save()
            showDraft()
        }
        dialog.show(this, "", getString(R.string.create_group), getString(R.string.group_name))
    }

    override fun loadData() {
        showLoading()
        launch {
            val loaded = withContext(Dispatchers.IO) { getSavedDraft() ?: createDraft() }
            draft = loaded
            showDraft()
            applyCollapsed()
            onDataLoaded()
            onDataChanged()
        }
    }

    private fun showDraft() {
        val container = draft?.toPaletteContainer() as? PaletteContainer ?: getContainer() ?: return
        @Suppress("UNCHECKED_CAST")
        binding.paletteView.setContainers(container, groups = draft?.getGroupNames() as Map<PaletteRef, String>?)
    }

    /** Keeps the uuids of the collapsed groups' refs under the screen's preference key. */
    fun saveCollapsed(collapsed: ArrayList<*>) {
        val key = getPrefKey() ?: return
        getSharedPreferences(javaClass.simpleName, MODE_PRIVATE).edit()
            .putStringSet(key, collapsed.mapNotNull { (it as? PaletteRef)?.uuid ?: it?.toString() }.toSet()).apply()
    }

    /** Applies the saved collapsed groups again once the view has laid out its changed refs. */
    fun scheduleCollapseRefresh() {
        binding.paletteView.post { applyCollapsed() }
    }

    private fun applyCollapsed() {
        val key = getPrefKey() ?: return
        val saved = getSharedPreferences(javaClass.simpleName, MODE_PRIVATE).getStringSet(key, null) ?: return
        val refs = draft?.getPaletteRefs()?.filterNotNull() ?: return
        binding.paletteView.collapsed = ArrayList(refs.filter { saved.contains(it.uuid) })
    }
}
