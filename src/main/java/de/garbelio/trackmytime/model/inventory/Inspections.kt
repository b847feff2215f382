/*
 * Keeps an ordered list of images for an inspection, identified by a random UUID unless one is
 * passed in. The add and remove methods change a private list, and the images property exposes
 * that same list.
 */
package de.garbelio.trackmytime.model.inventory

import de.garbelio.trackmytime.model.common.Image
import de.garbelio.trackmytime.model.common.PictureContainer
import cache.CachedModel
import java.util.UUID

class Inspections(
    override val uuid: String = UUID.randomUUID().toString()
) : CachedModel, PictureContainer {

    private val _images = mutableListOf<Image>()

    /**
     * Returns the backing list itself, typed as read-only, so it reflects any later add or remove.
     */
    override val images: List<Image> get() = _images

    //region operations

    fun add(image: Image) {
        _images.add(image)
    }

    fun add(index: Int, image: Image) {
        _images.add(index, image)
    }

    fun remove(image: Image) {
        _images.remove(image)
    }

    //endregion

}
