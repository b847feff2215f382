/*
 * Walks the user from a kit picker down through nested assembly lists and reports the chosen
 * Assembly, or null, through one callback. Kits come from the caller or from a RealmStorage query
 * run on the IO dispatcher. Each dialog level hands the level below it a done action, so backing
 * out of a list reopens the level above. Flags local to each dialog stop its dismiss listener from
 * reporting null once a choice was made.
 */
package app.gallery

import androidx.appcompat.app.AppCompatActivity
import com.fenmevik.firestart.storage.RealmStorage
import de.garbelio.trackmytime.model.bitz.Assembly
import de.garbelio.trackmytime.model.bitz.Kit
import app.dialogs.ItemSelectionDialog
import app.dialogs.KitPickerDialog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.sync.CoroutineLauncher

internal class AssemblyLoader(
    private val context: AppCompatActivity
) {
    suspend fun loadAssembliesSuspend(
        list: List<Kit>? = null,
        callback: (Assembly?) -> Unit
    ) {
        // When list is null, loads every Kit whose isBuildPlan field equals true. A passed list is
        // reused without a query, and this is how reopening the picker avoids a second query.
        val kits = list ?: withContext(Dispatchers.IO) {
            RealmStorage.findAllWhere(
                Kit::class,
                RealmStorage.QueryFilter("isBuildPlan", value = true)
            )
        }

        // Set once a kit was picked, so closing the dialog does not report null
        var decided = false

        KitPickerDialog().apply {
            isSelectionEnabled = false

            onConfirmListener = { buildPlans ->
                decided = true
                val kit = buildPlans.firstOrNull()
                if (kit == null || kit.assemblies.isEmpty()) {
                    // No kit, or a kit with no assemblies, opens nothing, so null is reported here.
                    callback(null)
                } else {
                    // The done action reopens the kit picker with the same kits, so cancelling the
                    // top assembly list goes back one step instead of ending the flow.
                    loadAssemblies(kit.assemblies, callback) {
                        launchKitLoad(kits, callback)
                    }
                }
            }

            dismissListener = {
                if (!decided) {
                    callback(null)
                }
            }
        }.show(context, kits)
    }

    // Going back from the assembly list reopens the kit picker on the main thread
    private fun launchKitLoad(list: List<Kit>, callback: (Assembly?) -> Unit) {
        with(CoroutineLauncher) {
            // A fresh Main-dispatcher scope is needed because loadAssembliesSuspend is suspending
            // and this is called from a plain dialog listener.
            CoroutineScope(Dispatchers.Main).launch {
                loadAssembliesSuspend(list, callback)
            }
        }
    }

    private fun loadAssemblies(
        list: List<Assembly>,
        callback: (Assembly?) -> Unit,
        done: () -> Unit
    ) {
        // The callers here check for an empty list first, so this return is not reached from them.
        // If it were, no dialog would show and the callback would not be called.
        if (list.isEmpty()) return

        var selectionMade = false

        ItemSelectionDialog().apply {
            isMultiSelect = false
            cancelListener = done

            selectionListener = { selection ->
                selectionMade = true

                selection.firstOrNull()?.let {
                    // A marked assembly with children opens its sub-assemblies instead of being returned
                    if (selected.contains(it) && it.subAssemblies.isNotEmpty()) {
                        // Backing out of the sub-assembly list reopens this level with the same
                        // list and done action, so each cancel climbs one level until the kit
                        // picker is reached.
                        loadAssemblies(it.subAssemblies, callback) {
                            continueLoadingAssemblies(list, callback, done)
                        }
                    } else {
                        callback(it)
                    }
                }
            }

            dismissListener = {
                if (!selectionMade) {
                    callback(null)
                }
            }
        }.show(context, list)
    }

    private fun continueLoadingAssemblies(
        list: List<Assembly>,
        callback: (Assembly?) -> Unit,
        done: () -> Unit
    ) {
        loadAssemblies(list, callback, done)
    }
}
