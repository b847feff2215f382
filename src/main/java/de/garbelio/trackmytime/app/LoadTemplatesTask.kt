/*
 * Loads every tracking item flagged as a template from storage and hands the list to the given
 * dialog to show.
 */
package de.garbelio.trackmytime.app

import com.fenmevik.firestart.storage.RealmStorage
import de.garbelio.trackmytime.model.tracking.TrackingItem
import app.dialogs.TrackingItemListDialog
import kotlinx.coroutines.withContext
import kotlinx.coroutines.Dispatchers

internal suspend fun loadTemplates(dialog: TrackingItemListDialog, activity: MainActivity) {
    // The query runs on the IO dispatcher so the caller's thread is not blocked, and showItems
    // then runs back on the caller's context.
    val templates = withContext(Dispatchers.IO) {
        RealmStorage.findAllWhere(
            TrackingItem::class,
            RealmStorage.QueryFilter("isTemplate", booleanValue = true)
        )
    }
    dialog.showItems(activity, templates)
}
