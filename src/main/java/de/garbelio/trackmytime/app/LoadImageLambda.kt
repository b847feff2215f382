/*
 * Points an existing image at a locally cached copy of a new one, clears Glide's caches, then
 * saves the sprue collection and refreshes the screen.
 */
package de.garbelio.trackmytime.app

import com.fenmevik.firestart.storage.RealmStorage
import de.garbelio.trackmytime.model.common.Image
import kotlinx.coroutines.withContext
import kotlinx.coroutines.Dispatchers
import app.cleanup.AppScope
import app.gallery.ThumbnailLoader

private suspend fun loadImage(image: Image?, activity: LocatorActivity, oldImage: Image) {
	if (image == null) return
	if (!activity.isSafeToLoad) return
	com.bumptech.glide.Glide.get(activity).clearMemory()
	val cachedImage = ThumbnailLoader.instance.cacheImageLocally(image, activity)
	// Swap the old image's files for the locally cached copy
	withContext(Dispatchers.IO) {
		oldImage.deleteFiles()
		oldImage.imageUri = cachedImage.imageUri
		// Glide requires clearing the disk cache off the main thread, so it stays in this IO
		// block.
		com.bumptech.glide.Glide.get(activity).clearDiskCache()
	}
	AppScope.instance.launch {
		RealmStorage.instance.store(activity.sprueCollection)
	}
	activity.refreshSprues()
}
