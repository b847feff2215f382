package photo

import androidx.activity.ComponentActivity
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import de.garbelio.trackmytime.model.common.Image
import sources.ListConsumer
import java.lang.ref.WeakReference

/**
 * Picks photos from the device's gallery. It registers its result launcher on creation, so a
 * screen creates it in onCreate.
 */
class PhotoPicker(activity: WeakReference<out ComponentActivity>) : ListConsumer {
    private var pending: ((List<Image>) -> Unit)? = null

    private val launcher = activity.get()?.registerForActivityResult(
        ActivityResultContracts.PickMultipleVisualMedia()
    ) { uris ->
        pending?.invoke(uris.map { Image(it) })
        pending = null
    }

    override fun consume(callback: (List<Image>) -> Unit) {
        pending = callback
        launcher?.launch(PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly))
    }
}
