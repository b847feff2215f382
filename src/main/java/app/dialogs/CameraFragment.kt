package app.dialogs

import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import app.ui.UriCallback
import java.io.File
import java.util.UUID

/**
 * Takes one picture with the device camera and hands the uri of its file to the result callback.
 * A cancelled capture runs the cleanup handler instead.
 */
class CameraFragment : BaseDialogFragment() {
    private var resultCallback: UriCallback? = null
    private var cleanupHandler: (() -> Unit)? = null
    private var launcher: ActivityResultLauncher<Void?>? = null
    private var launched = false

    fun setResultCallback(callback: UriCallback?) {
        resultCallback = callback
    }

    fun setCleanupHandler(handler: (() -> Unit)?) {
        cleanupHandler = handler
    }

    /** Shows the fragment right away, so the capture starts as soon as it resumes. */
    fun showInstant(activity: AppCompatActivity) {
        showNow(activity.supportFragmentManager, CameraFragment::class.java.name)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        launcher = registerForActivityResult(ActivityResultContracts.TakePicturePreview()) { bitmap -> onPicture(bitmap) }
    }

    override fun onResume() {
        super.onResume()
        // onResume runs again when the camera returns; the flag keeps it from starting twice.
        if (!launched) {
            launched = true
            launcher?.launch(null)
        }
    }

    private fun onPicture(bitmap: Bitmap?) {
        if (bitmap == null) {
            cleanupHandler?.invoke()
            dismiss()
            return
        }
        // The picture goes to a cache file; the importer deletes it after making its own copy.
        val file = File(requireContext().cacheDir, "${UUID.randomUUID()}.jpg")
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.JPEG, 95, it) }
        resultCallback?.onUri(Uri.fromFile(file))
    }
}
