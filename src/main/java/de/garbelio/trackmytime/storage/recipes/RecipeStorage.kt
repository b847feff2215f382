package de.garbelio.trackmytime.storage.recipes

import de.garbelio.trackmytime.model.recipes.Recipe
import persistence.ModelLoader
import persistence.Storable

/**
 * Storage bridge for Recipe; native calls handle storing, loading and deleting by realmId and key.
 */
class RecipeStorage : Storable<Recipe>, ModelLoader<Recipe> {

	override var uuid: String? = null
	var key: Long = -1

	override fun fromModel(model: Recipe, realmId: Long): Long {
		return store(model, realmId)
	}

	external fun store(model: Recipe, realmId: Long): Long

	override fun toModel(realmId: Long): Recipe {
		// uuid must already be set; a fresh Recipe is built and filled on every load.
		val itm = Recipe(uuid = uuid!!)
		populate(itm, realmId, key)
		return itm
	}

	external fun populate(model: Recipe, realmId: Long, key: Long)

	override fun onDelete(realmId: Long) {
		deleteNative(realmId, key)
	}

	external fun deleteNative(realmId: Long, key: Long)
}
