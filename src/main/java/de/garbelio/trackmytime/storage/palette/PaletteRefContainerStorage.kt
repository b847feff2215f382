package de.garbelio.trackmytime.storage.palette

import de.garbelio.trackmytime.model.palette.PaletteRefContainer
import persistence.ModelLoader
import persistence.Storable

/**
 * Storage bridge for PaletteRefContainer; persistence is native, addressed by realmId and key.
 */
class PaletteRefContainerStorage : Storable<PaletteRefContainer>, ModelLoader<PaletteRefContainer> {

	override var uuid: String? = null
	var key: Long = -1

	override fun fromModel(model: PaletteRefContainer, realmId: Long): Long {
		return store(model, realmId)
	}

	external fun store(model: PaletteRefContainer, realmId: Long): Long

	override fun toModel(realmId: Long): PaletteRefContainer {
		// The empty category is a starting value that populate is expected to replace.
		val itm = PaletteRefContainer(uuid = uuid!!, name = "")
		populate(itm, realmId, key)
		return itm
	}

	external fun populate(model: PaletteRefContainer, realmId: Long, key: Long)

	override fun onDelete(realmId: Long) {
		deleteNative(realmId, key)
	}

	external fun deleteNative(realmId: Long, key: Long)
}
