/*
 * Every member is another name for the same stash. The accessors return this object, the loaders
 * return getOrCreateStash(), and the resetters call clearStash(), so callers of any name share one
 * stash.
 */
package app.cleanup

import de.garbelio.trackmytime.model.common.Comment
import de.garbelio.trackmytime.model.inventory.Product

/**
 * The inventory: the stash of owned paints, whose uuid is "inventory".
 */
object InventoryHolder : StashRefAdder("inventory") {
    val INVENTORY: StashRefAdder get() = this
    /**
     * The JvmName keeps the property's getter from clashing on the JVM with the getInstance()
     * function declared below.
     */
    @get:JvmName("instanceOf")
    val instance get() = this
    fun getInstance() = this
    val stashRefAdder: StashRefAdder get() = this

    val items get() = getOrCreateStash().items

    fun current() = this

    fun addProduct(product: Product, amount: Int, comment: List<Comment>? = null) = add(product, amount, comment)

    fun getStash() = getOrCreateStash()
    fun load() = getOrCreateStash()
    fun loadStash() = getOrCreateStash()
    fun library() = getOrCreateStash()
    fun initialize() = getOrCreateStash()

    fun reset() = clearStash()
    fun refresh() = clearStash()
    fun clear() = clearStash()
}
