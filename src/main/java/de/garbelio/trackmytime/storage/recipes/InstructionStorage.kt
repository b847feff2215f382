/*
 * Persists an Instruction as a row linking its ingredients, images and comments. Each toModel call
 * builds a new Instruction from the row at key, and uuid!! there throws NullPointerException if
 * uuid is unset.
 */
package de.garbelio.trackmytime.storage.recipes

import de.garbelio.trackmytime.model.recipes.Instruction
import persistence.ModelLoader
import persistence.Storable
import com.fenmevik.firestart.storage.Realm
import de.garbelio.trackmytime.model.common.Comment
import de.garbelio.trackmytime.model.common.Image

class InstructionStorage : Storable<Instruction>, ModelLoader<Instruction> {

	override var uuid: String? = null
	var key: Long = -1

	override fun fromModel(model: Instruction, realmId: Long): Long {
		return store(model, realmId)
	}


	override fun toModel(realmId: Long): Instruction {
		val itm = Instruction(uuid = uuid!!)
		populate(itm, realmId, key)
		return itm
	}


	override fun onDelete(realmId: Long) {
		deleteNative(realmId, key)
	}

	fun store(model: Instruction, realmId: Long): Long = Realm.of(realmId).put(this, model.uuid, model) { row ->
		row.links("ingredients", model.ingredients)
		row.links("images", model.images)
		row.links("comments", model.comments)
	}

	fun deleteNative(realmId: Long, key: Long) = Realm.of(realmId).remove(key)

	fun populate(model: Instruction, realmId: Long, key: Long) {
		val row = Realm.of(realmId).reader(key) ?: return
		// Each list is cleared before refilling so it holds exactly the row's links. Below, images
		// and comments are cast to MutableList to allow this in-place replacement.
		model.ingredients.clear()
		model.ingredients.addAll(row.links("ingredients"))
		(model.images as MutableList<Image>).clear()
		(model.images as MutableList<Image>).addAll(row.links("images"))
		(model.comments as MutableList<Comment>).clear()
		(model.comments as MutableList<Comment>).addAll(row.links("comments"))
	}
}
