/*
 * A palette color whose HSV and luminosity are cached lazily and rebuilt after each color change,
 * with an optional mix of components that point to other entries. addMixComponentRefs uses
 * isReferencedBy to skip refs whose entry is this one or already contains it somewhere in its mix
 * tree. clone deep-copies that tree recursively.
 */
package de.garbelio.trackmytime.model.palette

import android.graphics.Color

import de.garbelio.trackmytime.model.common.Paint

import java.util.UUID

import cache.CachedModel

class PaletteEntry @JvmOverloads constructor(
  override var name: String, color: Int, override val uuid: String = UUID.randomUUID().toString()
) : CachedModel, Paint {

  override var code: String? = null
  override var code2: String? = null
  override var color: Int = color
    set(value) {
      // Clearing both caches makes the next hsv or luminosity read recompute from the new value.
      field = value
      _luminosity = null
      _hsv = null
    }
  override var color2 = 0

  override var categoryId = -1
  override val pigments: String? = null
  override var argb: String? = ""
  private var _hsv: FloatArray? = null
  override val hsv: FloatArray
    get() {
      _hsv?.let { return it }
      val hsvValue = FloatArray(3)
      Color.colorToHSV(color, hsvValue)
      _hsv = hsvValue
      return hsvValue
    }

  private var _luminosity: Int? = null
  override val luminosity: Int get() {
      // Pure red 0xFFFF0000 gives 255 * 0.299 = 76.2, stored as 76.
      _luminosity?.let { return it }
      // weighted RGB luminance in range 0 to 255
      val value = ((color shr 16 and 0xff) * 0.299f + (color shr 8 and 0xff) * 0.587f + (color and 0xff) * 0.114f).toInt()
      _luminosity = value
      return value
    }

  var category: String? = null
  var refCount = 0
  var brand: String? = null

  var mix: ColorMix? = null

  fun addMixComponentRefs(refs: List<PaletteRef>): List<PaletteRef> {
    if (mix == null) {
      mix = ColorMix()
    }
    // Each kept ref is copied into a new PaletteRef and added as a component with amount 50.
    val newRefs = refs.filterNot{isReferencedBy(it)}.map { PaletteRef(it.entry, it.product) }
    mix?.components?.addAll(newRefs.map { ColorComponent(it, 50F) })
    return newRefs
  }

  fun clone(): PaletteEntry {
    // Only the name (with an asterisk appended), the color and the mix carry over. The copy gets a
    // fresh uuid, and each component's entry is cloned in turn.
    val cloned = PaletteEntry("$name*", color)
    cloned.mix = mix?.let { mix ->
      ColorMix().apply {
        mix.components.forEach {
          add(ColorComponent(PaletteRef(it.paletteRef?.entry?.clone(), it.paletteRef?.product),
            it.amount))
        }
      }
    }
    return cloned
  }

  fun isReferencedBy(ref: PaletteRef): Boolean {
    // Returns false whenever this entry has no mix, even if ref points at this entry itself.
    if (mix == null || ref.entry == null) return false
    if (ref.entry?.uuid == uuid) return true
    return (ref.entry?.mix?.components?.firstOrNull {
      it.paletteRef?.let { ref -> isReferencedBy(ref) } == true
    } != null)
  }

  override fun toString(): String {
    return name
  }

  companion object
}
