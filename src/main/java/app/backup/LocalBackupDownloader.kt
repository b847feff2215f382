/*
 * Gives FileDownloader each filename unchanged as its address, with an empty password.
 */
package app.backup

import android.content.Context
import download.FileDownloader

class LocalBackupDownloader(context: Context) : FileDownloader(
    context,
    ""
) {
    override fun getFileUrl(filename: String): String {
        return filename
    }
}
