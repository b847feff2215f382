package app.callbacks

/**
 * Called with the two texts a dialog collected (ConsentDialog: contact and password).
 */
fun interface CoroutineBlock {
    operator fun invoke(first: String, second: String)
}
