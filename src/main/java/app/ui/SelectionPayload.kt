package app.ui

/**
 * A tree entry's payload: either a category or an item of it, the other one null.
 */
class SelectionPayload<out C, out I>(val category: C, val collectionItem: I)
