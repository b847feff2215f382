/*
 * Dialog that shows a list of recipes with a title and optional confirm and cancel buttons.
 * Callers pass the data through setData or show and set the listeners beforehand; bindViews
 * applies them on every resume and right away when the dialog is already attached. The two buttons
 * only call the matching listener's dispose, and the footer closes the dialog.
 */
package app.dialogs

import android.util.Log
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import de.garbelio.trackmytime.R
import app.databinding.RecipesListBinding
import app.listeners.AnyAmountChangeListener as AmountChangeListener
import app.listeners.Disposable
import listeners.AnyItemClickListener as ItemClickListener

open class ConfirmRecipesFragment : BaseBindingDialog<androidx.databinding.ViewDataBinding>(R.layout.view_recipes) {

	var clickListener: ItemClickListener? = null
	var deleteListener: AmountChangeListener? = null
	var confirmListener: Disposable? = null
	var cancelListener: Disposable? = null
	private var recipes: List<Any>? = null
	private var allRecipes: List<Any>? = null
	private var name: String? = null

	fun setData(recipes: List<Any>, all: List<Any>, name: String? = null) {
		this.recipes = recipes
		this.allRecipes = all
		if (name != null)
			// A null name keeps any name set earlier.
			this.name = name

		// Only rebinds when attached, because bindViews needs the binding; otherwise onResume
		// binds later.
		if(isAdded) {
			bindViews();
		}
	}

	fun show(context: AppCompatActivity, recipes: List<Any>, all : List<Any>, name : String?) {
		setData(recipes, all, name)
		// The runtime class name is the tag, so subclasses get their own tag.
		show(context.supportFragmentManager, this.javaClass.name)
	}

	override fun onResume() {
		super.onResume()
		bindViews()
	}

	private fun bindViews() {
		val b = binding as RecipesListBinding
		b.emptyText.text = name ?: getString(R.string.product_selection)
		val contractItems = recipes

		// Without recipes there is nothing to show, so the dialog closes instead of showing an
		// empty list.
		if (contractItems == null) {
			Log.e(this.javaClass.name, "No confirmation listener set or no data available")
			dismiss()
			return
		}

		// The confirm button only shows when a confirmListener exists and the cancel button only
		// when a name is set, INVISIBLE keeping their layout space.
		b.addButton.visibility = confirmListener?.let { View.VISIBLE }  ?: View.INVISIBLE
		b.filterButton.visibility = name?.let { View.VISIBLE }  ?: View.INVISIBLE

		b.recipesView.setOnClick(clickListener)
		b.recipesView.setOnDelete(deleteListener)

		b.recipesView.setRecipes(contractItems, emptyList())

		b.footerLayout.setOnClickListener { dismiss() }
		b.addButton.setOnClickListener { confirmListener?.dispose() }
		b.filterButton.setOnClickListener { cancelListener?.dispose() }
	}

	fun getName() = name
}
