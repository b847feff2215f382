package app.search

/**
 * Searches over assemblies.
 */
object AssemblySearch {
    /** The first non-null result of the selector over the items, in list order. */
    fun <T, R> findFirst(items: Iterable<T>, selector: (T) -> R?): R? = items.firstNotNullOfOrNull(selector)
}
