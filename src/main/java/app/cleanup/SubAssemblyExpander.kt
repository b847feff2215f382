/*
 * Copies a template assembly, unless one is passed in, and splits each non-variant sub-assembly
 * with an amount other than one into that many single copies. The map passed to copyAssembly can
 * be shared across expanders.
 */
package app.cleanup

import de.garbelio.trackmytime.model.bitz.Assembly

class SubAssemblyExpander(
    val template: Assembly,
    assembly: Assembly? = null,
    map: HashMap<Assembly, Assembly>? = null
) {
    val cache = map ?: HashMap<Assembly, Assembly>()
    val result: Assembly = assembly ?: template.copyAssembly(cache)

    fun expandAmounts() {
        val expanded = result.subAssemblies.flatMap { subAssembly ->
            if (!subAssembly.isVariant && (subAssembly.amount ?: 1) != 1) {
                // Amount 3 on "Arm" gives "Arm #1", "Arm #2" and "Arm #3", each with amount 1. An
                // amount of 0 or below yields no copies, so that sub-assembly is dropped.
                val sc = subAssembly.amount ?: 1
                (0 until sc).map { i ->
                    val copy = subAssembly.copyAssembly(cache)
                    copy.sourceKit = template.sourceKit
                    copy.name = "${copy.name} #${i + 1}"
                    copy.amount = 1
                    copy
                }
            } else {
                listOf(subAssembly)
            }
        }
        (result.subAssemblies as MutableList<Assembly>).clear()
        (result.subAssemblies as MutableList<Assembly>).addAll(expanded)
    }
}
