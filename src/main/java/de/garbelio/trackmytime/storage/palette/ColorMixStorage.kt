package de.garbelio.trackmytime.storage.palette

import de.garbelio.trackmytime.model.palette.ColorMix
import persistence.ModelLoader
import persistence.Storable

/**
 * Storage bridge for ColorMix; all persistence runs in native code addressed by realmId and key.
 */
class ColorMixStorage : Storable<ColorMix>, ModelLoader<ColorMix> {

	override var uuid: String? = null
	var key: Long = -1

	override fun fromModel(model: ColorMix, realmId: Long): Long {
		return store(model, realmId)
	}

	external fun store(model: ColorMix, realmId: Long): Long

	override fun toModel(realmId: Long): ColorMix {
		// Throws if uuid was never assigned; populate fills the other fields into this fresh
		// instance.
		val itm = ColorMix(uuid = uuid!!)
		populate(itm, realmId, key)
		return itm
	}

	external fun populate(model: ColorMix, realmId: Long, key: Long)

	override fun onDelete(realmId: Long) {
		deleteNative(realmId, key)
	}

	external fun deleteNative(realmId: Long, key: Long)
}
