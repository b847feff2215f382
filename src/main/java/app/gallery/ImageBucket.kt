package app.gallery

import android.graphics.drawable.Drawable
import de.garbelio.trackmytime.model.common.Image

/**
 * A named group of images (a media-store folder, or the images of a kit, bit or assembly) as the
 * gallery group items show it. count, when set, is shown instead of the number of images; icon is
 * shown while there is no image.
 */
class ImageBucket(val title: String, val id: Long) {
    val images: MutableList<Image> = ArrayList()
    var count: Int? = null
    var icon: Drawable? = null
    var selection: Int = 0
}
