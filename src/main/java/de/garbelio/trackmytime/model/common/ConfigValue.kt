/*
 * Holds one mutable string setting under a uuid that the caller must supply.
 */
package de.garbelio.trackmytime.model.common

import cache.CachedModel

class ConfigValue(
  override val uuid: String,
  var value : String)
  : CachedModel {
}
