/*
 * Shows the comments of one CommentsContainer in a dialog list and lets the user add, edit, clear
 * and zoom into comments and their images, reporting each change through dataChangedListener. A
 * caller hands in the container through showComments, showPalette or showSession; the last two
 * also record a uuid. onSaveInstanceState keeps only these ids, and onCreateDialog reads them
 * back. onResume reloads a missing container from RealmStorage by id, builds the image zoomer and
 * calls setupViews2, which wires the adapter, swipe handling and buttons. Every edit dialog gets
 * its callbacks from configureEditDialog, so its changes go into this dialog's container.
 */
package app.dialogs

import android.app.AlertDialog
import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.ItemTouchHelper
import app.adapter.CommentAdapter2
import app.databinding.DialogCommentsBinding
import app.cleanup.AppScope
import app.listeners.AnyAmountChangeListener as AmountChangeListener
import app.listeners.DataChangedListener
import app.listeners.ImageDeleteListener
import app.listeners.SelectionListener
import app.theme.DialogStyler
import app.cleanup.ThemeManager
import app.ui.ContextHelper
import app.ui.ImageSwipeCallback
import app.ui.ImageZoomer
import com.fenmevik.firestart.storage.RealmStorage
import de.garbelio.trackmytime.R
import de.garbelio.trackmytime.model.common.Comment
import de.garbelio.trackmytime.model.common.CommentsContainer
import de.garbelio.trackmytime.model.palette.PaletteRef
import de.garbelio.trackmytime.model.tracking.Session
import de.garbelio.trackmytime.model.tracking.TrackingItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class CommentsDialog : BaseBindingDialog<DialogCommentsBinding>(R.layout.dlg_comment) {
    private var adapter: CommentAdapter2? = null

    /**
     * Only these ids outlive a restore; onResume uses them to query the container again when the
     * field is null.
     */
    private var refId: String? = null
    private var sessionId: String? = null
    private var trackingId: String? = null

    private var expandedImageHelper: ImageZoomer? = null
    var dataChangedListener: DataChangedListener? = null
    /**
     * Set in dismiss and checked first in onResume, so a dialog that was dismissed closes again
     * instead of being rebuilt when it resumes.
     */
    private var dismissRequested2 = false

    /**
     * Kept between setupViews2 runs so the same callback is reused and pointed at the newest
     * adapter.
     */
    private var touchCallback:ImageSwipeCallback? = null
    private var itemTouchHelper: ItemTouchHelper? = null

    var editCommentListener: AmountChangeListener? = null
    var commentClickListener: AmountChangeListener? = null

    var container: CommentsContainer? = null

    /**
     * Can run more than once, from onResume and from setPaletteRef while resumed, so each run
     * builds a fresh adapter from the current container and sets every listener again.
     */
    private fun setupViews2() {
        binding.thumbnailList.setHasFixedSize(true)
        val commentAdapter = CommentAdapter2(ContextHelper.get(this), container)
        adapter = commentAdapter
        binding.thumbnailList.adapter = commentAdapter
        commentAdapter.setOnCommentClickListener { comment ->
            commentClickListener?.invoke(comment)
        }
        commentAdapter.setOnImageClickListener { imageView, image ->
            val container = container?.comments?.find {
                it.images.contains(image)
            }
            if (container != null) {
                // the edited image takes the original one's place
                binding.expandedImageView.onImageEdited = { imagePre, imageAfter ->
                    val index = container.images.indexOf(imagePre)
                    if (index >= 0) {
                        container.images[index] = imageAfter
                        dataChangedListener?.invoke()
                        commentAdapter.notifyDataSetChanged()
                    }
                }
            } else {
                // With no owning comment, the handler is cleared so one left from an earlier tap
                // cannot write into another comment.
                binding.expandedImageView.onImageEdited = null
            }
            expandedImageHelper?.open(imageView, image)
        }
        commentAdapter.setOnEditClickListener { view, comment ->
            showEditDialog(comment)
        }
        // adapter was assigned a few lines above, so the non-null assertion holds here.
        val touchCallback2 = touchCallback ?: ImageSwipeCallback(adapter!!)
        touchCallback2.setAdapter(adapter!!)
        // Detaches the previous helper so a repeated setup does not leave two swipe handlers on
        // the list.
        itemTouchHelper?.attachToRecyclerView(null)
        val touchHelper = ItemTouchHelper(touchCallback2)
        touchHelper.attachToRecyclerView(binding.thumbnailList)
        itemTouchHelper = touchHelper
        touchCallback = touchCallback2
        binding.closeButton.setOnClickListener {
            // Deletes the files of every image of every comment, then empties the list and
            // refreshes listener and adapter.
            container?.comments?.forEach { container ->
                container.images.forEach {
                    it.deleteFiles()
                }
            }
            container?.comments?.clear()
            dataChangedListener?.invoke()
            adapter?.notifyDataSetChanged()
        }
        binding.emptyLayout.setOnClickListener {
            dismiss()
        }
        binding.fabButton.setOnClickListener {
            // A new empty comment is not in the container yet; the saveListener from
            // configureEditDialog adds it once saved.
            showEditDialog(Comment(""))
        }
        binding.shareButton.setOnClickListener {
            showDeleteConfirmation()
        }
    }

    private fun showDeleteConfirmation() {
        AlertDialog.Builder(ContextHelper.get(this), ThemeManager.dialogTheme).setPositiveButton(R.string.delete) { dialog: DialogInterface, which: Int ->
            dialog.dismiss()
        }.setMessage(R.string.delete_question).show()
    }

    /**
     * Records refId for a later reload; if the dialog is already resumed, onResume will not run
     * again, so the views are rebuilt here.
     */
    fun setPaletteRef(item: PaletteRef) {
        refId = item.uuid
        container = item
        if (isResumed) {
            setupViews2()
        }
    }

    /**
     * Callbacks live only on the edit dialog object, so onResume sets them again on an edit dialog
     * that survived a restore.
     */
    private fun configureEditDialog(editCommentDlg: CommentEditDialog) {
        // Inserts the edited image before the original instead of replacing it: with [a, pre, c]
        // and pre at 1 the list becomes [a, after, pre, c]. Storing and dataChangedListener happen
        // only for a comment already in the container; the adapter refreshes either way.
        editCommentDlg.resultCallback = { imagePre, imageAfter ->
            val comment = editCommentDlg.comment
            val index = comment?.images?.indexOf(imagePre) ?: -1
            if (index >= 0) {
                comment?.images?.add(index, imageAfter)
                if(container?.comments?.contains(comment)==true) {
                    AppScope.asyncIO {
                        RealmStorage.store(container)
                    }
                    dataChangedListener?.invoke()
                }
                adapter?.notifyDataSetChanged()
            }
        }
        // Adds the comment only when it is not in the list yet, so saving an existing comment
        // keeps one entry; listener and adapter are notified in both cases.
        editCommentDlg.saveListener = SelectionListener { item ->
            if (container?.comments?.contains(item) == false) {
                container?.comments?.add(item!!)
            }
            dataChangedListener?.invoke()
            adapter?.notifyDataSetChanged()
        }
        // Image deletions go to editCommentListener, not to dataChangedListener.
        editCommentDlg.imageDeleteListener = ImageDeleteListener { editCommentListener?.onChanged(it) }
        editCommentDlg.changeCallback = DataChangedListener {
            dataChangedListener?.invoke()
            adapter?.notifyDataSetChanged()
        }
    }

    /**
     * Sets no id, unlike showPalette and showSession, so onResume can only use the container set
     * here.
     */
    fun showComments(context: AppCompatActivity, item: CommentsContainer) {
        container = item
        show(context.supportFragmentManager, CommentsDialog::class.java.name)
    }

    fun showPalette(context: AppCompatActivity, item: PaletteRef) {
        setPaletteRef(item)
        show(context.supportFragmentManager, CommentsDialog::class.java.name)
    }

    fun showSession(context: AppCompatActivity, item: Session) {
        sessionId = item.uuid
        container = item
        show(context.supportFragmentManager, CommentsDialog::class.java.name)
    }

    /**
     * A fresh edit dialog each time, configured before it is shown.
     */
    private fun showEditDialog(comment: Comment) {
        val editCommentDlg = CommentEditDialog()
        configureEditDialog(editCommentDlg)
        editCommentDlg.show(ContextHelper.get(this), comment)
    }

    override fun onResume() {
        super.onResume()
        if (dismissRequested2) {
            dismiss()
            return
        }
        launch {
            // after a restore only the ids are known, so the container is loaded again
            withContext(Dispatchers.IO) {
                // Tried in order palette, session, tracking item; each step runs only while
                // container is still null, so the first match wins.
                if (container == null && refId != null) {
                    container = RealmStorage.query(
                        PaletteRef::class, RealmStorage.QueryFilter("uuid", refId))
                }
                if (container == null && sessionId != null) {
                    container = RealmStorage.query(
                        Session::class, RealmStorage.QueryFilter("uuid", sessionId))
                }
                if (container == null && trackingId != null) {
                    container = RealmStorage.query(
                        TrackingItem::class, RealmStorage.QueryFilter("uuid", trackingId))
                }
            }
            // Both are required; dataChangedListener is not saved with the state, so a restored
            // dialog closes unless the caller sets it again.
            if (container == null || dataChangedListener == null) {
                Log.e(javaClass.name, "No data listener set or no data available")
                dismiss()
            } else {
                // True only on the first resume of this instance, so the editor for a new comment
                // opens automatically just once, not on every resume.
                val newHelper = expandedImageHelper == null
                expandedImageHelper = ImageZoomer(
                    ContextHelper.get(this@CommentsDialog),
                    binding.imageContainer,
                    binding.expandedImageView
                )
                setupViews2()
                findDialogOfClass(CommentEditDialog::class.java) {
                    configureEditDialog(it as CommentEditDialog)
                }
                // An empty container on first resume goes straight to writing a new comment.
                if (container?.comments?.isEmpty() == true && newHelper) {
                    showEditDialog(Comment(""))
                }
            }
        }
    }

    /**
     * Only the ids are saved; container and listeners must come back through the reload in
     * onResume or the caller.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        outState.putString("refId", refId)
        outState.putString("sessionId", sessionId)
        outState.putString("trackingId", trackingId)
        super.onSaveInstanceState(outState)
    }

    override fun dismiss() {
        // Set before the dismiss so a later onResume of this fragment closes it at once.
        dismissRequested2 = true
        super.dismiss()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = object : Dialog(ContextHelper.get(this), theme) {
            override fun onBackPressed() {
                // Back first closes the zoomed image when the zoomer handles it; only otherwise
                // does it close the dialog.
                if (expandedImageHelper?.handleBack() == true) {
                    return
                }
                super.onBackPressed()
            }
        }
        // On a restore, each id is null when it was not saved.
        if (savedInstanceState != null) {
            refId = savedInstanceState.getString("refId")
            sessionId = savedInstanceState.getString("sessionId")
            trackingId = savedInstanceState.getString("trackingId")
        }
        return DialogStyler.style(dialog, R.layout.dlg_comment)
    }
}
