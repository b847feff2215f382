/*
 * Persists a ColorMix as a row holding only its list of component links, and rebuilds it from the
 * row at key. Each toModel call creates a new ColorMix, since nothing is cached.
 */
package de.garbelio.trackmytime.storage.palette

import de.garbelio.trackmytime.model.palette.ColorMix
import persistence.ModelLoader
import persistence.Storable
import com.fenmevik.firestart.storage.Realm

class ColorMixStorage : Storable<ColorMix>, ModelLoader<ColorMix> {

	override var uuid: String? = null
	var key: Long = -1

	override fun fromModel(model: ColorMix, realmId: Long): Long {
		return store(model, realmId)
	}


	override fun toModel(realmId: Long): ColorMix {
		val itm = ColorMix(uuid = uuid!!)
		populate(itm, realmId, key)
		return itm
	}


	override fun onDelete(realmId: Long) {
		deleteNative(realmId, key)
	}

	fun store(model: ColorMix, realmId: Long): Long = Realm.of(realmId).put(this, model.uuid, model) { row ->
		row.links("components", model.components)
	}

	fun deleteNative(realmId: Long, key: Long) = Realm.of(realmId).remove(key)

	fun populate(model: ColorMix, realmId: Long, key: Long) {
		val row = Realm.of(realmId).reader(key) ?: return
		// Clearing before addAll replaces the contents in place, so the mix keeps its own list
		// object and no old components survive a reload.
		model.components.clear()
		model.components.addAll(row.links("components"))
	}
}
