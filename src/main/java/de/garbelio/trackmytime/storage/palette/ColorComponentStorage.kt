package de.garbelio.trackmytime.storage.palette

import de.garbelio.trackmytime.model.palette.ColorComponent
import persistence.ModelLoader
import persistence.Storable

/**
 * Storage bridge for ColorComponent; reading, writing and deleting happen in native code, keyed by
 * realmId and key.
 */
class ColorComponentStorage : Storable<ColorComponent>, ModelLoader<ColorComponent> {

	override var uuid: String? = null
	var key: Long = -1

	override fun fromModel(model: ColorComponent, realmId: Long): Long {
		return store(model, realmId)
	}

	external fun store(model: ColorComponent, realmId: Long): Long

	override fun toModel(realmId: Long): ColorComponent {
		// uuid must be set before loading, or the !! throws; populate then fills the remaining
		// fields.
		val itm = ColorComponent(uuid = uuid!!)
		populate(itm, realmId, key)
		return itm
	}

	external fun populate(model: ColorComponent, realmId: Long, key: Long)

	override fun onDelete(realmId: Long) {
		deleteNative(realmId, key)
	}

	external fun deleteNative(realmId: Long, key: Long)
}
