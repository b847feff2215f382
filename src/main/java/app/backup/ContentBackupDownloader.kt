/*
 * Points BaseFileDownloader at the backend's backupFile.php, picking the content by its id alone,
 * and passes the password to it.
 */
package app.backup

import android.content.Context
import app.api.WebHosts
import upload.BaseFileDownloader

class ContentBackupDownloader(
    context: Context,
    password: String,
    private val contentId: String
) : BaseFileDownloader(context, password) {
    override fun getUploadUrl(): String {
        return "${WebHosts.backendBase}backupFile.php?id=${contentId}"
    }
}
