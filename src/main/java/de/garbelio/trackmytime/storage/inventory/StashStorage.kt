/*
 * Stores a Stash as one Realm row that holds only links to its items. toModel builds a stash from
 * uuid and fills it from the row at key. There is no cache here.
 */
package de.garbelio.trackmytime.storage.inventory

import de.garbelio.trackmytime.model.inventory.Stash
import persistence.ModelLoader
import persistence.Storable
import com.fenmevik.firestart.storage.Realm

class StashStorage : Storable<Stash>, ModelLoader<Stash> {
    override var uuid: String? = null
    var key = -1L




    override fun fromModel(model: Stash, realmId: Long): Long {
        return store(model, realmId)
    }

    override fun onDelete(realmId: Long) {
        deleteNative(realmId, key)
    }

    override fun toModel(realmId: Long): Stash {
        return Stash(this.uuid!!).also { model ->
            populate(model, realmId, key)
        }
    }

    fun store(model: Stash, realmId: Long): Long = Realm.of(realmId).put(this, model.uuid, model) { row ->
        row.links("items", model.items)
    }

    fun deleteNative(realmId: Long, key: Long) = Realm.of(realmId).remove(key)

    fun populate(model: Stash, realmId: Long, key: Long) {
        val row = Realm.of(realmId).reader(key) ?: return
        // The list is cleared first, so filling the same stash twice does not leave duplicate
        // items.
        model.items.clear()
        model.items.addAll(row.links("items"))
    }
}
