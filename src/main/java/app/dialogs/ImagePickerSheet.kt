package app.dialogs

import app.adapter.ImageAdapter
import app.databinding.ImagePickerSheetBinding
import app.cleanup.ThemeManager
import app.util.PromptHelper
import util.ViewUtils
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.view.children
import de.garbelio.trackmytime.R
import de.garbelio.trackmytime.app.MainApplication
import de.garbelio.trackmytime.model.common.Image
import de.garbelio.trackmytime.model.palette.PaletteRef
import app.util.Action
import app.listeners.DataChangedListener
import app.ui.ContextHelper
import app.ui.ImageImporter
import app.ui.ImageZoomer
import app.theme.DialogStyler
import listeners.AnyItemClickListener as ItemClickListener

/**
 * Dialog showing a grid of images. Images can be opened in a zoomed view, selected,
 * removed or added from the device.
 *
 * Pass true to [setAutoColumns] to let the sheet compute the column count
 * from the image count (0–4 → 2 columns, 5–9 → 3, 10+ → 4).
 * All other callers pass a fixed count to [setColumnCount].
 */
class ImagePickerSheet : BaseBindingDialog<ImagePickerSheetBinding>(R.layout.views_sheet_image_picker) {
    /**
     * Computed on every read, so a change of the battery saver preference applies to the next
     * image without restarting. Without a current activity it falls back to the smaller 500 px
     * limit.
     */
    companion object {
        /** Maximum image dimension in pixels, read from the preferences on each call. */
        val maxImageSize: Int
            get() = MainApplication.instance?.currentActivity?.let {
                val pref = androidx.preference.PreferenceManager.getDefaultSharedPreferences(it)
                val isPowerSave = pref.getBoolean(it.getString(R.string.pref_battery_saver), false)
                if (isPowerSave) 500 else 1920
            } ?: 500
    }

    private var images: MutableList<Image>? = null
    private var secondaryAction: Action? = null
    private var onImageSelected: ((Image) -> Unit)? = null
    private var titleText: String? = null
    private var onImagesChanged: DataChangedListener? = null
    private var imageActionListener: ItemClickListener? = null
    private var adapterActionListener: ItemClickListener? = null
    private var onImageEdited: ((Image, Image) -> Unit)? = null
    private var columnCount: Int = 4
    private var autoColumns: Boolean = false
    private var onMoreTapped: ((View, Image) -> Unit)? = null
    private var dismissRequested: Action? = null
    private var primaryAction: Action? = null
    private var paintRefs: List<PaletteRef>? = null
    private val selectedImages: ArrayList<Image> = ArrayList()
    private var adapter: ImageAdapter? = null

    private var selectionMode = false
    private var gridMode = false
    private var showHints = true
    private var allowAdd = true

    /** File names of images picked from the document picker. */
    private val pickedNames = mutableListOf<String>()

    /** Activity launcher for ACTION_OPEN_DOCUMENT (multiple image picker) */
    private var documentLauncher: ActivityResultLauncher<Intent>? = null

    var expandedView: ImageZoomer? = null
        private set

    /** The current image list. */
    fun getImages(): MutableList<Image>? = images

    /** Current title text. */
    val displayedTitle: String? get() = titleText

    /** Force refresh the image grid adapter (e.g. after preference changes). */
    fun refreshAdapter() { adapter?.notifyDataSetChanged() }

    /** Use automatic column count based on image count (0–4 → 2, 5–9 → 3, 10+ → 4). */
    fun setAutoColumns(auto: Boolean) { autoColumns = auto }

    /** Set the number of grid columns shown in each row. */
    fun setColumnCount(value: Int) {
        columnCount = value
        // Before the first setupViews there is no adapter and possibly no binding, so the value is
        // only stored; setupViews applies it to the grid later.
        if (adapter != null) {
            binding.grid.numColumns = columnCount
        }
    }

    // region Setters for dynamic state changes

    /** Replace the image list (fires column auto-update, adapter refresh). */
    fun setImages(imageList: MutableList<Image>?) {
        images = imageList
        if (autoColumns) {
            // A null list counts as 0 images. Example: 7 images give 3 columns, 12 images give 4.
            val count = imageList?.size ?: 0
            val cols = when {
                count in 0..4 -> 2
                count in 5..9 -> 3
                else -> 4
            }
            setColumnCount(cols)
        }
        // Only refreshes an existing adapter; the adapter keeps the list it was created with, so a
        // different list object passed here is not shown unless the adapter sees it.
        adapter?.notifyDataSetChanged()
    }

    /** Replace the title text. */
    fun setTitleText(text: String?) {
        // The title can be set before the view exists; the stored text is applied by setupViews
        // once the binding is ready.
        if (hasBinding()) {
            binding.titleText.text = text
        }
        this.titleText = text
    }

    /** Set whether the bottom layout is shown below the grid. */
    fun setShowHints(show: Boolean) {
        showHints = show
    }

    /** Toggle the grid mode and persist it. */
    private fun toggleGridMode() {
        gridMode = !gridMode
        binding.gridModeButton.setImageDrawable(ContextCompat.getDrawable(ContextHelper.get(this), if (gridMode) R.drawable.ic_tile_list_grid else R.drawable.ic_tile_list_flow))
        androidx.preference.PreferenceManager.getDefaultSharedPreferences(ContextHelper.get(this))
            .edit()
            .putBoolean(getString(R.string.pref_image_grid_mode), gridMode)
            .apply()
        // In grid mode the adapter shows the newest images first.
        adapter?.showLatestFirst = gridMode
        adapter?.notifyDataSetChanged()
    }

    // endregion

    /** Re-render the grid with the current [images] list and layout mode. */
    override fun setupViews() {
        // Called from onResume and from image changes; returns quietly when the view is gone or
        // the sheet is detached.
        if (!hasBinding() || context == null) return

        // Title and toolbar
        if (titleText != null) {
            binding.titleText.text = titleText
        }
        binding.gridModeButton.setImageDrawable(ContextCompat.getDrawable(ContextHelper.get(this), if (gridMode) R.drawable.ic_tile_list_grid else R.drawable.ic_tile_list_flow))
        // Bottom layout visibility + grid height offset
        binding.bottomLayout.visibility = if (showHints) View.VISIBLE else View.GONE

        // The grid gets a 50 dp height offset when the hints are hidden.
        if (!showHints) {
            binding.grid.heightOffset = ViewUtils.dpToPx(ContextHelper.get(this), 50f).toInt()
        }

        // Read-only means no long-press options and no adding; only then is the first-run hint
        // layer shown.
        val isReadOnly = imageActionListener == null && !allowAdd

        // The adapter is only created once; afterwards it is just refreshed.
        val dAdapter = adapter?.also { it.notifyDataSetChanged() } ?: run {
            ImageAdapter(ContextHelper.get(this), images ?: emptyList()).apply {
                showLatestFirst = gridMode
                // The adapter shares this sheet's selection list instance, so selection changes
                // made here show up after a refresh without copying.
                selectedImages = this@ImagePickerSheet.selectedImages
                onImageClick = { view, image -> handleImageClick(this, view, image) }
                actionListener = adapterActionListener
                onImageLongClick = { view, image -> handleLongClick(this, view, image) }
            }.also {
                binding.grid.adapter = it
            }
        }
        adapter = dAdapter
        binding.grid.numColumns = columnCount

        // Buttons visibility
        binding.bottomLayout.visibility = if (showHints && onImagesChanged != null) View.VISIBLE else View.GONE
        binding.titleText.visibility = if (onImagesChanged != null || secondaryAction != null || titleText != null) View.VISIBLE else View.GONE
        binding.addButton.visibility = if (secondaryAction != null) View.VISIBLE else View.GONE
        binding.shareButton.visibility = if (primaryAction != null) View.VISIBLE else View.GONE

        // Hint layer, shown until dismissed once
        val showFirstHint = androidx.preference.PreferenceManager.getDefaultSharedPreferences(ContextHelper.get(this))
            .getBoolean(getString(R.string.pref_show_hints), true)
        binding.allowLayout.visibility = if (showFirstHint && isReadOnly) View.VISIBLE else View.GONE
        binding.closeButton.visibility = if (showFirstHint && isReadOnly) View.VISIBLE else View.GONE

        binding.gridModeButton.setOnClickListener { toggleGridMode() }
        binding.closeButton.setOnClickListener { dismissHint() }
        binding.overlayLayout.setOnClickListener { onDoneTapped() }
        binding.backButton.setOnClickListener { onCloseTapped() }
        binding.addButton.setOnClickListener { onSecondaryTapped() }
        binding.shareButton.setOnClickListener { onPrimaryTapped() }
        binding.saveButton.setOnClickListener { onPickFromGalleryTapped() }
        binding.galleryButton.setOnClickListener { loadDeviceImages() }
        binding.documentButton.setOnClickListener { launchDocumentPicker() }

        // Deferred prompt after views are measured
        scheduleLayoutUpdate()
    }

    /** Shows the grid prompt shortly after the grid has been laid out. */
    private fun scheduleLayoutUpdate() {
        // Delayed by 100 ms so the grid has children to measure and point at.
        binding.grid.postDelayed({ showGridPrompt() }, 100L)
    }

    private fun showGridPrompt() {
        val context = context ?: return
        // The image prompt only makes sense when images can be acted on and at least one grid cell
        // exists.
        val hasImages = imageActionListener != null && binding.grid.childCount > 0
        // Resource id used as a literal, so the text changes if the generated resource ids change.
        val text = getString(2131886901)
        PromptHelper.showChoicePrompt(context, hasImages, text) { done -> showFirstImagePrompt(done) }
    }

    /** Points the prompt at the first image of the grid, if there is one. */
    private fun showFirstImagePrompt(done: () -> Unit) {
        // Nothing to point at in an empty grid; the prompt's done callback is then never called.
        val firstChild = binding.grid.children.firstOrNull() ?: return
        val activity = ContextHelper.get(this)
        val text = getString(2131886383)
        PromptHelper.showAnchoredPopup(activity, text, firstChild) { done() }
    }

    /** Handle a tap on an image: toggle it in selection mode, else select or open it. */
    private fun handleImageClick(imageAdapter: ImageAdapter, view: View, image: Image) {
        // In selection mode a tap only toggles membership; the select callback runs later, in
        // finishSelection.
        if (selectionMode) {
            if (selectedImages.contains(image)) selectedImages.remove(image)
            else selectedImages.add(image)
            imageAdapter.notifyDataSetChanged()
            return
        }
        val callback = onImageSelected
        // The zoomed view opens only when no select callback is set.
        if (callback != null) callback.invoke(image)
        else if (images != null) expandedView?.open(view, image)
    }

    /** React to a long-press on an image: show options, start selection mode or open it. */
    private fun handleLongClick(imageAdapter: ImageAdapter, view: View, image: Image) {
        if (imageActionListener != null) {
            showImageOptions(view, image)
        } else if (!allowAdd) {
            if (selectedImages.contains(image)) selectedImages.remove(image)
            else selectedImages.add(image)
            selectionMode = true
            imageAdapter.notifyDataSetChanged()
            // Re-applies the list so auto columns and the adapter are refreshed.
            setImages(images)
            binding.overlayLayout.visibility = View.VISIBLE
        } else {
            expandedView?.open(view, image)
        }
    }

    /** Show long-press context menu for an image. */
    private fun showImageOptions(view: View, image: Image) {
        AlertDialog.Builder(ContextHelper.get(this), ThemeManager.dialogTheme)
            .setTitle(R.string.image_options_title)
            .setPositiveButton(R.string.remove_image) { _, _ ->
                images?.remove(image)
                adapter?.notifyDataSetChanged()
                setImages(images)
                val listener = imageActionListener
                if (listener != null) {
                    listener.onItemClick(view, image)
                } else {
                    onImagesChanged?.onDataChanged()
                }
            }
            .setNegativeButton(R.string.btn_cancel) { _, _ ->
                onCancelOption()
            }
            .create()
            .show()
    }

    /** Imports a single image and adds it to the list. */
    private fun onPickFromGalleryTapped() {
        val importer = ImageImporter(ContextHelper.get(this))
        importer.pickSingleImage { image ->
            addImage(image)
        }
    }

    private fun onCancelOption() {
    }

    /** Hides the hint layer. */
    private fun dismissHint() {
        hideHint()
    }

    /** Done button — confirm the current selection. */
    private fun onDoneTapped() {
        finishSelection()
    }

    /** Close button — dismiss sheet. */
    private fun onCloseTapped() {
        dismiss()
    }

    /** Invoke the configured primary action. */
    private fun onPrimaryTapped() {
        primaryAction?.perform()
    }

    /** Add button — invoke the configured secondary action. */
    private fun onSecondaryTapped() {
        secondaryAction?.perform()
    }

    /** Handle the result from ACTION_OPEN_DOCUMENT gallery picker. */
    private fun handlePickerResult(result: ActivityResult) {
        // A cancelled or failed picker leaves the list unchanged.
        if (result.resultCode != Activity.RESULT_OK) return
        // Multiple images selected via ClipData
        result.data?.clipData?.let { clipData ->
            fun addClipItem(index: Int) {
                if (index >= clipData.itemCount) return
                val uri = clipData.getItemAt(index).uri ?: return
                // An empty name is stored when the uri has no last path segment.
                pickedNames.add(uri.lastPathSegment ?: "")
                ImageImporter(ContextHelper.get(this)).processImage(Image(uri), null) { image ->
                    addImage(image)
                    addClipItem(index + 1)
                }
            }
            addClipItem(0)
            // With ClipData present, the single data uri is ignored so one image is not imported
            // twice.
            return
        }
        // Single image selected — handle uri directly
        result.data?.data?.let { uri ->
            pickedNames.add(uri.lastPathSegment ?: "")
            ImageImporter(ContextHelper.get(this)).processImage(Image(uri), null) { image ->
                addImage(image)
            }
        }
    }

    /** Hide the first hint layer and persist that it's been dismissed. */
    private fun hideHint() {
        binding.allowLayout.visibility = View.GONE
        binding.closeButton.visibility = View.GONE
        // Persist so the hint doesn't show again
        androidx.preference.PreferenceManager.getDefaultSharedPreferences(ContextHelper.get(this))
            .edit()
            .putBoolean(getString(R.string.pref_show_hints), false)
            .apply()
    }

    /** Notify the callback for all selected images; dismiss if nothing is selected. */
    private fun finishSelection() {
        // With an empty selection the overlay tap just closes the sheet; with a selection the
        // sheet stays open.
        selectedImages.forEach { onImageSelected?.invoke(it) }
        if (selectedImages.isEmpty()) {
            dismiss()
        }
    }

    /** Let the importer pick several images and add them to the list. */
    private fun loadDeviceImages() {
        val importer = ImageImporter(ContextHelper.get(this))
        importer.pickImagesFromGallery { images ->
            onImagesLoaded(images)
        }
    }

    /** Handles the list of images returned by the importer. */
    private fun onImagesLoaded(imges: List<Image>) {
        // Listeners are notified even when the view is gone; only the view refresh is skipped.
        images?.addAll(imges)
        onImagesChanged?.onDataChanged()
        if (!hasBinding()) return
        adapter?.notifyDataSetChanged()
        setImages(images)
        scheduleLayoutUpdate()
    }

    /** Add a single image to the list and re-render the grid. */
    private fun addImage(image: Image?) {
        // Images are dropped when no list has been set, since there is nothing to add them to.
        if (image != null && images != null) {
            images!!.add(image)
            onImagesChanged?.onDataChanged()
            if (!hasBinding()) return
            setImages(images)
            adapter?.notifyDataSetChanged()
            scheduleLayoutUpdate()
        }
    }

    /** Open the system document picker configured for multiple JPEG/PNG images. */
    private fun launchDocumentPicker() {
        // The launcher is registered in onAttach; before that the button does nothing.
        val launcher = documentLauncher ?: return
        val intent = Intent().apply {
            action = Intent.ACTION_OPEN_DOCUMENT
            addCategory(Intent.CATEGORY_OPENABLE)
            type = "image/*"
            // The broad type is needed for ACTION_OPEN_DOCUMENT, while the extra narrows the
            // choice to JPEG and PNG.
            putExtra(Intent.EXTRA_MIME_TYPES, arrayOf("image/jpeg", "image/png"))
            putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true)
        }
        launcher.launch(intent)
    }

    //region Setters for dynamic state changes
    fun setSecondaryAction(action: Action?) {
        this.secondaryAction = action
    }

    fun setOnAddListener(listener: DataChangedListener?) {
        this.onImagesChanged = listener
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        // The cancel action runs only when the dialog is actually cancelled.
        dismissRequested?.perform()
    }

    fun setAdapterActionListener(value: ItemClickListener?) {
        adapterActionListener = value
    }

    fun setImageActionListener(value: ItemClickListener?) {
        imageActionListener = value
    }

    /** Whether images may be added to the list; without it a long press selects images. */
    fun setEditable(editable: Boolean) {
        allowAdd = editable
    }

    /** The sheet always opens at full size, so there is no other state to start in. */
    fun setStartExpanded(expanded: Boolean) {
    }

    fun setOnCancelListener(action: Action?) {
        this.dismissRequested = action
    }

    fun setPrimaryAction(action: Action?) {
        this.primaryAction = action
    }

    fun setOnImageEdited(listener: ((Image, Image) -> Unit)?) {
        onImageEdited = listener
    }

    fun setOnMoreTapped(action: ((View, Image) -> Unit)?) {
        onMoreTapped = action
    }

    fun setPaintRefs(list: List<PaletteRef>?) {
        paintRefs = list
    }
    //endregion

    fun show(context: AppCompatActivity, images: MutableList<Image>, onSelect: ((Image) -> Unit)? = null) {
        this.onImageSelected = onSelect
        setImages(images)
        show(context.supportFragmentManager, ImagePickerSheet::class.java.name)
    }

    override fun onResume() {
        super.onResume()
        val pref = androidx.preference.PreferenceManager.getDefaultSharedPreferences(ContextHelper.get(this))
        // The stored grid mode wins; the current value is only the default when nothing is saved.
        gridMode = pref.getBoolean(getString(R.string.pref_image_grid_mode), gridMode)
        if (images == null) {
            // Without an image list the sheet cannot show anything, e.g. when recreated without
            // its arguments.
            dismiss()
        } else {
            binding.expandedImageView.onMoreTapped = onMoreTapped?.let { tapped -> { image: Image, view: View -> tapped(view, image) } }
            setupViews()
        }
    }

    override fun onBindingReady() {
        binding.expandedImageView.paintRefs = paintRefs
        // The wrapper keeps the grid in sync after an edit; null disables editing in the zoomed
        // view.
        binding.expandedImageView.onImageEdited = if (onImageEdited == null) null else { old: Image, new: Image ->
            onImageEdited?.invoke(old, new)
            adapter?.notifyDataSetChanged()
        }
        expandedView = ImageZoomer(ContextHelper.get(this), binding.imageContainer, binding.expandedImageView)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return DialogStyler.style(object : Dialog(ContextHelper.get(this), getTheme()) {
            override fun onBackPressed() {
                val zoomer = expandedView
                // Back first closes an open zoomed image; only when nothing was closed does it
                // dismiss the dialog.
                if (zoomer != null && zoomer.handleBack()) return
                super.onBackPressed()
            }
        }, R.layout.views_sheet_image_picker)!!
    }

    override fun onAttach(context: Context) {
        // Register activity result launcher for document pick (multiple)
        documentLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { handlePickerResult(it) }
        super.onAttach(context)
    }

}
