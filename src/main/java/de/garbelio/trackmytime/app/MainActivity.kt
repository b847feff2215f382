package de.garbelio.trackmytime.app

import android.view.View
import app.databinding.MainDrawerBinding4
import com.fenmevik.firestart.storage.RealmStorage
import app.cleanup.ConfigStore
import de.garbelio.trackmytime.model.tracking.TrackingItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.cleanup.AppScope

class MainActivity {
        private suspend fun FinishTrackingItem(item: TrackingItem) {
            RealmStorage.delete(item)
        }

        private suspend fun SaveLastStartedUuid(item: TrackingItem) {
            // This stores only the item's uuid under "lastStarted", not the item itself.
            ConfigStore.saveValue("lastStarted", item.uuid)
        }

        // Shows the notification usage hint once while an item is counting
        private suspend fun CheckUsageHintState(item: TrackingItem) {
            var hintShown: String? = withContext(Dispatchers.IO) { ConfigStore.getString("notificationUsageHintShown") }
            // The flag is read as a string, so a missing value (null) counts the same as not yet
            // shown. The hint only appears while the item is counting.
            if (item.isCounting && hintShown != "true") {
                (getBinding() as MainDrawerBinding4).statusLayout.visibility = View.VISIBLE
                // The flag is written in the background, so the hint becomes visible before the
                // write finishes and the UI does not wait on it.
                AppScope.runInBackground {
                    ConfigStore.setBoolean("notificationUsageHintShown", true)
                }
            }
        }

        private suspend fun RemoveTrackingItem(item: TrackingItem) {
            RealmStorage.store(item)
        }

        private suspend fun SaveTrackingItem(item: TrackingItem) {
            RealmStorage.store(item)
        }


        private suspend fun InvokeAction(action: () -> Unit) {
            action()
        }

    }
