/*
 * Wraps a palette reference as a cached recipe item with its own comments and images; the colour
 * constructor assigns a fresh random UUID.
 */
package de.garbelio.trackmytime.model.recipes

import de.garbelio.trackmytime.model.common.Comment
import de.garbelio.trackmytime.model.common.CommentsContainer
import de.garbelio.trackmytime.model.common.Image
import de.garbelio.trackmytime.model.common.PictureContainer
import de.garbelio.trackmytime.model.palette.PaletteRef
import cache.CachedModel
import java.util.UUID

class Ingredient(override val uuid: String) : CachedModel, CommentsContainer, PictureContainer {

    constructor(color: PaletteRef) : this(UUID.randomUUID().toString()) {
        this.color = color
    }

    /**
     * Stays null when built through the UUID-only constructor until it is assigned.
     */
    var color: PaletteRef? = null
    override val comments: MutableList<Comment> = arrayListOf()
    override val images: List<Image> = arrayListOf()

}
