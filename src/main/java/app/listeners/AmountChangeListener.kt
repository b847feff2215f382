package app.listeners

/**
 * Called with the value that changed.
 */
fun interface AmountChangeListener<in T> {
    fun onChanged(value: T)

    fun onChange(value: T) = onChanged(value)

    fun onAmountChanged(value: T) = onChanged(value)

    fun onSelectionChanged(value: T) = onChanged(value)

    fun onRemoved(value: T) = onChanged(value)

    operator fun invoke(value: T) = onChanged(value)
}

/** An AmountChangeListener for any value, for code that names no value type. */
typealias AnyAmountChangeListener = AmountChangeListener<Any>
