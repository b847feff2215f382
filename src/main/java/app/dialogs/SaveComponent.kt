/*
 * Deletes the given color component from Realm storage, and nothing is stored.
 */
package app.dialogs

import com.fenmevik.firestart.storage.RealmStorage
import de.garbelio.trackmytime.model.palette.ColorComponent

internal class SaveComponent(private val component: ColorComponent) {
    suspend operator fun invoke() {
        RealmStorage.instance.delete(component)
    }
}
