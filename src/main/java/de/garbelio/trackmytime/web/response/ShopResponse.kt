/*
 * Response holding a shop URL, a Referer, an API-disabled flag and an API version.
 */
package de.garbelio.trackmytime.web.response

class ShopResponse : ApiResponse() {
    var url: String? = null
    var referer: Referer? = null
    var apiDisabled: Boolean? = null
    var apiVersion: Int? = null
}
