/*
 * Sums file sizes of every image in the activity's bits; non-file URIs and missing files count as
 * zero, and a null list yields 0.
 */
package de.garbelio.trackmytime.app

import androidx.core.net.toFile

suspend fun imageSizeCalculator(activity: BitsActivity): Long {
    var size = 0L
    BitsActivity.getBitList(activity)?.forEach { bit ->
        var bitSize = 0L
        bit.images.forEach { image ->
            val file = if (image.imageUri?.scheme == "file") image.imageUri?.toFile() else null
            val bitmapSize = file?.length() ?: 0
            bitSize += bitmapSize
        }
        size += bitSize
    }
    return size
}
