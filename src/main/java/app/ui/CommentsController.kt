/*
 * Shows a container's comments in a RecyclerView and handles their editing: an edit dialog for new
 * or tapped comments, a confirm dialog for deletes, and a zoom viewer for images whose edits
 * replace images in place. After a comment or image changes, the whole container is stored through
 * RealmStorage in an AppScope coroutine, onChanged is invoked and the adapter is told about that
 * comment's index. Assigning commentsContainer rebuilds the adapter, while one swipe callback is
 * kept and pointed at each new adapter.
 */
package app.ui

import android.view.View
import android.widget.ImageButton
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.ItemTouchHelper
import app.adapter.CommentAdapter2
import app.cleanup.ThemeManager
import app.dialogs.CommentEditDialog
import app.cleanup.AppScope
import app.listeners.AnyAmountChangeListener as AmountChangeListener
import app.listeners.DataChangedListener
import app.listeners.ImageDeleteListener
import app.listeners.SelectionListener
import com.fenmevik.firestart.storage.RealmStorage
import de.garbelio.trackmytime.R
import de.garbelio.trackmytime.model.common.Comment
import de.garbelio.trackmytime.model.common.CommentsContainer
import de.garbelio.trackmytime.model.common.Image
import kotlinx.coroutines.launch

class CommentsController(
  private val context: AppCompatActivity,
  item: CommentsContainer,
  private val addButton: ImageButton,
  private val container: RecyclerView,
  private val zoom: ImageZoomer
) {

  // the new container is taken over before the adapter is (re)built
  var commentsContainer: CommentsContainer = item
    set(value) {
      // The new container is in place and the old adapter is dropped, so setupAdapter builds an
      // adapter bound to the new container.
      field = value
      adapter = null
      setupAdapter()
    }

  /**
   * A null onChanged hides the add button in setupAdapter; when set, it runs after every stored
   * change.
   */
  private var onChanged: (() -> Unit)? = null
  private var onCommentAdded: AmountChangeListener? = null
  private var onImageAdded: AmountChangeListener? = null

  /**
   * Only stores the action; the add button's visibility is evaluated in setupAdapter, so it
   * follows this value only after commentsContainer is next assigned.
   */
  @Suppress("unused")
  fun setOnChanged(action: (() -> Unit)?) {
    onChanged = action
  }

  /**
   * Storing is launched asynchronously, so onChanged and the row refresh run before the write may
   * have finished; indexOf yields -1 while the dialog's comment is not yet in the container.
   */
  private fun notifyCommentChanged(dialog: CommentEditDialog) {
    AppScope.launch { RealmStorage.instance.store(commentsContainer) }
    onChanged?.invoke()
    adapter?.notifyItemChanged(commentsContainer.comments.indexOf(dialog.comment))
  }

  /**
   * replaceImage stores the container only when the edited comment already belongs to it.
   */
  private fun onImageEdited(dialog: CommentEditDialog, oldImg: Image, img: Image) {
    val comment = dialog.comment
    comment.replaceImage(oldImg, img)
    adapter?.notifyItemChanged(commentsContainer.comments.indexOf(comment))
  }

  /**
   * Every callback captures this dialog instance, so handlers read the comment it is editing;
   * saving goes to addComment(comment), which inserts or updates, and a deleted image is passed to
   * onImageAdded.
   */
  private fun showCommentDialog(comment: Comment) {
    val commentEditDialog = CommentEditDialog()
    commentEditDialog.resultCallback = { oldImg, newImg -> onImageEdited(commentEditDialog, oldImg, newImg) }
    commentEditDialog.saveListener = SelectionListener { addComment(it) }
    commentEditDialog.imageDeleteListener = ImageDeleteListener { onImageAdded(commentEditDialog, it) }
    commentEditDialog.changeCallback = DataChangedListener { notifyCommentChanged(commentEditDialog) }
    commentEditDialog.show(context, comment)
  }

  /**
   * Null until setupAdapter runs, and set back to null by the commentsContainer setter to force a
   * new adapter.
   */
  private var adapter: CommentAdapter2? = null
  /**
   * Kept across adapter rebuilds.
   */
  private var touchHelper: ImageSwipeCallback? = null

  private fun setupAdapter() {
    addButton.visibility = if (onChanged == null) View.GONE else View.VISIBLE
    addButton.setOnClickListener { addComment() }
    // An existing adapter is reused; a new one is created only after the setter cleared it.
    val adapter = adapter ?: CommentAdapter2(context, commentsContainer)
    this.adapter = adapter
    container.adapter = adapter
    adapter.setSelectionListener { comment ->
      onCommentAdded?.onChange(comment)
    }
    // Here the confirm button calls e.perform() and Cancel only calls notifyItemChanged on the item's index.
    adapter.setOnItemClickListener { e ->
      AlertDialog.Builder(context, ThemeManager.dialogTheme)
        .setTitle(R.string.action_delete)
        .setPositiveButton(R.string.action_delete_confirm) { di, _ ->
          e.perform(); di.dismiss()
        }
        .setNegativeButton(R.string.btn_cancel) { di, _ ->
          adapter.notifyItemChanged(commentsContainer.comments.indexOf(e.item)); di.dismiss()
        }
        .setCancelable(false).create().show()
    }
    // The viewer's edit callback is replaced on each tap; it finds the first comment holding
    // oldImg and does nothing when no comment has it.
    adapter.setOnImageClickListener { view, img ->
      zoom.imageViewer.onImageEdited = { oldImg, newImg ->
        val comment = commentsContainer.comments.firstOrNull { comment -> comment.images.contains(oldImg) }
        if (comment != null) {
          comment.replaceImage(oldImg, newImg)
          adapter.notifyItemChanged(commentsContainer.comments.indexOf(comment))
        }
      }
      zoom.open(view, img)
    }
    // The header item is cast to Comment, so it must be one.
    adapter.setHeaderAdapter { _, comment -> showCommentDialog(comment as Comment) }

    // The callback is reused, and its ItemTouchHelper is attached to the container only once.
    val touchHelper = touchHelper ?: ImageSwipeCallback(adapter).also { ItemTouchHelper(it).attachToRecyclerView(container) }
    // Points the kept swipe callback at the current adapter after a rebuild.
    touchHelper.setAdapter(adapter)
    this.touchHelper = touchHelper
  }

  /**
   * The empty comment is not added to the container until the dialog saves it.
   */
  private fun addComment() {
    val comment = Comment("")
    showCommentDialog(comment)
  }

  /**
   * Duplicates are judged by contains: an unknown comment is appended, so with 3 comments it lands
   * at index 3 and is inserted, while a known one is refreshed at its index; a null comment counts
   * as new and reaches comment!!, which throws.
   */
  private fun addComment(comment: Comment?) {
    val isNew = !commentsContainer.comments.contains(comment)
    if (isNew)
      commentsContainer.comments.add(comment!!)
    AppScope.launch { RealmStorage.instance.store(commentsContainer) }
    onChanged?.invoke()
    val index = commentsContainer.comments.indexOf(comment)
    if (isNew) adapter?.notifyItemInserted(index) else adapter?.notifyItemChanged(index)
  }

  // puts the edited image in place of the original one
  private fun Comment?.replaceImage(old: Image, new: Image) {
    // A null receiver or an image not in the list gives -1, and then nothing changes.
    val index = this?.images?.indexOf(old) ?: -1
    if (index >= 0) {
      // The old image is replaced, so the comment holds only the edited image after the edit.
      this?.images?.set(index, new)
      // A comment still being created in the dialog keeps the new image but is not stored here.
      if (commentsContainer.comments.contains(this)) {
        AppScope.launch { RealmStorage.instance.store(commentsContainer) }
        onChanged?.invoke()
      }
    }
  }

  /**
   * Reports the image to the onImageAdded listener and refreshes the dialog comment's row.
   */
  private fun onImageAdded(commentEditDialog: CommentEditDialog, img: Image) {
    onImageAdded?.onChange(img)
    adapter?.notifyItemChanged(commentsContainer.comments.indexOf(commentEditDialog.comment))
  }

}
