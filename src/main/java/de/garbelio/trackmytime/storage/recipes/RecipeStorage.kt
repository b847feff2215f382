/*
 * Persists a Recipe as a row holding its name, preview and user links, instruction links, tags and
 * transient flag. toModel builds a new Recipe from the row at key each time, and onDelete removes
 * only the Recipe's own row.
 */
package de.garbelio.trackmytime.storage.recipes

import de.garbelio.trackmytime.model.recipes.Recipe
import persistence.ModelLoader
import persistence.Storable
import com.fenmevik.firestart.storage.Realm
import de.garbelio.trackmytime.model.recipes.Instruction

class RecipeStorage : Storable<Recipe>, ModelLoader<Recipe> {

	override var uuid: String? = null
	var key: Long = -1

	override fun fromModel(model: Recipe, realmId: Long): Long {
		return store(model, realmId)
	}


	override fun toModel(realmId: Long): Recipe {
		val itm = Recipe(uuid = uuid!!)
		populate(itm, realmId, key)
		return itm
	}


	override fun onDelete(realmId: Long) {
		deleteNative(realmId, key)
	}

	fun store(model: Recipe, realmId: Long): Long = Realm.of(realmId).put(this, model.uuid, model) { row ->
		row["name"] = model.name
		row.link("preview", model.preview)
		row.link("user", model.user)
		row.links("instructions", model.instructions)
		row.strings("tags", model.tags)
		row["transient"] = model.transient
	}

	fun deleteNative(realmId: Long, key: Long) = Realm.of(realmId).remove(key)

	fun populate(model: Recipe, realmId: Long, key: Long) {
		val row = Realm.of(realmId).reader(key) ?: return
		// Unlike the palette storages, name is assigned without a "" fallback.
		model.name = row.string("name")
		model.preview = row.link("preview")
		// After the two links, instructions (cast to MutableList) and tags are cleared and
		// refilled so they match the row exactly.
		model.user = row.link("user")
		(model.instructions as MutableList<Instruction>).clear()
		(model.instructions as MutableList<Instruction>).addAll(row.links("instructions"))
		model.tags.clear()
		model.tags.addAll(row.strings("tags"))
		model.transient = row.bool("transient")
	}
}
