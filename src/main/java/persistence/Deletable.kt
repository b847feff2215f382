package persistence

/**
 * A stored object that cleans up its row (and what it owns) when it is deleted.
 */
interface Deletable {
    fun onDelete(realmId: Long)
}
