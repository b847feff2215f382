/*
 * Upload progress response, with the next file wanted, content id, password, and counts of files
 * received against files expected.
 */
package de.garbelio.trackmytime.web.response

class UploadResponse : ApiResponse() {
    var nextFile: String? = null
    var contentId: String? = null
    var password: String? = null
    var filesReceivedTotal: Int? = null
    var filesExpectedTotal: Int? = null
}
