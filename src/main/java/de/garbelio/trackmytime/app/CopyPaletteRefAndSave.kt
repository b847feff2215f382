/*
 * Copies a palette ref into a paint set, optionally with copies of its comments and their images,
 * then stores the set and refreshes the screen. The copying runs on the IO dispatcher and finishes
 * before the set is stored. The store is launched on AppScope and not awaited. Dismissing the
 * editor and refreshing follow straight after.
 */
package de.garbelio.trackmytime.app

import android.net.Uri
import app.cleanup.AppScope
import com.fenmevik.firestart.storage.RealmStorage
import de.garbelio.trackmytime.model.common.Comment
import de.garbelio.trackmytime.model.common.Image
import de.garbelio.trackmytime.model.inventory.PaintSet
import de.garbelio.trackmytime.model.palette.PaletteEntry
import de.garbelio.trackmytime.model.palette.PaletteRef
import kotlin.Pair
import files.FileUtils
import kotlinx.coroutines.Dispatchers
import java.io.File
import java.util.UUID
import kotlinx.coroutines.withContext

suspend fun PaintSetsActivity.copyPaletteRefAndSave(
    ref2: PaletteRef,
    set: PaintSet,
    saveOptions: Pair<Boolean, Boolean>
) {
    withContext(Dispatchers.IO) {
        // The entry is rebuilt as a new PaletteEntry, while the product is passed on as is.
        val copy = PaletteRef(
            ref2.entry?.let {
                PaletteEntry(it.name, it.color).apply {
                    color2 = it.color2
                }
            },
            ref2.product
        )
        // The first option copies the comments, the second one also their images
        copy.comments.addAll(ref2.comments.mapNotNull { comment ->
            if (saveOptions.first) {
                // Each copied comment gets a fresh UUID but keeps its text and creation time.
                val copy = Comment(comment.text, UUID.randomUUID().toString(), comment.created)
                copy.images.addAll(
                    comment.images.mapNotNull { image ->
                        if (saveOptions.second) {
                            // An image without a uri, or whose copy into the thumbnails folder
                            // fails, is dropped by mapNotNull.
                            image.imageUri?.let { source ->
                                File(
                                    FileUtils.pathOf(FileUtils.appDir(this@copyPaletteRefAndSave)) +
                                        "thumbnails/" + UUID.randomUUID() + ".jpg"
                                ).takeIf { FileUtils.copyUriToFile(source, it, this@copyPaletteRefAndSave) }
                            }?.let { file ->
                                Image(Uri.fromFile(file), UUID.randomUUID().toString(), image.created)
                            }
                        } else null
                    }
                )
                copy
            } else null
        })
        set.paletteRefs.add(copy)
    }
    // Not awaited, so the refresh below can run before the store finishes.
    AppScope.launch {
        RealmStorage.instance.store(set)
    }
    dismissEditor()
    binding.paintSetsView.refresh()
}
