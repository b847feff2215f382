package de.garbelio.trackmytime.app

import de.garbelio.trackmytime.model.bitz.Kit

// The bits box sorts as an empty name, so it comes first.
class KitNameComparator : java.util.Comparator<Any?> {
    override fun compare(o1: Any?, o2: Any?): Int {
         // Kits whose uuid is BitsBox compare as an empty name; a null name also sorts as empty.
         return (if((o1 as Kit).uuid=="BitsBox") ""  else  o1.name.orEmpty()).compareTo( if((o2 as Kit).uuid=="BitsBox") "" else  o2.name.orEmpty())
    }
}
