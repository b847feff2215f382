/*
 * Mutable profile data for a person. Every field is optional except the favorite and remote flags,
 * which default to false. The profile is identified by a random uuid unless one is given.
 */
package de.garbelio.trackmytime.model.common

import android.net.Uri
import java.util.UUID
import cache.CachedModel

class User (
  override val uuid: String = UUID.randomUUID().toString()
): CachedModel {
  var name: String? = null
  var nickname: String? = null
  var favorite: Boolean = false
  var instagram: String? = null
  var website: Uri? = null
  var avatar: Image? = null

  var remote: Boolean = false
}
