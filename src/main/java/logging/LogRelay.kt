package logging

/**
 * Hands the app's log messages to one listener (MainApplication passes them on to Crashlytics).
 */
object LogRelay {
    private var listener: ((String) -> Unit)? = null

    fun setListener(listener: ((String) -> Unit)?) {
        this.listener = listener
    }

    fun log(message: String) {
        listener?.invoke(message)
    }
}
