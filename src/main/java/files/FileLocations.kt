package files

import android.content.Context
import app.files.StoragePaths

/**
 * The app's data directory and paths below it (same as app.files.StoragePaths).
 */
object FileLocations {
    fun root(context: Context): String = StoragePaths.baseDir(context)

    fun pathOf(dir: String): String = StoragePaths.pathOf(dir)
}
