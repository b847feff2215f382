package de.garbelio.trackmytime.app

import app.dialogs.RunTaskDialog
import app.gallery.ThumbnailLoader
import de.garbelio.trackmytime.model.common.Image
import kotlin.collections.listOf

/**
 * Caches and compresses a picked image, adds it to the grid, then scrolls to it. The dialog is
 * dismissed right after posting the scroll, not after it runs.
 */
suspend fun InspectionsActivity.loadNewImage(pendingImage: Image) {
    // Show a dialog while the image is processed
    val blockingDialog = RunTaskDialog()
    blockingDialog.showOwnedTask(this)

    // Cache the image locally
    val newImage = ThumbnailLoader.cacheImageLocally(pendingImage, this)

    // Compress the cached image file
    ThumbnailLoader.compressImageFile(this, newImage)

    addImagesStatic(this, listOf(newImage))

    // Scroll to the new image after a short delay
    binding.secondaryGrid.postDelayed({ showNewImage(this, newImage) }, 100L)
    blockingDialog.dismiss()
}

private fun showNewImage(
    inspectionsActivity: InspectionsActivity,
    newImage: Image
) {
    // Assumes the new image is last in the visible list; with no visible images this scrolls to
    // -1.
    inspectionsActivity.binding.secondaryGrid.smoothScrollToPosition(inspectionsActivity.getVisibleImages().size - 1)

    inspectionsActivity.attachImageFromSheet(
        newImage,
        ) { }
}
