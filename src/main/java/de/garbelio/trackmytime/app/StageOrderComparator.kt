/*
 * Orders stages ascending by their order value; equal orders compare as zero.
 */
package de.garbelio.trackmytime.app

import de.garbelio.trackmytime.model.collection.CollectionStage

class StageOrderComparator : Comparator<CollectionStage> {
    override fun compare(o1: CollectionStage, o2: CollectionStage): Int = compareValues(o1.order, o2.order)
}
