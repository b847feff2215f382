package app.adapter

/**
 * A row view that shows one item.
 */
interface Bindable<T> {
    fun bind(item: T)
}
