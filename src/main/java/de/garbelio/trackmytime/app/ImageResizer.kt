/*
 * Shrinks a local image file in place so that its shorter side equals requestDpi, and adds the
 * image to processedImages only when the rewrite succeeds.
 */
package de.garbelio.trackmytime.app

import android.graphics.Bitmap
import de.garbelio.trackmytime.model.common.Image
import app.gallery.ThumbnailLoader
import java.io.File
import kotlin.math.min
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun resizeImage(task: BitsActivity, requestDpi: Int, processedImages :ArrayList<Image>, i: Image) {
    i.imageUri?.let { imageUri ->
        if(imageUri.scheme == "file") {
            imageUri.path?.let { path ->
                val options = ThumbnailLoader.decodeBounds(task, imageUri)
                val currentDpi = min(options.outWidth, options.outHeight)
                // Smaller images are never upscaled; an equal size is still rewritten at scale
                // factor one.
                if (currentDpi >= requestDpi) {
                    ThumbnailLoader.decodeSampledBitmap(task, imageUri, null, null)?.let { bitmap ->
                        // scale so that the shorter side matches requestDpi
                        val realBitmap = withContext(Dispatchers.IO) {
                            // With a 3000x2000 bitmap, currentDpi 2000 and requestDpi 1000, this
                            // gives 1500x1000; multiplying before dividing stops integer division
                            // from rounding the ratio to zero.
                            Bitmap.createScaledBitmap(
                                bitmap,
                                bitmap.width * requestDpi / currentDpi,
                                bitmap.height * requestDpi / currentDpi,
                                true
                            )
                        }
                        // write to a temporary file first, then replace the original
                        val tmpFile = File("$path.tmp")
                        val targetFile = File(path)
                        // A null result leaves the original file and processedImages unchanged.
                        if (ThumbnailLoader.writeBitmapToFile(tmpFile, realBitmap) != null) {
                            targetFile.delete()
                            tmpFile.renameTo(targetFile)
                            processedImages.add(i)
                        }
                    }
                }
            }
        }
    }
}
