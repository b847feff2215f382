package upload

/**
 * Progress of an upload chain: percent of the current file, files the server has received, files
 * it expects.
 */
fun interface ProgressListener {
    fun onProgress(percent: Int, received: Int, expected: Int)
}
