package files

import android.content.Context
import com.fenmevik.firestart.storage.Realm
import java.io.File

/**
 * The data directory that holds the stores, and a plain file copy for backups.
 */
object StorageFiles {
    fun directory(context: Context): File = Realm.directory(context)

    fun getDataDir(context: Context): File = directory(context)

    fun toDirPath(dir: File): String = dir.absolutePath.let { if (it.endsWith("/")) it else "$it/" }

    /**
     * The files of a backup, ready to send: the store files are copied into a temporary folder so
     * that the copy stays as it was while it is sent; other files are sent as they are.
     */
    fun packFiles(paths: List<String>): Array<String> {
        val dir = File(Realm.defaultFile().parentFile, TEMPORARY_DIR).apply { mkdirs() }
        return paths.map { path ->
            val file = File(path)
            if (!file.name.endsWith(".rx")) return@map path
            val copy = File(dir, file.name)
            Realm.prepareCopy(copy)
            copy.absolutePath
        }.toTypedArray()
    }

    /** Synchronized: an import may finish twice at once, and two walks deleting one folder trip over each other. */
    @Synchronized
    fun deleteTemporaryFiles(context: Context) {
        File(directory(context), TEMPORARY_DIR).deleteRecursively()
    }

    private const val TEMPORARY_DIR = "backup-tmp"

    fun copy(source: File, destination: File): Boolean =
        try {
            source.copyTo(destination, overwrite = true)
            true
        } catch (e: Exception) {
            false
        }
}
