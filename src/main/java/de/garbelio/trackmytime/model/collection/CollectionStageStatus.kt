/*
 * Tracks progress for one collection stage, either as a count or, once percentage is non-null, as
 * a fraction from 0 to 1 in steps of 0.1. Changes are kept consistent with the sibling statuses
 * passed in as others. A COMPLETION stage raises each sibling to at least its own value, while any
 * other stage lowers the first COMPLETION sibling to at most its value. Siblings are only adjusted
 * when both statuses use the same mode, and disabledConstraints turns off all syncing.
 */
package de.garbelio.trackmytime.model.collection

import de.garbelio.trackmytime.model.tracking.TrackingItem
import java.util.Date
import java.util.UUID
import kotlin.math.max
import kotlin.math.min
import cache.CachedModel

class CollectionStageStatus(
  initialCount: Int,
  var stage: CollectionStage,
  var created: Date = Date(),
  override val uuid: String = UUID.randomUUID().toString()
) : CachedModel {
  var disabledConstraints = false
  var percentage: Float? = null
  var count = initialCount
    set(value) {
      field = value
    }

  /**
   * Steps down by 0.1 or by 1, floored at 0, then syncs siblings the same way as validateAmounts.
   * For example, a COMPLETION stage dropping from 3 to 2 lifts a sibling at 1 to 2 and leaves a
   * sibling at 5 unchanged.
   */
  fun decrement(others: ArrayList<CollectionStageStatus>) {
    if (percentage != null) {
      percentage = max(0f, percentage!! - 0.1f)
    } else {
      count = max(0, count - 1)
    }
    // This status's own value has already changed at this point; the flag only skips the sibling
    // updates.
    if(disabledConstraints)
      return

    if (stage.stageType == CollectionStage.Type.COMPLETION) {
      others.forEach {
        if (percentage == null && it.percentage == null) {
          it.count = max(count, it.count)
        } else if (percentage != null && it.percentage != null) {
          it.percentage = max((it.percentage ?: 0f), (percentage ?: 0f))
        }
      }
    } else {
      others.firstOrNull {
        it.stage.stageType == CollectionStage.Type.COMPLETION
      }?.let {
        if (percentage == null && it.percentage == null) {
          it.count = min(it.count, count)
        } else if (percentage != null && it.percentage != null) {
          it.percentage = min((it.percentage ?: 0f), (percentage ?: 0f))
        }
      }
    }
  }

  val trackingItems: MutableList<TrackingItem> = ArrayList()

  /**
   * Sums the time of all attached tracking items, giving 0 when there are none.
   */
  fun getTimeInMs(): Long {
    var result = 0L
    for (trackingItem in trackingItems) {
      result += trackingItem.getTimeInMs()
    }
    return result
  }

  /**
   * Steps up by 0.1 capped at 1f, or by 1 capped at max. Unlike decrement, only a COMPLETION stage
   * updates its siblings.
   */
  fun increment(
    others: ArrayList<CollectionStageStatus>,
    max: Int
  ) {
    if (percentage != null) {
      percentage = min(1f, percentage!! + 0.1f)
    } else {
      count = min(max, count + 1)
    }
    if(disabledConstraints)
      return

    if (stage.stageType == CollectionStage.Type.COMPLETION) {
      others.forEach { other ->
        if (percentage == null && other.percentage == null) {
          other.count = max(count, other.count)
        } else if (percentage != null && other.percentage != null) {
          other.percentage = max((other.percentage ?: 0f), percentage ?: 0f)
        }
      }
    }
  }

  fun validateAmounts(others: ArrayList<CollectionStageStatus>) {
    if (disabledConstraints) return
    if (stage.stageType == CollectionStage.Type.COMPLETION) {
      others.forEach {
        if (percentage == null && it.percentage == null) {
          it.count = max(count, it.count)
        } else if (percentage != null && it.percentage != null) {
          it.percentage = max((it.percentage ?: 0f), (percentage ?: 0f))
        }
      }
    } else {
      others.firstOrNull {
        it.stage.stageType == CollectionStage.Type.COMPLETION
      }?.let {
        if (percentage == null && it.percentage == null) {
          it.count = min(it.count, count)
        } else if (percentage != null && it.percentage != null) {
          it.percentage = min((it.percentage ?: 0f), (percentage ?: 0f))
        }
      }
    }
  }

  /**
   * Works in the reverse direction: it pulls this non-COMPLETION stage up to the COMPLETION
   * sibling. When that sibling is in percentage mode, this status gets a percentage even if it had
   * none before.
   */
  fun validateAmountsBasedOnCompletionLevel(others: ArrayList<CollectionStageStatus>) {
    if (disabledConstraints) return
    if (stage.stageType != CollectionStage.Type.COMPLETION) {
      others.firstOrNull {
        it.stage.stageType == CollectionStage.Type.COMPLETION
      }?.let {
        if (it.percentage == null) {
          count = max(count, it.count)
        } else {
          percentage = max((it.percentage ?: 0f), (percentage ?: 0f))
        }
      }
    }
  }

  override fun toString() = "[${count}]: $stage"

}
