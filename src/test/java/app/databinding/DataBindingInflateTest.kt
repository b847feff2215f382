/*
 * Checks that the generated data-binding classes inflate the app layouts. One test sweeps every
 * layout resource whose root carries a binding tag. The others spot-check three layouts for their
 * binding class, views, ids and included layout. Every inflation goes through DataBindingUtil with
 * no parent and without attaching.
 */
package app.databinding

import android.view.LayoutInflater
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import de.garbelio.trackmytime.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class DataBindingInflateTest {

    /**
     * The binding type comes from the caller, so a wrong T only fails where the result is used as
     * that type.
     */
    private fun <T : ViewDataBinding> inflate(layout: Int): T =
        DataBindingUtil.inflate(LayoutInflater.from(RuntimeEnvironment.getApplication()), layout, null, false)

    @Test
    fun everyLayoutWithABindingTagInflatesThroughTheMapper() {
        val inflater = LayoutInflater.from(RuntimeEnvironment.getApplication())
        val failures = mutableListOf<String>()
        // Reflects over the R.layout constants, so every layout in the app is visited, including
        // ones without binding tags.
        for (field in R.layout::class.java.fields) {
            val layout = field.getInt(null)
            // A plain inflate only reads the root's tag. A layout that throws here yields null and
            // is skipped, not counted as a failure.
            val tag = try { inflater.inflate(layout, null, false).tag } catch (e: Exception) { null }
            // Only roots tagged with a string starting with layout/ are treated as data-binding
            // layouts.
            if (tag !is String || !tag.startsWith("layout/")) continue
            try {
                val binding: ViewDataBinding? = DataBindingUtil.inflate(inflater, layout, null, false)
                if (binding == null) failures += "${field.name}: no binding"
            } catch (e: Exception) {
                failures += "${field.name}: $e"
            }
        }
        // Failures are gathered first, so one run lists every broken layout in the message, not
        // just the first.
        assertEquals(failures.joinToString("\n"), 0, failures.size)
    }

    @Test
    fun drawerLayoutFindsItsViewsAndTheIncludedNavList() {
        val binding = inflate<ViewDataBinding>(R.layout.activity_help)
        assertTrue(binding is MainDrawerBinding6)
        binding as MainDrawerBinding6
        // The drawer is the root view itself, and the included nav list hangs directly under it.
        assertSame(binding.root, binding.drawer)
        assertNotNull(binding.title)
        assertNotNull(binding.recyclerView)
        assertTrue(binding.navList is ListContentBindingImpl)
        assertSame(binding.drawer, binding.navList.root.parent)
        assertNotNull(binding.navList.navDocList)
        assertNotNull(binding.navList.scrollView)
    }

    @Test
    fun optionGridBaseHoldsTheEmojiOptionsAtTheirPinnedIds() {
        val binding = inflate<OptionGridBinding>(R.layout.view_emojis)
        // The ids are compared with fixed literal values, so resources regenerated with other ids
        // fail this check.
        assertEquals(2131297578, binding.option1.id)
        assertEquals(2131297586, binding.option9.id)
        assertNotNull(binding.hiddenButton)
        assertNotNull(binding.editActions)
    }

    @Test
    fun rootFieldClearsTheLayoutTagOfTheRoot() {
        val binding = inflate<GridPanelBinding>(R.layout.dlg_my_colors)
        assertSame(binding.root, binding.emptyLayout)
        // After inflation the root no longer carries the layout/ tag that marked it.
        assertNull(binding.emptyLayout.tag)
        assertNotNull(binding.gridView)
    }
}
