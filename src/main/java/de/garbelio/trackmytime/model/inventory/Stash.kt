/*
 * Holds an ordered list of inventory items and merges palette references into it. addRefs is the
 * main entry point. For each reference it reuses an item that already matches the same product or
 * palette entry uuid, and otherwise creates a new one. Only the newly created items are inserted,
 * together as one block, at a clamped position. Existing items keep their place, while removeItem
 * and swap edit the list directly.
 */
package de.garbelio.trackmytime.model.inventory

import de.garbelio.trackmytime.model.common.Comment
import de.garbelio.trackmytime.model.palette.PaletteEntry
import de.garbelio.trackmytime.model.palette.PaletteRef
import util.swapItems
import cache.CachedModel
import kotlin.math.max
import kotlin.math.min

class Stash(override val uuid: String) : CachedModel {
    val items = ArrayList<InventoryItem>()

    /**
     * Matches by product uuid first, then by entry uuid. Each side counts only when both
     * references carry it, so two missing products never match each other.
     */
    private fun alreadyInInventory(newItem:PaletteRef) =
        items.find {
        (newItem.product !=null && it.paletteRef?.product !=null && newItem.product?.uuid==it.paletteRef?.product?.uuid)
                || (newItem.entry !=null && it.paletteRef?.entry !=null && newItem.entry?.uuid==it.paletteRef?.entry?.uuid)
        }

    fun addItem(item: InventoryItem) {
        items.add(item)
    }

    /**
     * Returns true when at least one item was created or an existing item's amount was raised. An
     * amountToAdd of zero or less leaves every amount untouched.
     */
    fun addRefs(refs: List<PaletteRef>, amountToAdd: Int = 0, comments: List<Comment>?=null, targetIndex: Int?=null, groupName: String?=null): Boolean {
        val newItems = arrayListOf<InventoryItem>()
        val amountedItems = arrayListOf<InventoryItem>()
        for (ref in refs) {
            val addAmount: ((item: InventoryItem) -> Unit) = { newItem: InventoryItem ->
                if (amountToAdd > 0) {
                    newItem.amount += amountToAdd
                    amountedItems += newItem
                }
            }
            val addComments: ((item: InventoryItem) -> Unit) = { newItem: InventoryItem ->
                comments?.takeIf { newItem.paletteRef?.comments!=null }?.also { newItem.paletteRef!!.comments!!.addAll(it) }
            }

            var item = alreadyInInventory(ref)
            if(item!=null) {
                addAmount.invoke(item)
                addComments.invoke(item)
            } else {
                // matching item created earlier in this call, otherwise one already in the stash
                item = newItems.find {
                    (it.paletteRef?.product!=null && ref.product?.uuid==it.paletteRef?.product?.uuid)
                            || (it.paletteRef?.entry!=null && ref.entry?.uuid==it.paletteRef?.entry?.uuid)
                } ?: items.find {
                    (it.paletteRef?.product!=null && ref.product?.uuid==it.paletteRef?.product?.uuid)
                            || (it.paletteRef?.entry!=null && ref.entry?.uuid==it.paletteRef?.entry?.uuid)
                }
                // A repeated ref in the same call merges into the item created for its first
                // occurrence, which only raises its amount. So refs [X, X] with amountToAdd 2
                // yield one new item with amount 4.
                if(item!=null) {
                    addAmount.invoke(item)
                } else {
                    item = InventoryItem(PaletteRef(ref.entry, ref.product)).apply {
                        // An explicit groupName overrides the group carried by each ref.
                        group = groupName ?: ref.group
                        if (amountToAdd > 0) amount = amountToAdd
                        addComments.invoke(this)
                    }
                    newItems += item
                }
            }
        }
        // targetIndex is clamped to 0..items.size. With 3 items, 10 inserts at 3, -2 inserts at 0,
        // and null appends.
        items.addAll(max(0,min(targetIndex ?: items.size, items.size)), newItems)
        return newItems.isNotEmpty() || amountedItems.isNotEmpty()
    }

    fun removeItem(item: InventoryItem) {
        items.remove(item)
    }

    fun swap(fromPosition: Int, toPosition: Int){
        swapItems(items, fromPosition, toPosition)
    }
}
