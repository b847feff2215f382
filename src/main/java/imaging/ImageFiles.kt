package imaging

import android.content.Context
import android.net.Uri
import java.io.File

/** Image files of the app's own storage. */
object ImageFiles {

    /** Copies the image at uri into file; false when it can't be read or written. */
    fun copyPreview(uri: Uri, file: File, context: Context): Boolean = try {
        context.contentResolver.openInputStream(uri)?.use { input ->
            file.outputStream().use { output -> input.copyTo(output) }
        } != null
    } catch (e: Exception) {
        false
    }
}
