package de.garbelio.trackmytime.service

import com.google.api.client.http.FileContent
import com.google.api.services.drive.Drive
import com.google.api.services.drive.model.File as DriveFile
import java.io.File

/**
 * The Google Drive I/O of the backup: lists, creates, uploads, downloads and deletes the files the
 * app can see (scope drive.file). Backups live in one folder, "Fenmevik".
 */
class DriveServiceHelper(private val drive: Drive) {

    fun listFiles(): List<DriveFile>? {
        val result = ArrayList<DriveFile>()
        var pageToken: String? = null
        do {
            val page = drive.files().list()
                .setQ("trashed = false")
                .setSpaces("drive")
                .setFields("nextPageToken, files(id, name, mimeType, size, parents)")
                .setPageToken(pageToken)
                .execute()
            page.files?.let { result.addAll(it) }
            pageToken = page.nextPageToken
        } while (pageToken != null)
        return result
    }

    fun createFolder(name: String): String? =
        drive.files().create(DriveFile().setName(name).setMimeType(FOLDER_MIME_TYPE))
            .setFields("id").execute().id

    fun createFile(parentId: String): String? =
        drive.files().create(DriveFile().setParents(listOf(parentId)).setName("untitled"))
            .setFields("id").execute().id

    fun deleteFile(id: String) {
        drive.files().delete(id).execute()
    }

    /** Writes the local file into the remote file id, named like the local file plus suffix. */
    fun uploadFile(id: String, file: File, suffix: String, onProgress: (Long) -> Unit) {
        drive.files().update(id, DriveFile().setName(file.name + suffix), FileContent("application/octet-stream", file))
            .setFields("id, name, size")
            .execute()
        onProgress(file.length())
    }

    fun listBackupFiles(): List<DriveFile>? = listFiles()?.filter { it.mimeType != FOLDER_MIME_TYPE }

    fun exists(): Boolean = listBackupFiles()?.isNotEmpty() == true

    /** Downloads into a temporary file and reports (percent, remote name, temporary path) when done. */
    fun downloadFile(file: DriveFile, onProgress: (Int, String, String) -> Unit) {
        val target = File.createTempFile("drive", ".tmp")
        target.outputStream().use { drive.files().get(file.id).executeMediaAndDownloadTo(it) }
        onProgress(100, file.name, target.absolutePath)
    }

    fun uploadFiles(paths: List<String>) {
        val folderId = listFiles()?.firstOrNull { it.mimeType == FOLDER_MIME_TYPE }?.id ?: createFolder("Fenmevik")
            ?: throw IllegalStateException("No backup folder")
        paths.forEach { path ->
            val id = createFile(folderId) ?: throw IllegalStateException("Cannot create $path")
            uploadFile(id, File(path), ".tmp") {}
        }
    }

    companion object {
        const val FOLDER_MIME_TYPE = "application/vnd.google-apps.folder"

        /** Drive's root URL; the setting trackmytime.drive.root points the client at another server. */
        val rootUrl: String
            get() = System.getProperty("trackmytime.drive.root", Drive.DEFAULT_ROOT_URL)
    }
}
