package app.adapter

import android.content.Context
import android.view.ViewGroup
import app.events.HeaderFooterArrayAdapter
import listeners.AnyItemClickListener as ItemClickListener
import de.garbelio.trackmytime.R
import de.garbelio.trackmytime.model.recipes.Recipe
import de.garbelio.trackmytime.view.items.RecipeItemView2

class RecipeDownloadAdapter(context: Context, items: List<Recipe>) : HeaderFooterArrayAdapter(context, R.layout.palette_row, items) {

    private var downloadListener: ItemClickListener? = null
    private var userListener: ItemClickListener? = null

    override fun createView(context: Context): RecipeItemView2 {
        // The view is built from the adapter's own context, not from the parameter.
        return RecipeItemView2(this.context)
    }

    /**
     * The listeners are reapplied on every bind, so recycled rows always carry the current ones.
     * The setters below only affect rows bound afterwards.
     */
    override fun bindItem(view: RecipeItemView2, item: Recipe, position: Int, parent: ViewGroup) {
        view.bind(item)
        // The header adapter serves as the row click listener.
        view.setOnClickListener(headerAdapter)
        view.setOnDownloadClickListener(downloadListener)
        view.setOnUserClickListener(userListener)
    }


    fun setOnDownloadClickListener(listener: ItemClickListener?) {
        this.downloadListener = listener
    }

    fun setOnUserClickListener(listener: ItemClickListener?) {
        this.userListener = listener
    }
}
