package de.garbelio.trackmytime.view.items

/** State shared by all gallery items: the widest item width measured so far. */
object GalleryImageItem {
    var maxWidth: Int = 0
}
