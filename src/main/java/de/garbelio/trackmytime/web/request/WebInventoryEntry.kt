/*
 * Data class pairing a pid with an amount and a nullable group.
 */
package de.garbelio.trackmytime.web.request

data class WebInventoryEntry(val pid: String, val amount: Int, val group: String?)
