/*
 * Natural string ordering in which null sorts before any non-null value.
 */
package de.garbelio.trackmytime.app

class StringComparator2 : java.util.Comparator<String> {
    override fun compare(p0: String?, p1: String?): Int {
        return compareValues(p0, p1)
    }
}
