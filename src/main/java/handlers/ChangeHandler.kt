package handlers

/**
 * Persists the changes a list view makes to its items: a deleted item, a moved one, an edited one.
 */
interface ChangeHandler<T> {
    fun delete(item: T)
    fun move(from: Int, to: Int)
    fun update(item: T)
}
