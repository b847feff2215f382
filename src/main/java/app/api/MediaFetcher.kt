/*
 * Fetches the images, caption and owner name of an Instagram post from its page address.
 * fetchMedia downloads the post page, follows its preloaded script links until one contains the
 * module that holds a GraphQL query hash, then queries GraphQL with that hash and the post's
 * shortcode. Each image source found goes through getThumb, which either returns the remote
 * address or a locally made thumbnail. Any failure other than cancellation yields null instead of
 * a result.
 */
package app.api

import android.content.Context
import android.net.Uri
import app.dialogs.ImagePickerSheet
import app.gallery.ThumbnailLoader
import com.google.gson.Gson
import de.garbelio.trackmytime.web.response.InstagramMedia
import java.io.File
import java.util.UUID
import kotlinx.coroutines.withContext
import kotlinx.coroutines.CancellationException
import app.files.StoragePaths
import kotlinx.coroutines.Dispatchers
import com.koushikdutta.ion.Ion

class MediaFetcher(
    private val context: Context,
    private val mediaUri: String,
) {
    class MediaResult(
        val items: List<Uri>,
        val caption: String?,
        val username: String?,
    )

    suspend fun fetchMedia(useThumbnail: Boolean): MediaResult? {

        try {
            val postId = mediaUri.substring("https://www.instagram.com/p/".length, mediaUri.indexOf("/", "https://www.instagram.com/p/".length))

            // When useThumbnail is set, downloads the image to a randomly named file, builds a
            // thumbnail bounded by maxImageSize on both sides, and deletes the download in finally
            // even if thumbnail creation throws.
            suspend fun String.getThumb(): Uri? {
                if (!useThumbnail) return Uri.parse(this)
                val tmp = File("${StoragePaths.pathOf(StoragePaths.baseDir(context))}thumbnails/${UUID.randomUUID()}.jpg")
                return withContext(Dispatchers.IO) { Ion.with(context).load(this@getThumb).write(tmp).get() }.let { f ->
                    val size = ImagePickerSheet.maxImageSize
                    try {
                        ThumbnailLoader.createThumbnail(Uri.fromFile(tmp), context, size, size, false)
                    } finally {
                        f.delete()
                    }
                }
            }

            val postPage = withContext(Dispatchers.IO) { Ion.with(context).load(mediaUri).asString().get() }
            var bundlePos = -1
            var bundle = ""
            var start = 0
            // Search the preloaded scripts for the bundle that holds the post query hash
            while (true) {
                // Each pass searches from just past the previous match, so the loop walks preload
                // links in page order and returns null once none are left.
                start = postPage.indexOf("<link rel=\"preload\"", start + 1)
                if (start < 0) return null
                val urlStart = postPage.indexOf("https", start)
                val url: String = postPage.substring(urlStart, postPage.indexOf("\"", urlStart))

                // Stylesheets are skipped; every other preloaded URL is downloaded and searched
                // for the module marker.
                if (".css" !in url) {
                    bundle = withContext(Dispatchers.IO) {
                        Ion.with(context).load(url).asString().get()
                    }

                    bundlePos = bundle.indexOf("__d(\"PolarisPostActions\"")
                    if (bundlePos >= 0) break
                }
                if (start <= 0) return null
            }


            // The query hash is the quoted string right after the strict-mode declaration that
            // follows the marker.
            var i = bundle.indexOf("\"use strict\";var i=\"", bundlePos) + "\"use strict\";var i=\"".length
            val queryHash = bundle.substring(i, bundle.indexOf("\"", i));
            if (queryHash.isEmpty()) return null

            val gql = withContext(Dispatchers.IO) {
                // The variables parameter is URL-encoded JSON carrying the shortcode plus fixed
                // comment counts.
                Ion.with(context).load("https://www.instagram.com/graphql/query/?query_hash=${queryHash}&variables=%7B%22shortcode%22%3A%22${postId}%22%2C%22child_comment_count%22%3A3%2C%22fetch_comment_count%22%3A40%2C%22parent_comment_count%22%3A24%2C%22has_threaded_comments%22%3Atrue%7D").asString()
                    .get()
            }

            val obj = Gson().fromJson(gql, InstagramMedia::class.java).graphQL

            val caption = obj?.shortCodeMedia?.captions?.edges?.getOrNull(0)?.node?.text
            // Prefers the owner's full name and falls back to the account username.
            val username = obj?.shortCodeMedia?.owner?.fullName ?: obj?.shortCodeMedia?.owner?.username

            val sidecar = obj?.shortCodeMedia?.sidecar?.edges
            // A sidecar is a multi-image post; each child contributes its first display resource,
            // and children without a source or whose getThumb gives null are dropped.
            if (sidecar != null) {
                val items = sidecar
                    .filter { it.node?.displayResources?.getOrNull(0)?.src != null }
                    .mapNotNull { r -> r.node!!.displayResources!!.getOrNull(0)!!.src!!.getThumb() }
                return MediaResult(items, caption, username)
            } else {
                // Single image
                val displayResources = obj?.shortCodeMedia?.displayResources ?: return null
                // Picks the tallest resource, treating a missing height as 0; heights 640, 1080,
                // 750 give index 1.
                val index = obj?.shortCodeMedia?.displayResources?.indexOfFirst { resource ->
                    (resource.configHeight ?: 0) == obj?.shortCodeMedia?.displayResources?.maxOf { it.configHeight ?: 0 }
                } ?: 0
                val src = displayResources.getOrNull(index)?.src ?: return null
                val image = src.getThumb()

                return MediaResult(if (image == null) emptyList() else listOf(image), caption, username)
            }
        } catch (e: Exception) {
            // Cancellation is rethrown so the caller's coroutine still stops.
            if (e is CancellationException) throw e
            return null
        }
    }
}
