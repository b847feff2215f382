package app.ui

import android.net.Uri
import de.garbelio.trackmytime.model.common.Image

/** Gets the one image an import produced, or null when there is none. */
fun interface SingleImageCallback {
    fun onImage(image: Image?)
}

/** Gets the images an import produced, in the order they were picked. */
fun interface ImageCallback {
    fun onImages(images: List<Image>)
}

/** Gets the uri of a captured picture, or null when there is none. */
fun interface UriCallback {
    fun onUri(uri: Uri?)
}
