/*
 * Orders strings by String.compareTo through compareValues, so the ordering is case-sensitive.
 */
package de.garbelio.trackmytime.app

class AssemblyNameComparator : Comparator<String> {
    override fun compare(o1: String, o2: String): Int {
        return compareValues(o1, o2)
    }
}
