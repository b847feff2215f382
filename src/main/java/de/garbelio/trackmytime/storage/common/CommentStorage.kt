package de.garbelio.trackmytime.storage.common

import de.garbelio.trackmytime.model.common.Comment
import de.garbelio.trackmytime.storage.ModelCache
import storage.ModelLoader
import storage.Storable

internal class CommentStorage :Storable<Comment>, ModelLoader<Comment> {

    override var uuid: String? = null
    var key: Long = -1

    companion object {
        private val cache = ModelCache<Comment>()
    }

    override fun fromModel(model: Comment, realmId: Long): Long {
        cache.put(model.uuid, model)
        return store(model,realmId)
    }

    override fun onDelete(realmId: Long) {
        // Removing from the cache before the native delete prevents stale reads of a deleted
        // comment.
        cache.remove(uuid)
        deleteNative(realmId, key)
    }

    override fun toModel(realmId: Long): Comment {
        // Populate runs inside the factory, so it only runs on a cache miss; later reads return
        // the cached comment unchanged.
        return cache.getOrCreate(uuid!!){
            val model = Comment("",uuid!!)
            populate(model, realmId,key)
            model
        }
    }

    external fun populate(
        model: Comment,
        realmId: Long,
        key: Long
    )

    external fun store(model: Comment, realmId: Long): Long
    external fun deleteNative(realmId: Long, key: Long)

}
