/*
 * Lists tag strings, and each row's ImageGroupView is bound to the images whose tags contain that
 * row's string. The click and long-click handlers come from getHeaderAdapter and getFooterAdapter.
 */
package app.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import de.garbelio.trackmytime.R
import app.events.HeaderFooterArrayAdapter
import de.garbelio.trackmytime.model.common.Image
import de.garbelio.trackmytime.view.items.ImageGroupView

class TaggedImageAdapter(
    context: Context,
    private val items: List<String>,
    private val images: List<Image>
) :
    HeaderFooterArrayAdapter(context, R.layout.no_padding_list_item, items) {

    override fun bindView(view: View, item: Any?, position: Int, parent: ViewGroup) {
        bindTaggedImages(view as ImageGroupView, item as String, position, parent)
    }

    protected fun bindTaggedImages(view: ImageGroupView, item: String, position: Int, parent: ViewGroup) {
        view.onClick = getHeaderAdapter()
        view.onLongClick = getFooterAdapter()
        // only the images tagged with this item
        val images = mutableListOf<Image>()
        // Each bind scans every image, keeping their order. For example, 3 rows over 10 images
        // means 30 tag checks, and an image with two matching tags appears in both rows.
        for(image in this.images) {
            if(image.tags.contains(item)) {
                images.add(image)
            }
        }
        view.bindItems(images, item)
    }

    /**
     * The cast in bindView depends on rows being created here as ImageGroupView.
     */
    override fun createView(c: Context) = ImageGroupView(c)
}
