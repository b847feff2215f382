/*
 * Keeps one weakly referenced model per uuid, so a cached model can vanish once nothing else holds
 * it, and lets listeners hear about models entering and leaving. Every cache registers itself in a
 * shared list when constructed, and clearAll walks that list to empty all caches at once. Map
 * access is serialized by locking on the map itself, and getOrCreate returns a live cached model
 * or runs the creator, announces the result and stores it.
 */
package de.garbelio.trackmytime.storage

import cache.CachedModel
import java.lang.ref.WeakReference

class ModelCache<T : CachedModel> : Cache {

    companion object {
        fun clearAll() {
            // Copies the registry under its lock and clears each cache outside it; a cache already
            // collected yields null and is skipped.
            for (s in synchronized(instances) { ArrayList(instances) }) {
                val obj = s.get()
                obj?.clear()
            }
        }

        /**
         * Weak references keep registration from holding caches in memory.
         */
        private val instances = ArrayList<WeakReference<Cache>>()
    }


    interface Creator<T> {
        fun getInstance(): T
    }

    interface Updater<T> {
        fun update(model: T): T?
    }

    var deleteNotifications = ArrayList<(String) -> Unit>()
    var addNotifications = ArrayList<(T) -> Unit>()

    private val entryCache = HashMap<String, WeakReference<T>>()

    init {
        synchronized(instances) { instances.add(WeakReference(this)) }
    }


    fun put(uuid: String, entry: T) {
        synchronized(entryCache) {
            // Add listeners run inside the lock, before the entry is stored.
            addNotifications.forEach { it(entry) }

            entryCache[uuid] = WeakReference(entry)
        }
    }

    fun getOrCreate(uuid: String, creator: () -> T): T {
        return getOrCreate(uuid, creator, null)!!
    }

    fun getOrOptional(uuid: String, creator: () -> T): T? {
        return getOrCreate(uuid, creator, null)
    }

    /**
     * Unlike put, this fires no add listeners, and the model's uuid must be non-null.
     */
    fun add(model: T) {
        synchronized(entryCache) {
            entryCache[model.uuid!!] = WeakReference(model)
        }
    }

    fun remove(uuid: String?) {
        // A null uuid notifies no one but is still passed to the map removal.
        uuid?.let { uuid -> deleteNotifications.forEach { it(uuid) } }
        synchronized(entryCache) {
            entryCache.remove(uuid)
        }
    }

    override fun clear() {
        synchronized(entryCache) {
            // Only models still reachable are announced to delete listeners; collected entries are
            // dropped silently.
            entryCache.values.forEach {
                it.get()?.let { model ->
                    deleteNotifications.forEach {
                        it(model.uuid!!)
                    }
                }
            }
            entryCache.clear()
        }
    }

    operator fun get(uuid: String?): WeakReference<T>? {
        return synchronized(entryCache) { entryCache[uuid] }
    }

    /**
     * A collected referent counts as missing, so the creator runs and its result replaces the
     * stale entry; with an updater, its non-null result is returned instead of the cached model.
     */
    fun getOrCreate(uuid: String, creator: () -> T, updater: Updater<T>?): T? {
        synchronized(entryCache) { entryCache[uuid] }?.get()?.let { model ->
            updater?.let {
                it.update(model)?.let {
                    return it
                }
            }
            return model
        }

        return creator().also {
            if (it != null) {
                addNotifications.forEach { cb -> cb(it) }
            }

            synchronized(entryCache) {entryCache[uuid] = WeakReference(it)}
        }
    }

    fun getAll(): List<T> {
        val result = ArrayList<T>()
        synchronized(entryCache) {
            // Snapshot taken under the lock and read outside it; collected referents are skipped,
            // so the list can be shorter than the map.
            HashMap(entryCache).values
        }.forEach {
            it.get()?.let {
                result.add(it)
            }
        }

        return result
    }

}
