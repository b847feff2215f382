/*
 * Round-trips kit and stash graphs through RealmStorage. Each model class is mapped to its storage
 * class, a graph is stored, and the realm is reopened so reads come from storage. The loaded
 * objects are then checked for back-references, shared instances, query forms and deletion. The
 * raw Realm query at the end looks straight at stored rows to see which assemblies nothing links
 * to any more.
 */
package com.fenmevik.firestart.storage

import de.garbelio.trackmytime.model.bitz.Assembly
import de.garbelio.trackmytime.model.bitz.Bit
import de.garbelio.trackmytime.model.bitz.Kit
import de.garbelio.trackmytime.model.bitz.SprueBit
import de.garbelio.trackmytime.model.bitz.SprueCollection
import de.garbelio.trackmytime.model.common.Comment
import de.garbelio.trackmytime.model.common.Image
import de.garbelio.trackmytime.model.inventory.InventoryItem
import de.garbelio.trackmytime.model.inventory.Product
import de.garbelio.trackmytime.model.inventory.Stash
import de.garbelio.trackmytime.model.palette.PaletteRef
import de.garbelio.trackmytime.model.swatches.Swatch
import de.garbelio.trackmytime.storage.bitz.AssemblyDO
import de.garbelio.trackmytime.storage.bitz.BitDO
import de.garbelio.trackmytime.storage.bitz.KitDO
import de.garbelio.trackmytime.storage.bitz.SprueBitDO
import de.garbelio.trackmytime.storage.bitz.SprueCollectionDO
import de.garbelio.trackmytime.storage.common.CommentStorage
import de.garbelio.trackmytime.storage.common.ImageStorage
import de.garbelio.trackmytime.storage.inventory.InventoryItemDb
import de.garbelio.trackmytime.storage.inventory.ProductDb
import de.garbelio.trackmytime.storage.inventory.StashStorage
import de.garbelio.trackmytime.storage.palette.PaletteRefStorage
import de.garbelio.trackmytime.storage.swatches.StoredSwatch
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BitzStorageTest : StorageTestBase() {

    /**
     * Maps each model class used here to the storage class that RealmStorage stores and loads it
     * with.
     */
    override fun register() {
        RealmStorage.register(Comment::class, CommentStorage())
        RealmStorage.register(Image::class, ImageStorage())
        RealmStorage.register(Swatch::class, StoredSwatch())
        RealmStorage.register(Kit::class, KitDO())
        RealmStorage.register(Bit::class, BitDO())
        RealmStorage.register(Assembly::class, AssemblyDO())
        RealmStorage.register(SprueBit::class, SprueBitDO())
        RealmStorage.register(SprueCollection::class, SprueCollectionDO())
        RealmStorage.register(Stash::class, StashStorage())
        RealmStorage.register(InventoryItem::class, InventoryItemDb())
        RealmStorage.register(Product::class, ProductDb())
        RealmStorage.register(PaletteRef::class, PaletteRefStorage())
    }

    @Test
    fun kitsWithAssembliesBitsAndSpruesAreKeptAndQueried() = runBlocking {
        val kit = Kit("Knights", "k1").apply { isOwned = true }
        val arm = Bit("Arm").apply { amount = 2 }
        // The casts rely on bits and assemblies being lists that accept additions.
        val body = Assembly("Body").apply { (bits as MutableList<Bit>).add(arm) }
        (kit.assemblies as MutableList<Assembly>).add(body)
        // The sprue bit points at the same arm object as the assembly. After loading, both must
        // resolve to one shared instance.
        val sprues = SprueCollection("Sprue A").apply { this.kit = kit; sprueBits.add(SprueBit().apply { bit = arm }) }
        kit.sprues = sprues
        val plan = Kit("Plan", "k2").apply { isBuildPlan = true }
        // Kit, plan and sprues go in through one storeAll call.
        RealmStorage.instance.storeAll(listOf(kit, plan, sprues))
        // Reopening drops in-memory objects, so the checks below see what was actually written.
        reopen()

        // The conditions are joined with and, so only an owned kit that is not a build plan
        // matches. single() therefore also proves the plan is excluded.
        val owned = RealmStorage.findAllWhere(Kit::class, RealmStorage.Condition("owned", value = true)
            .and(RealmStorage.Condition("isBuildPlan", value = false)))
        val knights = owned.single()
        val loadedBody = knights.assemblies.single()
        // Loading rebuilds kit and parent as references to the very same loaded kit object.
        assertTrue(loadedBody.kit === knights)
        assertTrue(loadedBody.parent === knights)
        assertEquals(2, loadedBody.bits.single().amount)
        assertTrue(loadedBody.bits.single().parent === loadedBody)
        // The sprue collection is found through its kit's uuid, k1, stored under kitRef.
        val loadedSprues = RealmStorage.query(SprueCollection::class, RealmStorage.QueryFilter("kitRef", "k1"))!!
        assertTrue(loadedSprues.kit === knights)
        assertTrue(loadedSprues.sprueBits.single().bit === loadedBody.bits.single())
        assertEquals("Plan", RealmStorage.query(Kit::class, RealmStorage.Filter("isBuildPlan", boolValue = true))?.name)

        // Deleting the kit and its sprues does not delete the body assembly. Its row stays behind
        // with no incoming links.
        RealmStorage.instance.deleteAll(listOf(knights, loadedSprues))
        reopen()
        assertNull(RealmStorage.query(Kit::class, RealmStorage.Query("uuid", "k1")))
        val realm = Realm.instance()
        // @links.@count == 0 selects AssemblyDO rows that no other object points to.
        val dead = realm.query(AssemblyDO::class).where("@links.@count == 0").find()
        // Only the body assembly is left unlinked.
        assertEquals(listOf(body.uuid), dead.map { it.uuid })
        realm.close()
    }

    @Test
    fun stashKeepsItsItemsInOrder() = runBlocking {
        val stash = Stash("MyColors").apply {
            // The items go in as Red then Blue, and loading must return them in that same order.
            items.add(InventoryItem(PaletteRef(Product("p1").apply { name = "Red" })))
            items.add(InventoryItem(PaletteRef(Product("p2").apply { name = "Blue" })))
        }
        RealmStorage.save(stash)
        reopen()
        // The name given to the Stash constructor is its uuid, so the stash is found by MyColors.
        val loaded = RealmStorage.query(Stash::class, RealmStorage.QueryFilter("uuid", "MyColors"))!!
        assertEquals(listOf("Red", "Blue"), loaded.items.map { it.name })
    }
}
