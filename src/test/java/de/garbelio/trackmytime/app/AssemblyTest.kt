/*
 * Tests AssemblyActivity with Robolectric on the Orcs kit, which holds the Body assembly. Each
 * test changes those objects, stores them, then starts the screen with the kit loaded and itemId
 * and kitId set, as the kit screens do. The screen is then driven through its bindings, its
 * dialogs, or its private methods called by reflection. Each result is read back from the store
 * file only after a waitFor has seen it arrive, because the screen saves off the main thread. The
 * build tests share one setup, in which a Loot kit supplies the axes that Body needs.
 */
package de.garbelio.trackmytime.app

import app.databinding.ActivityAssemblyBinding
import app.dialogs.AssemblyEditFragment
import de.garbelio.trackmytime.model.bitz.Assembly
import de.garbelio.trackmytime.model.bitz.Kit
import de.garbelio.trackmytime.model.bitz.Bit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** One assembly (AssemblyActivity), opened from its kit's screens with itemId and kitId. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w540dp-h1100dp-xhdpi")
class AssemblyTest : KitScreenTest() {

    /**
     * JUnit makes a new instance for each test method, so every test starts from an untouched Body
     * and kit. It may change them freely before startAssembly stores them.
     */
    private val body = Assembly("Body")
    private val kit = Kit("Orcs").apply { assemblies.add(body) }

    /**
     * Keeps the loaded kits referenced for as long as the screen runs, which KitScreenTest asks
     * for while a kit screen is open.
     */
    private var loaded: List<Kit>? = null

    /** The kit is loaded first, as the kit screens that open an assembly have done. */
    private fun startAssembly(): AssemblyActivity {
        // The kit is stored before it is loaded, so the loaded list contains it.
        store(kit)
        loaded = loadedKits()
        val activity = start<AssemblyActivity>("itemId" to body.uuid, "kitId" to kit.uuid)
        // The name shows "Body" only once the screen has found and bound the assembly. Acting
        // before that would hit a screen that has nothing loaded yet.
        waitFor { activity.binding<ActivityAssemblyBinding>().name.text == "Body" }
        return activity
    }

    /**
     * single() fails if the store holds more than one kit or assembly, so each read also checks
     * that no duplicate was written. The bits box is already left out by storedKits.
     */
    private fun storedBody() = storedKits().single().assemblies.single()

    @Test
    fun renameTheAssembly() {
        val activity = startAssembly()
        // The trailing space is typed on purpose: the stored name "Torso" shows that the screen
        // trims it.
        activity.binding<ActivityAssemblyBinding>().name.onTextChange!!.invoke("Torso ")
        waitFor { storedBody().name == "Torso" }
        assertEquals("Torso", storedBody().name)
    }

    @Test
    fun addASubAssemblyAndOpenIt() {
        val activity = startAssembly()
        tap(activity.binding<ActivityAssemblyBinding>().addAssemblyButton)
        // The tap only queues the edit fragment. Executing the pending transactions puts it in the
        // fragment manager, so the lookup below finds it.
        activity.supportFragmentManager.executePendingTransactions()
        val arm = Assembly("Arm")
        activity.supportFragmentManager.fragments.filterIsInstance<AssemblyEditFragment>().single().onSave!!.invoke(arm)
        waitFor { storedBody().subAssemblies.isNotEmpty() }

        assertEquals(listOf("Arm"), storedBody().subAssemblies.map { it.name })
        // started reads the screen opened last. The new sub-assembly must open with its own uuid
        // as itemId.
        assertEquals("AssemblyActivity" to arm.uuid, started(activity).let { it.first to it.second["itemId"] })
    }

    @Test
    fun opensItsKitAndItsBits() {
        body.bits.add(Bit("Hand"))
        val activity = startAssembly()
        tap(activity.binding<ActivityAssemblyBinding>().sourceKitName)
        assertEquals("KitActivity" to kit.uuid, started(activity).let { it.first to it.second["itemId"] })
        tap(activity.binding<ActivityAssemblyBinding>().allBitsButton)
        // The kit link passes the kit's uuid as itemId. The bits list instead gets the assembly's
        // uuid under parentAssemblyId.
        assertEquals("BitsActivity" to body.uuid, started(activity).let { it.first to it.second["parentAssemblyId"] })
    }

    @Test
    fun anUnknownAssemblyClosesTheScreen() {
        // Neither id matches anything in the empty store, so the screen has nothing to show and
        // finishes.
        val activity = start<AssemblyActivity>("itemId" to "gone", "kitId" to "none")
        waitFor { activity.isFinishing }
        assertTrue(activity.isFinishing)
    }

    @Test
    fun mergeTheBitsOfASubAssembly() {
        body.subAssemblies.add(Assembly("Arm").apply { bits.add(Bit("Hand")) })
        val activity = startAssembly()
        // The sub-assembly is taken from the screen's own loaded assembly, not from the test's
        // body, so mergeBits gets the instance the screen holds.
        activity.call("mergeBits", (activity.field("assembly") as Assembly).subAssemblies.single())
        waitFor { storedBody().bits.isNotEmpty() }
        assertEquals(listOf("Hand"), storedBody().bits.map { it.name })
        // the merged sub-assembly goes
        assertEquals(emptyList<String>(), storedBody().subAssemblies.map { it.name })
    }

    @Test
    fun resetABuild() {
        body.isBuilt = true
        val activity = startAssembly()
        activity.call("resetBuild")
        waitFor { !storedBody().isBuilt }
        assertEquals(false, storedBody().isBuilt)
    }

    /** Body needs one Axe; the owned kit Loot, stored after [others], holds [axes] of them. */
    private fun bodyNeedsAnAxe(axes: Int, vararg others: Kit) {
        val axe = Bit("Axe")
        // Bit(null) with a bitRef is a reference to the Axe. Its amount 1 is what one build of
        // Body needs.
        body.bits.add(Bit(null).apply { bitRef = axe; amount = 1 })
        // Loot is owned and is stored after the others. It holds axes references to the same Axe.
        store(*others, Kit("Loot").apply { isOwned = true; bits.add(Bit(null).apply { bitRef = axe; amount = axes }) })
    }

    /** The build dialog's line of needed bits. */
    private fun neededBits() = needed().text.toString()
    /**
     * Reads the custom view of the dialog shown last. Its first child group starts with the builds
     * picker (see pickBuilds) and ends with the text line that lists the needed bits.
     */
    private fun needed() = (org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById<android.view.ViewGroup>(androidx.appcompat.R.id.custom)
        .getChildAt(0) as android.view.ViewGroup).let { it.getChildAt(it.childCount - 1) as android.widget.TextView }

    @Test
    fun addTheBitsTheAssemblyNeedsForTwoBuildsInAnOwnedKit() {
        kit.isOwned = true
        bodyNeedsAnAxe(5)
        val activity = startAssembly()
        tap(activity.binding<ActivityAssemblyBinding>().addBitsButton)
        chooseSource(activity) { it.imageTop }
        pickBuilds(2)
        tick("Loot")
        // Body needs 1 Axe per build, so 2 builds × 1 = 2, which is shown as "Axe x2". Loot holds
        // 5, so nothing is lacking.
        assertEquals("Axe x2", neededBits())
        confirm()
        waitFor { storedKits().single { it.name == "Orcs" }.assemblies.single().subAssemblies.isNotEmpty() }

        val variant = storedKits().single { it.name == "Orcs" }.assemblies.single().subAssemblies.single()
        assertTrue(variant.isVariant)
        // The bits come back as references, so names are read through bitRef, with the bit's own
        // name as a fallback.
        assertEquals(listOf("Axe" to 2), variant.bits.map { (it.bitRef?.name ?: it.name) to it.amount })
    }

    @Test
    fun buildTheAssemblyTwiceIntoTheBitsBoxFromAnOwnedKit() {
        // Loot holds exactly the 2 axes that 2 builds need. The bits box is stored owned, so
        // storedBitsBox can find it.
        bodyNeedsAnAxe(2, Kit("Bits box", "BitsBox").apply { isOwned = true })
        val activity = startAssembly()
        activity.call("startBuild", activity.field("assembly"), true, true, false)
        pickBuilds(2)
        tick("Loot")
        confirm()
        waitFor { storedBitsBox().assemblies.isNotEmpty() }
        assertEquals(listOf(Triple("Body*", true, 2)), storedBitsBox().assemblies.map { Triple(it.name, it.isBuilt, it.amount) })
        // Both axes are used up, so Loot's reference drops from 2 to 0.
        waitFor { storedKits().single { it.name == "Loot" }.bits.single().amount == 0 }
    }

    @Test
    fun aBuildLackingABitCannotBeConfirmedUnlessUnrestricted() {
        // Loot holds no axe, so every build lacks one.
        bodyNeedsAnAxe(0, Kit("Bits box", "BitsBox").apply { isOwned = true })
        val activity = startAssembly()
        fun okEnabled(restricted: Boolean): Boolean {
            // The third argument is the restriction that this test switches.
            activity.call("startBuild", activity.field("assembly"), true, restricted, false)
            waitFor { (org.robolectric.shadows.ShadowDialog.getLatestDialog() as? androidx.appcompat.app.AlertDialog)?.isShowing == true }
            tick("Loot")
            val dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog
            // The dialog is dismissed so that the second call's dialog becomes the one shown last.
            return dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).isEnabled.also { dialog.dismiss() }
        }
        assertEquals(false, okEnabled(true))
        assertEquals(true, okEnabled(false))
    }

    @Test
    fun aBitsPartNumberAndTheMissingBitsReadUnderBloodNight() {
        chooseBloodNight()
        bodyNeedsAnAxe(0, Kit("Bits box", "BitsBox").apply { isOwned = true })
        val activity = startAssembly()
        val bits = activity.binding<ActivityAssemblyBinding>().bitsWrapper
        fun card() = (bits.findViewHolderForAdapterPosition(0)?.itemView as? de.garbelio.trackmytime.view.items.BitItemView)?.binding
        // The list binds its rows asynchronously, so the test waits until the first row's card is
        // actually shown before reading its colours.
        await { card()?.cardOne?.isShown == true }
        // The caption colour must reach a contrast ratio of at least 3 against the card
        // background.
        assertTrue(androidx.core.graphics.ColorUtils.calculateContrast(card()!!.captionText.currentTextColor, card()!!.cardOne.cardBackgroundColor.defaultColor) >= 3)

        activity.call("startBuild", activity.field("assembly"), true, true, false)
        tick("Loot")
        assertTrue(readsOn(org.robolectric.shadows.ShadowDialog.getLatestDialog(), needed().currentTextColor))
    }

    @Test
    fun exchangeABuiltSubAssemblyForACopyOfAnother() {
        body.subAssemblies.add(Assembly("Arm").apply { isBuilt = true; bits.add(Bit("Hand")) })
        body.subAssemblies.add(Assembly("Claw").apply { isBuilt = true })
        val activity = startAssembly()
        // Index 1 is Claw, which gets exchanged for a copy of Arm.
        activity.call("exchangeBuilt", (activity.field("assembly") as Assembly).subAssemblies[1])
        pickAssembly(activity, "Arm")
        waitFor { storedBody().subAssemblies[1].bits.isNotEmpty() }

        val exchanged = storedBody().subAssemblies[1]
        // Claw keeps its name and built flag and takes Arm's Hand as a reference. Arm keeps its
        // own Hand.
        assertEquals(Triple("Claw", true, listOf("Hand")), Triple(exchanged.name, exchanged.isBuilt, exchanged.bits.map { it.bitRef?.name ?: it.name }))
        assertEquals(listOf("Hand"), storedBody().subAssemblies[0].bits.map { it.name })
    }

    @Test
    fun addABitOfTheKitAndOpenTheBits() {
        kit.bits.add(Bit("Axe"))
        val activity = startAssembly()
        tap(activity.binding<ActivityAssemblyBinding>().addBitsButton)
        // Returns the list only once the dialog is bound and the row click listener is set. A tap
        // before that would do nothing.
        fun view() = (activity.supportFragmentManager.fragments.filterIsInstance<app.dialogs.BitSelectionDialog>().singleOrNull()
            ?.takeIf { it.hasBinding() }?.binding as? app.databinding.BitsBinding)?.bitsView?.takeIf { it.onItemClicked != null }
        waitFor { view() != null }
        tap(view()!!.row(0))
        waitFor { storedBody().bits.isNotEmpty() }

        // The kit's Axe is added to Body as a reference with amount 1.
        assertEquals(listOf("Axe" to 1), storedBody().bits.map { it.bitRef?.name to it.amount })
        assertEquals("BitsActivity" to body.uuid, started(activity).let { it.first to it.second["parentAssemblyId"] })
    }
}
