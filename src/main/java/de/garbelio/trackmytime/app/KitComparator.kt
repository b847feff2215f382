package de.garbelio.trackmytime.app

import de.garbelio.trackmytime.model.bitz.Kit

class KitComparator : Comparator<Kit> {
	override fun compare(o: Kit, o1: Kit): Int {
		// The bits box sorts as an empty name, so it comes first
		val a = if (o.uuid == "BitsBox") "" else o.name ?: ""
		// Ties are possible: the bits box and a kit named "" both compare as equal.
		val b = if (o1.uuid == "BitsBox") "" else o1.name ?: ""
		return compareValues(a, b)
	}
}
