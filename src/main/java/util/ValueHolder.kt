package util

/**
 * A mutable box to carry a value out of a lambda.
 */
class ValueHolder<T>(private var value: T) {
    fun get(): T = value

    fun set(value: T) {
        this.value = value
    }
}
