/*
 * Keeps a mix's ordered list of components; adding a component whose uuid already appears leaves
 * the list unchanged.
 */
package de.garbelio.trackmytime.model.palette

import java.util.UUID

import cache.CachedModel

class ColorMix(override val uuid: String) : CachedModel {
  val components = ArrayList<ColorComponent>()

  constructor() : this(UUID.randomUUID().toString())

  fun add(colorComponent: ColorComponent) {
    components.firstOrNull { it.uuid == colorComponent.uuid }
    ?: components.add(colorComponent)
  }
}
