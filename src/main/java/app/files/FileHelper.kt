package app.files

import android.content.Context
import com.fenmevik.firestart.storage.Realm
import files.StorageFiles
import java.io.File
import util.StorageUtils

/**
 * The folders that may hold a copy of the store (the current one and the places older versions
 * used), paths as folders with a trailing separator, and the copy used to restore from them.
 */
object FileHelper {
    /** Set while a restore replaces the store files. */
    var busy = false

    fun currentDirectory(context: Context): String = Realm.directory(context).absolutePath

    fun normalize(path: String): String = StorageUtils.withSeparator(path)

    fun findBackupPaths(context: Context): Map<String, String> {
        val paths = LinkedHashMap<String, String>()
        paths["internal"] = currentDirectory(context)
        paths["files"] = context.filesDir.absolutePath
        context.getExternalFilesDir(null)?.let { paths["external"] = it.absolutePath }
        return paths
    }

    fun copy(source: File, destination: File): Boolean = StorageFiles.copy(source, destination)
}
