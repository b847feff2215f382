/*
 * Persists Session objects, meaning their creation time, start, end and comment links, and keeps
 * one shared instance per uuid in a companion cache. fromModel records the model in the cache
 * before storing it, and onDelete drops the cache entry before removing the row. toModel returns
 * the cached instance when there is one and reads the row only into a newly created instance, so
 * toModel never refreshes a cached session from storage.
 */
package de.garbelio.trackmytime.storage.tracking

import de.garbelio.trackmytime.model.tracking.Session
import de.garbelio.trackmytime.storage.ModelCache
import persistence.ModelLoader
import persistence.Storable
import com.fenmevik.firestart.storage.Realm

class SessionStorage : Storable<Session>, ModelLoader<Session> {

    companion object {
        private val cache = ModelCache<Session>()
    }

    override var uuid: String? = null
    var key: Long = -1



    override fun fromModel(model: Session, realmId: Long): Long {
        cache.put(model.uuid, model)
        return store(model, realmId)
    }

    override fun onDelete(realmId: Long) {
        cache.remove(uuid)
        deleteNative(realmId, key)
    }

    override fun toModel(realmId: Long): Session {
        // Only instances newly created for the cache are filled from storage
        var isNew = false
        return cache.getOrCreate(uuid!!) { isNew = true; Session(uuid!!) }
            .apply { if (isNew) populate(this, realmId, key) }
    }

    fun store(model: Session, realmId: Long): Long = Realm.of(realmId).put(this, model.uuid, model) { row ->
        row["created"] = model.created
        row["start"] = model.start
        row["end"] = model.end
        row.links("comments", model.comments)
    }

    fun deleteNative(realmId: Long, key: Long) = Realm.of(realmId).remove(key)

    fun populate(model: Session, realmId: Long, key: Long) {
        val row = Realm.of(realmId).reader(key) ?: return
        model.created = row.date("created")
        // start and end are overwritten only when stored, so a missing date leaves the value the
        // Session was constructed with, while created is assigned even when absent.
        row.date("start")?.let { model.start = it }
        row.date("end")?.let { model.end = it }
        model.comments.clear()
        model.comments.addAll(row.links("comments"))
    }
}
