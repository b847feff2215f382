/*
 * Attaches palette references to a tracking item together with locally cached copies of every
 * image in their comments, stores the item in the background, then clears the activity's selection
 * and redraws it.
 */
package de.garbelio.trackmytime.app

import app.cleanup.AppScope
import kotlinx.coroutines.launch
import app.gallery.ThumbnailLoader
import com.fenmevik.firestart.storage.RealmStorage
import de.garbelio.trackmytime.model.common.Comment
import de.garbelio.trackmytime.model.common.Image
import de.garbelio.trackmytime.model.palette.PaletteRef
import de.garbelio.trackmytime.model.tracking.TrackingItem

class CollectImageUploadsCoroutine(
    private val paletteRefs: List<PaletteRef>,
    private val item: TrackingItem,
    private val activity: MainActivity
) {
    suspend operator fun invoke() {
        // Maps each comment image's uuid to its locally cached copy
        paletteRefs
            .flatMap { it.comments }
            .flatMap { it.images }
            .map { Pair(it.uuid, ThumbnailLoader.cacheImageLocally(it, activity)) }
            .toMap()
            .also { item.addPaletteRefs(paletteRefs, false, it) }
            .also { AppScope.instance.launch { RealmStorage.instance.store(item) } }
            .also { activity.clearSelection() }
        activity.refreshView()
    }
}
