/*
 * A dialog that lets the user rotate and crop one image or step through a list of images, saving
 * each crop as a new JPEG in a thumbnails folder. Callers set the done callback (and optionally
 * image names), then open the dialog through openWithImage or openWithImages. The first onResume
 * wires the listeners, or closes the dialog at once if there is nothing to edit. Each crop runs
 * asynchronously: the crop view reports completion, the bitmap or URI is written on the IO
 * dispatcher, and the new image joins selectedImages with its source in imageOriginals before the
 * preview strip is rebuilt. Done passes both collections to the callback.
 */
package de.garbelio.trackmytime.view

import android.net.Uri
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.net.toUri
import com.bumptech.glide.Glide
import com.canhub.cropper.CropImageView
import com.warkiz.widget.IndicatorSeekBar
import com.warkiz.widget.OnSeekChangeListener
import com.warkiz.widget.SeekParams
import de.garbelio.trackmytime.R
import de.garbelio.trackmytime.model.common.Image
import de.garbelio.trackmytime.view.items.ImageItemView2
import app.adapter.StageListAdapter
import app.databinding.CropBinding
import app.dialogs.BaseBindingDialog
import app.dialogs.RunTaskDialog
import app.files.StoragePaths
import app.library.FileStorage
import files.StorageFiles
import listeners.ItemClickListener
import app.gallery.ThumbnailLoader
import app.sync.CoroutineLauncher
import extensions.GlideLoader
import app.ui.ViewScopes
import util.ViewUtils
import app.ui.ActivityProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File
import java.util.UUID

class ImageEditorFragment : BaseBindingDialog<CropBinding>(R.layout.view_image_multi_crop) {
    private var imageNames: MutableList<String>? = null
    private var currentImage: Image? = null
    private var images: MutableList<Image>? = null
    private val selectedImages = ArrayList<Image>()
    /**
     * Maps each cropped image to the image that was shown when it was cropped; entries are added
     * and removed together with selectedImages.
     */
    private val imageOriginals = HashMap<Image, Image>()
    private var doneCallback: ((images: ArrayList<Image>, originals: HashMap<Image, Image>) -> Unit)? = null
    /**
     * Guards the one-time listener setup, so later resumes only refresh the navigation buttons.
     */
    private var firstLaunch = true

    override fun onResume() {
        super.onResume()
        if (!firstLaunch) {
            updateButtonVisibility()
            return
        }
        firstLaunch = false

        // Listeners are only set up on the first resume, later resumes just refresh the buttons.
        binding.thirdButton.setOnClickListener { view -> onDoneClick(view) }
        binding.firstButton.setOnClickListener { view -> onAddClick(view) }

        // setDoneCallback and one of the openWith methods must run before the dialog resumes, or
        // it dismisses itself immediately.
        if (doneCallback == null || currentImage?.imageUri == null) {
            // No callback or no image to edit, so close again
            dismiss()
            return
        }

        showImage(currentImage)
        updateButtonVisibility()
        // Seek bar progress is applied directly as the crop view's rotation in degrees.
        binding.seekBar.setOnSeekChangeListener(object : OnSeekChangeListener {
            override fun onSeeking(seekParams: SeekParams) {
                binding.cropView.rotatedDegrees = seekParams.progress
            }

            override fun onStartTrackingTouch(seekBar: IndicatorSeekBar) {}

            override fun onStopTrackingTouch(seekBar: IndicatorSeekBar) {}
        })
        // zoomOutButton locks a 1:1 aspect ratio and swaps itself for flipButton, which clears the
        // ratio again; zoomInButton sorts the images by name.
        binding.zoomOutButton.setOnClickListener { view -> enableCropMode(view) }
        binding.flipButton.setOnClickListener { view -> disableCropMode(view) }
        binding.zoomInButton.setOnClickListener { view -> onMergeClick(view) }
    }

    private fun showImage(img: Image?) {
        // A null image or URI leaves the current image and the display unchanged.
        val uri = img?.imageUri ?: return
        this.currentImage = img
        // Keeps only the text after the final slash, e.g. "docs/photo.jpg" becomes "photo.jpg".
        binding.infoText.text = (uri.lastPathSegment ?: "").substringAfterLast("/")

        // Keep the current rotation when a new image is loaded
        val lastRotation = binding.cropView.rotatedDegrees
        // The rotation is captured before loading so the asynchronous load completion can reapply
        // it; the listener is replaced on every load.
        binding.cropView.setOnSetImageUriCompleteListener { view, uri, error ->
            restoreRotation(lastRotation, view, uri, error)
        }
        val path = uri.toString()
        // Remote http(s) URIs are first downloaded to a file through Glide and then loaded as a
        // local file URI; all other URIs go straight to the crop view.
        if (path.startsWith("http")) {
            GlideLoader.listen(Glide.with(ActivityProvider.get(this)).asFile()) {
                setImageFromFile(it)
            }
                .load(uri)
                .submit()
        } else {
            binding.cropView.setImageUriAsync(uri)
            binding.cropView.rotatedDegrees = lastRotation
        }
    }

    private fun setImageFromFile(it: File?) {
        // A failed download leaves the previously shown image in place.
        if (it == null) return
        val uri = it.toUri()
        binding.cropView.setImageUriAsync(uri)
    }

    private fun restoreRotation(i: Int, view: CropImageView, uri: Uri, error: Exception?) {
        // Restore last rotation to prevent reset to 0 = No rotation
        binding.cropView.rotatedDegrees = i
    }

    private fun setupImagePreview() {
        // The adapter works on selectedImages itself, so each rebuild reflects additions and
        // removals; it is recreated after every finished crop.
        val adapter = StageListAdapter(ActivityProvider.get(this), binding.filterRow, selectedImages, { newPreviewItem() })
        adapter.setBindAction { view, image -> configurePreviewItem(adapter, view as ImageItemView2, image as Image) }
        adapter.rebuild()
        // The delay gives the new items time to lay out before scrolling to the newest crop at the
        // right end.
        binding.filterScroll.postDelayed({ scrollToEnd() }, 100L)
    }

    private fun newPreviewItem() = ImageItemView2(ActivityProvider.get(this))

    private fun configurePreviewItem(adapter: StageListAdapter, view: ImageItemView2, image: Image) {
        view.maxWidth = ViewUtils.dpToPx(ActivityProvider.get(this), 80f).toInt()
        view.onClick = ItemClickListener { v, img -> removeImage(adapter, v, img as Image) }
    }

    private fun removeImage(adapter: StageListAdapter, v: View, img: Image) {
        // Tapping a preview deletes the cropped file from disk as well as dropping the image and
        // its original mapping.
        img.deleteFiles()
        selectedImages.remove(img)
        imageOriginals.remove(img)
        adapter.rebuild()
    }

    private fun scrollToEnd() {
        binding.filterScroll.fullScroll(View.FOCUS_RIGHT)
    }

    /**
     * The crop-complete listener is replaced on each call, so only the most recent callback runs.
     */
    private fun startCrop(callback: (() -> Unit)? = null) {
        val progressDialog = RunTaskDialog()
        progressDialog.showOwnedTask(ActivityProvider.get(this))
        binding.cropView.setOnCropImageCompleteListener { view, result ->
            onCropComplete(progressDialog, callback, view, result)
        }
        binding.cropView.croppedImageAsync()
    }

    private fun onCropComplete(progressDialog: RunTaskDialog, callback: (() -> Unit)?, view: CropImageView, result: CropImageView.CropResult) {
        // On a failed crop the callback is not invoked, so Done with nothing selected leaves the
        // dialog open.
        if (!result.isSuccessful) {
            progressDialog.dismiss()
            return
        }
        val scope = ViewScopes.of(binding.filterRow)
        // Runs in the preview row's view scope, so the work is bound to that view.
        CoroutineLauncher.launch(scope) {
            val file = withContext(Dispatchers.IO) {
                saveCropThumbnail(result)
            }
            if (file != null) {
                val img = Image(file.toUri())
                // The crop is recorded only while currentImage is set; the file has been written
                // either way.
                currentImage?.let { original ->
                    this@ImageEditorFragment.selectedImages += img
                    this@ImageEditorFragment.imageOriginals[img] = original
                    setupImagePreview()
                }
            }
            progressDialog.dismiss()
            // The callback runs even when saving returned null.
            callback?.invoke()
        }
    }

    /**
     * Tries three sources in order: the in-memory bitmap, then a content URI copied through
     * FileStorage, then a file path copied directly. A random UUID name means crops never
     * overwrite each other.
     */
    private suspend fun saveCropThumbnail(result: CropImageView.CropResult): File? {
        val dir = StoragePaths.pathOf(StoragePaths.baseDir(requireContext()))
        // The directory string is concatenated directly, so it must already end with a separator.
        val f = File("${dir}thumbnails")
        f.mkdirs()
        val target = File("${dir}thumbnails/${UUID.randomUUID()}.jpg")
        result.bitmap?.let {
            // A null result from writeBitmapToFile falls through to the URI sources.
            if (ThumbnailLoader.writeBitmapToFile(target, it) != null) {
                return target
            }
        }
        val uri = result.uriContent
        if (uri == null) {
            return null
        } else if ("$uri".startsWith("content")) {
            FileStorage.copyFromUri(uri, target, requireContext())
            return target
        } else {
            val path = uri.path ?: return null
            StorageFiles.copy(File(path), target)
            return target
        }
    }

    private fun onDoneClick(view: View?) {
        // With nothing selected, the current image is cropped first, and the callback runs only
        // after that crop completes.
        if (selectedImages.isEmpty()) {
            startCrop { finishWithCallback() }
        } else {
            doneCallback?.invoke(selectedImages, imageOriginals)
            dismiss()
        }
    }

    private fun finishWithCallback() {
        doneCallback?.invoke(selectedImages, imageOriginals)
        dismiss()
    }

    private fun onAddClick(view: View?) {
        startCrop()
    }

    private fun enableCropMode(view: View?) {
        binding.cropView.setAspectRatio(1, 1)
        binding.zoomOutButton.visibility = View.GONE
        binding.flipButton.visibility = View.VISIBLE
    }

    private fun disableCropMode(view: View?) {
        binding.cropView.clearAspectRatio()
        binding.zoomOutButton.visibility = View.VISIBLE
        binding.flipButton.visibility = View.GONE
    }

    private fun onMergeClick(view: View?) {
        // Names pair with images by index, so both lists must be non-empty and of equal size.
        val names = imageNames ?: return
        val items = images ?: return
        if (names.size != items.size || items.isEmpty()) {
            return
        }

        // Sort by name
        val pairs = items.zip(names).sortedWith(NameComparator())

        // Save desired order and start with the first
        images?.clear()
        // images and items are the same list, so clearing and refilling reorders it in place,
        // including the list passed to openWithImages.
        items.addAll(pairs.map { it.first })
        imageNames = pairs.map { it.second }.toMutableList()
        val firstImage = items.firstOrNull() ?: return

        showImage(firstImage)
        updateButtonVisibility()
        ToastUtils.showToastRes(R.string.images_merged, ActivityProvider.get(this), Toast.LENGTH_LONG)
    }

    private fun onNextClick(view: View?) {
        val available = images ?: return
        val index = available.indexOf(currentImage)
        if (index < 0) return
        // Wraps forward: with 3 images, index 2 goes to (2 + 1) % 3 = 0.
        showImage(available[(index + 1) % available.size])
    }

    private fun onPreviousClick(view: View?) {
        val available = images ?: return
        val index = available.indexOf(currentImage)
        if (index < 0) return
        // Adding the size keeps the index non-negative: with 3 images, index 0 goes to (0 + 3 - 1)
        // % 3 = 2.
        showImage(available[(index + available.size - 1) % available.size])
    }

    fun updateButtonVisibility() {
        if (!isResumed) return // Fragment will update button visibility in it's own onResume()

        // Both arrows are shown only when the images list is non-empty; rotateLeftButton steps to
        // the next image and rotateRightButton to the previous one.
        binding.rotateRightButton.visibility = if (!images.isNullOrEmpty()) View.VISIBLE else View.GONE
        binding.rotateLeftButton.visibility = if (images.isNullOrEmpty()) View.GONE else View.VISIBLE
        binding.rotateLeftButton.setOnClickListener { view -> onNextClick(view) }
        binding.rotateRightButton.setOnClickListener { view -> onPreviousClick(view) }
    }

    fun setImageNames(value: MutableList<String>?) {
        imageNames = value
    }

    fun setDoneCallback(value: ((ArrayList<Image>, HashMap<Image, Image>) -> Unit)?) {
        doneCallback = value
    }

    /**
     * images stays unset here, so the navigation arrows are hidden and sorting by name does
     * nothing.
     */
    fun openWithImage(context: AppCompatActivity, image: Image) {
        currentImage = image
        show(context.supportFragmentManager, ImageEditorFragment::class.java.name)
    }

    fun openWithImages(context: AppCompatActivity, images: MutableList<Image>) {
        currentImage = images.firstOrNull()
        // The list is stored by reference, not copied.
        this.images = images
        show(context.supportFragmentManager, ImageEditorFragment::class.java.name)
    }

    /**
     * Compares the name strings in natural order, so "10" sorts before "2".
     */
    private class NameComparator : Comparator<Pair<Image, String>> {
        override fun compare(o1: Pair<Image, String>, o2: Pair<Image, String>): Int {
            return compareValues(o1.second, o2.second)
        }
    }
}
