/*
 * Stores every bit in the list through one RealmStorage storeAll call.
 */
package de.garbelio.trackmytime.app

import com.fenmevik.firestart.storage.RealmStorage
import de.garbelio.trackmytime.model.bitz.Bit

suspend fun saveListCoroutine(list: List<Bit>) = RealmStorage.instance.storeAll(list)
