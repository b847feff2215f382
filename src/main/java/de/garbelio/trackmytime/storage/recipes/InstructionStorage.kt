package de.garbelio.trackmytime.storage.recipes

import de.garbelio.trackmytime.model.recipes.Instruction
import persistence.ModelLoader
import persistence.Storable

/**
 * Storage bridge for Instruction; all persistence goes through native calls keyed by realmId and
 * key.
 */
class InstructionStorage : Storable<Instruction>, ModelLoader<Instruction> {

	override var uuid: String? = null
	var key: Long = -1

	override fun fromModel(model: Instruction, realmId: Long): Long {
		return store(model, realmId)
	}

	external fun store(model: Instruction, realmId: Long): Long

	override fun toModel(realmId: Long): Instruction {
		// Throws if uuid is unset; populate supplies the remaining fields.
		val itm = Instruction(uuid = uuid!!)
		populate(itm, realmId, key)
		return itm
	}

	external fun populate(model: Instruction, realmId: Long, key: Long)

	override fun onDelete(realmId: Long) {
		deleteNative(realmId, key)
	}

	external fun deleteNative(realmId: Long, key: Long)
}
