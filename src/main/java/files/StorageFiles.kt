package files

import android.content.Context
import app.files.StoragePaths
import java.io.File

/**
 * The app's data directory and copying files in it.
 */
object StorageFiles {
    fun directory(context: Context): String = StoragePaths.baseDir(context)

    /** Copies source over target; false when the copy failed. */
    fun copy(source: File, target: File): Boolean = try {
        source.copyTo(target, overwrite = true)
        true
    } catch (e: Exception) {
        false
    }
}
