/*
 * Stores the activity's whole bitList through RealmStorage in one storeAll call.
 */
package de.garbelio.trackmytime.app

import com.fenmevik.firestart.storage.RealmStorage

suspend fun saveBitsCoroutine(activity: BitsActivity) =
    RealmStorage.instance.storeAll(activity.bitList)
