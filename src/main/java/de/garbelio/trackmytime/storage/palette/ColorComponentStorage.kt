/*
 * Maps a ColorComponent to and from a row in the Realm chosen by realmId: fromModel writes its
 * palette link and amount, toModel builds a new object from the row at key, and onDelete removes
 * that row. Both uuid and key must be set before toModel or onDelete runs.
 */
package de.garbelio.trackmytime.storage.palette

import de.garbelio.trackmytime.model.palette.ColorComponent
import persistence.ModelLoader
import persistence.Storable
import com.fenmevik.firestart.storage.Realm

class ColorComponentStorage : Storable<ColorComponent>, ModelLoader<ColorComponent> {

	override var uuid: String? = null
	var key: Long = -1

	override fun fromModel(model: ColorComponent, realmId: Long): Long {
		return store(model, realmId)
	}


	override fun toModel(realmId: Long): ColorComponent {
		// uuid!! throws NullPointerException if uuid was never set.
		val itm = ColorComponent(uuid = uuid!!)
		populate(itm, realmId, key)
		return itm
	}


	override fun onDelete(realmId: Long) {
		deleteNative(realmId, key)
	}

	fun store(model: ColorComponent, realmId: Long): Long = Realm.of(realmId).put(this, model.uuid, model) { row ->
		row.link("paletteRef", model.paletteRef)
		row["amount"] = model.amount
	}

	fun deleteNative(realmId: Long, key: Long) = Realm.of(realmId).remove(key)

	fun populate(model: ColorComponent, realmId: Long, key: Long) {
		val row = Realm.of(realmId).reader(key) ?: return
		model.paletteRef = row.link("paletteRef")
		model.amount = row.float("amount")
	}
}
