/*
 * Shows Bit items in a selectable grid, filtering them by name, part number and tags. Each cell is
 * bound with owned and required counts, a missing flag, quick-edit state and the shared callbacks.
 * applyItems reloads the amount maps from KitRepository before the base class binds the cells, so
 * onBindItem reads counts gathered for the current list. The quickEdit and showAmounts setters
 * re-apply the current items so that shown cells are rebound.
 */
package de.garbelio.trackmytime.view

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import app.cleanup.KitRepository
import de.garbelio.trackmytime.model.bitz.Assembly
import de.garbelio.trackmytime.model.bitz.Bit
import de.garbelio.trackmytime.model.bitz.Kit
import de.garbelio.trackmytime.view.items.BaseBindingView
import de.garbelio.trackmytime.view.items.BitItemView

/**
 * TagsProvider for a given bit.
 * Will be used to filter bits
 */
typealias TagsProvider = (Bit)->List<String>?

@SuppressLint("ViewConstructor")
class BitsView(context: Context, attrs: AttributeSet) : SelectableGridView(context, attrs) {

    var onAdd : ((Bit) -> Unit)? = null
    var onSub : ((Bit) -> Unit)? = null
    var onNrTapped : ((Bit) -> Unit)? = null
    var quickEdit : Boolean = false
        set(value){
            field = value
            // When no items are set yet, nothing is rebound.
            items?.let { applyItems(it) }
        }

    var showAmounts : Boolean = false
        set(value) {
            field = value
            items?.let { applyItems(it) }
        }

    var additionalTagsProvider : TagsProvider? = null

    private var ownedAmounts : Map<Bit, Int> = mapOf()
    private var requiredAmounts : Map<Bit, Int> = mapOf()

    override fun matchesFilter(item: Any, filterText: String): Boolean = matchesBitFilter(item as Bit, filterText)

    override fun getItemTags(item: Any): List<String> = getBitTags(item as Bit)

    override fun createView(context: Context) = BitItemView(context)

    open fun matchesBitFilter(item: Bit, filterText: String): Boolean {
        // Uses the referenced bit's name if it is non-null, otherwise the item's own name;
        // matching ignores case.
        val name = (item.bitRef ?: item).name ?: item.name
        val partNumber = (item.bitRef ?: item).partNumber ?: item.partNumber
        return name?.contains(filterText, true) == true || partNumber?.contains(filterText, true) == true
    }

    // Provider tags come first, then the item's tags; a missing provider or a null result leaves
    // only the item's tags.
    open fun getBitTags(item: Bit): List<String> = additionalTagsProvider?.let {
        it(item)?.let { additionalTags -> additionalTags + item.tags }
    } ?: item.tags

    override fun onBindItem(view: BaseBindingView<*>, item: Any, index: Int) {
        bindBitItem(view as BitItemView, item as Bit, index)
    }

    override val cellType: String = "Bit"

    override fun applyItems(items: List<Any>) {
        // The kit comes from the first item only, and an empty list gives a null kit.
        val kit = (items.firstOrNull() as Bit?)?.kit
        // When neither condition holds, both maps keep their earlier values.
        if (showAmounts || kit?.isBuildPlan == true) {
            ownedAmounts = KitRepository.instance.countBitsByRef()
            requiredAmounts = kit?.takeIf { it.isBuildPlan }?.requiredBits ?: emptyMap()
        }
        super.applyItems(items)
    }

    protected fun bindBitItem(view: BitItemView, item: Bit, index: Int) {
        val kits = KitRepository.instance.findKitsOwningBit(item)
        // Counts are keyed by the referenced bit; a bit with no entry shows 0, and null hides the
        // count.
        view.showOwned = if (!showAmounts) null else ownedAmounts[item.bitRef ?: item] ?: 0
        val assembly = item.parent as? Assembly
        val kit: Kit? = item.kit
        // A bit is missing in three cases: it is owned with a count of 0 in an unbuilt assembly;
        // it is in a build plan that needs more than are owned (needs 3, owns 2); or it is
        // transient or owned with an amount of 0 or null.
        val showMissing = (item.isOwned && view.showOwned == 0 && assembly?.isBuilt == false) || (kit?.isBuildPlan == true && requiredAmounts[item.bitRef ?: item] ?: 0 > ownedAmounts[item.bitRef ?: item] ?: 0) || ((item.isTransient||item.isOwned) && (item.amount ?: 0) == 0)
        view.showMissing = showMissing
        // Quick edit needs the flag and a bit that belongs to a kit or is owned by at most one
        // kit.
        view.quickEdit = quickEdit && (item.kit != null || kits.size <= 1)
        view.onAdd = onAdd
        view.onSub = onSub
        view.onNrTapped = onNrTapped
        // Only variant assemblies tint cells, using the cell's index.
        view.imageTint = if (assembly != null && assembly.isVariant) assembly.getChildTint(index) else null
    }
}
