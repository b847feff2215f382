package network

import android.content.Context
import app.api.WebApi
import app.backup.BackupDownloader
import app.backup.ContentBackupDownloader
import app.backup.ErrorListener
import de.garbelio.trackmytime.web.response.UploadResponse
import kotlinx.coroutines.suspendCancellableCoroutine
import upload.ProgressListener
import java.io.File
import kotlin.coroutines.resume

/**
 * A backup kept on the web service: WebApi's backup calls, the upload of a backup's files one by
 * one (the first file creates the content, the next ones join it) and the download of a backup by
 * the content id shown to the user. The id alone opens a backup, so the password stays empty.
 */
class BackupApi(private val context: Context, private val web: WebApi) : WebApi by web {
    private val contentIds = HashMap<String, String>()

    suspend fun upload(file: File, title: String): UploadResponse {
        val contentId = contentIds[title] ?: run {
            val created = uploadBackup(arrayOf(file.absolutePath), PASSWORD)
            if (created.error != null || created.contentId == null) return created
            created.contentId!!.also { contentIds[title] = it }
        }
        return suspendCancellableCoroutine { continuation ->
            val job = ContentBackupDownloader(context, PASSWORD, contentId)
            job.onError(ErrorListener { message ->
                if (continuation.isActive) continuation.resume(UploadResponse().apply { error = message })
            })
            job.onProgress(ProgressListener { percent, received, expected ->
                if (percent >= 100 && continuation.isActive) continuation.resume(UploadResponse().apply {
                    this.contentId = contentId
                    filesReceivedTotal = received
                    filesExpectedTotal = expected
                })
            })
            job.upload(arrayOf(file.absolutePath))
        }
    }

    /**
     * Fetches every file of the backup id (the images left out with skipImages) and reports each
     * (index, count, percent, name, downloaded path) to onProgress.
     */
    suspend fun download(id: String, skipImages: Boolean, onProgress: (Int, Int, Int, String, String) -> Boolean) {
        val response = downloadBackup(id, PASSWORD)
        val files = response.files.orEmpty().filter { !skipImages || it.contains("fenmevik.rx") }
        if (response.error != null || files.isEmpty()) throw IllegalStateException(response.error ?: "Empty backup $id")
        suspendCancellableCoroutine { continuation ->
            BackupDownloader(context, id, PASSWORD).onError { message ->
                if (continuation.isActive) continuation.resumeWith(Result.failure(IllegalStateException(message)))
            }.onProgress { current, max, percent, name, path ->
                onProgress(current, max, percent, name ?: "", path ?: "")
                if (current == max && continuation.isActive) continuation.resume(Unit)
            }.download(files.toTypedArray())
        }
    }

    companion object {
        const val PASSWORD = ""
    }
}
