/*
 * Persists PaletteEntry rows and keeps one shared instance per uuid in a companion cache used by
 * every PaletteEntryStorage. fromModel caches the model before writing it, and onDelete drops it
 * from the cache before removing the row. toModel reads the row only when it first creates the
 * cached object.
 */
package de.garbelio.trackmytime.storage.palette

import de.garbelio.trackmytime.model.palette.PaletteEntry
import de.garbelio.trackmytime.storage.ModelCache
import persistence.ModelLoader
import persistence.Storable
import com.fenmevik.firestart.storage.Realm

class PaletteEntryStorage : Storable<PaletteEntry>, ModelLoader<PaletteEntry> {
	companion object {
		private val cache = ModelCache<PaletteEntry>()
	}

	override var uuid: String? = null
	var key: Long = -1

	override fun fromModel(model: PaletteEntry, realmId: Long): Long {
		cache.put(model.uuid, model)
		return store(model, realmId)
	}


	override fun toModel(realmId: Long): PaletteEntry {
		var isNew = false
		// On a cache miss the lambda returns a placeholder and sets isNew, so the row is read once
		// per uuid and later calls return the cached object unchanged.
		val itm = cache.getOrCreate(uuid!!) {
			isNew = true
			PaletteEntry(name = "", color = 0, uuid = uuid!!) //placeholder
		}
		if (isNew)
			populate(itm, realmId, key)
		return itm
	}


	override fun onDelete(realmId: Long) {
		cache.remove(uuid)
		deleteNative(realmId, key)
	}

	fun store(model: PaletteEntry, realmId: Long): Long = Realm.of(realmId).put(this, model.uuid, model) { row ->
		row["name"] = model.name
		row["code"] = model.code
		row["code2"] = model.code2
		row["color"] = model.color
		row["color2"] = model.color2
		row["categoryId"] = model.categoryId
		row["argb"] = model.argb
		row["category"] = model.category
		row["refCount"] = model.refCount
		row["brand"] = model.brand
		row.link("mix", model.mix)
	}

	fun deleteNative(realmId: Long, key: Long) = Realm.of(realmId).remove(key)

	fun populate(model: PaletteEntry, realmId: Long, key: Long) {
		// If the row is missing, the placeholder stays cached with name "" and color 0.
		val row = Realm.of(realmId).reader(key) ?: return
		model.name = row.string("name") ?: ""
		model.code = row.string("code")
		model.code2 = row.string("code2")
		model.color = row.int("color")
		model.color2 = row.int("color2")
		model.categoryId = row.int("categoryId")
		model.argb = row.string("argb")
		model.category = row.string("category")
		// refCount comes from heldIncomingLinks(key), not from the refCount value that store
		// wrote.
		model.refCount = Realm.of(realmId).heldIncomingLinks(key)
		model.brand = row.string("brand")
		model.mix = row.link("mix")
	}
}
