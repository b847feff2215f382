package de.garbelio.trackmytime.app

import android.net.Uri
import com.fenmevik.firestart.storage.RealmStorage
import app.cleanup.AppScope as InspectionsPreparer
import app.cleanup.AppScope
import app.gallery.ThumbnailLoader
import de.garbelio.trackmytime.model.common.Image
import java.io.File
import kotlinx.coroutines.launch

/**
 * Swaps a replacement file in for an image, either a staged one or one already in the inspections.
 */
suspend fun InspectionsActivity.replaceImage(
    selectedFile: File,
    pendingImage: Image
) {
    val uri = Uri.fromFile(selectedFile)
    val newImage = Image(uri)
    ThumbnailLoader.compressImageFile(this, newImage)

    // Link the new image in the inspections and swatches
    val index = getPendingImages().indexOf(pendingImage)
    // Staged images are dropped from the pending list and the new image object is added instead.
    if (index >= 0) {
        // This is a staged image only
        getPendingImages().removeAt(index)
        getInspections()?.add(newImage)
        // Replace image in existing/current swatches
        getSwatches()?.forEach {
            if (it.imageId == pendingImage.uuid) it.imageId = newImage.uuid
        }
    } else if (getInspections()?.images?.contains(pendingImage) == true) {
        // Replace the underlying uri
        pendingImage.deleteFiles()
        pendingImage.imageUri = newImage.imageUri
        // Replace image in existing/current swatches
        getSwatches()?.forEach {
            // The uuid is unchanged in this branch, so this assignment changes nothing.
            if (it.imageId == pendingImage.uuid) it.imageId = pendingImage.uuid
        }
    }

    // Saving runs in the background, so the refresh below does not wait for it.
    AppScope.launch { RealmStorage.store(getInspections()) }

    onDataChanged()
    if (hasInspectionsToSave()) {
        refreshViewsStatic(this)
        // The !! relies on hasInspectionsToSave() being true only when inspections exist.
        InspectionsPreparer.prepareInspections(this, getInspections()!!)
    }

}
