package app.listeners

/**
 * Called when the shown data has changed.
 */
fun interface DataChangedListener {
    fun onDataChanged()

    fun onChanged() = onDataChanged()

    operator fun invoke() = onDataChanged()
}
