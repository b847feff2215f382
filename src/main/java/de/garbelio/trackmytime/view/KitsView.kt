/*
 * Adapts SelectableGridView to Kit items. It supplies KitItemView cells, a name-based text filter,
 * tag lookup and a title. When a cell is bound, it fills in the cell's favourite flag, favourite
 * callback and selection number.
 */
package de.garbelio.trackmytime.view

import android.content.Context
import android.util.AttributeSet
import app.databinding.AbstractFilterListBinding
import de.garbelio.trackmytime.view.items.BaseBindingView
import de.garbelio.trackmytime.R
import de.garbelio.trackmytime.model.bitz.Kit
import de.garbelio.trackmytime.view.items.KitItemView

class KitsView(context: Context, attrs: AttributeSet) : SelectableGridView(context, attrs) {
    var onFavRemoved: ((Kit) -> Unit)? = null
    var showSelectionIndex = false
    var favorites: HashSet<String>? = null
    private val cellTypeLabel: String = this.context.getString(R.string.kit)

    override val cellType: String
        get() = cellTypeLabel

    override fun createView(context: Context): KitItemView {
        return KitItemView(context)
    }

    override fun matchesFilter(item: Any, filterText: String): Boolean {
        // Only the name is lowercased, so a filter string with capitals never matches, and a null
        // name gives false.
        return (item as Kit).name?.lowercase()?.contains(filterText) == true
    }

    override fun getItemTags(item: Any): List<String> {
        return (item as Kit).tags
    }

    override fun onBind() {
        super.onBind()
        (binding as AbstractFilterListBinding).titleText.text = context.getString(R.string.kits)
    }

    override fun onBindItem(view: BaseBindingView<*>, item: Any, index: Int) {
        bindView(view as KitItemView, item as Kit, index)
    }

    private fun bindView(view: KitItemView, item: Kit, index: Int) {
        // favorites and showSelectionIndex are read at bind time, so changing them only affects
        // cells bound afterwards. A null favorites set marks no kit as favourite.
        view.favorite = favorites?.contains(item.uuid) == true
        view.onFavTapped = onFavRemoved
        view.selectionIndex = if (showSelectionIndex) selection?.indexOf(item) else null
    }
}
