/*
 * After getBitsBoxKit, copies the repository bits into a fresh ArrayList and puts the uuid map on
 * the activity.
 */
package de.garbelio.trackmytime.app

import app.cleanup.KitRepository

fun loadStateCoroutine(activity: BitsActivity) {
    KitRepository.instance.apply {
        getBitsBoxKit()
        activity.bitList = bits().toCollection(ArrayList())
        activity.bitsByUuid = bitsByUuid()
    }
}
