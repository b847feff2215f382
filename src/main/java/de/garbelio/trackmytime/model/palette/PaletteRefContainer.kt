/*
 * A named, mutable list of palette references that appends only refs not equal to one it already
 * holds.
 */
package de.garbelio.trackmytime.model.palette

import de.garbelio.trackmytime.model.common.Image

import java.util.UUID

class PaletteRefContainer(override val uuid: String, var name:String) : PaletteContainer {
  constructor(name:String): this(UUID.randomUUID().toString(), name)
  override val paletteRefs = mutableListOf<PaletteRef>()
  override fun addPaletteRefs(refs: List<PaletteRef>, replace:Boolean): List<PaletteRef> {
    // Returns just the refs that were actually appended; the overload with the image map delegates
    // here.
    val details = refs.toMutableList()
    details.removeAll(paletteRefs.toSet())
    paletteRefs.addAll(details)
    return details
  }

  override fun addPaletteRefs(refs: List<PaletteRef>, replace:Boolean, imageCopies: Map<String, Image>?): List<PaletteRef> {
    return addPaletteRefs(refs, replace)
  }
}
