/*
 * Builds the list of items the tree fragment may show. It loads all items off the main thread,
 * removes the selected items with their descendants and any counting items, and puts ti first.
 */
package de.garbelio.trackmytime.app

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import de.garbelio.trackmytime.model.tracking.TrackingItem
import app.dialogs.TrackingItemTreeFragment
import app.ui.ContextHelper

internal suspend fun MainActivity.reloadTrackingListCoroutine(
    result: MutableList<TrackingItem>,
    ti: TrackingItem,
    fragment: TrackingItemTreeFragment
) {
    showLoading(true, true)
    // Loading runs on the IO dispatcher, and the rest of the method resumes after it.
    val all = withContext(Dispatchers.IO) { loadAllChildrenCoroutine() }
    val subFromAll: MutableList<TrackingItem> = mutableListOf()
    val selItems = result
    (selItems).forEach {
        val subList = it.getAllChildren() + it
        subFromAll.addAll(subList)
    }
    // Removes every equal occurrence. Example: selected X with child Y turns [A, X, Y, B] into [A,
    // B].
    all.removeAll(subFromAll)
    all.removeAll {
        it.isCounting
    }

    // With the example above, the fragment receives [ti, A, B].
    all.add(0, ti)
    val context = ContextHelper.get(this)
    fragment.setItems(context, all)
    refreshView()
}
