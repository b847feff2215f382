/*
 * Loads, rotates, downsamples, crops and stores image bitmaps, working from content URIs and
 * writing into a thumbnails directory under FileStorage's base directory. Reads go through
 * withDescriptor, which opens a read-only descriptor, hands it to a callback synchronously and
 * closes it afterwards. decodeBounds and decodeSampledBitmap both read through it, and both
 * consult readExifOrientation so that reported sizes and decoded pixels follow the stored
 * rotation. Decoded bitmaps flow into saveBitmap or writeBitmapToFile, which compress them at
 * quality 90 and return file URIs. Decoding, copying and writing run inside
 * withContext(Dispatchers.IO), and most failures are logged and turned into null or 0 rather than
 * thrown.
 */
package app.gallery

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Bitmap.CompressFormat
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.net.Uri
import android.os.ParcelFileDescriptor
import android.provider.MediaStore
import android.util.Log
import androidx.exifinterface.media.ExifInterface
import com.bumptech.glide.Glide
import extensions.onResourceReady
import app.library.FileStorage
import de.garbelio.trackmytime.model.common.Image
import java.io.File
import java.io.FileDescriptor
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.util.Random
import java.util.UUID
import kotlin.math.abs
import kotlin.math.min
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

object ThumbnailLoader {

    /**
     * Runs synchronously while the descriptor is still open, so any decoding must finish inside
     * it.
     */
    private fun interface FileDescriptorCallback {
        fun onFileDescriptor(fileDescriptor: FileDescriptor)
    }


    /**
     * If the resolver returns null, the callback is never called. Any exception from opening or
     * from the callback is logged and swallowed, so callers detect failure only by the state the
     * callback left behind. The descriptor is closed in finally in every case.
     */
    private fun withDescriptor(context: Context, imageUri: Uri, callback: FileDescriptorCallback) {
        var parcelFileDescriptor: ParcelFileDescriptor? = null
        try {
            parcelFileDescriptor = context.contentResolver.openFileDescriptor(imageUri, "r") ?: return
            callback.onFileDescriptor(parcelFileDescriptor.fileDescriptor)
        } catch (e: Exception) {
            Log.e(javaClass.name, "Cannot load image", e)
        } finally {
            try {
                parcelFileDescriptor?.close()
            } catch (e: IOException) {
                Log.e(javaClass.name, "Cannot close file descriptor", e)
            }
        }
    }

    /**
     * Tries the MediaStore orientation column first and EXIF second. The column value is returned
     * as stored, so it can be 0; -1 means unknown, and callers treat it as no rotation.
     */
    private fun readExifOrientation(context: Context, imageUri: Uri): Int {
        try {
            val cursor = context.contentResolver
                .query(imageUri, arrayOf(MediaStore.Images.ImageColumns.ORIENTATION), null, null, null)
            // No cursor or not exactly one row: the cursor is closed and EXIF is read from the
            // URI's path instead, or -1 is returned when the URI has no path.
            if (cursor == null || cursor.count != 1) {
                cursor?.close()
                return readExifOrientationFromPath(imageUri.path ?: return -1)
            }
            cursor.moveToFirst()
            // The cursor is closed even if reading the column throws.
            val degree = try { cursor.getInt(0) } finally { cursor.close() }
            return degree

        } catch (e: Exception) {
            return -1
        }
    }

    /**
     * Every tag value other than the three rotations gives -1, including flips and a missing tag,
     * as does a file that cannot be read.
     */
    private fun readExifOrientationFromPath(path: String): Int {
        try {
            val exifInterface = ExifInterface(path)
            val exifOrientation = exifInterface.getAttributeInt(
                    ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_UNDEFINED
            )
            val rotationAngle =
                    when (exifOrientation) {
                        ExifInterface.ORIENTATION_ROTATE_90 -> 90
                        ExifInterface.ORIENTATION_ROTATE_180 -> 180
                        ExifInterface.ORIENTATION_ROTATE_270 -> 270
                        else -> -1
                    }
            return rotationAngle
        } catch (e:Exception){
            return -1
        }
    }

    /**
     * Keeps the centred square whose side is the shorter edge: for 400x300, smallest is 300, x is
     * 50 and y is 0, so columns 50 to 349 remain. The matrix is identity, so nothing is scaled or
     * rotated.
     */
    private fun cropToSquare(bitmap: Bitmap) :Bitmap {
        val matrix = Matrix()
        val smallest = min(bitmap.width, bitmap.height)
        val x = (bitmap.width - smallest) / 2
        val y = (bitmap.height - smallest) / 2

        return Bitmap.createBitmap(bitmap, x, y, smallest, smallest,
            matrix, false)
    }

    /**
     * Reads only the header, filling outWidth and outHeight without allocating pixels. For 90 or
     * 270 degrees the two are swapped, so a 4000x3000 image with 90 degrees is reported as 3000
     * wide and 4000 high. If the URI cannot be opened, the options keep their defaults.
     */
    fun decodeBounds(context: Context, imageUri: Uri): BitmapFactory.Options {
        val options = BitmapFactory.Options().also { options ->
            withDescriptor(context, imageUri, object : ThumbnailLoader.FileDescriptorCallback {
                override fun onFileDescriptor(fileDescriptor: FileDescriptor) {
                    options.inJustDecodeBounds = true
                    BitmapFactory.decodeFileDescriptor(fileDescriptor, null, options)
                    val rotationAngle = readExifOrientation(context, imageUri)
                    when(rotationAngle){
                        90,270->{
                            val tmp = options.outWidth
                            options.outWidth = options.outHeight
                            options.outHeight = tmp
                        }
                    }
                }
            })
        }
        return options

    }

    /**
     * Copies the image into the thumbnails directory under a random UUID name and returns an Image
     * for the copy. URIs whose text starts with http are kept unchanged, a null imageUri yields an
     * Image with a null URI, and the directory is created in every case.
     */
    suspend fun cacheImageLocally(image: Image, context: Context): Image =
        withContext(Dispatchers.IO) {
            // Write original pic to files
            val baseDirectory = FileStorage.baseDir(context)
                .withSlash() + "thumbnails/"
            File(baseDirectory).mkdirs()
            val imageFile = File(baseDirectory + UUID.randomUUID().toString() + ".jpg")
            val newImageUrl = image.imageUri?.let {
                if (it.toString().startsWith("http")) it
                else {
                    FileStorage.copyFromUri(it, imageFile, context)
                    Uri.fromFile(imageFile)
                }
            }
            return@withContext Image(newImageUrl)
        }

    /**
     * Re-encodes the file into a .tmp sibling and keeps the result only when it is under 90
     * percent of the original size. The return is inSize minus outSize whether or not the file was
     * replaced: 1000 bytes in and 850 out replaces the file and returns 150, while 950 out deletes
     * the temp file and returns 50. A missing URI, path, bitmap or write gives 0.
     */
    suspend fun compressImageFile(context: Context, image: Image):Long= withContext(Dispatchers.IO){
        val imageUri = image.imageUri?:return@withContext 0L
        val imagePath = imageUri.path?:return@withContext 0L
        // Null limits mean no sampling, so the full image is decoded, with rotation applied.
        val bitmap = decodeSampledBitmap(context, imageUri,  null,  null)
            ?:return@withContext 0L
        val outFile = File(imagePath+".tmp")
        val inFile = File(imagePath)
        writeBitmapToFile(outFile, bitmap)?:return@withContext 0L
        val outSize = outFile.length()
        val inSize = inFile.length()

        val savedBytes = inSize-outSize

        // Integer arithmetic: for inSize 1000 the threshold is 900, so only outputs of 899 bytes
        // or fewer replace the original.
        if(outSize < 90 * inSize / 100){
            inFile.delete()
            outFile.renameTo(inFile)
        } else {
            outFile.delete()
        }
        return@withContext savedBytes
    }
    /**
     * Returns null for a null URI, an image that cannot be decoded, or any exception, which is
     * logged.
     */
    suspend fun decodeSampledBitmap(
            context: Context,
            imageUri: Uri?,
            maxWidth: Int?,
            maxHeight: Int?,
            sampleSize: Int? = null
    ): Bitmap? = imageUri?.let {
        return@let withContext(Dispatchers.IO) {
            try {
                val bitmapOptions = decodeBounds(context, imageUri)
                val options = BitmapFactory.Options()
                val rotationAngle = readExifOrientation(context, imageUri);

                // Calculate sampleSize
                val height: Int = bitmapOptions.outHeight
                val width: Int = bitmapOptions.outWidth
                var calculated = false
                // Portrait images are sampled by width when it exceeds maxWidth: 3000x4000 with
                // maxWidth 300 gives inSampleSize 3000 / 300 = 10. An explicit sampleSize replaces
                // the quotient but is only applied when a limit is exceeded.
                if (width < height) {
                    if (width > (maxWidth ?: Int.MAX_VALUE)) {
                        options.inSampleSize = sampleSize ?: (width / maxWidth!!);
                        calculated = true
                    }
                }
                // Landscape, square, or portrait within maxWidth: sampled by height, so 4000x3000
                // with maxHeight 300 gives 10. A null limit compares against Int.MAX_VALUE, so the
                // !! is never reached with null.
                if(!calculated){
                    if (height > (maxHeight ?: Int.MAX_VALUE)) {
                        options.inSampleSize = sampleSize ?: (height / maxHeight!!);
                    }
                }

                var scaledBitmap: Bitmap? = null
                // The descriptor closes as soon as the callback returns, so decoding happens
                // inside it. scaledBitmap carries the result out and stays null if opening fails.
                withDescriptor(context, imageUri, object : ThumbnailLoader.FileDescriptorCallback {
                    override fun onFileDescriptor(fileDescriptor: FileDescriptor) {
                        // Create bitmap
                        var bitmap = BitmapFactory.decodeFileDescriptor(fileDescriptor, null, options)
                        // rotate the bitmap
                        if (bitmap != null) {
                            // A -1 angle keeps the decoded bitmap; any other angle produces a new
                            // rotated bitmap with filtering on.
                            if (rotationAngle != -1) {
                                val matrix = Matrix()
                                matrix.postRotate(rotationAngle.toFloat())
                                bitmap = Bitmap.createBitmap(
                                    bitmap, 0, 0, bitmap.width, bitmap.height,
                                    matrix, true
                                )
                            }
                        }
                        scaledBitmap = bitmap
                    }
                })
                return@withContext scaledBitmap
            } catch (i: Exception) {
                Log.e(ThumbnailLoader::class.java.name, "Cannot load image", i)
            }
            return@withContext null
        }
    }

    /**
     * Returns an Image for the saved copy, or null if no bitmap arrived or saving failed.
     */
    suspend fun fetchGlideBitmap(url: String, context: Context): Image? = withContext(Dispatchers.IO) {
        var done = false
        var bitmap: Bitmap? = null
        val future = Glide.with(context).asBitmap()
            .onResourceReady { resource ->
                bitmap = resource
                done = true
            }
            .load(url).submit()
        // Polls until the Glide callback sets done, or the request finishes without a bitmap.
        while (!done && !future.isDone) {
            // delay suspends instead of blocking, so cancelling the coroutine also ends this loop.
            delay(50)
        }
        if (bitmap == null) return@withContext null

        val fileName = UUID.randomUUID().toString() + ".jpg"
        saveBitmap(context, fileName, bitmap)?.let { uri ->
            Image(uri)
        }
    }


    /**
     * A fileName containing slashes goes into a subdirectory: for "a/b.jpg" relativeDir is "/a",
     * and that directory is created first. Only FileNotFoundException is caught and turned into
     * null; the stream is closed in finally either way.
     */
    suspend fun saveBitmap(
            context: Context,
            fileName: String,
            bitmap: Bitmap?,
            format: CompressFormat = CompressFormat.JPEG
    ): Uri? = withContext(Dispatchers.IO) {
        val relativeDir = if(fileName.contains("/")) ("/" + fileName.substring(0,fileName.lastIndexOf("/"))) else ""
        val output: Uri?
        var fos: FileOutputStream? = null
        try {
            @Suppress("DEPRECATION")
            val dirPath = FileStorage.baseDir(context) + "thumbnails" + relativeDir
            File(dirPath).mkdirs()

            val imagePath =
                FileStorage.baseDir(context) + "thumbnails/" + fileName

            fos = FileOutputStream(imagePath)
            bitmap!!.compress(format, 90, fos)

            output = Uri.fromFile(File(imagePath))
            return@withContext output
        } catch (e: FileNotFoundException) {
            Log.e(ThumbnailLoader::class.java.name, "Cannot save image", e)
        } finally {
            try {
                fos?.close()
            } catch (e: IOException) {
                Log.w(ThumbnailLoader::class.java.name, "Cannot close the output stream.", e)
            }
        }
        return@withContext null
    }

    /**
     * Same compression as saveBitmap but into a caller-chosen file; compressImageFile uses it for
     * its .tmp output.
     */
    suspend fun writeBitmapToFile(
        file: File,
        bitmap: Bitmap,
        format: CompressFormat = CompressFormat.JPEG
    ): Uri? = withContext(Dispatchers.IO) {
        val output: Uri?
        var fos: FileOutputStream? = null
        try {
            fos = FileOutputStream(file)
            bitmap.compress(format, 90, fos)
            output = Uri.fromFile(file)
            return@withContext output
        } catch (e: FileNotFoundException) {
            Log.e(ThumbnailLoader::class.java.name, "Cannot save image", e)
        } finally {
            try {
                fos?.close()
            } catch (e: IOException) {
                Log.w(ThumbnailLoader::class.java.name, "Cannot close the output stream.", e)
            }
        }
        return@withContext null
    }

    /**
     * Supplies the random part of thumbnail names, making two names from the same millisecond
     * unlikely to match.
     */
    private val random = Random()
    /**
     * Decodes uri sampled toward width and height, optionally crops it square, and saves it as
     * thumb_<millis>_<random>_.jpg. Returns null when decoding or saving fails.
     */
    suspend fun createThumbnail(uri: Uri, context: Context, width: Int, height: Int, cropToSquare:Boolean):Uri?{
        return decodeSampledBitmap(context, uri, width, height)?.let {
            val bitmap = if(cropToSquare) cropToSquare(it) else it
            val scaledName = "thumb_${System.currentTimeMillis()}_${abs(random.nextInt())}" + "_.jpg"
            val oldUri = saveBitmap(context, scaledName, bitmap)
            // Recycled right after saving, so callers get only the saved file's URI, never the
            // bitmap.
            bitmap.recycle()
            return@let oldUri
        }
    }
}
