/*
 * Shows an editable palette titled from R.string.my_colors, backed by a cached or loaded
 * PaletteRefContainer. getSavedDraft or createDraft stores the container in paletteContainer and
 * wraps it in a DraftPaletteContainer kept in paletteState. The menu button opens a ref editor
 * whose onAdd callback runs addPaletteRef. That method adds the ref to both the container and the
 * draft, then persists it in an AppScope coroutine. Collapse changes from the palette view are
 * forwarded to saveCollapsed as a fresh list.
 */
package de.garbelio.trackmytime.app

import android.view.View

import app.cleanup.PaletteHolder
import app.databinding.DrawerBindingBase
import app.cleanup.AppScope
import handlers.RefAction

import com.fenmevik.firestart.storage.RealmStorage

import de.garbelio.trackmytime.R
import de.garbelio.trackmytime.model.palette.PaletteRefContainer
import de.garbelio.trackmytime.model.palette.PaletteEntry
import de.garbelio.trackmytime.model.palette.PaletteRef

import java.util.ArrayList
import kotlinx.coroutines.launch

class MyColorsActivity : PaletteActivity2() {

    companion object {

        private fun getSubtitleString(activity: MyColorsActivity): String {
            return activity.getString(R.string.edit_palette_key)
        }

        private fun getTitleString(activity: MyColorsActivity): String {
            return activity.getString(R.string.my_colors)
        }

        /**
         * When the container has no list, or already contains ref by equality, only the ref itself
         * is stored. Otherwise it is appended to the container's list and to the draft's list, the
         * draft is refreshed, and the whole container is stored. The store is launched without
         * waiting for it, and in both cases the buttons and collapse state are refreshed.
         */
        private fun addPaletteRef(activity: MyColorsActivity, ref: PaletteRef?) {
            val paletteRefs = activity.getContainer()?.paletteRefs
            if (paletteRefs == null || paletteRefs.contains(ref)
            ) {
                AppScope.launch { RealmStorage.store(ref) }
            } else {
                activity.getContainer()?.paletteRefs?.add(ref!!)
                val paletteState = activity.paletteState
                if (paletteState != null) {
                    paletteState.getPaletteRefs().add(ref!!)
                    paletteState.refresh()
                }
                AppScope.launch { RealmStorage.store(activity.getContainer()) }
            }
            (activity.binding as DrawerBindingBase).paletteView.refreshButtons()
            activity.scheduleCollapseRefresh()
        }

        private fun onAddClicked(activity: MyColorsActivity, t: View) {
            activity.setupAddButton()
        }

        /**
         * Copies the list again, so saveCollapsed gets its own ArrayList rather than the one built
         * in the onDataChanged lambda.
         */
        private fun onCollapseChanged(
            activity: MyColorsActivity,
            collapsed: ArrayList<PaletteRef>
        ) {
            activity.saveCollapsed(ArrayList(collapsed))
        }
    }


    /**
     * lazy, because getString needs the activity's resources, which exist only after construction;
     * it is resolved on the first getPaletteTitle call.
     */
    private val paletteTitleText: String by lazy { getTitleString(this) }
    override fun isEditable() = true
    private var paletteContainer: PaletteRefContainer? = null
    /**
     * The draft wrapping paletteContainer, set by getSavedDraft or createDraft; addPaletteRef
     * appends to its list too, so the shown list matches the container.
     */
    private var paletteState: DraftPaletteContainer? = null
    private val subtitle: String by lazy {  getSubtitleString(this) }


    override fun setupViews() {
        super.setupViews()
        (binding as DrawerBindingBase).menuButton.setOnClickListener { t: View ->
            onAddClicked(
                this,
                t
            )
        }
    }

    /**
     * Called on each menu-button click. It replaces onAdd and opens the editor on a fresh ref, so
     * a new ref reaches addPaletteRef only through this callback.
     */
    private fun setupAddButton() {
        (binding as DrawerBindingBase).paletteView.onAdd = RefAction { ref: PaletteRef? ->
            addPaletteRef(
                this,
                ref
            )
        }
        // The Long literal 0xFF808080 is above Int.MAX_VALUE, and toInt() keeps its low 32 bits,
        // giving a negative Int with the same bit pattern.
        val ref = PaletteRef(PaletteEntry("", 0xFF808080.toInt()))
        (binding as DrawerBindingBase).paletteView.openRefEditor(ref)
        // the hint is hidden once the palette holds more than six colors
        (binding as DrawerBindingBase).titleText.setVisibility( if ((getContainer()?.paletteRefs?.size ?: 0) > 6
        ) View.GONE else View.VISIBLE)
    }


    protected fun setPaletteContainer(paletteContainer: PaletteRefContainer?) {
        this.paletteContainer = paletteContainer
    }

    /**
     * Uses only the cached palette; with none cached it returns null and leaves paletteContainer
     * and paletteState unchanged.
     */
    override fun getSavedDraft(): PaletteDraft<*>? {
        val paletteContainer = PaletteHolder.getCachedPalette()
        return if (paletteContainer != null) {
            setPaletteContainer(paletteContainer)
            DraftPaletteContainer(paletteContainer).also { paletteState = it }
        } else
            null
    }

    override fun getPrefKey(): String? {
        return subtitle
    }

    /**
     * Unlike getSavedDraft, this always returns a draft, via getOrLoadPalette, and sets both
     * fields the same way.
     */
    override fun createDraft(): PaletteDraft<*> {
        val paletteContainer = PaletteHolder.getOrLoadPalette()
        setPaletteContainer(paletteContainer)
        return DraftPaletteContainer(paletteContainer).also { paletteState = it }
    }

    override fun getPaletteTitle(): String? {
        return paletteTitleText
    }

    override fun getContainer(): PaletteRefContainer? {
        return paletteContainer
    }



    override fun onDataLoaded() {
        super.onDataLoaded()
        (binding as DrawerBindingBase).titleText.text = getString(2131886766)
    }

    /**
     * Assigned again on every data change, replacing the previous callback; the view's list is
     * copied into an ArrayList here.
     */
    override fun onDataChanged() {
        super.onDataChanged()
        (binding as DrawerBindingBase).paletteView.onCollapseChanged = { collapsed: List<PaletteRef> ->
            onCollapseChanged(
                this,
                ArrayList(collapsed)
            )
        }
    }
}
