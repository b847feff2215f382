/*
 * A standalone set of images with a uuid and a creation date. It exposes an ArrayList, which
 * satisfies the mutable list that EditablePictureContainer requires.
 */
package de.garbelio.trackmytime.model.common

import java.util.Date
import java.util.UUID
import cache.CachedModel

class ImageContainer @JvmOverloads constructor(
    override val uuid: String = UUID.randomUUID().toString(),
    var created: Date? = Date()
) :EditablePictureContainer, CachedModel {

    override val images:ArrayList<Image> = ArrayList()
}
