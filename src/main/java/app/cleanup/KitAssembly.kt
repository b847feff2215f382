/*
 * Exposes a Kit as an Assembly, with bits shown only for kits that have no sub-assemblies.
 */
package app.cleanup

import de.garbelio.trackmytime.model.bitz.Assembly
import de.garbelio.trackmytime.model.bitz.Bit
import de.garbelio.trackmytime.model.bitz.Kit

class KitAssembly(private val kit:Kit):Assembly(kit.name) {

    /**
     * The setter ignores assignments, so sourceKit always returns the wrapped kit.
     */
    override var sourceKit: Kit?
        get() = kit
        set(_) {}

    override fun getSubAssemblies(): List<Assembly> {
        return kit.assemblies
    }

    override fun getBits(): List<Bit> {
        return kit.assemblies.isEmpty().let {
            if(it) kit.bits else ArrayList()
        }
    }
}
