/*
 * Turns the bit array into a list and stores every bit through RealmStorage.
 */
package de.garbelio.trackmytime.app

import com.fenmevik.firestart.storage.RealmStorage
import de.garbelio.trackmytime.model.bitz.Bit

suspend fun saveBitArrayCoroutine(it: Array<Bit>) = RealmStorage.instance.storeAll(it.toList())
