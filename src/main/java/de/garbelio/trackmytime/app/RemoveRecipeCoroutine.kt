/*
 * Stores the given recipe through the shared RealmStorage instance each time this object is
 * invoked.
 */
package de.garbelio.trackmytime.app

import com.fenmevik.firestart.storage.RealmStorage
import de.garbelio.trackmytime.model.recipes.Recipe

class RemoveRecipeCoroutine(private val recipe: Recipe) {
    /**
     * stores the recipe
     */
    operator suspend fun invoke() {
        RealmStorage.instance.store(recipe)
    }

}
