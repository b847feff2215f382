package de.garbelio.trackmytime.model.tracking

import de.garbelio.trackmytime.model.common.Comment
import de.garbelio.trackmytime.model.common.CommentsContainer
import cache.CachedModel
import java.util.Date
import java.util.TimeZone
import java.util.UUID

class Session @JvmOverloads constructor(
  override val uuid: String = UUID.randomUUID().toString(),
  var created: Date? = Date()
) : CommentsContainer, CachedModel {

  // Bind to the day index :)
  var start: Date = Date()
    set(start) {
      // The day index must be recomputed on every start change, or getTimeToday would compare
      // against a stale day.
      field = start
      dayIndex = getDayIndex(start.time)
    }
  var end = Date()
  override val comments = mutableListOf<Comment>()
  /**
   * Declared after start, so its initializer reads the start default rather than a later
   * assignment.
   */
  private var dayIndex = getDayIndex(start.time)

  internal fun getTimeToday(dayIndex: Long): Long {
    // Counts the whole span toward the start day only, even if end falls on a later day; 0 for
    // other days.
    return if (dayIndex == this.dayIndex) {
      end.time - start.time
    } else 0
  }

  companion object {
    fun getDayIndex(date: Long): Long {
      // We need to adjust by TZ here, otherwise index 0 means "Thu Jan 01 01:00:00 CET 1970", so
      // a tracked data like Fri Jan 02 00:00:02 CET 1970 would not belong to day index 1, instead
      // it would be 00:00:02 just falling into index 0...
      return (date + TimeZone.getDefault().getOffset(date)) / 60 / 60 / 24 / 1000
    }
  }

  override fun toString(): String {
    return start.toString() + " [" + comments.size + " comments]"
  }
}
