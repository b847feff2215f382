/*
 * Builds the download address for one backup file by placing the backup id and file name in the
 * backend's backupFile.php query.
 */
package app.backup

import android.content.Context
import app.api.WebHosts
import download.FileDownloader

class BackupDownloader(
    context: Context,
    private val backupId: String,
    password: String
) : FileDownloader(context, password) {

    override fun getFileUrl(filename: String): String {
        return "${WebHosts.backendBase}backupFile.php?id=${backupId}&filename=$filename"
    }
}
