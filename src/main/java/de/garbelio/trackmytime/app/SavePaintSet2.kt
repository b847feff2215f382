/*
 * Stores the paint set of the given item through RealmStorage, returning the store result.
 */
package de.garbelio.trackmytime.app

import com.fenmevik.firestart.storage.RealmStorage
import items.PaintSetItem

class SavePaintSet2(
    private val item: PaintSetItem
) {
    suspend operator fun invoke() = RealmStorage.instance.store(item.paintSet)
}
