package de.garbelio.trackmytime.web.response

/**
 * Common part of the web service's answers: an error text, or null when the call succeeded.
 */
open class ApiResponse {
    var error: String? = null
}
