/*
 * Lists the sessions of one TrackingItem and reads item.sessions directly for the count, the
 * lookup and binding, so edits to that list appear on the next bind. Each bound SessionItemView
 * receives the adapter's listeners. Comment clicks are forwarded to headerAdapter and date long
 * clicks to footerAdapter. onSessionBound runs before the session itself is bound into the view.
 */
package app.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import app.events.HeaderFooterRecyclerAdapter
import app.events.ItemViewHolder
import listeners.AnyItemClickListener as ItemClickListener
import de.garbelio.trackmytime.model.tracking.Session
import de.garbelio.trackmytime.model.tracking.TrackingItem
import de.garbelio.trackmytime.view.items.SessionItemView

class SessionListAdapter(
    private val context: Context,
    private val item: TrackingItem,
) : HeaderFooterRecyclerAdapter() {

    override fun onBindItem(position: Int) {
        // Removes the session from the TrackingItem's own list, which getItemCount and getItem
        // read directly.
        item.sessions.removeAt(position)
    }

    override fun getItem(position: Int): Session {
        return item.sessions[position]
    }

    fun bindSession(holder: ItemViewHolder, position: Int) {
        val session = item.sessions[position]
        (holder.rootView as SessionItemView).apply {
            // The listener is wrapped, so headerAdapter is looked up at click time rather than at
            // bind time.
            commentClickListener = ItemClickListener { view, session1 -> headerAdapter?.onClick(view, session1) }
            commentImageClickListener = this@SessionListAdapter.commentImageClickListener
            dateClickListener = this@SessionListAdapter.dateClickListener
            dateLongClickListener = footerAdapter
            timeClickListener = this@SessionListAdapter.timeClickListener
            timeLongClickListener = this@SessionListAdapter.timeLongClickListener
            // onSessionBound receives the view before bindSession fills it.
            onSessionBound?.invoke(this, session)
            bindSession(session)
        }
    }

    override fun createItemView(parent: ViewGroup, viewType: Int): SessionItemView {
        return SessionItemView(context)
    }

    override fun getItemCount(): Int {
        return item.sessions.size
    }

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        bindSession(holder, position)
    }

    var timeClickListener: ItemClickListener? = null
    var timeLongClickListener: ItemClickListener? = null
    var dateClickListener: ItemClickListener? = null
    var commentImageClickListener: ItemClickListener? = null

    var onSessionBound: ((View, Session) -> Unit)? = null
}
