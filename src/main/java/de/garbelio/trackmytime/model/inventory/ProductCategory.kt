/*
 * Extends ProductInfo with a product list and labels itself with its inherited brand and type.
 */
package de.garbelio.trackmytime.model.inventory

import java.util.UUID

class ProductCategory(uuid: String = UUID.randomUUID().toString()) : ProductInfo(uuid) {

    val entries: List<Product> = ArrayList()

    override fun toString(): String {
        return "$brand - $type"
    }

}
