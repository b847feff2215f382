/*
 * Models a counted collection entry whose per-stage progress is stored either as a fraction of
 * finished units (percentage) or, when percentage is null, as a count of finished units. Changing
 * the count through increment, decrement, split or validateAmounts rescales each fraction so the
 * number of finished units stays the same where it fits, and caps each stage count at the new
 * total.
 */
package de.garbelio.trackmytime.model.collection

import observable.ObservableList
import de.garbelio.trackmytime.model.common.Comment
import de.garbelio.trackmytime.model.common.CommentsContainer
import de.garbelio.trackmytime.model.common.EditablePictureContainer
import de.garbelio.trackmytime.model.common.Image
import de.garbelio.trackmytime.model.tracking.TrackingItem
import cache.CachedModel
import java.util.Date
import java.util.UUID

class CollectionItem(
    var name: String,
    var count: Int,
    var created: Date = Date(),
    override val uuid: String = UUID.randomUUID().toString(),
) : CachedModel, CommentsContainer, EditablePictureContainer {
    val stageStatus = arrayListOf<CollectionStageStatus>()
    var parentCategory : String? = null
    var favorite = false
    var disabledConstraints = false
    var isSliced = false
    // Keeps the tracking items' back-references to this item in sync
    val trackingItems: MutableList<TrackingItem> = ObservableList<TrackingItem>().apply {
        onAdd {
            if (!it.collections.contains(this@CollectionItem)) it.collections.add(this@CollectionItem)
        }
        onRemove {
            it.collections.remove(this@CollectionItem)
        }
    }
    override val comments: MutableList<Comment> = arrayListOf()
    override val images: MutableList<Image> = arrayListOf()

    fun clone(): CollectionItem {
        val copy = CollectionItem(name, count)
        copy.stageStatus.addAll(stageStatus.map { status ->
            CollectionStageStatus(status.count,status.stage).apply { percentage = status.percentage; disabledConstraints = status.disabledConstraints }
        })
        copy.parentCategory = parentCategory
        copy.favorite = favorite
        copy.disabledConstraints = disabledConstraints
        return copy
    }

    /**
     * Example: going from count 1 to 2 turns a full percentage of 1.0 into 0.5, and stage counts
     * stay as they are.
     */
    fun increment() {
        count++
        for (status in stageStatus) {
            status.percentage?.also {
                status.percentage = (it * (count-1) / count)
            }
        }
    }

    /**
     * Example: 4 units at 0.5 (two done) dropping to 3 give 0.667. Once the count reaches zero,
     * the divisor is held at 1.
     */
    fun decrement() {
        val c0 = count
        count = (count-1).coerceAtLeast(0)
        for (status in stageStatus) {
            status.percentage?.also {
                status.percentage = (it * c0 / count.coerceAtLeast(1)).coerceAtMost(1f)
            } ?: run {
                status.count = status.count.coerceAtMost(count)
            }
        }
    }

    val timeInMs: Long get() =
        trackingItems.sumOf { it.getTimeInMs() }

    /**
     * Moves up to amountToSplit units into a clone and leaves the rest here. Fractions hand
     * finished units to the clone first, while counts keep them here first. For example, 10 units
     * at 0.3 split by 4 give the clone 0.75 and this item 0, while a stage count of 3 gives the
     * clone 0 and keeps 3 here.
     */
    fun split(amountToSplit: Int): CollectionItem {
        val splitItem = clone()
        splitItem.count = count.coerceAtMost(amountToSplit)

        // Clamped at 0 when amountToSplit exceeds count.
        val c1 = (count - amountToSplit).coerceAtLeast(0)
        for (stage in splitItem.stageStatus) {
            stage.percentage?.also {
                stage.percentage = (it * count / splitItem.count.coerceAtLeast(1)).coerceAtMost(1f)
            } ?: run {
                stage.count = (stage.count - c1).coerceAtLeast(0)
            }
        }
        count = (count-amountToSplit).coerceAtLeast(0)
        for (status in stageStatus) {
            status.percentage?.also {
                // Keeps the finished units not taken by the split copy.
                status.percentage = ((it * (count + splitItem.count) - splitItem.count) / count.coerceAtLeast(1)).coerceAtLeast(0f)
            } ?: run {
                status.count = status.count.coerceAtMost(count)
            }
        }
        return splitItem
    }

    /**
     * Call this after count has changed from oldAmount. For example, 4 units at 0.5 cut to 2
     * become 1.0, and a count of zero resets fractions to 0.
     */
    fun validateAmounts(oldAmount: Int) {
        for (stage in stageStatus) {
            stage.percentage?.also {
                stage.percentage = if (count<=0) 0f else (it * oldAmount / count).coerceAtMost(1f)
            } ?: run {
                stage.count = stage.count.coerceAtMost(count)
            }
        }
    }
}
