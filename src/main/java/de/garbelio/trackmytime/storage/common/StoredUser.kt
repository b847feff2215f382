/*
 * Persists User models without a cache, so each toModel builds a new User and reads its row. A row
 * holds the name and contact fields, a link to an avatar and a website Uri kept as text.
 * defaultQuery supplies a filter that keeps only rows whose remote field is false. Users saved
 * with remote set to true are still written by store, but wherever that query is applied they are
 * left out.
 */
package de.garbelio.trackmytime.storage.common

import de.garbelio.trackmytime.model.common.User
import persistence.ModelLoader
import persistence.QueryProvider
import persistence.Storable
import com.fenmevik.firestart.storage.Realm
import android.net.Uri

class StoredUser : Storable<User>, QueryProvider, ModelLoader<User>{
    /**
     * The filter refers to the remote column that store writes at the end of each row.
     */
    override fun defaultQuery() = "remote == false"

    override var uuid: String? = null
    var key: Long = -1

    override fun fromModel(model: User, realmId: Long): Long {
        return store(model,realmId)
    }

    override fun onDelete(realmId: Long) {
        deleteNative(realmId, key)
    }

    override fun toModel(realmId: Long): User {
        val model = User(uuid!!)
        populate(model, realmId,key)
        return model
    }

    fun store(model: User, realmId: Long): Long = Realm.of(realmId).put(this, model.uuid, model) { row ->
        row["name"] = model.name
        row["nickname"] = model.nickname
        row["favorite"] = model.favorite
        row["instagram"] = model.instagram
        // A null website is stored as null. Otherwise the Uri is kept as its string and parsed
        // back in populate.
        row["website"] = model.website?.toString()
        // The avatar is a single link, not a list, so at most one image-like object is referenced
        // per user.
        row.link("avatar", model.avatar)
        row["remote"] = model.remote
    }

    fun deleteNative(realmId: Long, key: Long) = Realm.of(realmId).remove(key)

    fun populate(model: User, realmId: Long, key: Long) {
        val row = Realm.of(realmId).reader(key) ?: return
        // Nullable fields are assigned as read, so a missing column sets them to null instead of
        // keeping an earlier value.
        model.name = row.string("name")
        model.nickname = row.string("nickname")
        model.favorite = row.bool("favorite")
        model.instagram = row.string("instagram")
        model.website = row.string("website")?.let { Uri.parse(it) }
        // The avatar becomes whatever single link the row holds, or null when there is none.
        model.avatar = row.link("avatar")
        model.remote = row.bool("remote")
    }
}
