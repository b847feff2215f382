/*
 * Orders stage statuses ascending by the order of their stage; equal orders compare as zero.
 */
package de.garbelio.trackmytime.app

import de.garbelio.trackmytime.model.collection.CollectionStageStatus

class StageStatusOrderComparator : Comparator<CollectionStageStatus> {
    override fun compare(o1: CollectionStageStatus, o2: CollectionStageStatus): Int = compareValues(o1.stage.order, o2.stage.order)
}
