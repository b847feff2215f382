package app.rows

import de.garbelio.trackmytime.model.inventory.Product

/**
 * One row of the product list: a brand header (brand only), a category header (uuid and type of
 * the category, with its product count) or a product.
 */
class ProductRow(
    val product: Product? = null,
    val brand: String,
    val uuid: String? = null,
    val type: String? = null
) {
    constructor(product: Product, brand: String, type: String) : this(product, brand, null, type)

    var count: Int = 0
}
