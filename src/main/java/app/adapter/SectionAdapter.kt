/*
 * Shows a fixed list of Section items, each in a new SectionItemView that gets its section along
 * with whatever getHeaderAdapter returns. This adapter has no setter, so the list cannot be
 * replaced after construction.
 */
package app.adapter

import android.content.Context
import android.view.ViewGroup
import app.events.HeaderFooterRecyclerAdapter
import app.events.ItemViewHolder
import de.garbelio.trackmytime.model.help.Section
import de.garbelio.trackmytime.view.items.SectionItemView

class SectionAdapter(private val context: Context, private var sections: List<Section>) :
    HeaderFooterRecyclerAdapter() {
    override fun onBindItem(index: Int) {
    }

    override fun getItem(i: Int): Section {
        return sections[i]
    }

    /**
     * The header adapter is read on each bind, so a change to it reaches a row only when that row
     * is rebound.
     */
    override fun onBindViewHolder(holder: ItemViewHolder, index: Int) {
        (holder.rootView as SectionItemView).bindSection(getItem(index), getHeaderAdapter())
    }

    override fun createItemView(parent: ViewGroup, index: Int): SectionItemView {
        return SectionItemView(context)
    }

    override fun getItemCount(): Int {
        return sections.size
    }

}
