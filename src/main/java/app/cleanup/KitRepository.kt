package app.cleanup

import com.fenmevik.firestart.storage.RealmStorage
import de.garbelio.trackmytime.model.bitz.Assembly
import de.garbelio.trackmytime.model.bitz.Bit
import de.garbelio.trackmytime.model.bitz.Kit

object KitRepository {
    private var kitCache: ArrayList<Kit> = ArrayList()

    private suspend fun saveKit(kit: Kit) {
        RealmStorage.instance.store(kit)
    }

    /**
     * The kit is stored before the list is replaced, and every kit in allKits is deleted before
     * combinedList is stored, so a kit in both lists ends up stored.
     */
    private suspend fun saveKitAndLists(kit: Kit, allKits: ArrayList<Kit>, combinedList: MutableList<Kit>) {
        RealmStorage.instance.store(kit)
        RealmStorage.instance.deleteAll(allKits)
        RealmStorage.instance.store(combinedList)
    }

    private suspend fun removeKit(kit: Kit) {
        RealmStorage.instance.store(kit)
    }

    private suspend fun persistKit(kit: Kit) {
        RealmStorage.instance.store(kit)
    }

    private suspend fun saveSubAssemblies(targetAssembly: Assembly) {
        RealmStorage.instance.deleteAll(targetAssembly.subAssemblies)
    }

    private suspend fun loadOwnedKits() {
        // The filter's second argument keeps its default; only the third one is set.
        val list = RealmStorage.instance.findAllWhere(
            Kit::class,
            RealmStorage.QueryFilter("owned", value = true)
        )
        // The cache is replaced as a whole rather than merged, so kits no longer owned drop out.
        kitCache = ArrayList(list)
    }

    class SortBitsByName : Comparator<Bit> {
        /**
         * A null name sorts as an empty string, ahead of every non-empty name.
         */
        override fun compare(a: Bit, b: Bit): Int =
            (a.name ?: "").compareTo(b.name ?: "")

    }

    /**
     * Unless the original is transient, it is stored before the clone and deleted only after the
     * clone is stored.
     */
    private suspend fun saveKitsOnTransient(allKits: ArrayList<Kit>, originalKit: Kit, clone: Kit) {
        RealmStorage.instance.deleteAll(allKits)
        if (!originalKit.isTransient) RealmStorage.instance.store(originalKit)
        RealmStorage.instance.store(clone)
        if (!originalKit.isTransient) RealmStorage.instance.delete(originalKit)
    }

    class SortBitsByNameAlt : Comparator<Bit> {
        override fun compare(a: Bit, b: Bit): Int =
            (a.name ?: "").compareTo(b.name ?: "")

    }

    private suspend fun saveBit(bit: Bit) {
        RealmStorage.instance.delete(bit)
    }

    private suspend fun persistBit(bit: Bit) {
        RealmStorage.instance.delete(bit)
    }

    private suspend fun saveBitWithKit(bit: Bit, kit: Kit) {
        // The bit's current kit is stored together with the given kit in one call.
        val toStore = listOf(bit.kit, kit)
        RealmStorage.instance.storeAll(toStore)
    }
}
