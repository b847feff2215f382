/*
 * Persists PaletteRef rows with a companion cache shared by all PaletteRefStorage objects, so each
 * uuid maps to one in-memory PaletteRef. fromModel caches and then writes, and onDelete uncaches
 * and then deletes the row. toModel reads the row only the first time it creates an instance.
 */
package de.garbelio.trackmytime.storage.palette

import de.garbelio.trackmytime.model.palette.PaletteRef
import de.garbelio.trackmytime.storage.ModelCache
import persistence.ModelLoader
import persistence.Storable
import com.fenmevik.firestart.storage.Realm

class PaletteRefStorage : Storable<PaletteRef>, ModelLoader<PaletteRef> {
	companion object {
		private val cache = ModelCache<PaletteRef>()
	}

	override var uuid: String? = null
	var key: Long = -1

	override fun fromModel(model: PaletteRef, realmId: Long): Long {
		cache.put(model.uuid, model)
		return store(model, realmId)
	}


	override fun toModel(realmId: Long): PaletteRef {
		var isNew = false
		val itm = cache.getOrCreate(uuid!!) {
			isNew = true
			// The placeholder has no entry or product, and populate fills them only when isNew. If
			// the row is missing, the nulls stay in the cache.
			PaletteRef(null, null, uuid!!) //placeholder
		}
		if (isNew)
			populate(itm, realmId, key)
		return itm
	}


	override fun onDelete(realmId: Long) {
		cache.remove(uuid)
		deleteNative(realmId, key)
	}

	fun store(model: PaletteRef, realmId: Long): Long = Realm.of(realmId).put(this, model.uuid, model) { row ->
		row.link("entry", model.entry)
		row.link("product", model.product)
		row["group"] = model.group
		row.links("comments", model.comments)
		row.strings("tags", model.tags)
		row.links("substitutes", model.substitutes)
	}

	fun deleteNative(realmId: Long, key: Long) = Realm.of(realmId).remove(key)

	fun populate(model: PaletteRef, realmId: Long, key: Long) {
		val row = Realm.of(realmId).reader(key) ?: return
		model.entry = row.link("entry")
		model.product = row.link("product")
		model.group = row.string("group")
		// Each list is cleared and refilled so its contents match the row exactly.
		model.comments.clear()
		model.comments.addAll(row.links("comments"))
		model.tags.clear()
		model.tags.addAll(row.strings("tags"))
		model.substitutes.clear()
		model.substitutes.addAll(row.links("substitutes"))
	}
}
