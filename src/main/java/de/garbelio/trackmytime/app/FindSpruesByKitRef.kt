/*
 * Loads all stored sprue collections whose kitRef is one of the activity's kitIdList entries; a
 * null kitIdList becomes an empty array before being passed to the IN filter.
 */
package de.garbelio.trackmytime.app

import com.fenmevik.firestart.storage.RealmStorage
import com.fenmevik.firestart.storage.RealmStorage.QueryFilter
import de.garbelio.trackmytime.model.bitz.SprueCollection

suspend fun LocatorActivity.findSpruesByKitRef(): List<SprueCollection> {
    val list = (kitIdList?.toTypedArray() ?: arrayOf<String>())
    return RealmStorage.instance.findAllWhere(
        SprueCollection::class,
        QueryFilter(
            "kitRef",
            stringArray = list,
            operator = QueryFilter.Operator.IN
        )
    )
}
