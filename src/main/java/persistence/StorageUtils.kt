package persistence

import android.content.Context

/**
 * The app's external files directory (the internal files directory when there is none).
 */
object StorageUtils {
    fun getExternalDirectory(context: Context): String {
        val dir = context.getExternalFilesDir(null) ?: context.filesDir
        return dir.absolutePath + "/"
    }
}
