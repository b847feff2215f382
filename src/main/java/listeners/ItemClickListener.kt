package listeners

import android.view.View

/**
 * Called with the clicked view and the item it shows. Kotlin code that names no item type uses
 * ItemClickListener<Any>; as T is contravariant, that listener also fits a listener of any item type.
 */
fun interface ItemClickListener<in T> {
    fun onItemClick(view: View, item: T)

    fun onClick(view: View, item: T) = onItemClick(view, item)

    fun onItemClicked(view: View, item: T) = onItemClick(view, item)

    operator fun invoke(view: View, item: T) = onItemClick(view, item)
}

/** An ItemClickListener for any item, for code that names no item type. */
typealias AnyItemClickListener = ItemClickListener<Any>
