/*
 * Makes sure the ref has a palette entry, building one from its display name and colors if it has
 * none. It then points every listed ref with a different uuid at that entry and stores the list.
 */
package app.dialogs

import com.fenmevik.firestart.storage.RealmStorage
import de.garbelio.trackmytime.model.palette.PaletteEntry
import de.garbelio.trackmytime.model.palette.PaletteRef

internal class LinkPaletteEntry(
    private val ref: PaletteRef,
    private val list: List<PaletteRef>,
) {

    suspend operator fun invoke() {
        val entry = ref.entry ?: PaletteEntry(ref.displayName, ref.displayColor).apply {
            color2 = ref.displayColor2
        }
        ref.entry = entry
        for (linkedRef in list) {
            if (ref.uuid != linkedRef.uuid) {
                linkedRef.entry = ref.entry
            }
        }
        // The ref itself is stored here only if it is in the list.
        RealmStorage.instance.storeAll(list)
    }
}
