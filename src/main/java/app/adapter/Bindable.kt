package app.adapter

/**
 * A row view that shows one item; adapters hand each item to it through bind.
 */
interface Bindable<T> {
    fun bind(item: T)
}
