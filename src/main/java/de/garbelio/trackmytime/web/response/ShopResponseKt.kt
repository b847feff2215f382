/*
 * This is a file-level compile-time constant, so Java code sees it as a static field.
 */
package de.garbelio.trackmytime.web.response

const val CURRENT_API_VERSION = 0
