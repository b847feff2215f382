/*
 * One mix ingredient: a palette reference plus its amount, defaulting to 50, with an identifier.
 */
package de.garbelio.trackmytime.model.palette

import java.util.UUID

import cache.CachedModel

class ColorComponent @JvmOverloads constructor(
  var paletteRef: PaletteRef? = null,
  var amount: Float = 50F,
  override val uuid: String = UUID.randomUUID().toString()
) : CachedModel {
}
