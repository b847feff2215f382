/*
 * A cached task with a title and progress, starting empty and NOT_STARTED; toString shows the
 * title.
 */
package de.garbelio.trackmytime.model.tracking

import de.garbelio.trackmytime.model.common.Progress
import cache.CachedModel
import java.util.UUID

class Task(override val uuid: String = UUID.randomUUID().toString()) : CachedModel {
  var title = ""

  var progress: Progress = Progress.NOT_STARTED

  override fun toString(): String {
    return title
  }
}
