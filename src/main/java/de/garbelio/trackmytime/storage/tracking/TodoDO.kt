package de.garbelio.trackmytime.storage.tracking

import de.garbelio.trackmytime.model.tracking.Todo
import de.garbelio.trackmytime.storage.ModelCache
import persistence.ModelLoader
import persistence.Storable
import com.fenmevik.firestart.storage.Realm
import de.garbelio.trackmytime.model.common.Progress

class TodoDO : Storable<Todo>, ModelLoader<Todo> {

    override var uuid: String? = null
    var key: Long = -1

    companion object {
        private val cache = ModelCache<Todo>()
        fun getFromCache(uuid: String?): Todo? {
            // Yields null both when uuid has no entry and when that entry's get() returns null.
            return cache[uuid]?.get()
        }
    }



    override fun fromModel(model: Todo, realmId: Long): Long {
        cache.put(model.uuid, model)
        return store(model, realmId)
    }

    override fun onDelete(realmId: Long) {
        cache.remove(uuid)
        deleteNative(realmId, key)
    }

    override fun toModel(realmId: Long): Todo {
        // Only instances newly created for the cache are filled from storage
        var isNew = false
        return cache.getOrCreate(uuid!!) { isNew = true; Todo(uuid!!) }
            .apply { if (isNew) populate(this, realmId, key) }
    }

    fun store(model: Todo, realmId: Long): Long = Realm.of(realmId).put(this, model.uuid, model) { row ->
        row["order"] = model.order
        row["title"] = model.title
        row["progress"] = model.progress
        row["created"] = model.created
        row.links("comments", model.comments)
        row.links("images", model.images)
        row.links("tasks", model.tasks)
    }

    fun deleteNative(realmId: Long, key: Long) = Realm.of(realmId).remove(key)

    fun populate(model: Todo, realmId: Long, key: Long) {
        val row = Realm.of(realmId).reader(key) ?: return
        // order is read as a long, and all three link lists are replaced wholesale so they match
        // the row exactly.
        model.order = row.long("order")
        model.title = row.string("title") ?: ""
        row.string("progress")?.let { model.progress = Progress.valueOf(it) }
        row.date("created")?.let { model.created = it }
        model.comments.clear()
        model.comments.addAll(row.links("comments"))
        model.images.clear()
        model.images.addAll(row.links("images"))
        model.tasks.clear()
        model.tasks.addAll(row.links("tasks"))
    }
}
