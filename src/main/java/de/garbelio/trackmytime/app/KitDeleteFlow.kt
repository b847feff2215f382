/*
 * Stores the kit on the IO dispatcher, then tells the activity the kit is ready before opening the
 * kit screen for it by uuid. The activity is notified before that screen opens. A null or empty
 * name is replaced by a fallback title.
 */
package de.garbelio.trackmytime.app

import android.content.Intent
import com.fenmevik.firestart.storage.RealmStorage
import de.garbelio.trackmytime.model.bitz.Kit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class KitDeleteFlow(
    private val activity: KitsActivity,
    private val kit: Kit
) {
    suspend fun run() {
        withContext(Dispatchers.IO) { RealmStorage.store(kit) }
        activity.onKitReady()
        val intent = Intent(activity, KitActivity::class.java)
        intent.putExtra("itemId", kit.uuid)
        var title = kit.name
        if (title.isNullOrEmpty()) title = activity.getString(R.string.web_title)
        intent.putExtra("titleText", title)
        activity.startActivity(intent)
    }
}
