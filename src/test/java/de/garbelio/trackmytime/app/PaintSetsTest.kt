package de.garbelio.trackmytime.app

import android.content.Intent
import android.os.Looper
import android.view.View
import app.cleanup.InventoryHolder
import app.cleanup.PaletteRepository
import app.databinding.DrawerScreenBinding2
import app.dialogs.TextInputDialog
import com.fenmevik.firestart.storage.RealmStorage
import de.garbelio.trackmytime.model.inventory.PaintSet
import de.garbelio.trackmytime.model.inventory.PaintSetStash
import de.garbelio.trackmytime.model.inventory.Product
import de.garbelio.trackmytime.model.inventory.Stash
import de.garbelio.trackmytime.model.palette.PaletteRef
import de.garbelio.trackmytime.storage.ModelCache
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Paint sets, started as the drawer (no extras) and a group of sets (extra "group") start them. */
@RunWith(RobolectricTestRunner::class)
class PaintSetsTest {

    @Before
    fun clearCaches() {
        ModelCache.clearAll()
        InventoryHolder.clear(); PaletteRepository.clear()
    }

    private fun waitFor(condition: () -> Boolean) {
        repeat(150) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(20)
        }
    }

    private fun storeSets(vararg sets: PaintSet) = runBlocking { RealmStorage.store(PaintSetStash("sets").apply { this.sets.addAll(sets) }) }

    private fun storedSets() = runBlocking {
        ModelCache.clearAll()
        RealmStorage.query(PaintSetStash::class, RealmStorage.QueryFilter("uuid", "sets"))?.sets ?: emptyList()
    }

    private fun start(intent: Intent = Intent()): PaintSetsActivity {
        val activity = Robolectric.buildActivity(PaintSetsActivity::class.java, intent).setup().get()
        waitFor { activity.binding<DrawerScreenBinding2>().exportButton.hasOnClickListeners() }
        return activity
    }

    private fun addSet(activity: PaintSetsActivity, name: String) {
        activity.binding<DrawerScreenBinding2>().backButton.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        activity.supportFragmentManager.fragments.filterIsInstance<TextInputDialog>().single().listener!!.onSelected(name)
        waitFor { storedSets().any { it.name == name } }
    }

    @Test
    fun addASetAndShowItsGroups() {
        storeSets(PaintSet().apply { name = "Reds"; groups.add("Starter") })
        val activity = start()

        addSet(activity, "Metals")

        assertEquals(listOf("Reds", "Metals"), storedSets().map { it.name })
        assertEquals(1, activity.binding<DrawerScreenBinding2>().gridView.adapter.count)
    }

    @Test
    fun aSetAddedInAGroupViewJoinsThatGroup() {
        val activity = start(Intent().putExtra("group", "Starter"))

        addSet(activity, "Metals")

        assertEquals(listOf("Starter"), storedSets().single().groups)
        assertEquals(View.GONE, activity.binding<DrawerScreenBinding2>().menuButton.visibility)
    }

    @Test
    fun addAPaintOfASetToWishlistAndInventory() {
        val ref = PaletteRef(Product("p1").apply { name = "Mephiston Red" })
        storeSets(PaintSet().apply { name = "Reds"; paletteRefs.add(ref) })
        val view = start().binding<DrawerScreenBinding2>().paintSetsView

        view.onAddToWishlistClicked!!.onSelected(ref)
        view.onAddToInventoryClicked!!.onSelected(ref)
        fun stored(uuid: String) = runBlocking { ModelCache.clearAll(); RealmStorage.query(Stash::class, RealmStorage.QueryFilter("uuid", uuid)) }
            ?.items?.mapNotNull { it.paletteRef?.product?.uuid }
        waitFor { stored("wishlist") == listOf("p1") && stored("inventory") == listOf("p1") }

        assertEquals(listOf("p1"), stored("wishlist"))
        assertEquals(listOf("p1"), stored("inventory"))
    }

    @Test
    fun theDownloadButtonOpensTheOnlineSets() {
        val activity = start()

        activity.binding<DrawerScreenBinding2>().menuButton.performClick()

        assertEquals(PaintSetsDownloadActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
    }
}
