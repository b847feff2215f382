/*
 * Shows a product category as one vertical label holding the category's brand, inflated from the
 * category selection layout.
 */
package de.garbelio.trackmytime.view.items

import android.content.Context
import de.garbelio.trackmytime.R
import de.garbelio.trackmytime.model.inventory.ProductCategory
import app.databinding.VerticalLabelBinding

class CategoryItemView : BaseBindingView<VerticalLabelBinding> {

    constructor(context: Context) : super(context, R.layout.item_category_selection)

    fun bindCategory(category: ProductCategory) {
        category.shortType
        // trimIndent strips the blank first and last lines and the indentation, leaving only the
        // brand text.
        binding.verticalLabel.setText(
            """
               ${category.brand}
               """.trimIndent()
        )
    }
}
