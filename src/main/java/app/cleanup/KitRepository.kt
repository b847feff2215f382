/*
 * Keeps an in-memory list of the owned kits, loaded from RealmStorage on first use and kept in
 * step with KitDO's cache through the listeners registered in init. It also copies, merges and
 * restructures kits, assemblies and bits. Most copy paths build fresh Bit objects that point
 * through bitRef at the bit they stand for. makeKitUnowned and addBitsToKit instead make
 * standalone copies that inherit the referenced bit's values. Images are made local through
 * ThumbnailLoader and copied comments get new uuids. Kit lists change in memory first, and most
 * storage writes are launched on AppScope afterwards, so callers do not wait for them.
 */
package app.cleanup

import android.content.Context
import app.cleanup.AppScope
import app.gallery.ThumbnailLoader
import app.files.StoragePaths
import app.search.AssemblySearch
import com.fenmevik.firestart.storage.RealmStorage
import de.garbelio.trackmytime.R
import de.garbelio.trackmytime.app.MainApplication
import de.garbelio.trackmytime.model.bitz.Assembly
import de.garbelio.trackmytime.model.bitz.Bit
import de.garbelio.trackmytime.model.bitz.Classifiable
import de.garbelio.trackmytime.model.bitz.Kit
import de.garbelio.trackmytime.model.bitz.SprueBit
import de.garbelio.trackmytime.model.bitz.SprueCollection
import de.garbelio.trackmytime.model.common.Comment
import de.garbelio.trackmytime.model.swatches.Swatch
import de.garbelio.trackmytime.storage.bitz.KitDO
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import java.io.File
import java.util.Date
import java.util.UUID

/**
 * Central repository for kit operations, assembly management and bit handling.
 */
object KitRepository {

    val instance: KitRepository get() = this

    /**
     * Runs on first access of the object, so the listeners on KitDO's cache are registered before
     * any kit is loaded here.
     */
    init {
        KitDO.cache.deleteNotifications.add { uuid ->
            onKitDeleted(uuid)
        }
        KitDO.cache.addNotifications.add { kit ->
            onKitAdded(kit)
        }
    }

    /**
     * Null until the first getKits or getBitsBoxKit call and again after reset. getKits hands out
     * this very list, so callers that add or remove through it change the cache.
     */
    private var kitCache : ArrayList<Kit>? = null
    private var bitsBoxKit : Kit? = null

    fun getKits() : ArrayList<Kit> {
        var kits = kitCache
        if(kits==null) {
            // getBitsBoxKit fills kitCache when it is null; a reset() in between loads the kits again.
            kits = runBlocking {
                getBitsBoxKit()
                kitCache
            } ?: return getKits()
        }
        return kits
    }

    /**
     * False before the first load and after a reset, including one triggered by onKitDeleted.
     */
    fun hasKits() = kitCache != null

    /**
     * Only drops references; nothing is deleted from storage, and the next getKits or
     * getBitsBoxKit reads the owned kits again.
     */
    @Synchronized
    fun reset() {
        bitsBoxKit = null
        kitCache = null
    }

    fun getBitsBoxKit(): Kit {
        // The list and the kit are kept in locals: a reset() while the store is read or written leaves them to this call.
        val kits = kitCache ?: runBlocking {
            // Only kits with isOwned set enter the cache, whatever else the store holds.
            ArrayList(RealmStorage.queryAll(Kit::class).filter { it.isOwned }).also { kitCache = it }
        }
        // The bits box is the owned kit with the fixed uuid "BitsBox"; when none is found, one is
        // created below with the localized kits title as its name.
        val bitsBox = kits.find { it.uuid == "BitsBox" }
        if (bitsBox != null) {
            bitsBoxKit = bitsBox
            return bitsBox
        }

        return runBlocking {
            // The !! throws when the application instance is not set yet.
            val app = MainApplication.instance!!
            val appName = app.getString(R.string.kits)
            val newkit = Kit(appName, "BitsBox")
            newkit.isOwned = true
            // maintain local cache
            kits.add(newkit)
            bitsBoxKit = newkit
            // The store call completes inside runBlocking, before getBitsBoxKit returns the new
            // kit.
            RealmStorage.store(newkit)
            newkit
        }
    }

    private fun onKitDeleted(uuid:String) {
        // KitDO's cache reports the kits it drops when the model caches are dropped too, though
        // they stay stored: the owned kits are read again on the next getKits call.
        if (kitCache?.any { it.uuid == uuid } == true) reset()
    }

    private fun onKitAdded(kit: Kit) {
        if(!kit.isOwned) return
        // With no cache loaded, the ?. call yields null rather than false, so the kit is ignored
        // until the owned kits are next read from storage.
        if(kitCache?.contains(kit) == false) {
            // The stored instance takes the place of a cached one with the same uuid, as in KitDO's cache.
            kitCache?.removeAll { it.uuid == kit.uuid }
            kitCache?.add(kit)
        }
    }

    /**
     * Copies the kit's fields into a new owned kit named with a trailing *; for example "Tank"
     * becomes "Tank*", and a null name gives "*".
     */
    suspend fun copyKit(h: Kit, persist: Boolean, context: Context): Kit {
        val i = Kit(h.name?.let { "$it*" } ?: "*")
        i.amount = h.amount
        i.instructionsUrl = h.instructionsUrl
        i.manufacturer = h.manufacturer
        i.releaseYear = h.releaseYear
        i.sculptors = h.sculptors
        i.tags.addAll(h.tags)
        i.isOwned = true
        for(b in h.bits) {
            val b2 = Bit(null)
            // A bit that already references another is replaced by that reference, so the copy
            // points one step back rather than at the referencing bit.
            val ref = b.bitRef?: b
            b2.bitRef = ref
            // Amounts below 1 are raised to 1, so 0 copies as 1. A null amount falls back to the
            // reference's amount (4 copies as 4) and then to 1.
            b2.amount = maxOf(1,b.amount?:b.bitRef?.amount?:1)
            i.bits.add(b2)
        }
        for(ha in h.assemblies) {
            // copyAssemblyDeep sets its third argument as sourceKit, so the copied assemblies get
            // h there.
            i.assemblies.add(copyAssemblyDeep(ha, context, h))
        }
        // without persist the copy gets no images and is neither cached nor stored
        if (!persist) return i
        val path = StoragePaths.pathOf(StoragePaths.baseDir(context)) + "thumbnails"
        // The thumbnails folder under the base directory is created before the images are cached
        // locally.
        File(path).mkdirs()
        for(img in h.images) {
            val img2 = ThumbnailLoader.cacheImageLocally(img, context)
            i.images.add(img2)
        }
        // Added to the live cache right away, while the store runs later on AppScope.
        getKits().add(i)
        AppScope.launch { RealmStorage.store(i) }
        return i
    }

    /**
     * Builds a flattened copy named with a trailing * and amount 1. Variant groups are dissolved
     * into their options and bits, sub-assemblies with amount 0 or less are left out, and copies
     * holding neither bits nor sub-assemblies are skipped. A null h gives an empty assembly named
     * "*".
     */
    fun copyAssembly(h: Assembly?, built: Boolean, context: Context): Assembly {
        val i = Assembly("${h?.name ?: ""}*")
        i.amount = 1
        i.sourceKit = h?.sourceKit
        i.isBuilt = built
        h?.bits?.forEach {
            val b2 = Bit(null)
            b2.amount = it.amount
            b2.bitRef = it.bitRef ?: it
            i.bits.add(b2)
        }
        h?.subAssemblies?.forEach { ha ->
            val hamount = ha.amount
            // A null amount counts as 1 for the group but as 0 for its options. For example, a
            // variant group of amount 2 with options A (amount 1) and B (null) adds only A's copy,
            // and it goes directly under i.
            if(ha.isVariant && hamount?:1 > 0) {
                for(a1 in ha.subAssemblies) {
                    val a1amount = a1.amount?:0
                    if(a1amount > 0) {
                        val a2 = copyAssembly(a1, built, context)
                        if(a2.bits.isEmpty() && a2.subAssemblies.isEmpty()) {
                            continue
                        }
                        i.subAssemblies.add(a2)
                    }
                }
                // The group's own bits with a positive amount are merged into i's bits. A bit that
                // i already holds per findBit gets the amounts summed, e.g. 3 plus 2 gives 5.
                for(b1 in ha.bits.filter { (it.amount?:0) > 0 }) {
                    val existing = i.findBit(b1)
                    if(existing != null) {
                        existing.amount = (existing.amount?:0) + (b1.amount?:0)
                    } else {
                        val b2 = Bit(null)
                        b2.amount = b1.amount?:0
                        b2.bitRef = b1.bitRef ?: b1
                        i.bits.add(b2)
                    }
                }
            } else if(hamount?:1 > 0) {
                val a1 = copyAssembly(ha, built, context)
                if(a1.bits.isEmpty() && a1.subAssemblies.isEmpty()) {
                    // return@forEach skips only this sub-assembly, like continue in the loop
                    // above.
                    return@forEach
                }
                i.subAssemblies.add(a1)
            }

        }
        return i
    }

    /**
     * Replaces each bit by a copy carrying the values, images, tags and comments of the bit it
     * references. Assembly bits pointing at the old references are then pointed at those copies.
     */
    suspend fun makeKitUnowned(h: Kit, context: Context) {
        h.isOwned = false

        // Both lists are snapshots taken before h.bits is cleared below. Referencing bits are
        // deleted, while bits without a reference are stored on their own once they leave the kit.
        val bitsToRemove = ArrayList(h.bits.filter { it.bitRef != null })
        val bitsToRetain = h.bits - bitsToRemove

        // Keyed by the referenced bit or by the bit itself, so when two bits share a reference
        // only the last copy stays in the map.
        val localcopies = h.bits.associateBy({ b -> b.bitRef ?: b }, { b ->
            copyBit(b, context)
        })
        h.bits.clear()
        h.bits.addAll(localcopies.values)

        remapBitRefs(h.assemblies, localcopies)

        // Removed from the cache at once, since only owned kits are kept there.
        getKits().remove(h)
        AppScope.launch {
            bitsToRetain.forEach { RealmStorage.store(it) }
            bitsToRemove.forEach { RealmStorage.delete(it) }
            RealmStorage.store(h)
        }
    }

    suspend fun copyAssemblyDeep(h: Assembly, context: Context, i: Kit?): Assembly {
        val i2 = Assembly(h.name)
        i2.isVariant = h.isVariant
        i2.isBuilt = h.isBuilt
        i2.sourceKit = i
        // The copied amount is the assembly's own, so 5 copies as 5 and 0 stays 0; a null amount
        // copies as 1.
        i2.amount = h.amount?:1
        i2.partNumber = h.partNumber
        for (b in h.bits) {
            val b2 = Bit(null)
            b2.bitRef = b.bitRef ?: b
            // The bit's own amount is kept (3 copies as 3), while a null amount falls back to the
            // referenced bit's amount, then to 1.
            b2.amount = b.amount ?: b.bitRef?.amount ?: 1
            i2.bits.add(b2)
        }
        copyAssemblyContents(i2, h, context)
        i2.subAssemblies.addAll(h.subAssemblies.map { a2 ->
            copyAssemblyDeep(a2, context, i)
        })
        return i2
    }

    /** Copies [b], filling its missing values, images, tags and comments from its reference. */
    private suspend fun copyBit(b: Bit, context: Context): Bit {
        // The copy gets no bitRef and stands alone. Its name, amount and part number come from b
        // first and from the reference second. Images, tags and comments of both are joined: tags
        // without duplicates, comments with new uuids but their created dates.
        val b2 = Bit(null)
        b2.amount = b.amount ?: b.bitRef?.amount
        b2.name = b.name ?: b.bitRef?.name
        b2.partNumber = b.partNumber ?: b.bitRef?.partNumber
        b2.images.addAll((b.images + (b.bitRef?.images ?: emptyList())).map { img ->
            ThumbnailLoader.cacheImageLocally(img, context)
        })
        b2.tags.addAll((b.tags + (b.bitRef?.tags ?: emptyList())).distinct())
        b2.comments.addAll((b.comments + (b.bitRef?.comments ?: emptyList())).map { c ->
            Comment(c.text, UUID.randomUUID().toString(), c.created).also { c2 ->
                c2.images.addAll(c.images.map { img ->
                    ThumbnailLoader.cacheImageLocally(img, context)
                })
            }
        })
        return b2
    }

    suspend fun addBitsToKit(list: List<Bit>, h: Kit, context: Context) {
        // Bits are added as standalone copies from copyBit. The kit is stored only when the list
        // was not empty, and the kit cache is left as it is.
        val list2 = list.map { b ->
            val b2 = copyBit(b, context)
            b2
        }
        h.bits.addAll(list2)
        if(list.isNotEmpty()) {
            AppScope.launch {
                RealmStorage.store(h)
            }
        }
    }

    private suspend fun copyAssemblyContents(assmbly: Assembly, h: Classifiable, context: Context) {
        // Comments get new uuids but keep their created dates, and their images are cached locally
        // too; tags are appended without removing duplicates.
        h.images.forEach {  img ->
            assmbly.images.add(ThumbnailLoader.cacheImageLocally(img, context))
        }
        assmbly.comments.addAll(h.comments.map {
            Comment(it.text, UUID.randomUUID().toString(), it.created).also { c ->
                for(ii in it.images) {
                    c.images.add(ThumbnailLoader.cacheImageLocally(ii, context))
                }
            }
        })
        assmbly.tags.addAll(h.tags)
    }

    private suspend fun copyBitMapped(b: Bit, mapped: Map<Bit,Bit>, context: Context): Bit {
        val b2 = Bit(null)
        b2.amount = b.amount
        b2.name = b.name
        // The reference is looked up in mapped, so a reference not in the map, or any reference
        // when the map is empty, becomes null.
        b2.bitRef = b.bitRef?.let {
            mapped[it]
        }
        b2.partNumber = b.partNumber
        for(img in b.images) {
            b2.images.add(ThumbnailLoader.cacheImageLocally(img, context))
        }
        b2.tags.addAll(b.tags)
        // Copied comments get new uuids and the current time as their created date.
        b2.comments.addAll(b.comments.map { c ->
            Comment(c.text, UUID.randomUUID().toString(), Date()).also { c2 ->
                for(img2 in c.images) {
                    c2.images.add(ThumbnailLoader.cacheImageLocally(img2, context))
                }
            }
        })
        return b2
    }

    /**
     * Mirrors the assembly tree for copyKitDeep, setting kit as sourceKit throughout. Each copied
     * bit's reference points at the copy of the kit bit it referenced. The amount is copied as it
     * is, null included.
     */
    suspend fun copyAssemblyMapped(h: Assembly, mapped: Map<Bit,Bit>, context: Context, kit: Kit) : Assembly {
        val i2 = Assembly(h.name)
        i2.isVariant = h.isVariant
        i2.isBuilt = h.isBuilt
        i2.sourceKit = kit
        i2.amount = h.amount
        i2.partNumber = h.partNumber
        for (hi in h.images) {
            i2.images.add(ThumbnailLoader.cacheImageLocally(hi, context))
        }
        for (b in h.bits) {
            i2.bits.add(copyBitMapped(b, mapped, context))
        }
        i2.comments.addAll(h.comments.map { c ->
            Comment(c.text, UUID.randomUUID().toString(), Date()).also { c2 ->
                for (img2 in c.images) {
                    c2.images.add(ThumbnailLoader.cacheImageLocally(img2, context))
                }
            }
        })
        i2.tags.addAll(h.tags)
        for (ha in h.subAssemblies) {
            i2.subAssemblies.add(copyAssemblyMapped(ha, mapped, context, kit))
        }
        return i2
    }

    /**
     * Unlike copyKit, the copy keeps the ownership, comments and sprue collection of h. Kit bits
     * lose their references, and assembly bits reference the copied kit bits instead of the
     * originals.
     */
    suspend fun copyKitDeep(h: Kit, context: Context): Kit {
        val i = Kit(h.name?.let { "$it*" } ?: "*")
        i.amount = h.amount
        i.comments.addAll(h.comments.map { c ->
            Comment(c.text, UUID.randomUUID().toString(), Date()).also { c2 ->
                for (img2 in c.images) {
                    c2.images.add(ThumbnailLoader.cacheImageLocally(img2, context))
                }
            }
        })
        i.instructionsUrl = h.instructionsUrl
        i.manufacturer = h.manufacturer
        i.releaseYear = h.releaseYear
        i.sculptors = h.sculptors
        i.tags.addAll(h.tags)
        i.isOwned = h.isOwned
        i.isTransient = false
        for(img in h.images) {
            i.images.add(ThumbnailLoader.cacheImageLocally(img, context))
        }
        // Maps each original kit bit to its copy; the map is used below for assembly bits and
        // sprue bits.
        val mapped = h.bits.associateWith { b ->
            copyBitMapped(b, emptyMap(), context)
        }
        i.bits.addAll(mapped.values)
        for(ha in h.assemblies) {
            i.assemblies.add(copyAssemblyMapped(ha, mapped, context, i))
        }
        if(h.isOwned) {
            getKits().add(i)
        }
        // Awaited here, before the sprue collection that points at the new kit is built and
        // stored.
        RealmStorage.store(i)

        // Without a sprue collection whose kitRef is h's uuid, the copy is complete.
        val leg = RealmStorage.query(SprueCollection::class, RealmStorage.QueryFilter("kitRef", h.uuid)) ?: return i

        val leg2 = SprueCollection(leg.name)
        leg2.kit = i
        // Keyed by the original image uuid, so each sprue bit can find the copy of its image.
        val mappedImages = leg.images.associate {
            it.uuid to ThumbnailLoader.cacheImageLocally(it, context)
        }

        leg2.images.addAll(mappedImages.values)
        // Sprue bits whose image is null or not among the collection's images are dropped. A sprue
        // bit whose bit is not one of h's bits gets a null bit.
        leg2.sprueBits.addAll(leg.sprueBits.mapNotNull { b ->
            mappedImages[b.image?.uuid]?.let{ img ->
                SprueBit().apply {
                    this.bit = mapped[b.bit]
                    this.parent = leg2
                    this.image = img
                    // Each position is rebuilt as a swatch tied to the copied image's uuid.
                    this.positions.addAll(b.positions.map { pos ->
                       Swatch(
                           pos.color,
                           pos.srcX,
                           pos.srcY,
                           pos.refWidth,
                           pos.refHeight,
                           pos.orderId,
                           img.uuid,
                       )
                    })
                }
            }
        })
        RealmStorage.store(leg2)
        return i
    }

    /**
     * A kit matches when findBit finds the bit among its own bits, or when the assembly search
     * finds an assembly holding it.
     */
    fun findKitsContainingBit(b: Bit): List<Kit> = getKits().filter { a ->
        a.findBit(b) != null || AssemblySearch.findFirst(a.assemblies) { it.findBit(b) } != null
    }

    /**
     * Returns the matching bits, not the kits. Only bits with an amount other than 0 are kept
     * (null counts as 0, negatives stay), and null is returned instead of an empty list.
     */
    fun findNonZeroBitKits(b: Bit): List<Bit>? {
        val all = getKits().mapNotNull { h ->
            h.findBit(b)
        }.filter { (it.amount ?: 0) != 0 }
        return if(all.isEmpty()) { null } else { all }
    }

    /** Marks the assembly as no longer built. */
    fun unbuild(h: Assembly) {
        h.isBuilt = false
    }

    /**
     * Flattens the tree under h into h's own bits, deepest levels first, so each child already
     * holds its descendants' bits when it is merged. A child bit related to one of h's bits adds
     * its amount there, with null counting as 1 (2 plus null gives 3). Other bits move over as
     * they are, and the sub-assemblies are cleared afterwards.
     */
    fun consolidateAssembly(h: Assembly)  {
        h.subAssemblies.forEach{ i ->
            consolidateAssembly(i)
        }
        h.subAssemblies.forEach { i ->
            while(i.bits.firstOrNull()?.let { b ->
                val f = h.bits.firstOrNull { it.relatesTo(b) }
                if(f != null) {
                    f.amount = (f.amount?:1) + (b.amount?:1)
                } else {
                    h.bits.add(b)
                }
                i.bits.remove(b)
                true
            } != null) {

            }
        }
        AppScope.launch { RealmStorage.store(h) }
        h.subAssemblies.clear()
    }

    /**
     * Merge the bits of [source] into [target] kit and remove [source] from the kit list.
     * Unreferenced bits of an unowned [source] are added through a new bit referencing them.
     */
    fun mergeKit(source: Kit, target: Kit) {
        // Bits that are replaced or merged away are gathered here and deleted together with source
        // after the loop, rather than one by one.
        val stored = mutableListOf<Bit>()
        // Iterates over a copy, because addBitToKit removes bits from their kit's list, which can
        // be source.bits.
        for(b in ArrayList(source.bits)) {
            val sourceBitWithBitRef = if(!source.isOwned && b.bitRef == null) {
                Bit(null).also { it.bitRef = b }
            } else { b }
            // With an owned source, a bit without an amount counts as 1; otherwise it counts as 0.
            addBitToKit(sourceBitWithBitRef, target, stored, if(source.isOwned) { 1 } else { 0 })
        }
        if(target.bits.size > 1) {
            // This is the file-level comparator: referenced bits are ordered by their reference's
            // name, and unreferenced bits go last.
            target.bits.sortWith(app.cleanup.SortBitsByName())
        }
        getKits().remove(source)
        AppScope.launch {
            stored.forEach { RealmStorage.delete(it) }
            RealmStorage.delete(source)
            RealmStorage.store(target)
        }
    }

    /**
     * When target already holds a matching bit qb, the amounts are summed; e.g. qb at 2 and b at
     * null with defaultAmount 1 give 3. If qb's reference differs from b and from b's reference, b
     * takes qb's place with the sum. Otherwise qb keeps the sum and b leaves its kit. Two
     * unreferenced bits both have null refs, so they take the second way. The dropped bit goes
     * into store, or is deleted at once when store is null.
     */
    fun addBitToKit(b: Bit, target: Kit, store: MutableList<Bit>? = null, defaultAmount: Int = 0) {
        val qb = target.findBit(b)
        if (qb != null) {
            if(qb.bitRef != b && qb.bitRef != b.bitRef) {
                b.amount = (qb.amount ?: 0) + (b.amount ?: defaultAmount)
                target.bits.add(b)
                target.bits.remove(qb)
                if(store!=null) {
                    store.add(qb)
                } else {
                    AppScope.launch { RealmStorage.delete(qb) }
                }
            }else {
                qb.amount = (qb.amount ?: 0) + (b.amount ?: defaultAmount)
                b.kit?.bits?.remove(b)
                if(store!=null) {
                    store.add(b)
                } else {
                    AppScope.launch { RealmStorage.delete(b) }
                }
            }
        } else {
            // b moves from its own kit, if it has one, to target.
            b.kit?.bits?.remove(b)
            target.bits.add(b)
        }

        // With a store list the caller sorts and stores, as mergeKit does. Otherwise the
        // file-level comparator puts unreferenced bits first and referenced ones after them, by
        // reference name.
        if(store==null){
            if(target.bits.size > 1) {
                target.bits.sortWith(app.cleanup.SortBitsByNameAlt())
            }
            AppScope.launch {
                RealmStorage.store(target)
            }
        }
    }

    /**
     * Returns the kits holding the given [bit] with a non-zero amount.
     */
    fun findKitsOwningBit(bit: Bit): List<Kit> {
        val kits = mutableListOf<Kit>()
        for (kit in getKits()) {
            // A bit with a null amount counts as 0 and is skipped.
            val foundBit = kit.findBit(bit)?.takeIf { (it.amount ?: 0) != 0 } ?: continue
            kits.add(kit)
        }
        return kits
    }

    /**
     * Removes [bit] from every cached kit holding it and returns the modified kits.
     */
    fun removeBitFromKits(bit: Bit): ArrayList<Kit> {
        // Only the in-memory bit lists change; nothing is written to storage here.
        val modified = arrayListOf<Kit>()
        for (kit in getKits()) {
            kit.findBit(bit)?.let {
                kit.bits.remove(it)
                modified.add(kit)
            }
        }
        return modified
    }

    /** Groups the bits of all kits by the uuid of their reference, or by their own uuid. */
    fun groupBitsByUuid(allKits: List<Kit>? = null): Map<String, List<Bit>> {
        val grouped = HashMap<String, ArrayList<Bit>>()
        for (kit in allKits ?: getKits()) {
            for (bit in kit.bits) {
                // Bits referencing the same bit share a key with that bit whenever it is itself in
                // a kit.
                val key = bit.bitRef?.uuid ?: bit.uuid
                grouped.getOrPut(key) { ArrayList() }.add(bit)
            }
        }
        return grouped
    }

    fun countBitsByRef(allKits: List<Kit>? = null): Map<Bit, Int> {
        // Sums amounts per referenced bit over the kits' own bits, skipping bits without a
        // reference; e.g. bits referencing X with amounts 2 and null give X mapped to 2.
        return (allKits ?: getKits()).flatMap { it.bits }.filter { it.bitRef != null }
            .groupBy { it.bitRef!! }.mapValues { it.value.sumOf { q -> q.amount ?: 0 } }
    }

    /** Builds one transient bit per referenced bit, carrying the summed amount of all kits. */
    fun toTransientBits(bits: List<Kit>? = null): List<Bit> = countBitsByRef(bits ?: getKits()).map {
        // Each transient bit is named after the referenced bit and carries the summed amount.
        Bit(it.key.name).also { b ->
            b.isTransient = true
            b.bitRef = it.key
            b.amount = it.value
        }
    }

    /**
     * In each assembly, find changes only the first bit whose reference is a given original. The
     * walk goes down through all sub-assemblies.
     */
    private fun remapBitRefs(assemblies: List<Assembly>, localcopies: Map<Bit, Bit>) {
        for (ha in assemblies) {
            for ((original, localcopy) in localcopies) {
                ha.bits.find { it.bitRef == original }?.bitRef = localcopy
            }
            remapBitRefs(ha.subAssemblies, localcopies)
        }
    }

    /** Adds [bits] to [targetKit], summing the amounts of bits it already holds. */
    fun mergeBitsInto(bits: List<Bit>, targetKit: Kit) {
        for (b in bits) {
            // A found bit gets the amounts summed, with null as 0. Otherwise a new bit pointing at
            // b's reference, or at b itself, is added. The kit is stored once after the loop if
            // bits was not empty.
            val existing = targetKit.findBit(b)
            if (existing != null) {
                existing.amount = (existing.amount ?: 0) + (b.amount ?: 0)
            } else {
                targetKit.bits.add(Bit(b.name).also { nb ->
                    nb.bitRef = b.bitRef ?: b
                    nb.amount = b.amount
                })
            }
        }
        if (bits.isNotEmpty()) {
            AppScope.launch { RealmStorage.store(targetKit) }
        }
    }

    private suspend fun saveKit(kit: Kit) {
        RealmStorage.instance.store(kit)
    }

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
        kitCache = ArrayList(list)
    }

    class SortBitsByName : Comparator<Bit> {
        override fun compare(a: Bit, b: Bit): Int =
            (a.name ?: "").compareTo(b.name ?: "")

    }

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
        val toStore = listOf(bit.kit, kit)
        RealmStorage.instance.storeAll(toStore)
    }
}

private open class SortBitsByNameAlt : Comparator<Bit> {
    /**
     * Bits with a reference sort after bits without one. Two referenced bits compare by their
     * references' names, two unreferenced ones by their own, with null names first as
     * compareValues orders them.
     */
    override fun compare(a:Bit, b:Bit) :Int {
        val refa = a.bitRef
        val refb = b.bitRef
        if(refa != null && refb!= null) {
            return compareValues(refa.name, refb.name)
        }
        if(refa != null) {
            return 1
        }
        if(refb != null) {
            return -1
        }
        return compareValues(a.name, b.name)
    }
}

/**
 * Sorts bits without a reference to the end. Two bits both without a reference are ordered by
 * their own names.
 */
private open class SortBitsByName : Comparator<Bit> {
    override fun compare(a:Bit, b:Bit) :Int {
        val refa = a.bitRef
        val refb = b.bitRef
        if(refa == null && refb == null) return compareValues(a.name, b.name)
        if(refa == null) return 1
        if(refb == null) return -1
        // Two referenced bits compare by their references' names, with a null name sorting first.
        return compareValues(refa.name, refb.name)
    }
}
