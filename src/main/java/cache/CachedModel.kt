package cache

/**
 * A model identified by its uuid, as kept in the model caches.
 */
interface CachedModel {
    val uuid: String?
}
