/*
 * Queries MediaStore for external images and groups them into ImageBucket lists for a gallery
 * picker. The companion's getImages builds the ordering expression and calls queryImages.
 * queryImages seeds an "all" bucket (id -1) and a "recent" bucket (id -2), reads each cursor row
 * into a MediaItem, normalises its timestamps to milliseconds and re-sorts the rows newest first.
 * It then appends each image both to its own folder bucket and to the "all" bucket.
 * deleteIfMissing is used only when removeOrphans is requested, to skip rows whose file cannot be
 * opened.
 */
package app.adapter

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import android.provider.MediaStore
import app.events.HeaderFooterArrayAdapter
import app.gallery.ImageBucket
import de.garbelio.trackmytime.R
import de.garbelio.trackmytime.model.common.Image
import java.util.Comparator
import java.util.Date

abstract class MediaStoreLoader protected constructor() : HeaderFooterArrayAdapter(null, 0, null) {

    companion object MediaQuery {
        /**
         * Columns requested by getImages. Only _ID is read with getColumnIndexOrThrow; the others
         * use getColumnIndex.
         */
        private val PROJECTION = arrayOf(
            MediaStore.Images.Media._ID,
            MediaStore.Images.Media.DATE_TAKEN,
            MediaStore.Images.Media.DATE_MODIFIED,
            MediaStore.Images.Media.DATE_ADDED,
            MediaStore.Images.Media.MIME_TYPE,
            MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
            MediaStore.Images.Media.BUCKET_ID
        )

        /**
         * One cursor row after timestamp normalisation. bucket is the folder display name and
         * bucketId matches ImageBucket.id.
         */
        class MediaItem(
            val id: Long,
            val uri: Uri,
            val dateAdded: Long,
            val dateTaken: Long,
            val dateModified: Long,
            val bucket: String,
            val bucketId: Long
        )

        /**
         * Orders by created, newest first. A null created is treated as Date(0L), so such images
         * sort after any later date.
         */
        class ByCreatedComparator : Comparator<Image> {
            override fun compare(img1: Image, img2: Image): Int =
                (img2.created ?: Date(0L)).compareTo(img1.created ?: Date(0L))
        }

        /**
         * Newest first by dateModified, using dateAdded when dateModified is 0. dateTaken is not
         * consulted, even though it drives the SQL order.
         */
        class ByDateTakenComparator : Comparator<MediaItem> {
            override fun compare(first: MediaItem, second: MediaItem): Int {
                val firstDate = if (first.dateModified == 0L) first.dateAdded else first.dateModified
                val secondDate = if (second.dateModified == 0L) second.dateAdded else second.dateModified
                return secondDate.compareTo(firstDate)
            }
        }

        /**
         * Always returns at least the "all" and "recent" buckets in that order. A null cursor from
         * query leaves exactly those two.
         */
        private fun queryImages(
            context: Context,
            baseUri: Uri,
            projection: Array<String>,
            orderBy: String,
            idColumn: String,
            removeOrphans: Boolean = false
        ): List<ImageBucket> {
            val result = mutableListOf<ImageBucket>()
            val allBucketName = context.resources.getString(R.string.image_bucket_all)
            // Index 0 is relied on below when every image is also added to result[0].
            result.add(ImageBucket(allBucketName, -1))
            val recentBucketName = context.resources.getString(R.string.image_bucket_recent)
            val recentBucket = ImageBucket(recentBucketName, -2)
            // Reversing before a stable sortWith means images with equal created values end up in
            // reverse of their previous order.
            recentBucket.images.reverse()
            recentBucket.images.sortWith(ByCreatedComparator())
            result.add(recentBucket)
            val resolver = context.contentResolver
            // use closes the cursor even if reading a row throws.
            resolver.query(
                baseUri,
                projection,
                null,
                null,
                "$orderBy DESC"
            )?.use { cursor ->
                val entries = mutableListOf<MediaItem>()
                val idIndex = cursor.getColumnIndexOrThrow(idColumn)
                val dateAddedIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATE_ADDED)
                val dateTakenIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATE_TAKEN)
                val dateModifiedIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATE_MODIFIED)
                val bucketIdIndex = cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_ID)
                val bucketNameIndex = cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME)
                // Each row gets a content URI of baseUri plus the row id.
                while (cursor.moveToNext()) {
                    val id = cursor.getLong(idIndex)
                    val uri = Uri.withAppendedPath(baseUri, id.toString())
                    // When deleteIfMissing reports the file as missing, the row is left out of
                    // every bucket.
                    if (removeOrphans && deleteIfMissing(resolver, uri, id)) {
                        continue
                    }
                    // Values below 10000000000 are read as seconds. For example, 86400 becomes
                    // 86400000, while a value already in milliseconds is kept as is.
                    val dateAdded = cursor.getLong(dateAddedIndex)
                    val dateTaken = cursor.getLong(dateTakenIndex)
                    val dateModified = cursor.getLong(dateModifiedIndex)
                    val bucketId = cursor.getInt(bucketIdIndex).toLong()
                    // A null bucket name becomes an empty string. Two folders are still kept apart
                    // by bucketId, not by name.
                    val bucketName = cursor.getString(bucketNameIndex) ?: ""
                    // small values are taken as seconds and converted to milliseconds
                    entries += MediaItem(
                        id,
                        uri,
                        if (dateAdded < 10000000000L) dateAdded * 1000 else dateAdded,
                        if (dateTaken < 10000000000L) dateTaken * 1000 else dateTaken,
                        if (dateModified < 10000000000L) dateModified * 1000 else dateModified,
                        bucketName,
                        bucketId
                    )
                }
                // This sort replaces the SQL order, so the final order follows
                // ByDateTakenComparator rather than the DATE_TAKEN expression.
                if (entries.size > 1) {
                    entries.sortWith(ByDateTakenComparator())
                }
                entries.forEach { entry ->
                    val bucket = result.firstOrNull { it.id == entry.bucketId }
                        ?: ImageBucket(entry.bucket, entry.bucketId).also { created ->
                            result.add(created)
                        }
                    // The same Image instance goes into the folder bucket and the "all" bucket.
                    // The folder bucket is looked up linearly and appended to result on first
                    // sight, so folders appear in order of their newest image.
                    val image = Image(entry.uri)
                    bucket.images.add(image)
                    result[0].images.add(image)
                }
            }
            return result
        }

        /**
         * Returns true, meaning skip, when the descriptor is null or opening throws. Only the
         * throwing case also tries to delete the MediaStore row by _ID, and any failure of that
         * delete is ignored. An opened descriptor is closed immediately and false is returned.
         */
        private fun deleteIfMissing(resolver: ContentResolver, uri: Uri, imageId: Long): Boolean {
            return try {
                val fd = resolver.openFileDescriptor(uri, "r")
                if (fd == null) {
                    true
                } else {
                    fd.close()
                    false
                }
            } catch (ex: Exception) {
                try {
                    resolver.delete(uri, "${MediaStore.Images.Media._ID} = ?", arrayOf(imageId.toString()))
                } catch (ignored: Exception) {
                }
                true
            }
        }

        fun getImages(context: Context): List<ImageBucket> {
            val uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
            // SQL expression for the query's DESC order: DATE_TAKEN, or DATE_ADDED where
            // DATE_TAKEN is 0. removeOrphans is left at its default of false.
            val orderBy = "CASE WHEN ${MediaStore.Images.Media.DATE_TAKEN} == 0 THEN ${MediaStore.Images.Media.DATE_ADDED} ELSE ${MediaStore.Images.Media.DATE_TAKEN} END"
            return queryImages(context, uri, PROJECTION, orderBy, MediaStore.Images.ImageColumns._ID)
        }
    }
}
