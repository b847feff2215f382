package de.garbelio.trackmytime.storage.recipes

import de.garbelio.trackmytime.model.recipes.Ingredient
import persistence.ModelLoader
import persistence.Storable

/**
 * Storage bridge for Ingredient; native code stores, fills and deletes it by realmId and key.
 */
class IngredientStorage : Storable<Ingredient>, ModelLoader<Ingredient> {

	override var uuid: String? = null
	var key: Long = -1

	override fun fromModel(model: Ingredient, realmId: Long): Long {
		return store(model, realmId)
	}

	external fun store(model: Ingredient, realmId: Long): Long

	override fun toModel(realmId: Long): Ingredient {
		// uuid must be non-null here, otherwise the !! throws.
		val itm = Ingredient(uuid = uuid!!)
		populate(itm, realmId, key)
		return itm
	}

	external fun populate(model: Ingredient, realmId: Long, key: Long)

	override fun onDelete(realmId: Long) {
		deleteNative(realmId, key)
	}

	external fun deleteNative(realmId: Long, key: Long)
}
