/*
 * Holds one tree node with its parent link, children and depth level.
 */
package de.garbelio.trackmytime.view.items

import cache.CachedModel

data class RecursiveItem(
    val item: CachedModel,
    var name: String,
    val parent: RecursiveItem?,
    val children: List<*>?,
    val level: Int,
)
