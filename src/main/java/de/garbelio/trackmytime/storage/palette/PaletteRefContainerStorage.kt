/*
 * Persists a PaletteRefContainer as a row with its name and its list of PaletteRef links, and
 * builds a new container from the row at key on each toModel call. Both uuid and key must be set
 * first, and onDelete removes only the row at key.
 */
package de.garbelio.trackmytime.storage.palette

import de.garbelio.trackmytime.model.palette.PaletteRefContainer
import persistence.ModelLoader
import persistence.Storable
import com.fenmevik.firestart.storage.Realm

class PaletteRefContainerStorage : Storable<PaletteRefContainer>, ModelLoader<PaletteRefContainer> {

	override var uuid: String? = null
	var key: Long = -1

	override fun fromModel(model: PaletteRefContainer, realmId: Long): Long {
		return store(model, realmId)
	}


	override fun toModel(realmId: Long): PaletteRefContainer {
		val itm = PaletteRefContainer(uuid = uuid!!, name = "")
		populate(itm, realmId, key)
		return itm
	}


	override fun onDelete(realmId: Long) {
		deleteNative(realmId, key)
	}

	fun store(model: PaletteRefContainer, realmId: Long): Long = Realm.of(realmId).put(this, model.uuid, model) { row ->
		row["name"] = model.name
		row.links("paletteRefs", model.paletteRefs)
	}

	fun deleteNative(realmId: Long, key: Long) = Realm.of(realmId).remove(key)

	fun populate(model: PaletteRefContainer, realmId: Long, key: Long) {
		val row = Realm.of(realmId).reader(key) ?: return
		// A null name in the row becomes "", the same default the constructor in toModel uses.
		model.name = row.string("name") ?: ""
		model.paletteRefs.clear()
		model.paletteRefs.addAll(row.links("paletteRefs"))
	}
}
