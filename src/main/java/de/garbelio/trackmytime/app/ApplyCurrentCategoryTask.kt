/*
 * Reloads the activity's current category through reloadCategory when one is set, and does nothing
 * when it is null.
 */
package de.garbelio.trackmytime.app

internal class ApplyCurrentCategoryTask(private val activity: CollectionsActivity) {
  operator fun invoke() {
    val category = activity.currentCategory
    if(category != null){
      activity.reloadCategory(category)
    }
  }
}
