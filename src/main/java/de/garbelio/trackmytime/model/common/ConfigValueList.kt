/*
 * Holds a list of strings under a caller-supplied uuid, copying the input into its own mutable
 * list.
 */
package de.garbelio.trackmytime.model.common

import cache.CachedModel

class ConfigValueList(
  override val uuid: String,
  values:List<String>)
  : CachedModel {
  val values = ArrayList<String>(values)
}
