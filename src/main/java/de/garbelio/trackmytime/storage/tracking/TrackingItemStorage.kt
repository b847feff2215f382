/*
 * Persists TrackingItem trees, covering their scalar fields, link lists and children, and shares
 * one instance per uuid through a companion cache. The flags field sets the loading depth: with
 * SKIP_NESTED_IF_HIDDEN, populate leaves a hidden item's children unloaded and marks it sliced,
 * and store then keeps the stored children. A later toModel call under ALL completes such items in
 * place, and defaultQuery supplies the filter for top-level items.
 */
package de.garbelio.trackmytime.storage.tracking

import de.garbelio.trackmytime.model.tracking.TrackingItem
import de.garbelio.trackmytime.storage.ModelCache
import persistence.Flaggable
import persistence.ModelLoader
import persistence.QueryProvider
import persistence.Storable
import com.fenmevik.firestart.storage.Realm
import de.garbelio.trackmytime.model.collection.CollectionCategory

class TrackingItemStorage : Storable<TrackingItem>, QueryProvider, ModelLoader<TrackingItem>, Flaggable {

    /**
     * ALL by default; set it to SKIP_NESTED_IF_HIDDEN before toModel to load hidden items without
     * their children.
     */
    override var flags = Flags.ALL.value
    override var uuid: String? = null
    var key: Long = -1
    companion object {
        private val cache = ModelCache<TrackingItem>()
        fun getCached(): List<TrackingItem> {
            return cache.getAll()
        }

        fun getFromCache(uuid: String?): TrackingItem? {
            return cache[uuid]?.get()
        }
    }


    override fun defaultQuery(): String {
        // Selects root items whose isTemplate is anything but true; populate reads that field with
        // boolOrNull, so it may be unset.
        return "isRoot == true and isTemplate != true"
    }


    override fun fromModel(model: TrackingItem, realmId: Long): Long {
        cache.put(model.uuid, model)
        return store(model, realmId)
    }

    override fun onDelete(realmId: Long) {
        cache.remove(uuid)
        deleteNative(realmId, key)
    }

    override fun toModel(realmId: Long): TrackingItem {
        // Set when the cache had no instance and a new one was created
        var isNew = false
        return cache
            .getOrCreate(uuid!!) {
                isNew = true
                TrackingItem("", uuid!!)
            }.apply {
                if (isNew) {
                    // Only a load under ALL marks the item fullLoaded, so a new item loaded with
                    // SKIP_NESTED_IF_HIDDEN keeps its constructor value and, if hidden, stays
                    // sliced.
                    populate(this, realmId, key); if (this@TrackingItemStorage.flags == Flags.ALL.value) fullLoaded = true
                }
                // A cached item requested under ALL is completed in place, while under other flags
                // it is returned unchanged. For example, a hidden item first loaded with
                // SKIP_NESTED_IF_HIDDEN is sliced, so a later ALL call hits the cache and runs
                // populate, which now loads the children and clears isSliced. An item that is not
                // sliced but not yet fullLoaded only gets its children refreshed.
                if (!isNew && this@TrackingItemStorage.flags == Flags.ALL.value) {
                    if (isSliced) {
                        populate(this, realmId, key)
                    } else if (!fullLoaded) {
                        unsliceChildren(this, realmId, key)
                    }
                    fullLoaded = true
                }
            }
    }

    enum class Flags(val value: Long) {
        ALL(0),
        SKIP_NESTED_IF_HIDDEN(1)
    }

    fun store(model: TrackingItem, realmId: Long): Long = Realm.of(realmId).put(this, model.uuid, model) { row ->
        row["name"] = model.name
        row["created"] = model.created
        row["isHidden"] = model.isHidden
        row["order"] = model.order
        row["isTemplate"] = model.isTemplate
        row["resumedSince"] = model.resumedSince
        row["completedSessionsTime"] = model.completedSessionsTime
        row["isRoot"] = model.isRoot
        row["ignoreForStats"] = model.ignoreForStats
        row["marker"] = model.marker
        row.links("comments", model.comments)
        row.links("paletteRefs", model.paletteRefs)
        row.links("images", model.images)
        row.link("references", model.references)
        row.links("todos", model.todos)
        row.links("collections", model.collections)
        row.links("collectionCategories", model.collectionCategories)
        row.links("sessions", model.sessions)
        row.link("workload", model.workload)
        // Children that were not loaded (a sliced item) stay as stored
        if (model.isSliced) row.keep("children") else row.links("children", model.children)
    }

    fun deleteNative(realmId: Long, key: Long) = Realm.of(realmId).remove(key)

    fun populate(model: TrackingItem, realmId: Long, key: Long) {
        val row = Realm.of(realmId).reader(key) ?: return
        model.name = row.string("name")
        model.created = row.date("created")
        model.isHidden = row.bool("isHidden")
        model.order = row.int("order")
        model.isTemplate = row.boolOrNull("isTemplate")
        model.resumedSince = row.long("resumedSince")
        model.completedSessionsTime = row.long("completedSessionsTime")
        model.isRoot = row.bool("isRoot")
        model.ignoreForStats = row.bool("ignoreForStats")
        model.marker = row.string("marker")
        model.comments.clear()
        model.comments.addAll(row.links("comments"))
        model.paletteRefs.clear()
        model.paletteRefs.addAll(row.links("paletteRefs"))
        model.images.clear()
        model.images.addAll(row.links("images"))
        model.references = row.link("references")
        model.todos.clear()
        model.todos.addAll(row.links("todos"))
        model.collections.clear()
        model.collections.addAll(row.links("collections"))
        (model.collectionCategories as? MutableList<CollectionCategory>)?.let { list ->
            list.clear()
            list.addAll(row.links("collectionCategories"))
        }
        model.sessions.clear()
        model.sessions.addAll(row.links("sessions"))
        model.workload = row.link("workload")
        // A hidden item loaded with SKIP_NESTED_IF_HIDDEN keeps its children unloaded (sliced)
        if (flags == Flags.SKIP_NESTED_IF_HIDDEN.value && model.isHidden) {
            model.isSliced = true
        } else {
            model.isSliced = false
            model.children.clear()
            model.children.addAll(row.links("children"))
        }
    }

    /** Loads the children of an item that was loaded sliced. */
    fun unsliceChildren(model: TrackingItem, realmId: Long, key: Long) {
        val row = Realm.of(realmId).reader(key) ?: return
        model.children.clear()
        model.children.addAll(row.links("children"))
        // Unlike populate, this leaves every other field alone, keeping scalars and links that are
        // already current.
        model.isSliced = false
    }
}
