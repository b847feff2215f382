package app.library

import android.content.Context
import android.net.Uri
import app.files.StoragePaths
import java.io.File

/**
 * The app's data directory, and copying content into files below it.
 */
object FileStorage {
    fun baseDir(context: Context): String = StoragePaths.baseDir(context)

    /** Copies what the uri points at into the file. */
    fun copyFromUri(uri: Uri, file: File, context: Context) {
        context.contentResolver.openInputStream(uri)?.use { input ->
            file.outputStream().use { output -> input.copyTo(output) }
        }
    }
}
