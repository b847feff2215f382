/*
 * Dialog listing product categories with a checkbox-style selection that is stored in ConfigStore
 * under a list key. show stores the categories, and onResume later loads the saved selection off
 * the main thread and builds the adapter. Each selection change is written back and the two
 * bulk-selection buttons are toggled. Without categories the dialog dismisses itself.
 */
package app.dialogs

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import de.garbelio.trackmytime.R
import app.adapter.ProductSelectionAdapter
import app.cleanup.ConfigStore
import app.databinding.AbstractWhiteButtonListBinding
import app.cleanup.AppScope
import app.listeners.Disposable
import app.ui.ContextHelper
import de.garbelio.trackmytime.model.inventory.ProductInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class CategoryListFragment : BaseBindingDialog<androidx.databinding.ViewDataBinding>(R.layout.dlg_category_selection) {

	companion object {
	}

	private var categories: List<ProductInfo>? = null
	private var key: String? = null
	private var adapter: ProductSelectionAdapter? = null
	var listener: Disposable? = null

	override fun onDestroyView() {
		super.onDestroyView()
		// Notifies whoever set the listener that the dialog's view is gone.
		listener?.dispose()
	}

	fun show(context: AppCompatActivity, categories: List<ProductInfo>, key: String? = null) {
		show(context.supportFragmentManager, CategoryListFragment::class.java.name)
		// These are set after show() is called, which is enough because onResume, which reads
		// them, runs only after the fragment is attached.
		this.categories = categories
		this.key = key
	}

	override fun onResume() {
		super.onResume()

		launch {
			categories?.also { categories ->
				val b = binding as AbstractWhiteButtonListBinding

				var selectedCategories = withContext(Dispatchers.IO) {
					// The given key overrides the default list key, so several category selections
					// can be stored separately.
					ConfigStore.getList(key ?: "categories_shown")
				}
				// nothing stored yet: everything is shown
				if (selectedCategories.isNullOrEmpty())
					// An empty stored list also counts as nothing stored, so a selection cleared
					// to nothing reopens with every category selected.
					selectedCategories = categories.map { it.uuid }
				val activity = ContextHelper.getActivity(this@CategoryListFragment)
				adapter = ProductSelectionAdapter(
					activity,
					categories,
					selectedCategories
				)
				adapter?.setSelectionListener2 { selected ->
					AppScope.runSuspend {
						ConfigStore.setList(key ?: "categories_shown", ArrayList(selected.map { it.uuid }))
					}
					updateEmptyState()
				}
				b.recyclerView.adapter = adapter
			} ?: dismiss()

			val b = binding as AbstractWhiteButtonListBinding

			b.addButton.setOnClickListener { collapseAll() }
			b.leftButton.setOnClickListener { expandAll() }
			b.rightButton.setOnClickListener { dismiss() }

			updateEmptyState()
		}
	}

	private fun updateEmptyState() {
		// With fewer selected than available, e.g. 3 of 5, only the select-all button shows; with
		// all 5 selected, only the clear button shows.
		if ((adapter?.getSelected()?.size ?: 0) < (categories?.size ?: 0)) {
			(binding as AbstractWhiteButtonListBinding).addButton.visibility = View.GONE
			(binding as AbstractWhiteButtonListBinding).leftButton.visibility = View.VISIBLE

		} else {
			(binding as AbstractWhiteButtonListBinding).addButton.visibility = View.VISIBLE
			(binding as AbstractWhiteButtonListBinding).leftButton.visibility = View.GONE
		}
	}

	private fun expandAll() {
		adapter?.selectAll()
		updateEmptyState()
	}

	private fun collapseAll() {
		adapter?.clearSelection()
		updateEmptyState()
	}
}
