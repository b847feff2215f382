package de.garbelio.trackmytime.model.common

/**
 * Exposes a read-only list of comments.
 */
interface CommentsContainer {
  val comments:List<Comment>
}
