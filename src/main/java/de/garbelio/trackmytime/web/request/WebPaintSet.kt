/*
 * Holds a named paint set with its ingredients, preview URLs, a mail field and an error string.
 */
package de.garbelio.trackmytime.web.request

class WebPaintSet {
    var uuid: String? = null
    var name: String? = null
    var mail: String? = null
    var error: String? = null
    val ingredients: MutableList<WebIngredient> = ArrayList()
    var previewUrls: List<String> = ArrayList()
}
