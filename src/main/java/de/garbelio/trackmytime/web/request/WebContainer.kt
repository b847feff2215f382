/*
 * Adds a name, tags and comments to the uuid and images inherited from WebImageContainer; each
 * comment is itself an image container holding text.
 */
package de.garbelio.trackmytime.web.request

open class WebContainer : WebImageContainer() {
    var name: String? = null
    var comments: List<WebComment>? = null
    var tags: List<String>? = null

    class WebComment : WebImageContainer() {
        var text: String? = null
    }
}
