/*
 * When the filter is off, shows loading and loads tracking items on the IO dispatcher; in every
 * case it then updates the adapter and the view.
 */
package de.garbelio.trackmytime.app

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun MainActivity.refreshTrackingCoroutine(filterEnabled: Boolean) {
    if (!filterEnabled) {
        showLoading(true, true)
        withContext(Dispatchers.IO) { loadTrackingItemsCoroutine() }
    }
    // These steps run whether the filter is on or off.
    getAdapter()?.setFilterEnabled(filterEnabled)
    getAdapter()?.refreshMarks()
    refreshView()
}
