/*
 * Loads all palette refs whose product uuid matches the given uuid, not refs with that uuid of
 * their own.
 */
package app.dialogs

import com.fenmevik.firestart.storage.RealmStorage
import de.garbelio.trackmytime.model.palette.PaletteRef

internal class LoadPaletteRefByUuid(
    private val uuid: String
) {
    suspend operator fun invoke(): List<PaletteRef> = RealmStorage.instance.findAllWhere(
        PaletteRef::class,
        RealmStorage.QueryFilter(
            "product.uuid",
            uuid
        )
    )
}
