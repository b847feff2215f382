/*
 * Renders a horizontal strip of thumbnails for an editable picture container, with any pending
 * images shown after the container's own images, and handles viewing, reordering, editing and
 * deleting them. refreshList is the hub: it builds a new StageListAdapter over a combined list and
 * binds selection, width and click handlers into each item view. A null onChanged makes the strip
 * read-only, because it hides the picker button and disables long press, reordering and edits.
 * Edits change pictureContainer.images in place, persist through RealmStorage in AppScope
 * coroutines, and then rebuild or notify.
 */
package app.ui

import app.util.PromptHelper
import util.ViewUtils
import android.app.AlertDialog
import android.content.DialogInterface
import android.view.View
import android.widget.HorizontalScrollView
import android.widget.ImageButton
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import app.adapter.StageListAdapter
import app.cleanup.ThemeManager
import app.dialogs.ImagePickerSheet
import app.cleanup.AppScope
import com.fenmevik.firestart.storage.RealmStorage
import de.garbelio.trackmytime.R
import de.garbelio.trackmytime.model.common.EditablePictureContainer
import de.garbelio.trackmytime.model.common.Image
import de.garbelio.trackmytime.model.palette.PaletteContainer
import de.garbelio.trackmytime.view.ToastUtils
import de.garbelio.trackmytime.view.items.ImageItemView2
import java.util.Date
import androidx.core.view.children
import app.listeners.DataChangedListener
import app.util.Action
import kotlinx.coroutines.launch
import listeners.AnyItemClickListener as ItemClickListener

/**
 * Image strip: shows a [LinearLayout] of item views backed by a [StageListAdapter],
 * plus a toggle button that opens [ImagePickerSheet].
 * Optionally opens clicked images in the viewer of an [ImageZoomer].
 */
class ImageStripController(
  private val activity: AppCompatActivity,
  private var pictureContainer: EditablePictureContainer,
  private val toggleButton: ImageButton,
  private val listContainer: LinearLayout,
  private val scrollView: HorizontalScrollView,
  /** When provided, clicked images are opened in its image viewer. */
  private val viewerHost: ImageZoomer?,
  private val onChanged: (() -> Unit)?
) {
  /**
   * Appended after the container's images in the strip; the strip's delete and long-press paths
   * look these up with indexOf and answer with a toast instead of deleting them.
   */
  private var pendingImages: List<Image>? = null
  /**
   * Checked against each image's uuid while binding to set that item's selection state.
   */
  private var selectedUuids: List<String>? = null
  /**
   * In dp, converted to pixels per item at bind time.
   */
  private var thumbnailWidth: Float = 80f

  /**
   * Receives the builder returned for the delete item, after the move and delete items are added,
   * so a caller can add more entries before the menu is shown.
   */
  private var onMenuBuild: ((ContextMenuBuilder, Image) -> Unit)? = null
  fun setOnMenuBuild(block: ((ContextMenuBuilder, Image) -> Unit)?) { onMenuBuild = block }

  /** When set, the long-press menu is not shown; this callback is invoked instead. */
  private var onItemClickOverride: ((View, Image) -> Unit)? = null
  fun setOnItemClickOverride(block: ((View, Image) -> Unit)?) { onItemClickOverride = block }

  private var onImageClick: ((View, Image) -> Unit)? = null
  fun setOnImageClick(block: ((View, Image) -> Unit)?) { onImageClick = block }

  /**
   * Only stored; the strip shows the new value at the next refreshList.
   */
  fun setPendingImages(images: List<Image>?) {
    pendingImages = images
  }

  fun setSelectedUuids(uuids: List<String>?) {
    selectedUuids = uuids
  }

  fun setThumbnailWidth(dp: Float) {
    thumbnailWidth = dp
  }

  fun getPictureContainer(): EditablePictureContainer = pictureContainer

  /** Switches to the given container, then refreshes the strip. */
  fun setPictureContainer(container: EditablePictureContainer) {
    // The container is swapped before the strip is rebuilt, so this refresh renders the new
    // container's images.
    pictureContainer = container
    refreshList()
  }

  private fun onShowButtonClick(view: View) = showImagePicker()

  /** Opens the picker sheet with the container's images, newest first. */
  private fun showImagePicker() {
    // A read-only strip never opens the picker.
    if (onChanged == null) return
    val sheet = ImagePickerSheet()
    // Sorts newest first; an image with no creation date compares as Date(0), so it goes after any
    // image created later than that.
    if (pictureContainer.images.size > 1) {
      pictureContainer.images.sortWith { o1, o2 -> (o2.created ?: Date(0)).compareTo(o1.created ?: Date(0)) }
    }
    sheet.setAutoColumns(true)
    // Removing an image from the picker deletes it from storage and rebuilds the strip.
    sheet.setImageActionListener { view, image -> removeImageAndRefresh(view, image as Image) }
    sheet.setOnAddListener(DataChangedListener(::applyPictureEdits))
    // Cancelling the picker leads to the single-image choice prompt.
    sheet.setOnCancelListener(Action { postShowSelection() })
    sheet.show(activity, pictureContainer.images)
  }

  private fun removeImageAndRefresh(view: View, image: Image) {
    // The delete runs asynchronously, so refreshList below does not wait for it to finish.
    AppScope.launch {
      RealmStorage.instance.delete(image)
    }
    refreshList()
  }

  /**
   * Called when the picker reports additions: re-sorts newest first, stores the whole container,
   * rebuilds the strip and notifies the owner.
   */
  private fun applyPictureEdits() {
    if (pictureContainer.images.size > 1) {
      pictureContainer.images.sortWith { o1, o2 -> (o2.created ?: Date(0)).compareTo(o1.created ?: Date(0)) }
    }
    AppScope.launch {
      RealmStorage.instance.store(pictureContainer)
    }
    refreshList()
    onChanged?.invoke()
  }

  /**
   * Posting defers the prompt until the scroll view's queued UI work has run.
   */
  private fun postShowSelection() = scrollView.post { showSelectionPrompt() }

  private fun showSelectionPrompt() {
    // The flag passed is whether the scroll view has any child; confirming leads to a popup
    // anchored on that first child.
    PromptHelper.showChoicePrompt(activity, scrollView.childCount>0, activity.getString(R.string.choose_a_single_image_to_use)) {
      confirmThen(callback = it)
    }
  }

  private fun confirmThen(callback: () -> Unit) {
    // With no child to anchor on, the popup and the callback are both skipped.
    val child0 = scrollView.children.firstOrNull() ?: return
    PromptHelper.showAnchoredPopup(activity, activity.getString(R.string.continue_question), child0) { callback() }
  }

  /**
   * Move left appears unless the image is first in the strip list; move right appears only while
   * its index is below the container size minus one, so in a three-image container the last image
   * gets only move left and delete.
   */
  private fun showItemMenu(image: Image, v: View, images: ArrayList<Image>, adapter: StageListAdapter) {
    val builder = ContextMenuBuilder(activity)
    if (onChanged != null && images.indexOf(image)!=0)
      builder.addItem(activity.getString(R.string.move_left), R.drawable.ic_arrow_left, { moveImageLeft(image) })
    if (onChanged != null && images.indexOf(image)<pictureContainer.images.size-1)
      builder.addItem(activity.getString(R.string.move_right), R.drawable.ic_arrow_right, { moveImageRight(image) })
    val menuItem =
      builder.addItem(activity.getString(R.string.delete), R.drawable.ic_delete, { confirmDelete(image, images, adapter) })
    onMenuBuild?.invoke(menuItem, image)
    menuItem.show(v, activity)
  }

  /**
   * Swaps the image with its left neighbour, so [a, b, c] becomes [a, c, b] for c; the strip is
   * not rebuilt here, only the owner is notified.
   */
  private fun moveImageLeft(image: Image) {
    var index = pictureContainer.images.indexOf(image)
    if (index>0) {
      pictureContainer.images.remove(image)
      pictureContainer.images.add(index - 1, image)
    }
    onChanged?.invoke()
  }

  /**
   * Mirrors moveImageLeft: b in [a, b, c] yields [a, c, b].
   */
  private fun moveImageRight(image: Image) {
    var index = pictureContainer.images.indexOf(image)
    if (index<pictureContainer.images.size-1) {
      pictureContainer.images.remove(image)
      pictureContainer.images.add(index + 1, image)
    }
    onChanged?.invoke()
  }

  private fun confirmDelete(image: Image, images: ArrayList<Image>, adapter: StageListAdapter) {
    AlertDialog.Builder(activity, ThemeManager.dialogTheme)
      .setMessage(R.string.delete_image_title)
      .setPositiveButton(R.string.delete) { di, i -> onDeleteConfirmed(image, images, adapter, di, i) }
      .setNegativeButton(R.string.cancel) { di, i -> ignoreCancel(di, i) }
      .create()
      .show()
  }

  private fun ignoreCancel(di: DialogInterface, i: Int) {}

  /**
   * A container image is removed from both the adapter's list and the container, and the existing
   * adapter is rebuilt in place; visibility follows the container alone, so pending images do not
   * keep the strip visible here.
   */
  private fun onDeleteConfirmed(image: Image, images: ArrayList<Image>, adapter: StageListAdapter, di: DialogInterface, i: Int) {
    val index = pictureContainer.images.indexOf(image)
    if (index >= 0) {
      images.remove(image)
      pictureContainer.images.remove(image)
      adapter.rebuild()
      scrollView.visibility = if (pictureContainer.images.isEmpty()) View.GONE else View.VISIBLE
      AppScope.launch {
        RealmStorage.instance.delete(image)
      }
    } else if ((pendingImages?.indexOf(image) ?: -1) >= 0) {
      ToastUtils.makeAndShowToast(activity.getString(R.string.cannot_delete_pending_image), activity, 0)
    }
  }

  /**
   * Each call replaces the adapter and its bind action, so handlers always capture the current
   * images list and adapter.
   */
  private fun refreshList() {
    toggleButton.visibility = if (onChanged == null) View.GONE else View.VISIBLE
    toggleButton.setOnClickListener { onShowButtonClick(it) }

    // A copy, so adapter changes do not touch the container; pending images always follow
    // container images.
    val images = ArrayList<Image>(pictureContainer.images)
    pendingImages?.let { images.addAll(it) }
    scrollView.visibility = if (images.isEmpty()) View.GONE else View.VISIBLE

    val adapter = StageListAdapter(activity, listContainer, images) { ImageItemView2(activity) }
    adapter.setBindAction { view, item ->
      val itemView = view as ImageItemView2
      val img = item as Image
      // Comparing with true treats a null selection list as nothing selected.
      itemView.setSelection(selectedUuids?.contains(img.uuid) == true)
      itemView.maxWidth = ViewUtils.dpToPx(activity, thumbnailWidth).toInt()
      itemView.onClick = ItemClickListener { v, clicked ->
        val image = clicked as Image
        if (viewerHost != null) {
          // Edits from the viewer are accepted only when the strip is editable.
          viewerHost.imageViewer.onImageEdited = if (onChanged == null) null else { old, edited -> replaceImage(old, edited) }
          // Palette references are passed only when the container is a PaletteContainer; otherwise
          // they are cleared to null.
          viewerHost.imageViewer.paintRefs = (pictureContainer as? PaletteContainer)?.paletteRefs
          viewerHost.open(v, image)
        } else {
          onImageClick?.invoke(v, image)
        }
      }
      // No long-press handler at all when read-only; otherwise the override, a pending-image toast
      // or the item menu, in that order.
      itemView.onLongClick = if (onChanged == null) null else ItemClickListener { v, clicked ->
        val image = clicked as Image
        if (onItemClickOverride != null) {
          onItemClickOverride!!.invoke(v, image)
        }
        else if ((pendingImages?.indexOf(image) ?: -1)>=0) {
          ToastUtils.makeAndShowToast(activity.getString(R.string.cannot_delete_pending_image), activity, 0)
        }
        else {
          showItemMenu(image, v, images, adapter)
        }
      }
    }
    adapter.rebuild()
  }

  /**
   * Finds where the edited copy goes: the original's slot for a container image, index 0 for a
   * pending one, so editing a pending image puts the edit at the front of the container while the
   * pending list stays unchanged; unknown images are ignored.
   */
  private fun replaceImage(old: Image, edited: Image) {
    var index = pictureContainer.images.indexOf(old)
    if (index<0) {
      index = if (pendingImages?.indexOf(old)?:-1>=0) 0 else -1
    }
    if (index>=0) {
      // The edited copy replaces a container original; an edited pending image is inserted.
      if (pictureContainer.images.indexOf(old) >= 0) pictureContainer.images[index] = edited
      else pictureContainer.images.add(index, edited)
      AppScope.launch { RealmStorage.instance.store(pictureContainer) }
      refreshList()
    }
  }


}
