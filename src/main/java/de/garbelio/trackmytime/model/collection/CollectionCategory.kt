/*
 * Forms a tree of named categories, each holding collection items and child categories, with
 * linked tracking projects kept alongside. Most operations recurse depth-first through
 * subCategories, handling a category's own items before those of its children, in list order.
 * createPath mirrors a tracking item's parent chain as nested categories, and calculatePaths turns
 * the tree back into a display path per item.
 */
package de.garbelio.trackmytime.model.collection

import kotlin.collections.firstNotNullOfOrNull
import observable.ObservableList
import de.garbelio.trackmytime.model.tracking.TrackingItem
import cache.CachedModel
import java.util.Date
import java.util.UUID

class CollectionCategory(
    var name: String,
    var created: Date = Date(),
    override val uuid: String = UUID.randomUUID().toString(),
) : CachedModel {
    var isSliced = false
    val subCategories: MutableList<CollectionCategory> = ObservableList<CollectionCategory>()
    // Added items remember this category as their parent
    val items: MutableList<CollectionItem> = ObservableList<CollectionItem>().apply { onAdd { it.parentCategory = uuid } }
    val linkedProjects = arrayListOf<TrackingItem>()

    /**
     * Maps every item in this subtree to the chain of category names above it, joined with " > ".
     * The separator is dropped while rootPath is empty, so called on the root, items of child A
     * map to "A" and items of A's child B map to "A > B".
     */
    fun calculatePaths(includeRoot: Boolean = false, rootPath: String = ""): Map<CollectionItem, String> {
        val paths = HashMap<CollectionItem, String>()
        val separator = if (rootPath.isEmpty()) "" else " > "
        val ownRoot = if (includeRoot) name else ""
        for (item in items) {
            paths[item] = rootPath + separator + ownRoot
        }
        for (subCategory in subCategories) {
            for ((subItem, subRoot) in subCategory.calculatePaths(true, rootPath + separator + ownRoot))
                paths[subItem] = subRoot
        }
        return paths
    }

    /**
     * Deep-copies the subtree by name only, so the copies get fresh UUIDs and creation dates,
     * isSliced starts false and linkedProjects starts empty.
     */
    fun clone(): CollectionCategory {
        val copy = CollectionCategory(name)
        copy.subCategories.addAll(subCategories.map { it.clone() })
        copy.items.addAll(items.map { it.clone() })
        return copy
    }

    enum class SortMode { NAME_ASC, NAME_DESC }

    /**
     * Returns the category matching the item's ancestor names, creating missing levels. Names are
     * gathered nearest-first and then taken from the end, so for parent B inside A the walk goes
     * this, then A, then B. The first subcategory with a matching name is reused, and a null name
     * is matched as an empty string.
     */
    fun createPath(item: TrackingItem): CollectionCategory {
        val categoryPath = arrayListOf<String>()
        var parent = item.parent
        while (parent != null) {
            categoryPath.add(parent.name ?: "")
            parent = parent.parent
        }
        var parentCategory = this
        while (categoryPath.isNotEmpty()) {
            val categoryName = categoryPath.removeAt(categoryPath.size - 1)
            parentCategory = parentCategory.subCategories.firstOrNull { it.name == categoryName } ?: run {
                CollectionCategory(categoryName).also { parentCategory.subCategories.add(it) }
            }
        }
        return parentCategory
    }

    fun sortItemsRecursive(sortMode: SortMode) {
        when (sortMode) {
            SortMode.NAME_ASC -> if (items.size > 1) items.sortBy { it.name }
            SortMode.NAME_DESC -> if (items.size > 1) items.sortByDescending { it.name }
        }
        for (subCategory in subCategories) {
            subCategory.sortItemsRecursive(sortMode)
        }
    }

    fun unlinkAll() {
        for (item in items) {
            item.trackingItems.clear()
        }
        for (subCategory in subCategories) {
            subCategory.unlinkAll()
        }
    }

    fun remove(item: CollectionCategory?): Boolean {
        if (item == null) return false
        val index = subCategories.indexOf(item)
        if (index>=0) {
            subCategories.removeAt(index)
            return true
        }
        for (subCategory in subCategories) {
            if (subCategory.remove(item)) return true
        }
        return false
    }

    fun remove(item: CollectionItem?): Boolean {
        if (item == null) return false
        val index = items.indexOf(item)
        if (index>=0) {
            items.removeAt(index)
            return true
        }
        for (subCategory in subCategories) {
            if (subCategory.remove(item)) return true
        }
        return false
    }

    /**
     * Returns the category that holds the item directly, trying subcategories in list order.
     */
    fun parentOf(item: CollectionItem): CollectionCategory? {
        if (items.contains(item)) return this
        return subCategories.firstNotNullOfOrNull { it.parentOf(item) }
    }

    val allItems: List<CollectionItem> get() {
        return ArrayList<CollectionItem>(items).apply { addAll(subCategories.flatMap { it.allItems }) }
    }

}
