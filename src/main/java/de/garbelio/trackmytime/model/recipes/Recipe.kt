/*
 * A cached recipe made of ordered instructions, with name, preview image, owning user and tags.
 */
package de.garbelio.trackmytime.model.recipes

import de.garbelio.trackmytime.model.common.Image
import de.garbelio.trackmytime.model.common.User
import cache.CachedModel
import java.util.UUID

class Recipe(override val uuid: String = UUID.randomUUID().toString()) : CachedModel {

    var name: String? = null
    var preview: Image? = null
    var user: User? = null
    val instructions: MutableList<Instruction> = mutableListOf()

    val tags = ArrayList<String>()
    var transient = true

    override fun toString(): String {
        // An unnamed recipe prints as an empty string.
        return name ?: ""
    }
}
