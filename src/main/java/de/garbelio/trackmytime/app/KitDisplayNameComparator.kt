/*
 * Orders kits by name with the uuid appended as a tie-breaker, so equal names still compare by
 * uuid; the BitsBox kit and nameless kits map to null, which compareValues sorts first.
 */
package de.garbelio.trackmytime.app

import de.garbelio.trackmytime.model.bitz.Kit

class KitDisplayNameComparator : Comparator<Kit> {
    override fun compare(leftKit: Kit, rightKit: Kit): Int {
        val left = if (leftKit.uuid != "BitsBox") leftKit.name?.let { "$it --${leftKit.uuid}" } else null
        val right = if (rightKit.uuid != "BitsBox") rightKit.name?.let { "$it --${rightKit.uuid}" } else null
        return compareValues(left, right)
    }
}
