/*
 * Deletes every image in a list, then one further image, from Realm storage.
 */
package de.garbelio.trackmytime.app

import com.fenmevik.firestart.storage.RealmStorage
import de.garbelio.trackmytime.model.common.Image

private suspend fun importImages(list: List<Image>, image: Image) {
	RealmStorage.instance.deleteAll(list)
	RealmStorage.instance.delete(image)
}
