package app.ui

import cache.CachedModel

/**
 * A tree entry's payload: either a category or an item of it, the other one null. Its uuid is
 * the one of whichever it holds, so tree rows can key their state by it.
 */
class SelectionPayload<out C, out I>(val category: C, val collectionItem: I) : CachedModel {
    override val uuid: String?
        get() = (category as? CachedModel)?.uuid ?: (collectionItem as? CachedModel)?.uuid
}
