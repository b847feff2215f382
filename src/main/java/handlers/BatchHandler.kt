package handlers

/**
 * A handler that can hold back its writes: the moves made between beginBatch and endBatch are
 * stored together when the batch ends.
 */
interface BatchHandler {
    fun beginBatch()
    fun endBatch()
}
