package app.util

/**
 * A callback without arguments that a view or dialog runs on a button press.
 */
fun interface Action {
    fun perform()

    operator fun invoke() = perform()
}
