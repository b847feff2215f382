/*
 * Lets the user browse the file system in a list, starting at the root, and start media scans from
 * it. getDisplayEntries both refills the files array and returns the labels from the same sorted
 * list, so list position i matches files[i]. Every navigation step rebuilds the adapter from
 * currentPath. One button passes the current folder's entries to MediaScannerConnection; another
 * runs MediaStoreLoader.load on an IO thread behind a RunTaskDialog.
 */
package app.dialogs

import android.media.MediaScannerConnection
import android.net.Uri
import android.widget.ArrayAdapter
import androidx.appcompat.app.AppCompatActivity
import de.garbelio.trackmytime.R
import app.adapter.MediaStoreLoader
import app.databinding.ListDialogBinding
import app.ui.ContextHelper
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class FilePickerDialog : BaseBindingDialog<ListDialogBinding>(R.layout.dlg_pick_template) {
    /**
     * Files behind the list now shown, in display order; onItemSelected indexes into it, so it
     * must be replaced together with the adapter.
     */
    private var files = arrayOf<File>()
    private var currentPath = "/"

    /**
     * Absolute paths of every entry in path, hidden and unreadable ones included; empty when
     * listFiles returns null, e.g. for a path that is not a readable directory.
     */
    private fun getEntries(path: String): Array<String> {
        return File(path)
            .listFiles()
            ?.map {
                it.absolutePath
            }
            ?.toTypedArray() ?: arrayOf()
    }
    private fun getDisplayEntries(path: String): Array<String> {
        return File(path)
            .listFiles()
            ?.asSequence()
            ?.filter {
                it.canRead()
            }
            ?.filter {
                !it.isHidden
            }
            ?.sortedWith(FileNameComparator())
            ?.sortedWith(DirectoryFirstComparator())
            ?.toList()
            .let {
                files = it?.toTypedArray() ?: arrayOf()

                // Directories get a leading slash, so a folder named Music is shown as /Music.
                return it?.map { file ->
                    (if (file.isDirectory)
                        "/"
                    else
                        "") + file.name
                }
                    ?.toTypedArray() ?: arrayOf()
            }
    }
    /**
     * Shows an owned RunTaskDialog, runs MediaStoreLoader.load on Dispatchers.IO, and dismisses
     * the progress dialog only after the load returns, back in the launching coroutine's context.
     */
    private fun scanDirectory() {
        launch {
            val progressDialog = RunTaskDialog()

            progressDialog.showOwnedTask(ContextHelper.activityOf(this@FilePickerDialog))

            withContext(Dispatchers.IO) {
                MediaStoreLoader.load(ContextHelper.activityOf(this@FilePickerDialog))
            }

            progressDialog.dismiss()
        }
    }
    private fun onItemSelected(index: Int) {
        currentPath = files[index].absolutePath

        binding.listView.adapter = ArrayAdapter(
            ContextHelper.activityOf(this),
            R.layout.top_layout_text_view,
            R.id.textView,
            getDisplayEntries(currentPath)
        )
    }
    /**
     * Hands the absolute paths of the current folder's entries to the media scanner, with no MIME
     * types; the client ignores all callbacks.
     */
    private fun scanFolder() {
        MediaScannerConnection.scanFile(
            requireContext(),
            getEntries(
                currentPath
            ),
            null,
            EmptyScanListener()
        )
    }
    private fun onUpSelected() {
        // At the root parentFile is null, so the path stays unchanged.
        currentPath = File(currentPath).parentFile?.absolutePath ?: currentPath
        binding.listView.adapter = ArrayAdapter(
            ContextHelper.activityOf(this),
            R.layout.top_layout_text_view,
            R.id.textView,
            getDisplayEntries(currentPath)
        )
    }

    fun show(activity: AppCompatActivity) {
        show(activity.supportFragmentManager, javaClass.name)
    }
    override fun onResume() {
        super.onResume()

        binding.listView.adapter = ArrayAdapter(
            ContextHelper.activityOf(this),
            R.layout.top_layout_text_view,
            R.id.textView,
            getDisplayEntries(currentPath)
        )
        binding.listView.setOnItemClickListener { _, _, position, _ -> onItemSelected(position) }
        binding.buttonSecond.setOnClickListener {
            onUpSelected()
        }
        binding.closeButton.setOnClickListener {
            scanDirectory()
        }
        binding.buttonFirst.setOnClickListener {
            scanFolder()
        }
    }

    class FileNameComparator : Comparator<File> {

        override fun compare(o1: File, o2: File): Int {
            return compareValues(
                o1.name,
                o2.name
            )
        }
    }
    class DirectoryFirstComparator : Comparator<File> {

        /**
         * false sorts before true, and a directory negates to false, so directories come first.
         */
        override fun compare(o1: File, o2: File): Int {
            return compareValues(
                !o1.isDirectory,
                !o2.isDirectory
            )
        }
    }

    class EmptyScanListener : MediaScannerConnection.MediaScannerConnectionClient {

        override fun onMediaScannerConnected() {}
        override fun onScanCompleted(uri: String?, uri2: Uri?) {}
    }
}
