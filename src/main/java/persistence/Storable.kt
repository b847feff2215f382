package persistence

/**
 * A storage object keyed by the model's uuid. The type argument is not used by the store.
 */
interface Storable<T> : Deletable {
    var uuid: String?
}
