/*
 * Writes JPEG images into the shared Pictures collection through MediaStore, or into app-private
 * storage. saveBitmap and saveImageFromUri pass createAndWrite a writer lambda, which either
 * compresses a bitmap or copies a file into the stream of a newly inserted record. If the writer
 * fails, its record is deleted; a record that survives is handed to the media scanner. Write
 * failures are caught rather than rethrown, and the public methods return nothing.
 */
package app.gallery

import app.util.logTag
import android.content.Context
import android.graphics.Bitmap
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.util.Log
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.OutputStream
import java.util.Date

class MediaStoreWriter(private val context: Context) {

    /**
     * Returns the new record's URI, or null if the insert fails. A failure after the insert, in
     * opening or writing, deletes the record and returns null.
     */
    private fun createAndWrite(displayName: String, writer: (OutputStream) -> Unit): Uri? {
        val mediaType = Environment.DIRECTORY_PICTURES
        val values = android.content.ContentValues()
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, displayName)
        values.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg")
        // DATE_ADDED and DATE_MODIFIED take seconds, so milliseconds are divided by 1000, turning
        // 5999 ms into 5. DATE_TAKEN below keeps milliseconds.
        values.put(MediaStore.MediaColumns.DATE_ADDED, Date().time / 1000)
        values.put(MediaStore.MediaColumns.DATE_MODIFIED, Date().time / 1000)

        // RELATIVE_PATH and DATE_TAKEN are only set from Android Q on, placing the record under
        // Pictures.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            values.put(MediaStore.MediaColumns.DATE_TAKEN, (Date().time))
            values.put(MediaStore.MediaColumns.RELATIVE_PATH, mediaType)
        }
        val resolver = context.contentResolver
        var uri: Uri? = null
        var out: OutputStream? = null
        try {
            uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
                ?: throw IOException("Failed to create new MediaStore record.")
            out =
                resolver.openOutputStream(uri) ?: throw IOException("Failed to get output stream.")

            // An exception from the writer, like one from insert or open, reaches the catch below.
            writer(out)
        } catch (e: Exception) {
            if (uri != null) {
                // Removes the half-written record and clears uri, so the finally block skips the
                // update and null is returned.
                resolver.delete(uri, null, null)
                uri = null
            }
        } finally {
            // Clear the pending flag on every path once a record exists.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && uri != null) {
                // values is cleared so that the update sets only IS_PENDING.
                values.clear()
                values.put(MediaStore.Images.Media.IS_PENDING, 0)
                try {
                    resolver.update(uri, values, null, null)
                } catch (e: Exception) {
                    Log.e(logTag(this), "createAndWrite: Error on update", e)
                }
            }
            out?.close()
        }
        return uri
    }

    private fun compressBitmap(bitmap: Bitmap, out: OutputStream) {
        // A false result is turned into an exception so that createAndWrite deletes the record.
        if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 85, out)) {
            throw IOException("Failed to save bitmap.")
        }
    }

    private fun copyFile(file: File, out: OutputStream) {
        var input: FileInputStream? = null
        try {
            val buffer = ByteArray(4 * 1024)
            input = FileInputStream(file)
            var n: Int
            // Only the n bytes actually read are written, and read returns -1 at end of file. out
            // is left open for createAndWrite to close.
            while (input.read(buffer).also { n = it } != -1) {
                out.write(buffer, 0, n)
            }
        } finally {
            try {
                input?.close()
            } catch (e: IOException) {
                // Close failures are ignored.
            }
        }
    }

    private fun scanFile(path: String) {
        try {
            MediaScannerConnection.scanFile(
                context,
                arrayOf(path),
                null,
                EmptyScanListener()
            )
        } catch (e: Exception) {
            // Scanning is best effort.
        }
    }

    fun saveBitmapInternal(bitmap: Bitmap, displayName: String) {
        var out: FileOutputStream? = null
        try {
            // MODE_PRIVATE replaces any existing app file with the same name.
            out = context.openFileOutput(displayName, Context.MODE_PRIVATE)
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 85, out)) {
                throw IOException("Failed to save bitmap.")
            }
        } catch (e: Exception) {
            // Saving is best effort.
        } finally {
            out?.close()
        }
    }

    fun saveBitmap(bitmap: Bitmap, displayName: String) {
        // Nothing is scanned when createAndWrite returns null, and a null path returns from
        // saveBitmap without scanning.
        createAndWrite(displayName) { out -> compressBitmap(bitmap, out) }?.let { uri ->
            scanFile(uri.path ?: return)
        }
    }

    fun saveImageFromUri(imageUri: Uri, displayName: String) {

        // A null path throws here, before any record exists. A missing file fails inside copyFile,
        // and its record is then deleted.
        val file = File(imageUri.path!!)
        createAndWrite(displayName) { out -> copyFile(file, out) }?.let { uri ->
            scanFile(uri.path ?: return)
        }
    }

    /**
     * Both callbacks are empty, so scan results are ignored.
     */
    private class EmptyScanListener : MediaScannerConnection.MediaScannerConnectionClient {
        override fun onMediaScannerConnected() {
            // do nothing here.
        }

        override fun onScanCompleted(path: String?, uri: Uri?) {
            // do nothing here.
        }

    }
}
