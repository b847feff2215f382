/*
 * A text comment that can hold attached images and is identified by a uuid. @JvmOverloads lets
 * Java callers omit uuid and created, and toString returns just the text.
 */
package de.garbelio.trackmytime.model.common

import java.util.Date
import java.util.UUID
import cache.CachedModel

class Comment @JvmOverloads constructor(
  var text: String,
  override val uuid: String = UUID.randomUUID().toString(),
  var created: Date? = Date()
):
  PictureContainer,
  CachedModel {
  override val images:MutableList<Image> = ArrayList()

  override fun toString() = text
}
