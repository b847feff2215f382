/*
 * Orders kits by name; compareValues places null names before any non-null name.
 */
package de.garbelio.trackmytime.app

import de.garbelio.trackmytime.model.bitz.Kit

class KitNameComparator : Comparator<Kit> {
    override fun compare(object1: Kit, object2: Kit): Int {
        return compareValues(object1.name, object2.name)
    }
}
