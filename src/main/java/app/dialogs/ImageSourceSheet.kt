/*
 * Once resumed, the sheet opens the system photo picker for images only, wraps the chosen picks as
 * Image objects, hands them to the listener given to show, and dismisses itself. show stores the
 * listener and the single-or-multiple choice before the fragment is added. onCreate then builds
 * the matching picker contract from that choice, and onResume launches it.
 */
package app.dialogs

import android.net.Uri
import android.os.Bundle
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContract
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import de.garbelio.trackmytime.R
import de.garbelio.trackmytime.model.common.Image

class ImageSourceSheet : BaseBindingDialog<androidx.databinding.ViewDataBinding>(R.layout.views_sheet_image_source) {
    var onSelectListener: ((List<Image>) -> Unit)? = null
        private set
    /**
     * Set on the first launch, so the onResume that runs when the picker returns does not open it
     * again.
     */
    private var launched = false
    private var single = false
    private var pickerLauncher: ActivityResultLauncher<PickVisualMediaRequest>? = null
    val selectedUris = mutableListOf<String>()

    /** Records the file names of the picked images, passes the images to the listener and dismisses. */
    private fun onUrisPicked(uris: List<Uri>) {
        uris.forEach { selectedUris.add(it.lastPathSegment ?: "") }
        onSelectListener?.invoke(uris.map { Image(it) })
        dismiss()
    }

    @Suppress("UNCHECKED_CAST")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The contract is fixed here from single, so show must set single before the fragment is
        // created. The multiple picker allows at most 10 images. The result is one Uri, a list of
        // Uris or null.
        pickerLauncher = registerForActivityResult(
            (if (single) ActivityResultContracts.PickVisualMedia() else ActivityResultContracts.PickMultipleVisualMedia(10))
                as ActivityResultContract<PickVisualMediaRequest, Any?>
        ) { result ->
            when (result) {
                is Uri -> {
                    onSelectListener?.invoke(listOf(Image(result)))
                    dismiss()
                }
                is List<*> -> onUrisPicked(result as List<Uri>)
                // A null result closes the sheet without calling the listener.
                null -> dismiss()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        launchPicker()
    }

    /** Launches the OS gallery picker once — single or multiple based on [single]. */
    private fun launchPicker() {
        // With no listener to receive images, the sheet closes instead of opening the picker.
        if (onSelectListener == null) {
            dismiss()
            return
        }

        val launcher = pickerLauncher ?: run {
            dismiss()
            return
        }

        if (!launched) {
            launched = true
            launcher.launch(
                PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly)
            )
        }
    }

    fun show(context: AppCompatActivity, singleImage: Boolean = false, onSelect: (List<Image>) -> Unit) {
        onSelectListener = onSelect
        single = singleImage
        show(context.supportFragmentManager, ImageSourceSheet::class.java.name)
    }

}
