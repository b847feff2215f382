package extensions

import android.graphics.Bitmap
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

// Listeners added to a Glide request; each returns the same builder, so the chain goes on, and
// returns false to Glide, so the target is still filled as usual.

private class ResultListener<T>(
    private val onReady: (T) -> Unit,
    private val onFailed: (() -> Unit)? = null,
) : RequestListener<T> {
    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<T>, isFirstResource: Boolean): Boolean {
        onFailed?.invoke()
        return false
    }

    override fun onResourceReady(resource: T & Any, model: Any, target: Target<T>?, dataSource: DataSource, isFirstResource: Boolean): Boolean {
        onReady(resource)
        return false
    }
}

/** Calls block with the loaded resource once the request succeeds. */
fun <T> RequestBuilder<T>.onResourceReady(block: (T) -> Unit): RequestBuilder<T> = addListener(ResultListener(block))

fun <T> RequestBuilder<T>.onLoaded(block: (T) -> Unit): RequestBuilder<T> = onResourceReady(block)

fun <T> RequestBuilder<T>.withReadyListener(block: (T) -> Unit): RequestBuilder<T> = onResourceReady(block)

fun <T> RequestBuilder<T>.listenAny(block: (T) -> Unit): RequestBuilder<T> = onResourceReady(block)

fun RequestBuilder<Bitmap>.onBitmapReady(block: (Bitmap) -> Unit): RequestBuilder<Bitmap> = onResourceReady(block)

/** Calls block with the loaded resource, or with null when the request fails. */
fun <T> RequestBuilder<T>.into(block: (T?) -> Unit): RequestBuilder<T> =
    addListener(ResultListener(block) { block(null) })

object GlideLoader {
    fun <T> listen(builder: RequestBuilder<T>, block: (T) -> Unit): RequestBuilder<T> = builder.onResourceReady(block)
}
