package de.garbelio.trackmytime.storage.palette

import de.garbelio.trackmytime.model.palette.PaletteEntry
import de.garbelio.trackmytime.storage.ModelCache
import persistence.ModelLoader
import persistence.Storable

/**
 * Storage bridge for PaletteEntry that shares one cache across all instances, so each uuid maps to
 * a single model object.
 */
class PaletteEntryStorage : Storable<PaletteEntry>, ModelLoader<PaletteEntry> {
	companion object {
		private val cache = ModelCache<PaletteEntry>()
	}

	override var uuid: String? = null
	var key: Long = -1

	override fun fromModel(model: PaletteEntry, realmId: Long): Long {
		// Caching before the native store means a later load of this uuid returns this same
		// object.
		cache.put(model.uuid, model)
		return store(model, realmId)
	}

	external fun store(model: PaletteEntry, realmId: Long): Long

	override fun toModel(realmId: Long): PaletteEntry {
		var isNew = false
		// The placeholder code and rgb are only kept if populate overwrites them, and populate
		// runs just for an entry created here.
		val itm = cache.getOrCreate(uuid!!) {
			isNew = true
			PaletteEntry(name = "", color = 0, uuid = uuid!!) //placeholder
		}
		// A cached entry is returned as is, without reading the native state again.
		if (isNew)
			populate(itm, realmId, key)
		return itm
	}

	external fun populate(model: PaletteEntry, realmId: Long, key: Long)

	override fun onDelete(realmId: Long) {
		// Evicting first keeps a later load from handing back the deleted object.
		cache.remove(uuid)
		deleteNative(realmId, key)
	}

	external fun deleteNative(realmId: Long, key: Long)
}
