/*
 * Renders a view into a bitmap the size of the given rect, writes the bitmap as a PNG temp file in
 * the activity's cache dir, and passes that file to a StreamDownloader for upload. capture does
 * this work in a coroutine and uses the IO dispatcher for the key lookup and the file write.
 * captureListener receives progress reports tagged with the stream key, and pathListener receives
 * whatever the downloader passes to its error listener.
 */
package app.gallery

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.view.View
import app.backup.StreamDownloader
import app.cleanup.ConfigStore
import app.sync.CoroutineLauncher
import de.garbelio.trackmytime.R
import de.garbelio.trackmytime.app.BaseActivity
import kotlinx.coroutines.Dispatchers
import java.io.File
import java.util.UUID
import kotlinx.coroutines.withContext

class PreviewCapture(private val context: BaseActivity<*>, private val view: View, private val rect: Rect) {

    var captureListener: ((String, Int, Int, Int) -> Unit)? = null
    var pathListener: ((String) -> Unit)? = null

    fun capture() {
        // Bitmap.createBitmap rejects zero or negative sizes, so an empty rect skips the whole
        // capture, including the key lookup.
        if (rect.width() > 0 && rect.height() > 0) {
            CoroutineLauncher.launch(context) {
                var tmpKey = ""
                // reuse the stored stream key or create and persist a new one
                withContext(Dispatchers.IO) {
                    tmpKey =
                        ConfigStore.getString("app_stream_key") ?: UUID.randomUUID().toString()
                            .also {
                                ConfigStore.saveValue("app_stream_key", it)
                            }
                }
                view.invalidate()
                val bitmap = Bitmap.createBitmap(
                    rect.width(),
                    rect.height(), Bitmap.Config.ARGB_8888
                )
                val canvas = Canvas(bitmap)
                // Lays the view out at the rect's bounds before drawing, so it renders at the
                // captured size and position.
                view.layout(rect.left, rect.top, rect.right, rect.bottom)
                view.draw(canvas)
                // Initial progress report with an empty key and the values 0, 0, 1, sent before
                // the file is written or any upload starts.
                captureListener?.invoke("", 0, 0, 1)
                val captuerFile = withContext(Dispatchers.IO) {
                    val dir = context.cacheDir
                    val file =
                        File.createTempFile(
                            context.getString(R.string.preview), ".png", dir
                        )
                    val uri =
                        ThumbnailLoader.writeBitmapToFile(file, bitmap, Bitmap.CompressFormat.PNG)
                    // When ThumbnailLoader returns no URI, the result is null and no upload is
                    // attempted.
                    if (uri != null) {
                        file
                    } else null
                }
                if (captuerFile != null) {
                    // The downloader uses the same key as the progress reports, so listeners can
                    // match reports to this stream.
                    val streamDownloader =
                        StreamDownloader(context.applicationContext, tmpKey)
                    streamDownloader.setProgressListener { progress, idx, count ->
                        captureListener?.invoke(tmpKey, progress, idx, count)
                    }
                    streamDownloader.setErrorListener { it ->
                        pathListener?.invoke(it)
                    }
                    streamDownloader.upload(captuerFile.path)
                }
            }
        }
    }
}
