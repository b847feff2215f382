/*
 * Removes the given ingredient through the shared RealmStorage instance's delete call each time
 * this object is invoked.
 */
package de.garbelio.trackmytime.app

import com.fenmevik.firestart.storage.RealmStorage
import de.garbelio.trackmytime.model.recipes.Ingredient

class DeleteIngredientCoroutine(private val ingredient: Ingredient) {
    /**
     * deletes the ingredient from the storage
     */
    operator suspend fun invoke() {
        RealmStorage.instance.delete(ingredient)
    }
}
