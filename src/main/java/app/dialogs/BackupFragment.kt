/*
 * Lets the user restore app data from another storage folder, import one of the listed backups, or
 * export the current data file to a folder picked in the system document tree. Each onResume
 * rebuilds the list: folder rows are added at once from FileHelper, and backup rows are appended
 * later from a coroutine after BackupManager lists them on the IO dispatcher. A folder row runs
 * restoreFrom and a backup row runs deleteBackup, which imports that backup. Both run their work
 * off the main thread behind a RunTaskDialog, and on success they close it and this dialog and
 * invoke doneCallback.
 */
package app.dialogs

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.net.Uri
import android.provider.DocumentsContract
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import app.cleanup.BackupManager
import app.cleanup.CacheReset
import app.cleanup.ImageCleaner
import app.cleanup.LibraryCache
import app.cleanup.ThemeManager
import app.databinding.HeaderBinding
import app.files.FileHelper
import app.gallery.TimeFormatter
import listeners.ItemClickListener
import app.ui.ContextHelper
import com.fenmevik.firestart.storage.RealmStorage
import de.garbelio.trackmytime.R
import de.garbelio.trackmytime.model.common.Image
import de.garbelio.trackmytime.storage.FileLocator
import de.garbelio.trackmytime.storage.MyRealmMigration
import de.garbelio.trackmytime.view.ToastUtils
import de.garbelio.trackmytime.view.items.StringItemView
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Dialog built on the dlg_recovery layout; rows for folders and backups are added into
 * binding.bottomLayout.
 */
class BackupFragment: BaseBindingDialog<HeaderBinding>(R.layout.dlg_recovery) {
    /**
     * When set, only the folder whose normalized path equals this one is offered for restore.
     */
    private var selectedPath: String? = null;
    /**
     * Runs whenever the dialog is dismissed, and again after a successful restore or import.
     */
    private var doneCallback: (() -> Unit)? = null;

    fun showIn(context: AppCompatActivity) {
        show(context.supportFragmentManager, BackupFragment::class.java.name);
    }

    /**
     * Registered as a field initializer because AndroidX only allows registerForActivityResult
     * before the fragment is started.
     */
    private val folderPicker = this.registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { onFolderPicked(it); }

    override fun onResume() {
        super.onResume()
        val context = ContextHelper.get(this)
        // Map of label to folder path; the label and the raw path together become the row text.
        val paths = FileHelper.findBackupPaths(context);
        val currentPath = FileHelper.currentDirectory(context)
        val nActivePath = FileHelper.normalize(currentPath)
        val nSelectedPath = selectedPath?.let { FileHelper.normalize(it) };
        binding.labelText.text = getString(R.string.old_backup_found, currentPath)
        binding.actionButton.setOnClickListener {
            openFolderPicker()
        }

        // Clears rows from an earlier onResume so the list is not duplicated when the dialog
        // resumes again.
        binding.bottomLayout.removeAllViews()
        for ((key, value) in paths) {
            val nPath = FileHelper.normalize(value)
            // The active folder is skipped, since restoring it onto itself would copy files over
            // themselves.
            if (nPath == nActivePath) { continue; }
            if (nSelectedPath != null && nPath != nSelectedPath) { continue; }
            // The file name is appended straight to the normalized path with no separator added
            // here.
            val file = nPath + "fenmevik.rx"
            // Folders without a data file are not listed, so every row that is shown has something
            // to copy.
            if (!File(file).exists()) { continue; }
            val backup = StringItemView(context).apply {
                onClick = ItemClickListener { _, _ ->
                    restoreFrom(nPath)
                }
                bind("$key:\n$value")
            }
            binding.bottomLayout.addView(backup)
        }

        // '#' is not a pattern letter, so it passes through as a literal and is later replaced by
        // the TimeFormatter date. A result like "Mon, #, 14:05" becomes "Mon, <date>, 14:05".
        val format = SimpleDateFormat("EE, #, HH:mm")
        lifecycleScope.launch {
            val backups = withContext(Dispatchers.IO) { BackupManager.listBackups(ContextHelper.get(this@BackupFragment)) }
            for ((file, lastModified) in backups) {
                val uri = Uri.fromFile(file)
                val formatted = TimeFormatter.formatDate(lastModified)
                // A file URI without a last segment has no name to pass on, so that backup gets no
                // row.
                val shortName = uri.lastPathSegment ?: continue
                val backup = StringItemView(ContextHelper.get(this@BackupFragment)).apply {
                    // The row passes only the bare file name; deleteBackup hands it to
                    // BackupManager.importBackup.
                    onClick = ItemClickListener { _, _ -> deleteBackup(shortName) }
                    // Strips ".realm" and "fenmevik.rx" from the name, so the label shows only the
                    // part that tells backups apart.
                    bind(getString(R.string.dialog_restore_backup) + shortName.replace(".realm", "").replace("fenmevik.rx", "") + "\n[" + format.format(lastModified).replace("#", formatted) + "]")
                }
                binding.bottomLayout.addView(backup)
            }
        }
    }

    override fun dismiss() {
        super.dismiss()
        // Called after super.dismiss(), so the callback runs once the dialog has been asked to
        // close.
        doneCallback?.invoke()
    }

    private fun onFolderPicked(result: ActivityResult) {
        // Cancelling the picker, or a result without a tree URI, ends the flow without exporting.
        if (result.resultCode != Activity.RESULT_OK) { return; }
        val uri = result.data?.data ?: return;
        exportTo(result, uri);
    }
    private fun openFolderPicker() {
        val intent = Intent(Intent.ACTION_OPEN_DOCUMENT_TREE).apply {
            addFlags(
                Intent.FLAG_GRANT_READ_URI_PERMISSION or
                        Intent.FLAG_GRANT_WRITE_URI_PERMISSION or
                        Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION
            )
        }
        folderPicker.launch(intent)
    }

    private fun exportTo(result: ActivityResult, uri: Uri) {
        // Keeps only the read and write bits that the picker granted, since
        // takePersistableUriPermission accepts no others. If no intent came back, the mask is 0.
        val takeFlags = result.data?.let { it.flags and (Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION) } ?: 0
        val context = ContextHelper.get(this) ?: return

        // Persisting the grant keeps the chosen folder writable after this process ends.
        context.contentResolver.takePersistableUriPermission(uri, takeFlags)
        lifecycleScope.launch {
            try {
                // Turns the tree URI into the URI of its root document, which createDocument needs
                // as the parent.
                val folderUri = DocumentsContract.buildDocumentUriUsingTree(uri,
                    DocumentsContract.getTreeDocumentId(uri))
                withContext(Dispatchers.IO) { exportCopy(context, folderUri) }
            } catch (e: Exception) {
                Toast.makeText(context,
                    getString(R.string.backup_failed, e.message),
                    Toast.LENGTH_SHORT).show();
            }
        }
    }

    private suspend fun exportCopy(context: AppCompatActivity, folderUri: Uri) {
        // The name comes from the current time with the pattern yyyy-MM-dd_HH-mm-ss followed by
        // ".export", so each export gets a new file name down to the second.
        val displayName = SimpleDateFormat("yyyy-MM-dd_HH-mm-ss").format(Date()) + ".export";
        val fileUri = DocumentsContract.createDocument(context.contentResolver, folderUri,
            "application/octet-stream", displayName) ?: return;

        val sourceFile = File(FileHelper.currentDirectory(context), "fenmevik.rx");
        if (!sourceFile.exists()) { return; }

        // The use blocks close both streams even if copyTo throws, and the exception then reaches
        // exportTo's catch.
        val outputStream = context.contentResolver.openOutputStream(fileUri) ?: return;
        outputStream.use { output ->
            FileInputStream(sourceFile).use { df ->
                df.copyTo(output);

                // This runs on the IO dispatcher, so the toast is switched to the main thread.
                withContext(Dispatchers.Main) {
                    Toast.makeText(context, getString(R.string.backup_success), Toast.LENGTH_SHORT).show()
                }
            }
        }
    }

    private fun restoreFrom(path: String) {
        FileHelper.busy = true;

        val activity = ContextHelper.get(this)
        val nActivePath = FileHelper.normalize(FileHelper.currentDirectory(activity))
        // The progress dialog stays open until the IO work finishes on either the success or the
        // failure path.
        val runDialog = RunTaskDialog()
        runDialog.showOwnedTask(activity)
        lifecycleScope.launch {
            try {
                // Only IOException is caught below. That covers the copy failures thrown by
                // restoreData.
                withContext(Dispatchers.IO) { restoreData(path, nActivePath) }
                runDialog.dismiss()
                dismiss()
                ToastUtils.makeAndShowToast(getString(R.string.old_backup_restored), activity, Toast.LENGTH_SHORT)
                doneCallback?.invoke();
            } catch (_: IOException) {
                AlertDialog.Builder(activity, ThemeManager.dialogTheme)
                    .setMessage(getString(R.string.old_backup_failed))
                    .create()
                    .show();
                runDialog.dismiss()
            }
        }
    }

    /**
     * Copies the data file and Realm database from the selected folder into the active one, then
     * reloads storage and rebuilds the image records for the new folder. Each file is copied only
     * if it exists, and a failed copy aborts before caches are touched.
     */
    private suspend fun restoreData(nSelectedPath: String, nActivePath: String) {
        // copy old storage file
        if (File(nSelectedPath + "fenmevik.rx").exists()) {
            if (!FileHelper.copy(File(nSelectedPath + "fenmevik.rx"),
                    File(nActivePath + "fenmevik.rx"))) {
                throw IOException("Permission denied");
            }
        }
        // copy old database
        if (File(nSelectedPath + "fenmevik.realm").exists()) {
            if (!FileHelper.copy(File(nSelectedPath + "fenmevik.realm"),
                    File(nActivePath + "fenmevik.realm"))) {
                throw IOException("Permission denied");
            }
        }

        // update cached storage
        CacheReset.reset();

        val activity = ContextHelper.get(this);
        // Storage is migrated only after both files are in place, so the copied database is opened
        // with the current schema version.
        RealmStorage.instance.migrateStorage(activity, MyRealmMigration(), MyRealmMigration.SCHEMA_VERSION);
        // copy image files into the thumbnail folder of the active directory
        val images = RealmStorage.instance.findAll(Image::class);
        val newThumbDir = FileHelper.normalize(FileHelper.currentDirectory(activity)) + "thumbnails/";
        // The thumbnails are only copied if the folder already exists or mkdirs creates it.
        if (File(newThumbDir).let { thumb -> thumb.exists() || thumb.mkdirs() }) {
            for (image in images) {
                // Images with no URI path are skipped. The result of each copy is ignored, so one
                // missing image does not stop the restore.
                val path = image.imageUri?.path ?: continue;
                val sourceFile = File(path);
                // Keeps only the file name, so /a/b/pic.jpg lands at thumbnails/pic.jpg in the
                // active folder.
                val targetFile = File(newThumbDir + path.substringAfterLast("/"));
                FileHelper.copy(sourceFile, targetFile);
            }
        }

        val newImages = ImageCleaner.resolveLocalImages(images, activity);
        // Only changed records are stored, and an empty result means nothing is written back.
        if (newImages.isNotEmpty()) {
            RealmStorage.instance.store(newImages);
        }

        // write done file
        File(FileLocator.filePath + "done.loc").apply { writeBytes("done".toByteArray()) }
        // update cached images
        LibraryCache.loadCategories(activity, true);
    }

    /**
     * Imports the named backup via BackupManager, then resets caches and reloads categories, all
     * on the IO dispatcher.
     */
    private fun deleteBackup(fileName: String) {
        val dialog = RunTaskDialog()
        val activity = ContextHelper.get(this)
        dialog.showOwnedTask(activity)
        lifecycleScope.launch {
            try {
                withContext(Dispatchers.IO) {
                    BackupManager.importBackup(activity, fileName);
                    CacheReset.reset(); // reset cache
                    LibraryCache.loadCategories(activity, true); // update cached images
                }
            } catch (_: Exception) {
                dialog.dismiss()
                ToastUtils.makeAndShowToast(getString(R.string.restore_failed), activity, Toast.LENGTH_SHORT)
                dismiss()
                return@launch
            }

            dialog.dismiss()
            dismiss()
            ToastUtils.makeAndShowToast(getString(R.string.restore_finished), activity, Toast.LENGTH_LONG)
            doneCallback?.invoke();
        }
    }

}
