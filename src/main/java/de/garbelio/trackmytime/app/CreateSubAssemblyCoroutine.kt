/*
 * Moves the given bits out of an assembly into a new sub-assembly, stores the parent on the IO
 * dispatcher, then refreshes the activity and opens AssemblyActivity on the new sub-assembly.
 */
package de.garbelio.trackmytime.app

import android.content.Intent
import de.garbelio.trackmytime.model.bitz.Assembly
import de.garbelio.trackmytime.model.bitz.Bit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun createSubAssemblyCoroutine(
    assembly: Assembly,
    bits: List<Bit>,
    activity: BitsActivity
) {
    Assembly(null).also {
        it.bits.addAll(bits)
        assembly.bits.removeAll(bits)
        assembly.subAssemblies.add(it)
        withContext(Dispatchers.IO) {
            saveAssemblyCoroutine(assembly)
        }
        // These UI calls run after withContext returns, back on the caller's dispatcher.
        activity.refreshView()
        activity.clearSelection()
        with(activity) { Intent(activity, AssemblyActivity::class.java) }.apply {
            putExtra("itemId", it.uuid)
            putExtra("kitId", activity.kitId)
        }.let {
            activity.startActivity(it)
        }
    }
}
