package app.cleanup

import de.garbelio.trackmytime.model.bitz.Assembly
import de.garbelio.trackmytime.model.bitz.Bit

/**
 * Deep-copies the assembly. If a map is given, each copy is recorded as a key
 * pointing to the assembly it was originally derived from.
 */
fun Assembly.copyAssembly(oldToCloneMap: HashMap<Assembly, Assembly>? = null): Assembly {
    val clone = Assembly(name)
    clone.amount = amount
    clone.partNumber = partNumber
    clone.isVariant = isVariant
    (clone.subAssemblies as MutableList<Assembly>).addAll(subAssemblies.map { it.copyAssembly(oldToCloneMap) })
    (clone.bits as MutableList<Bit>).addAll(bits.map { copyBit(it) })
    // A clone of a clone maps back to the first source, since an existing entry for this assembly
    // is followed before falling back to this; children are recorded before their parent.
    oldToCloneMap?.put(clone, oldToCloneMap[this] ?: this)
    return clone
}

private fun copyBit(source: Bit): Bit {
    // The bit name is not copied, and every copy is editable regardless of the source.
    val clone = Bit(null)
    clone.amount = source.amount
    clone.partNumber = source.partNumber
    clone.bitRef = source.bitRef
    clone.editable = true
    return clone
}
