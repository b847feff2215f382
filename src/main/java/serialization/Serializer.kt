package serialization

/** A serializer for values of type T, registered per type in app.wearable.TypeSerializerRegistry. */
interface Serializer<T>
