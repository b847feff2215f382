/*
 * A colour sample from a reference image, storing its position, the image size, its order and
 * image id, and its linked palette refs. Both addPaletteRefs overloads end in one that appends
 * only refs not yet held.
 */
package de.garbelio.trackmytime.model.swatches

import de.garbelio.trackmytime.model.common.Image
import de.garbelio.trackmytime.model.palette.PaletteContainer
import de.garbelio.trackmytime.model.palette.PaletteRef
import java.util.UUID

class Swatch(
  var color: Int = 0,
  // The top, left edge of this swatch inside the reference image.
  var srcX: Float = 0.0f,
  var srcY: Float = 0.0f,
  // Width/height of the reference image.
  var refWidth: Int = 0,
  var refHeight: Int = 0,
  var orderId: Int = 0,
  var imageId: String,
  override val uuid: String = UUID.randomUUID().toString()
) : PaletteContainer {

  override val paletteRefs = mutableListOf<PaletteRef>()

  override fun addPaletteRefs(
    refs: List<PaletteRef>,
    refsAreTransient: Boolean,
    imageCopies: Map<String, Image>?
  ): List<PaletteRef> {
    // The image copies are ignored here.
    return addPaletteRefs(refs, refsAreTransient)
  }

  override fun addPaletteRefs(
    refs: List<PaletteRef>,
    refsAreTransient: Boolean
  ): List<PaletteRef> {
    val refsToAdd = refs.toMutableList().apply {
      // Uses PaletteRef equality: given [a, b] while b is held, only a is added and returned;
      // repeats within refs stay.
      this.removeAll(paletteRefs.toSet())
    }
    paletteRefs.addAll(refsToAdd)
    return refsToAdd
  }

}
