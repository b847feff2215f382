/*
 * Turns imported images into Bit objects through a chain of dialogs. An action dialog offers
 * camera capture, multi-image picking and an optional external list source, and each of these
 * feeds images into one ImageCallback. The callback adds them to a list kept for the whole
 * pickImages call and opens the image editor with all images gathered so far. When editing is
 * done, a confirm dialog collects a name, part number, quantity and tags per image into parallel
 * arrays. Dismissing that dialog builds one Bit per image and passes the Bits to onComplete.
 */
package app.gallery

import de.garbelio.trackmytime.app.BaseActivity
import de.garbelio.trackmytime.model.bitz.Bit
import de.garbelio.trackmytime.model.common.Image
import de.garbelio.trackmytime.view.ImageEditorFragment
import app.dialogs.ActionsDialog
import app.dialogs.ItemConfirmDialog
import sources.ListConsumer
import app.ui.ImageCallback
import app.ui.ImageImporter
import app.util.Action

internal class BitImportController(
    private val context: BaseActivity<*>
) {
    /**
     * Gates only the camera and multi-pick actions. The list, cancel and confirm actions appear
     * only when their own properties are set.
     */
    var enabled: Boolean = true
    var listCallback: ListConsumer? = null
    var cancelAction: (() -> Unit)? = null
    var confirmAction: (() -> Unit)? = null

    fun pickImages(availableTags: List<String>, onComplete: (List<Bit>) -> Unit) {
        val images = mutableListOf<Image>()
        val editor = ImageEditorFragment()
        val importer = ImageImporter(context)

        // Here this is the controller, not a dialog. Every import in this call reuses the same
        // images list, editor and importer.
        val callback = ImageCallback { imgs ->
            setupPicker(editor, importer, images, this, availableTags, onComplete, imgs)
        }

        ActionsDialog().apply {
            actionA = if (enabled) Action { registerImageCallback(importer, callback) } else null
            actionB = if (enabled) Action { registerSelectionCallback(importer, callback) } else null
            // Inside apply, this is the ActionsDialog. It is passed in so it can be dismissed once
            // the list source has been asked for images.
            actionC = listCallback?.let { Action { showCallbackDialog(this@BitImportController, this, callback) } }
            actionD = this@BitImportController.cancelAction?.let { action -> Action { action() } }
            actionE = this@BitImportController.confirmAction?.let { action -> Action { action() } }
            showDialog(this@BitImportController.context)
        }
    }

    private fun setupPicker(
        editor: ImageEditorFragment,
        importer: ImageImporter,
        current: MutableList<Image>,
        controller: BitImportController,
        availableTags: List<String>,
        onComplete: (List<Bit>) -> Unit,
        incoming: List<Image>
    ) {
        editor.setImageNames(importer.images)

        // Images are appended, not replaced, so a second import reopens the editor with the
        // earlier images too. Duplicates are not filtered.
        current.addAll(incoming)

        editor.setDoneCallback { images, inputs ->
            showBitDialog(
                availableTags = availableTags,
                onComplete = onComplete,
                controller = controller,
                images = images,
                inputs = inputs
            )
        }

        editor.openWithImages(controller.context, current)
    }

    private fun registerImageCallback(
        importer: ImageImporter,
        callback: ImageCallback
    ) {
        // The camera yields at most one image. forwardImage wraps it in a one-element list and
        // drops null, so a null result opens no editor.
        importer.startCameraCapture { img ->
            forwardImage(img, callback)
        }
    }

    private fun forwardImage(
        img: Image?,
        callback: ImageCallback
    ) {
        if (img != null) {
            callback.onImages(listOf(img))
        }
    }

    private fun registerSelectionCallback(
        importer: ImageImporter,
        callback: ImageCallback
    ) {
        importer.pickMultipleImages(callback)
    }

    private fun showCallbackDialog(
        controller: BitImportController,
        dialog: ActionsDialog,
        callback: ImageCallback
    ) {
        controller.listCallback?.consume { images ->
            deliverImages(images, callback)
        }
        // The dialog is dismissed right after consume is called, whether or not listCallback was
        // still set.
        dialog.dismiss()
    }

    private fun deliverImages(
        images: List<Image>,
        callback: ImageCallback
    ) {
        callback.onImages(images)
    }

    private fun showBitDialog(
        availableTags: List<String>,
        onComplete: (List<Bit>) -> Unit,
        controller: BitImportController,
        images: List<Image>,
        inputs: Map<Image, Image>
    ) {
        // With no images, no dialog shows and onComplete is never called for this round.
        if (images.isEmpty()) return

        val count = images.size

        // One entry per image, filled in by the dialog
        val nameBuf = Array(count) { "" }
        val partBuf = Array(count) { "" }
        // Quantities start at 1 for every image until the dialog changes them.
        val quantityBuf = Array<Int?>(count) { 1 }
        val tagsBuf = Array<MutableList<String>>(count) { ArrayList(0) }

        ItemConfirmDialog().apply {
            setImageMap(inputs)
            setMultiTags(tagsBuf)
            setAvailableTags(availableTags)

            setDismissListener {
                // Bits are built on dismissal from whatever the buffers hold at that point. Index
                // i of each array is matched to images[i].
                buildBits(images, onComplete, nameBuf, partBuf, quantityBuf, tagsBuf)
            }

            setConfirmListener { _, _, _, _ -> false }

            setTitle(controller.context.getString(2131887161))
            showItems(
                activity = controller.context,
                names = nameBuf,
                partNrs = partBuf,
                amounts = quantityBuf,
                previews = images
            )
        }
    }

    private fun buildBits(
        images: List<Image>,
        onComplete: (List<Bit>) -> Unit,
        namesOut: Array<String>,
        partsOut: Array<String>,
        quantitiesOut: Array<Int?>,
        tagsOut: Array<MutableList<String>>
    ) {
        val bits = mutableListOf<Bit>()

        images.forEachIndexed { idx, img ->
            bits += Bit(namesOut[idx]).apply {
                partNumber = partsOut[idx].ifEmpty { null }
                // Zero and null quantities both become a null amount: 0 gives null while 3 stays
                // 3. An empty part number likewise becomes null.
                amount = if (quantitiesOut[idx] != 0) quantitiesOut[idx] else null
                this.images.add(img)
                tags.addAll(tagsOut[idx])
            }
        }

        onComplete(bits)
    }
}
