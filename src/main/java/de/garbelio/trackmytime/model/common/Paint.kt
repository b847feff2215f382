/*
 * Read-only description of a paint, covering its identifying codes, a category, pigments, two
 * color ints alongside HSV and ARGB representations, a luminosity and a uuid.
 */
package de.garbelio.trackmytime.model.common

import cache.CachedModel

interface Paint : CachedModel  {

  val name: String
  val code: String?
  val code2: String?
  val categoryId: Int
  val pigments: String?
  val color: Int
  val color2: Int
  val hsv:FloatArray
  val argb:String?
  val luminosity: Int
  override val uuid: String
}
