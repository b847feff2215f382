/*
 * Tests BitActivity with Robolectric on the Axe bit, which has amount 2 and sits in the Orcs kit.
 * The screen is started with itemId and web set to false, and the test waits until the name is
 * shown. Edits go in through the binding's text callbacks, the tag dialog or a reflective call,
 * and are then read back from the store file. The move and detach tests check that the owned kit
 * keeps a reference to the moved bit under the bit's uuid.
 */
package de.garbelio.trackmytime.app

import app.databinding.ActivityBitBinding
import de.garbelio.trackmytime.model.bitz.Bit
import de.garbelio.trackmytime.model.bitz.Kit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** One bit (BitActivity), opened with itemId from the bits lists. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w540dp-h1100dp-xhdpi")
class BitTest : KitScreenTest() {

    /**
     * Amount 2 differs from the 4 and 5 typed later, so the waits cannot pass before the edit is
     * stored.
     */
    private val axe = Bit("Axe").apply { amount = 2 }
    private val kit = Kit("Orcs").apply { bits.add(axe) }

    private fun startBit(): BitActivity {
        val activity = start<BitActivity>("itemId" to axe.uuid, "web" to false)
        waitFor { activity.binding<ActivityBitBinding>().name.text == "Axe" }
        return activity
    }

    /**
     * Searches the bits of every stored kit by uuid. single() fails if the bit is missing or was
     * stored twice.
     */
    private fun storedAxe() = storedKits().flatMap { it.bits }.single { it.uuid == axe.uuid }

    @Test
    fun editNamePartNumberAndAmount() {
        store(kit)
        val activity = startBit()
        with(activity.binding<ActivityBitBinding>()) {
            // The name is given surrounding spaces, so the stored "Hand axe" shows that trimming
            // happens. The amount text "4" is stored as the number 4.
            name.onTextChange!!.invoke(" Hand axe ")
            partNumber.onTextChange!!.invoke("12")
            amount.onTextChange!!.invoke("4")
        }
        // Waits on the amount, the last field typed.
        waitFor { storedAxe().amount == 4 }

        assertEquals(Triple("Hand axe", "12", 4), storedAxe().let { Triple(it.name, it.partNumber, it.amount) })
    }

    @Test
    @Config(qualifiers = "w540dp-h1100dp-xhdpi")
    fun theHeadersMenuButtonOpensEditModeWhereTheAmountIsTyped() {
        store(kit)
        val activity = startBit()
        // The header's menu button puts the screen into edit mode, where the amount field takes
        // typed input.
        tap(activity.findViewById(de.garbelio.trackmytime.R.id.menuButton))
        activity.binding<ActivityBitBinding>().refAmount.binding.inputEdit.setText("5")
        waitFor { storedAxe().amount == 5 }

        assertEquals(5, storedAxe().amount)
    }

    @Test
    fun opensItsKitAndLocator() {
        store(kit)
        val activity = startBit()
        tap(activity.binding<ActivityBitBinding>().kitLink)
        assertEquals("KitActivity" to kit.uuid, started(activity).let { it.first to it.second["itemId"] })
        tap(activity.binding<ActivityBitBinding>().locateButton)
        // The locator is opened with both the kit's and the bit's uuid.
        assertEquals(Triple("LocatorActivity", kit.uuid, axe.uuid), started(activity).let { Triple(it.first, it.second["kitId"], it.second["bitId"]) })
    }

    @Test
    fun moveAnOwnedBitToAnotherKitLeavesAReference() {
        kit.isOwned = true
        val army = Kit("Army").apply { isOwned = true }
        store(kit, army)
        val activity = startBit()
        val loaded = storedKits()
        // The target kits are read fresh from the store, not taken from the test's objects.
        activity.call("moveBit", axe, axe, activity, listOf(loaded.single { it.name == "Army" }))
        waitFor { storedKits().single { it.name == "Army" }.bits.isNotEmpty() }

        val kits = storedKits()
        assertEquals(listOf("Axe"), kits.single { it.name == "Army" }.bits.map { it.name })
        // Army gets the bit itself, and Orcs is left with a reference that points at the same
        // uuid.
        assertEquals(axe.uuid, kits.single { it.name == "Orcs" }.bits.single().bitRef?.uuid)
    }

    @Test
    fun anUnknownBitClosesTheScreen() {
        // Nothing is stored, so the id cannot be found and the screen finishes.
        assertTrue(start<BitActivity>("itemId" to "gone").let { a -> waitFor { a.isFinishing }; a.isFinishing })
    }

    @Test
    fun tagTheBit() {
        store(kit)
        val activity = startBit()
        tap(activity.binding<ActivityBitBinding>().editTagsButton)
        addTags(activity, "green", "arm")
        // The tags are typed as green then arm and come back stored in the order arm, green.
        waitFor { storedAxe().tags == listOf("arm", "green") }
        assertEquals(listOf("arm", "green"), storedAxe().tags)
    }

    @Test
    fun detachAnOwnedBitIntoACatalogueKit() {
        kit.isOwned = true
        store(kit, Kit("Catalogue"))
        val activity = startBit()
        // For an owned kit this link opens a kit picker. In opensItsKitAndLocator, where the kit
        // is not owned, the same tap starts KitActivity.
        activity.binding<ActivityBitBinding>().kitLink.performClick()
        pickKit(activity, "Catalogue")
        waitFor { storedKits().single { it.name == "Catalogue" }.bits.isNotEmpty() }

        val kits = storedKits()
        assertEquals(listOf("Axe"), kits.single { it.name == "Catalogue" }.bits.map { it.name })
        assertEquals(axe.uuid, kits.single { it.name == "Orcs" }.bits.single().bitRef?.uuid)
    }
}
