package app.backup

/**
 * Told when a file transfer fails, with a message for the user.
 */
fun interface ErrorListener {
    fun onError(message: String)
}
