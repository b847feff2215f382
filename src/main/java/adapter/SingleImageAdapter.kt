package adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import app.events.ContainerListAdapter
import com.bumptech.glide.Glide
import de.garbelio.trackmytime.model.common.Image
import listeners.ItemClickListener

/**
 * Shows a comment's images at full width, one under the other; a tap hands the image to the
 * header adapter. Nothing is built until rebuild().
 */
class SingleImageAdapter(context: Context, parent: ViewGroup, images: List<Image>) :
    ContainerListAdapter(context, parent, images, false) {

    override fun createChild(context: Context): View = ImageView(context).apply {
        layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        adjustViewBounds = true
    }

    override fun bindChild(child: View, item: Any) {
        val image = item as Image
        Glide.with(child).load(image.imageUri).into(child as ImageView)
        @Suppress("UNCHECKED_CAST")
        child.setOnClickListener { (headerAdapter as ItemClickListener<Any>?)?.onItemClick(it, image) }
    }
}
