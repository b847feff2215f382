/*
 * Moves Assembly models between their stored rows and memory, sharing one cache so each uuid maps
 * to one live Assembly. fromModel caches the model and then writes its fields. toModel reuses the
 * cached instance, or creates a blank one and fills it from the row at key. onDelete drops the
 * cache entry and removes the row. uuid must be set before toModel, and key must point at the row
 * for populate and delete.
 */
package de.garbelio.trackmytime.storage.bitz

import de.garbelio.trackmytime.model.bitz.Assembly
import de.garbelio.trackmytime.storage.ModelCache
import persistence.ModelLoader
import persistence.Storable
import com.fenmevik.firestart.storage.Realm
import de.garbelio.trackmytime.model.bitz.Bit

open class AssemblyDO : Storable<Long>, ModelLoader<Assembly> {
    companion object {
        val cache = ModelCache<Assembly>()
    }

    override var uuid: String? = null
    open var key = -1L

    override fun fromModel(model: Assembly, realmId: Long): Long {
        cache.put(model.uuid, model)
        return store(model, realmId)
    }

    override fun onDelete(realmId: Long) {
        cache.remove(uuid)
        deleteNative(realmId, key)
    }

    override fun toModel(realmId: Long): Assembly {
        // Set only inside the creator, so populate runs just for a new instance; a cached Assembly
        // is returned without rereading storage.
        var created = false
        val model = cache.getOrCreate(uuid!!) {
            created = true
            Assembly("", uuid!!)
        }


        if (created)
            populate(model, realmId, key)

        return model
    }

    fun store(model: Assembly, realmId: Long): Long = Realm.of(realmId).put(this, model.uuid, model) { row ->
        row["name"] = model.name
        row.links("comments", model.comments)
        row.links("images", model.images)
        row.strings("tags", model.tags)

        row["editable"] = model.editable
        row.link("kit", model.kit)
        row.link("sourceKit", model.sourceKit)
        row["isVariant"] = model.isVariant
        row["amount"] = model.amount
        row["isBuilt"] = model.isBuilt
        row["partNumber"] = model.partNumber
        row.links("bits", model.bits)
        row.links("subAssemblies", model.subAssemblies)
    }

    fun deleteNative(realmId: Long, key: Long) = Realm.of(realmId).remove(key)

    fun populate(model: Assembly, realmId: Long, key: Long) {
        // With no row at key, the blank Assembly with an empty name stays as created.
        val row = Realm.of(realmId).reader(key) ?: return
        model.name = row.string("name")
        // Each list is cleared before filling, so loading replaces its contents rather than
        // appending.
        model.comments.clear()
        model.comments.addAll(row.links("comments"))
        model.images.clear()
        model.images.addAll(row.links("images"))
        model.tags.clear()
        model.tags.addAll(row.strings("tags"))

        model.isVariant = row.bool("isVariant")
        model.amount = row.intOrNull("amount")
        model.isBuilt = row.bool("isBuilt")
        model.partNumber = row.string("partNumber")
        // Adding to the lists sets each part's parent; kit and source kit are set as stored below
        (model.bits as MutableList<Bit>).clear()
        (model.bits as MutableList<Bit>).addAll(row.links("bits"))
        (model.subAssemblies as MutableList<Assembly>).clear()
        (model.subAssemblies as MutableList<Assembly>).addAll(row.links("subAssemblies"))
        model.kit = row.link("kit")
        model.sourceKit = row.link("sourceKit")
        // A missing or null editable value loads as true.
        model.editable = row.boolOrNull("editable") ?: true
    }
}
