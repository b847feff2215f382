/*
 * Tells the activity's adapter that its whole data set has changed.
 */
package de.garbelio.trackmytime.app

internal suspend fun MainActivity.refreshRecyclerCoroutine() {
    // If getAdapter returns null, the safe call makes this do nothing.
    getAdapter()?.notifyDataSetChanged()
}
