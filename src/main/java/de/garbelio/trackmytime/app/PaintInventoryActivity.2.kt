package de.garbelio.trackmytime.app

import app.dialogs.LoadingOverlay
import app.dialogs.TaskDialog
import app.cleanup.AppScope
import com.fenmevik.firestart.storage.RealmStorage
import de.garbelio.trackmytime.model.palette.PaletteRef
import de.garbelio.trackmytime.model.palette.findIndexOfLastOfGroup
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

abstract class PaintInventoryActivity {
    private suspend fun addItems(
        activity: PaintInventoryActivity, 
        product: TaskDialog, 
        ii: Int?, 
        products: List<PaletteRef>, 
        groupName: String
    ) {
                val overlay = LoadingOverlay()
                overlay.showOwnedTask(activity)
                val stash = activity.getStash()
                // Without a stash there is nothing to add to, so both the overlay and the dialog
                // are closed before returning.
                if (stash == null) {
                    overlay.dismiss(); product.dismiss(); return
                }
                // With no group header index, new refs go to the end of the stash. Otherwise they
                // go after the last item of that group.
                val targetIndex = ii?.let { groupHeaderIndex ->
                    findIndexOfLastOfGroup(stash.items, groupName, groupHeaderIndex)
                } ?: stash.items.size
                // Every ref is added with an amount of 1 under groupName.
                stash.addRefs(items = products, amount = 1, addIndex = targetIndex, groupTitle = groupName)
                activity.setDisplayedItems(buildGroupedList(stash.items, activity.isUseGroups()))
                if (activity.needsStashReload()) {
                    // The reload runs on the IO dispatcher and finishes before the view is updated
                    // with the displayed items.
                    withContext(Dispatchers.IO) { reloadStash(activity) }
                }
                activity.binding.inventoryView.updateItems(activity.getDisplayedItems(), activity.getViewState())
                // The stash is written in the background after the in-memory list and the view
                // have been updated.
                AppScope.launch { RealmStorage.store(stash) }
                overlay.dismiss()
                product.dismiss()
    }

}
