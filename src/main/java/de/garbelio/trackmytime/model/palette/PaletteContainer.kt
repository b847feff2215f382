/*
 * Declares containers that own a list of palette references and can take more, plus a helper that
 * finds where a numbered run of same-group items ends.
 */
package de.garbelio.trackmytime.model.palette

import de.garbelio.trackmytime.model.common.GroupedItem
import de.garbelio.trackmytime.model.common.Image

import cache.CachedModel

interface PaletteContainer : CachedModel {
  override val uuid: String
  val paletteRefs: kotlin.collections.List<PaletteRef>
  fun addPaletteRefs(refs: List<PaletteRef>, replace: Boolean) : List<PaletteRef>
  fun addPaletteRefs(refs: List<PaletteRef>, replace: Boolean, imageCopies: Map<String, Image>?) : List<PaletteRef>
}


/**
 * Returns the index just past the groupIndex-th run (counting from 0) of consecutive items in
 * groupName, or size if there is no such run; for groups A,A,B,A and index 1 it returns 4.
 */
fun <T: GroupedItem> findIndexOfLastOfGroup(paletteRefs: List<T>, groupName: String?, groupIndex: Int): Int {
  var i = 0
  var groupCounter = -1
  while(i< paletteRefs.size) {
      if(paletteRefs[i].group == groupName) {
        ++groupCounter
        while(i<paletteRefs.size && paletteRefs[i].group == groupName) {
          ++i
        }
        if(groupCounter == groupIndex) {
          return i
        }
      }
    ++i
  }
  return paletteRefs.size
}
