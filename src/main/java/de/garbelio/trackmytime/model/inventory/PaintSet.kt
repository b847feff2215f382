/*
 * Collects palette references, group names and images under a UUID. It also has an optional name
 * and a transient flag that starts as true. Adding a reference also raises the reference count on
 * its palette entry, when one is attached.
 */
package de.garbelio.trackmytime.model.inventory

import de.garbelio.trackmytime.model.common.Image
import de.garbelio.trackmytime.model.common.PictureContainer
import de.garbelio.trackmytime.model.palette.PaletteContainer
import de.garbelio.trackmytime.model.palette.PaletteRef
import cache.CachedModel
import java.util.UUID

class PaintSet(
    override val uuid: String = UUID.randomUUID().toString()
) : CachedModel, PictureContainer, PaletteContainer {

    var name: String? = null
    var transient = true

    //region Collections
    override var paletteRefs = ArrayList<PaletteRef>()
    val groups = ArrayList<String>()
    private val _images = mutableListOf<Image>()
    //endregion
    override val images: MutableList<Image> get() = _images

    //region operations

    fun add(image: Image) {
        _images.add(image)
    }

    fun add(ref: PaletteRef) {
        paletteRefs.add(ref)
        // A reference without an entry is added without counting anything.
        ref.entry?.let { it.refCount++ }
    }

    override fun addPaletteRefs(refs: List<PaletteRef>, ignoreDuplicates: Boolean): List<PaletteRef> {
        TODO()
    }

    override fun addPaletteRefs(
        refs: List<PaletteRef>,
        ignoreDuplicates: Boolean,
        imageCopies: Map<String, Image>?
    ): List<PaletteRef> {
        TODO()
    }

    fun remove(image: Image) {
        _images.remove(image)
    }

    //endregion
    //region basics

    override fun toString(): String {
        // For example, an unnamed set with three references prints as "<uuid>: - [3]".
        return "$uuid: ${name ?: "-"} [${paletteRefs.size}]"
    }

    //endregion

}
