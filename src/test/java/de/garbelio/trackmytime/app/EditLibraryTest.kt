/*
 * Drives the library editing screen under Robolectric. Before each test, the store is seeded with
 * one category of brand Testbrand, type Base and id 90001, which holds the single product Blood
 * Red. Most tests go through startOnBrand, which picks the brand and type through the filters'
 * selection callbacks and lays out the list. They then act on binding views and read the result
 * back from RealmStorage through storedCategories. The expected new ids, 90002 and 90102, are
 * derived from the seeded ids, so changing the seed means changing those asserts.
 */
package de.garbelio.trackmytime.app

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.databinding.FilterDrawerBaseBinding
import app.dialogs.TextInputDialog
import com.fenmevik.firestart.storage.RealmStorage
import de.garbelio.trackmytime.R
import de.garbelio.trackmytime.model.inventory.Product
import de.garbelio.trackmytime.model.inventory.ProductCategory
import de.garbelio.trackmytime.storage.ModelCache
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** Edit library: the stored product categories by brand and type; add a type, save, delete and paste products. */
@RunWith(RobolectricTestRunner::class)
@org.robolectric.annotation.Config(qualifiers = "w540dp-h1100dp-xhdpi")
class EditLibraryTest {
    /**
     * Brand of the seeded category. storedCategories filters on it, so a category stored without a
     * brand is left out of that list.
     */
    private val brand = "Testbrand"

    @Before
    fun storeLibrary() {
        ModelCache.clearAll()
        // runBlocking makes the seed finish storing before the test body starts. entries is cast
        // to a mutable list so the product can be added, and its categoryId 90001 matches the
        // category's id.
        runBlocking {
            RealmStorage.store(ProductCategory().apply {
                this.brand = this@EditLibraryTest.brand; type = "Base"; id = 90001; order = 90001
                (entries as MutableList<Product>).add(Product("p-blood").apply { name = "Blood Red"; argb = "FF880000"; categoryId = 90001 })
            })
        }
    }

    /**
     * Collects the text of every TextView in a view tree, depth-first in child order. Views that
     * are neither a TextView nor a ViewGroup add nothing, so the result can be searched for a name
     * or compared as a list.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * Exact measure spec. 1080 px is the 540dp width of the configured qualifiers at xhdpi's
     * density factor of 2.
     */
    private fun exactly(size: Int) = View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.EXACTLY)

    /**
     * Reads every stored category back and keeps those of the test brand, so the asserts check
     * what was written to the store rather than what the screen shows.
     */
    private fun storedCategories() = fromStore {
        RealmStorage.findAll(ProductCategory::class).filter { it.brand == brand }
    }

    /** Starts the screen and picks the brand and its type "Base", as the chips do. */
    private fun startOnBrand(): Pair<EditLibraryActivity, FilterDrawerBaseBinding> {
        val screen = Robolectric.buildActivity(EditLibraryActivity::class.java).setup().get()
        val binding = screen.binding<FilterDrawerBaseBinding>()
        // The brand can only be chosen once the filter shows it, so the selection callbacks are
        // invoked only after its text appears.
        waitFor { texts(binding.countFilter).contains(brand) }
        binding.countFilter.onSelectionChanged!!.invoke(brand)
        binding.typeFilter.onSelectionChanged!!.invoke("Base")
        // content showing "1" is the sign that the one seeded product of Base has been loaded.
        waitFor { binding.content.text.toString() == "1" }
        // The list is measured and laid out by hand so that it has child views. Without this,
        // getChildAt(0) in later tests would find no row to click.
        binding.recyclerList.measure(exactly(1080), exactly(1920))
        binding.recyclerList.run { layout(left, top, left + 1080, top + 1920) }
        return screen to binding
    }

    @Test
    fun listsTheProductsOfAChosenBrand() {
        val (_, binding) = startOnBrand()
        assertEquals("1", binding.content.text.toString())
        // Blank texts are dropped so that only the type names are compared.
        assertEquals(listOf("Base"), texts(binding.typeFilter).filter { it.isNotEmpty() })
        assertTrue(texts(binding.recyclerList).contains("Blood Red"))
    }

    @Test
    fun savesANewProductInTheChosenType() {
        val (_, binding) = startOnBrand()
        // The product's name and its ARGB hex go into these two fields. Tapping extraToggle is
        // expected to save them as a new product of the chosen type.
        binding.statusToggle.text = "Moss Green"
        binding.filterToggle.text = "FF336633"
        tap(binding.extraToggle)
        waitFor { storedCategories().single().entries.size == 2 }

        val moss = storedCategories().single().entries.single { it.name == "Moss Green" }
        // The hex FF336633 is expected back as the signed int 0xFF336633.toInt().
        assertEquals(0xFF336633.toInt(), moss.color)
        assertEquals(90001, moss.categoryId)
    }

    @Test
    fun editsAChosenProductInPlace() {
        val (_, binding) = startOnBrand()
        binding.recyclerList.getChildAt(0).performClick()
        // Idling the main looper lets the work posted by the click run before the name field is
        // checked.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("Blood Red", binding.statusToggle.text)

        binding.statusToggle.text = "Blood Red Dark"
        tap(binding.extraToggle)
        waitFor { storedCategories().single().entries.single().name == "Blood Red Dark" }

        // The uuid staying p-blood shows the edit replaced the existing entry rather than adding a
        // second one.
        assertEquals("p-blood", storedCategories().single().entries.single().uuid)
    }

    @Test
    fun deletesAProductAfterConfirming() {
        val (_, binding) = startOnBrand()
        // A long click asks for confirmation, and pressing the dialog's positive button confirms
        // the delete.
        binding.recyclerList.getChildAt(0).performLongClick()
        (ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        waitFor { storedCategories().single().entries.isEmpty() }

        assertTrue(storedCategories().single().entries.isEmpty())
    }

    @Test
    fun addsATypeToTheChosenBrand() {
        val (screen, binding) = startOnBrand()
        tap(binding.applyButton)
        shadowOf(Looper.getMainLooper()).idle()
        // applyButton opens a TextInputDialog. Its listener is called directly with the new type
        // name instead of typing into the dialog.
        screen.supportFragmentManager.fragments.filterIsInstance<TextInputDialog>().single().listener!!.invoke("Layer")
        waitFor { storedCategories().size == 2 }

        val layer = storedCategories().single { it.type == "Layer" }
        // The new type is expected to get 90002, one above the seeded id 90001.
        assertEquals(90002, layer.id)
    }

    @Test
    fun addsATypeUnderTheChipOfCategoriesWithoutABrand() {
        // A category with no brand, id 90101, is stored next to the seed.
        runBlocking { RealmStorage.store(ProductCategory().apply { type = "Loose"; id = 90101; order = 90101 }) }
        val screen = Robolectric.buildActivity(EditLibraryActivity::class.java).setup().get()
        val binding = screen.binding<FilterDrawerBaseBinding>()
        waitFor { texts(binding.countFilter).contains(brand) }
        binding.countFilter.onSelectionChanged!!.invoke("")
        tap(binding.applyButton)
        shadowOf(Looper.getMainLooper()).idle()
        screen.supportFragmentManager.fragments.filterIsInstance<TextInputDialog>().single().listener!!.invoke("Glaze")
        val glaze = { fromStore { RealmStorage.findAll(ProductCategory::class) }.singleOrNull { it.type == "Glaze" } }
        waitFor { glaze() != null }

        // 90102 is one above the highest stored id, 90101, and not one above the brand's own
        // 90001.
        assertEquals(90102, glaze()?.id)
    }

    @Test
    fun savingWithoutAChosenTypeStoresNothing() {
        // No brand or type is picked here, so saving has no category to put the product in.
        val screen = Robolectric.buildActivity(EditLibraryActivity::class.java).setup().get()
        val binding = screen.binding<FilterDrawerBaseBinding>()
        waitFor { texts(binding.countFilter).contains(brand) }
        binding.statusToggle.text = "Loose Paint"
        binding.filterToggle.text = "FF112233"
        tap(binding.extraToggle)
        shadowOf(Looper.getMainLooper()).idle()

        // The toast text is compared literally, and the store must still hold only Blood Red.
        assertEquals("No category found", ShadowToast.getTextOfLatestToast())
        assertEquals(1, storedCategories().single().entries.size)
    }

    @Test
    fun pastingTextThatIsNoProductListTellsSo() {
        val (screen, binding) = startOnBrand()
        (screen.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager)
            .setPrimaryClip(ClipData.newPlainText("products", "\"not a product list\""))
        // The clipboard holds a JSON string, not a product list. Tapping clearButton pastes it,
        // and the expected result is the invalid-format toast with the store left unchanged.
        tap(binding.clearButton)

        assertEquals(screen.getString(R.string.toast_invalidFormat), ShadowToast.getTextOfLatestToast())
        assertEquals(1, storedCategories().single().entries.size)
    }
}
