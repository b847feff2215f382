/*
 * Checks the util collection helpers: the any-match variants, findFirstNotNull, reordering with
 * swapItems, ListUtils.move and CollectionPredicates, and isSortedBy.
 */
package util

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CollectionsTest {

    @Test
    fun matchHelpersAskWhetherAnyElementMatches() {
        val list = listOf(1, 2, 3)
        assertTrue(list.anyMatch { it == 2 })
        assertFalse(list.containsWhere { it > 3 })
        assertTrue(containsWhere(list) { it == 3 })
        // An empty list gives false even for a predicate that always holds.
        assertFalse(emptyList<Int>().containsMatch { true })
    }

    @Test
    fun findFirstNotNullTakesTheFirstResultInOrder() {
        val names = listOf("a", "bb", "cc")
        // "a" maps to null, so the first non-null result is "bb!", not "cc!".
        assertEquals("bb!", names.findFirstNotNull { if (it.length == 2) "$it!" else null })
        assertNull(names.findFirstNotNull { null })
    }

    @Test
    fun swapMoveAndShiftReorderTheList() {
        val swapped = mutableListOf("a", "b", "c", "d")
        // Only the two given positions trade places; b and c stay where they were.
        swapItems(swapped, 0, 3)
        assertEquals(listOf("d", "b", "c", "a"), swapped)

        val moved = mutableListOf("a", "b", "c", "d")
        // a is taken out of index 0, leaving b, c, d, and is put back at index 2: b, c, a, d.
        ListUtils.move(moved, 0, 2)
        assertEquals(listOf("b", "c", "a", "d"), moved)

        // a header moved up from 3 to 0 is followed by its two children, in order
        val up = mutableListOf("x", "y", "z", "H", "c1", "c2")
        // moveElement gives H, x, y, z, c1, c2; shiftRange then moves the two children from index
        // 4 to index 1.
        CollectionPredicates.moveElement(up, 3, 0)
        CollectionPredicates.shiftRange(up, 4, 1, 2)
        assertEquals(listOf("H", "c1", "c2", "x", "y", "z"), up)

        // a header moved down to the end takes its children along behind it
        val down = mutableListOf("H", "c1", "c2", "x", "y", "z")
        // moveElement gives c1, c2, x, y, z, H; shiftRange then moves the two children from the
        // front to the end, behind H.
        CollectionPredicates.moveElement(down, 0, 5)
        CollectionPredicates.shiftRange(down, 0, 5, 2)
        assertEquals(listOf("x", "y", "z", "H", "c1", "c2"), down)
    }

    @Test
    fun isSortedByAcceptsEqualNeighboursAndEmptyLists() {
        // bb and cc have equal lengths, so equal neighbours still count as sorted.
        assertTrue(listOf("a", "bb", "cc", "ddd").isSortedBy { it.length })
        assertFalse(listOf("bb", "a").isSortedBy { it.length })
        assertTrue(emptyList<String>().isSortedBy { it.length })
    }
}
