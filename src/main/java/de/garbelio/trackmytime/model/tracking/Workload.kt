/*
 * Open cached record of creation time, work amount at creation, estimate and optional due date;
 * toString pairs UUID with creation time.
 */
package de.garbelio.trackmytime.model.tracking

import cache.CachedModel
import java.util.Date
import java.util.UUID

open class Workload(override val uuid: String = UUID.randomUUID().toString()) : CachedModel {
    var createdAt: Date = Date()

    var createdAtWorkAmount: Long? = null
    var estimation: Long? = null
    var dueAt: Date? = null

    override fun toString(): String {
        return "$uuid -> $createdAt"
    }
}
