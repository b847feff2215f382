package app.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import app.events.ContainerListAdapter
import com.bumptech.glide.Glide
import de.garbelio.trackmytime.model.common.Image
import listeners.ItemClickListener
import util.dpToPx

/**
 * A row of square thumbnails, one per image of a comment; a tap hands the image to the header
 * adapter. Nothing is built until rebuild().
 */
class CommentImageAdapter(context: Context, parent: ViewGroup, images: List<Image>) :
    ContainerListAdapter(context, parent, images, false) {

    override fun createChild(context: Context): View {
        val size = dpToPx(context, 48f).toInt()
        return ImageView(context).apply {
            layoutParams = LinearLayout.LayoutParams(size, size).apply { marginEnd = size / 8 }
            scaleType = ImageView.ScaleType.CENTER_CROP
        }
    }

    override fun bindChild(child: View, item: Any) {
        val image = item as Image
        Glide.with(child).load(image.imageUri).centerCrop().into(child as ImageView)
        @Suppress("UNCHECKED_CAST")
        child.setOnClickListener { (headerAdapter as ItemClickListener<Any>?)?.onItemClick(it, image) }
    }
}
