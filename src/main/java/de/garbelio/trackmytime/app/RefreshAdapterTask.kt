/*
 * Tells the recycler view's adapter, if one is attached, that its whole data set changed.
 */
package de.garbelio.trackmytime.app

internal class RefreshAdapterTask(private val activity: CollectionsActivity) {
  operator fun invoke() {
    activity.binding.recyclerView.adapter?.notifyDataSetChanged()
  }
}
