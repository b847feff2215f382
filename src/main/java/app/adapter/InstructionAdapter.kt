/*
 * Shows a list of Instruction steps as InstructionStepView rows, passing each row the recipe, the
 * footer flag and listeners that the setters keep in fields. Listeners are only handed to a row
 * when it binds, so a setter affects rows bound after the call. Bound views are remembered by
 * position through weak references. Together with the shared scrollPosition, syncScrollPosition
 * copies one row's scroll offset to every other bound row, and rows bound later start at the last
 * synced offset.
 */
package app.adapter

import android.content.Context
import android.view.ViewGroup
import app.listeners.AnyAmountChangeListener as AmountChangeListener
import app.listeners.DataChangedListener
import app.listeners.Disposable
import app.events.HeaderFooterRecyclerAdapter
import app.events.ItemViewHolder
import listeners.AnyItemClickListener as ItemClickListener
import app.scroll.ScrollListener
import de.garbelio.trackmytime.model.recipes.Instruction
import de.garbelio.trackmytime.model.recipes.Recipe
import de.garbelio.trackmytime.view.items.InstructionStepView
import java.lang.ref.WeakReference

class InstructionAdapter(private val context: Context, private val items: List<Instruction>, private val recipe: Recipe): HeaderFooterRecyclerAdapter() {

    private var showFooter: Boolean = false
    private var checkedListener: AmountChangeListener? = null
    private var footerListener: AmountChangeListener? = null
    private var addListener: Disposable? = null
    private var editListener: DataChangedListener? = null
    private var deleteListener: AmountChangeListener? = null
    private var previewListener: ItemClickListener? = null
    private var scrollListener: ScrollListener? = null

    /**
     * Keyed by adapter position, so rebinding a position replaces its entry. Weak references let
     * views the recycler drops be collected; cleared entries are skipped in syncScrollPosition
     * through the safe call.
     */
    private val holders = HashMap<Int, WeakReference<InstructionStepView>>()

    /**
     * Last offset from syncScrollPosition, starting at 0; each newly bound row is scrolled to it.
     */
    private var scrollPosition = 0

    override fun onBindItem(position: Int) {}

    fun notifyItemChangedAt(position: Int) {}

    /**
     * getOrNull gives null past the list end, which is the footer position when showFooter is
     * true.
     */
    override fun getItem( position: Int): Instruction? {
        return items.getOrNull(position)
    }

    override fun onBindViewHolder( holder: ItemViewHolder, position: Int) {
        val itemView = holder.rootView as InstructionStepView
        holders[position] = WeakReference(itemView)
        // set listeners
        itemView.onScrollChanged = scrollListener
        itemView.onAddClicked = addListener
        val item = getItem(position)
        // The wrapper captures the item at bind time but reads deleteListener only on click, so a
        // later setOnDeleteListener still takes effect; for a null item (footer row) the click
        // does nothing.
        itemView.onDeleteClicked = Disposable { deleteListener?.let { l -> if (item != null) l.onChanged(item) } }
        itemView.onPreviewClicked = previewListener

        // bind view
        itemView.bind(item, recipe, showFooter, editListener, checkedListener, footerListener)
        // set scroll position
        itemView.scrollLater(scrollPosition)
    }

    override fun createItemView(parent: ViewGroup, viewType: Int): InstructionStepView {
        return InstructionStepView(context)
    }

    override fun getItemCount(): Int {
        // One extra row when the footer is shown: with 3 instructions this gives 4, and position 3
        // binds with a null item.
        return items.size + if (showFooter) 1 else 0
    }

    fun setFooterVisible(visible: Boolean) {
        this.showFooter = visible
    }

    fun setOnAddListener(listener: Disposable?) {
        this.addListener = listener
    }

    fun setOnEditListener(listener: DataChangedListener?) {
        this.editListener = listener
    }

    fun setOnDeleteListener(listener: AmountChangeListener?) {
        this.deleteListener = listener
    }

    fun setOnCheckedListener(listener: AmountChangeListener?) {
        this.checkedListener = listener
    }

    fun setOnFooterListener(listener: AmountChangeListener?) {
        this.footerListener = listener
    }

    fun setOnPreviewListener(listener: ItemClickListener?) {
        this.previewListener = listener
    }

    fun setOnScrollListener(listener: ScrollListener?) {
        this.scrollListener = listener
    }

    // applies the offset to every bound step view except the one that was scrolled
    fun syncScrollPosition(offset: Int, origin: InstructionStepView) {
        scrollPosition = offset
        holders.forEach {
            // Identity comparison skips the view that reported the scroll, so only the other rows
            // are moved.
            if (it.value.get() !== origin)
                it.value.get()?.scrollLater(offset)
        }
    }
}
