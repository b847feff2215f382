/*
 * One step of a recipe, with its ingredients, a description and an optional preview name and URL.
 */
package de.garbelio.trackmytime.web.request

class WebStep {
    var uuid: String? = null
    val ingredients: MutableList<WebIngredient> = ArrayList()
    var previewName: String? = null
    var description: String? = null
    var previewUrl: String? = null
}
