/*
 * Stores a ConfigValueList as one list of strings per row and rebuilds it without a cache on each
 * toModel. Rebuilding starts from an empty list and fills it with the stored values. Writing and
 * deleting go directly to the realm selected by realmId.
 */
package de.garbelio.trackmytime.storage.common

import de.garbelio.trackmytime.model.common.ConfigValueList
import persistence.ModelLoader
import persistence.Storable
import com.fenmevik.firestart.storage.Realm

internal class StoredConfigValueList :Storable<ConfigValueList>, ModelLoader<ConfigValueList> {

    override var uuid: String? = null
    var key: Long = -1

    override fun fromModel(model: ConfigValueList, realmId: Long): Long {
        return store(model,realmId)
    }

    override fun onDelete(realmId: Long) {
        deleteNative(realmId, key)
    }

    override fun toModel(realmId: Long): ConfigValueList {
        val model = ConfigValueList(uuid!!, emptyList())
        populate(model, realmId,key)
        return model
    }

    fun store(model: ConfigValueList, realmId: Long): Long = Realm.of(realmId).put(this, model.uuid, model) { row ->
        row.strings("values", model.values)
    }

    fun deleteNative(realmId: Long, key: Long) = Realm.of(realmId).remove(key)

    fun populate(model: ConfigValueList, realmId: Long, key: Long) {
        val row = Realm.of(realmId).reader(key) ?: return
        // Clearing and then adding replaces the content in place, so the model keeps the same list
        // object and ends up holding exactly the stored strings.
        model.values.clear()
        model.values.addAll(row.strings("values"))
    }
}
