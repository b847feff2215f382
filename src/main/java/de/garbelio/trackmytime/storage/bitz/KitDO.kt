/*
 * Moves Kit models between stored rows and memory through a shared cache. Its companion offers
 * suspend helpers that hand kits, assemblies and bits to RealmStorage for saving, deleting and
 * querying. toModel reuses a cached Kit, or builds a blank one and populates it from the row at
 * key. Deleting a kit also clears the kit link on sprue collections held in SprueCollectionDO's
 * cache.
 */
package de.garbelio.trackmytime.storage.bitz

import de.garbelio.trackmytime.model.bitz.Kit
import de.garbelio.trackmytime.storage.ModelCache
import persistence.ModelLoader
import persistence.Storable
import com.fenmevik.firestart.storage.Realm
import com.fenmevik.firestart.storage.RealmStorage
import android.net.Uri
import de.garbelio.trackmytime.model.bitz.Assembly
import de.garbelio.trackmytime.model.bitz.Bit

open class KitDO : Storable<Long>, ModelLoader<Kit> {
    companion object {
        val cache = ModelCache<Kit>()

        suspend fun save(kit: Kit) = RealmStorage.store(kit)

        suspend fun saveAssembly(assembly: Assembly) = RealmStorage.store(assembly)

        suspend fun deleteAssembly(assembly: Assembly) = RealmStorage.delete(assembly)

        /** Deletes the bit and stores the kit it was taken from. */
        suspend fun deleteBit(kit: Kit, bit: Bit) {
            RealmStorage.delete(bit)
            RealmStorage.store(kit)
        }

        suspend fun loadKits(ownedOnly: Boolean): List<Kit> =
            if (ownedOnly) RealmStorage.findAllWhere(Kit::class, RealmStorage.QueryFilter("owned", value = true))
            else RealmStorage.findAll(Kit::class)

        /**
         * Builds the target again the way the source was built: a built copy of the source, under
         * the target's name, takes the target's place among its siblings, and their owner is
         * stored.
         */
        suspend fun copyBuild(source: Assembly, target: Assembly, siblings: MutableList<Assembly>) {
            val index = siblings.indexOf(target)
            // A target missing from siblings leaves everything unchanged and stores nothing.
            if (index < 0) return
            val copy = app.cleanup.KitRepository.copyAssembly(source, true, de.garbelio.trackmytime.app.MainApplication.app!!)
            copy.name = target.name
            // The owner is taken from the target before the list swap, and it is what gets stored
            // afterwards. For example, siblings [a, target, c] give index 1 and end as [a, copy,
            // c].
            val owner = target.parent
            siblings.removeAt(index)
            siblings.add(index, copy)
            RealmStorage.store(owner)
        }

        /** A web kit comes from KitCache, a local one from storage. */
        suspend fun load(uuid: String?, web: Boolean): Kit? =
            if (web) app.cleanup.KitCache.find(uuid)
            else RealmStorage.query(Kit::class, RealmStorage.QueryFilter("uuid", uuid))
    }

    override var uuid: String? = null
    open var key = -1L

    override fun fromModel(model: Kit, realmId: Long): Long {
        cache.put(model.uuid, model)
        return store(model, realmId)

    }

    override fun onDelete(realmId: Long) {
        // detach the deleted kit from cached sprue collections
        for (collection in SprueCollectionDO.cache.getAll()) {
            // Only collections still held in memory are detached; stored collection rows keep
            // their kit link.
            if (collection.kit?.uuid == uuid) {
                collection.kit = null
            }
        }


        cache.remove(uuid)
        deleteNative(realmId, key)

    }

    override fun toModel(realmId: Long): Kit {
        var created = false
        // A cached Kit is returned without rereading its row; only a freshly created one is
        // populated.
        val model = cache.getOrCreate(uuid!!) {
            created = true
            Kit("", uuid!!, null)
        }


        if (created)
            populate(model, realmId, key)

        return model
    }

    fun store(model: Kit, realmId: Long): Long = Realm.of(realmId).put(this, model.uuid, model) { row ->
        row["name"] = model.name
        row.links("comments", model.comments)
        row.links("images", model.images)
        row.strings("tags", model.tags)

        row["created"] = model.created
        row["lastUpdated"] = model.lastUpdated
        row["sculptors"] = model.sculptors
        row["manufacturer"] = model.manufacturer
        row["releaseYear"] = model.releaseYear
        row.link("sprues", model.sprues)
        // The Uri is kept in its string form, or as null; populate parses it back.
        row["instructionsUrl"] = model.instructionsUrl?.toString()
        row["amount"] = model.amount
        row["incomplete"] = model.incomplete
        // The column name differs from the property, and loadKits filters on this column name.
        row["owned"] = model.isOwned
        row["isBuildPlan"] = model.isBuildPlan
        row["haveLocally"] = model.haveLocally
        row.links("assemblies", model.assemblies)
        row.links("bits", model.bits)
    }

    fun deleteNative(realmId: Long, key: Long) = Realm.of(realmId).remove(key)

    fun populate(model: Kit, realmId: Long, key: Long) {
        // If no row exists at key, the blank Kit stays as created.
        val row = Realm.of(realmId).reader(key) ?: return
        model.name = row.string("name")
        // Lists are cleared before filling, so loading replaces their contents.
        model.comments.clear()
        model.comments.addAll(row.links("comments"))
        model.images.clear()
        model.images.addAll(row.links("images"))
        model.tags.clear()
        model.tags.addAll(row.strings("tags"))

        model.created = row.date("created")
        model.lastUpdated = row.date("lastUpdated")
        model.sculptors = row.string("sculptors")
        model.manufacturer = row.string("manufacturer")
        model.releaseYear = row.intOrNull("releaseYear")
        model.sprues = row.link("sprues")
        // Parsing runs only for a non-null string; a null string leaves instructionsUrl null.
        model.instructionsUrl = row.string("instructionsUrl")?.let { Uri.parse(it) }
        model.amount = row.intOrNull("amount")
        // incomplete stays nullable, unlike owned, isBuildPlan and haveLocally, which are read
        // with bool.
        model.incomplete = row.boolOrNull("incomplete")
        model.isOwned = row.bool("owned")
        model.isBuildPlan = row.bool("isBuildPlan")
        model.haveLocally = row.bool("haveLocally")
        // Adding to the lists sets each part's parent and kit
        (model.assemblies as MutableList<Assembly>).clear()
        (model.assemblies as MutableList<Assembly>).addAll(row.links("assemblies"))
        (model.bits as MutableList<Bit>).clear()
        (model.bits as MutableList<Bit>).addAll(row.links("bits"))
    }
}
