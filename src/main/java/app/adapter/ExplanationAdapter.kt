/*
 * Shows a replaceable list of Explanation items, each in a new ExplanationItemView that gets its
 * item, a show-icon flag and the optional click callback. The flag compares each item with the one
 * before it, so list order decides which icons appear.
 */
package app.adapter

import android.content.Context
import android.view.ViewGroup
import app.events.HeaderFooterRecyclerAdapter
import app.events.ItemViewHolder
import de.garbelio.trackmytime.model.help.Explanation
import de.garbelio.trackmytime.view.items.ExplanationItemView

class ExplanationAdapter(
    private val context: Context,
    private var explanations: List<Explanation>
) : HeaderFooterRecyclerAdapter() {
    private var clickListener: ((Explanation) -> Unit)? = null
    override fun onBindItem(index: Int) {
    }

    override fun getItem(i: Int): Explanation {
        return explanations[i]
    }

    override fun onBindViewHolder(holder: ItemViewHolder, index: Int) {
        val item = getItem(index)
        // For index 0, getOrNull(-1) gives null, so the first item shows its icon unless its own
        // icon is null. For example, icons A, A, B come out as shown, hidden, shown.
        val previousItem = explanations.getOrNull(index - 1)
        // the icon is only shown when it differs from the previous item's icon
        val isSameIcon = previousItem?.icon == item.icon
        (holder.rootView as ExplanationItemView).bind(item, !isSameIcon, clickListener)
    }

    override fun createItemView(parent: ViewGroup, index: Int): ExplanationItemView {
        return ExplanationItemView(context)
    }

    /**
     * Replacing the list changes which item comes before which, so every row is rebound to
     * recompute the icon flags.
     */
    fun setExplanations(explanations: List<Explanation>) {
        this.explanations = explanations
        notifyDataSetChanged()
    }

    /**
     * Only rows bound after this call receive the new listener.
     */
    fun setClickListener(clickListener: ((Explanation) -> Unit)?) {
        this.clickListener = clickListener
    }

    override fun getItemCount(): Int {
        return explanations.size
    }
}
