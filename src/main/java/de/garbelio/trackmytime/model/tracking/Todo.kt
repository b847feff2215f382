package de.garbelio.trackmytime.model.tracking

import de.garbelio.trackmytime.model.common.Comment
import de.garbelio.trackmytime.model.common.CommentsContainer
import de.garbelio.trackmytime.model.common.EditablePictureContainer
import de.garbelio.trackmytime.model.common.Image
import de.garbelio.trackmytime.model.common.Progress
import cache.CachedModel
import java.util.Date
import java.util.UUID

class Todo(override val uuid: String = UUID.randomUUID().toString()) : CachedModel, CommentsContainer, EditablePictureContainer {

  var order: Long = 0
  var title = ""

  var progress: Progress = Progress.NOT_STARTED

  /**
   * Holds construction time unless overwritten.
   */
  var created: Date = Date()
  override val comments = mutableListOf<Comment>()
  override val images = mutableListOf<Image>()
  val tasks = mutableListOf<Task>()


  override fun toString(): String {
    return title
  }
}
