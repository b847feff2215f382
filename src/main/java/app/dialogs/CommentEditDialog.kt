/*
 * Lets the user edit a comment's text and attach, pick or delete its images, then hands the edited
 * comment to saveListener. The comment is passed to show, or after recreation is looked up in
 * RealmStorage by the uuid saved in onSaveInstanceState and read back in onCreateDialog. onResume
 * does that lookup on the IO dispatcher, then builds the image adapter and wires the buttons.
 * Image additions and deletions change comment.images in place, rebuild the adapter and fire
 * changeCallback. Confirming copies the typed text into the comment and dismisses.
 */
package app.dialogs

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.WindowManager
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import de.garbelio.trackmytime.R
import app.adapter.CommentImageAdapter
import app.cleanup.ThemeManager
import app.databinding.CommentEditBinding
import app.listeners.DataChangedListener
import app.listeners.ImageDeleteListener
import app.listeners.SelectionListener
import app.ui.ContextHelper
import app.ui.ImageImporter
import app.util.onClick
import com.fenmevik.firestart.storage.RealmStorage
import de.garbelio.trackmytime.model.common.Comment
import de.garbelio.trackmytime.model.common.Image
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class CommentEditDialog : BaseBindingDialog<CommentEditBinding>(R.layout.dlg_comment_edit) {
    /**
     * onCreateDialog runs before onResume, so this uuid is already set when onResume queries
     * storage for a comment lost during recreation.
     */
    private var commentUuid: String? = null

    var changeCallback: DataChangedListener? = null
    var resultCallback: ((Image, Image) -> Unit)? = null
    private var imageAdapter: CommentImageAdapter? = null
    var imageDeleteListener: ImageDeleteListener? = null
    /**
     * The object is edited in place: text and image changes go straight into it, and saveListener
     * receives this same instance.
     */
    var comment : Comment? = null
    var saveListener: SelectionListener<Comment?>? = null
    /**
     * Keeps later resumes from overwriting text the user has typed since the first setup.
     */
    private var textLoaded = false

    fun show(context: AppCompatActivity, item: Comment?) {
        comment = item
        show(context.supportFragmentManager, CommentEditDialog::class.java.name)
    }

    override fun onResume() {
        super.onResume()
        // This runs on every resume, so the adapter and the click handlers are rebuilt each time,
        // while the text field is filled from the stored comment text only on the first setup.
        launch {
            // Restore the comment from storage after a configuration change
            withContext(Dispatchers.IO) {
                // A comment passed to show is used as is; storage is queried only when that
                // reference is gone but a saved uuid exists.
                if (comment == null && commentUuid != null) {
                    comment = RealmStorage.instance.query(Comment::class, RealmStorage.QueryFilter("uuid", commentUuid))
                }
            }
            // Listeners are plain fields that are not saved in the bundle, so after recreation the
            // dialog closes unless the caller sets changeCallback again before it resumes.
            if (comment != null && changeCallback != null) {
                val comment = comment!!
                // The adapter is given comment.images itself, so additions and removals on that
                // list show up after rebuild.
                imageAdapter = CommentImageAdapter(ContextHelper.get(this@CommentEditDialog), binding.buttonRow, comment.images)
                imageAdapter?.setHeaderAdapter { view, image ->
                    showImageOptions(comment, view, image as Image)
                }
                if (!textLoaded) {
                    binding.inputText.setText(comment.text)
                    textLoaded = true
                }
                binding.commentConfirmButton.onClick { onConfirmClicked() }
                binding.commentPickImageButton.onClick { view -> onPickImageClicked(view) }
                binding.commentAddImageButton.onClick { view -> onAddImageClicked(view) }
            } else {
                Log.e(this::class.java.name, "No data listener set or no data available")
                dismiss()
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Written under the same key that onCreateDialog reads back into commentUuid.
        outState.putString("itemId", comment?.uuid ?: "")
        super.onSaveInstanceState(outState)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val d = super.onCreateDialog(savedInstanceState)
        d.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)
        savedInstanceState?.let {
            commentUuid = it.getString("itemId")
        }
        d.setCanceledOnTouchOutside(false)
        return d
    }

    private fun onConfirmClicked() {
        saveComment()
    }

    private fun onImagesPicked(images: List<Image>) {
        addImages(images)
    }

    private fun onPickImageClicked(view: View) {
        // Gallery and camera results both flow through onImagesPicked into addImages.
        ImageImporter(ContextHelper.get(this)).pickImagesFromGallery { images ->
            onImagesPicked(images)
        }
    }

    private fun onAddImageClicked(view: View) {
        ImageImporter(ContextHelper.get(this)).startCameraCapture { image ->
            image?.let {
                onImagesPicked(listOf(it))
            }
        }
    }

    private fun saveComment() {
        // Nothing to save when there is neither text nor an image
        if (binding.inputText.text.toString().isEmpty() && ((comment?.images?.isEmpty()) ?: return)) return
        comment?.text = binding.inputText.text.toString()
        binding.inputText.setText("")
        saveListener?.onSelected(comment)
        dismiss()
    }

    private fun addImages(images: List<Image>) {
        // Appends without checking for images that are already attached.
        comment?.images?.addAll(images)
        imageAdapter?.rebuild()
        changeCallback?.onDataChanged()
    }

    private fun showImageOptions(comment: Comment, view: View, image: Image) {
        // Both buttons share this listener; deleteImage tells them apart by the button code.
        val listener = DialogInterface.OnClickListener { dialog, which -> deleteImage(image, comment, dialog, which) }
        AlertDialog.Builder(ContextHelper.get(this), ThemeManager.dialogTheme)
            .setTitle(R.string.schulung_wirklich_loeschen)
            .setPositiveButton(R.string.loeschen, listener)
            .setNegativeButton(R.string.abbrechen, listener)
            .show()
    }

    private fun deleteImage(image: Image, comment: Comment, dialog: DialogInterface?, which: Int) {
        // -1 is the positive (delete) button
        if (which == -1) {
            // The image's files are deleted before the image leaves the list, and
            // imageDeleteListener is told last, after the adapter and changeCallback.
            image.deleteFiles()
            comment.images.remove(image)
            imageAdapter?.rebuild()
            changeCallback?.onDataChanged()
            imageDeleteListener?.onImageRemoved(image)
        }
    }
}
