/*
 * Orders stage statuses ascending by their stage's order; the clear confirmation uses it to
 * re-sort.
 */
package de.garbelio.trackmytime.app

import de.garbelio.trackmytime.model.collection.CollectionStageStatus

class StageStatusOrderSorter : Comparator<CollectionStageStatus> {
    override fun compare(o1: CollectionStageStatus, o2: CollectionStageStatus): Int = compareValues(o1.stage.order, o2.stage.order)
}
