/*
 * An image referenced by a Uri, with a list of tags. deleteFiles deletes the file at the Uri's
 * path and then clears the Uri. It touches no file when the Uri or its path is null.
 */
package de.garbelio.trackmytime.model.common

import android.net.Uri
import java.io.File
import java.util.Date
import java.util.UUID
import cache.CachedModel

class Image @JvmOverloads constructor(
  var imageUri: Uri?,
  override val uuid: String = UUID.randomUUID().toString(),
  var created: Date? = Date()
) : CachedModel {
  val tags = ArrayList<String>()

  fun deleteFiles() {
    imageUri?.path?.let {
      File(it).delete()
    }
    imageUri = null
  }
}
