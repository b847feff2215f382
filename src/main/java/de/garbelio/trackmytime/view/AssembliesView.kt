/*
 * Shows Assembly items in a selectable grid: the generic filter and tag hooks cast each item to
 * Assembly and pass it to overridable assembly-specific methods, and each cell is an
 * AssemblyItemView.
 */
package de.garbelio.trackmytime.view

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import de.garbelio.trackmytime.R
import de.garbelio.trackmytime.model.bitz.Assembly
import de.garbelio.trackmytime.view.items.AssemblyItemView

@SuppressLint("ViewConstructor")
class AssembliesView(context: Context, attrs: AttributeSet) : SelectableGridView(context, attrs) {
    /**
     * Any item that is not an Assembly makes this cast throw a ClassCastException.
     */
    override fun matchesFilter(item: Any, filterText: String): Boolean = matchesAssemblyFilter(item as Assembly, filterText)

    override fun getItemTags(item: Any): List<String> = getAssemblyTags(item as Assembly)

    override fun createView(context: Context): AssemblyItemView = AssemblyItemView(context)

    override val cellType: String = context.getString(R.string.assembly)

    /**
     * Only the name is lowercased, and filterText is compared as given; a null name never matches.
     */
    open fun matchesAssemblyFilter(item: Assembly, filterText: String): Boolean = item.name?.lowercase()?.contains(filterText) == true

    open fun getAssemblyTags(item: Assembly): List<String> = item.tags
}
