package de.garbelio.trackmytime.model.common

/**
 * Holds a list of comments, which the comment dialogs add to and remove from.
 */
interface CommentsContainer {
  val comments:MutableList<Comment>
}
