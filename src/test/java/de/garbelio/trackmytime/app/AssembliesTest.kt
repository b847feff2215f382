package de.garbelio.trackmytime.app

import de.garbelio.trackmytime.model.bitz.Bit
import app.databinding.DrawerBinding3
import de.garbelio.trackmytime.model.bitz.Assembly
import de.garbelio.trackmytime.model.bitz.Kit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The assemblies or variants of a kit (AssembliesActivity), opened with kitId and kitName. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w540dp-h1100dp-xhdpi")
class AssembliesTest : KitScreenTest() {

    private val body = Assembly("Body").apply { amount = 2 }
    private val kit = Kit("Orcs").apply { assemblies.add(body); assemblies.add(Assembly("Head")); assemblies.add(Assembly("Banner").apply { isVariant = true }) }

    private fun shown(activity: AssembliesActivity) = activity.binding<DrawerBinding3>().assembliesView.shownItems?.map { (it as Assembly).name }

    private fun startAssemblies(vararg extras: Pair<String, Any?>): AssembliesActivity {
        store(kit)
        val activity = start<AssembliesActivity>("kitId" to kit.uuid, "kitName" to "Orcs", *extras)
        waitFor { shown(activity) != null }
        return activity
    }

    private fun storedAssemblies() = storedKits().single().assemblies

    @Test
    fun listsAssembliesOrVariants() {
        assertEquals(listOf("Body", "Head"), shown(startAssemblies()))
        assertEquals(listOf("Banner"), shown(startAssemblies("showVariants" to true)))
    }

    @Test
    fun createAnAssemblyOpenItAndComeBack() {
        store(kit)
        val screen = org.robolectric.Robolectric.buildActivity(AssembliesActivity::class.java, android.content.Intent(org.robolectric.RuntimeEnvironment.getApplication(), AssembliesActivity::class.java)
            .putExtra("kitId", kit.uuid).putExtra("kitName", "Orcs")).setup()
        val activity = screen.get()
        waitFor { shown(activity) != null }
        val arm = Assembly("Arm")
        activity.call("createNewAssembly", arm)
        waitFor { storedAssemblies().size == 4 }
        assertEquals(listOf("Body", "Head", "Banner", "Arm"), storedAssemblies().map { it.name })

        // the new assembly's screen opens, the user goes back to the list
        val opened = org.robolectric.Shadows.shadowOf(activity).nextStartedActivity
        assertEquals(AssemblyActivity::class.java.name to arm.uuid, opened.component!!.className to opened.getStringExtra("itemId"))
        screen.pause().stop()
        val assemblyScreen = org.robolectric.Robolectric.buildActivity(AssemblyActivity::class.java, opened).setup()
        waitFor { assemblyScreen.get().binding<app.databinding.ActivityAssemblyBinding>().name.text == "Arm" }
        assemblyScreen.pause().stop().destroy()
        screen.restart().start().resume()
        waitFor { shown(activity) == listOf("Body", "Head", "Arm") }
    }

    @Test
    fun lowerAnAmount() {
        val activity = startAssemblies()
        activity.call("decreaseAmount", activity.binding<DrawerBinding3>().assembliesView.shownItems!!.first())
        waitFor { storedAssemblies().first().amount == 1 }
        assertEquals(1, storedAssemblies().first().amount)
    }

    @Test
    fun deleteAnAssembly() {
        val activity = startAssemblies()
        activity.call("deleteAssembly", activity.binding<DrawerBinding3>().assembliesView.shownItems!!.first())
        waitFor { shown(activity) == listOf("Head") }
        assertEquals(listOf("Head"), shown(activity))
        assertEquals(listOf("Head", "Banner"), storedAssemblies().map { it.name })
    }

    @Test
    fun openAnAssembly() {
        val activity = startAssemblies()
        val view = activity.binding<DrawerBinding3>().assembliesView
        tap(view.row(0))
        assertEquals(Triple("AssemblyActivity", kit.uuid, body.uuid), started(activity).let { Triple(it.first, it.second["kitId"], it.second["itemId"]) })
    }

    @Test
    fun withoutAKitTheScreenCloses() {
        assertTrue(start<AssembliesActivity>("kitName" to "x").isFinishing)
    }

    @Test
    fun moveAnAssemblyToTheTop() {
        val activity = startAssemblies()
        activity.call("moveAssemblyUp", activity.binding<DrawerBinding3>().assembliesView.shownItems!![1])
        assertEquals(listOf("Head", "Body"), shown(activity))
        waitFor { storedAssemblies().first().name == "Head" }
        assertEquals(listOf("Head", "Body", "Banner"), storedAssemblies().map { it.name })
    }

    @Test
    fun moveASubAssemblyUpToTheKit() {
        body.subAssemblies.add(Assembly("Arm"))
        val activity = startAssemblies("parentAssemblyId" to body.uuid)
        assertEquals(listOf("Arm"), shown(activity))
        activity.call("moveToKitLevel", activity.binding<DrawerBinding3>().assembliesView.shownItems!!.single())
        waitFor { shown(activity) == emptyList<String>() }

        assertEquals(emptyList<String>(), shown(activity))
        assertEquals(listOf("Body", "Head", "Banner", "Arm"), storedAssemblies().map { it.name })
        assertEquals(emptyList<Assembly>(), storedAssemblies().first().subAssemblies)
    }

    @Test
    fun moveAnAssemblyIntoAnother() {
        val activity = startAssemblies()
        activity.call("moveItem", activity.binding<DrawerBinding3>().assembliesView.shownItems!!.first())
        pickAssembly(activity, "Head")
        waitFor { storedAssemblies().size == 2 }

        assertEquals(listOf("Head", "Banner"), storedAssemblies().map { it.name })
        assertEquals(listOf("Body"), storedAssemblies().first().subAssemblies.map { it.name })
    }

    @Test
    fun pickAKitAssemblyIntoTheSubAssemblies() {
        val activity = startAssemblies("parentAssemblyId" to body.uuid)
        activity.binding<DrawerBinding3>().menuButton.performLongClick()
        pickAssembly(activity, "Head")
        waitFor { shown(activity) == listOf("Head") }
        waitFor { storedAssemblies().size == 2 }

        assertEquals(listOf("Body", "Banner"), storedAssemblies().map { it.name })
        assertEquals(listOf("Head"), storedAssemblies().first().subAssemblies.map { it.name })
        assertEquals(listOf("Head"), shown(activity))
    }

    @Test
    fun kitbashAnAssemblyWithOneOfAnOwnedKitIntoTheBitsBox() {
        body.bits.add(Bit("Torso"))
        store(Kit("Loot").apply { isOwned = true; assemblies.add(Assembly("Pole").apply { bits.add(Bit("Stick")) }) }, Kit("Bits box", "BitsBox").apply { isOwned = true })
        val activity = startAssemblies()
        activity.call("addKitbash", activity.binding<DrawerBinding3>().assembliesView.shownItems!!.first())
        chooseSource(activity) { it.imageTop }
        pickKit(activity, "Loot")
        waitFor { org.robolectric.shadows.ShadowDialog.getLatestDialog() is androidx.appcompat.app.AlertDialog }
        confirm()
        waitFor { storedBitsBox().assemblies.isNotEmpty() }

        val built = storedBitsBox().assemblies.single()
        assertEquals(true, built.isBuilt)
        assertEquals(listOf("Torso", "Stick"), built.subAssemblies.flatMap { it.bits }.map { it.bitRef?.name })
    }

    @Test
    fun aBuiltAssemblyTakesTheBitsOfAnotherBuiltOne() {
        body.isBuilt = true
        body.bits.add(Bit("Torso"))
        kit.assemblies[1].isBuilt = true
        val activity = startAssemblies()
        activity.call("showBuiltPicker", activity.binding<DrawerBinding3>().assembliesView.shownItems!![1])
        pickAssembly(activity, "Body")
        waitFor { storedAssemblies()[1].bits.isNotEmpty() }
        assertEquals(listOf("Torso"), storedAssemblies()[1].bits.map { it.name })
    }
}
