/*
 * Stores every string in the given list through RealmStorage in one call.
 */
package de.garbelio.trackmytime.app

import com.fenmevik.firestart.storage.RealmStorage

private suspend fun saveList(list: List<String>) {
    RealmStorage.storeAll(list)
}
