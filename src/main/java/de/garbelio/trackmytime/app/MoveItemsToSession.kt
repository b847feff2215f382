/*
 * Lets the user pick a target item in a tree dialog and moves a session there. It loads every
 * tracking item, then flattens each one with its descendants. The dialog's click handler refuses
 * targets under a counting root. Otherwise it moves the session in memory, saves the affected
 * roots in the background and then refreshes the activity.
 */
package de.garbelio.trackmytime.app

import android.widget.Toast
import com.fenmevik.firestart.storage.RealmStorage
import de.garbelio.trackmytime.R
import de.garbelio.trackmytime.model.tracking.Session
import de.garbelio.trackmytime.model.tracking.TrackingItem
import de.garbelio.trackmytime.view.ToastUtils
import app.dialogs.TrackingItemTreeFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.cleanup.AppScope

class MoveItemsToSession(private val item: TrackingItem, private val activity: SessionActivity, private val session: Session) {

    suspend operator fun invoke() {
        // The read runs on the IO dispatcher so it stays off the calling thread.
        val items = withContext(Dispatchers.IO) {
            RealmStorage.findAll(TrackingItem::class)
        }

        val list = ArrayList<TrackingItem>()
        // Each item is followed by its allChildren, so the picker gets every level of each tree.
        for (itm in items) {
            val list1 = mutableListOf(itm)
            list1.addAll(itm.allChildren)
            list.addAll(list1)
        }
        val l = TrackingItemTreeFragment()
        // The dialog opens with the session's current parent selected.
        l.setSelectedItem(item.parent)
        val items2 = ArrayList<TrackingItem>(list)
        l.setClickHandler { target: TrackingItem ->
            if (target.root.isCounting) {
                ToastUtils.makeAndShowToast(activity.getString(R.string.msg_selected_not_a_session), activity, Toast.LENGTH_LONG)
                l.dismiss()
                return@setClickHandler
            }
            activity.showProgress(true, true)
            // The move changes only the objects in memory; the coroutine below saves it.
            item.moveSessionTo(session, target)
            AppScope.launch {
                // both trees change when the session moves to another root
                val itemsToStore: List<TrackingItem> = if (item.root != target.root) {
                    listOf(item.root, target.root)
                }
                else
                {listOf(item.root)}
                RealmStorage.storeAll(itemsToStore)

                // Hiding progress and refreshing touch views, so they go back to the UI thread
                // after the save.
                activity.runOnUiThread {
                    activity.hideProgress()
                    SessionActivity.refresh(activity)
                }
            }
            // The dialog closes right after the launch, without waiting for the save.
            l.dismiss()
        }
        l.setItems(activity, items2)
    }
}
