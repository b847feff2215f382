/*
 * Describes a named, colored progress stage with a type and a sort order; toString prints the
 * color as unsigned hex, for example -65536 as ffff0000.
 */
package de.garbelio.trackmytime.model.collection

import cache.CachedModel
import java.util.Date
import java.util.UUID

class CollectionStage(
    var name: String,
    var color: Int,
    var stageType: Type = Type.CUSTOM,
    var created: Date = Date(),
    override val uuid : String = UUID.randomUUID().toString(),
) : CachedModel {
    @Suppress("unused")
    enum class Type(val id: Int) { CUSTOM(1), COMPLETION(2) }
    var order: Int = 0
    override fun toString(): String {
        return "($name,  ${Integer.toHexString(color)},  $uuid)"
    }
}
