/*
 * Stores a PaintSet as one Realm row: its name and transient flag, links to palette references and
 * images, and a plain list of group strings. toModel builds a new set from uuid and fills it from
 * the row at key. There is no cache, so each load gives a new object.
 */
package de.garbelio.trackmytime.storage.inventory

import de.garbelio.trackmytime.model.inventory.PaintSet
import persistence.ModelLoader
import persistence.Storable
import com.fenmevik.firestart.storage.Realm
import de.garbelio.trackmytime.model.common.Image

class StoredPaintSet : Storable<PaintSet>, ModelLoader<PaintSet> {
    override var uuid: String? = null
    var key: Long = -1L




    override fun fromModel(model: PaintSet, realmId: Long): Long {
        return store(model, realmId)
    }

    override fun onDelete(realmId: Long) {
        deleteNative(realmId, key)
    }

    override fun toModel(realmId: Long): PaintSet {
        return PaintSet(uuid!!).also { model ->
            populate(model, realmId, key)
        }
    }

    fun store(model: PaintSet, realmId: Long): Long = Realm.of(realmId).put(this, model.uuid, model) { row ->
        row["name"] = model.name
        row["transient"] = model.transient
        row.links("paletteRefs", model.paletteRefs)
        // Groups are stored as strings, while paletteRefs and images are links to other rows.
        row.strings("groups", model.groups)
        row.links("images", model.images)
    }

    fun deleteNative(realmId: Long, key: Long) = Realm.of(realmId).remove(key)

    fun populate(model: PaintSet, realmId: Long, key: Long) {
        val row = Realm.of(realmId).reader(key) ?: return
        model.name = row.string("name")
        model.transient = row.bool("transient")
        // Each list is cleared before it is refilled, so calling populate again on the same set
        // does not duplicate entries.
        model.paletteRefs.clear()
        model.paletteRefs.addAll(row.links("paletteRefs"))
        model.groups.clear()
        model.groups.addAll(row.strings("groups"))
        (model.images as MutableList<Image>).clear()
        // Images go through the model's add, the same way StoredInspections fills them.
        row.links<Image>("images").forEach { model.add(it) }
    }
}
