/*
 * Sorts assemblies so built ones come first, because negating isBuilt turns them into false, and
 * false orders before true.
 */
package de.garbelio.trackmytime.app

import de.garbelio.trackmytime.model.bitz.Assembly

class BuiltFirstComparator : java.util.Comparator<Any?> {
    override fun compare(o1: Any?, o2: Any?): Int {
        return (!(o1 as Assembly).isBuilt).compareTo((!(o2 as Assembly).isBuilt))
    }
}
