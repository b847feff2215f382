package de.garbelio.trackmytime.storage.palette

import de.garbelio.trackmytime.model.palette.PaletteRef
import de.garbelio.trackmytime.storage.ModelCache
import persistence.ModelLoader
import persistence.Storable

/**
 * Storage bridge for PaletteRef with a cache shared by all instances, so one uuid yields one
 * shared object.
 */
class PaletteRefStorage : Storable<PaletteRef>, ModelLoader<PaletteRef> {
	companion object {
		private val cache = ModelCache<PaletteRef>()
	}

	override var uuid: String? = null
	var key: Long = -1

	override fun fromModel(model: PaletteRef, realmId: Long): Long {
		// Caching on store lets later loads of this uuid reuse the given model.
		cache.put(model.uuid, model)
		return store(model, realmId)
	}

	external fun store(model: PaletteRef, realmId: Long): Long

	override fun toModel(realmId: Long): PaletteRef {
		var isNew = false
		// The placeholder with null fields is filled only when it was newly created here; a cached
		// ref is returned unchanged.
		val itm = cache.getOrCreate(uuid!!) {
			isNew = true
			PaletteRef(null, null, uuid!!) //placeholder
		}
		if (isNew)
			populate(itm, realmId, key)
		return itm
	}

	external fun populate(model: PaletteRef, realmId: Long, key: Long)

	override fun onDelete(realmId: Long) {
		// Removing from the cache prevents a deleted ref from being served again.
		cache.remove(uuid)
		deleteNative(realmId, key)
	}

	external fun deleteNative(realmId: Long, key: Long)
}
