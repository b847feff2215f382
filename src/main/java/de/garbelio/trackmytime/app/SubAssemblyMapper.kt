/*
 * Returns copyAssemblyDeep's result for each sub-assembly and the given kit, in input order, with
 * isVariant set on every result; empty input yields an empty list.
 */
package de.garbelio.trackmytime.app

import app.cleanup.KitRepository
import de.garbelio.trackmytime.model.bitz.Assembly
import de.garbelio.trackmytime.model.bitz.Kit

suspend fun AssemblyActivity.SubAssemblyMapper(
    subAssemblies: List<Assembly>,
    kit: Kit,
    isVariant: Boolean
): List<Assembly> {
    return subAssemblies.map { subAssembly ->
        KitRepository.instance.copyAssemblyDeep(
            subAssembly,
            this,
            kit
        ).also {
            it.isVariant = isVariant
        }
    }
}
