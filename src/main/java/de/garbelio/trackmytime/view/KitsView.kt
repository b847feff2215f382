package de.garbelio.trackmytime.view

import android.content.Context
import android.util.AttributeSet
import app.databinding.AbstractFilterListBinding
import de.garbelio.trackmytime.R
import de.garbelio.trackmytime.model.bitz.Kit
import de.garbelio.trackmytime.view.items.KitItemView

class KitsView(context: Context, attrs: AttributeSet) : SelectableGridView<Kit, KitItemView>(context, attrs) {
    var onFavRemoved: ((Kit) -> Unit)? = null
    var showSelectionIndex = false
    var favorites: HashSet<String>? = null
    private val cellTypeLabel: String = this.context.getString(R.string.kit)

    override fun getCellType(): String {
        return cellTypeLabel
    }

    override fun createView(context: Context): KitItemView {
        return KitItemView(context)
    }

    override fun matchesFilter(item: Kit, filterText: String): Boolean {
        // Only the name is lowercased, so filterText must already be lowercase. A null name never
        // matches.
        return item.name?.lowercase()?.contains(filterText) == true
    }

    override fun tagsOf(item: Kit): List<String> {
        return item.tags
    }

    override fun onBind() {
        super.onBind()
        (binding as AbstractFilterListBinding).titleText.text = context.getString(R.string.kits)
    }

    override fun bindView(view: KitItemView, item: Kit, index: Int) {
        // A null favorites set marks no kit as favorite.
        view.isFavorite = favorites?.contains(item.uuid) == true
        view.onFavTapped = onFavRemoved
        // This is null when hidden or when there is no selection; indexOf gives -1 for an
        // unselected kit.
        view.selectionIndex = if (showSelectionIndex) selection?.indexOf(item) else null
    }
}
