/*
 * Turns a Long callback into a refresh of a stage item's title from the supplied text function.
 */
package de.garbelio.trackmytime.app

import de.garbelio.trackmytime.view.items.CollectionStageItemView

class LabelUpdater(
    private val activity: CollectionActivity,
    private val stageItem: CollectionStageItemView,
    private val label: () -> String,
) : (Long) -> Unit {
    override fun invoke(it: Long) = updateLabel(it)
    fun updateLabel(it: Long) {
        // The Long argument is unused, and the label changes only while the activity is active.
        if (activity.isActive) {
            stageItem.binding.titleText.labelText = label()
        }
    }
}
