package de.garbelio.trackmytime.model.palette

import android.content.Context
import cache.CachedModel
import de.garbelio.trackmytime.model.common.Comment
import de.garbelio.trackmytime.model.common.CommentsContainer
import de.garbelio.trackmytime.model.common.GroupedItem
import de.garbelio.trackmytime.model.inventory.Product
import java.util.UUID

/**
 * A place in a palette, set or recipe that shows a paint: an own palette entry (mixes, custom
 * colors) or a library product, with the comments, tags and substitutes given to it there.
 */
class PaletteRef @JvmOverloads constructor(
    var entry: PaletteEntry? = null,
    var product: Product? = null,
    override val uuid: String = UUID.randomUUID().toString()
) : CachedModel, CommentsContainer, GroupedItem {

    constructor(product: Product?) : this(null, product)

    override var group: String? = null
    override val comments: MutableList<Comment> = ArrayList()
    val tags: MutableList<String> = ArrayList()
    val substitutes: MutableList<PaletteRef> = ArrayList()

    /** A ref made only for showing or picking, not kept in the store. */
    var isTransient: Boolean = false

    /** The entry's values win over the product's. */
    val displayName: String get() = entry?.name ?: product?.name ?: ""
    val displayColor: Int get() = entry?.color ?: product?.color ?: 0
    val displayColor2: Int get() = entry?.color2 ?: product?.color2 ?: 0
    val luminosity: Int get() = entry?.luminosity ?: product?.luminosity ?: 0
    val hsv: FloatArray get() = entry?.hsv ?: product?.hsv ?: FloatArray(3)

    /** A new ref (own uuid) to the same paint, with copies of group, tags, comments and substitutes. */
    @Suppress("UNUSED_PARAMETER")
    suspend fun clone(context: Context): PaletteRef = PaletteRef(entry, product).also {
        it.group = group
        it.tags.addAll(tags)
        it.comments.addAll(comments.map { c -> Comment(c.text).apply { images.addAll(c.images) } })
        it.substitutes.addAll(substitutes)
    }

    override fun toString(): String = displayName
}
