package de.garbelio.trackmytime.app

import android.content.Intent
import android.net.Uri
import android.os.Looper
import app.cleanup.InventoryHolder
import app.cleanup.PaletteRepository
import app.databinding.ImageViewerBinding
import app.databinding.LibraryBinding
import com.fenmevik.firestart.storage.RealmStorage
import de.garbelio.trackmytime.model.common.Image
import de.garbelio.trackmytime.model.inventory.Inspections
import de.garbelio.trackmytime.model.inventory.Product
import de.garbelio.trackmytime.model.inventory.ProductCategory
import de.garbelio.trackmytime.model.inventory.Stash
import de.garbelio.trackmytime.storage.ModelCache
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The product library and the inspirations board, started as the drawer and a share start them. */
@RunWith(RobolectricTestRunner::class)
class LibraryInspectionsTest {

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

    private fun storedPaints(uuid: String) = runBlocking {
        ModelCache.clearAll()
        RealmStorage.query(Stash::class, RealmStorage.QueryFilter("uuid", uuid))?.items?.mapNotNull { it.paletteRef?.product?.uuid }
    }

    @Test
    fun libraryShowsStoredCategoriesAndAddsAPaintToInventoryAndWishlist() {
        val red = Product("p1").apply { name = "Mephiston Red" }
        val category = ProductCategory().apply { brand = "Citadel"; type = "Base"; (entries as MutableList<Product>).add(red) }
        runBlocking { RealmStorage.store(category) }
        val activity = Robolectric.buildActivity(LibraryActivity::class.java).setup().get()
        val view = activity.binding<LibraryBinding>().libraryView
        waitFor { view.library?.entries?.isNotEmpty() == true }

        assertEquals(listOf("Citadel Base"), view.library!!.entries.map { "${it.brand} ${it.type}" })
        view.onAddToInventoryListener!!.onItemClick(view, red)
        view.onAddToWishlistListener!!.onItemClick(view, red)
        waitFor { storedPaints("inventory") == listOf("p1") && storedPaints("wishlist") == listOf("p1") }

        assertEquals(listOf("p1"), storedPaints("inventory"))
        assertEquals(listOf("p1"), storedPaints("wishlist"))
    }

    @Test
    fun inspectionsShowsStoredImagesAndTheirGroups() {
        val board = Inspections("inspections").apply {
            add(Image(Uri.parse("content://images/1")).apply { tags.add("Skin") })
            add(Image(Uri.parse("content://images/2")).apply { tags.add("armour") })
        }
        runBlocking { RealmStorage.store(board) }
        val activity = Robolectric.buildActivity(InspectionsActivity::class.java).setup().get()
        val ui = activity.binding<ImageViewerBinding>()
        waitFor { ui.imageGrid.adapter != null }

        assertEquals(2, ui.imageGrid.adapter.count)
        assertEquals(2, ui.groupsList.adapter.count)
    }

    @Test
    fun aSharedLinkIsAddedToTheBoard() {
        val share = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, "https://example.com/knight.jpg")
        val activity = Robolectric.buildActivity(InspectionsActivity::class.java, share).setup().get()
        val ui = activity.binding<ImageViewerBinding>()
        waitFor { ui.imageGrid.adapter != null }

        assertEquals(listOf(Uri.parse("https://example.com/knight.jpg")), activity.getPendingImages().map { it.imageUri })
        assertEquals(1, ui.imageGrid.adapter.count)
    }
}
