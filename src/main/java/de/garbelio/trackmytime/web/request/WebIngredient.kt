/*
 * Describes an ingredient as a product uuid with colour fields and a percent; the ingredients and
 * substitutes lists hold further WebIngredient objects, so one ingredient can nest a whole tree.
 */
package de.garbelio.trackmytime.web.request

class WebIngredient {
    var uuid: String? = null
    var productUuid: String? = null
    var argb: String? = null
    var colorName: String? = null
    var percent: Int = 0
    val ingredients: MutableList<WebIngredient> = ArrayList()
    var substitutes: List<WebIngredient> = ArrayList()
}
