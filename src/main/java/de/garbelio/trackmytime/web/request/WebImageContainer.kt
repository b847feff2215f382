/*
 * Base class with a uuid and image strings, extended by WebContainer, its comments and sprue
 * collections.
 */
package de.garbelio.trackmytime.web.request

open class WebImageContainer {
    var uuid: String? = null
    var images: List<String>? = null
}
