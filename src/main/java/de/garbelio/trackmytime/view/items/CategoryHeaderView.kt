/*
 * Fills a two-line category header: the brand goes on the first line, and the short or full type
 * plus the entry count goes on the second.
 */
package de.garbelio.trackmytime.view.items

import android.content.Context
import de.garbelio.trackmytime.R
import de.garbelio.trackmytime.model.inventory.ProductCategory
import app.databinding.TwoTextBinding

class CategoryHeaderView(context: Context) : BaseBindingView<TwoTextBinding>(context, R.layout.item_category_title) {

    fun bindCategory(category: ProductCategory) {
        (binding as TwoTextBinding).firstText.text = category.brand
        // A null or empty short type falls back to the full type.
        val txt = category.shortType?.takeIf { it.isNotEmpty() } ?: category.type
        (binding as TwoTextBinding).secondText.text = "$txt [${category.entries.size}]"
    }
}
