/*
 * Creates a copy of a tracking item under a new name, marks the copy as a template, and persists
 * it through the shared storage instance.
 */
package de.garbelio.trackmytime.app

import com.fenmevik.firestart.storage.RealmStorage
import de.garbelio.trackmytime.model.tracking.TrackingItem

internal suspend fun TrackingItem.copyAsTemplateCoroutine(
    name: String,
    copyEvents: Boolean
) {
    val storage = RealmStorage.instance
    val item = TrackingItem.copyAsTemplate(this, name, copyEvents)
    // The flag is set before storing, so the saved record is already a template.
    item.isTemplate = true
    storage.store(item)
}
