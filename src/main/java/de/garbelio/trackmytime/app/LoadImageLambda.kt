package de.garbelio.trackmytime.app

import com.fenmevik.firestart.storage.RealmStorage
import de.garbelio.trackmytime.model.common.Image
import kotlinx.coroutines.withContext
import t8.e0_2
import app.cleanup.AppScope
import app.gallery.ThumbnailLoader

/**
 * Returns without work when no image is given or the activity is not safe to load into.
 */
private suspend fun loadImage(image: Image?, activity: LocatorActivity, oldImage: Image) {
	if (image == null) return
	if (!activity.isSafeToLoad) return
	com.bumptech.glide.b_2.d(activity).c()
	val cachedImage = ThumbnailLoader.instance.cacheImageLocally(image, activity)
	// Swap the old image's files for the locally cached copy
	withContext(e0_2.b()) {
		oldImage.deleteFiles()
		oldImage.imageUri = cachedImage.imageUri
		com.bumptech.glide.b_2.d(activity).b()
	}
	// Storing runs in the app scope so it is not tied to this call, and sprues are refreshed
	// without waiting for it.
	AppScope.instance.launch {
		RealmStorage.instance.store(activity.sprueCollection)
	}
	activity.refreshSprues()
}
