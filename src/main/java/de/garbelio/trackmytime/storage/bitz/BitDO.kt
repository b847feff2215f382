/*
 * Moves Bit models between stored rows and memory through a shared cache. fromModel caches the
 * model and writes it, and toModel reuses a cached Bit or creates and populates one. onDelete
 * clears references to the bit in the cache and then removes its row.
 */
package de.garbelio.trackmytime.storage.bitz

import de.garbelio.trackmytime.model.bitz.Bit
import de.garbelio.trackmytime.storage.ModelCache
import persistence.ModelLoader
import persistence.Storable
import com.fenmevik.firestart.storage.Realm

open class BitDO : Storable<Long>, ModelLoader<Bit> {
    companion object {
        val cache = ModelCache<Bit>()
    }

    override var uuid: String? = null
    open var key = -1L

    override fun fromModel(model: Bit, realmId: Long): Long {
        cache.put(model.uuid, model)
        return store(model, realmId)
    }

    override fun onDelete(realmId: Long) {
        // drop references to the deleted bit from cached bits
        for (bit in cache.getAll()) {
            // Only bits still held in memory are checked; stored rows that point at this bit are
            // not rewritten by this loop.
            if (bit.bitRef?.uuid == uuid) {
                bit.bitRef = null
            }
        }

        cache.remove(uuid)
        deleteNative(realmId, key)
    }

    override fun toModel(realmId: Long): Bit {
        // created flips only when the creator runs, so a cached Bit skips populate and keeps its
        // in-memory state.
        var created = false
        val model = cache.getOrCreate(uuid!!) {
            created = true
            Bit("", uuid!!)
        }


        if (created)
            populate(model, realmId, key)

        return model
    }

    fun store(model: Bit, realmId: Long): Long = Realm.of(realmId).put(this, model.uuid, model) { row ->
        row["name"] = model.name
        row.links("comments", model.comments)
        row.links("images", model.images)
        row.strings("tags", model.tags)

        row.link("kit", model.kit)
        row["amount"] = model.amount
        row.link("bitRef", model.bitRef)
        row["partNumber"] = model.partNumber
        row["editable"] = model.editable
    }

    fun deleteNative(realmId: Long, key: Long) = Realm.of(realmId).remove(key)

    fun populate(model: Bit, realmId: Long, key: Long) {
        // With no row at key, the blank Bit with an empty name stays as created.
        val row = Realm.of(realmId).reader(key) ?: return
        model.name = row.string("name")
        model.comments.clear()
        model.comments.addAll(row.links("comments"))
        model.images.clear()
        model.images.addAll(row.links("images"))
        model.tags.clear()
        model.tags.addAll(row.strings("tags"))

        model.kit = row.link("kit")
        // amount may load as null, and editable falls back to true when unset.
        model.amount = row.intOrNull("amount")
        model.bitRef = row.link("bitRef")
        model.partNumber = row.string("partNumber")
        model.editable = row.boolOrNull("editable") ?: true
    }
}
