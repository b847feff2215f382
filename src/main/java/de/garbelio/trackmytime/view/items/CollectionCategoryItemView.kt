/*
 * Binds a tree row that shows a collection category: after the base TreeItemView binding, the
 * row's payload is cast to CollectionCategory and CollectionCategoryView.compute draws it into the
 * binding's color preview.
 */
package de.garbelio.trackmytime.view.items

import android.content.Context
import app.databinding.ColorProgressBinding
import de.garbelio.trackmytime.R
import de.garbelio.trackmytime.model.collection.CollectionCategory

class CollectionCategoryItemView(context: Context) : TreeItemView(context, R.layout.item_collection_group) {

    override fun bindItem(item: RecursiveItem) {
        super.bindItem(item)
        val category = item.item as CollectionCategory
        CollectionCategoryView.compute(category, (binding as ColorProgressBinding).colorPreview)
    }
}
