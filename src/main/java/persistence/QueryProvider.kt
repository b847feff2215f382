package persistence

/**
 * Supplies the query applied when a load names no filter.
 */
interface QueryProvider {
    fun defaultQuery(): String
}
