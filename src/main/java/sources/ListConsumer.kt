package sources

import de.garbelio.trackmytime.model.common.Image

/** A source that hands a list of images to the callback once it has them. */
fun interface ListConsumer {
    fun consume(callback: (List<Image>) -> Unit)
}
