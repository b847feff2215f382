package de.garbelio.trackmytime.storage.common

import de.garbelio.trackmytime.model.common.User
import storage.ModelLoader
import storage.QueryProvider
import storage.Storable

class StoredUser : Storable<User>, QueryProvider, ModelLoader<User>{
    /**
     * Queries for this type by default match only entries whose remote flag is false.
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
        // Each call returns a new User populated from storage; uuid must be non-null.
        val model = User(uuid!!)
        populate(model, realmId,key)
        return model
    }

    external fun populate(
        model: User,
        realmId: Long,
        key: Long
    )

    external fun store(model: User, realmId: Long): Long
    external fun deleteNative(realmId: Long, key: Long)
}
