/*
 * Saves Comment models, with their text, creation date and image links, to realm rows, and loads
 * them back through a private cache keyed by uuid. Unlike the collection storages, toModel fills
 * the new comment inside the getOrCreate block, so the row is read only when that block runs.
 * fromModel caches and then writes, and onDelete uncaches and then removes the row.
 */
package de.garbelio.trackmytime.storage.common

import de.garbelio.trackmytime.model.common.Comment
import de.garbelio.trackmytime.storage.ModelCache
import persistence.ModelLoader
import persistence.Storable
import com.fenmevik.firestart.storage.Realm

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
        cache.remove(uuid)
        deleteNative(realmId, key)
    }

    override fun toModel(realmId: Long): Comment {
        return cache.getOrCreate(uuid!!){
            // The comment is populated before the block returns, so the first load hands back a
            // complete comment with no separate created flag.
            val model = Comment("",uuid!!)
            populate(model, realmId,key)
            model
        }
    }

    fun store(model: Comment, realmId: Long): Long = Realm.of(realmId).put(this, model.uuid, model) { row ->
        row["text"] = model.text
        row["created"] = model.created
        row.links("images", model.images)
    }

    fun deleteNative(realmId: Long, key: Long) = Realm.of(realmId).remove(key)

    fun populate(model: Comment, realmId: Long, key: Long) {
        val row = Realm.of(realmId).reader(key) ?: return
        model.text = row.string("text") ?: ""
        // Assigned directly rather than through let, so a missing date sets created to null
        // instead of keeping the earlier value.
        model.created = row.date("created")
        model.images.clear()
        model.images.addAll(row.links("images"))
    }
}
