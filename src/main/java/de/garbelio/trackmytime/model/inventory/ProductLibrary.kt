/*
 * Groups products into categories. getCategory returns the first category holding an entry with
 * the product's uuid, or null.
 */
package de.garbelio.trackmytime.model.inventory

class ProductLibrary {
    val entries = mutableListOf<ProductCategory>()
    
    fun getCategory(product:Product) = 
        entries.find { category->
            category.entries.find { it.uuid==product.uuid }!=null
        }
}
