/*
 * Drives PaletteActivity under Robolectric: each test stores tracking items in Realm, starts the
 * screen with the item's uuid, and then either calls the palette view's callbacks and dialog
 * handlers directly or taps real views. Results are read back from Realm by polling, because the
 * screen's writes finish later than the call that triggers them. The before-hook clears the model
 * cache and the holders, so each test starts without state left by an earlier one. Reflection
 * reads private fields where the screen exposes no getter.
 */
package de.garbelio.trackmytime.app

import android.content.Intent
import android.os.Looper
import app.cleanup.InventoryHolder
import app.cleanup.PaletteRepository
import app.databinding.DrawerBindingBase
import com.fenmevik.firestart.storage.RealmStorage
import de.garbelio.trackmytime.R
import de.garbelio.trackmytime.model.inventory.PaintSet
import de.garbelio.trackmytime.model.inventory.Product
import de.garbelio.trackmytime.model.inventory.Stash
import de.garbelio.trackmytime.model.palette.PaletteRef
import de.garbelio.trackmytime.model.tracking.TrackingItem
import de.garbelio.trackmytime.storage.ModelCache
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import androidx.fragment.app.Fragment
import app.cleanup.PaletteHolder
import app.dialogs.PaletteDialog
import app.dialogs.PaletteDialogFragment2
import app.listeners.SelectionListener
import de.garbelio.trackmytime.model.palette.PaletteRefContainer
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.annotation.Config
import de.garbelio.trackmytime.model.palette.ColorComponent
import de.garbelio.trackmytime.model.palette.ColorMix
import de.garbelio.trackmytime.model.palette.PaletteEntry
import de.garbelio.trackmytime.view.items.PaletteItemView3

/** The palette of a tracking item, started as SessionActivity (uuid) and ChartsActivity (uuid, includingChildren) start it. */
@RunWith(RobolectricTestRunner::class)
class PaletteTest {

    /**
     * ModelCache and the holders outlive one test, so they are cleared before each test to keep
     * items and stashes from earlier tests out of its results.
     */
    @Before
    fun clearCaches() {
        ModelCache.clearAll()
        InventoryHolder.clear(); PaletteRepository.clear()
    }

    /**
     * Builds a root item with one PaletteRef per name, and each product's uuid is "p-" plus the
     * name; for example, "Abaddon Black" becomes "p-Abaddon Black".
     */
    private fun item(name: String, vararg paints: String) = TrackingItem(name).apply {
        isRoot = true
        paints.forEach { paletteRefs.add(PaletteRef(Product("p-$it").apply { this.name = it })) }
    }

    private fun start(uuid: String, includingChildren: Boolean = false): PaletteActivity {
        val intent = Intent().putExtra("uuid", uuid)
        // The extra is put only when it is true, so the default start carries the uuid alone.
        if (includingChildren) intent.putExtra("includingChildren", true)
        val activity = Robolectric.buildActivity(PaletteActivity::class.java, intent).setup().get()
        // The inventory callback being set is taken as the sign that the palette view is wired up;
        // tests that call it would hit null without this wait.
        waitFor { activity.binding<DrawerBindingBase>().paletteView.onAddToInventory != null }
        return activity
    }

    private fun storedStashPaints(uuid: String) = fromStore {
        // Gives an empty list when no stash has that uuid or it has no items, so waitFor can poll
        // it before the first write.
        RealmStorage.query(Stash::class, RealmStorage.QueryFilter("uuid", uuid))?.items?.mapNotNull { it.paletteRef?.product?.name } ?: emptyList()
    }

    @Test
    fun showsTheItemsPaintsAndAddsOneToInventoryAndWishlist() {
        val knight = item("Knight", "Mephiston Red", "Abaddon Black")
        runBlocking { RealmStorage.store(knight) }
        val activity = start(knight.uuid)

        assertEquals(listOf("Mephiston Red", "Abaddon Black"), activity.getContainer()!!.paletteRefs.map { it.product?.name })
        val view = activity.binding<DrawerBindingBase>().paletteView
        // The callbacks are called directly with the container's refs, which skips the row views;
        // index 0 goes to the inventory and index 1 to the wishlist.
        view.onAddToInventory!!.perform(activity.getContainer()!!.paletteRefs[0])
        view.onAddToWishlist!!.perform(activity.getContainer()!!.paletteRefs[1])
        waitFor { storedStashPaints("inventory").isNotEmpty() && storedStashPaints("wishlist").isNotEmpty() }

        assertEquals(listOf("Mephiston Red"), storedStashPaints("inventory"))
        assertEquals(listOf("Abaddon Black"), storedStashPaints("wishlist"))
    }

    @Test
    fun savesThePaletteAsAPaintSetAndOpensIt() {
        val knight = item("Knight", "Mephiston Red")
        runBlocking { RealmStorage.store(knight) }
        val activity = start(knight.uuid)

        activity.onOptionsItemSelected(shadowOf(activity).optionsMenu.findItem(R.id.itemSaveAsPaintSet)!!)
        // Saving runs in the background, so the test waits until an activity has been started
        // before it takes it.
        waitFor { shadowOf(activity).peekNextStartedActivity() != null }

        // nextStartedActivity removes the intent from the queue, unlike peekNextStartedActivity
        // used in the wait above.
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(PaintSetsActivity::class.java.name, started.component?.className)
        val set = fromStore { RealmStorage.query(PaintSet::class, RealmStorage.QueryFilter("uuid", started.getStringExtra("uuid"))) }!!
        assertEquals("Knight", set.name)
        assertEquals(listOf("Mephiston Red"), set.paletteRefs.map { it.product?.name })
        val sets = Robolectric.buildActivity(PaintSetsActivity::class.java, started).setup().get()
        // The paint sets view has no getter for its list, so its private "paintSets" field is read
        // through reflection and is null until loaded.
        val listed = { sets.binding<app.databinding.DrawerScreenBinding2>().paintSetsView.field("paintSets") as List<*>? }
        waitFor { listed()?.isNotEmpty() == true }
        assertEquals(listOf(set.uuid), listed()!!.map { (it as PaintSet).uuid })
        assertEquals(listOf("Mephiston Red"), (listed()!!.single() as PaintSet).paletteRefs.map { it.product?.name })
    }

    @Test
    fun theAggregatedPaletteOfAnItemAndItsChildrenIsReadOnly() {
        val knight = item("Knight", "Mephiston Red")
        val horse = item("Horse", "Abaddon Black").apply { isRoot = false }
        knight.children.add(horse)
        runBlocking { RealmStorage.storeAll(listOf(knight, horse)) }
        val activity = start(knight.uuid, includingChildren = true)

        assertFalse(activity.isEditable())
        // The draft built for the aggregated view lists the root's paint before the child's.
        val shown = (activity.createDraft() as PaletteActivity2.PaletteDraft<*>).getPaletteRefs().mapNotNull { it?.product?.name }
        assertEquals(listOf("Mephiston Red", "Abaddon Black"), shown)
    }

    /**
     * If the manager holds several fragments of type F, the last one added is returned.
     */
    private inline fun <reified F : Fragment> shown(activity: PaletteActivity): F {
        waitFor { activity.supportFragmentManager.fragments.any { it is F } }
        return activity.supportFragmentManager.fragments.filterIsInstance<F>().last()
    }

    /**
     * getDeclaredField looks only at the runtime class itself, not its superclasses, and throws
     * NoSuchFieldException when the name is absent.
     */
    private fun Any.field(name: String): Any? = javaClass.getDeclaredField(name).apply { isAccessible = true }.get(this)

    /**
     * The !! fails the test at once if no tracking item with that uuid is stored.
     */
    private fun stored(uuid: String) = fromStore { RealmStorage.query(TrackingItem::class, RealmStorage.QueryFilter("uuid", uuid)) }!!

    @Test
    fun aStreamWithoutAGroupShowsOnlyTheRememberedGroup() {
        val knight = item("Knight", "Mephiston Red", "Abaddon Black").apply { paletteRefs[0].group = "Skin"; paletteRefs[1].group = "Cloak" }
        // The remembered group is stored under the key "StreamGroup-" followed by the item's uuid,
        // before the screen starts, so it is already there when the palette is streamed.
        runBlocking { RealmStorage.store(knight); app.cleanup.ConfigStore.setString("StreamGroup-${knight.uuid}", "Skin") }
        val activity = start(knight.uuid)
        var rows = -1
        // rows starts at -1 so the wait below can tell when the callback has run, even if the
        // adapter reports 0.
        de.garbelio.trackmytime.view.items.TrackingItemView.streamPaletteItems(activity, knight, activity.binding<DrawerBindingBase>().paletteView, includeAll = true) { list, _, _ -> rows = list.adapter!!.itemCount }
        waitFor { rows >= 0 }
        assertEquals(2, rows)
    }

    @Test
    fun paintsPickedForAGroupJoinThatGroup() {
        val knight = item("Knight", "Mephiston Red").apply { paletteRefs.single().group = "Skin" }
        runBlocking { RealmStorage.store(knight) }
        val activity = start(knight.uuid)

        // The group name "Skin" and index 0 are passed straight to the callback, which opens the
        // picker dialog that the next line answers.
        activity.binding<DrawerBindingBase>().paletteView.onAddToGroupClicked!!.invoke("Skin", 0)
        shown<PaletteDialogFragment2>(activity).dataHandler!!.onSelected(listOf(PaletteRef(Product("p-black").apply { name = "Abaddon Black" })))
        // At least two refs means the picked paint has been written next to the first one.
        waitFor { stored(knight.uuid).paletteRefs.size >= 2 }

        assertEquals(listOf("Mephiston Red", "Abaddon Black"), stored(knight.uuid).paletteRefs.map { it.product?.name })
        assertEquals(listOf("Skin", "Skin"), stored(knight.uuid).paletteRefs.map { it.group })
    }

    @Test
    @Config(qualifiers = "w540dp-h1100dp-xhdpi")
    fun aMixPutIntoMyMixesThroughItsRowMenuIsStoredInTheOwnPalette() {
        PaletteHolder.clearPalette()
        val knight = item("Knight", "Mephiston Red")
        // The mix has one component that points at the knight's own Mephiston Red product with a
        // weight of 50f, so the item carries a paint and a mix.
        val purple = PaletteEntry("Purple", 0xFF800080.toInt()).apply { mix = ColorMix().apply { add(ColorComponent(PaletteRef(knight.paletteRefs[0].product), 50f)) } }
        knight.paletteRefs.add(PaletteRef(purple))
        runBlocking { RealmStorage.store(knight) }
        val activity = start(knight.uuid)
        val palette = activity.binding<DrawerBindingBase>().paletteView

        tap(palette.binding.closeButton) // the list
        // Two rows are expected: the paint at index 0 and the Purple mix at index 1.
        waitFor { palette.itemsListView.childCount == 2 }
        val row = palette.itemsListView.getChildAt(1) as PaletteItemView3
        TrackScreens.openMenu(activity) { tap(row.binding.optionsButton) }
        TrackScreens.pickMenuEntry(activity, activity.getString(R.string.action_add_to_my_mixes))
        // The own palette is found by its container name "MyColors", not by a uuid.
        fun mine() = fromStore { RealmStorage.query(PaletteRefContainer::class, RealmStorage.QueryFilter("name", "MyColors")) }
        waitFor { mine()?.paletteRefs?.size == 1 }

        assertEquals(listOf("Purple"), mine()!!.paletteRefs.map { it.entry?.name })
    }

    @Test
    @Config(qualifiers = "w540dp-h1100dp-xhdpi")
    fun theAddCircleTakesAFingersTapOnceThePaletteHasLoaded() {
        val knight = item("Knight", "Mephiston Red")
        runBlocking { RealmStorage.store(knight) }
        val activity = start(knight.uuid)

        tap(activity.binding<DrawerBindingBase>().menuButton)
        // The tap on the menu button is what opens the picker dialog, and the pick is handed to
        // its handler directly.
        shown<PaletteDialogFragment2>(activity).dataHandler!!.onSelected(listOf(PaletteRef(Product("p-black").apply { name = "Abaddon Black" })))
        waitFor { stored(knight.uuid).paletteRefs.size >= 2 }

        assertEquals(listOf("Mephiston Red", "Abaddon Black"), stored(knight.uuid).paletteRefs.map { it.product?.name })
    }

    @Test
    fun twoPaintsPickedInTheMixDialogMakeAMix() {
        val knight = item("Knight", "Red", "Blue")
        knight.paletteRefs[0].product!!.color = 0xFFFF0000.toInt(); knight.paletteRefs[1].product!!.color = 0xFF0000FF.toInt()
        runBlocking { RealmStorage.store(knight) }
        val activity = start(knight.uuid)

        ShadowChoreographer.setPaused(true) // the loading spinner shown before the mix dialog animates without end
        // The aggregate palette item opens the mix dialog, which is a PaletteDialog rather than
        // PaletteDialogFragment2.
        activity.onOptionsItemSelected(shadowOf(activity).optionsMenu.findItem(R.id.itemSelectAggregatePalette)!!)
        val mixDialog = shown<PaletteDialog>(activity)
        // The binding is cast on the next line, so the dialog must be resumed first.
        waitFor { mixDialog.isResumed }
        val ui = mixDialog.binding as app.databinding.PaletteFooterBinding
        // Red is chosen with a long click and Blue with a normal click, and the clear-selection
        // button then ends the selection; the test expects a third ref holding the mix.
        ui.paletteView.onItemLongClicked!!.onItemClick(ui.paletteView, activity.getContainer()!!.paletteRefs[0])
        ui.paletteView.onItemClicked!!.onItemClick(ui.paletteView, activity.getContainer()!!.paletteRefs[1])
        ui.clearSelectionButton.performClick()
        waitFor { stored(knight.uuid).paletteRefs.size == 3 }

        val mix = stored(knight.uuid).paletteRefs[2].entry!!
        // sortedDescending makes the check independent of component order: "Red" sorts after
        // "Blue", so the order comes out as Red, Blue.
        assertEquals(listOf("Red", "Blue"), mix.mix!!.components.mapNotNull { it.paletteRef?.product?.name }.sortedDescending())
        val c = mix.color
        // Mixing full red 255 with full blue 255 should give about 127 in each of those channels,
        // and the window 120..135 allows for rounding; green must stay 0. The hex string is the
        // failure message.
        assertTrue("${Integer.toHexString(c)}", (c shr 16 and 0xFF) in 120..135 && (c and 0xFF) in 120..135 && (c shr 8 and 0xFF) == 0)
    }
}
