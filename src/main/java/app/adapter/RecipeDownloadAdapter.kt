/*
 * Lists recipes as RecipeItemView2 rows with three click targets. Row clicks go to headerAdapter,
 * and the download and user clicks go to listeners kept by the setters. Each listener is read at
 * bind time, so a setter affects rows bound after it.
 */
package app.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import app.events.HeaderFooterArrayAdapter
import listeners.AnyItemClickListener as ItemClickListener
import de.garbelio.trackmytime.R
import de.garbelio.trackmytime.model.recipes.Recipe
import de.garbelio.trackmytime.view.items.RecipeItemView2

class RecipeDownloadAdapter(context: Context, items: List<Recipe>) : HeaderFooterArrayAdapter(context, R.layout.item_recipe, items) {

    private var downloadListener: ItemClickListener? = null
    private var userListener: ItemClickListener? = null

    override fun createView(context: Context): RecipeItemView2 {
        // Builds the view from the adapter's own context rather than the parameter.
        return RecipeItemView2(this.context)
    }

    override fun bindView(convertView: View, item: Any, position: Int, parent: ViewGroup?) {
        val view = convertView as RecipeItemView2
        view.bind(item as Recipe)
        // headerAdapter itself serves as the row click listener and may be null.
        view.onClickListener = headerAdapter
        view.onDownloadClickListener = downloadListener
        view.onUserClickListener = userListener
    }


    fun setOnDownloadClickListener(listener: ItemClickListener?) {
        this.downloadListener = listener
    }

    fun setOnUserClickListener(listener: ItemClickListener?) {
        this.userListener = listener
    }
}
