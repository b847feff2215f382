/*
 * Binds a list of Image objects to ImageItemView2 rows, optionally in reverse order and at a fixed
 * square size given in dp. Each bind chooses the displayed image, wraps the Image-typed click
 * callbacks into listener objects, picks overlay and fallback arguments depending on whether the
 * URI is a local file, marks the view as selected when it is in selectedImages, and then forces
 * the size.
 */
package app.adapter

import android.content.Context
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import app.events.HeaderFooterArrayAdapter
import listeners.AnyItemClickListener as ItemClickListener
import de.garbelio.trackmytime.R
import de.garbelio.trackmytime.model.common.Image
import de.garbelio.trackmytime.view.items.ImageItemView2

class ImageAdapter(
    context: Context,
    images: List<Image>,
    private val sizeDp: Float? = null
) : HeaderFooterArrayAdapter(context, R.layout.image_item, images) {
    var showLatestFirst: Boolean = false
    var keepOverlay: Boolean = false
    var overlayDrawable: ItemClickListener? = null
    var fallbackDrawable: ItemClickListener? = null
    var selectedImages: ArrayList<Image>? = null
    var onImageClick: ((View, Image) -> Unit)? = null
    var onImageLongClick: ((View, Image) -> Unit)? = null
    var actionListener: ItemClickListener? = null
    /**
     * A new wrapper is created on every read, and it stays null while onImageClick is null. The
     * second argument is cast to Image.
     */
    private val itemClickListener: ItemClickListener?
        get() = onImageClick?.let { click -> ItemClickListener { v, image -> click(v, image as Image) } }
    private val itemLongClickListener: ItemClickListener?
        get() = onImageLongClick?.let { click -> ItemClickListener { v, image -> click(v, image as Image) } }
    /**
     * The px value computed from sizeDp on first use and reused afterwards, so display-metric
     * changes are not picked up later.
     */
    private var cachedSize: Float? = null

    override fun bindView(itemView: View, item: Any?, position: Int, parent: ViewGroup) {
        bindImage(itemView as ImageItemView2, item as Image, position, parent)
    }

    private fun bindImage(itemView: ImageItemView2, item: Image, position: Int, parent: ViewGroup) {
        // With showLatestFirst, the position is mirrored: for count 5, position 0 shows item 4 and
        // position 4 shows item 0. A non-Image result falls back to the passed item.
        val evaluated = if (showLatestFirst) getItem(count - 1 - position) as? Image ?: item else item
        // A null URI counts as not local. Local files always get the overlay and never the
        // fallback. Remote images get the fallback, and get the overlay only when keepOverlay is
        // set.
        val localImage = evaluated.imageUri?.toString()?.startsWith("file") ?: false
        itemView.bindWithListeners(
            evaluated,
            itemClickListener,
            itemLongClickListener,
            if (localImage || keepOverlay) overlayDrawable else null,
            if (localImage) null else fallbackDrawable
        )
        itemView.setSelection(selectedImages?.contains(evaluated) ?: false)
        if (sizeDp != null) {
            // applyDimension multiplies the dp value by display density, for example 48 dp at
            // density 2.0 gives 96 px.
            val sizePx = cachedSize ?: TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                sizeDp,
                context.resources.displayMetrics
            ).also { cachedSize = it }
            applySize(itemView, sizePx)
            // ensure inner content matches
            val inner = itemView.getChildAt(0)
            applySize(inner, sizePx)
        }
    }

    override fun createView(context: Context): View {
        return ImageItemView2(context)
    }

    /**
     * The float is truncated by toInt. A view without layout params gets new ones; either way
     * width and height both become px.
     */
    private fun applySize(target: View, sizePx: Float) {
        val px = sizePx.toInt()
        val layoutParams = target.layoutParams ?: ViewGroup.LayoutParams(px, px)
        layoutParams.width = px
        layoutParams.height = px
        target.layoutParams = layoutParams
    }
}
