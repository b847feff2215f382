package files

import android.content.Context
import com.fenmevik.firestart.storage.Realm
import java.io.File

/**
 * The data directory that holds the stores, and a plain file copy for backups.
 */
object StorageFiles {
    fun directory(context: Context): File = Realm.directory(context)

    fun copy(source: File, destination: File): Boolean =
        try {
            source.copyTo(destination, overwrite = true)
            true
        } catch (e: Exception) {
            false
        }
}
