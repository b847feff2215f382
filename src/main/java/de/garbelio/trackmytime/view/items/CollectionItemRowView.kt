/*
 * Binds a tree row whose payload is a SelectionPayload and fills its color preview from that
 * payload. The payload may carry a category, a collection item, both or neither. Each one that is
 * present is drawn into the same colorPreview.
 */
package de.garbelio.trackmytime.view.items

import android.content.Context
import app.databinding.ColorProgressBinding
import de.garbelio.trackmytime.R
import de.garbelio.trackmytime.model.collection.CollectionCategory
import de.garbelio.trackmytime.model.collection.CollectionItem
import app.ui.SelectionPayload

class CollectionItemRowView(context: Context) : TreeItemView(context, R.layout.item_collection_group) {

    override fun bindItem(item: RecursiveItem) {
        // The payload must be a SelectionPayload, or the casts below throw. When both fields are
        // set, both calls run on one preview, and the item's update runs last.
        super.bindItem(item)
        ((item.item as SelectionPayload<*, *>).category as CollectionCategory?)?.let { category ->
            CollectionCategoryView.compute(category, (binding as ColorProgressBinding).colorPreview)
        }
        ((item.item as SelectionPayload<*, *>).collectionItem as CollectionItem?)?.let {
            CollectionItemView.updateColorPreview(it, (binding as ColorProgressBinding).colorPreview)
        }

    }
}
