/*
 * An activity that works out which kit, and optionally which parent assembly, it should show from
 * its launch extras, then adds, moves and merges assemblies and saves them through RealmStorage.
 * The companion `start` packs the extras, `prepareActivity` reads the web flag, and
 * `onActivityCreated` reads the ids, resolves them off the main thread and only then calls
 * `refreshView`. The fields `kit`, `assembly` and `rootAssemblies` are shared state filled during
 * resolution and read by later operations. `currentParent` prefers the assembly over the kit, so
 * saves target the innermost resolved container.
 */
package de.garbelio.trackmytime.app

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.fenmevik.firestart.storage.RealmStorage
import app.databinding.DrawerBinding3 as ActivityAssembliesBinding
import de.garbelio.trackmytime.model.bitz.Assembly
import de.garbelio.trackmytime.model.bitz.Bit
import de.garbelio.trackmytime.model.bitz.Classifiable
import de.garbelio.trackmytime.model.bitz.Kit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.cleanup.KitCache
import app.cleanup.KitRepository
import tutorial.showHint
import tutorial.tutorialStep

open class AssembliesActivity : BaseActivity<ActivityAssembliesBinding>() {

    companion object {

        fun start(activity : AppCompatActivity, kitId : String? = null, parentAssemblyId : String? = null) {
            // The web extra is true only when the caller is an AssembliesWebActivity, and it later
            // switches kit lookup from Realm to KitCache.
            start<AssembliesActivity>(activity, Pair("web", activity is AssembliesWebActivity), Pair("kitId", kitId), Pair("assemblyId", parentAssemblyId))
        }
    }

    private var web = false

    private var kitId : String? = null
    private var parentAssemblyId : String? = null

    private val currentParent : Classifiable?
        get() = assembly ?: kit

    private var rootAssemblies : ArrayList<Assembly>? = null
    private var subAssemblies : MutableList<Bit>? = null

    private var kit : Kit? = null
    private var assembly : Assembly? = null

    override fun prepareActivity(savedInstanceState : Bundle?) {
        web = intent.getBooleanExtra("web", false)
    }

    override suspend fun onActivityCreated() {
        kitId = intent.getStringExtra("kitId")
        // Without a kit id the assembly id is ignored, so parentAssemblyId stays null and no
        // assembly lookup happens.
        if(kitId != null)
            parentAssemblyId = intent.getStringExtra("assemblyId")

        resolveSelectedKit()
        refreshView()
    }

    private fun showTutorial(items : List<*>) {
        // An anonymous Runnable is used so each hint's dismiss callback can call run() again,
        // re-checking the steps and showing whichever one is still pending.
        object : Runnable {
            override fun run() {
                // the items hint is only shown when the tags hint was not
                val tagsStep = tutorialStep(binding.assemblyEditor.hasTags, getString(2131886960)) { done ->
                    showHint(getString(2131886489), binding.assemblyEditor.tagsArea) {
                        done()
                        run()
                    }
                }
                if(tagsStep == null) {
                    tutorialStep(items.isNotEmpty(), getString(2131886910)) { done ->
                        showHint(getString(2131886583), binding.assemblyEditor.itemsArea) {
                            done()
                            run()
                        }
                    }
                }
            }
        }.run()
    }

    /**
     * Whatever currentParent yields is stored: the assembly if one was resolved, otherwise the
     * kit.
     */
    private suspend fun saveCurrentParent() = RealmStorage.instance.runOnRealm {
        RealmStorage.instance.store(currentParent)
    }

    private fun loadKits(onLoaded : (List<Kit>) -> Unit) {
        lifecycleScope.launch {
            showProgress(true, true)
            val kits = withContext(Dispatchers.IO) {
                RealmStorage.instance.queryAll(Kit::class,
                    RealmStorage.QueryFilter("isBuildPlan", booleanValue = false)
                        .and(RealmStorage.QueryFilter("owned", booleanValue = false)))
                    // the bits box gets an empty sort key and so comes first
                    .sortedBy { if(it.uuid == "BitsBox") "" else it.name ?: "" }
            }
            // Progress is hidden on the main thread after the IO block returns, before the
            // caller's callback sees the list.
            hideProgress()
            onLoaded(kits)
        }
    }

    private suspend fun resolveSelectedKit() : Any? = withContext(Dispatchers.IO) {
        // This runs before the empty-id branch, so it happens on both paths, and its result is
        // discarded.
        KitRepository.getBitsBoxKit()
        // an empty kit id lists the built assemblies of all kits
        if(kitId == "") {
            rootAssemblies = ArrayList(KitRepository.kits.flatMap { it.builtAssemblies })
            return@withContext subAssemblies
        }
        // Web launches look the kit up in KitCache, and all others query Realm by uuid.
        val selectedKit = when {
            web -> KitCache.findKitByUuid(kitId)
            else -> RealmStorage.instance.query(Kit::class, RealmStorage.QueryFilter("uuid", kitId))
        }
        // A parent assembly is only searched inside a found kit, but kit is assigned even when the
        // lookup returned null.
        if(selectedKit != null)
            parentAssemblyId?.let{
                assembly = selectedKit.findAssembly(it)
            }

        kit = selectedKit
        subAssemblies
    }

    private suspend fun addAssemblyTask(assemblyToAdd : Assembly) {
        withContext(Dispatchers.IO) {
            val assembly = KitRepository.copyAssembly(assemblyToAdd, this@AssembliesActivity, assemblyToAdd.sourceKit)

            // The amount is copied onto the copy explicitly after copyAssembly returns.
            assembly.amount = assemblyToAdd.amount

            ((assemblyToAdd.parent as? Assembly)?.subAssemblies
                ?: (assemblyToAdd.parent as? Kit)?.assemblies)?.add(assembly)

            rootAssemblies?.add(assembly)

            // The parent is stored rather than the copy, so the copy is saved through the parent's
            // list.
            RealmStorage.instance.store(assemblyToAdd.parent)
        }
    }

    private suspend fun moveSubAssemblyToParent(tempAssemblies : MutableList<Assembly>, parent : Assembly, subAssembly : Assembly) {
        withContext(Dispatchers.IO) {
            tempAssemblies.remove(subAssembly)
            parent.subAssemblies.add(subAssembly)
            // The whole owning kit is stored to save the new nesting.
            RealmStorage.instance.store(subAssembly.kit)
        }
    }

    private fun mergeAssemblies(assembly : Assembly, mergeAssembly : Assembly, tempAssemblies : MutableList<Assembly>) {
        lifecycleScope.launch {
            showProgress(true, true)

            // This runs on the main thread before the Realm block. The source's lists are emptied
            // so the moved bits and sub-assemblies belong only to `assembly` when `mergeAssembly`
            // is stored and deleted.
            assembly.bits.addAll(mergeAssembly.bits)
            assembly.subAssemblies.addAll(mergeAssembly.subAssemblies)
            mergeAssembly.bits.clear()
            mergeAssembly.subAssemblies.clear()
            tempAssemblies.remove(mergeAssembly)

            RealmStorage.instance.runOnRealm {
                RealmStorage.instance.store(assembly)
                RealmStorage.instance.store(mergeAssembly)
                RealmStorage.instance.delete(mergeAssembly)
            }
            refreshView()
            hideProgress()
        }
    }
}

class NameComparator : Comparator<Bit> {

    override fun compare(left : Bit, right : Bit) : Int {
        // A null name compares as an empty string, so for example a null-named bit sorts before
        // "Axle".
        return compareValues(left.name ?: "", right.name ?: "")
    }
}
