/*
 * Represents a recipe with a user, a date and a list of steps; steps is a val list that callers
 * fill in place rather than replace.
 */
package de.garbelio.trackmytime.web.request

import java.util.Date

class WebRecipe {
    var uuid: String? = null
    var name: String? = null
    var previewName: String? = null
    var previewUrl: String? = null
    var date: Date? = null
    var user: WebUser? = null
    var password: String? = null
    var error: String? = null
    val steps: MutableList<WebStep> = ArrayList()
}
