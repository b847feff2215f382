/*
 * Binds a list of Recipe objects to RecipeItemView rows in a recycler, one row per recipe with no
 * extra rows. Clicks are forwarded to headerAdapter. setRecipes swaps the whole list and
 * refreshes.
 */
package app.adapter

import android.content.Context
import android.view.ViewGroup
import app.events.HeaderFooterRecyclerAdapter
import app.events.ItemViewHolder
import de.garbelio.trackmytime.model.recipes.Recipe
import de.garbelio.trackmytime.view.items.RecipeItemView

class RecipeAdapter(private val context: Context, private var items: List<Recipe>) : HeaderFooterRecyclerAdapter() {

    override fun getItemCount(): Int {
        return items.size
    }

    override fun getItem(position: Int): Recipe {
        // Direct indexing, so a position outside the list throws.
        return items[position]
    }

    override fun onBindItem(position: Int) {
    }

    fun notifyItemChangedAt(position: Int) {
        notifyItemChanged(position)
    }

    override fun createItemView( parent: ViewGroup, viewType: Int): RecipeItemView {
        return RecipeItemView(context)
    }

    override fun onBindViewHolder( holder: ItemViewHolder, position: Int) {
        val item = getItem(position)
        val itemView = holder.rootView as RecipeItemView
        itemView.bindRecipe(item)
        // The recipe is captured at bind time and passed with the row view to headerAdapter, which
        // may be null; then the click does nothing.
        itemView.setOnClickListener { v ->
            headerAdapter?.onItemClick(itemView,item)
        }
    }

    /**
     * Removes the first equal entry from the list in place, which requires the list given to the
     * adapter to be mutable; the adapter is not notified here.
     */
    fun removeRecipe(recipe: Recipe?) {
        (items as MutableCollection<Recipe?>).remove(recipe)
    }

    fun setRecipes(recipes: List<Recipe>) {
        this.items = recipes
        notifyDataSetChanged()
    }
}
