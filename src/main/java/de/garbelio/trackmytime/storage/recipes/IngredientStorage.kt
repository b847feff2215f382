/*
 * Persists an Ingredient as a row linking its color, comments and images, and builds a new
 * Ingredient from the row at key on each toModel call. If reader(key) finds no row, populate
 * returns early and the Ingredient keeps its constructor defaults.
 */
package de.garbelio.trackmytime.storage.recipes

import de.garbelio.trackmytime.model.recipes.Ingredient
import persistence.ModelLoader
import persistence.Storable
import com.fenmevik.firestart.storage.Realm
import de.garbelio.trackmytime.model.common.Comment
import de.garbelio.trackmytime.model.common.Image

class IngredientStorage : Storable<Ingredient>, ModelLoader<Ingredient> {

	override var uuid: String? = null
	var key: Long = -1

	override fun fromModel(model: Ingredient, realmId: Long): Long {
		return store(model, realmId)
	}


	override fun toModel(realmId: Long): Ingredient {
		val itm = Ingredient(uuid = uuid!!)
		populate(itm, realmId, key)
		return itm
	}


	override fun onDelete(realmId: Long) {
		deleteNative(realmId, key)
	}

	fun store(model: Ingredient, realmId: Long): Long = Realm.of(realmId).put(this, model.uuid, model) { row ->
		row.link("color", model.color)
		row.links("comments", model.comments)
		row.links("images", model.images)
	}

	fun deleteNative(realmId: Long, key: Long) = Realm.of(realmId).remove(key)

	fun populate(model: Ingredient, realmId: Long, key: Long) {
		val row = Realm.of(realmId).reader(key) ?: return
		// The images and comments lists below are cast to MutableList so they can be cleared and
		// refilled in place with the row's links.
		model.color = row.link("color")
		(model.images as MutableList<Image>).clear()
		(model.images as MutableList<Image>).addAll(row.links("images"))
		(model.comments as MutableList<Comment>).clear()
		(model.comments as MutableList<Comment>).addAll(row.links("comments"))
	}
}
