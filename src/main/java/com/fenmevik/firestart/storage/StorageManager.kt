/*
 * Forwards each load, save and delete to RealmStorage with no logic of its own. A category is
 * loaded either as the root category or by a filter on its uuid field. Save and delete arguments,
 * nullable ones included, pass on unchanged.
 */
package com.fenmevik.firestart.storage

import de.garbelio.trackmytime.model.collection.CollectionCategory
import de.garbelio.trackmytime.model.collection.CollectionItem
import de.garbelio.trackmytime.model.collection.CollectionStage
import de.garbelio.trackmytime.model.tracking.TrackingItem

/**
 * The collection screens' calls on RealmStorage.
 */
object StorageManager {
    suspend fun loadRootCategory(): CollectionCategory? = RealmStorage.loadCollectionCategory()

    /**
     * The uuid is matched through a QueryFilter on the field named uuid, and RealmStorage.query's
     * nullable result is returned as is.
     */
    suspend fun loadCategory(uuid: String): CollectionCategory? =
        RealmStorage.query(CollectionCategory::class, RealmStorage.QueryFilter("uuid", uuid))

    suspend fun saveCategory(category: CollectionCategory?) = RealmStorage.store(category)

    suspend fun saveItem(item: CollectionItem?) = RealmStorage.store(item)

    /**
     * All stages go in one storeAll call rather than one store call per stage.
     */
    suspend fun saveStages(stages: List<CollectionStage>) = RealmStorage.storeAll(stages)

    suspend fun saveTrackingItem(item: TrackingItem?) = RealmStorage.store(item)

    suspend fun deleteCategory(category: CollectionCategory?) = RealmStorage.delete(category)

    suspend fun deleteItem(item: CollectionItem?) = RealmStorage.delete(item)
}
