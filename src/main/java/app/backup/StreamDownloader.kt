package app.backup

import android.content.Context
import app.api.WebHosts
import upload.BaseFileDownloader

/**
 * Sends a picture to the stream of key, the address the shared stream link shows
 * (WebHosts.streamBase + key); the key is also the password.
 */
class StreamDownloader(
    context: Context,
    private val key: String
) : BaseFileDownloader(context, key) {

    override fun getUploadUrl(): String {
        return "${WebHosts.streamBase}${key}"
    }

    fun setProgressListener(listener: (Int, Int, Int) -> Unit) = setOnProgress(listener)

    fun setErrorListener(listener: (String) -> Unit) = setOnError(listener)

    fun upload(path: String) = upload(arrayOf(path))
}
