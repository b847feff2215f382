/*
 * Models a kit as a WebContainer with manufacturer details, counted bits, nested assemblies and a
 * sprue collection of image positions. WebBit and WebSprueBit both carry a bitRef, which links a
 * counted part to the sprue bit whose positions mark it on an image. WebAssembly holds its own
 * bits and sub-assemblies, so a kit forms a tree of parts.
 */
package de.garbelio.trackmytime.web.request

import java.util.Date

class WebKit : WebContainer() {
    var manufacturer: String? = null
    var releaseYear: Int? = null
    var contact: String? = null
    var bits: List<WebBit>? = null
    var assemblies: List<WebAssembly>? = null
    var sculptors: String? = null
    var sprueCollection: WebSprueCollection? = null
    var amount: Int? = null
    var instructionsUrl: String? = null
    var incomplete: Boolean? = null
    var lastUpdated: Date? = null
    var imageSizes: Long? = null
    var password: String? = null

    class WebAssembly : WebContainer() {
        var partNumber: String? = null
        var bits: List<WebBit>? = null
        /**
         * This list holds WebAssembly objects again, so assemblies can nest to any depth.
         */
        var assemblies: List<WebAssembly>? = null
        var amount: Int? = null
        var isVariant: Boolean? = null

    }

    class WebBit : WebContainer() {
        //Actual part number written on the sprue or in the instructions
        var partNr: String? = null

        var amount: Int? = null

        //Reference to the sprue bit the amount refers to
        var bitRef: String? = null
    }

    class WebSprueBit {
        var uuid: String? = null
        var image: String? = null

        var bitRef: String? = null
        var positions: List<WebLocation>? = null
    }

    class WebSprueCollection : WebImageContainer() {
        var name: String? = null
        var sprueBits: List<WebSprueBit>? = null
    }

    /**
     * Marks one point on a sprue image, with srcX and srcY alongside a reference width and height;
     * these numbers default to zero, unlike the nullable fields elsewhere.
     */
    class WebLocation {
        var uuid: String? = null
        var refWidth: Int = 0
        var refHeight: Int = 0
        var srcX: Float = 0f
        var srcY: Float = 0f
    }
}
