/*
 * Copies a sprue collection onto the given kit and saves it. Each source image is first fetched
 * remotely or cached locally into a map keyed by uuid, and the new collection then reuses those
 * copies for its images and sprue bits. Each sprue bit is matched to a kit bit by part number and
 * its swatch positions are copied; unmatched bits are dropped. After storing, activity.R1() runs
 * and a toast is shown.
 */
package de.garbelio.trackmytime.app

import com.fenmevik.firestart.storage.RealmStorage
import de.garbelio.trackmytime.R
import de.garbelio.trackmytime.model.bitz.Kit
import de.garbelio.trackmytime.model.bitz.SprueBit
import de.garbelio.trackmytime.model.bitz.SprueCollection
import de.garbelio.trackmytime.model.common.Image
import de.garbelio.trackmytime.model.swatches.Swatch
import de.garbelio.trackmytime.view.ToastUtils
import app.gallery.ThumbnailLoader

suspend fun buildSprueCollection(
    activity: LocatorActivity,
    sprueCollection: SprueCollection,
    kit: Kit
) {
    // A null value here, from a failed local cache, makes mapNotNull below skip that image.
    val glideCache = mutableMapOf<String, Image?>()
    sprueCollection.images.forEach {
        if (it.imageUri?.toString()?.startsWith("http") == true) {
            // a remote image that cannot be fetched aborts the whole copy
            val bitmap = ThumbnailLoader.instance.fetchGlideBitmap(it.imageUri.toString(), activity) ?: return
            glideCache[it.uuid] = bitmap
        } else {
            glideCache[it.uuid] = ThumbnailLoader.instance.cacheImageLocally(it, activity)
        }
    }

    val collection = SprueCollection(sprueCollection.name).apply {
        this.kit = kit
        images.addAll(sprueCollection.images.mapNotNull { glideCache[it.uuid] })
    }


    collection.sprueBits.apply {
        addAll(sprueCollection.sprueBits.mapNotNull { current ->
            kit.bits.find { bit ->
                bit.partNumber != null && bit.partNumber == (current.bit?.bitRef
                    ?: current.bit)?.partNumber
            }?.let { bit ->
                SprueBit().apply {
                    this.bit = bit
                    image = glideCache[current.image?.uuid]
                    positions.addAll(
                        current.positions.map {
                            Swatch(
                                it.color, it.srcX, it.srcY, it.refWidth, it.refHeight, it.orderId, ""
                            )
                        }
                    )
                }
            }
        })
    }
    RealmStorage.instance.store(collection)
    activity.R1()
    ToastUtils.showToastRes(R.string.genericScanResultInfoToastMessage, activity, 0)
}
