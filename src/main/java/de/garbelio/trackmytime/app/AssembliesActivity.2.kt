package de.garbelio.trackmytime.app

import app.cleanup.AppScope
import com.fenmevik.firestart.storage.RealmStorage
import de.garbelio.trackmytime.model.bitz.Assembly
import de.garbelio.trackmytime.model.bitz.Kit
import kotlinx.coroutines.withContext
import app.cleanup.KitRepository
import kotlinx.coroutines.Dispatchers

class AssembliesActivity : BaseActivity() {
    // Splits an assembly with an amount above one into copies with an amount of one each
    private suspend fun cloneAssemblies(
        assembly: Assembly,
        activity: AssembliesActivity
    ) {
        val amount = assembly.amount
        // A null amount counts as one, so nothing is copied; an amount of zero or less also gives
        // an empty range.
        for (i in 0 until ((amount?:1)-1)) {
            val newAssembly = KitRepository.instance.copyAssemblyDeep(assembly, activity, assembly.sourceKit)
            newAssembly.amount = 1
            val ownerAssemblies = assembly.parent as? Assembly
            val ownerKit = assembly.parent as? Kit
            (ownerAssemblies?.subAssemblies ?: ownerKit?.assemblies)?.add(newAssembly)
            activity.rootAssemblies?.add(newAssembly)
        }
        // The original keeps one of the units, so together with the copies the total stays at the
        // old amount.
        assembly.amount = 1
        RealmStorage.instance.store(assembly.parent)
    }

    private suspend fun deleteAssembly(
        assembly: Assembly,
    ) {
        RealmStorage.instance.delete(assembly)
    }

    private suspend fun saveRoot(
        activity: AssembliesActivity
    ) {
        RealmStorage.instance.store(activity.assembly ?: activity.kit)
    }

    // Copies the given assemblies in the background and adds them as sub-assemblies
    private suspend fun addSubAssemblies(
        assembly: Assembly,
        activity: AssembliesActivity,
        newAssemblies: MutableList<Assembly>,
        sourceKit: Kit
    ) {
        // Deep copies are made off the calling context; the list is attached only after all copies
        // exist.
        val clonedAssemblies = withContext(Dispatchers.IO) {
            newAssemblies.map {
                val copy = KitRepository.instance.copyAssemblyDeep(it, activity, sourceKit)
                copy.isVariant = activity.showVariants
                copy
            }
        }
        assembly.subAssemblies.addAll(clonedAssemblies)
        activity.hideProgress()
        activity.refreshAfterUpdate()
        // The view is refreshed before storing, so the displayed list can run ahead of what is
        // persisted.
        AppScope.instance.launchTask {
            RealmStorage.instance.store(assembly)
        }
    }

    // Move assembly out of its parent assembly one level up, fixing variant pairs if necessary
    private suspend fun moveAssembly(assembly: Assembly) {
        val parentAssembly = assembly.parent as? Assembly  ?: return
        val parent = parentAssembly.parent  ?: return
        // If the new parent is a variant that has bits, or the moved assembly is a variant, go one level higher
        val target = parent as? Assembly
        // Example: moving out of A inside variant V with bits lands in V's parent, not in V.
        val actualParent = if (target != null && target.isVariant && (target.bits.isNotEmpty() || assembly.isVariant)) target.parent else parent
        // Remove from old parent
        (assembly.parent as? Assembly)?.subAssemblies?.remove(assembly)
        // Add to new parent
        val subAssemblies = (actualParent as? Kit)?.assemblies ?: (actualParent as? Assembly)?.subAssemblies
        subAssemblies?.add(assembly)
        RealmStorage.instance.store(actualParent)
        // By now assembly.parent may still name the old parent, since only list membership was
        // changed here.
        RealmStorage.instance.store(assembly.parent)
    }

    // Runs the assembly update in the background while showing progress, then refreshes the view
    private suspend fun reloadAssemblies(
        activity: AssembliesActivity,
        assemblies: MutableList<Assembly>,
        targetAssembly: Assembly,
        sourceAssembly: Assembly
    ) {
        // Progress is shown before the background move and hidden only after the refresh.
        activity.showProgress(true, true)
        withContext(Dispatchers.IO) {
            BaseActivity.moveAssemblyToParent(
                assemblies,
                targetAssembly,
                sourceAssembly,
            )
        }
        activity.refreshAfterUpdate()
        activity.hideProgress()
    }
}
