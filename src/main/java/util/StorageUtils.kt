package util

import android.content.Context
import files.StorageFiles
import java.io.File

/**
 * Where the app keeps its files: the folder FileLocator chose (storageDirectory; null means the
 * default), whether the data was moved there from external storage, and path and copy helpers.
 */
object StorageUtils {
    var storageDirectory: String? = null
    var migrated = false

    fun withSeparator(path: String): String = if (path.endsWith("/")) path else "$path/"

    /** The app's external files folder (the internal one when there is none), made if asked. */
    fun getExternalDirectory(context: Context, create: Boolean): String {
        val dir = context.getExternalFilesDir(null) ?: context.filesDir
        if (create) dir.mkdirs()
        return dir.absolutePath
    }

    /** The folder the app's files go to, with a trailing separator. */
    @JvmStatic
    fun getDirectory(context: Context): String = withSeparator(storageDirectory ?: context.filesDir.absolutePath)

    fun copyFile(source: File, target: File): Boolean = StorageFiles.copy(source, target)
}
