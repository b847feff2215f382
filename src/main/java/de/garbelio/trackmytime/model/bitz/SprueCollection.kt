/*
 * Groups sprue bits under an optional name, an optional kit and a list of images, and each
 * instance gets a random UUID unless one is passed in.
 */
package de.garbelio.trackmytime.model.bitz

import observable.ObservableList
import de.garbelio.trackmytime.model.common.EditablePictureContainer
import de.garbelio.trackmytime.model.common.Image
import cache.CachedModel
import java.util.UUID

class SprueCollection(
    var name: String?,
    override val uuid: String = UUID.randomUUID().toString(),
) : CachedModel, EditablePictureContainer {
    var kit: Kit? = null
    override val images = arrayListOf<Image>()
    // Added bits get this collection as their parent
    val sprueBits: MutableList<SprueBit> = ObservableList<SprueBit>().apply { onAdd { it.parent = this@SprueCollection } }

}
