/*
 * Builds a contrast-stretched JPEG copy of an image stored at a file URI. export decodes the
 * bitmap and, on the Default dispatcher, smooths a copy of its pixels three times with a
 * four-neighbour average. It then finds the lowest and highest channel value of that smoothed copy
 * inside a gray frame of 128, and uses this span to stretch every channel of the original pixels.
 * It returns null for a non-file URI, a failed decode or a flat span, and otherwise saves the new
 * bitmap under a random name.
 */
package app.gallery

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import de.garbelio.trackmytime.model.common.Image
import java.util.UUID
import kotlin.math.max
import kotlin.math.min
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ImageExporter(private val image: Image) {

    suspend fun export(context: Context): Uri? {

        // A null URI also fails this check, since its scheme is null.
        if (image.imageUri?.scheme != "file") {
            return null
        }

        val imageUri = image.imageUri ?: return null
        val bitmap = ThumbnailLoader.decodeSampledBitmap(context, imageUri, null, null)
            ?: return null

        // The pixel loops run on the Default dispatcher, and a null result from this block ends
        // export with null.
        val bitmap2 = withContext(Dispatchers.Default) {

            // Read the pixels of the input bitmap.
            val pixels = IntArray(bitmap.width * bitmap.height)
            // Pixels are packed ARGB ints stored row by row with stride width, so pixel (x, y)
            // sits at x + y * width.
            bitmap.getPixels(pixels, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)

            // Smooth a copy; the original pixels are kept for the final pass.
            var input = pixels.copyOf()

            // Three smoothing passes.
            for (x in 0..2) {

                // Create fresh output pixels in each iteration.
                val output = IntArray(bitmap.width * bitmap.height)

                // Set the border pixels to gray.
                for (i in 1 until bitmap.width - 1) {
                    // The frame is reset on each pass because from the second pass on, input is
                    // the previous output, whose frame was never written and holds 0. The corners
                    // are skipped, but no interior pixel's four neighbours include a corner.
                    input[i] = Color.rgb(128, 128, 128)
                    input[i + bitmap.width * (bitmap.height - 1)] = Color.rgb(128, 128, 128)
                }

                for (i in 1 until bitmap.height - 1) {
                    input[i * bitmap.width] = Color.rgb(128, 128, 128)
                    input[i * bitmap.width + bitmap.width - 1] = Color.rgb(128, 128, 128)
                }

                for (i in 1 until bitmap.width - 1) {
                    for (j in 1 until bitmap.height - 1) {
                        val pixelLeft = input[i - 1 + j * bitmap.width]
                        val pixelRight = input[i + 1 + j * bitmap.width]
                        val pixelTop = input[i + (j - 1) * bitmap.width]
                        val pixelBottom = input[i + (j + 1) * bitmap.width]

                        // Each channel of the output pixel is the average of that channel
                        // in the four neighbouring pixels.
                        val red = ((pixelLeft shr 16 and 0xFF) + (pixelRight shr 16 and 0xFF) + (pixelTop shr 16 and 0xFF) + (pixelBottom shr 16 and 0xFF) shr 2)
                        val green = ((pixelLeft shr 8 and 0xFF) + (pixelRight shr 8 and 0xFF) + (pixelTop shr 8 and 0xFF) + (pixelBottom shr 8 and 0xFF) shr 2)
                        val blue = (pixelLeft and 0xFF) + (pixelRight and 0xFF) + (pixelTop and 0xFF) + (pixelBottom and 0xFF) shr 2
                        // Example: blue channels 100, 104, 96 and 120 sum to 420, and shr 2 floors
                        // that to 105. The stored value has alpha 0, which the later channel masks
                        // ignore.
                        output[i + j * bitmap.width] = (red shl 16) + (green shl 8) + blue
                    }
                }

                // Use the output as input for the next iteration.
                input = output
            }


            // Every frame pixel counts as 128, so minValue ends at most 128 and maxValue at least
            // 128.
            var minValue = Int.MAX_VALUE
            var maxValue = Int.MIN_VALUE
            for (x in 0 until bitmap.width) {
                for (y in 0 until bitmap.height) {
                    val onBorder = x == 0 || y == 0 || x == bitmap.width - 1 || y == bitmap.height - 1
                    val pixel = if (onBorder) Color.rgb(128, 128, 128) else input[x + y * bitmap.width]
                    val red = (pixel shr 16) and 0xFF
                    val green = (pixel shr 8) and 0xFF
                    val blue = pixel and 0xFF
                    val min = min(red, min(green, blue))
                    val max = max(red, max(green, blue))
                    minValue = min(minValue, min)
                    maxValue = max(maxValue, max)

                }
            }


            // Equal bounds mean every smoothed channel is 128. A bitmap at most 2 pixels wide or
            // high has no interior pixels and always ends here.
            if (maxValue == minValue) {
                return@withContext null
            }

            // Stretch the channels of the original pixels using the range of the smoothed image.
            val enhancedBitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true)
            for (x in 0 until bitmap.width) {
                for (y in 0 until bitmap.height) {
                    val pixel = pixels[x + y * bitmap.width]
                    val range = maxValue - minValue
                    // The range is never zero here. Example: minValue 40, maxValue 200, channel 120 gives
                    // (80 * 300) / 160 = 150, clamped to 0..255.
                    val red = max(0, min(255, (((pixel shr 16) and 0xFF) - minValue) * 300 / range))
                    // Original channels can lie outside the smoothed bounds. With minValue 40 and
                    // maxValue 200, a channel of 20 gives -37 and becomes 0, and one of 190 gives
                    // 281 and becomes 255.
                    val green = max(0, min(255, (((pixel shr 8) and 0xFF) - minValue) * 300 / range))
                    val blue = max(0, min(255, ((pixel and 0xFF) - minValue) * 300 / range))
                    enhancedBitmap.setPixel(
                        x,
                        y,
                        Color.rgb(
                            red,
                            green,
                            blue
                        )
                    )
                }
            }
            return@withContext enhancedBitmap
        } ?: return null

        // A random UUID gives each export a new file name, and export returns whatever saveBitmap
        // returns.
        val filename = UUID.randomUUID().toString() + ".jpg"
        return ThumbnailLoader.saveBitmap(context, filename, bitmap2)
    }
}
