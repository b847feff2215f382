/*
 * Orders kit name strings naturally, with null sorting before any name.
 */
package de.garbelio.trackmytime.app

class KitNameComparator: java.util.Comparator<String> {
    override fun compare(o1: String?, o2: String?): Int {
        return compareValues(o1, o2)
    }
}
