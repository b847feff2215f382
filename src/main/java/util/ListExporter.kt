package util

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Rect
import android.view.View
import app.gallery.ThumbnailLoader
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File

/**
 * Draws the area rect of a laid-out list into a PNG in the activity's files and reports progress
 * (file name, percent, current, total) and then the file's path.
 */
class ListExporter(
    private val activity: Activity,
    private val listView: View,
    private val rect: Rect
) : CoroutineScope by MainScope() {

    private var progressListener: ((String, Int, Int, Int) -> Unit)? = null
    private var resultListener: ((String) -> Unit)? = null

    fun setProgressListener(listener: ((String, Int, Int, Int) -> Unit)?) {
        progressListener = listener
    }

    fun setResultListener(listener: ((String) -> Unit)?) {
        resultListener = listener
    }

    fun start() {
        val bitmap = Bitmap.createBitmap(rect.width().coerceAtLeast(1), rect.height().coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        Canvas(bitmap).apply {
            drawColor(Color.WHITE)
            translate(-rect.left.toFloat(), -rect.top.toFloat())
            listView.draw(this)
        }
        launch {
            val file = File(activity.getExternalFilesDir(null) ?: activity.filesDir, "palette_${System.currentTimeMillis()}.png")
            progressListener?.invoke(file.name, 0, 0, 1)
            withContext(Dispatchers.IO) { ThumbnailLoader.writeBitmapToFile(file, bitmap, Bitmap.CompressFormat.PNG) }
            progressListener?.invoke(file.name, 100, 1, 1)
            resultListener?.invoke(file.absolutePath)
        }
    }
}
