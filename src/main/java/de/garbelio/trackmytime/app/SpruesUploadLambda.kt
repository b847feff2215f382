/*
 * Saves the activity's sprue collection to Realm storage, suspending until storing returns.
 */
package de.garbelio.trackmytime.app

import com.fenmevik.firestart.storage.RealmStorage

private suspend fun uploadSprues(activity: LocatorActivity) {
	RealmStorage.instance.store(activity.sprueCollection)
}
