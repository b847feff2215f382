/*
 * Keeps one serializer per Kotlin class; registering the same class again replaces the earlier
 * serializer.
 */
package app.wearable

import serialization.Serializer
import kotlin.reflect.KClass

class TypeSerializerRegistry {
    private val serializers: MutableMap<KClass<*>, Serializer<*>> = mutableMapOf()

    fun <T : Any> register(type: KClass<T>, serializer: Serializer<out T>) {
        serializers.put(type, serializer)
    }
}
