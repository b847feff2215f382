/*
 * Uploads a kit and then its images. The kit is mapped to a web model carrying the password and
 * contact, its images are collected, and the kit is posted. The returned content id is used to
 * upload the images, with errors and progress passed to the activity. This work runs on the IO
 * dispatcher. Any exception ends in a generic error alert.
 */
package de.garbelio.trackmytime.app

import android.util.Log
import androidx.appcompat.app.AlertDialog
import app.api.WebClient
import app.api.WebModelMapper
import app.backup.ImageDownloader as ImageUploader
import app.cleanup.ThemeManager
import app.dialogs.ProgressDialog
import de.garbelio.trackmytime.model.bitz.Kit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.util.tag
import de.garbelio.trackmytime.R

class UploadKitJob(
    private val dialog: ProgressDialog,
    private val activity: KitsActivity,
    private val selectedKit: Kit,
    private val uploadPassword: String,
    private val roleHint: String,
) {
    suspend operator fun CoroutineScope.invoke() {
        try {
            withContext(Dispatchers.IO) {
                val webKit = WebModelMapper().mapKit(selectedKit).apply {
                    password = uploadPassword
                    contact = roleHint
                }
                val webImages = activity.collectWebImages(webKit)
                val response = WebClient.getApi().uploadKit(webKit)
                Log.d(tag(), response?.error ?: "")
                // A server error is shown, and the image upload is skipped.
                response?.error?.let {
                    activity.showError(it, dialog)
                    return@withContext
                }
                val id = response?.contentId
                // Without a content id, the job ends without showing any message.
                if (id == null) return@withContext
                val imageUploader = ImageUploader(activity, uploadPassword, "kit", id)
                // Images from the sprue collection are tagged with sprue=true, so they upload with
                // that parameter.
                webKit.sprueCollection?.images?.forEach { imageUploader.params[it] = Pair("sprue", "true") }
                imageUploader.onError { activity.showError(it!!, dialog) }
                imageUploader.onProgress { p, eP, eT -> activity.updateProgress(eP, eT, p, dialog) }
                imageUploader.upload(webImages.toTypedArray())
            }
        } catch (e: Exception) {
            // The same handling as ShowMessageCoroutine, but always with the fixed web error text.
            dialog.isAutoDismiss = true
            if (activity.isAlive()) {
                dialog.dismiss()
                AlertDialog.Builder(activity, ThemeManager.dialogTheme).setMessage(R.string.web_error).create().show()
            }
        }
    }
}
