/*
 * Hooks a RequestListener onto a drawable request; addListener adds it beside any listeners
 * already on the builder instead of replacing them.
 */
package app.util

import android.graphics.drawable.Drawable
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

/** Calls onLoaded once the image is ready (not when loading fails). */
fun RequestBuilder<Drawable>.withCallback(onLoaded: () -> Unit): RequestBuilder<Drawable> =
    addListener(object : RequestListener<Drawable> {
        // Returning false leaves the failure to Glide, so the target still gets it as usual.
        override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean) = false

        override fun onResourceReady(resource: Drawable, model: Any, target: Target<Drawable>?, dataSource: DataSource, isFirstResource: Boolean): Boolean {
            onLoaded()
            // false lets Glide go on to hand the drawable to the target.
            return false
        }
    })
