/*
 * Shows one thumbnail from a URI, or clears it when there is none, and sends image clicks to the
 * given listener.
 */
package de.garbelio.trackmytime.view.items

import android.content.Context
import android.net.Uri
import android.view.View
import de.garbelio.trackmytime.R
import app.databinding.ImageOnlyBinding

class ImageItemView(context: Context) : BaseBindingView<ImageOnlyBinding>(
    context,
    R.layout.item_thumbnail
) {
    fun bindImage(url: Uri?, clickListener: View.OnClickListener?) {
        if (url != null) {
            binding.imageView.setImageURI(url)
        } else {
            // Clearing matters when a reused view had an image from an earlier bind.
            binding.imageView.setImageDrawable(null)
        }
        binding.imageView.isClickable = true
        binding.imageView.setOnClickListener(clickListener)
    }
}
