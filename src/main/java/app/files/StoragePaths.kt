package app.files

import android.content.Context
import com.fenmevik.firestart.storage.RealmStorage

/**
 * The app's data directory and paths below it.
 */
object StoragePaths {
    fun baseDir(context: Context): String = RealmStorage.getStorageDirectory(context)

    /** The directory path ending in a separator. */
    fun pathOf(dir: String): String = if (dir.endsWith("/")) dir else "$dir/"
}
