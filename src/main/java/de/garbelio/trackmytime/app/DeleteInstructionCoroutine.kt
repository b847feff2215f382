/*
 * Removes the given instruction through the shared RealmStorage instance's delete call each time
 * this object is invoked.
 */
package de.garbelio.trackmytime.app

import com.fenmevik.firestart.storage.RealmStorage
import de.garbelio.trackmytime.model.recipes.Instruction

class DeleteInstructionCoroutine(private val instruction: Instruction) {
    /**
     * deletes the instruction from the storage
     */
    operator suspend fun invoke() {
        RealmStorage.instance.delete(instruction)
    }
}
