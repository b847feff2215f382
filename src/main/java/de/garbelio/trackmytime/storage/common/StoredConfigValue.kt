/*
 * Persists a ConfigValue as a single string column named value, with no cache. Each toModel builds
 * a new ConfigValue for the uuid and reads its row. fromModel and onDelete pass straight through
 * to the realm's put and remove.
 */
package de.garbelio.trackmytime.storage.common

import de.garbelio.trackmytime.model.common.ConfigValue
import persistence.ModelLoader
import persistence.Storable
import com.fenmevik.firestart.storage.Realm

internal class StoredConfigValue :Storable<ConfigValue>, ModelLoader<ConfigValue> {

    override var uuid: String? = null
    var key: Long = -1

    override fun fromModel(model: ConfigValue, realmId: Long): Long {
        return store(model,realmId)
    }

    override fun onDelete(realmId: Long) {
        deleteNative(realmId, key)
    }

    override fun toModel(realmId: Long): ConfigValue {
        // Starting from an empty string means the result is never null, whether or not populate
        // finds data.
        val model = ConfigValue(uuid!!,"")
        populate(model, realmId,key)
        return model
    }

    fun store(model: ConfigValue, realmId: Long): Long = Realm.of(realmId).put(this, model.uuid, model) { row ->
        row["value"] = model.value
    }

    fun deleteNative(realmId: Long, key: Long) = Realm.of(realmId).remove(key)

    fun populate(model: ConfigValue, realmId: Long, key: Long) {
        val row = Realm.of(realmId).reader(key) ?: return
        // Both a missing row and a missing column leave value as the empty string. The first case
        // returns before this line, and the second goes through the elvis operator.
        model.value = row.string("value") ?: ""
    }
}
