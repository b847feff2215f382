/*
 * Shows one Image in a bound layout and lets the user crop and rotate it, flip it, downscale it,
 * delete its file, export it again, share it, save it to the gallery or open a palette dialog.
 * showImage loads the URI through Glide and keeps the decoded Bitmap, and the edit actions later
 * work from the stored image, bitmap and uri fields. Edits that write a new file pass the old and
 * new Image to onImageEdited. Slow work runs in viewScope with a RunTaskDialog open until it ends.
 * showEditControls and resetViews switch between the plain image view and the crop view, each with
 * its own buttons.
 */
package de.garbelio.trackmytime.view

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.net.Uri
import android.util.AttributeSet
import android.util.Log
import android.view.View
import android.widget.ImageView
import androidx.core.content.FileProvider
import com.bumptech.glide.Glide
import com.canhub.cropper.CropImageView
import com.warkiz.widget.IndicatorSeekBar
import com.warkiz.widget.OnSeekChangeListener
import com.warkiz.widget.SeekParams
import app.databinding.PhotoCropBinding as ImageViewerBinding
import de.garbelio.trackmytime.R
import de.garbelio.trackmytime.model.common.Image
import de.garbelio.trackmytime.model.palette.PaletteRef
import de.garbelio.trackmytime.model.swatches.Swatch
import de.garbelio.trackmytime.view.items.BaseBindingView
import app.dialogs.RunTaskDialog
import app.dialogs.SwatchPaletteFragment
import extensions.into
import app.util.logTag
import app.ui.viewScope
import app.gallery.ImageExporter
import app.gallery.MediaStoreWriter
import app.gallery.ThumbnailLoader
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.files.StoragePaths
import app.files.copyFile
import app.library.FileStorage
import app.sync.CoroutineLauncher
import app.cleanup.ThemeManager
import app.ui.ContextHelper
import app.ui.ContextMenuBuilder
import java.io.File
import java.util.UUID

class ImageViewer(context: Context, attrs: AttributeSet) :
    BaseBindingView<ImageViewerBinding>(context, R.layout.view_image_viewer, attrs) {

    /**
     * Called after a crop, flip or export with the replaced and the replacing Image; when null,
     * those edits are simply not reported.
     */
    var onImageEdited: ((old: Image, new: Image) -> Unit)? = null
    /**
     * When set and an image is shown, the more button passes the image and the button to it
     * instead of opening the built-in menu.
     */
    var onMoreTapped: ((Image, View) -> Unit)? = null
    private var image: Image? = null
    /**
     * Last bitmap Glide delivered for the current image; it feeds the crop view, sharing and
     * saving to the gallery.
     */
    private var bitmap: Bitmap? = null
    /**
     * A non-empty list makes the cancel button visible; savePalette turns each entry into one
     * swatch.
     */
    var paintRefs: List<PaletteRef>? = null
    /**
     * URI whose bitmap is already loaded, so showImage can skip reloading it; it is set only when
     * a cropped result finishes loading and is cleared when showImage starts a new load.
     */
    private var uri: Uri? = null
    private var isLargeImage = false // image width > 2160

    val imageView: ImageView
        get() = binding.imageView

    /**
     * The handlers wired here, not the button names, decide each action: the back button runs the
     * crop, the cancel button opens the palette and the flip button shares.
     */
    override fun onBind() {
        super.onBind()
        binding.rotateButton.setOnClickListener { resetViews() }
        binding.backButton.setOnClickListener { startCrop() }
        binding.cancelButton.setOnClickListener { savePalette() }
        binding.saveButton.setOnClickListener { saveToGallery() }
        binding.flipButton.setOnClickListener { shareImage() }
        binding.moreButton.setOnClickListener { onMoreClicked(it) }
        binding.zoomInButton.setOnClickListener { zoomIn() }
        binding.zoomOutButton.setOnClickListener { zoomOut() }
    }

    /**
     * done runs at once when the URI matches the cached one or is missing; otherwise it runs when
     * the bitmap arrives, before the title is filled in.
     */
    fun showImage(image: Image, done: () -> Unit) {
        binding.cancelButton.visibility =
            if (paintRefs?.isNotEmpty() == true) View.VISIBLE else View.GONE
        binding.moreButton.visibility =
            if (onMoreTapped != null || onImageEdited != null) View.VISIBLE else View.GONE
        this.image = image
        val imageUri = image.imageUri
        if (imageUri != null) {
            if (uri == imageUri) {
                done()
            } else {
                uri = null
                // One request both hands the bitmap to the callback and displays it in imageView.
                val requestBuilder = Glide.with(context).asBitmap().load(imageUri)
                requestBuilder
                    .into(fun(bitmap: Bitmap?) {
                        this.bitmap = bitmap
                        done()
                        // On a null bitmap done has already run, and isLargeImage and the title
                        // keep their old values.
                        if (bitmap == null) return
                        // Bounds are decoded only for a local file; for anything else options stay
                        // null, so isLargeImage becomes false and the title is left empty.
                        val options =
                            if (imageUri.path?.let { File(it).isFile } == true) ThumbnailLoader.decodeBounds(
                                context,
                                imageUri
                            ) else null
                        // For example, a width of 4000 gives true and a width of exactly 2160
                        // gives false.
                        isLargeImage = (options?.outWidth ?: 0) > 2160
                        // Whole kilobytes by integer division: 5,000,000 bytes shows as "4882 kb".
                        val fileSize =
                            imageUri.path?.let { if (File(it).isFile) "${File(it).length() / 1024} kb" else "?" }
                        binding.titleText.text =
                            if (imageUri.path?.let { File(it).isFile } == true) "${options?.outWidth ?: ""}x${options?.outHeight ?: ""}, $fileSize"
                            else ""
                    })
                    .into(binding.imageView)
            }
        } else {
            // With no URI the view is cleared, but the cached uri is left as it was.
            bitmap = null
            binding.imageView.setImageDrawable(null)
            done()
        }
    }

    /**
     * Returns true when crop mode was open and has now been closed, so the caller should not
     * handle the back press itself.
     */
    fun onBackPressed(): Boolean {
        return if (binding.cropView.visibility == View.VISIBLE) {
            resetViews()
            true
        } else {
            false
        }
    }

    /**
     * Returns to viewing mode; the seek bar and crop rotation go back to 0 so the next edit starts
     * unrotated, and the more button is shown whatever the callbacks are.
     */
    private fun resetViews() {
        binding.imageView.visibility = View.VISIBLE
        binding.bottomLayout.visibility = View.GONE
        binding.cropView.visibility = View.GONE
        binding.backButton.visibility = View.GONE
        binding.rotateButton.visibility = View.GONE
        binding.zoomInButton.visibility = View.GONE
        binding.zoomOutButton.visibility = View.GONE
        binding.cancelButton.visibility =
            if (paintRefs?.isNotEmpty() == true) View.VISIBLE else View.GONE
        binding.saveButton.visibility = View.VISIBLE
        image?.imageUri?.path?.let { File(it).isFile }
        binding.flipButton.visibility = View.VISIBLE
        binding.moreButton.visibility = View.VISIBLE
        binding.seekBar.setProgress(0f)
        binding.cropView.rotatedDegrees = 0
    }

    /**
     * The completion listener is registered before croppedImageAsync is called, so it is in place
     * to receive the result.
     */
    private fun startCrop() {
        val dlg = RunTaskDialog()
        dlg.showOwnedTask(ContextHelper.get(this))
        binding.cropView.setOnCropImageCompleteListener { _, result: CropImageView.CropResult ->
            if (!result.isSuccessful) {
                dlg.dismiss()
                resetViews()
                return@setOnCropImageCompleteListener
            }
            with(CoroutineLauncher) {
                viewScope.launchWithCallSite {
                    // Writes the result to a random .jpg in the thumbnails folder, trying the
                    // result bitmap first, then copying a content URI, then copying a plain file
                    // path; it yields null when none of these is available.
                    val targetUri = withContext(Dispatchers.IO) {
                        val thumbsFolder = "${StoragePaths.pathOf(StoragePaths.baseDir(context))}thumbnails"
                        // The return value of mkdir is ignored, so a folder that already exists is
                        // no problem.
                        File(thumbsFolder).mkdir()
                        val fileName = "$thumbsFolder/${UUID.randomUUID()}.jpg"
                        val file = File(fileName)
                        val bitmap1 = result.bitmap
                        if (bitmap1 != null) {
                            ThumbnailLoader.writeBitmapToFile(file, bitmap1)
                            return@withContext file
                        } else if (result.uriContent?.toString()?.contains("content") == true) {
                            FileStorage.copyFromUri(result.uriContent!!, file, context)
                            return@withContext file
                        } else if (result.uriContent?.path != null) {
                            copyFile(File(result.uriContent?.path!!), file)
                            return@withContext file
                        }
                        null
                    }
                    // When nothing was written, no callback runs; the dialog is just closed and
                    // the view reset.
                    if (targetUri != null) {
                        val uri = Uri.fromFile(targetUri)
                        val newImage = Image(uri)
                        val currentImage = image
                        if (currentImage != null) {
                            // Runs before image is replaced, so the callback receives the image
                            // that was shown before the crop.
                            onImageEdited?.invoke(currentImage, newImage)
                        }
                        image = newImage
                        // Once Glide delivers, bitmap and uri are set, so a later showImage call
                        // with this URI returns at once.
                        Glide.with(context).asBitmap().load(uri).into(fun(bitmap: Bitmap?) {
                            this@ImageViewer.bitmap = bitmap
                            this@ImageViewer.uri = uri
                        }).into(binding.imageView)
                    }
                    // Runs right after the load is started, without waiting for Glide to deliver
                    // the bitmap.
                    dlg.dismiss()
                    resetViews()
                }
            }
        }
        binding.cropView.croppedImageAsync()
    }

    /**
     * Locks the crop frame to a square; zoomOut removes the lock again, and the two buttons swap
     * visibility.
     */
    private fun zoomIn() {
        binding.cropView.setAspectRatio(1, 1)
        binding.zoomInButton.visibility = View.GONE
        binding.zoomOutButton.visibility = View.VISIBLE
    }

    private fun zoomOut() {
        binding.cropView.clearAspectRatio()
        binding.zoomInButton.visibility = View.VISIBLE
        binding.zoomOutButton.visibility = View.GONE
    }

    /**
     * Needs a URI; the crop view gets the stored bitmap, which is still null if the Glide load has
     * not finished.
     */
    private fun showEditControls() {
        if (image?.imageUri == null) return
        binding.cropView.setImageBitmap(bitmap)
        binding.cropView.visibility = View.VISIBLE
        binding.backButton.visibility = View.VISIBLE
        binding.rotateButton.visibility = View.VISIBLE
        binding.bottomLayout.visibility = View.VISIBLE
        binding.zoomInButton.visibility = View.VISIBLE
        binding.zoomOutButton.visibility = View.GONE
        // The seek bar's progress value is used directly as the crop rotation in degrees.
        binding.seekBar.setOnSeekChangeListener(object : OnSeekChangeListener {
            override fun onSeeking(seekParams: SeekParams) {
                binding.cropView.rotatedDegrees = seekParams.progress
            }

            override fun onStopTrackingTouch(seekBar: IndicatorSeekBar) {}
            override fun onStartTrackingTouch(seekBar: IndicatorSeekBar) {}
        })

        // Hides the viewing controls so only the crop controls remain.
        binding.imageView.visibility = View.GONE
        binding.cancelButton.visibility = View.GONE
        binding.saveButton.visibility = View.GONE
        binding.moreButton.visibility = View.GONE
        binding.flipButton.visibility = View.GONE
    }

    /**
     * With a loaded bitmap, it writes the bitmap under a random temp name and shares the path
     * built from filesDir and that name; otherwise it shares the image URI's path, and with no URI
     * it returns.
     */
    private fun shareImage() {
        val uri = if (bitmap != null) {
            val tmpFile = "tmp_${UUID.randomUUID()}.jpg"
            MediaStoreWriter(context).saveBitmapInternal(bitmap!!, tmpFile)
            "${context.filesDir.absolutePath}/$tmpFile"
        } else {
            image?.imageUri?.path ?: return
        }
        val sharingIntent = Intent(Intent.ACTION_SEND)
        // The chooser opens as its own document task.
        sharingIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT)
        sharingIntent.type = "image/*"
        try {
            // FileProvider turns the file into a content URI other apps can read; the authority
            // comes from a string resource. Any failure here ends the share and is logged.
            val contentUri = FileProvider.getUriForFile(
                context,
                context.getString(R.string.authorities),
                File(uri)
            )
            sharingIntent.putExtra(Intent.EXTRA_STREAM, contentUri)
            // createChooser wraps the send intent, and startActivities takes it as a one-element
            // array.
            val activities =
                arrayOf(Intent.createChooser(sharingIntent, "Share with"))
            context.startActivities(activities)
        } catch (e: Exception) {
            Log.e(logTag, "share failed", e)
        }
    }

    /**
     * Gives every palette ref its own Swatch built with the same fixed constructor arguments, then
     * passes them with the image to SwatchPaletteFragment; it does nothing without an image or
     * refs.
     */
    private fun savePalette() {
        val f = SwatchPaletteFragment()
        val image = image ?: return
        val paintRefs = paintRefs ?: return
        val swatches = paintRefs.map {
            Swatch(0, -1f, -1f, 1, 1, 0, "").apply { addPaletteRefs(listOf(it), false) }
        }
        f.setImageAndSwatches(
            ContextHelper.get(this),
            image,
            swatches
        )
    }

    /**
     * Uses the loaded bitmap when there is one, otherwise copies from the image URI; a random UUID
     * name keeps repeated saves from clashing, and nothing happens when neither source exists.
     */
    private fun saveToGallery() {
        if (bitmap != null) {
            MediaStoreWriter(context).saveBitmap(
                bitmap!!,
                "${UUID.randomUUID()}.jpg"
            )
            showToastRes(R.string.saved_in_gallery, ContextHelper.get(this), 0)
        } else if (image?.imageUri != null) {
            MediaStoreWriter(context).saveImageFromUri(
                image!!.imageUri!!, "${UUID.randomUUID()}.jpg"
            )
            showToastRes(R.string.saved_in_gallery, ContextHelper.get(this), 0)
        }
    }

    /**
     * Works on the file at the URI path and only reports the flipped copy through onImageEdited;
     * this view's image and display are not changed here.
     */
    private fun flipImage() {
        val image = image ?: return
        val imageUri = image.imageUri ?: return
        val trackedFile = imageUri.path ?: return
        val dlg = RunTaskDialog()
        dlg.showOwnedTask(ContextHelper.get(this))
        with(CoroutineLauncher) {
            viewScope.launchWithCallSite {
                val uri = withContext(Dispatchers.IO) {
                    val source = BitmapFactory.decodeFile(trackedFile) ?: return@withContext null
                    // mirror horizontally around the image center
                    val matrix = Matrix().apply { postScale(-1f, 1f, source.width / 2f, source.height / 2f) }
                    // The matrix maps each x to width minus x; for a width of 100, pixel 10 moves
                    // to 90. With filter set to true the bitmap is filtered while it is
                    // transformed.
                    val flipped = Bitmap.createBitmap(source, 0, 0, source.width, source.height, matrix, true)
                    withContext(Dispatchers.IO) {
                        ThumbnailLoader.saveBitmap(
                            context,
                            "${UUID.randomUUID()}.jpg",
                            flipped
                        )
                    }
                }
                // A failed decode or save yields null and only closes the dialog.
                val tmpUri = uri ?: run {
                    dlg.dismiss()
                    return@launchWithCallSite
                }
                onImageEdited?.invoke(image, Image(tmpUri))
                dlg.dismiss()
            }
        }
    }

    /**
     * Edit and flip are always offered; resize appears only when isLargeImage is true, delete only
     * when the URI path is an existing file, and reload only when an image is set.
     */
    private fun showMoreMenu() {
        ContextMenuBuilder(ContextHelper.get(this))
            .addItem(context.getString(R.string.edit), R.drawable.ic_edit) {
                showEditControls()
            }.apply {
                if (isLargeImage) {
                    addItem(context.getString(R.string.resize), R.drawable.ic_resize) {
                        warnLargeImage()
                    }
                }
            }
            .addItem(context.getString(R.string.flip), R.drawable.ic_flip) {
                flipImage()
            }.apply {
                val isFile = image?.imageUri?.path?.let { File(it).isFile } == true
                if (isFile) {
                    addItem(context.getString(R.string.delete), R.drawable.delete) {
                        showDeleteDialog()
                    }
                }
                if (image != null) {
                    addItem(context.getString(R.string.reload), R.drawable.ic_reload) {
                        reloadImage()
                    }
                }
            }
            .show(binding.moreButton, ContextHelper.get(this))
    }

    /**
     * The callback is used only when it is set and an image exists; if either is missing, the
     * whole expression is null and the built-in menu opens.
     */
    private fun onMoreClicked(view: View) {
        val image = image
        onMoreTapped?.let { callback ->
            image?.let { callback(it, view) }
        } ?: showMoreMenu()
    }

    /**
     * After confirmation, the title is refreshed but image, bitmap and onImageEdited are left as
     * they were.
     */
    private fun showDeleteDialog() {
        val oldImage = image ?: return
        val imageUri = oldImage.imageUri ?: return
        val trackedFile = imageUri.path ?: return
        AlertDialog.Builder(ContextHelper.get(this), ThemeManager.dialogTheme)
            .setMessage(context.getString(R.string.confirm_delete_notused_file))
            .setNegativeButton(R.string.no) { _, _ -> }
            .setPositiveButton(R.string.yes) { _, _ ->
                val dlg = RunTaskDialog()
                dlg.showOwnedTask(ContextHelper.get(this))
                var width = 0
                var height = 0
                with(CoroutineLauncher) {
                    viewScope.launchWithCallSite {
                        // Deletes the file at the image's path, then rereads its bounds and size
                        // so the title shows that the file is gone.
                        withContext(Dispatchers.IO) {
                            File(trackedFile).delete()
                            val size = ThumbnailLoader.decodeBounds(ContextHelper.get(this@ImageViewer), imageUri)
                            width = size.outWidth
                            height = size.outHeight
                        }
                        // Runs after the delete, so a successfully removed file shows "?" as its
                        // size.
                        val fileSize =
                            if (File(trackedFile).isFile) "${File(trackedFile).length() / 1024} kb" else "?"
                        binding.titleText.text = "${width}x${height}, $fileSize"
                        dlg.dismiss()
                    }
                }
            }
            .create().show()
    }

    /**
     * Returns when the width is below 2160. scale is an integer division, so 4000 gives scale 3
     * and target width 1333, while 2160 gives scale 2 and 1080; the dialog message shows the
     * target width.
     */
    private fun warnLargeImage() {
        val oldImage = image ?: return
        val imageUri = oldImage.imageUri ?: return
        val trackedFile = imageUri.path ?: return
        val options = ThumbnailLoader.decodeBounds(ContextHelper.get(this), imageUri)
        if (options.outWidth < 2160) return
        val scale = options.outWidth / 1080
        val targetWidth = options.outWidth / scale
        AlertDialog.Builder(ContextHelper.get(this), ThemeManager.dialogTheme)
            .setMessage(context.getString(R.string.large_image, targetWidth))
            .setNegativeButton(R.string.no) { _, _ -> }
            .setPositiveButton(context.getString(R.string.downscale)) { _, _ ->
                val dlg = RunTaskDialog()
                dlg.showOwnedTask(ContextHelper.get(this))
                var width = 0
                var height = 0
                with(CoroutineLauncher) {
                    viewScope.launchWithCallSite {
                        // Decodes a bitmap bounded by 1080 using scale; a null result only closes
                        // the dialog.
                        val bitmap = ThumbnailLoader.decodeSampledBitmap(
                            ContextHelper.get(this@ImageViewer), imageUri, 1080, 1080, scale
                        ) ?: run {
                            dlg.dismiss()
                            return@launchWithCallSite
                        }
                        withContext(Dispatchers.IO) {
                            // Writes next to the original as ".tmp", then deletes the original and
                            // renames the new file onto its path; when the write returns null the
                            // original is kept.
                            val tmpUri = "$trackedFile.tmp"
                            val outFile = File(tmpUri)
                            val origin = File(trackedFile)
                            ThumbnailLoader.writeBitmapToFile(outFile, bitmap) ?: return@withContext
                            val success = origin.delete() && outFile.renameTo(origin)
                            Log.d(logTag, "success: $success")
                        }
                        // The file keeps the same path, so Glide's memory and disk caches are
                        // cleared to stop the old pixels being shown; the disk cache is cleared on
                        // IO because Glide does not allow that on the main thread.
                        Glide.get(context).clearMemory()
                        withContext(Dispatchers.IO) {
                            Glide.get(context).clearDiskCache()
                        }
                        // Bounds and size are read again from the replaced file to refresh the
                        // title.
                        val options2 = ThumbnailLoader.decodeBounds(ContextHelper.get(this@ImageViewer), imageUri)
                        width = options2.outWidth
                        height = options2.outHeight
                        val fileSize =
                            if (File(trackedFile).isFile) "${File(trackedFile).length() / 1024} kb" else "?"
                        binding.titleText.text = "${width}x${height}, $fileSize"
                        dlg.dismiss()
                    }
                }
            }
            .create().show()
    }

    /**
     * Exports the current image to a new URI, shows it, reports the old and new Image and then
     * replaces image; bitmap and uri are not updated here.
     */
    private fun reloadImage() {
        val oldImage = image ?: return
        val dlg = RunTaskDialog()
        dlg.showOwnedTask(ContextHelper.get(this))
        with(CoroutineLauncher) {
            viewScope.launchWithCallSite {
                val uri = ImageExporter(oldImage).export(ContextHelper.get(this@ImageViewer)) ?: run {
                    dlg.dismiss()
                    return@launchWithCallSite
                }
                Glide.with(context).load(uri).into(binding.imageView)
                val newImage = Image(uri)
                onImageEdited?.let {
                    it(oldImage, newImage)
                }
                image = newImage
                dlg.dismiss()
            }
        }
    }
}
