/*
 * Loads saved state into the activity. It sets the zero-forcing flag from preferences, hands over
 * every stored tracking item, then attaches the root category, creating it if it is absent.
 */
package de.garbelio.trackmytime.app

import androidx.preference.PreferenceManager
import de.garbelio.trackmytime.R
import com.fenmevik.firestart.storage.RealmStorage
import de.garbelio.trackmytime.model.collection.CollectionCategory
import de.garbelio.trackmytime.model.tracking.TrackingItem
import de.garbelio.trackmytime.view.items.CollectionItemView
import java.util.Date

suspend fun LoadCollectionsAction(activity: CollectionActivity) {
    val prefs = PreferenceManager.getDefaultSharedPreferences(activity)
    // Defaults to true when the setting was never stored.
    CollectionItemView.forcedZero = prefs.getBoolean(activity.getString(R.string.setting_force_zero), true)

    val rootItems = RealmStorage.instance.findAll(TrackingItem::class).toList()
    activity.rootItems = rootItems
    val rootCategory =
        RealmStorage.instance.query(CollectionCategory::class, RealmStorage.QueryFilter("uuid", "root"))
            ?: CollectionCategory("root", Date(), "root").also {
                RealmStorage.instance.store(it)
            }
    activity.category = rootCategory
}
