/*
 * Tests MyColorsActivity against a palette container put straight into RealmStorage. Every test
 * clears the shared caches, stores a palette and starts the screen. It waits for the screen's
 * container, then drives the palette view or its dialogs and reads the container back from the
 * store. Adding a colour or a group appends to paletteRefs, and dragging rewrites their stored
 * order. Collapse state goes to SharedPreferences, not to the store. findViewsWithEditText at the
 * end finds the text field of a dialog without knowing its layout.
 */
package de.garbelio.trackmytime.app

import android.content.Context
import android.os.Looper
import android.widget.EditText
import app.cleanup.PaletteHolder
import app.databinding.DrawerBindingBase
import app.dialogs.PaletteEditFragment
import com.fenmevik.firestart.storage.RealmStorage
import de.garbelio.trackmytime.model.palette.PaletteEntry
import de.garbelio.trackmytime.model.palette.PaletteRef
import de.garbelio.trackmytime.model.palette.PaletteRefContainer
import de.garbelio.trackmytime.storage.ModelCache
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** My colours: the user's own palette (stored as the container "MyColors"), adding a colour, collapsed groups. */
@RunWith(RobolectricTestRunner::class)
@org.robolectric.annotation.Config(qualifiers = "w540dp-h1100dp-xhdpi")
class MyColorsTest {

    @Before
    fun clearCaches() {
        ModelCache.clearAll()
        PaletteHolder.clearPalette()
    }

    /**
     * Reads the MyColors container back from storage by its name.
     */
    private fun stored() = fromStore {
        RealmStorage.query(PaletteRefContainer::class, RealmStorage.QueryFilter("name", "MyColors"))
    }

    /**
     * Each name becomes a PaletteRef with the same colour in group Reds, kept in argument order.
     */
    private fun storePalette(vararg names: String) = runBlocking {
        RealmStorage.store(PaletteRefContainer("MyColors").apply {
            names.forEach { paletteRefs.add(PaletteRef(PaletteEntry(it, 0xFF336699.toInt())).apply { group = "Reds" }) }
        })
    }

    private fun start(): MyColorsActivity {
        val screen = Robolectric.buildActivity(MyColorsActivity::class.java).setup().get()
        // The container is loaded after setup, so tests use the screen only once getContainer is
        // non-null.
        waitFor { screen.getContainer() != null }
        return screen
    }

    @Test
    fun showsTheStoredOwnPalette() {
        storePalette("Blood red", "Rust")
        val screen = start()

        assertEquals(listOf("Blood red", "Rust"), screen.getContainer()!!.paletteRefs.map { it.entry?.name })
        assertEquals(true, (screen.binding<DrawerBindingBase>().paletteView.itemsListView.adapter?.itemCount ?: 0) > 0)
    }

    @Test
    fun addsAColourToTheOwnPalette() {
        storePalette("Blood red")
        val screen = start()

        tap(screen.binding<DrawerBindingBase>().menuButton)
        // Idling the main looper runs the pending fragment transaction, so the PaletteEditFragment
        // can be found below.
        shadowOf(Looper.getMainLooper()).idle()
        val editor = screen.supportFragmentManager.fragments.filterIsInstance<PaletteEditFragment>().single()
        val dialog = editor.dialog as androidx.appcompat.app.AlertDialog
        // The first EditText anywhere in the dialog gets the name, so no view id is needed.
        dialog.window!!.decorView.findViewsWithEditText().first().setText("Moss green")
        dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        waitFor { stored()?.paletteRefs?.size == 2 }

        // The new colour is appended after the existing one.
        assertEquals(listOf("Blood red", "Moss green"), stored()!!.paletteRefs.map { it.entry?.name })
    }

    @Test
    fun aGroupAddedIsStoredAndShown() {
        storePalette("Blood red")
        val screen = start()
        val palette = screen.binding<DrawerBindingBase>().paletteView

        tap(palette.binding.previousButton)
        // In this palette view the previous button opens a TextInputDialog for a group name.
        val form = screen.supportFragmentManager.fragments.filterIsInstance<app.dialogs.TextInputDialog>().single().binding as app.databinding.TextEntryDialogBinding
        form.nameEdit.setText("Greens")
        tap(form.addButton)
        waitFor { stored()?.paletteRefs?.size == 2 }

        val header = stored()!!.paletteRefs.last()
        // A group header is a PaletteRef with neither entry nor product, only a group name, and it
        // goes to the end.
        assertEquals(listOf(null, null, "Greens"), listOf(header.entry, header.product, header.group))
        assertEquals("Greens", (palette.itemsListView.adapter as app.adapter.GroupedPaletteAdapter).getVisibleItems().last().group)
    }

    @Test
    fun aDraggedColourIsStoredInItsNewPlace() {
        storePalette("Blood red", "Rust")
        val screen = start()
        val palette = screen.binding<DrawerBindingBase>().paletteView

        tap(palette.binding.closeButton) // the list
        // itemTouchCallback is private in PaletteView, so it is read by reflection and handed to
        // the drag helper.
        val callback = de.garbelio.trackmytime.view.PaletteView::class.java.getDeclaredField("itemTouchCallback").apply { isAccessible = true }.get(palette)
        TrackScreens.drag(callback, palette.itemsListView, 0, 1)
        // Dragging row 0 onto row 1 swaps the two colours in storage.
        waitFor { stored()?.paletteRefs?.map { it.entry?.name } == listOf("Rust", "Blood red") }

        assertEquals(listOf("Rust", "Blood red"), stored()!!.paletteRefs.map { it.entry?.name })
    }

    @Test
    fun aColourDraggedBelowACollapsedGroupStaysOutOfIt() {
        runBlocking {
            // Stored order: Blood red, then the Greens header with no entry, then Moss and Lime in
            // that group.
            RealmStorage.store(PaletteRefContainer("MyColors").apply {
                paletteRefs.add(PaletteRef(PaletteEntry("Blood red", 0xFF336699.toInt())))
                paletteRefs.add(PaletteRef().apply { group = "Greens" })
                listOf("Moss", "Lime").forEach { paletteRefs.add(PaletteRef(PaletteEntry(it, 0xFF336699.toInt())).apply { group = "Greens" }) }
            })
        }
        val screen = start()
        val palette = screen.binding<DrawerBindingBase>().paletteView
        tap(palette.binding.closeButton) // the list
        // Collapsing the header at index 1 and rebuilding leaves two visible rows, Blood red and
        // the header, since Moss and Lime are hidden.
        palette.collapsed.add(screen.getContainer()!!.paletteRefs[1])
        (palette.itemsListView.adapter as app.adapter.GroupedPaletteAdapter).rebuildItems()

        val callback = de.garbelio.trackmytime.view.PaletteView::class.java.getDeclaredField("itemTouchCallback").apply { isAccessible = true }.get(palette)
        // Row 0 moved to row 1 puts Blood red below the collapsed group: it lands after Lime
        // instead of inside Greens, giving header, Moss, Lime, Blood red.
        TrackScreens.drag(callback, palette.itemsListView, 0, 1)
        waitFor { stored()?.paletteRefs?.first()?.entry == null }

        assertEquals(listOf(null, "Moss", "Lime", "Blood red"), stored()!!.paletteRefs.map { it.entry?.name })
    }

    @Test
    fun collapsedGroupsAreKeptForTheNextStart() {
        storePalette("Blood red")
        val screen = start()
        val view = screen.binding<DrawerBindingBase>().paletteView
        val ref = screen.getContainer()!!.paletteRefs.first()
        // The callback is set only once the palette view is wired, so the test waits before
        // invoking it.
        waitFor { view.onCollapseChanged != null }

        // Invoking the callback with one ref writes that ref's uuid set under getPrefKey, in
        // preferences named after the activity class.
        view.onCollapseChanged!!.invoke(listOf(ref))
        val saved = screen.getSharedPreferences(MyColorsActivity::class.java.simpleName, Context.MODE_PRIVATE)
            .getStringSet(screen.getPrefKey(), null)
        assertEquals(setOf(ref.uuid), saved)

        // Clearing PaletteHolder makes the second start load again, so its collapsed list comes
        // from the saved uuids.
        PaletteHolder.clearPalette()
        val again = start()
        assertEquals(listOf(ref.uuid), again.binding<DrawerBindingBase>().paletteView.collapsed.map { it.uuid })
    }
}

/**
 * Depth-first search returning every EditText under this view, children in index order; any other
 * view yields an empty list.
 */
private fun android.view.View.findViewsWithEditText(): List<EditText> = when (this) {
    is EditText -> listOf(this)
    is android.view.ViewGroup -> (0 until childCount).flatMap { getChildAt(it).findViewsWithEditText() }
    else -> emptyList()
}
