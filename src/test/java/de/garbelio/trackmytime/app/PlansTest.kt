/*
 * Tests PlansActivity, which lists build plans, and PlanActivity, which edits one plan, through
 * the helpers inherited from KitScreenTest. Each test stores the "Warband" plan, sometimes with
 * other kits, starts a screen and waits for it to show data. It then acts through taps, direct
 * listener calls or reflective calls of private methods, and checks the stored kits or the next
 * started activity. Tests that run a dialog answer it through its callback or through confirm().
 */
package de.garbelio.trackmytime.app

import app.databinding.ActivityPlanBinding
import app.databinding.ActivityPlansBinding
import app.dialogs.TextInputDialog
import de.garbelio.trackmytime.model.bitz.Assembly
import de.garbelio.trackmytime.model.bitz.Kit
import app.dialogs.KitPickerDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The build plans (PlansActivity) and one plan (PlanActivity, opened with itemId and titleText). */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w540dp-h1100dp-xhdpi")
class PlansTest : KitScreenTest() {

    /**
     * JUnit builds a new test instance for each test, so the kitbash test adding a bit to body
     * does not reach the other tests.
     */
    private val body = Assembly("Body")
    private val plan = Kit("Warband").apply { isBuildPlan = true; assemblies.add(body) }

    private fun shown(activity: PlansActivity) = activity.binding<ActivityPlansBinding>().kitsView.shownItems?.map { (it as Kit).name }

    private fun startPlans(): PlansActivity {
        // "Orcs" is not a build plan; the list showing only "Warband" shows that it is filtered
        // out.
        store(plan, Kit("Orcs"))
        val activity = start<PlansActivity>()
        // shown() stays null until the list has items, so this waits for the first load.
        waitFor { shown(activity) != null }
        return activity
    }

    private fun startPlan(): PlanActivity {
        store(plan)
        val activity = start<PlanActivity>("itemId" to plan.uuid, "titleText" to "Warband")
        // The name field showing the title is taken as the sign that the plan has loaded.
        waitFor { activity.binding<ActivityPlanBinding>().name.text == "Warband" }
        return activity
    }

    @Test
    fun listsThePlansAndOpensOne() {
        val activity = startPlans()
        assertEquals(listOf("Warband"), shown(activity))
        val list = activity.binding<ActivityPlansBinding>().kitsView
        tap(list.row(0))
        assertEquals("PlanActivity" to plan.uuid, started(activity).let { it.first to it.second["itemId"] })
    }

    @Test
    fun addAPlanAndOpenIt() {
        val activity = startPlans()
        tap(activity.binding<ActivityPlansBinding>().button)
        waitFor { activity.supportFragmentManager.fragments.any { it is TextInputDialog } }
        // The new plan's name goes straight to the input dialog's listener.
        activity.supportFragmentManager.fragments.filterIsInstance<TextInputDialog>().single().listener!!.invoke("Army")
        waitFor { storedKits().any { it.name == "Army" } }

        assertTrue(storedKits().single { it.name == "Army" }.isBuildPlan)
        // The new plan "Army" is listed before "Warband".
        assertEquals(listOf("Army", "Warband"), shown(activity))
        waitFor { org.robolectric.Shadows.shadowOf(activity).peekNextStartedActivity() != null }
        // The opened PlanActivity receives the new name as titleText.
        assertEquals("PlanActivity" to "Army", started(activity).let { it.first to it.second["titleText"] })
    }

    @Test
    fun deleteAPlanAfterConfirming() {
        val activity = startPlans()
        // confirmDelete is private, so it is called through reflection on the one shown plan;
        // confirm() then accepts the dialog it opens.
        activity.call("confirmDelete", activity.binding<ActivityPlansBinding>().kitsView.shownItems!!.single())
        confirm()
        waitFor { storedKits().none { it.isBuildPlan } }
        // Only the build plan is removed, and the catalogue kit "Orcs" remains.
        assertEquals(listOf("Orcs"), storedKits().map { it.name })
        assertEquals(emptyList<String>(), shown(activity))
    }

    @Test
    fun renameAPlanAndSetItsAmount() {
        val activity = startPlan()
        activity.binding<ActivityPlanBinding>().name.onTextChange!!.invoke("Horde")
        // The amount arrives as the text "3", and the stored kit must hold it as the number 3.
        activity.binding<ActivityPlanBinding>().amount.onTextChange!!.invoke("3")
        waitFor { storedKits().single().amount == 3 }
        assertEquals("Horde" to 3, storedKits().single().let { it.name to it.amount })
    }

    @Test
    fun addAPlannedAssembly() {
        val activity = startPlan()
        tap(activity.binding<ActivityPlanBinding>().addAssemblyButton)
        // Running pending transactions puts the editor fragment in the manager now, so single()
        // finds exactly one.
        activity.supportFragmentManager.executePendingTransactions()
        val arm = Assembly("Arm")
        activity.supportFragmentManager.fragments.filterIsInstance<app.dialogs.AssemblyEditFragment>().single().onSave!!.invoke(arm)
        // Saving the assembly opens AssemblyActivity for that assembly's uuid before the stored
        // plan is checked.
        assertEquals("AssemblyActivity" to arm.uuid, started(activity).let { it.first to it.second["itemId"] })
        waitFor { storedKits().single().assemblies.size == 2 }
        assertEquals(listOf("Body", "Arm"), storedKits().single().assemblies.map { it.name })
    }

    @Test
    fun removeAPlannedAssembly() {
        val activity = startPlan()
        // The activity's own kit, read from its "kit" field, is passed so that removeAssembly gets
        // the instance the screen shows.
        val shownPlan = activity.field("kit") as Kit
        activity.call("removeAssembly", shownPlan, shownPlan.assemblies.single())
        waitFor { storedKits().single().assemblies.isEmpty() }
        assertEquals(emptyList<Assembly>(), storedKits().single().assemblies)
    }

    @Test
    fun anUnknownPlanClosesTheScreen() {
        // "gone" is not stored, so the screen has no plan to show.
        val activity = start<PlanActivity>("itemId" to "gone", "titleText" to "x")
        waitFor { activity.isFinishing }
        assertTrue(activity.isFinishing)
    }

    @Test
    fun copyAPlannedAssemblyToAnotherPlan() {
        store(Kit("Horde").apply { isBuildPlan = true })
        val activity = startPlan()
        activity.call("copyToBuildPlan", (activity.field("kit") as Kit).assemblies.single())
        waitFor { activity.supportFragmentManager.fragments.any { it is KitPickerDialog } }
        activity.supportFragmentManager.fragments.filterIsInstance<KitPickerDialog>().single().onConfirm!!
            .invoke(loadedKits().filter { it.name == "Horde" })
        waitFor { org.robolectric.Shadows.shadowOf(activity).peekNextStartedActivity() != null }

        assertEquals("AssemblyActivity", started(activity).first)
        // The copy gets a star after its name, and the source plan keeps its assembly unchanged.
        assertEquals(listOf("Body*"), storedKits().single { it.name == "Horde" }.assemblies.map { it.name })
        assertEquals(listOf("Body"), storedKits().single { it.name == "Warband" }.assemblies.map { it.name })
    }

    @Test
    fun tagAPlan() {
        val activity = startPlan()
        tap(activity.binding<ActivityPlanBinding>().tagsButton)
        addTags(activity, "green")
        waitFor { storedKits().single().tags.isNotEmpty() }
        assertEquals(listOf("green"), storedKits().single().tags)
    }

    @Test
    fun setThePlansAmountToAMultiple() {
        val activity = startPlans()
        activity.call("setMultipleAmount", activity.binding<ActivityPlansBinding>().kitsView.shownItems!!.single())
        // The number of builds is picked as 3 and then confirmed, and the plan's stored amount
        // becomes 3.
        pickBuilds(3)
        confirm()
        waitFor { storedKits().single { it.name == "Warband" }.amount == 3 }
        assertEquals(3, storedKits().single { it.name == "Warband" }.amount)
    }

    @Test
    fun buildAPlannedAssemblyIntoTheBitsBox() {
        store(Kit("Bits box", "BitsBox").apply { isOwned = true })
        val activity = startPlan()
        // The three flags are passed as they stand, with false last; the editor then asks for
        // confirmation in an AlertDialog.
        activity.call("openAssemblyEditor", (activity.field("kit") as Kit).assemblies.single(), true, true, false)
        waitFor { org.robolectric.shadows.ShadowDialog.getLatestDialog() is androidx.appcompat.app.AlertDialog }
        confirm()
        waitFor { storedBitsBox().assemblies.isNotEmpty() }
        // The built copy is named "Body*" and marked as built in the owned bits box.
        assertEquals(listOf("Body*" to true), storedBitsBox().assemblies.map { it.name to it.isBuilt })
    }

    @Test
    fun kitbashAPlannedAssemblyWithOneOfACatalogueKit() {
        // body is the plan's only assembly, so this bit is part of the plan when it is stored in
        // startPlan.
        body.bits.add(de.garbelio.trackmytime.model.bitz.Bit("Torso"))
        store(Kit("Loot").apply { assemblies.add(Assembly("Pole").apply { bits.add(de.garbelio.trackmytime.model.bitz.Bit("Stick")) }) },
            Kit("Bits box", "BitsBox").apply { isOwned = true })
        val activity = startPlan()
        // This time the third flag is true, and a source must be chosen before the confirmation
        // dialog appears.
        activity.call("openAssemblyEditor", (activity.field("kit") as Kit).assemblies.single(), true, false, true)
        chooseSource(activity) { it.imageThird }
        pickKit(activity, "Loot")
        waitFor { org.robolectric.shadows.ShadowDialog.getLatestDialog() is androidx.appcompat.app.AlertDialog }
        confirm()
        waitFor { storedBitsBox().assemblies.isNotEmpty() }

        // The bits from the plan and from the catalogue kit end up in the sub-assemblies of one
        // bits-box assembly, Torso first and Stick second.
        assertEquals(listOf("Torso", "Stick"), storedBitsBox().assemblies.single().subAssemblies.flatMap { it.bits }.map { it.bitRef?.name })
    }
}
