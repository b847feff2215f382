package download

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.Log
import http.RequestFactory
import okhttp3.Request
import java.io.File

/**
 * Downloads files one after another into the cache's downloads folder, on a background thread;
 * the listeners are called on the main thread. Subclasses say where a file is fetched from; a
 * non-empty password travels as a header named password, as in WebApi.
 */
abstract class FileDownloader(
    private val context: Context,
    private val password: String,
) {
    private var errorListener: ((String?) -> Unit)? = null
    private var progressListener: ((current: Int, max: Int, progress: Int, filename: String?, path: String?) -> Unit)? = null

    protected abstract fun getFileUrl(filename: String): String

    fun onError(listener: (String?) -> Unit) = apply { errorListener = listener }

    /** Another name callers use for onError. */
    fun onStatus(listener: (String?) -> Unit) = onError(listener)

    fun onProgress(listener: (current: Int, max: Int, progress: Int, filename: String?, path: String?) -> Unit) =
        apply { progressListener = listener }

    /** Another name callers use for download. */
    fun start(files: Array<String>) = download(files)

    /**
     * Fetches each file; the first failure is reported and ends the run.
     */
    fun download(files: Array<String>) {
        val handler = Handler(Looper.getMainLooper())
        val dir = File(context.cacheDir, "downloads").apply { mkdirs() }
        Thread {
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
                    handler.post {
                        progressListener?.invoke(index + 1, files.size, 100, filename, target.absolutePath)
                    }
                } catch (e: Exception) {
                    Log.w(javaClass.name, "Download failed for $filename", e)
                    handler.post { errorListener?.invoke(e.localizedMessage ?: "") }
                    return@Thread
                }
            }
        }.start()
    }
}
