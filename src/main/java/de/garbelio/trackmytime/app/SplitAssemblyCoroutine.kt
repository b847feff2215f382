/*
 * Saves the split on the IO dispatcher, refreshes the screen, then opens another AssemblyActivity
 * on the new sub-assembly by its uuid and the kit id.
 */
package de.garbelio.trackmytime.app

import android.content.Intent
import de.garbelio.trackmytime.model.bitz.Assembly
import kotlinx.coroutines.withContext
import kotlinx.coroutines.Dispatchers

// Moves all bits of the assembly into a new sub-assembly and opens it
suspend fun AssemblyActivity.SplitAssemblyCoroutine(assembly: Assembly) {
    val newAssembly = Assembly(null)

    // Must run before clear(), because clearing first would leave no bits to move.
    newAssembly.bits.addAll(assembly.bits)

    assembly.bits.clear()
    assembly.subAssemblies.add(newAssembly)

    withContext(Dispatchers.IO) {
        SaveAssemblyTask(assembly)
    }
    refreshUi()
    updateList()

    val intent = Intent(this, AssemblyActivity::class.java)
    intent.putExtra("itemId", newAssembly.uuid)
    intent.putExtra("kitId", getKitId())
    startActivity(intent)
}
