/*
 * Guides the user through clearing a bits view. It first offers to remove all tags, then to delete
 * all items, and each offer sits behind a confirmation. After a confirmed action it runs again, so
 * the next prompt that still applies is shown.
 */
package de.garbelio.trackmytime.app

import dialogs.showConditional
import dialogs.showConfirm

class PromptRunnable(private val activity: BitsActivity) : Runnable {

    override fun run() {
        // Only a null result from the tags prompt lets the items prompt run.
        if (
            activity.showConditional(
                activity.binding.bitsView.hasTags,
                activity.getString(R.string.remove_all_tags)
            ) {
                activity.showConfirm(
                    activity.getString(R.string.delete_all),
                    activity.binding.bitsView.tagsArea
                ) {
                    it.invoke()
                    // checks again for the next prompt after the confirmed action
                    run()
                }
            } == null
        ) {
            activity.showConditional(
                !activity.bitList.isNullOrEmpty(),
                activity.getString(R.string.delete_all_items)
            ) {
                activity.showConfirm(
                    activity.getString(R.string.delete_all_bits),
                    activity.binding.bitsView.itemsArea
                ) {
                    it.invoke()
                    // Each rerun checks again, so prompting stops once bitList is null or empty.
                    run()
                }
            }
        }
    }
}
