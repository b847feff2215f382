/*
 * Stores the paint set held by a PaintSetItem in Realm storage.
 */
package de.garbelio.trackmytime.app

import com.fenmevik.firestart.storage.RealmStorage
import items.PaintSetItem

suspend fun PaintSetItem.savePaintSet() {
    RealmStorage.instance.store(paintSet)
}
