/*
 * When invoked as a suspend function, hands the category given at construction to the shared
 * RealmStorage instance's store call.
 */
package de.garbelio.trackmytime.app

import com.fenmevik.firestart.storage.RealmStorage
import de.garbelio.trackmytime.model.collection.CollectionCategory

internal class ArchiveCategoryJob(private val category: CollectionCategory) : suspend () -> Unit {
    override suspend operator fun invoke() {
        RealmStorage.instance.store(category)
    }
}
