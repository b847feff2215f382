package adapters

import android.content.Context
import android.view.View
import android.view.ViewGroup
import app.events.ContainerListAdapter
import de.garbelio.trackmytime.model.inventory.ProductCategory
import de.garbelio.trackmytime.view.items.CategoryItemView

/**
 * Shows a CategoryItemView (the brand) for each category in a plain ViewGroup; a click reports
 * the category. rebuild fills the container.
 */
class BrandListAdapter(context: Context, container: ViewGroup, items: List<ProductCategory>) :
    ContainerListAdapter(context, container, items, false) {

    private var onItemClick: ((View, ProductCategory) -> Unit)? = null

    override fun createChild(context: Context): View = CategoryItemView(context)

    override fun bindChild(child: View, item: Any) {
        val category = item as ProductCategory
        (child as CategoryItemView).bindCategory(category)
        child.setOnClickListener { v -> onItemClick?.invoke(v, category) }
    }

    fun setItemClick(listener: (View, ProductCategory) -> Unit) {
        onItemClick = listener
    }
}
