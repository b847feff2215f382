package de.garbelio.trackmytime.app

import com.fenmevik.firestart.storage.RealmStorage
import de.garbelio.trackmytime.model.collection.CollectionStage

/**
 * Loads the available [CollectionStage]s, ensures their order, and stores the normalized order.
 */
internal class LoadStagesCoroutine {
    suspend operator fun invoke(): List<CollectionStage> {
        val storage = RealmStorage
        val stages = storage.findAll(CollectionStage::class).toMutableList()

        // A list of zero or one stages is already in order and skips sorting.
        if (stages.size > 1) {
            stages.sortWith(StageOrderComparator())
        }

        // Writes back every stage even when nothing was sorted.
        storage.storeAll(stages)
        return stages
    }
}
