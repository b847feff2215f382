/*
 * Builds the carousel's header views through ContainerListAdapter's create-and-bind steps. getView
 * and size expose the built children by position and by count.
 */
package adapters

import android.content.Context
import android.view.View
import android.view.ViewGroup
import app.events.ContainerListAdapter
import de.garbelio.trackmytime.model.inventory.ProductCategory
import de.garbelio.trackmytime.view.items.CategoryHeaderView

/** Shows a CategoryHeaderView for each category of the carousel in a plain ViewGroup. */
class CarouselAdapter(context: Context, container: ViewGroup, items: List<ProductCategory>) :
    ContainerListAdapter(context, container, items) {

    override fun createChild(context: Context): View = CategoryHeaderView(context)

    /**
     * Both casts assume that every child came from createChild and that every item is a
     * ProductCategory; anything else throws ClassCastException.
     */
    override fun bindChild(child: View, item: Any) {
        (child as CategoryHeaderView).bindCategory(item as ProductCategory)
    }

    fun getView(position: Int): View = getChildView(position)

    fun size() = childCount
}
