/*
 * Holds one recipe step with its ingredients, images and comments. addRefs copies each given
 * palette ref under a fresh UUID, wraps each copy in a new Ingredient appended to ingredients, and
 * returns the copies.
 */
package de.garbelio.trackmytime.model.recipes

import de.garbelio.trackmytime.model.common.Comment
import de.garbelio.trackmytime.model.common.CommentsContainer
import de.garbelio.trackmytime.model.common.Image
import de.garbelio.trackmytime.model.common.PictureContainer
import de.garbelio.trackmytime.model.palette.PaletteRef
import cache.CachedModel
import java.util.UUID

class Instruction(override val uuid: String = UUID.randomUUID().toString()) : CachedModel, CommentsContainer, PictureContainer {

    val ingredients = mutableListOf<Ingredient>()
    override val images: MutableList<Image> = arrayListOf()
    override val comments: MutableList<Comment> = arrayListOf()

    fun addRefs(
        refs: List<PaletteRef>,
        refsAreTransient: Boolean
    ): List<PaletteRef> {

        // Create copies of the original refs, each with a new UUID.
        val addRefs = refs.map { curRef ->
            PaletteRef(
                curRef.entry,
                curRef.product,
                UUID.randomUUID().toString()
            ).apply {
                // Only for transient refs are comments and substitutes carried over to the copy;
                // otherwise neither is copied.
                if (refsAreTransient) {
                    // Keep comments/substitutes of these transient refs.
                    comments.addAll(curRef.comments)
                    substitutes.addAll(curRef.substitutes)
                }
            }
        }
        ingredients.addAll(addRefs.map {
            Ingredient(it)
        })
        // Returns the new copies, not the given refs, in input order; an empty list adds nothing.
        return addRefs
    }
}
