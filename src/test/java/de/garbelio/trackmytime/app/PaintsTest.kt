/*
 * Stores one product, adds it to the inventory holder with an amount of 1 and to the palette
 * repository with 0, then reads both stashes back from Realm and expects the product in each. The
 * second test opens the library Realm built into the app and checks its categories and the first
 * entry of category 1.
 */
package de.garbelio.trackmytime.app

import android.os.Looper
import app.cleanup.InventoryHolder
import app.cleanup.LibraryCache
import app.cleanup.PaletteRepository
import com.fenmevik.firestart.storage.RealmStorage
import de.garbelio.trackmytime.model.inventory.Product
import de.garbelio.trackmytime.model.inventory.Stash
import de.garbelio.trackmytime.storage.inventory.ProductCategoryDb
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Paints the screens add to the inventory and the wishlist land in those stored stashes. */
@RunWith(RobolectricTestRunner::class)
class PaintsTest {

    @Test
    fun paintGoesIntoInventoryAndWishlist() {
        val paint = Product("p1").apply { name = "Mephiston Red" }
        runBlocking { RealmStorage.store(paint) }
        // Both holders are cleared and then loaded only after the product is stored, so their
        // starting state comes from this test rather than from a test that ran before it.
        InventoryHolder.clear(); PaletteRepository.clear()
        InventoryHolder.load(); PaletteRepository.load()

        InventoryHolder.addProduct(paint, 1)
        PaletteRepository.addProduct(paint, 0)
        // There is no predicate to wait on, so the main looper is drained and the thread sleeps in
        // turns, 25 times 20 ms, which gives the writes at most about half a second.
        repeat(25) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) }

        val stored = runBlocking {
            listOf("inventory", "wishlist").map { RealmStorage.query(Stash::class, RealmStorage.QueryFilter("uuid", it)) }
        }
        // single() throws unless each stash holds exactly one item, so a duplicate add fails here
        // as well as a missing one.
        assertEquals(listOf("p1", "p1"), stored.map { it?.items?.single()?.paletteRef?.product?.uuid })
        assertEquals(1, stored[0]!!.items.single().amount)
    }

    @Test
    fun productLibraryShipsWithTheApp() {
        val realm = LibraryCache.openRealm(RuntimeEnvironment.getApplication())
        // Every stored category is turned into a model through the Realm's own model loader before
        // the Realm is closed, so nothing below reads from a closed Realm.
        val categories = realm.query(ProductCategoryDb::class).find().map { it.toModel(realm.modelLoader(), true) }
        realm.close()
        assertEquals(listOf("Base", "Layer", "Wash"), categories.map { it.type })
        assertEquals("Red", categories.first { it.id == 1 }.entries.first().name)
    }
}
