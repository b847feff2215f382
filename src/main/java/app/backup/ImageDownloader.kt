/*
 * Points BaseFileDownloader at the backend's imageFile.php with the image type and uuid as query
 * values, and passes the password to it.
 */
package app.backup

import android.content.Context
import app.api.WebHosts
import upload.BaseFileDownloader

class ImageDownloader(
    context: Context,
    password: String,
    private val type: String,
    private val uuid: String
) : BaseFileDownloader(context, password) {

    override fun getUploadUrl(): String {
        return "${WebHosts.backendBase}imageFile.php?type=${type}&id=${uuid}"
    }
}
