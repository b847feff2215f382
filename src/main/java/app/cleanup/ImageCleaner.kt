/*
 * Housekeeping for image data and image files on local storage. cleanImages runs cleanOrphanImages
 * inside one RealmStorage write: it loads every BitDO model, throws if more than ten kits yield no
 * images at all, and passes the file-based image records to deleteUnusedFiles, which removes
 * thumbnail files that none of them points to. It then deletes image records that no other object
 * links to. deleteCacheImages removes loose pictures, and resolveLocalImages repoints thumbnail
 * URIs at the current thumbnails folder.
 */
package app.cleanup

import android.content.Context
import android.net.Uri
import android.util.Log
import com.fenmevik.firestart.storage.Realm
import com.fenmevik.firestart.storage.RealmStorage
import de.garbelio.trackmytime.model.common.Image
import de.garbelio.trackmytime.storage.bitz.BitDO
import de.garbelio.trackmytime.storage.common.ImageStorage
import util.ViewUtils
import files.FileLocations
import java.io.File

object ImageCleaner {

    private fun deleteUnusedFiles(list: List<Image>, context: Context) {
        val imagePaths = list.map { it.imageUri?.path }.toSet()
        // If the list holds entries but none has a path, the method throws before touching any
        // file.
        if (imagePaths.isNotEmpty() &&  imagePaths.all { it == null }) {
            throw Exception("All images are invalid")
        }
        Log.d(ViewUtils.tagFor(this), "Parsed db paths")
        val root = FileLocations.root(context)
        val path = FileLocations.pathOf(root) + "thumbnails"
        var counter = 0
        // listFiles returns null when the folder is missing or unreadable; nothing is deleted
        // then.
        val files = File(path).listFiles() ?: return
        Log.d(ViewUtils.tagFor(this), "Received list of files")
        files.forEach {
            val filePath = it.absolutePath
            // A file survives only if its absolute path exactly equals some stored URI path;
            // subfolders are never deleted.
            if (!imagePaths.contains(filePath) && it.isFile) {
                it.delete()
                counter++
                Log.d(ViewUtils.tagFor(this), "Deleting unused file $filePath")
            }
        }
        Log.d(ViewUtils.tagFor(this), "Deleted $counter files")
    }

    // Deletes thumbnail files no stored image refers to, then image records without links
    private fun cleanOrphanImages(startTime: Long, context: Context, realm: Realm) {
        val rawAllKits = realm.where(BitDO::class).findAll()
        val allKits = rawAllKits.map { it.toModel(realm.config) }

        val allImages = mutableListOf<Image>()
        allKits.forEach { allImages.addAll(it.images) }
        // Throwing here leaves cleanOrphanImages before any file or record is deleted.
        if (allKits.size > 10 && allImages.isEmpty()) {
            throw Exception("BitDO (${allKits.size}) has no images [${allKits.mapNotNull{it.kit?.uuid}.distinct().size}]")
        }

        val allFileImages = realm.where(ImageStorage::class).findAll().map { it.toModel(realm.config) }
            .filter { it.imageUri?.toString()?.startsWith("file://") ?: false }
            .associateBy { it.uuid }

        Log.d(ViewUtils.tagFor(this), "Collected ${allFileImages.size} images in ${System.currentTimeMillis() - startTime}")
        deleteUnusedFiles(allFileImages.values.toList(), context)
        Log.d(ViewUtils.tagFor(this), "Deleted unused image files in ${System.currentTimeMillis() - startTime}")

        // Realm's backlink query matches image records that no object references.
        val unused = realm.where(ImageStorage::class)
            .filter("@links.@count == 0")
            .findAll()

        Log.d(ViewUtils.tagFor(this), "Unused images: ${unused.size}")

        unused.forEach {
            Log.d(ViewUtils.tagFor(this), "Deleting unused: ${it.toModel(realm.config).imageUri}")
            it.onDelete(realm.config)
        }
    }

    private fun resolveThumbnail(path: String, it: Uri?): String? {
        if (it?.toString()?.startsWith("file:") == true) {
            it.path?.let { currentPath ->
                if (!currentPath.startsWith(path) && currentPath.contains("thumbnails/")) {
                    val relativePath = currentPath.substring(currentPath.indexOf("thumbnails/") + 11)
                    return path + relativePath
                }
            }
        }
        return null
    }

    fun deleteCacheImages(context: Context) {
        // Scans only the top level of the cache and files folders, treating an unreadable folder
        // as empty; an exception on one file is swallowed so the remaining files are still
        // checked.
        val dataFiles = context.filesDir.listFiles() ?: arrayOf()
        listOf(
            *(context.cacheDir.listFiles() ?: arrayOf()),
            *dataFiles
        ).forEach {
            try {
                if (it.path.endsWith(".jpg") || it.path.endsWith(".png")) {
                    Log.d(ViewUtils.tagFor(this), "Deleting cache file ${it.path}")
                    it.delete()
                }

            } catch (_: Exception) {
                // ignore
            }
        }
    }
    suspend fun cleanImages(context: Context) {
        val startTime = System.currentTimeMillis()
        Log.d(ViewUtils.tagFor(this), "Cleaning Images")
        RealmStorage.instance.write {
            cleanOrphanImages(startTime, context, it)
        }
    }

    /**
     * Mutates the given images in place and returns only those whose URI changed; a null list
     * gives an empty result.
     */
    fun resolveLocalImages(
        imgList: List<Image>?,
        context: Context
    ): List<Image> {
        val root = FileLocations.root(context)
        val path = FileLocations.pathOf(root) + "thumbnails/"

        val changed = hashSetOf<Image>()
        imgList?.forEach {
            val newPath = resolveThumbnail(path, it.imageUri)
            if (newPath != null) {
                it.imageUri = Uri.fromFile(File(newPath))
                changed += it
            }
        }
        return changed.toList()
    }
}
