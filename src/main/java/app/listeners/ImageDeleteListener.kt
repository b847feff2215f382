package app.listeners

import de.garbelio.trackmytime.model.common.Image

/** Told when an image was removed. */
fun interface ImageDeleteListener {
    fun onImageRemoved(image: Image)
}
