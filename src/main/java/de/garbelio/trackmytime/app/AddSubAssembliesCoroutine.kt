/*
 * Copies the sub-assemblies via SubAssemblyMapper on the IO dispatcher, appends the copies to the
 * assembly, refreshes the list and UI, then saves the parent assembly.
 */
package de.garbelio.trackmytime.app

import app.cleanup.AppScope
import de.garbelio.trackmytime.model.bitz.Assembly
import de.garbelio.trackmytime.model.bitz.Kit
import kotlinx.coroutines.withContext
import kotlinx.coroutines.Dispatchers

suspend fun AssemblyActivity.AddSubAssembliesCoroutine(
    assembly: Assembly,
    subAssemblies: List<Assembly>,
    kit: Kit,
    isVariant: Boolean
) {
    val copies = withContext(Dispatchers.IO) {
        SubAssemblyMapper(subAssemblies, kit, isVariant)
    }
    assembly.subAssemblies.addAll(copies)
    updateList()

    refreshUi()

    // The save runs in AppScope, so this function returns without waiting for it.
    AppScope.launch {
        SaveSubAssemblyCoroutine(assembly)
    }
}
