/*
 * Chooses the folder the app stores its data in and moves an existing external fenmevik.rx file
 * and its image files into an internal "datafiles/" folder. init must run first: it sets filePath,
 * extPath and the two flags, and skips all checks once a "done.loc" marker exists there.
 * performMigration then reads those flags, copies the file, calls migrateStorage, relocates
 * file-scheme images into "thumbnails/" and writes the marker. errorReporter is shared by both
 * calls and collects diagnostic strings that end up in the crash upload when migration fails.
 */
package de.garbelio.trackmytime.storage

import android.content.Context
import android.net.Uri
import android.os.Build
import android.os.StatFs
import androidx.core.net.toFile
import androidx.core.net.toUri
import app.api.WebClient
import com.fenmevik.firestart.storage.RealmStorage
import de.garbelio.trackmytime.app.BaseActivity
import de.garbelio.trackmytime.model.common.Image
import util.StorageUtils
import java.io.File
import java.io.IOException

object FileLocator {

    /**
     * Diagnostic entries keyed "BR_…"; later steps overwrite earlier values, so "BR_migration"
     * holds the last stage reached when the crash report is built.
     */
    var errorReporter = HashMap<String, String>()
    /**
     * Keeps the writability probes in init to one run per process.
     */
    private var readOnlyChecked = false
    /**
     * True only when init found no marker but did find the external fenmevik.rx file.
     */
    var needsMigration = false
        private set
    /**
     * Set as soon as an attempt starts, or by init when there is nothing to move, so
     * performMigration does at most one attempt per process.
     */
    var triedToMigrate = false
        private set
    /**
     * Internal data folder ending in "datafiles/"; after a failed space check it is replaced by
     * the external path.
     */
    var filePath = ""
        private set
    var extPath = ""
        private set

    /**
     * Probes by creating, writing and deleting a "perm.check" file; createNewFile returns false
     * when that file already exists, which also yields false, as does any IOException.
     */
    private fun isWritable(path: String): Boolean {
        val test = File(path, "perm.check")
        return try {
            val isWritable = test.createNewFile() && test.canWrite()
            if (isWritable)
                test.writeBytes("done".toByteArray())
            test.delete()
            isWritable
        } catch (e: IOException) {
            false
        }
    }

    fun init(context: Context) {
        val internalPath = StorageUtils.withSeparator(context.filesDir.absolutePath) + "datafiles/"
        val internalFolder = File(internalPath)
        // On failure filePath stays as it was and storageDirectory is not set, so needsMigration
        // stays false and performMigration later returns true without work.
        if (!internalFolder.exists() && !internalFolder.mkdirs()) {
            errorReporter["BR_file"] = "Path cannot be created: $internalFolder"
            return
        }
        // The marker is written either after a successful migration or when nothing needed moving,
        // so its presence skips the external lookup.
        val internalCheckFile = File("${internalPath}done.loc")
        filePath = internalPath
        if (!internalCheckFile.exists()) {
            extPath = StorageUtils.withSeparator(StorageUtils.getExternalDirectory(context, true))
            val externalDbFile = File("${extPath}fenmevik.rx")
            errorReporter["BR_flagFile"] = "exists=false"
            errorReporter["BR_dbFile"] = "exists=" + externalDbFile.exists()
            // No external file: the marker is written now and triedToMigrate set, so
            // performMigration takes its early branch and returns true.
            if (!externalDbFile.exists()) {
                errorReporter["BR_ext"] = "$extPath: writable=${isWritable(extPath)}"
                errorReporter["BR_int"] = "$filePath: writable=${isWritable(filePath)}"
                File("${filePath}done.loc").writeBytes("done".toByteArray())
                triedToMigrate = true
                needsMigration = false
                StorageUtils.storageDirectory = filePath
                return
            }
            needsMigration = true
        }
        // storageDirectory points at the internal folder even while migration is pending;
        // performMigration sets it again or clears it.
        StorageUtils.storageDirectory = filePath
        if (!readOnlyChecked) {
            readOnlyChecked = true
            errorReporter["BR_ext"] = "$extPath: writable=${isWritable(extPath)}"
            errorReporter["BR_int"] = "$filePath: writable=${isWritable(filePath)}"
        }
    }

    /**
     * Returns !needsMigration when no attempt is due; the attempt block itself yields true on
     * success and also from its catch.
     */
    suspend fun performMigration(context: Context): Boolean {
        return if (triedToMigrate || !needsMigration) {
            errorReporter["BR_needsMigration"] = needsMigration.toString()
            errorReporter["BR_triedToMigrate"] = triedToMigrate.toString()
            !needsMigration
        } else {
            RealmStorage.instance.runOnRealm {
                // Declared outside the try so the crash message can include them; both stay 0 if
                // failure happens before the space check.
                var availableSpace = 0L
                var neededSpace = 0L
                try {
                    if (triedToMigrate || !needsMigration) {
                        !needsMigration
                    } else {
                        // Set before any work, so a later call, even after a failure, takes the
                        // early branch and gets !needsMigration, which is false if this attempt
                        // failed.
                        triedToMigrate = true
                        val externalDirectory: String = StorageUtils.getExternalDirectory(context, true)
                        val extPath = StorageUtils.withSeparator(externalDirectory)
                        errorReporter["BR_extPath"] = extPath
                        errorReporter["BR_filePath"] = filePath
                        val externalDbFile = File("${extPath}fenmevik.rx")
                        if (externalDbFile.exists()) {
                            errorReporter["BR_extPath"] = "$extPath (existent)"
                            errorReporter["BR_migration"] = "started (0)"
                            val folder = File(filePath)
                            if (!folder.exists() && !folder.mkdirs()) {
                                errorReporter["BR_file"] = "Path cannot be created: $folder"
                                errorReporter["BR_migration"] = "failed path not existing (1)"
                                throw IllegalStateException()
                            }
                            val internalDbFile = File("${filePath}fenmevik.rx")
                            val success = StorageUtils.copyFile(externalDbFile, internalDbFile)
                            if (!success) {
                                errorReporter["BR_migration"] = "failed to copy DB (1)"
                                throw IllegalStateException()
                            }
                            // Switched to the internal folder only after the copy succeeded, so
                            // migrateStorage opens the copied file.
                            StorageUtils.storageDirectory = filePath
                            StorageUtils.migrated = true
                            errorReporter["BR_migration"] = "copied db file (1)"
                            RealmStorage.instance.migrateStorage(context, MyRealmMigration(), MyRealmMigration.SCHEMA_VERSION)
                            errorReporter["BR_migration"] = "storage initialized (2)"
                            val images = RealmStorage.instance.findAll(Image::class)
                            errorReporter["BR_migration"] = "images collected (3)"
                            val stat = StatFs(filePath)
                            // Free bytes are block size times available blocks, e.g. 4096 × 250000
                            // = 1,024,000,000.
                            val freeSpace = stat.blockSizeLong * stat.availableBlocksLong
                            // Sums the sizes of existing file-scheme images; other schemes and
                            // missing files count as 0.
                            val neededMiniatureSpace = images.map {
                                if (it.imageUri?.scheme == "file") {
                                    it.imageUri?.toFile()?.takeIf { f -> f.exists() }
                                } else {
                                    null
                                }
                            }.fold(0L) { v, i ->
                                v + (i?.length() ?: 0)
                            }
                            val neededDatabaseSpace = externalDbFile.length()
                            availableSpace = freeSpace
                            // Example: 100 MB of images and a 20 MB file give 100 + 4 × 20 = 180
                            // MB; multiplying before dividing gives 180 × 130 / 100 = 234 MB,
                            // which must not exceed free space.
                            neededSpace = neededMiniatureSpace + 4 * neededDatabaseSpace
                            // the estimated space plus a 30% margin has to be available
                            if (neededSpace * 130 / 100 <= availableSpace) {
                                errorReporter["BR_migration"] = "copying images (4)"
                                val thumbPath = "${filePath}thumbnails/"
                                File(thumbPath).mkdirs()
                                val toDelete = arrayListOf<File>()
                                images.forEach { image ->
                                    if (image.imageUri?.scheme == "file") {
                                        val oldImage = image.imageUri?.toFile()
                                        // Images already under thumbnails/ are skipped, so a
                                        // repeated run does not copy them again.
                                        if (oldImage != null && oldImage.exists() && image.imageUri?.path?.startsWith(thumbPath) != true) {
                                            val newImage = copyFileTo(image.imageUri, thumbPath)
                                            if (newImage != null) {
                                                // Old files are only queued here and deleted after
                                                // storeAll, so the stored URIs never point at a file
                                                // that was already removed.
                                                toDelete += oldImage
                                                image.imageUri = newImage.toUri()
                                            }
                                        }
                                    }
                                }
                                errorReporter["BR_migration"] = "changing image DTOs in DB (5)"
                                // If this throws, the catch runs, the old files stay in place, and
                                // no marker is written.
                                RealmStorage.instance.storeAll(images)
                                errorReporter["BR_migration"] = "delete old images (6)"
                                toDelete.forEach {
                                    try {
                                        it.delete()
                                    } catch (ignore: Exception) {
                                    }
                                }
                                // The marker comes last; if anything before it fails, the next
                                // launch finds no marker and init flags migration again.
                                needsMigration = false
                                val migrationSuccessFlag = File("${filePath}done.loc")
                                migrationSuccessFlag.writeBytes("done".toByteArray())
                                errorReporter["BR_migration"] = "done"
                                true
                            } else {
                                // filePath is pointed back at the external folder and
                                // storageDirectory cleared before the throw hands over to the
                                // catch.
                                this.filePath = StorageUtils.withSeparator(extPath)
                                errorReporter["BR_migration"] = "failed due to space [$availableSpace / $neededSpace] (4)"
                                StorageUtils.storageDirectory = null
                                throw IllegalStateException()
                            }
                        } else {
                            errorReporter["BR_extPath"] = "$extPath (non existent)"
                            errorReporter["BR_triedToMigrate"] = triedToMigrate.toString()
                            errorReporter["BR_migration"] = "not needed, setting marker (1)"
                            // The marker is written, then the throw still routes this case through
                            // the catch, which uploads the report and yields true.
                            File("${filePath}done.loc").writeBytes("done".toByteArray())
                            errorReporter["BR_migration"] = "not needed, marker set (2)"
                            throw IllegalStateException()
                        }
                    }
                } catch (e: Exception) {
                    // Every failure path ends here; upload errors are swallowed so the block
                    // always completes with true.
                    StorageUtils.storageDirectory = null
                    try {
                        WebClient.getApi().uploadCrash(
                                842,
                                Build.VERSION.SDK_INT,
                                "Migration failed on build #842, [API ${Build.VERSION.SDK_INT}] - $availableSpace available, $neededSpace needed - " +
                                        "BR_migration: ${errorReporter["BR_migration"]} -  " +
                                        "BR_extPath: ${errorReporter["BR_extPath"]} -  " +
                                        "BR_filePath: ${errorReporter["BR_filePath"]} -  " +
                                        "BR_file: ${errorReporter["BR_file"]} -  " +
                                        "BR_needsMigration: ${errorReporter["BR_needsMigration"]} -  " +
                                        "BR_dbFile: ${errorReporter["BR_dbFile"]} -  " +
                                        "BR_flagFile: ${errorReporter["BR_flagFile"]} -  " +
                                        "BR_ext: ${errorReporter["BR_ext"]} -  " +
                                        "BR_int: ${errorReporter["BR_int"]} - " +
                                        BaseActivity.describe(e)
                        )
                    } catch (ignore: Exception) {
                        // unable to upload crash
                    }
                    true
                }
            }
        }
    }

    /**
     * Copies one image into thumbnailPath and returns the new file, or null when the URI is null,
     * has no last segment or the copy fails; the source is not deleted here.
     */
    private fun copyFileTo(uri: Uri?, thumbnailPath: String): File? {
        // toFile throws for URIs whose scheme is not "file"; the only caller checks the scheme
        // first.
        val oldImage: File = uri?.toFile() ?: return null
        // Only the last segment is kept; a name already taken in the target folder gets a
        // numbered prefix, so each image keeps its own target file.
        val name = uri.lastPathSegment ?: return null
        var newImage = File("$thumbnailPath$name")
        var index = 1
        // Example: if "a.jpg" exists, "1_a.jpg" is tried next, then "2_a.jpg".
        while (newImage.exists()) {
            newImage = File("$thumbnailPath${index++}_$name")
        }
        if (StorageUtils.copyFile(oldImage, newImage)) {
            return newImage
        }
        return null
    }
}
