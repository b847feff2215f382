/*
 * Runs three checks in order: whether tags are chosen, whether any kits exist, and whether cloud
 * access is on. Each check passes showConfirm a condition, a message and a builder for a hint
 * dialog. A non-null result from showConfirm ends the pass, so the later checks wait. Confirming a
 * hint dialog runs the supplied action and then calls run again, which restarts from the first
 * check.
 */
package de.garbelio.trackmytime.app

import hints.showConfirm
import hints.showDialog

internal class KitsCheckRunnable(private val activity: KitsActivity) : Runnable {
    override fun run() {
        // The hasTags flag of the kits view is the condition; the hint dialog points at the tags
        // area.
        if (showConfirm(
                activity,
                activity.binding.kitsView.hasTags,
                activity.getString(R.string.confirm_aborting_choice)
            ) { action: () -> Unit ->
                showNoTagsDialog(
                    activity,
                    this,
                    action
                )
            } != null
        ) return
        // The condition holds when the activity's kit list is neither null nor empty.
        if (showConfirm(
                activity,
                !KitsActivity.getKits(activity).isNullOrEmpty(),
                activity.getString(R.string.confirm_no_selection_made)
            ) { action -> showNoItemsDialog(activity, this, action) } != null
        ) return
        // The condition holds only when neither own-only mode nor web mode is active. The result
        // of this last check is not inspected.
        showConfirm(
            activity,
            !(KitsActivity.isOnlyOwn(activity) || KitsActivity.isWebMode(activity)),
            activity.getString(R.string.confirm_without_cloud)
        ) { action -> showBrowseOnlineDialog(activity, this, action) }
    }

    private fun showNoTagsDialog(
        activity: KitsActivity,
        runnable: KitsCheckRunnable,
        action: () -> Unit
    ) {
        showDialog(
            activity,
            activity.getString(R.string.hint_no_tags_selected),
            activity.binding.kitsView.tagsArea
        ) { -> runTagsAction(action, runnable) }
    }

    /**
     * The action runs before the re-check, so the restarted pass sees any state the action
     * changed.
     */
    private fun runTagsAction(action: () -> Unit, handler: KitsCheckRunnable) {
        action.invoke()
        handler.run()
    }

    private fun showNoItemsDialog(
        activity: KitsActivity,
        runnable: KitsCheckRunnable,
        action: () -> Unit
    ) {
        showDialog(
            activity,
            activity.getString(R.string.hint_no_items_selected),
            activity.binding.kitsView.itemsArea
        ) { -> runItemsAction(action, runnable) }
    }

    private fun runItemsAction(action: () -> Unit, handler: KitsCheckRunnable) {
        action.invoke()
        handler.run()
    }

    private fun showBrowseOnlineDialog(
        activity: KitsActivity,
        runnable: KitsCheckRunnable,
        action: () -> Unit
    ) {
        showDialog(
            activity,
            activity.getString(R.string.hint_online_access_disabled),
            activity.binding.browseOnline,
            heightScale = 0.85f
        ) { -> runBrowseAction(action, runnable) }
    }

    private fun runBrowseAction(action: () -> Unit, handler: KitsCheckRunnable) {
        action.invoke()
        handler.run()
    }
}
