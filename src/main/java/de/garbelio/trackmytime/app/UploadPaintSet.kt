/*
 * Maps a paint set to its web model, sets its mail and uploads it through the activity's state
 * holder. A returned error is shown on the activity; a returned content id starts a transfer of
 * the preview URLs, with error and progress forwarded to the activity. A null response does
 * nothing.
 */
package de.garbelio.trackmytime.app

import app.api.WebModelMapper
import app.backup.ImageDownloader as PaintSetUploader
import de.garbelio.trackmytime.model.inventory.PaintSet

class UploadPaintSet(
    private val set: PaintSet,
    private val mail: String,
    private val activity: PaintSetsActivity,
) {
    suspend operator fun invoke() {
        val paintSet = WebModelMapper().mapPaintSet(
            set
        )
        paintSet.mail = mail
        activity.stateHolder.uploadPaintSet(paintSet)?.let { r ->
            r.error?.let {
                activity.showResult(it)
                // Returning here skips the preview transfer, even if a content id was also
                // returned.
                return
            }
            r.contentId?.let { id ->
                val previewUrls = paintSet.previewUrls
                val urls = previewUrls?.toTypedArray() ?: emptyArray()
                PaintSetUploader(activity, r.password ?: "", "paintSet", id).apply {

                    setOnError(this@UploadPaintSet::reportError)
                    setOnProgress(this@UploadPaintSet::reportProgress)

                }.download(urls)
            }
        }
    }

    private fun reportError(result: String?) {
        activity.showResult(result!!)
    }

    private fun reportProgress(max: Int, progress: Int, state: Int) {
        // Reorders the callback's (max, progress, state) into the activity's (progress, state,
        // max) order.
        activity.onProgress(progress, state, max)
    }
}
