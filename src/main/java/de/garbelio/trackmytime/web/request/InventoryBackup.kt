/*
 * Data class that wraps a list of inventory entries as one backup payload.
 */
package de.garbelio.trackmytime.web.request

data class InventoryBackup(
    val items: List<WebInventoryEntry>)
