/*
 * Swaps the first image of the bit at index, or of its bitRef if set, for locally cached copies of
 * the given images. After 500 ms it refreshes the activity on the UI thread, then stores the
 * selected bits and deletes the removed images. An index outside bitList does nothing.
 */
package de.garbelio.trackmytime.app

import app.cleanup.AppScope
import app.gallery.ThumbnailLoader
import com.fenmevik.firestart.storage.RealmStorage
import de.garbelio.trackmytime.model.bitz.Bit
import de.garbelio.trackmytime.model.common.Image

suspend fun bitReplacementTask(
    bitList: List<Bit>,
    index: Int,
    selectedBits: ArrayList<Bit>,
    images: List<Image>,
    removedImages: ArrayList<Image>,
    activity: BitsActivity,
) {
    bitList.getOrNull(index)?.let { affectedBit ->
        selectedBits.add(affectedBit)
        // Copied now, so later edits to selectedBits don't change what the delayed job saves.
        val itemsToUpdate = ArrayList(selectedBits)

        val newImages = images.map { ThumbnailLoader.cacheImageLocally(it, activity) }
        // replace image in bitRef (if exists) or bit and save
        (affectedBit.bitRef ?: affectedBit).apply {
            // Fails if the target has no images, since removeAt(0) needs one.
            val oldImage = this.images.removeAt(0)
            removedImages.add(oldImage)
            val itemsToDelete = ArrayList(removedImages)
            this.images.addAll(0, newImages)
            AppScope.runDelayed("bitReplacement", 500) {
                activity.runOnUiThread {
                    BitsActivity.refreshView(activity)
                }
                RealmStorage.storeAll(itemsToUpdate)
                RealmStorage.deleteAll(itemsToDelete)
            }
        }
    }
}
