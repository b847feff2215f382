/*
 * Copies a kit on the IO dispatcher and persists the copy only when asked. A copy that is not
 * persisted is flagged transient. The copy goes to the callback if one exists. Otherwise the kit
 * screen opens for it, titled by its name or a fallback string. In both cases the activity is told
 * the kit is ready last.
 */
package de.garbelio.trackmytime.app

import android.content.Intent
import app.cleanup.KitRepository
import de.garbelio.trackmytime.model.bitz.Kit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class KitCreatedHandler(
    private val persist: Boolean,
    private val callback: ((Kit) -> Unit)?,
    private val activity: KitsActivity,
    private val kit: Kit
) {
    suspend fun run() {
        val newKit =
            withContext(Dispatchers.IO) { KitRepository.copyKit(kit, persist, activity) }
        newKit.isTransient = !persist
        if (callback != null) {
            callback.invoke(newKit)
        } else {
            val intent = Intent(activity, KitActivity::class.java)
            intent.putExtra("itemId", newKit.uuid)
            var title = newKit.name
            if (title.isNullOrEmpty()) title = activity.getString(R.string.web_title)
            intent.putExtra("titleText", title)
            activity.startActivity(intent)
        }
        activity.onKitReady()
    }
}
