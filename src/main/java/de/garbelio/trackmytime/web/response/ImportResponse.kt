/*
 * Response listing file names, on top of what ApiResponse carries.
 */
package de.garbelio.trackmytime.web.response

class ImportResponse : ApiResponse() {
    var files: Array<String>? = null
}
