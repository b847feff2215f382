/*
 * A filterable grid of items in which applyItems keeps the full list, keeps only items carrying
 * every selected tag, then drops items carrying any excluded tag. It builds the chip list from the
 * tags left over, filters the result by search text, and pushes it into a CategoryListAdapter.
 * Chip taps, chip long taps and search text changes edit `selected`, `excluded` or `filterText`
 * and run applyItems again on the stored list. onBind creates the height distributor and wires the
 * buttons and search box. Subclasses supply item tags, text matching, cell views and `cellType`.
 */
package de.garbelio.trackmytime.view

import app.adapter.CategoryListAdapter
import app.databinding.AbstractFilterListBinding
import de.garbelio.trackmytime.R
import de.garbelio.trackmytime.view.items.BaseBindingView
import de.garbelio.trackmytime.view.items.Selectable
import android.content.Context
import android.content.DialogInterface
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.SearchView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.GridLayoutManager
import style.ViewStyleBinder
import app.cleanup.ThemeManager

abstract class SelectableGridView(context: Context, attrs: AttributeSet) : BaseBindingView<AbstractFilterListBinding>(context, R.layout.view_inventory, attrs) {
	var title: String? = null
		set(value) {
			field = value
			// A null title is stored but leaves the old text on screen.
			if (value != null) binding.titleText.text = value
		}
	/**
	 * The last list given to applyItems; the filterText setter and both chip callbacks run it
	 * again.
	 */
	protected var items: List<Any>? = null
	private var tags: ArrayList<String>? = null

	var shownItems: List<Any>? = null
		private set
	/**
	 * Tags an item must all carry to be shown. The chip handlers keep a tag in at most one of
	 * `selected` and `excluded`.
	 */
	protected val selected = arrayListOf<String>()
	protected val excluded = arrayListOf<String>()
	var columns = 2
		set(value) {
			// An unchanged count returns early, so the layout manager is not rebuilt.
			if (field == value) return
			field = value
			binding.recyclerView.layoutManager = GridLayoutManager(context, value)
		}
	var onBind: ((BaseBindingView<*>, Any) -> Unit)? = null
	var onItemClicked: ((Any) -> Unit)? = null
	var onItemLongClicked: ((BaseBindingView<*>, Any) -> Unit)? = null
	var onDeleteItem: ((Any) -> Unit)? = null
	var onFilterTapped: ((Boolean) -> Unit)? = null
	var onMoreTapped: ((View) -> Unit)? = null
	var reservedHeight: Int = 0
		set(value) {
			field = value
			// The orchestrator is given the dp-converted value plus two 44dp rows; with value 0
			// at density 2 that is 176 px.
			instrumentsOrchestrator?.setMaxHeight(
					TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value + 44 * 2f, resources.displayMetrics).toInt()
			)
		}
	var filterOn: Boolean = false
	private var instrumentsOrchestrator: ViewHeightDistributor? = null
	var boldTagsProvider: ((List<Any>) -> List<String>?)? = null
	var selection: List<Any>? = null
	/**
	 * The value is stored lowercased before matching. Before the first applyItems call `items` is
	 * null, so the setter only stores the text.
	 */
	private var filterText = ""
		set(value) {
			field = value.lowercase()
			applyItems(items ?: return)
		}

	/**
	 * Hook for subclasses; `index` is the item's position in the filtered list, not in `items`.
	 */
	protected open fun onBindItem(view: BaseBindingView<*>, item: Any, index: Int) {
		// nothing
	}

	override fun onBind() {
		ViewStyleBinder(binding.filterContainer)
		ViewStyleBinder(binding.listContainer)
		ViewStyleBinder(binding.searchView)

		// configure orchestrator for the tag list and the grid
		instrumentsOrchestrator = ViewHeightDistributor(
				binding.emptyContainer,
				TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, reservedHeight + 44 * 2f, resources.displayMetrics).toInt(),
		).apply {
			register(binding.filterView.scrollView)
			register(binding.recyclerView)
		}
		// The tag area starts hidden; clearButton shows it and menuButton hides it again.
		binding.filterView.scrollView.isVisible = false
		binding.clearButton.setOnClickListener(::showExpandedView)
		binding.menuButton.setOnClickListener(::showCollapsedView)
		binding.addButton.setOnClickListener(::showGridView)
		binding.backButton.setOnClickListener(::showListView)
		// Every keystroke sets filterText, which filters again at once. A submit goes the same
		// way, and returning false leaves the SearchView's default handling in place.
		binding.searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
			override fun onQueryTextSubmit(query: String): Boolean {
				return onQueryTextChange(query)
			}

			override fun onQueryTextChange(newText: String): Boolean {
				filterText = newText
				return false
			}
		})
	}

	/**
	 * Each show/hide handler toggles one area, swaps which of its two buttons is visible, then has
	 * the distributor share the height again among the registered views.
	 */
	private fun showExpandedView(view: View) {
		binding.filterView.scrollView.isVisible = true
		binding.clearButton.isVisible = false
		binding.menuButton.isVisible = true
		instrumentsOrchestrator?.distribute()
	}

	private fun showCollapsedView(view: View) {
		binding.filterView.scrollView.isVisible = false
		binding.clearButton.isVisible = true
		binding.menuButton.isVisible = false
		instrumentsOrchestrator?.distribute()
	}

	private fun showGridView(view: View) {
		binding.recyclerView.isVisible = true
		binding.addButton.isVisible = false
		binding.backButton.isVisible = true
		instrumentsOrchestrator?.distribute()
	}

	private fun showListView(view: View) {
		binding.recyclerView.isVisible = false
		binding.addButton.isVisible = true
		binding.backButton.isVisible = false
		instrumentsOrchestrator?.distribute()
	}

	abstract fun getItemTags(item: Any): List<String>
	abstract fun matchesFilter(item: Any, filter: String): Boolean
	/**
	 * Example: A has tags [x,y], B has [y], selected is [x], so the tag step keeps [A]. If
	 * selected is [z] and nothing matches, ifEmpty clears the selection and shows every item. An
	 * empty `items` also ends up with selected cleared.
	 */
	open fun applyItems(items: List<Any>) {
		this.items = items

		// first filter out by tag
		var shown: List<Any> = items.filter { selected.isEmpty() || getItemTags(it).containsAll(selected) }
				.ifEmpty {
					selected.clear()
					ArrayList(items)
				}

		// drop items carrying an excluded tag
		shown = shown.filter { item ->
			getItemTags(item).none {
				excluded.contains(it)
			}
		}

		// Chips come from the tag-filtered items before the text filter, so typing does not remove
		// chips.
		val tags = ArrayList(shown.flatMap { getItemTags(it) }
				.filter { it !in excluded }
				.distinct()
				.sortedWith(StringOrderComparator()))

		// then filter out by text
		shown = shown.filter { filterText.isEmpty() || matchesFilter(it, filterText) }
		shownItems = shown

		// remove missed tags from selection
		selected.removeAll {
			!tags.contains(it)
		}
		// The provider sees the full unfiltered list.
		val boldTags = boldTagsProvider?.invoke(items) ?: emptyList()
		// sort boldTags to top
		if (tags.size > 1)
			// sortWith is stable, so bold tags move to the front and keep their alphabetical
			// order. Example: [a,b,c] with bold [c] becomes [c,a,b].
			tags.sortWith(TagOrderComparator(boldTags))
		this.tags = tags
		binding.filterView.setChips(tags, selected, excluded, boldTags)

		// Shows the filtered count, e.g. "[3]".
		binding.headerTitle.text = "[${shownItems?.size ?: 0}]"

        // With no onFilterTapped both buttons are hidden. Otherwise filterOn picks which of the
        // two is shown.
        binding.sortButton.visibility = if (onFilterTapped != null && filterOn) View.VISIBLE else View.GONE
        binding.sortButton.setOnClickListener { view: View ->
            onFilterClosed(view)
        }
        binding.filterButton.visibility = if (onFilterTapped != null && !filterOn) View.VISIBLE else View.GONE
        binding.filterButton.setOnClickListener { view: View ->
            onFilterOpened(view)
        }

        binding.searchButton.visibility = if (onMoreTapped == null) View.GONE else View.VISIBLE
        binding.searchButton.setOnClickListener { view: View ->
            onMoreClicked(view)
        }
        // The chip callbacks are assigned again on every call and capture the list of this call.
        binding.filterView.onLongTap = { title ->
            // Toggle
            if (!excluded.remove(title)) {
                excluded.add(title)
                selected.remove(title)
            }
            applyItems(items)
        }

        binding.filterView.onSelectionChanged = { title ->
            // Mutually exclusive: toggle OR exclude, never both
            if (!excluded.remove(title) && !selected.remove(title)) {
                selected.add(title)
            }
            applyItems(items)
        }

		// Update adapter dataset in place if possible
		var adapter = binding.recyclerView.adapter as? CategoryListAdapter
		// The adapter is created once; later calls only replace its data.
		if (adapter == null) {
			adapter = CategoryListAdapter(shown) { createView(context) }
			binding.recyclerView.adapter = adapter
		}
		adapter.setItems(shown)

		// The bind action is set again each time so it captures the current `shown`. Cells from
		// createView must implement Selectable. indexOf gives the first position for equal items.
		adapter.setBindAction { v, i ->
			val view = v as BaseBindingView<*>; val item = i!!
			onBindItem(view, item, shown.indexOf(item))
			onBind?.invoke(view, item)
			(view as Selectable).setSelection(selection?.contains(item) ?: false)
		}
		// The footer click goes to the delete/long-click path and the header click goes to
		// onItemTapped.
		adapter.setFooterAdapter(listeners.ItemClickListener<Any>(::onItemClick))
		adapter.setHeaderAdapter(listeners.ItemClickListener<Any>(::onItemTapped))

	}

	private fun onFilterOpened(view: View) {
		filterOn = true
		onFilterTapped?.invoke(true)
	}

	private fun onFilterClosed(view: View) {
		filterOn = false
		onFilterTapped?.invoke(false)
	}

	private fun onMoreClicked(view: View) {
		onMoreTapped?.invoke(binding.listContainer)
	}

	/**
	 * After the click callback runs, the cell's highlight is synced to `selection`.
	 */
	private fun onItemTapped(view: View, item: Any) {
		if (onItemClicked != null) {
			onItemClicked!!.invoke(item)
		}
		if (view is Selectable) {
			view.setSelection(selection?.contains(item) ?: false)
		}
	}

	/**
	 * When a delete callback exists, it runs only after OK in the confirmation dialog. Otherwise
	 * the long-click callback runs and the highlight is synced.
	 */
	private fun onItemClick(view: View, item: Any) {
		val onDelete = onDeleteItem
		if (onDelete != null) {
			AlertDialog.Builder(context, ThemeManager.dialogTheme)
					.setMessage(context.getString(R.string.btn_delete_message, cellType))
					.setPositiveButton(R.string.btn_ok) { di: DialogInterface, i: Int -> onItemDeleteConfirmed(onDelete, item, di, i) }
					.setNegativeButton(R.string.btn_cancel) { d: DialogInterface, i: Int -> onItemDeleteCancelled(d, i)}
					.create()
					.show()
		} else {
			onItemLongClicked?.invoke(view as BaseBindingView<*>, item)
			if (view is Selectable) {
				view.setSelection(selection?.contains(item) ?: false)
			}
		}
	}

	private fun onItemDeleteConfirmed(
			onItemDelete: (Any) -> Unit,
			item: Any,
			dialog: DialogInterface,
			which: Int
	) {
		onItemDelete.invoke(item)
	}

	private fun onItemDeleteCancelled(d: DialogInterface, i: Int) {
	}

	/**
	 * Rebinds every row without filtering again.
	 */
	fun refreshAdapter() {
		val adapter = binding.recyclerView.adapter
		adapter?.notifyDataSetChanged()
	}

	abstract val cellType: String

	class TagOrderComparator(private val boldTags: List<String>) : Comparator<Any> {
		override fun compare(o1: Any, o2: Any): Int {
			// A bold tag maps to false, and false sorts before true, so bold tags come first.
			val o1Bold = boldTags.contains(o1 as String) == false
			val o2Bold = boldTags.contains(o2 as String) == false
			return o1Bold.compareTo(o2Bold)
		}
	}

	class StringOrderComparator : Comparator<Any> {
		override fun compare(o1: Any, o2: Any): Int {
			// Case-sensitive comparison by UTF-16 code units, so "B" sorts before "a".
			return (o1 as String).compareTo(o2 as String)
		}
	}

	abstract fun createView(context: Context): BaseBindingView<*>
	val tagsArea: View
		get() {
			return binding.filterContainer
		}
	val itemsArea: View
		get() {
			return binding.listContainer
		}
	val hasTags: Boolean
		get() {
			// False until applyItems has run at least once.
			return tags?.isNotEmpty() ?: false
		}

}
