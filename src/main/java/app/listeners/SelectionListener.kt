package app.listeners

/**
 * Called with the value that was chosen.
 */
fun interface SelectionListener<in T> {
    fun onSelected(value: T)

    fun onSelect(value: T) = onSelected(value)

    fun onItemSelected(value: T) = onSelected(value)

    operator fun invoke(value: T) = onSelected(value)
}

typealias ItemSelectListener<T> = SelectionListener<T>

/** A SelectionListener for any value, for code that names no value type. */
typealias AnySelectionListener = SelectionListener<Any>
