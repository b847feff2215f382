package app.ui

import de.garbelio.trackmytime.model.collection.CollectionCategory
import de.garbelio.trackmytime.model.collection.CollectionItem

/** The payload of the collection tree, for code that names no type arguments. */
typealias CollectionPayload = SelectionPayload<CollectionCategory?, CollectionItem?>
