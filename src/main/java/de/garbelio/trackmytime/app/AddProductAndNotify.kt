/*
 * Lets the user pick a tracking item and attaches the product to it as a palette reference.
 * Invoking it loads every tracking item, gives them to a picker and closes the product overlay.
 * The picker's click handler then adds the reference, saves the item, shows a toast and refreshes
 * the inventory list and detail view before closing the picker.
 */
package de.garbelio.trackmytime.app

import android.widget.Toast
import app.databinding.NavigationDrawerBinding as PaintInventoryBinding
import com.fenmevik.firestart.storage.RealmStorage
import de.garbelio.trackmytime.R
import de.garbelio.trackmytime.model.inventory.Product
import de.garbelio.trackmytime.model.palette.PaletteRef
import de.garbelio.trackmytime.model.tracking.TrackingItem
import de.garbelio.trackmytime.view.ToastUtils
import app.dialogs.ProductDetailFragment as DetailFragment
import app.dialogs.RunTaskDialog as ProductOverlay
import app.dialogs.TrackingItemTreeFragment as TrackingItemPicker
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.cleanup.AppScope
import app.ui.ContextHelper

/**
 * Use-Case: Lässt ein [TrackingItem] auswählen und fügt ihm das [Product] als Palettenreferenz hinzu.
 */
class AddProductAndNotify(
    private val activity: PaintInventoryActivity,
    private val overlay: ProductOverlay,
    private val product: Product,
    private val detailFragment: DetailFragment,
) {
    suspend operator fun invoke() {
        // The query runs on the dispatcher from Dispatchers.IO, then execution resumes on the
        // caller's context to build the picker.
        val list = withContext(Dispatchers.IO) {
            RealmStorage.instance.findAll(TrackingItem::class)
        }
        val fragment = TrackingItemPicker()
        fragment.setClickHandler { item ->
            item.addPaletteRefs(listOf(PaletteRef(product)), true)
            // The store runs in the app-wide scope and is not awaited, so the toast, refreshes and
            // dismiss run without waiting for the save.
            AppScope.instance.launch {
                RealmStorage.instance.store(item)
            }
            ToastUtils.showToast(activity.getString(R.string.trackable_item_received, item.name), ContextHelper.get(activity), Toast.LENGTH_SHORT)
            activity.binding<PaintInventoryBinding>().inventoryView.refreshAdapters()
            detailFragment.refresh()
            fragment.dismiss()
        }
        fragment.setItems(activity, list)
        // The overlay closes as soon as the picker has its items; the picker itself closes only
        // from the click handler.
        overlay.dismiss()
    }
}
