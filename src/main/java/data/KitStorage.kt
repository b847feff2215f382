package data

import app.cleanup.KitRepository
import cache.CachedModel
import com.fenmevik.firestart.storage.RealmStorage
import de.garbelio.trackmytime.model.bitz.Assembly
import de.garbelio.trackmytime.model.bitz.Bit
import de.garbelio.trackmytime.model.bitz.Kit

/**
 * The kit screens' loads and saves: kits and assemblies kept through RealmStorage, the owned kits
 * and the bits box through KitRepository.
 */
object KitStorage {

    fun getBitsBox(): Kit = KitRepository.getBitsBoxKit()

    fun getAllKits(): List<Kit> = KitRepository.getKits()

    fun collectBits(kits: List<Kit>): List<Bit> = KitRepository.toTransientBits(kits)

    suspend fun loadKit(uuid: String?): Kit? =
        RealmStorage.instance.query(Kit::class, RealmStorage.QueryFilter("uuid", uuid))

    suspend fun save(item: Any?) = RealmStorage.instance.store(item)

    suspend fun delete(item: CachedModel?) = RealmStorage.instance.delete(item)

    /** Moves the assembly out of its parent assembly to the top level of its kit and stores the kit. */
    suspend fun moveToKit(assembly: Assembly) {
        val kit = assembly.kit ?: return
        (assembly.parent as? Assembly)?.subAssemblies?.remove(assembly)
        if (!kit.assemblies.contains(assembly)) kit.assemblies.add(assembly)
        RealmStorage.instance.store(kit)
    }
}
