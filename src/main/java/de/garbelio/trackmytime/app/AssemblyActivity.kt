package de.garbelio.trackmytime.app

import com.fenmevik.firestart.storage.RealmStorage
import com.fenmevik.firestart.storage.RealmStorage.QueryFilter
import de.garbelio.trackmytime.R
import de.garbelio.trackmytime.model.bitz.Assembly
import de.garbelio.trackmytime.model.bitz.Kit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.cleanup.KitCache
import app.cleanup.KitRepository
import ui.HintDialogs

class AssemblyActivity : BaseActivity() {

    private suspend fun saveCurrentAssembly() {
        RealmStorage.instance.store(assembly)
    }

    private suspend fun saveAssembly(assembly: Assembly) {
        RealmStorage.instance.store(assembly)
    }

    private suspend fun loadKitList(callback: (List<Kit>) -> Unit) {
        showLoading(cancellable = true, blocking = true)
        // Querying and sorting run off the calling context; the loading overlay is hidden only
        // after both finish, and then the callback gets the sorted list.
        val kitList = withContext(Dispatchers.IO) {
            val loadedKits = RealmStorage.instance.findAllWhere(
                Kit::class,
                QueryFilter(
                    "isBuildPlan",
                    state = false
                ) and QueryFilter(
                    "owned",
                    state = false
                )
            )
            // The bits box gets an empty sort key, so it comes first
            loadedKits.sortedWith { o1, o2 ->
                val s1 = if (o1.uuid == "BitsBox") "" else o1.name ?: ""
                val s2 = if (o2.uuid == "BitsBox") "" else o2.name ?: ""
                s1.compareTo(
                    s2
                )
            }
        }
        hideLoading()
        callback.invoke(kitList)
    }

    private suspend fun mergeAssemblies(targetAssembly: Assembly, sourceAssembly: Assembly) {
        // Only bits are moved here; sub-assemblies stay on the source, and the source is not
        // stored or deleted.
        targetAssembly.bits.addAll(sourceAssembly.bits)
        sourceAssembly.bits.clear()
        withContext(Dispatchers.IO) {
            RealmStorage.instance.store(targetAssembly)
        }
        refresh()
        hideLoading()
    }

    private suspend fun resolveAssembly(): Assembly? {
        KitRepository.instance.getBitsBoxKit()
        // In web mode the kit comes from KitCache; otherwise it comes from a Realm query by uuid.
        val kit = if (isWebMode)
            KitCache.instance.findKitByUuid(
                kitId
            )
        else
            RealmStorage.instance.query(
                Kit::class,
                QueryFilter("uuid", kitId)
            )
        this.kit = kit
        // With no itemId, null is returned, but the resolved kit is already assigned to this.kit.
        val assembly = this.kit?.findAssembly(itemId ?: return null)
        return assembly
    }

    private suspend fun mergeAndRemoveAssembly(targetAssembly: Assembly, sourceAssembly: Assembly, assemblies: MutableList<Assembly>) {
        showLoading(cancellable = true, blocking = true)

        // Bits and sub-assemblies move from source to target; the source is emptied and dropped
        // from the list before anything is written.
        targetAssembly.bits.addAll(sourceAssembly.bits)
        targetAssembly.subAssemblies.addAll(sourceAssembly.subAssemblies)
        sourceAssembly.bits.clear()
        sourceAssembly.subAssemblies.clear()
        assemblies.remove(sourceAssembly)

        // Store both assemblies before deleting the source, so its cleared bits and sub-assemblies
        // are persisted before the object itself is removed.
        RealmStorage.instance.runOnRealm {
            RealmStorage.instance.store(targetAssembly)
            RealmStorage.instance.store(sourceAssembly)
            RealmStorage.instance.delete(sourceAssembly)
        }

        loadAssembly()
        hideLoading()
    }

    private suspend fun saveAssemblyTask(assembly: Assembly) {
        RealmStorage.instance.store(assembly)
    }

    /**
     * Shows the bits, assemblies and variants hints in order, one per run.
     */
    class HintRunnable(
        private val activity: AssemblyActivity,
        private val assembly: Assembly,
        private val assemblies: MutableList<*>,
        private val variants: MutableList<*>
    ) : Runnable {
        override fun run() {

            val bitsHintDisplayed = HintDialogs.showOnce(
                activity,
                assembly.bits.isNotEmpty(),
                "pref_bits_hint"
            ) { action -> showBitsHint(activity, this, action) }

            // A null result means the bits hint was not shown, so the next hint is tried; at most
            // one hint is shown per run.
            if (bitsHintDisplayed == null) {
                val assembliesHintDisplayed = HintDialogs.showOnce(
                    activity,
                    assemblies.isNotEmpty(),
                    "pref_assemblies_hint"
                ) { action -> showAssembliesHint(activity, this, action) }

                if (assembliesHintDisplayed == null) {
                    HintDialogs.showOnce(
                        activity,
                        variants.isNotEmpty(),
                        "pref_variants_hint"
                    ) { action -> showVariantsHint(activity, this, action) }
                }
            }

        }

        private fun showBitsHint(activity: AssemblyActivity, hintRunnable: HintRunnable, action: () -> Unit) {
            HintDialogs.show(
                activity,
                activity.getString(R.string.bits_hint),
                activity.binding.bitsWrapper
            ) {
                // After the hint is dismissed, the runnable runs again, which moves on to the next
                // hint in the chain.
                action()
                hintRunnable.run()
            }

        }

        private fun showAssembliesHint(activity: AssemblyActivity, hintRunnable: HintRunnable, action: () -> Unit) {
            HintDialogs.show(
                activity,
                activity.getString(R.string.assemblies_hint),
                activity.binding.assembliesWrapper
            ) {
                action()
                hintRunnable.run()
            }

        }

        private fun showVariantsHint(activity: AssemblyActivity, hintRunnable: HintRunnable, action: () -> Unit) {
            HintDialogs.show(
                activity,
                activity.getString(R.string.variants_hint),
                activity.binding.variantsWrapper
            ) {
                action()
                hintRunnable.run()
            }
        }

    }
}
