package de.garbelio.trackmytime.app

import app.cleanup.InventoryHolder
import app.databinding.ImageViewerBinding
import app.gallery.ThumbnailLoader
import app.dialogs.LoadingOverlay
import com.fenmevik.firestart.storage.RealmStorage
import de.garbelio.trackmytime.model.bitz.SprueCollection
import de.garbelio.trackmytime.model.common.Image
import de.garbelio.trackmytime.model.inventory.Inspections
import de.garbelio.trackmytime.model.inventory.ProductCategory
import de.garbelio.trackmytime.model.inventory.ProductLibrary
import de.garbelio.trackmytime.model.swatches.Swatch
import java.util.Comparator

class InspectionsActivity : BaseActivity<ImageViewerBinding>() {

    private class CaseInsensitiveComparator : Comparator<String> {
        override fun compare(o1: String, o2: String): Int {
            return o1.lowercase().compareTo(o2.lowercase())
        }
    }

    private suspend fun loadDefaults() = InventoryHolder.load()

    private suspend fun saveInspection(inspections: Inspections) =
        RealmStorage.store(inspections)

    private suspend fun removeImage(viewer: InspectionsActivity, image: Image) {
        // The image goes first, then every swatch bound to it, so no swatch is left pointing at a
        // deleted image id.
        RealmStorage.delete(image)
        val pendingDelete = viewer.getSwatches()?.filter { it.imageId == image.uuid } ?: listOf()
        viewer.getSwatches()?.removeAll(pendingDelete)
        RealmStorage.deleteAll(pendingDelete)
        // The inspections are stored again after removeAll so the persisted swatch list matches
        // the in-memory one.
        RealmStorage.store(viewer.getInspections())
    }

    private suspend fun saveCurrentInspections(viewer: InspectionsActivity) =
        RealmStorage.store(viewer.getInspections())

    private suspend fun saveImages(pending: ArrayList<Image>) =
        RealmStorage.storeAll(pending)

    private suspend fun loadInspections() = RealmStorage.query(
        Inspections::class,
        RealmStorage.QueryFilter("uuid", "inspections")
    )

    private suspend fun loadSwatches() = ArrayList(RealmStorage.findAll(Swatch::class))

    private suspend fun loadProductCategories(productLibrary: ProductLibrary) {
        productLibrary.entries.addAll(RealmStorage.findAll(ProductCategory::class))
        // Sorting runs after addAll, so entries already present are ordered together with the
        // loaded ones.
        productLibrary.entries.sortBy(ProductCategory::order)
    }

    // Deletes swatches whose image is unknown and that no sprue bit references.
    private suspend fun removeUnusedSwatches(
        viewer: InspectionsActivity,
        knownImages: ArrayList<Image>
    ) {
        // Keys are image uuids; only key presence is checked, so duplicate uuids collapse
        // harmlessly into one entry.
        val knownImageIds = knownImages.associateBy(Image::uuid)
        val allSprues = ArrayList(RealmStorage.findAll(SprueCollection::class))
        val sprueBits = allSprues.flatMap { it.sprueBits }
        val referencedByBits = sprueBits.flatMap { it.positions }
        // Collects every swatch placed on any sprue bit; a swatch stays if either its image is
        // known or a bit still positions it.
        val knownSwatchIds = referencedByBits.associateBy(Swatch::uuid)
        // A null swatch list deletes nothing.
        viewer.getSwatches()?.let { swatches ->
            val pendingDelete = swatches.filter {
                !knownImageIds.containsKey(it.imageId) && !knownSwatchIds.containsKey(it.uuid)
            }
            RealmStorage.deleteAll(pendingDelete)
        }
    }

    private suspend fun attachImages(viewer: InspectionsActivity, pendingImages: List<Image?>?) {
        val loadingOverlay = LoadingOverlay()
        loadingOverlay.showOwnedTask(viewer)
        // Both the list and each element are asserted non-null; a null anywhere throws before any
        // image is added.
        val pendingAttach = pendingImages!!.map {
            val inspectionImage =
                ThumbnailLoader.cacheImageLocally(it!!, viewer)
            ThumbnailLoader.compressImageFile(viewer, inspectionImage)
            inspectionImage
        }
        viewer.addImagesStatic(pendingAttach)
        // Scrolling is posted with a 100 ms delay, presumably so the grid has laid out the new
        // items first.
        viewer.binding.secondaryGrid.postDelayed({
            viewer.binding.secondaryGrid.smoothScrollToPosition(viewer.getVisibleImages().size - 1)
            pendingAttach.firstOrNull()?.let {
                viewer.attachImageFromSheet(it) { }
            }
        }, 100)
        // The overlay is dismissed without waiting for the posted scroll; an exception above would
        // leave it showing.
        loadingOverlay.dismiss()
    }
}
