/*
 * Checks two Assembly operations. copyAssembly deep-copies a tree and records each copy against
 * its source in a map the caller passes in. SubAssemblyExpander turns child amounts into that many
 * numbered single copies.
 */
package app.cleanup

import de.garbelio.trackmytime.model.bitz.Assembly
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AssemblyCopyTest {

    /**
     * Builds an Assembly with an optional amount and children. The cast relies on subAssemblies
     * being backed by a list that accepts additions.
     */
    private fun assembly(name: String, amount: Int? = null, vararg children: Assembly) = Assembly(name).apply {
        this.amount = amount
        (subAssemblies as MutableList<Assembly>).addAll(children)
    }

    @Test
    fun copyIsDeepAndMapsEachCopyToItsSource() {
        val child = assembly("wheel", 2)
        val root = assembly("car", 1, child)
        val map = HashMap<Assembly, Assembly>()
        val copy = root.copyAssembly(map)
        assertEquals("car", copy.name)
        assertNotSame(child, copy.subAssemblies[0])
        assertEquals(2, copy.subAssemblies[0].amount)
        // The map is keyed by copy, so a lookup gives back the exact source object, for the root
        // and for the nested child alike.
        assertSame(root, map[copy])
        assertSame(child, map[copy.subAssemblies[0]])
    }

    @Test
    fun expandAmountsMakesNumberedCopiesAndDropsZeroAmounts() {
        val template = assembly("car", 1, assembly("wheel", 3), assembly("spare", 0), assembly("door"))
        val expander = SubAssemblyExpander(template)
        expander.expandAmounts()
        val names = expander.result.subAssemblies.map { it.name }
        // wheel with amount 3 becomes three entries numbered from 1, and spare with amount 0
        // disappears. door, with no amount, stays once under its own name.
        assertEquals(listOf("wheel #1", "wheel #2", "wheel #3", "door"), names)
        // Each expanded copy carries amount 1, while door keeps its null amount.
        assertEquals(listOf(1, 1, 1, null), expander.result.subAssemblies.map { it.amount })
    }
}
