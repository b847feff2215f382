/*
 * Drives BitsActivity under Robolectric against kits written through the base class's store
 * helper. Each test stores kits, then starts the screen with the kitId and kitName extras and
 * waits for the bits list to fill. It then checks one of four things: the order of the list, the
 * summed amounts, the screen a tap starts, or what a deletion leaves in the kit, in storage and on
 * screen.
 */
package de.garbelio.trackmytime.app

import app.databinding.BitsDrawerBinding
import com.fenmevik.firestart.storage.RealmStorage
import de.garbelio.trackmytime.model.bitz.Bit
import de.garbelio.trackmytime.model.bitz.Kit
import de.garbelio.trackmytime.storage.ModelCache
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The bits of a kit, or with kitId "" all owned bits (BitsActivity). */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w540dp-h1100dp-xhdpi")
class BitsTest : KitScreenTest() {

    /**
     * Returns null until the list has items set, so each test waits for a non-null result before
     * asserting. Each shown item is cast to Bit and read as a name and amount pair.
     */
    private fun shown(activity: BitsActivity) = activity.binding<BitsDrawerBinding>().bitsView.shownItems?.map { (it as Bit).name to it.amount }

    @Test
    fun listsAKitsBitsByName() {
        val kit = Kit("Orcs").apply { bits.add(Bit("Shield")); bits.add(Bit("Axe")) }
        store(kit)
        val activity = start<BitsActivity>("kitId" to kit.uuid, "kitName" to "Orcs")
        waitFor { shown(activity) != null }
        // The bits are stored as Shield then Axe but shown as Axe then Shield, so the list is
        // ordered by name, not by insertion.
        assertEquals(listOf("Axe", "Shield"), shown(activity)!!.map { it.first })
    }

    @Test
    fun allBitsSumTheOwnedKitsAmountsAndOpenTheStoredBit() {
        // owned kits hold references to the bits of the (catalogue) kits
        val axe = Bit("Axe")
        // The Orcs kit holds the Axe itself but is not owned. Army and Warband are owned and hold
        // nameless bits that point at that Axe through bitRef, with their own amounts.
        store(Kit("Orcs").apply { bits.add(axe) },
            Kit("Army").apply { isOwned = true; bits.add(Bit(null).apply { bitRef = axe; amount = 3 }) },
            Kit("Warband").apply { isOwned = true; bits.add(Bit(null).apply { bitRef = axe; amount = 2 }) })
        val activity = start<BitsActivity>("kitId" to "", "kitName" to "All bits")
        waitFor { shown(activity) != null }

        // Only the owned references count, and they merge into the catalogue bit's row: 3 + 2 = 5,
        // shown as the single row Axe with 5.
        assertEquals(listOf("Axe" to 5), shown(activity))
        val bitsView = activity.binding<BitsDrawerBinding>().bitsView
        tap(bitsView.row(0))
        // Tapping the merged row starts BitActivity with the catalogue Axe's uuid as itemId, not
        // the uuid of either reference.
        assertEquals("BitActivity" to axe.uuid, started(activity).let { it.first to it.second["itemId"] })
    }

    @Test
    fun deleteSelectedBits() {
        val kit = Kit("Orcs").apply { bits.add(Bit("Shield")); bits.add(Bit("Axe")) }
        store(kit)
        val activity = start<BitsActivity>("kitId" to kit.uuid, "kitName" to "Orcs")
        waitFor { shown(activity) != null }
        val bitsView = activity.binding<BitsDrawerBinding>().bitsView
        tap(activity.binding<BitsDrawerBinding>().menuButton)
        // The popup entry is triggered by id through Robolectric's shadow of the latest popup
        // menu, so the menu button has to be tapped first for that popup to exist.
        org.robolectric.shadows.ShadowPopupMenu.getLatestPopupMenu().menu.performIdentifierAction(1, 0)
        tap(bitsView.row(0))
        tap(activity.binding<BitsDrawerBinding>().menuButton)
        org.robolectric.shadows.ShadowPopupMenu.getLatestPopupMenu().menu.performIdentifierAction(2, 0)
        confirm()
        // The deletion reaches storage asynchronously, so the test polls until the stored kit is
        // down to one bit before asserting.
        waitFor { storedKits().single().bits.size == 1 }

        assertEquals(listOf("Shield"), storedKits().single().bits.map { it.name })
        // Reading every stored Bit shows that the Axe is removed from storage, not just unlinked
        // from the kit.
        assertEquals(listOf("Shield"), fromStore { RealmStorage.findAll(Bit::class) }.map { it.name })
        assertEquals(listOf("Shield"), shown(activity)!!.map { it.first })
    }

    @Test
    fun withoutAKitTheScreenCloses() {
        // Started with no extras at all, unlike kitId "", which lists all owned bits; the activity
        // finishes straight away.
        assertTrue(start<BitsActivity>().isFinishing)
    }
}
