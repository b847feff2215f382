/*
 * Models an assembly as a tree node that holds bits and nested sub-assemblies, and answers
 * recursive questions about what the tree contains and needs. The observable child lists set
 * parent and kit on each item added while propagation is on, and the editable and kit setters push
 * their value down the whole subtree. Counting queries multiply each level's amount into the
 * factor passed to children. getRequiredBitsForPaths lists the ways a build can be satisfied:
 * mergePaths combines sibling alternatives as a cross product, and selectNOf spreads a variant's
 * picks over its alternatives.
 */
package de.garbelio.trackmytime.model.bitz

import colors.ColorBlender
import de.garbelio.trackmytime.model.common.Image
import observable.ObservableList
import java.util.UUID
import kotlin.math.max

open class Assembly(
    name: String?,
    uuid: String = UUID.randomUUID().toString()
) : Classifiable(name,uuid), BitHolder {
    var editable: Boolean = true
        set(value) {
            field = value
            // Each child's setter runs the same loops, so one assignment reaches every descendant
            // assembly and bit.
            for (subAssembly in subAssemblies) { subAssembly.editable = value }
            for (bit in bits) { bit.editable = value }
        }

    override val bits: MutableList<Bit> = ObservableList<Bit>().apply {
        // Only additions are hooked, so removing an item leaves its parent and kit as they were.
        onAdd { item ->
            if (propagation) {
                item.parent = this@Assembly
                item.kit = kit
            }
        }
    }
    open val subAssemblies: MutableList<Assembly> = ObservableList<Assembly>().apply {
        onAdd { item ->
            if (propagation) {
                item.parent = this@Assembly
                item.kit = kit
                // A child inherits this sourceKit only when the kit is neither owned nor a build
                // plan and the child has no sourceKit of its own.
                if (!isOwned() && !isBuildPlan() && item.sourceKit==null) item.sourceKit = sourceKit
            }
        }
    }

    var parent: Classifiable? = null
    /**
     * While false, the onAdd hooks of both lists leave added items' parent and kit untouched.
     */
    var propagation = true
    var kit: Kit? = null
        set(value) {
            // The kit setter recurses through sub-assemblies, so the whole subtree ends up with
            // the same kit.
            field = value
            for (subAssembly in subAssemblies) { subAssembly.kit = value }
            for (bit in bits) { bit.kit = value }
        }
    open var sourceKit: Kit? = null

    var isVariant: Boolean = false

    var amount: Int? = null

    var isBuilt: Boolean = false

    var partNumber: String? = null

    fun findAssembly(itemId: String): Assembly? {
        if (uuid==itemId) return this
        // The search is depth-first in list order, but mapNotNull still searches every child after
        // a match is found.
        return subAssemblies.mapNotNull { it.findAssembly(itemId) }.firstOrNull()
    }

    fun findBit(bit: Bit) : Bit? {
        return bits.find {
            // Two bits match when they share a uuid, when one's bitRef points to the other, or
            // when both point to the same non-null bitRef.
            it.uuid == bit.uuid || it.uuid == bit.bitRef?.uuid
            || it.bitRef?.uuid == bit.uuid || (bit.bitRef != null && it.bitRef?.uuid == bit.bitRef?.uuid)
        } ?: subAssemblies.mapNotNull { it.findBit(bit) }.firstOrNull()
    }

    /**
     * Returns a list of assemblies where this bit is directly or indirectly used
     */
    fun findUses(bit: Bit) : List<Assembly> {
        val usesInChildren = this.subAssemblies.map { subAssembly->
            subAssembly.findUses(bit)
        }.flatten()
        // The result has this assembly followed by every descendant that uses the bit; an assembly
        // with no match anywhere below returns an empty list, which keeps its ancestors out too.
        return if (usesInChildren.isEmpty() &&
            bits.none { bit.uuid==it.uuid || it.bitRef?.uuid==bit.uuid || (bit.bitRef!=null && it.bitRef?.uuid==bit.bitRef?.uuid) }
        ) listOf() else {
            (listOf(this)+usesInChildren).distinct()
        }
    }

    /**
     * Returns all bits in this and subassemblies of this assembly
     */
    private fun getAllBits(factor:Int=1): List<Bit> {
        return bits.map { originBit ->
            Bit(originBit.name).apply {
                // A null amount counts as 0, and the copy's bitRef always points at the source
                // bit, so copies from different places can be grouped later.
                amount = (originBit.amount ?: 0) * factor
                bitRef = originBit.bitRef ?: originBit
            }
        } + subAssemblies.map {
            // variants are counted once, regular sub-assemblies by their amount
            it.getAllBits((if (it.isVariant) 1 else it.amount ?: 1) * factor)
        }.flatten()
    }

    fun getFirstLevelVariants(factor:Int=1) : List<Pair<Assembly, Int>> {
        return subAssemblies.map { subAssembly->
            val subFactor = subAssembly.amount ?: 1
            // Example: a plain sub-assembly with amount 2 holding a variant with amount 3 gives
            // that variant with factor 6; amount 0 drops the whole branch.
            when {
                subFactor==0 -> listOf()
                subAssembly.isVariant -> listOf(subAssembly to subFactor*factor)
                else -> subAssembly.getFirstLevelVariants(subFactor*factor)
            }
        }.flatten()
    }

    fun getAllVariants() : List<Assembly> {
        return subAssemblies.map {
            (if (it.isVariant) listOf(it) else listOf())+it.getAllVariants()
        }.flatten()
    }

    fun getAllUsedVariants() : List<Assembly> {
        return subAssemblies.map { subAssembly->
            when {
                (this.amount!=null && this.amount==0)->listOf()
                else -> {
                    val usedAvsInChild = subAssembly.getAllUsedVariants()
                    if (!subAssembly.isVariant) usedAvsInChild else {
                        // A null bit amount counts as used here, because only an explicit 0 fails
                        // the test.
                        if (subAssembly.bits.any{ it.amount!=0} || usedAvsInChild.isNotEmpty())
                            listOf(subAssembly) + usedAvsInChild else listOf()
                    }
                }
            }
        }.flatten()
    }

    fun getAllUsedAssemblies() : List<Assembly> {
        return subAssemblies.map { subAssembly->
            when {
                // a sub-assembly with amount 0 makes the whole result empty
                ((subAssembly.amount?:1)==0) -> return listOf()
                else -> {
                    val usedAvsInChild = subAssembly.getAllUsedAssemblies()
                    if (usedAvsInChild.isEmpty()) {
                        // Unlike getAllUsedVariants, a null bit amount counts as 0 here.
                        if (subAssembly.bits.any{ (it.amount?:0)!=0}) listOf(subAssembly) else listOf()
                    } else listOf(subAssembly) + usedAvsInChild
                }
            }
        }.flatten()
    }

    fun isBuildPlan() : Boolean {
        return this.kit?.isBuildPlan ?: false
    }

    fun isOwned() : Boolean {
        return this.kit?.isOwned ?: false
    }

    fun getAvailableBitCount() : Int {
        return bits.sumOf { it.amount?:0 }
    }

    fun getRequiredBits(factor: Int = 1, amounts: MutableMap<Bit, Int> = HashMap()) : Map<Bit, Int> {
        bits.forEach { originBit ->
            val origin = originBit.bitRef ?: originBit
            // Counts pile up in the shared map under the reference bit, and a null amount counts
            // as 1. Example: this amount 2, factor 3, bit amount 4 adds 24.
            amounts[origin] = amounts.getOrElse(originBit.bitRef ?: originBit) { 0} +
                    (this.amount?:1)*factor*(originBit.amount?:1)
        }
        subAssemblies.forEach {
            // The child receives this level's product and then multiplies in its own amount.
            it.getRequiredBits((this.amount?:1) * factor, amounts)
        }
        return amounts
    }

    fun getAllInvolvedBitAmounts() : List<Bit> {
        // Copies from getAllBits are grouped by their reference bit, and each group becomes one
        // bit holding the summed amount.
        return getAllBits()
            .filter { it.bitRef!=null }
            .groupBy { it.bitRef!! }
            .map { bm ->
                Bit(bm.key.name).apply {
                    amount = bm.value.sumOf { it.amount ?: 0 }
                    bitRef = bm.key
                }
            }
    }

    fun getAllInvolvedBits() : List<Bit> {
        // distinct removes a bit that is reachable through more than one branch.
        return (bits + subAssemblies.map { it.getAllInvolvedBits() }.flatten()).distinct()
    }

    /**
     * Returns every way to share n picks among the item maps. Example: items {a:1},{b:1} and n=2
     * give {a:0,b:2}, {a:1,b:1} and {a:2,b:0}; entries with a count of zero stay in the maps.
     */
    private fun <T> selectNOf(items: List<Map<T,Int>>, n:Int) : List<Map<T, Int>> {
        when {
            items.isEmpty() -> return listOf()
            items.size==1 -> return listOf(items.first().mapValues {(_,v)-> v*n })
        }
        val list = mutableListOf<Map<T, Int>>()
        (0..n).forEach { frontCount ->
            val front : Map<T, Int> = items.first().mapValues {(_,v)-> v*frontCount }
            // The remaining n-frontCount picks are spread over the rest of the items, and each
            // resulting spread is combined with the first item's share into its own map.
            selectNOf(
                items.subList(1, items.size),
                n-frontCount)
                .forEach {
                    val current : MutableMap<T, Int> = front.toMutableMap()
                    it.forEach {(item,amount)->
                        current[item] = current.getOrElse(item) { 0 } + amount
                    }
                    // One result per combination, so the first item's share of the picks runs
                    // through every value from 0 to n.
                    list.add(current)
                }
        }
        return list
    }

    /**
     * Returns a list of all paths that can build the current assembly
     */
    fun getRequiredBitsForPaths(numberOfBuilds:Int) : List<Map<Bit, Int>> {
        // Bits attached to this
        val myBits : MutableMap<Bit, Int> = bits.associate { Pair(it.bitRef ?: it, ((this.amount?:1) * numberOfBuilds) * (it.amount?:1))}.toMutableMap()
        // For a variant, any bit attached directly to it is an alternative, so each becomes a
        // one-entry path.
        if (isVariant) {
            // Every bit attached directly to a variant is a path on its own
            val singleBitPaths = myBits.map { (bit, count) -> mapOf(bit to count) }
            if (singleBitPaths.isNotEmpty()) return singleBitPaths
            // Otherwise the builds are distributed over the paths of the sub-assemblies
            val subAssPaths = subAssemblies.map {
                it.getRequiredBitsForPaths(numberOfBuilds)
            }.flatten()
            // Sub-paths are built for numberOfBuilds, and this variant's amount then sets how many
            // picks are spread over them.
            return selectNOf(subAssPaths, this.amount ?: 1)
        } else {
            // Children get this amount times numberOfBuilds, and their path lists are crossed so
            // that every path combines one alternative from each child.
            val subPaths = subAssemblies
                .map { it.getRequiredBitsForPaths((this.amount?:1)*numberOfBuilds) }
                .run { mergePaths(this) }
                .map {
                    // The assembly's own bits are added to every combined path of its children,
                    // and they stand alone only when the children give no path.
                    if (myBits.isNotEmpty()) it+myBits.mapValues { (k, v) -> v + (it[k] ?: 0) } else it
                }
            // Own bits stand alone only when the children yield no path; with neither, the result
            // is empty.
            return if (myBits.isEmpty() || subPaths.isNotEmpty()) subPaths else listOf(myBits)
        }
    }

    private val bitImages: Sequence<Image?>
        get() = bits.asSequence().map {
            // Each bit gives at most its first display image, taking up to four bits.
            it.displayImages.firstOrNull()
        }.take(4)

    private val subAssemblyImages: Sequence<Image?>
        get() = subAssemblies.asSequence().map {
            // This recursion is lazy, so sub-assembly previews are only computed as far as the
            // final take reads them.
            it.previewImages.take(4)
        }.flatten()

    val previewImages: Sequence<Image?>
        get() = images.asSequence().take(1).ifEmpty { // Some Image directly attached
            bitImages + subAssemblyImages
        }
            .take(
                if (isVariant && subAssemblies.isEmpty()) minOf(4,bits.size+subAssemblies.size) else 4
            )

    fun getTotalAssembliesCount() : Int {
        // A null amount counts as 1, so the total is the number of built sub-assemblies, not list
        // entries.
        return this.subAssemblies.fold(0) { acc, current ->
            acc + (current.amount ?: 1)
        }
    }

    fun getVariantsCount() : Int {
        return this.subAssemblies.fold(0) { acc, current ->
            acc + (if (current.isVariant) current.amount ?: 1 else 0)
        }
    }

    fun isVariantAssembly() : Boolean {
        return this.isVariant && this.subAssemblies.isNotEmpty()
    }

    fun getChildTint(i:Int) : Int {
        if (i<0) return -1  // neutral assemblies at the top level are not tinted
        // The hue steps evenly over the sub-assembly count, or over the bit count when there are
        // no sub-assemblies. Example: three sub-assemblies and i=4 give 4%3=1, and 360*1/3 gives
        // hue 120.
        return ColorBlender.hsvToColor(floatArrayOf((360*(i%(max(1,subAssemblies.ifEmpty { bits }.size))))/max(1,subAssemblies.ifEmpty { bits }.size).toFloat(), 1f, 0.9f))
    }

    fun getTint(i:Int) : Int {
        if (i<0) return -1
        // The divisor is the sibling count under the parent assembly or kit, clamped to at least
        // 1. Example: six siblings and i=2 give hue 120.
        return ColorBlender.hsvToColor(floatArrayOf((360* i)/max(1,(this.parent as? Assembly)?.subAssemblies?.size ?: (this.parent as? Kit)?.assemblies?.size ?: 0).toFloat(), 1f, 0.9f))
    }

    override fun toString(): String {
        return "${name?:"-"} (x${amount}) [$uuid]"
    }

    companion object {
        /**
         * Combines every path of each list with every path of the following lists.
         * Each list is scaled by the matching entry of factors (1 if missing); lists with factor 0 are skipped.
         */
        fun mergePaths(all:List<List<Map<Bit, Int>>>, factors:List<Int>?=null) : List<Map<Bit, Int>> {
            if (all.isEmpty()) return listOf()
            val allMerged = all.toMutableList()
            val currentFactors = factors?.toMutableList()
            val list1 : MutableList<Map<Bit, Int>> = mutableListOf()
            // The first list is copied and scaled by its factor, and this step runs even when that
            // factor is 0.
            allMerged.removeAt(0).let { fst ->
                val currentFactor = currentFactors?.removeFirstOrNull()?:1
                fst.forEach { subPath ->
                    list1 += mutableMapOf<Bit, Int>().apply {
                        subPath.forEach { (k,v)-> this[k] = (this[k] ?: 0) + (v * currentFactor) }
                    }
                }
            }
            while (allMerged.isNotEmpty()) {
                val list2 = allMerged.removeAt(0)
                val currentFactor = currentFactors?.removeFirstOrNull()?:1
                // A later list with factor 0 is dropped entirely instead of wiping out the cross
                // product.
                if (currentFactor == 0) continue
                val mergedList = mutableListOf<Map<Bit,Int>>()
                // Every kept path is paired with every path of the next list, so 2 paths and 3
                // paths give 6. An empty list with a nonzero factor empties the result.
                list1.toList().forEach { subPath0 ->
                    list2.forEach { subPath1 ->
                        mutableMapOf<Bit, Int>().apply {
                            subPath0.forEach { (k,v)-> this[k] = (this[k] ?: 0) + v }
                            subPath1.forEach { (k,v)-> this[k] = (this[k] ?: 0) + v * currentFactor }
                            mergedList += this
                        }
                    }
                }
                // Paths are merged against a snapshot of list1, and only afterwards is list1
                // replaced with the merged paths.
                list1.clear()
                list1.addAll(mergedList)
            }
            return list1
        }
    }
}
