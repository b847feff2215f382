/*
 * Lists tracking items in a recycler view and lets the user pick, rename or remove each one, or
 * open an action for it. showItems stores the items and shows the fragment; onResume needs an
 * action handler and then builds or refreshes the adapter. Picking reports the item and closes the
 * dialog. Renaming updates the item in place and reports it to the change listener. Removal goes
 * through a confirmation.
 */
package app.dialogs

import android.util.Log
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.ItemTouchHelper
import app.adapter.TrackingItemAdapter
import app.cleanup.ThemeManager
import app.databinding.SplitListBindingBase
import app.events.HeaderFooterRecyclerAdapter
import listeners.ItemClickListener
import app.listeners.ItemSelectListener
import app.ui.ImageSwipeCallback
import app.ui.activityOf
import util.dispatch
import de.garbelio.trackmytime.R
import de.garbelio.trackmytime.model.tracking.TrackingItem

@Suppress("unused")
class TrackingItemListDialog : BaseBindingDialog<SplitListBindingBase>(R.layout.dlg_tracking_selector) {
    private var trackingItems: List<TrackingItem>? = null
    private var itemActionHandler: ItemClickListener<TrackingItem>? = null
    private var itemSelectListener: ItemSelectListener<TrackingItem>? = null
    private var itemChangeListener: ItemSelectListener<TrackingItem>? = null


    fun setItemActionHandler(itemActionHandler: ItemClickListener<TrackingItem>?) {
        this.itemActionHandler = itemActionHandler
    }

    fun setOnItemSelected(listener: ItemSelectListener<TrackingItem>?) {
        itemSelectListener = listener
    }

    fun setOnItemChanged(listener: ItemSelectListener<TrackingItem>?) {
        itemChangeListener = listener
    }

    fun showItems(context: AppCompatActivity, items: List<TrackingItem>) {
        this.trackingItems = items
        show(context.supportFragmentManager, TrackingItemListDialog::class.java.name)
    }

    override fun onResume() {
        super.onResume()
        // Only the action handler is required; a missing item list just gives an empty adapter.
        if (itemActionHandler == null) {
            Log.e(
                TrackingItemListDialog::class.java.name,
                "No confirmation listener set or no data available"
            )
            dismiss()
            return
        }
        refreshList()
    }

    private fun refreshList() {
        binding.recyclerView.let {
            // On later resumes the existing adapter is only refreshed, so the callbacks and the
            // swipe helper are set up once per adapter.
            val adapter = it.adapter?.apply { notifyDataSetChanged() }
                ?: TrackingItemAdapter(
                    activityOf(), ArrayList(
                        trackingItems ?: emptyList()
                    )
                ).apply {
                    setOnItemSelected { item -> notifySelected(item) }
                    setOnItemLongClick { v, item -> showItemMenu(v, item) }
                    setOnRemoveClick { click -> showRemoveConfirm(this, click) }
                    setEditListener { v, item -> promptRename(this, v, item) }
                    ItemTouchHelper(
                        ImageSwipeCallback(this)
                    ).attachToRecyclerView(binding.recyclerView)
                }

            it.adapter = adapter
        }
    }

    private fun notifySelected(item: TrackingItem) {
        itemSelectListener?.onItemSelected(item)
        dismiss()
    }

    private fun showItemMenu(view: View, item: TrackingItem) {
        dispatch(itemActionHandler, view, item)
    }

    private fun showRemoveConfirm(
        adapter: TrackingItemAdapter,
        e: HeaderFooterRecyclerAdapter.ClickEvent
    ) {
        // Delete runs the pending click event; cancel only redraws the rows without performing the
        // removal.
        AlertDialog.Builder(activityOf(), ThemeManager.dialogTheme)
            .setMessage(R.string.remove_from_trackingitem_list)
            .setPositiveButton(R.string.delete) { _, _ -> e.perform() }
            .setNegativeButton(R.string.cancel) { _, _ -> adapter.notifyDataSetChanged() }
            .create().show()
    }

    private fun promptRename(adapter: TrackingItemAdapter, v: View, item: TrackingItem) {
        // The input starts with the current name, or empty when it is null; on confirm the item is
        // renamed in place before the change listener and the adapter are told.
        TextInputDialog().apply {
            setListener {
                item.name = it
                itemChangeListener?.onItemSelected(item)
                adapter.notifyDataSetChanged()
            }
        }.showDialog(activityOf(), item.name ?: "")
    }
}
