package app.ui

import android.net.Uri
import androidx.appcompat.app.AppCompatActivity
import androidx.core.net.toFile
import androidx.preference.PreferenceManager
import app.dialogs.BaseDialogFragment
import app.dialogs.CameraFragment
import app.dialogs.ImagePickerSheet
import app.dialogs.ImageSourceSheet
import app.dialogs.RunTaskDialog
import app.gallery.MediaStoreWriter
import app.gallery.ThumbnailLoader
import de.garbelio.trackmytime.R
import de.garbelio.trackmytime.model.common.Image
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Handles picking and processing of images from various sources.
 */
class ImageImporter(private val activity: AppCompatActivity) : CoroutineScope {
    /**
     * MainScope runs launched blocks on the main thread, so the dialog show and close calls inside
     * them happen there.
     */
    private val scope = MainScope()
    override val coroutineContext get() = scope.coroutineContext

    var images: MutableList<String>? = null
        private set

    /**
     * Shared by every ImageImporter instance, so all imports in the process use one counter, one
     * lock and one progress dialog.
     */
    companion object {
        var activeCount = 0
        var syncLock = "lock"
        var progressDialog: RunTaskDialog? = null
    }

    /** Resize the image and pass the result to [onComplete] */
    fun processImage(
        image: Image,
        dialog: BaseDialogFragment?,
        onComplete: SingleImageCallback
    ) {
        launch {
            synchronized(syncLock) {

                // Only the import that finds no active work creates and shows the shared progress
                // dialog.
                if (activeCount == 0) {
                    progressDialog = RunTaskDialog()
                    progressDialog?.show(activity)
                }
                activeCount++
            }

            val resultImage = Image(null)
            val size = ImagePickerSheet.maxImageSize
            // A null thumbnail for a non-remote image ends the coroutine here, so onComplete is
            // not called, but the counter is decremented and the dialogs are closed.
            resultImage.imageUri = image.imageUri?.let { ThumbnailLoader.createThumbnail(
                it, activity, size, size, false
            ) } ?: image.imageUri?.takeIf { it.toString().startsWith("http") } ?: run {
                finishImport(dialog)
                return@launch
            }

            onComplete.onImage(resultImage)

            finishImport(dialog)
        }
    }

    /**
     * Ends one import: the last import to finish closes and clears the shared progress dialog, so
     * the next import creates a new one, and the calling dialog is closed if it is shown.
     */
    private fun finishImport(dialog: BaseDialogFragment?) {
        synchronized(syncLock) {
            activeCount--
            if (activeCount == 0) {
                progressDialog?.dismiss()
                progressDialog = null
            }
        }
        dialog?.takeIf { it.isAdded }?.dismiss()
    }

    fun processImages(
        images: List<Image>,
        dialog: BaseDialogFragment?,
        onComplete: ImageCallback
    ) {
        launch {
            synchronized(syncLock) {
                if (activeCount == 0) {
                    progressDialog = RunTaskDialog()
                    progressDialog?.show(activity)
                }
                activeCount++
            }

            val resultImages = mutableListOf<Image>()

            // Thumbnails are made in list order. One failure ends the whole batch and onImages is
            // not called. An empty list calls onImages with an empty list.
            for (image in images) {
                val resultImage = Image(null)
                val size = ImagePickerSheet.maxImageSize
                val thumbnailUri = image.imageUri?.let { ThumbnailLoader.createThumbnail(
                    it,
                    activity,
                    size,
                    size,
                    cropToSquare = false
                ) } ?: image.imageUri?.takeIf { it.toString().startsWith("http") } ?: run {
                    finishImport(dialog)
                    return@launch
                }
                resultImage.imageUri = thumbnailUri

                resultImages.add(resultImage)
            }

            // Results keep the same order as the input images.
            onComplete.onImages(resultImages)

            finishImport(dialog)
        }
    }

    /**
     * Opens the image source sheet and returns the first selected Image.
     */
    fun pickSingleImage(onComplete: SingleImageCallback)
    {
        val imageSourceSheet = ImageSourceSheet()
        // Read from the new sheet before it is shown, so this holds whatever that sheet gives back
        // at creation.
        images = imageSourceSheet.selectedUris

        imageSourceSheet.show(activity, singleImage = true) { results ->
            results.firstOrNull()?.let { onComplete.onImage(it) }
            imageSourceSheet.dismiss()
        }
    }

    /**
     * Opens the image source sheet to select multiple images and handles the results with the callback.
     */
    fun pickMultipleImages(onComplete: ImageCallback) {
        val imageSourceSheet = ImageSourceSheet()
        images = imageSourceSheet.selectedUris

        imageSourceSheet.show(activity, singleImage = false) { results ->
            onComplete.onImages(results)
            imageSourceSheet.dismiss()
        }
    }

    /**
     * Opens the image source sheet and calls [onComplete] with the resized first selected image.
     */
    fun pickImageWithCrop(onComplete: SingleImageCallback)
    {
        val imageSourceSheet = ImageSourceSheet()
        images = imageSourceSheet.selectedUris

        imageSourceSheet.show(activity, singleImage = true) { results->
            results.firstOrNull()?.let {
                // The sheet is passed as the dialog, so processImage closes it after the resized
                // image is delivered, not here.
                processImage(it, imageSourceSheet, onComplete)
            }
        }
    }

    fun startCameraCapture(onComplete: SingleImageCallback) {
        val cameraFragment = CameraFragment()
        setupCallbacks(cameraFragment, onComplete)
        cameraFragment.showInstant(activity)
    }

    private fun setupCallbacks(
        cameraFragment: CameraFragment,
        onComplete: SingleImageCallback
    ) {
        cameraFragment.setResultCallback(object : UriCallback {
            override fun onUri(uri: Uri?) {
                launchImport(uri, onComplete, cameraFragment)
            }
        })

        cameraFragment.setCleanupHandler {
            // The cleanup path reports null, so callers must handle a missing image.
            onComplete.onImage(null)
        }
    }

    /**
     * Launches coroutine to process uri off main thread and deliver Image via callback.
     */
    private fun launchImport(
        uri: Uri?,
        onComplete: SingleImageCallback,
        cameraFragment: CameraFragment
    ) {
        // A null uri returns without calling onComplete.
        if (uri == null) return

        launch {
            // Close the camera fragment
            cameraFragment.dismiss()

            // Show a progress dialog while importing
            val progress = RunTaskDialog()
            progress.show(activity)

            // Decoding, file writes and deletes run on the IO dispatcher, off the main thread.
            val resultImage = withContext(Dispatchers.IO) {
                val targetSize = ImagePickerSheet.maxImageSize

                val loader = ThumbnailLoader
                // If the source image is less than twice the thumbnail size, keep the original
                val options = loader.decodeBounds(activity, uri)

                // Only the width is checked. For example, with maxImageSize 500, any source
                // narrower than 1000 pixels is returned unchanged and is not deleted.
                if (options.outWidth < targetSize * 2) {
                    return@withContext Image(uri)
                }

                // Otherwise create scaled bitmap
                val bitmap = loader.decodeSampledBitmap(
                    activity, uri, targetSize, targetSize
                )

                if (bitmap != null) {
                    // A random UUID gives each saved thumbnail a name that won't clash with
                    // earlier ones.
                    val filename = "${UUID.randomUUID()}.jpg"
                    val savedUri = loader.saveBitmap(
                        activity, filename, bitmap
                    )

                    // Optionally keep a copy of the photo
                    val prefs = PreferenceManager.getDefaultSharedPreferences(activity)

                    // Keeping photos is off unless the setting is enabled. The gallery copy gets
                    // its own UUID name.
                    if (prefs.getBoolean(activity.getString(R.string.customSettings_keepPhotos), false))
                        MediaStoreWriter(activity).saveBitmap(bitmap, UUID.randomUUID().toString())

                    // Recycle bitmap to free memory
                    bitmap.recycle()

                    // Delete the temporary source file
                    uri.toFile().delete()

                    return@withContext Image(savedUri)
                }

                // A failed decode gives null. No image is delivered, but the progress dialog below
                // is still closed.
                return@withContext null
            }

            if (resultImage != null) {
                onComplete.onImage(resultImage)
            }

            // Close the progress dialog
            progress.dismiss()
        }
    }

    fun pickImagesFromGallery(onComplete: ImageCallback)
    {
        val imageSourceSheet = ImageSourceSheet()
        images = imageSourceSheet.selectedUris

        // Without singleMode, any number of results are resized as one batch and then delivered to
        // onComplete.
        imageSourceSheet.show(activity) { results ->
            processImages(results, imageSourceSheet, onComplete)
        }
    }
}
