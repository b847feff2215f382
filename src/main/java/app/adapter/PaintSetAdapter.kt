/*
 * Shows one ImageGroupView per group name, each holding the first image of every PaintSet listed
 * in that group. The base adapter holds a copy of the names. updateData replaces those names,
 * optionally swaps the set list, and triggers a redraw.
 */
package app.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import app.events.HeaderFooterArrayAdapter
import de.garbelio.trackmytime.R
import de.garbelio.trackmytime.model.common.Image
import de.garbelio.trackmytime.model.inventory.PaintSet
import de.garbelio.trackmytime.view.items.ImageGroupView

class PaintSetAdapter(
    context: Context,
    private var items: List<String>,
    private var sets: List<PaintSet>
) : HeaderFooterArrayAdapter(context, R.layout.item_image_group, ArrayList(items)) {

    override fun bindView(itemView: View, item: Any?, position: Int, parent: ViewGroup) {
        val view = itemView as ImageGroupView
        val text = item as String
        // headerAdapter and footerAdapter are passed through as the view's click and long-click
        // handlers.
        view.onClick = headerAdapter
        view.onLongClick = footerAdapter
        // A set appears in a group when its groups list contains the exact name. Sets without any
        // image contribute nothing.
        val subset = sets.filter { it.groups.contains(text) }

        val images = mutableListOf<Image>()
        subset.forEach { paintset ->
            val image = paintset.images.getOrNull(0)
            if (image != null) images.add(image)
        }

        view.bindItems(images, text)
    }

    override fun createView(context: Context): View {
        return ImageGroupView(context)
    }

    /**
     * Passing null for sets keeps the current sets. The new names go into the base adapter's list;
     * the items property is not reassigned.
     */
    fun updateData(items: List<String>, sets: List<PaintSet>? = null) {
        clear()
        addAll(items)
        if (sets != null) {
            this.sets = sets
        }
        notifyDataSetChanged()
    }
}
