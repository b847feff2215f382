package de.garbelio.trackmytime.app

import com.fenmevik.firestart.storage.RealmStorage
import de.garbelio.trackmytime.model.recipes.Recipe

/**
 * Deletes the given recipe through the shared RealmStorage instance's delete call.
 */
class DeleteRecipeCoroutine(private val recipe: Recipe) {
    operator suspend fun invoke() {
        RealmStorage.instance.delete(recipe)
    }
}
