/*
 * Walks source in order and counts each contiguous run of entries that share item's group. It
 * returns the index of the run whose first element equals item. For groups [A,A,B,A], the item at
 * index 3 starts run 1, so the result is 1. An item that starts no run yields the last run index,
 * or -1 when its group never appears.
 */
package de.garbelio.trackmytime.model.common

fun <T : GroupedItem> findGroupIndexOf(item: GroupedItem, source: List<T>): Int {
  var count = -1
  var i = 0
  while (i < source.size) {
    if (item.group == source[i].group) {
      count++
      if (item == source[i]) {
        return count
      }
      while (i < source.size) {
        if (source[i].group == item.group) {
          i++
        } else {
          break
        }
      }
    }
    i++
  }
  return count
}
