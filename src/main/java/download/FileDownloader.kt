package download

import android.content.Context
import android.util.Log
import http.RequestFactory
import okhttp3.Request
import java.io.File

/**
 * Downloads files one after another into the cache's downloads folder. Subclasses say where a
 * file is fetched from; a non-empty password travels as a header named password, as in WebApi.
 * download blocks, so call it off the main thread.
 */
abstract class FileDownloader(
    private val context: Context,
    private val password: String,
) {
    private var errorListener: ((String?) -> Unit)? = null
    private var progressListener: ((current: Int, max: Int, progress: Int, filename: String?, path: String?) -> Unit)? = null

    protected abstract fun getFileUrl(filename: String): String

    fun onError(listener: (String?) -> Unit) = apply { errorListener = listener }

    fun onProgress(listener: (current: Int, max: Int, progress: Int, filename: String?, path: String?) -> Unit) =
        apply { progressListener = listener }

    /**
     * Fetches each file; the first failure is reported and ends the run.
     */
    fun download(files: Array<String>) {
        val dir = File(context.cacheDir, "downloads").apply { mkdirs() }
        files.forEachIndexed { index, filename ->
            try {
                val request = Request.Builder().url(getFileUrl(filename)).apply {
                    if (password.isNotEmpty()) header("password", password)
                }.build()
                val name = filename.substringBefore('?').substringAfterLast('/').ifEmpty { "file$index" }
                val target = File(dir, name)
                RequestFactory.client.newCall(request).execute().use { response ->
                    if (!response.isSuccessful) throw IllegalStateException("HTTP " + response.code)
                    target.outputStream().use { out -> response.body!!.byteStream().copyTo(out) }
                }
                progressListener?.invoke(index + 1, files.size, 100 * (index + 1) / files.size, name, target.absolutePath)
            } catch (e: Exception) {
                Log.w(javaClass.name, "Download failed for $filename", e)
                errorListener?.invoke(e.localizedMessage ?: "")
                return
            }
        }
    }
}
