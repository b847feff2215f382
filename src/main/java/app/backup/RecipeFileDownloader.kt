package app.backup

import android.content.Context
import app.api.WebHosts
import upload.BaseFileDownloader

/**
 * Sends the pictures of a shared recipe (its preview and the steps' previews) to the content the
 * recipe upload created; the password is the one the recipe was sent with.
 */
class RecipeFileDownloader(
    context: Context,
    password: String,
    private val contentId: String
) : BaseFileDownloader(context, password) {

    override fun getUploadUrl(): String {
        return "${WebHosts.backendBase}imageFile.php?type=recipe&id=${contentId}"
    }

    fun start(files: Array<String>) = upload(files)
}
