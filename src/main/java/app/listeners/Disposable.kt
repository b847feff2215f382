package app.listeners

/**
 * A callback without arguments (not an Rx disposable).
 */
fun interface Disposable {
    fun dispose()

    fun run() = dispose()

    fun onAdd() = dispose()
}
