/*
 * Holds one stash, found by a uuid equal to name, and inserts palette refs into it.
 * getOrCreateStash must run first: it loads the stash, blocking the caller, or creates one. The
 * add methods wrap a product, entry or ref in a new PaletteRef and pass it to addInternal, which
 * returns false while no stash is held. addRefs works on a given stash instead and stores it
 * before returning.
 */
package app.cleanup

import app.cleanup.AppScope
import com.fenmevik.firestart.storage.RealmStorage
import de.garbelio.trackmytime.model.common.Comment
import de.garbelio.trackmytime.model.inventory.Product
import de.garbelio.trackmytime.model.inventory.Stash
import de.garbelio.trackmytime.model.palette.PaletteEntry
import de.garbelio.trackmytime.model.palette.PaletteRef
import de.garbelio.trackmytime.model.palette.findIndexOfLastOfGroup
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import java.util.Collections

abstract class StashRefAdder(val name: String) {
    private var stash: Stash? = null

    fun clearStash() {
        stash = null
    }

    fun add(
        product: Product,
        index: Int,
        diff: List<Comment>? = null
    ) = addInternal(PaletteRef(product), index, diff)

    fun addEntry(
        entry: PaletteEntry,
        index: Int,
        diff: List<Comment>?
    ) = addInternal(PaletteRef(entry), index, diff)

    fun addRef(ref: PaletteRef, index: Int) = addInternal(PaletteRef(entry = ref.entry, product=ref.product), index)

    fun addInternal(
        ref: PaletteRef,
        index: Int,
        diff: List<Comment>? = null
    ): Boolean {
        val stash = stash
        if (stash == null) return false

        val addRefs = stash.addRefs(Collections.singletonList(ref), index, diff)
        if (!addRefs) return false

        // The store runs later on AppScope, so true is returned before the stash is saved.
        AppScope.launch {
            RealmStorage.store(stash)
        }
        return true
    }

    /**
     * Adds the picked refs, one of each, to the given stash: after the last item of the group's
     * index-th run when an index is given, otherwise at the end; then stores the stash.
     */
    suspend fun addRefs(stash: Stash?, refs: List<PaletteRef>, group: String?, index: Int?) {
        if (stash == null) return
        // A null index places the refs at the end; for example, 5 items give a target index of 5.
        val targetIndex = index?.let { findIndexOfLastOfGroup(stash.items, group, it) } ?: stash.items.size
        stash.addRefs(refs = refs, amountToAdd = 1, targetIndex = targetIndex, groupName = group)
        RealmStorage.store(stash)
    }

    fun peekStash() = stash
    fun getOrCreateStash(): Stash {
        return stash ?: runBlocking {
            // If no stored stash has this uuid, a new Stash with the name is used; it is not saved
            // here.
            stash = (RealmStorage.query(Stash::class, RealmStorage.QueryFilter("uuid", name)) ?: Stash(name))
                .also { stash = it }

            stash!!
        }
    }
}
