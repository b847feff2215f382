/*
 * Hands the deleted images to RealmStorage.storeAll, then clears Glide's disk cache using the
 * activity as context.
 */
package de.garbelio.trackmytime.app

import com.fenmevik.firestart.storage.RealmStorage
import com.bumptech.glide.Glide
import de.garbelio.trackmytime.model.common.Image

internal suspend fun clearGlideCacheTask(task: BitsActivity, deletedImages :ArrayList<Image>) {
    RealmStorage.instance.storeAll(deletedImages)
    Glide.get(task).clearDiskCache()
}
