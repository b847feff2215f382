/*
 * Shows a single thumbnail from a URI and forwards taps on the image to the given listener.
 */
package de.garbelio.trackmytime.view.items

import android.content.Context
import android.net.Uri
import android.view.View
import de.garbelio.trackmytime.R
import app.databinding.ImageOnlyBinding as IconItemBinding
class PhotoItemView(context: Context) : BaseBindingView<IconItemBinding>(context, R.layout.item_thumbnail) {

    fun bindPhoto(uri:Uri?, listener:View.OnClickListener?) {
        if (uri!=null) {
            binding.imageView.setImageURI(uri)
        } else {
            // A null URI clears the image, so a reused view shows no previous photo.
            binding.imageView.setImageDrawable(null)
        }
        binding.imageView.isClickable= true
        binding.imageView.setOnClickListener(listener)
    }
}
