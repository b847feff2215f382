/*
 * Every member is another name for the wishlist stash. Each one returns this object, returns the
 * stash through getOrCreateStash(), or clears it through clearStash().
 */
package app.cleanup

import de.garbelio.trackmytime.model.common.Comment
import de.garbelio.trackmytime.model.inventory.Product

/**
 * The wishlist: the stash of paints to buy, whose uuid is "wishlist".
 */
object PaletteRepository : StashRefAdder("wishlist") {
    /**
     * The JvmName keeps the getter from clashing on the JVM with getInstance() below.
     */
    @get:JvmName("instanceOf")
    val instance get() = this
    fun getInstance() = this
    val stashRefAdder: StashRefAdder get() = this

    val items get() = getOrCreateStash().items

    fun current() = this

    fun addProduct(product: Product, amount: Int, comment: List<Comment>? = null) = add(product, amount, comment)

    fun getStash() = getOrCreateStash()
    fun getPaletteStash() = getOrCreateStash()
    fun load() = getOrCreateStash()
    fun library() = getOrCreateStash()

    fun invalidate() = clearStash()
    fun clear() = clearStash()
}
