/*
 * Orders strings in natural order, with null sorting before any non-null string.
 */
package de.garbelio.trackmytime.app

class StringComparator : Comparator<String> {
    override fun compare(o1: String?, o2: String?): Int = compareValues(o1, o2)
}
