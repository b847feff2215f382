/*
 * Extends ApiResponse with profile fields, so a WebUser can be used wherever an ApiResponse is
 * expected and also as the user attached to a WebRecipe.
 */
package de.garbelio.trackmytime.web.request

import de.garbelio.trackmytime.web.response.ApiResponse

class WebUser : ApiResponse() {
    var uuid: String? = null
    var avatar: String? = null
    var nickname: String? = null
    var name: String? = null
    var instagram: String? = null
    var website: String? = null
}
