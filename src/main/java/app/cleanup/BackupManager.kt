/*
 * Keeps safety copies of the store file in the app storage directory through FailSafeBackup.
 * refreshBackup makes a new copy only when the last backup time is not recent, whether that time
 * is cached in memory or read from the newest backup's file name. The other methods list, import
 * and restore copies, and restoreLatest replaces the store with the newest copy.
 */
package app.cleanup

import android.content.Context
import android.net.Uri
import app.gallery.TimeUtils
import files.StorageFiles
import java.io.File
import java.util.Date

object BackupManager {
    /**
     * Time of the last backup seen or made; it is null until refreshBackup first runs, so the
     * first call scans the backup files.
     */
    private var lastChecked: Date? = null
    private fun findLatestBackup(context: Context): File? {
        val fileSet =
            FailSafeBackup.listBackups(File(StorageFiles.directory(context), "fenmevik.rx"))
                ?: return null
        if (fileSet.isEmpty()) return null
        // The newest backup is the last one after sorting by path, so names must sort in time
        // order; an empty or null list gives null.
        return fileSet.sortedBy { it.first.absolutePath }.getOrNull(fileSet.size - 1)?.first
    }

    suspend fun refreshBackup(context: Context) {
        val lastCheckedTime = lastChecked
            ?: findLatestBackup(context)?.let { Uri.fromFile(it).lastPathSegment?.let {
                // The part after the last underscore in the file name is read as epoch
                // milliseconds, e.g. "x_failsave_1000" gives 1000 ms.
                Date(it.substring(it.lastIndexOf("_") + 1).toLong())
            } }
        lastChecked = lastCheckedTime
        // When TimeUtils judges the time recent, no copy is made; otherwise the cached time is set
        // to now before copying, so a later call sees the new time.
        if (lastCheckedTime != null && TimeUtils.isRecent(lastCheckedTime, Date())) return
        lastChecked = Date()
        makeBackup(context)
    }

    /** Makes a safety copy of the store now, whenever the last one was made. */
    suspend fun makeBackup(context: Context) =
        FailSafeBackup.createFailSafeCopy(File(StorageFiles.directory(context), "fenmevik.rx"))

    fun listBackups(context: Context) =
        (FailSafeBackup.listBackups(File(StorageFiles.directory(context), "fenmevik.rx")) ?: emptyList())
            .sortedBy { it.first.name }
    fun hasBackups(context: Context): Boolean {
        return !FailSafeBackup.listBackups(
            File(
                StorageFiles.directory(context),
                "fenmevik.rx"
            )
        ).isNullOrEmpty()
    }

    fun importBackup(context: Context, fileName: String): Boolean {
        val file = File(StorageFiles.directory(context), "fenmevik.rx")
        val fileToImport = File(StorageFiles.directory(context), fileName)
        return StorageFiles.copy(fileToImport, file)
    }

    fun restoreLatest(context: Context): Boolean {
        val fileToRestore = findLatestBackup(context) ?: return false
        val destinationFile = File(StorageFiles.directory(context), "fenmevik.rx")

        // The current store is deleted before copying; if that fails, nothing is restored and
        // false is returned.
        if (!destinationFile.delete()) return false
        val success = StorageFiles.copy(fileToRestore, destinationFile)
        val availableBackups =
            FailSafeBackup.listBackups(destinationFile) ?: return false

        // The restored backup is removed only when more than one backup is listed, so at least one
        // copy stays.
        if (success && availableBackups.size > 1) {
            // remove the restored backup file
            fileToRestore.delete()
        }
        return success
    }
}
