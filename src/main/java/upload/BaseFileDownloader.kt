/*
 * Uploads a list of local files to a server one at a time, with the server naming which file comes
 * next. upload stores the list and starts the first file; each JSON answer is parsed and passed to
 * onUploadSuccess, which reports progress and, when a next file is named, calls startUpload again.
 * Progress and errors go to optional listeners set as objects or lambdas.
 */
package upload

import android.content.Context
import android.util.Log
import app.backup.ErrorListener
import com.google.gson.JsonObject
import de.garbelio.trackmytime.R
import de.garbelio.trackmytime.web.response.UploadResponse
import http.RequestFactory
import java.io.File
import kotlin.math.min
import app.util.PaletteSetPair
import util.ViewUtils

/**
 * Uploads a list of files one after another. The server answers each upload
 * with the next file it expects; failed uploads are retried up to five times.
 */
abstract class BaseFileDownloader(
    private val context: Context,
    private val password: String,
) {
    var progressListener: ProgressListener? = null
    var errorListener: ErrorListener? = null
    /**
     * Keyed by local file path; the pair's first is a form field name and second its value, added
     * only to that file's request.
     */
    val formFields: HashMap<String, PaletteSetPair<String, String>> =
        HashMap<String, PaletteSetPair<String, String>>()

    /** Other names callers use for formFields and the listeners. */
    val params get() = formFields

    fun onError(listener: ErrorListener) { errorListener = listener }

    fun setOnError(listener: (String) -> Unit) { errorListener = ErrorListener(listener) }

    fun onProgress(listener: ProgressListener) { progressListener = listener }

    fun setOnProgress(listener: (Int, Int, Int) -> Unit) { progressListener = ProgressListener(listener) }

    /**
     * Set by upload; startUpload reports an error for any file not in this array, including a next
     * file named by the server.
     */
    private var files: Array<String>? = null

    /**
     * Last received count reported by the server, passed along with in-flight progress updates.
     */
    private var filesReceived = 0

    protected abstract fun getUploadUrl(): String

    private fun onUploadSuccess(response: UploadResponse) {
        Log.d(javaClass.name, "onUploadSuccess")

        Log.d(
            javaClass.name,
            ("onUploadSuccess - " + response.error + " - "
                    + response.filesReceivedTotal + "/"
                    + response.filesExpectedTotal + " -> " + response.nextFile)
        )
        // A server error ends the chain and reports a generic localized message, not the server's
        // text.
        if (response.error != null) {
            if (errorListener != null) errorListener!!.onError(
                context.getResources().getString(R.string.errorUnknown)
            )
        } else {
            // Progress 100 is sent only here, after the server confirms a file; in-flight updates
            // stop at 99.
            filesReceived = response.filesReceivedTotal!!
            if (progressListener != null) progressListener!!.onProgress(
                100,
                response.filesReceivedTotal!!,
                response.filesExpectedTotal!!
            )

            // A null next file ends the chain with no further callback.
            if (response.nextFile != null) {
                startUpload(response.nextFile!!)
            }
        }
    }


    private fun startUpload(file: String, uploadTry: Int = 0) {
        try {
            if (files == null || !files!!.contains(file)) {
                if (errorListener != null) errorListener!!.onError("File unknown " + file)
                return
            }

            Log.w(javaClass.name, "Upload: starting with " + file)

            val localFile = File(file)


            // In-flight progress is 100 * uploaded / total capped at 99, e.g. 512 of 1024 bytes
            // gives 50.
            RequestFactory.forContext(context)
                .url(getUploadUrl())
                .setFormField(
                    "db", localFile.getAbsolutePath()
                )
                .setFormField("password", password)
                .apply {
                    if (formFields.containsKey(file)) setFormField(
                        formFields.get(file)?.first ?: "",
                        formFields.get(file)?.second ?: ""
                    )
                }.onUploadProgress { uploaded, total ->
                    if (progressListener != null) progressListener!!.onProgress(
                        min(
                            99,
                            (100 * uploaded / total).toInt()
                        ), filesReceived,
                        if (files == null) 0 else files!!.size
                    )
                }
                .setFile(localFile).asJson()
                .setCallback { e, response: JsonObject? ->
                    if (e == null && response != null) {
                        val msg = UploadResponse()
                        msg.error = response.get("error")?.asString
                        msg.contentId = response.get("contentId")?.asString
                        msg.nextFile = response.get("nextFile")?.asString
                        // Missing counts default to 0 so onUploadSuccess receives non-null values.
                        msg.filesReceivedTotal = response.get("filesReceivedTotal")?.asInt ?: 0
                        msg.filesExpectedTotal = response.get("filesExpectedTotal")?.asInt ?: 0
                        onUploadSuccess(msg)
                    } else {
                        // uploadTry starts at 0, so a file gets a first attempt plus retries
                        // numbered 1 through 5, six attempts in all, before the error is reported.
                        if (uploadTry >= 5) {
                            Log.w(ViewUtils.getTag(this), "Uploading failed for " + file + "\"")
                            if (errorListener != null) errorListener!!.onError(e!!.getLocalizedMessage())
                        } else {
                            Log.w(
                                ViewUtils.getTag(this),
                                "Uploading failed (retrying x" + uploadTry + ") for " + file + "\""
                            )
                            startUpload(file, uploadTry + 1)
                        }
                    }
                }
        } catch (e: Exception) {
            // Exceptions thrown while building or sending the request go to the error listener, as
            // an empty string when there is no message.
            if (errorListener != null) errorListener!!.onError(if (e.message == null) "" else e.message!!)
        }
    }

    fun download(files: Array<String>) = upload(files)

    /**
     * Resets the received count so progress for a new list starts from zero.
     */
    fun upload(files: Array<String>) {
        Log.w(javaClass.name, "Upload: Called with " + files.size)
        this.files = files
        filesReceived = 0

        // An empty list reports completion at once with 100 percent and zero counts, without
        // sending a request.
        if (files.size == 0) {
            if (progressListener != null) progressListener!!.onProgress(
                100, 0, 0
            )
        } else startUpload(files[0])
    }
}
