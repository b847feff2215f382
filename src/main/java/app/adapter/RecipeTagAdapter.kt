/*
 * Each item is a tag string, and its RecipeGroupView row shows the recipes carrying that tag.
 * Clicks go to headerAdapter and long clicks to footerAdapter.
 */
package app.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import app.events.HeaderFooterArrayAdapter
import de.garbelio.trackmytime.R
import de.garbelio.trackmytime.model.recipes.Recipe
import de.garbelio.trackmytime.view.items.RecipeGroupView

class RecipeTagAdapter(context: Context, items: List<String>, private val recipes: List<Recipe>) : HeaderFooterArrayAdapter(context, R.layout.item_recipe_group, items) {

    override fun createView(context: Context): RecipeGroupView {
        return RecipeGroupView(context)
    }

    override fun bindView(convertView: View, item: Any, position: Int, parent: ViewGroup?) {
        val view = convertView as RecipeGroupView
        view.onClick = headerAdapter
        view.onLongClick = footerAdapter

        // Filters the full recipe list on every bind. A recipe with several tags appears in
        // several groups, and a tag that no recipe carries gets an empty list.
        view.bindRecipes(recipes.filter { it.tags.contains(item) }, item as String)
    }

}
