package listeners

/** Told when an item of a list is added or changed, or when a range of it changed. */
interface ListChangeListener<T> {
    fun onItemAdded(item: T)
    fun onItemRangeChanged(positionStart: Int, itemCount: Int)
    fun update(item: T)
}
