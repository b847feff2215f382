/*
 * A count value with a creation time, identified by a uuid; the time defaults to now and the uuid
 * to a random one.
 */
package de.garbelio.trackmytime.model.collection

import java.util.Date
import java.util.UUID
import cache.CachedModel

class CollectionStatusChange(
    var count: Int,
    var created: Date = Date(),
    override val uuid: String = UUID.randomUUID().toString()
) : CachedModel
