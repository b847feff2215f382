/*
 * Stores the paint set held by the given item through RealmStorage, returning the store result.
 */
package de.garbelio.trackmytime.app

import com.fenmevik.firestart.storage.RealmStorage
import items.PaintSetItem

class SaveHeldPaintSetAlt(
    private val holder: PaintSetItem
) {
    suspend operator fun invoke() = RealmStorage.instance
        .store(holder.paintSet)
}
