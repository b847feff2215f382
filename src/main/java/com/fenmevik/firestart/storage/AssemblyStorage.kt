package com.fenmevik.firestart.storage

import cache.CachedModel

/**
 * The assembly screen's calls on RealmStorage.
 */
object AssemblyStorage {
    suspend fun <M : Any> update(item: M?) = RealmStorage.store(item)

    suspend fun delete(item: CachedModel?) = RealmStorage.delete(item)
}
