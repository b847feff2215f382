package persistence

/**
 * Converts a model to its stored row and back; realmId names the open store (Realm.id()).
 */
interface DbModel<M> {
    fun fromModel(model: M, realmId: Long): Long
    fun toModel(realmId: Long): M
}
