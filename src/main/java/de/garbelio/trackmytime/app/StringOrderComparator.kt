/*
 * Compares nullable strings in natural order, with compareValues placing null before any string.
 */
package de.garbelio.trackmytime.app

class StringOrderComparator : java.util.Comparator<String?> {
    override fun compare(o1: String?, o2: String?): Int {
        return compareValues(o1, o2)
    }
}
